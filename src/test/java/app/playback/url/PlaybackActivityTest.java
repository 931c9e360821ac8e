/*
 * Robolectric tests of the session life cycle of PlaybackActivity as seen through
 * MediaSessionManager, and of the vending listener behind a retry dialog. Each test swaps the IO
 * scheduler for an immediate one, so the template request started in onCreate finishes
 * synchronously.
 */
package app.playback.url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.util.Log;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import app.dialog.RetryDialog;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class PlaybackActivityTest {

    @Before
    public void setUp() {
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    @Test
    public void launchStartsPlaybackSessionAndDestroyEndsIt() {
        ActivityController<PlaybackActivity> launch = Robolectric.buildActivity(PlaybackActivity.class).setup();
        MediaSessionManager manager = MediaSessionManager.getInstance();
        // After setup, the manager holds the session, its token, its model and the controller that
        // onCreate obtained.
        assertNotNull(manager.session);
        assertNotNull(manager.getSessionToken());
        assertNotNull(manager.getSessionModel());
        assertNotNull(manager.controller);

        launch.destroy();
        // onDestroy's endSession clears both the session and the controller held by the manager.
        assertNull(manager.session);
        assertNull(manager.controller);
    }

    @Test
    public void cancellingRetryDialogRefreshesVending() {
        PlaybackActivity activity = Robolectric.buildActivity(PlaybackActivity.class).setup().get();
        RetryDialog dialog = new RetryDialog(activity, "Purchase failed", new VendingCancelListener());
        dialog.show();

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted to the main looper before the log is read.
        ShadowLooper.idleMainLooper();
        // Retry on this listener logs nothing under "Vending Dialog".
        assertTrue(ShadowLog.getLogsForTag("Vending Dialog").isEmpty());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Only Cancel writes the debug entry "Vending refresh complete".
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("Vending Dialog").get(0);
        assertEquals(Log.DEBUG, item.type);
        assertEquals("Vending refresh complete", item.msg);
    }
}
