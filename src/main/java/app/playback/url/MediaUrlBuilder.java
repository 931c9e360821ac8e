/*
 * Builds playback URLs for live, VOD and recording media by filling URL templates with media
 * values, appending session query parameters, and, for HLS_EXO with native DRM, signing the result
 * with HMAC-SHA1. buildPlaybackUrl reads the three template fields and the session fields (uid,
 * sessionId, packageCount, inHome, antId), so these must be set before it is called; a missing
 * template gives an empty URL rather than an exception. requestTemplates fetches one template per
 * supported media type in parallel on IO threads. DAI templates live in SharedPreferences keyed by
 * channel category and are read through getPreferenceString.
 */
package app.playback.url;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import com.mobitv.client.connect.core.AppManager;
import com.mobitv.client.connect.core.media.constants.MediaConstants;
import com.mobitv.client.connect.core.media.constants.MediaPlaybackParams;
import com.mobitv.client.connect.core.media.constants.MediaSessionType;
import com.mobitv.client.connect.core.media.constants.SupportedMediaType;
import com.mobitv.client.mediaengine.MediaException;
import com.mobitv.client.mediaengine.PlayerType;
import com.mobitv.client.rest.CoreAPI;
import com.mobitv.client.rest.data.MediaData;
import com.mobitv.client.rest.data.TemplateResponse;
import com.mobitv.client.util.NetworkUtil;
import com.mobitv.client.util.ServerClock;

import app.common.StringUtils;
import app.tv.client.core.feature.config.ConfigProvider;
import app.channel.ChannelInfo;
import app.tv.client.core.feature.device.DeviceInfoProvider;
import app.operator.OperatorInfo;
import app.tv.client.core.feature.device.PlatformInfo;
import app.tv.client.core.feature.ads.DaiOverrides;

import app.tv.client.core.feature.playback.params.PlayableParams;
import app.tv.client.core.feature.playback.params.RecordingPlayableParams;
import app.tv.client.core.feature.playback.player.engine.live.LivePlayableParams;

import rx.Completable;
import rx.Single;
import rx.functions.Actions;
import rx.schedulers.Schedulers;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds the playback URL for media.
 */
public class MediaUrlBuilder {
    public static final Logger LOG;
    public static final String TAG;
    public final PlatformInfo provider;
    public Set<String> keys = new HashSet<>(0);
    public String uid;
    public String sessionId;
    public int packageCount;
    public String inHome;
    public String antId;
    /**
     * The VOD and recording templates are only checked for null before use, while the live
     * template is checked with StringUtils.isEmpty, so an empty VOD or recording template is still
     * filled.
     */
    public String vodUrlTemplate;
    public String liveUrlTemplate;
    public String recordingUrlTemplate;
    public final SharedPreferences preferences;
    public String baseUrl;
    public String accountId;
    public String secretKey;
    public String sourceUrl;
    public CoreAPI coreApi;

    static {
        TAG = "u";
        LOG = LoggerFactory.getLogger(MediaUrlBuilder.class.getName());
    }

    public MediaUrlBuilder(SharedPreferences sharedPreferences, PlatformInfo platformInfoProvider) {
        preferences = sharedPreferences;
        provider = platformInfoProvider;
    }

    /**
     * Keeps any query already in url and appends seven parameters after it. The network type is
     * read from the device's network state at call time, so two calls can differ if connectivity
     * changes between them.
     */
    public final String addPlaybackParams(Context context, String url, MediaSessionType sessionType) {
        NetworkUtil.NetworkInfo networkInfo = NetworkUtil.getNetworkInfo(context);
        Uri.Builder builder = Uri.parse(url).buildUpon()
                .appendQueryParameter(MediaPlaybackParams.UID.getKey(), uid)
                .appendQueryParameter(MediaPlaybackParams.SESSION_ID.getKey(), sessionId)
                .appendQueryParameter(MediaPlaybackParams.NETWORK_TYPE.getKey(), networkInfo.networkType.toString())
                .appendQueryParameter(MediaPlaybackParams.PACKAGE_COUNT.getKey(), Integer.toString(packageCount));
        builder.appendQueryParameter(MediaPlaybackParams.IN_HOME.getKey(), inHome);
        builder.appendQueryParameter(MediaPlaybackParams.ANT_ID.getKey(), antId);
        builder.appendQueryParameter(MediaPlaybackParams.SST.getKey(), sessionType.toString());

        return builder.build().toString();
    }

    /**
     * This method returns the host portion of the given url.
     * @param url
     *  The given url which may be null.
     * @return
     *  Returns the host portion of the given url if not null. Otherwise, returns null.
     */
    public final String extractHost(String url) {
        // A malformed URL is caught and ignored, so both null input and unparseable input give
        // null.
        String result = null;
        if (url != null) {
            try {
                result = new URL(url).getHost();
            } catch (MalformedURLException e) {
            }
        }
        return result;
    }

    /**
     * Maps each supported media type to the name used as the package id when fetching its
     * template. Any constant not listed falls through to the DASH transport name; a null mediaType
     * throws NullPointerException from the switch.
     */
    public final String getMediaTypeKey(SupportedMediaType mediaType) {
        switch (mediaType) {
            case LIVE:
                return MediaTypeNames.nameOf(MediaConstants.MEDIA_TYPE.LIVE);
            case VOD:
                return MediaTypeNames.nameOf(MediaConstants.MEDIA_TYPE.VOD);
            case RECORDING:
                return MediaTypeNames.nameOf(MediaConstants.MEDIA_TYPE.RECORDING);
        }
        return MediaConstants.MEDIA_TRANSPORT.DASH.name();
    }

    /**
     * Build the URL for playback.
     * @param context the context
     * @param playableParams the params to be used for building Template URL
     * @param sessionType the type of session causing playback
     * @param digestKey key used to sign the URL for HLS_EXO playback, may be empty
     * @param playerType player to be used for playback
     * @return playback URL
     * @throws MediaException if URL can't be built.
     */
    public String buildPlaybackUrl(Context context, PlayableParams playableParams, MediaSessionType sessionType, String digestKey, PlayerType playerType) throws MediaException {
        // The URL is chosen per media type, then optionally signed; it is empty when the needed
        // template is missing.
        String playbackUrl;
        switch (playableParams.getMediaType()) {
            case LIVE:
                if (!(playableParams instanceof LivePlayableParams)) {
                    throw new MediaException(2147549188L, "Must pass an instance of MobiLivePlayableParams for live playback");
                }
                LivePlayableParams liveParams = (LivePlayableParams)playableParams;
                ChannelInfo channel = liveParams.channel;
                // External channels use the media id itself as the URL, with no template and no
                // query parameters. A null channel compares as "" and takes the template path.
                if ((channel != null ? channel.mediaClass : "").equalsIgnoreCase(MediaConstants.MEDIA_CLASS.EXTERNAL.toString())) {
                    playbackUrl = liveParams.getMediaId();
                } else {
                    // DAI is used only for channels that support it; an override replaces the remote config flag
                    boolean daiEnabled;
                    // A channel that does not support DAI never uses it. Otherwise a local
                    // override takes precedence over the support_dai_channels remote feature flag.
                    if (liveParams.supportsDai()) {
                        if (!DaiOverrides.INSTANCE.hasOverride()) {
                            daiEnabled = ((ConfigProvider.Default) AppManager.configProvider).getFeatures().isEnabled("support_dai_channels");
                        } else {
                            daiEnabled = DaiOverrides.INSTANCE.isDaiEnabled();
                        }
                    } else {
                        daiEnabled = false;
                    }

                    playbackUrl = "";
                    if (daiEnabled) {
                        // the DAI template is stored in the preferences under the channel's category
                        String daiTemplate = getPreferenceString(liveParams.channel.getCategory());
                        if (!StringUtils.isEmpty(daiTemplate)) {
                            // A non-empty ad zone from the overrides wins over the one carried by
                            // the params.
                            String adZone = StringUtils.isNotEmpty(DaiOverrides.INSTANCE.getAdZone())
                                    ? DaiOverrides.INSTANCE.getAdZone() : liveParams.adZone;
                            MediaData mediaData = liveParams.channel.mediaData;
                            // The DAI URL is not passed through addPlaybackParams, so it carries
                            // no session query parameters.
                            playbackUrl = fillTemplate(daiTemplate,
                                    "MID", mediaData != null ? mediaData.media_id : "",
                                    "SKUID", liveParams.skuId,
                                    "SWITCHGROUP", liveParams.switchGroup,
                                    "DRM", "native",
                                    "OPERATOR", OperatorInfo.getOperator(),
                                    "AD_ZONE", adZone,
                                    "DAI", Boolean.TRUE.toString());
                        }
                    }

                    // fall back to the regular live template when no DAI url was built
                    if (!daiEnabled || !StringUtils.isNotEmpty(playbackUrl)) {
                        if (!StringUtils.isEmpty(liveUrlTemplate)) {
                            playbackUrl = addPlaybackParams(context, fillTemplate(liveUrlTemplate,
                                    "MID", liveParams.getMediaId(),
                                    "SKUID", liveParams.skuId,
                                    "SWITCHGROUP", liveParams.switchGroup,
                                    "DRM", "native"), sessionType);
                        } else {
                            LOG.error("Live url template not available");
                            playbackUrl = "";
                        }
                    }
                }
                break;
            case VOD:
                if (vodUrlTemplate != null) {
                    playbackUrl = addPlaybackParams(context, fillTemplate(vodUrlTemplate,
                            "MID", playableParams.getMediaId(),
                            "SKUID", playableParams.getSkuId(),
                            "SWITCHGROUP", playableParams.getSwitchGroup(),
                            "DRM", playableParams.getDrm()), sessionType);
                } else {
                    playbackUrl = "";
                    LOG.error("VOD url template not available");
                }
                break;
            case RECORDING:
                // For recordings, MID is filled from the recording media id while RECID gets the
                // plain media id, along with the time window and shard values.
                if (!(playableParams instanceof RecordingPlayableParams)) {
                    throw new MediaException(2147549188L, "Must pass an instance of RecordingPlayableParams for catchup playback");
                }

                RecordingPlayableParams recordingPlayableParams = (RecordingPlayableParams)playableParams;
                if (recordingUrlTemplate != null) {
                    playbackUrl = addPlaybackParams(context, fillTemplate(recordingUrlTemplate,
                            "MID", recordingPlayableParams.getRecordingMediaId(),
                            "SKUID", recordingPlayableParams.getSkuId(),
                            "SWITCHGROUP", recordingPlayableParams.getSwitchGroup(),
                            "DRM", recordingPlayableParams.getDrm(),
                            "STARTTIME", String.valueOf(recordingPlayableParams.getStartTime()),
                            "ENDTIME", String.valueOf(recordingPlayableParams.getEndTime()),
                            "RECID", recordingPlayableParams.getMediaId(),
                            "UID", recordingPlayableParams.getUserId(),
                            "SHARDID", recordingPlayableParams.getShardId()), sessionType);
                } else {
                    LOG.error("Recording url template not available");
                    playbackUrl = "";
                }
                break;
            default:
                throw new MediaException(2147549188L, "Unsupported media type:" + playableParams.getMediaType());
        }

        // Signing needs all three conditions at once; an empty digestKey leaves the URL unsigned.
        if (playerType == PlayerType.HLS_EXO && StringUtils.isNotEmpty(digestKey) && "native".equals(playableParams.getDrm())) {
            final int policy = 1;
            final int pkv = 1;
            final int keyv = 0;
            final String SCHEMA_ATS = "http://";

            // Expiry is 900 seconds after server time, in seconds. Example: a server clock of
            // 1,000,000,000,000 ms gives 1,000,000,900.
            long expires = ServerClock.getInstance().currentTimeMillis() / 1000 + 900L;
            String path = null;
            String security = null;
            String server = null;
            int startIndex;

            // split the url after the scheme and any slashes that follow it
            startIndex = playbackUrl.indexOf(SCHEMA_ATS);
            if (startIndex >= 0) {
                startIndex += SCHEMA_ATS.length();
                while (startIndex < playbackUrl.length() && playbackUrl.charAt(startIndex) == '/') {
                    ++startIndex;
                }
            } else {
                startIndex = 0;
            }
            security = playbackUrl.substring(startIndex);
            server = playbackUrl.substring(0, startIndex);

            // build the string to sign
            path = security + (security.contains("?") ? "&" : "?");
            // Continuing the example, the string to sign is "h/p?x=1&E=1000000900&A=1&K=0&P=1&S=".
            // The signature is then appended directly after "S=".
            security = String.format(Locale.US, "%sE=%d&A=%d&K=%d&P=%s&S=", path , expires , policy , keyv , pkv);
            String sig = "";
            String algo = "HmacSHA1";
            String atsSignedUrl;
            try {
                Mac mac = Mac.getInstance(algo);
                mac.init(new SecretKeySpec(digestKey.getBytes(StandardCharsets.UTF_8), algo));
                // The key and the signed string are both taken as UTF-8 bytes, and the raw HMAC
                // bytes are encoded by StringUtils.encode before being appended.
                byte[] hash = mac.doFinal(security.getBytes(StandardCharsets.UTF_8));
                sig = StringUtils.encode(hash);
                atsSignedUrl = server + security + sig;
            } catch (NoSuchAlgorithmException e) {
                LOG.error("cannot find algorithm : {} : {}",algo,e);
                // If HmacSHA1 is unavailable, the unsigned URL is returned.
                atsSignedUrl = playbackUrl;
            } catch (InvalidKeyException e) {
                LOG.error("cannot generate key for algorithm : {} : {}",algo,e);
                atsSignedUrl = server + security + sig;
            }

            LOG.debug("ATS URL : " + playbackUrl + " -> " + atsSignedUrl);
            playbackUrl = atsSignedUrl;
        }
        return playbackUrl;
    }

    /**
     * A missing key returns an empty string rather than null, which is why callers test with
     * StringUtils.isEmpty.
     */
    public final String getPreferenceString(String key) {
        return preferences.getString(key, "");
    }

    /**
     * Nothing is fetched until the Single is subscribed, because the callable runs on
     * subscription. The device id requires provider to also implement DeviceInfoProvider;
     * otherwise the cast throws ClassCastException.
     */
    public final Single<TemplateResponse> fetchTemplate(String operatorId, String packageId) {
        String deviceId = ((DeviceInfoProvider) provider).getDeviceId();
        String os = Build.VERSION.RELEASE;
        String deviceModel = Build.MODEL;
        TemplateCallable callable = new TemplateCallable(this, operatorId, packageId, deviceId, deviceModel, os);
        return Single.fromCallable(callable);
    }

    /**
     * Fetches the live, VOD and recording templates, each falling back to the one stored before,
     * then rebuilds the host set.
     */
    public final Completable requestTemplates() {
        List<Completable> requests = new ArrayList<>();
        for (SupportedMediaType type : SupportedMediaType.values()) {
            // Each request runs on its own IO thread. On success the response is handed to
            // TemplateResponseAction for that type. On error, the Completable from
            // MediaTypeCheckFunc replaces the failed request.
            requests.add(fetchTemplate(OperatorInfo.getOperator(), getMediaTypeKey(type))
                    .doOnSuccess(new TemplateResponseAction(this, type))
                    .toCompletable()
                    .onErrorResumeNext(new MediaTypeCheckFunc(this, type))
                    .subscribeOn(Schedulers.io()));
        }
        // The merge completes only after every request completes, and only then does
        // ActiveTemplatesAction run. An error that escapes a request ends the merge with that
        // error, and the completion action is skipped.
        return Completable.merge(requests).doOnCompleted(new ActiveTemplatesAction(this));
    }

    /**
     * Fetches the DAI template of each channel category; a failure is only logged.
     */
    public final void loadDaiTemplates(List<ChannelInfo> channels) {
        // Success is ignored and errors go to FetchErrorAction, so the caller gets no result and
        // no exception.
        new LoadTemplatesFunc(this).call(channels).subscribe(Actions.empty(), FetchErrorAction.INSTANCE);
    }

    /**
     * Replaces each {NAME} placeholder in the template with the value that follows NAME in the
     * given name/value pairs. Placeholders without a value are left as they are.
     */
    public final String fillTemplate(String template, String... placeHolderValues) {
        // The reluctant match makes "{A}{B}" yield two placeholders, A and B. Names map to values
        // in pairs: a trailing unpaired element is ignored, and for a repeated name the last value
        // wins.
        Pattern pattern = Pattern.compile("\\{(.+?)\\}");
        HashMap<String, String> placeholderToValue = new HashMap<>();
        for (int i = 0; i < placeHolderValues.length-1; i += 2) {
            placeholderToValue.put(placeHolderValues[i], placeHolderValues[i+1]);
        }

        Matcher matcher = pattern.matcher(template);
        StringBuffer sb = new StringBuffer();
        // Example: "x/{MID}/{K}" with "MID","7" gives "x/7/{K}". A placeholder whose value is
        // absent or null is skipped here, so its text stays in the output.
        while (matcher.find()) {
            String value = placeholderToValue.get(matcher.group(1));
            if (value != null) {
                // Passing "" to appendReplacement and then appending the value directly keeps '$'
                // and '\' in values from being treated as group references or escapes.
                matcher.appendReplacement(sb, "");
                sb.append(value);
            }
        }

        // Adds the text after the last match, including any placeholders that were left unfilled.
        matcher.appendTail(sb);

        return sb.toString();
    }

    /**
     * apply writes to disk asynchronously, but the new value is visible at once to
     * getPreferenceString on the same preferences object.
     */
    public final void savePreference(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
