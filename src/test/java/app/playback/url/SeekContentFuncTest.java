/*
 * Robolectric tests of SeekContentFunc, which maps an in-blackout flag to a ResumableContent type
 * and a seekable flag. Its inputs are the content, an offset, a target and a live point, and an
 * offset or target of -1 counts as absent. Catch-up, start-over, timeshift and the no-program case
 * are covered against the shared ContentData built in setUp. Start-over seekability follows
 * whether a playback session exists, and timeshift follows the remote "support_timeshift" flag.
 */
package app.playback.url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.mobitv.client.connect.core.AppManager;
import com.mobitv.client.connect.core.datasources.ContentData;
import com.mobitv.client.connect.core.media.data.ResumableContent;
import com.mobitv.client.rest.data.ProgramData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import app.tv.client.core.feature.config.ConfigProvider;
import rx.Observable;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class SeekContentFuncTest {

    private final ContentData content = new ContentData();

    @Before
    public void setUp() {
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        content.programData = new ProgramData();
        content.startTime = 1000;
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    @Test
    public void blackoutCheckMapsToResumableContent() {
        content.programData.is_catchup_enabled = true;
        // SeekContentFunc also works as an Rx map function: false (not in blackout) with catch-up
        // on gives a seekable CATCHUP.
        ResumableContent result = Observable.just(false).map(new SeekContentFunc(content, -1, -1, 0)).toBlocking().single();
        assertEquals(ResumableContent.Type.CATCHUP, result.type);
        assertTrue(result.seekable);
    }

    @Test
    public void eachProgramKindResumesAndSeeksByItsRule() {
        content.programData.is_catchup_enabled = true;
        // In blackout, catch-up content becomes BLACKOUT and cannot seek.
        assertSeek(true, 0, 0, 0, ResumableContent.Type.BLACKOUT, false);
        content.programData.is_catchup_enabled = false;

        content.programData.is_startover_enabled = true;
        // Launching the activity starts a playback session, which makes start-over seekable; it
        // also replaces the global config provider.
        ActivityController<PlaybackActivity> launch = Robolectric.buildActivity(PlaybackActivity.class).setup();
        assertSeek(false, 0, 0, 0, ResumableContent.Type.STARTOVER, true);
        launch.destroy();
        // Once the activity is destroyed, no session is current, so start-over is no longer
        // seekable.
        assertSeek(false, 0, 0, 0, ResumableContent.Type.STARTOVER, false);
        content.startOverBlocked = true;
        // A blocked start-over falls back to LIVE, not seekable.
        assertSeek(false, 0, 0, 0, ResumableContent.Type.LIVE, false);
        content.programData.is_startover_enabled = false;

        content.programData.is_timeshift_enabled = true;
        content.programData.timeshift_duration = 3600;
        SharedPreferences config = RuntimeEnvironment.getApplication().getSharedPreferences("config", 0);
        // Set after the activity launch, so this fresh "config" store, with the flag absent, wins
        // over the activity's provider.
        AppManager.configProvider = new ConfigProvider.Default(config);
        // the remote timeshift flag is off
        assertSeek(false, 500, 1300, 2000, ResumableContent.Type.LIVE, false);
        config.edit().putBoolean("support_timeshift", true).apply();
        // With startTime 1000 and a 3600-second window, offset 500 to target 1300 below live point
        // 2000 is seekable.
        assertSeek(false, 500, 1300, 2000, ResumableContent.Type.LIVE, true);
        // Moving only the target, from 1300 to 1600, makes the seek refused.
        assertSeek(false, 500, 1600, 2000, ResumableContent.Type.LIVE, false);
        // An offset or target of -1 refuses the seek.
        assertSeek(false, -1, 1300, 2000, ResumableContent.Type.LIVE, false);
        assertSeek(false, 500, -1, 2000, ResumableContent.Type.LIVE, false);
        // None of the refusals above is logged under MediaTypeNames.TAG.
        assertTrue(ShadowLog.getLogsForTag(MediaTypeNames.TAG).isEmpty());
        // clamped to the live point
        assertSeek(false, 500, 1200, 1200, ResumableContent.Type.LIVE, true);
        // A target of 1300 past live point 1200 is refused and logged as a jump to live.
        assertSeek(false, 500, 1300, 1200, ResumableContent.Type.LIVE, false);
        assertEquals("tried to seek past the live point, jumping to live", ShadowLog.getLogsForTag(MediaTypeNames.TAG).get(0).msg);
        // no program attached
        content.programData = null;
        // With no program attached, the result is always LIVE and not seekable.
        assertSeek(false, 0, 0, 0, ResumableContent.Type.LIVE, false);
    }

    private void assertSeek(boolean inBlackout, int offset, long target, long livePoint, ResumableContent.Type type, boolean seekable) {
        // call is used directly here, without Rx.
        ResumableContent result = new SeekContentFunc(content, offset, target, livePoint).call(inBlackout);
        assertEquals(type, result.type);
        assertEquals(seekable, result.seekable);
    }
}
