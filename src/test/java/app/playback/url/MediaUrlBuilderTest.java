/*
 * Robolectric tests of MediaUrlBuilder.buildPlaybackUrl that reuse the builder made by
 * PlaybackActivity, after seeding fake templates into its CoreAPI. They check the URL built for
 * each kind of params and when the DAI template replaces the live one. They also cover the
 * missing-template cases and the HMAC-SHA1 signing that a non-empty digest triggers.
 */
package app.playback.url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mobitv.client.connect.core.media.constants.MediaSessionType;
import com.mobitv.client.connect.core.media.constants.SupportedMediaType;
import com.mobitv.client.mediaengine.MediaException;
import com.mobitv.client.mediaengine.PlayerType;
import com.mobitv.client.rest.data.MediaData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.channel.ChannelInfo;
import app.common.StringUtils;
import app.operator.OperatorInfo;
import app.tv.client.core.feature.ads.DaiOverrides;
import app.tv.client.core.feature.playback.params.PlayableParams;
import app.tv.client.core.feature.playback.params.RecordingPlayableParams;
import app.tv.client.core.feature.playback.player.engine.live.LivePlayableParams;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class MediaUrlBuilderTest {

    /**
     * Tail that the builder appends after "&" to every non-DAI, non-external URL; it is made from
     * the setUp fields plus network_type=0 and sst=MAIN from MediaSessionType.MAIN.
     */
    private static final String PARAMS = "uid=u1&session_id=s1&network_type=0&package_count=2&in_home=true&ant_id=a1&sst=MAIN";

    private PlaybackActivity activity;
    private MediaUrlBuilder builder;

    @Before
    public void setUp() {
        // Runs IO-scheduled work on the calling thread, so requestTemplates and its await finish
        // inside setUp.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        // setup() runs onCreate, which also installs the config provider that reads the activity's
        // preferences; the DAI test toggles its flag there.
        activity = Robolectric.buildActivity(PlaybackActivity.class).setup().get();
        builder = activity.urlBuilder;
        String operator = OperatorInfo.getOperator();
        builder.coreApi.putTemplate(operator, "LIVE", "http://live.test/{MID}.m3u8?sku={SKUID}&sg={SWITCHGROUP}&drm={DRM}");
        builder.coreApi.putTemplate(operator, "VOD", "http://vod.test/{MID}.mpd?sku={SKUID}&drm={DRM}");
        builder.coreApi.putTemplate(operator, "RECORDING", "http://rec.test/{MID}/{RECID}?t={STARTTIME}-{ENDTIME}&u={UID}&s={SHARDID}");
        // DAI templates are keyed by channel category in the operator slot, so this is the
        // template for category "news".
        builder.coreApi.putTemplate("news", "LIVE", "http://dai.test/{MID}?op={OPERATOR}&zone={AD_ZONE}&dai={DAI}");
        builder.requestTemplates().await();
        // Loads the "news" DAI template, so only channels in that category can get DAI URLs.
        builder.loadDaiTemplates(Arrays.asList(channel("news", "")));
        builder.uid = "u1";
        builder.sessionId = "s1";
        builder.packageCount = 2;
        builder.inHome = "true";
        builder.antId = "a1";
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
        // DaiOverrides is a process-wide singleton, so overrides set by one test would leak into
        // the next without this reset.
        DaiOverrides.INSTANCE.daiEnabled = null;
        DaiOverrides.INSTANCE.adZone = null;
    }

    @Test
    public void buildsEachKindOfPlaybackUrl() throws MediaException {
        // Live trace: {MID}=m1, {SKUID}=sku1, {SWITCHGROUP}=g1 and {DRM}=native fill the template,
        // then "&" and PARAMS are appended.
        assertEquals("http://live.test/m1.m3u8?sku=sku1&sg=g1&drm=native&" + PARAMS,
                build(new LivePlayableParams(channel("", ""), "m1", "sku1", "g1", "native", "zone1")));
        // Media class "external" makes the media ID itself the URL, with no template and no PARAMS
        // appended.
        assertEquals("http://ext.test/stream", build(new LivePlayableParams(channel("", "external"), "http://ext.test/stream", "sku1", "g1", "native", "zone1")));
        assertEquals("http://vod.test/v1.mpd?sku=sku2&drm=widevine&" + PARAMS,
                build(new PlayableParams(SupportedMediaType.VOD, "v1", "sku2", "g2", "widevine")));
        // Recording trace: {MID}=rm1 comes from recordingMediaId, {RECID}=r1 from mediaId, then
        // t=100-200, u=user1 and s=shard1.
        assertEquals("http://rec.test/rm1/r1?t=100-200&u=user1&s=shard1&" + PARAMS,
                build(new RecordingPlayableParams("r1", "sku3", "g3", "none", "rm1", 100, 200, "user1", "shard1")));
    }

    @Test
    public void daiSigningAndParamsFollowTheirRules() throws MediaException {
        ChannelInfo news = channel("news", "");
        news.mediaData = new MediaData();
        // The DAI URL uses this channel media ID, dai1, not the params' m1.
        news.mediaData.media_id = "dai1";
        LivePlayableParams daiParams = new LivePlayableParams(news, "m1", "sku1", "g1", "native", "zone1");
        String liveUrl = "http://live.test/m1.m3u8?sku=sku1&sg=g1&drm=native&" + PARAMS;

        // remote flag off, then on, then overridden off; the ad zone override wins
        assertEquals(liveUrl, build(daiParams));
        // getPreferences(0) is the store behind the activity's ConfigProvider.Default, so this
        // turns on the remote DAI flag.
        activity.getPreferences(0).edit().putBoolean("support_dai_channels", true).apply();
        // DAI trace: {MID}=dai1, {OPERATOR} is the app operator, {AD_ZONE}=zone1 from the params
        // and {DAI}=true; PARAMS is not appended.
        assertEquals("http://dai.test/dai1?op=" + OperatorInfo.getOperator() + "&zone=zone1&dai=true", build(daiParams));
        DaiOverrides.INSTANCE.adZone = "zone9";
        assertTrue(build(daiParams).contains("&zone=zone9&"));
        DaiOverrides.INSTANCE.daiEnabled = false;
        // An override of false beats the remote flag, which is still on, so the plain live URL
        // returns.
        assertEquals(liveUrl, build(daiParams));
        // no DAI template stored for the category: the live template
        DaiOverrides.INSTANCE.daiEnabled = true;
        // Even with DAI forced on, a category without a stored DAI template ("sports") falls back
        // to the live template.
        assertEquals(liveUrl, build(new LivePlayableParams(channel("sports", ""), "m1", "sku1", "g1", "native", "zone1")));

        builder.vodUrlTemplate = null;
        // A VOD request with no VOD template gives an empty string, not an exception.
        assertEquals("", build(new PlayableParams(SupportedMediaType.VOD, "v1", "sku2", "g2", "native")));
        for (SupportedMediaType type : Arrays.asList(SupportedMediaType.LIVE, SupportedMediaType.RECORDING)) {
            try {
                // A plain PlayableParams typed LIVE or RECORDING, which is not the matching
                // subclass, must throw MediaException with the asserted code.
                build(new PlayableParams(type, "m1", "sku1", "g1", "native"));
                fail();
            } catch (MediaException expected) {
                assertEquals(2147549188L, expected.code);
            }
        }

        // Taken before the build, in seconds, so it bounds the expiry from below.
        long now = System.currentTimeMillis() / 1000;
        String signed = builder.buildPlaybackUrl(activity, new LivePlayableParams(channel("", ""), "m1", "sku1", "g1", "native", "zone1"),
                MediaSessionType.MAIN, "digest", PlayerType.HLS_EXO);
        Matcher matcher = Pattern.compile("http://(.*&E=(\\d+)&A=1&K=0&P=1&S=)([0-9a-f]{40})").matcher(signed);
        assertTrue(signed, matcher.matches());
        // Signing appends "&E=...&A=1&K=0&P=1&S=" plus the signature to the unsigned live URL.
        assertTrue(signed.startsWith(liveUrl + "&E="));
        long expires = Long.parseLong(matcher.group(2));
        // The expiry is 900 seconds ahead, with 5 seconds allowed for slow test runs.
        assertTrue(expires >= now + 900 && expires <= now + 905);
        // The signature is the HMAC-SHA1 of group 1, keyed with the digest argument, in lower-case
        // hex.
        assertEquals(hmacSha1Hex("digest", matcher.group(1)), matcher.group(3));
    }

    private String build(PlayableParams params) throws MediaException {
        // An empty digest builds the URL unsigned, which is why the expected URLs carry no &E=
        // part.
        return builder.buildPlaybackUrl(activity, params, MediaSessionType.MAIN, "", PlayerType.HLS_EXO);
    }

    private static ChannelInfo channel(String category, String mediaClass) {
        ChannelInfo channel = new ChannelInfo();
        channel.category = category;
        channel.mediaClass = mediaClass;
        return channel;
    }

    private static String hmacSha1Hex(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return StringUtils.encode(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            // Mac and key failures are checked exceptions; wrapping them fails the test with their
            // cause.
            throw new AssertionError(e);
        }
    }
}
