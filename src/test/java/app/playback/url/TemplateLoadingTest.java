/*
 * Robolectric tests of how MediaUrlBuilder loads its URL templates. The builder is made without an
 * activity, over a preference store named "test", with the fake server holding only the LIVE and
 * RECORDING templates. Fetched templates are kept on the builder and saved under their type names,
 * or under the category for DAI. When the server lacks a template, the saved copy is used instead.
 * With no saved copy, the failure becomes a toast on PlaybackActivity or a debug log for DAI.
 */
package app.playback.url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.util.Log;

import com.mobitv.client.rest.CoreAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.channel.ChannelInfo;
import app.operator.OperatorInfo;
import app.tv.client.core.feature.device.DeviceInfoProvider;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class TemplateLoadingTest {

    private static final String LIVE = "http://live.test/{MID}.m3u8";
    private static final String VOD = "http://vod.test/{MID}.mpd";
    /**
     * Shares live.test with LIVE, so the hosts in builder.keys hold two entries, not three.
     */
    private static final String RECORDING = "http://live.test/rec/{MID}.m3u8";

    private SharedPreferences preferences;
    private MediaUrlBuilder builder;

    @Before
    public void setUp() {
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        preferences = RuntimeEnvironment.getApplication().getSharedPreferences("test", 0);
        // Built without an activity so that the test controls both the preference store and the
        // server templates.
        builder = new MediaUrlBuilder(preferences, new DeviceInfoProvider(RuntimeEnvironment.getApplication()));
        builder.coreApi = new CoreAPI();
        // VOD is absent by default; each test decides whether the server has it.
        builder.coreApi.putTemplate(OperatorInfo.getOperator(), "LIVE", LIVE);
        builder.coreApi.putTemplate(OperatorInfo.getOperator(), "RECORDING", RECORDING);
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    @Test
    public void requestTemplatesKeepsAndSavesTheThreeTemplates() {
        builder.coreApi.putTemplate(OperatorInfo.getOperator(), "VOD", VOD);
        // The immediate IO scheduler lets await return only after the templates are kept and
        // saved.
        builder.requestTemplates().await();

        assertEquals(LIVE, builder.liveUrlTemplate);
        assertEquals(VOD, builder.vodUrlTemplate);
        assertEquals(RECORDING, builder.recordingUrlTemplate);
        // Templates are saved under "LIVE", "VOD" and "RECORDING", which is where the fallback
        // reads them.
        assertEquals(LIVE, preferences.getString("LIVE", null));
        assertEquals(VOD, preferences.getString("VOD", null));
        assertEquals(RECORDING, preferences.getString("RECORDING", null));
        // keys collects the hosts of the templates in use; duplicate hosts count once.
        assertEquals(new HashSet<>(Arrays.asList("live.test", "vod.test")), builder.keys);
    }

    @Test
    public void missingTemplateFallsBackToTheSavedOneElseReachesTheStartAsToast() {
        // Saved before the request, so a server with no VOD template falls back to it.
        preferences.edit().putString("VOD", "http://saved.test/{MID}").apply();
        builder.requestTemplates().await();
        assertEquals("http://saved.test/{MID}", builder.vodUrlTemplate);
        // The host of the saved fallback template is also added to keys.
        assertEquals(new HashSet<>(Arrays.asList("live.test", "saved.test")), builder.keys);

        // the start's server holds no templates and nothing was saved before
        Robolectric.buildActivity(PlaybackActivity.class).setup();
        // Runs the posted toast runnable before the toast is read.
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No template for " + OperatorInfo.getOperator()));
    }

    @Test
    public void loadDaiTemplatesSavesOneTemplatePerCategory() {
        builder.coreApi.putTemplate("A", "LIVE", "http://dai-a.test/{MID}");
        builder.coreApi.putTemplate("B", "LIVE", "http://dai-b.test/{MID}");
        // Two channels in category A lead to one save; the channel with an empty category is
        // skipped.
        builder.loadDaiTemplates(Arrays.asList(channel("A"), channel("A"), channel("B"), channel("")));

        assertEquals("http://dai-a.test/{MID}", preferences.getString("A", null));
        assertEquals("http://dai-b.test/{MID}", preferences.getString("B", null));
        // Exactly the A and B templates are saved, with no entry for "" or for a duplicate.
        assertEquals(2, preferences.getAll().size());
    }

    @Test
    public void daiTemplateFallsBackToTheSavedOneElseTheFailureIsLogged() {
        List<ChannelInfo> channels = Arrays.asList(channel("B"));
        preferences.edit().putString("B", "http://saved-b.test/{MID}").apply();
        // The server has no template for category B, so the saved one is used and kept in
        // sourceUrl, with nothing logged.
        builder.loadDaiTemplates(channels);
        assertEquals("http://saved-b.test/{MID}", builder.sourceUrl);
        assertTrue(ShadowLog.getLogsForTag(MediaUrlBuilder.TAG).isEmpty());

        preferences.edit().clear().apply();
        // With no saved copy the fetch fails, and the failure is only logged at debug level, with
        // no exception.
        builder.loadDaiTemplates(channels);
        ShadowLog.LogItem item = ShadowLog.getLogsForTag(MediaUrlBuilder.TAG).get(0);
        assertEquals(Log.DEBUG, item.type);
        assertTrue(item.msg.startsWith("Failed to fetch dai media templates:"));
    }

    private static ChannelInfo channel(String category) {
        ChannelInfo channel = new ChannelInfo();
        channel.category = category;
        return channel;
    }
}
