/*
 * Wraps a reward-video ad from the TTAdNative SDK for the surrounding ad framework. loadAd
 * requests the ad; on success it stores the ad, builds one interaction listener and signals
 * onAdLoaded. showAd then reattaches that listener, registers showKey with AdSessionManager and
 * plays the video. SDK events are forwarded to adCallback, with session ids recorded on click and
 * close, show and video-end reports sent through AdReporter, and playback errors turned into
 * notifyAdError. Bidding returns the SDK bidding token and extra JSON built from the loaded ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class TtRewardVideoAdAdapter extends BaseAdAdapter {

    /**
     * Null until onRewardVideoAdLoad runs; showAd, the expiry check in onVideoError and
     * buildReportJson all read it.
     */
    public TTRewardVideoAd rewardVideoAd;
    /**
     * Built once per successful load and kept so showAd can attach the same listener right before
     * playback.
     */
    public TTRewardVideoAd.RewardAdInteractionListener interactionListener;
    /**
     * Latches after the first valid reward so onRewardFinish fires at most once, even if the SDK
     * reports onRewardArrived again; nothing in this class resets it.
     */
    public final AtomicBoolean rewardGranted = new AtomicBoolean(false);
    public String showKey;
    public ArrayList<String> extraKeys;

    public TtRewardVideoAdAdapter(Context context, AdRequestParams params, PositionConfigBean.PositionConfigItem positionConfigItem, AdCallback callback, AdSlot adSlot, String adPositionName) {
        super(context, params, positionConfigItem, callback, adSlot, adPositionName);
        // Appending hashCode() ties the key to this adapter instance as well as to the position
        // type.
        this.showKey = StringCodec.decode("") + positionConfigItem.getAdPositionType() + hashCode();

        extraKeys = new ArrayList<>();
        extraKeys.add(StringCodec.decode(""));
    }

    @Override
    public void loadAd() {
        getAdNative().loadRewardVideoAd(getCodeId(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // On load failure the ad is released, and the SDK code and message are joined into
                // one error text.
                releaseAd();
                reportErrorMessage(code + StringCodec.decode("") + message);
            }

            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                rewardVideoAd = ad;
                setMediaExtraInfo(rewardVideoAd.getMediaExtraInfo());
                rewardVideoAd.setDownloadListener(new AdDownloadListener(TtRewardVideoAdAdapter.this));
                interactionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // Playability for showKey and show verification for this record are stored
                        // on adTracker before the callback hears that the ad was shown.
                        boolean playable = AdSessionManager.getInstance().isPlayable(showKey);
                        adTracker.setPlayable(playable);
                        boolean shown = AdSessionManager.getInstance()
                                .verifyAdShow(StringCodec.decode(""), adTracker.getRecordId());
                        adTracker.setShown(shown);
                        if (adCallback != null) {
                            adCallback.onAdShowed();
                        }
                        // A missing slot is reported with an empty id.
                        AdReporter.forContext(application).reportShow(adSlot != null ? adSlot.getId() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        if (adCallback != null) {
                            // The session id is recorded only when a callback exists.
                            adTracker.recordSession(AdSessionManager.getInstance().getSessionId());
                            adCallback.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        if (adCallback != null) {
                            // onAdDismiss comes before the session record and onAdClosed, so
                            // listeners see the dismiss first.
                            adCallback.onAdDismiss();
                            adTracker.recordSession(AdSessionManager.getInstance().getSessionId());
                            adCallback.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        if (adCallback != null) {
                            adCallback.onVideoFinish();
                        }
                        AdReporter.forContext(application).reportVideoEnd();
                    }

                    @Override
                    public void onVideoError() {
                        AdSessionManager.getInstance().isPlayable(showKey);
                        AdReporter.forContext(application).reportVideoEnd();
                        // Expiry compares wall-clock time with the ad's expiration timestamp; a
                        // null ad counts as not expired, and only an expired ad adds the second
                        // part to the error text.
                        boolean expired = rewardVideoAd != null
                                && System.currentTimeMillis() > rewardVideoAd.getExpirationTimestamp();
                        setErrorMessage(StringCodec.decode("") + (expired ? StringCodec.decode("") : ""));
                        // Goes to onAdShowFailed for reward callbacks and to onUnavailable
                        // otherwise, always with code -500.
                        notifyAdError(-500, StringCodec.decode(""));
                    }

                    @Override
                    @Deprecated
                    public void onRewardVerify(boolean rewardVerified, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        RewardBundle rewardBundleModel = new RewardBundle(extraInfo);
                        // An invalid reward reaches only RewardCallback listeners, with code and
                        // message read from the extra bundle; plain callbacks hear nothing.
                        if (!isRewardValid) {
                            if (adCallback instanceof RewardCallback) {
                                ((RewardCallback) adCallback).onRewardFailed(new AdError(
                                        rewardBundleModel.getErrorCode(), rewardBundleModel.getErrorMessage()));
                            }
                        } else if (adCallback != null
                                && rewardGranted.compareAndSet(false, true)) {
                            adCallback.onRewardFinish();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (adCallback != null) {
                            adCallback.onSkippedVideo();
                        }
                    }
                };
                rewardVideoAd.setRewardAdInteractionListener(interactionListener);
                if (adCallback != null) {
                    adCallback.onAdLoaded();
                }
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        if (rewardVideoAd != null && activity != null) {
            // Reattached on each show so playback uses the listener built by the latest load.
            rewardVideoAd.setRewardAdInteractionListener(interactionListener);

            // Registering before showRewardVideoAd means AdSessionManager already knows showKey
            // when onAdShow calls isPlayable(showKey).
            AdSessionManager.getInstance().registerShow(showKey, extraKeys);
            rewardVideoAd.showRewardVideoAd(activity);
        }
    }

    @Override
    public Object getBiddingInfo() throws Throwable {
        return buildReportJson();
    }

    @Override
    public boolean isBiddingSupported() {
        return true;
    }

    @Override
    public String getBiddingToken2() {
        // Asks the SDK ad manager for a token for this code id, passing true and 7 as they stand.
        return TTAdSdk.getAdManager().getBiddingToken(getCodeId(), true, 7);
    }

    public final void notifyAdError(int code, String message) {
        // Reading adCallback once into a local means the null check and the dispatch use the same
        // reference.
        AdCallback callback = adCallback;
        if (callback != null) {
            if (callback instanceof RewardCallback) {
                ((RewardCallback) callback).onAdShowFailed(new AdError(code, message));
            } else {
                callback.onUnavailable();
            }
        }
    }

    public JSONObject buildReportJson() throws Throwable {
        // The JSON comes from the current rewardVideoAd, which is null until a load succeeds.
        return buildExtraJson(rewardVideoAd);
    }
}
