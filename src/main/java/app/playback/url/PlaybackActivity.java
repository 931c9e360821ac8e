/*
 * Entry screen that shows a full-screen frame as the video view and starts a playback session on
 * it. It then installs the app-wide config provider and builds the media URL builder over the same
 * private preferences, and starts loading the URL templates. Because the config provider and the
 * builder share one preference store, a remote flag saved there is seen by both. The session is
 * ended in onDestroy.
 */
package app.playback.url;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.mobitv.client.connect.core.AppManager;
import com.mobitv.client.rest.CoreAPI;

import app.playback.url.session.PlaybackSessionRegistry;
import app.playback.url.session.PlaybackUiCallbacks;
import app.tv.client.core.feature.config.ConfigProvider;
import app.tv.client.core.feature.device.DeviceInfoProvider;

import rx.functions.Actions;

/**
 * The start: plays on a full-screen video view, in a playback session, and loads the URL templates.
 */
public class PlaybackActivity extends Activity implements PlaybackUiCallbacks {

    public static final String TAG = "PlaybackActivity";

    /** The builder that the code playing media asks for its URLs. */
    public MediaUrlBuilder urlBuilder;

    private PlaybackSessionRegistry.Controller sessionController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout videoView = new FrameLayout(this);
        setContentView(videoView);
        // The session starts before the config provider is replaced, so nothing here reads the
        // remote flags during session start.
        sessionController = MediaSessionManager.getInstance().startSession(this, videoView, TAG, this);

        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        // Replaces the process-wide provider on every onCreate, so the most recently created
        // activity's preferences decide every feature flag.
        AppManager.configProvider = new ConfigProvider.Default(preferences);
        urlBuilder = new MediaUrlBuilder(preferences, new DeviceInfoProvider(this));
        // coreApi must be set before requestTemplates, which fetches the templates through it.
        urlBuilder.coreApi = new CoreAPI();
        // Success needs no action because the templates are stored on the builder; a failure is
        // posted to the UI thread as a toast, since the error may arrive on another thread.
        urlBuilder.requestTemplates().subscribe(Actions.empty(), error -> runOnUiThread(new ToastRunnable(this, error)));
    }

    @Override
    protected void onDestroy() {
        // Ends the session before the activity is torn down, so its media session is released
        // while the activity still exists.
        sessionController.endSession();
        super.onDestroy();
    }
}
