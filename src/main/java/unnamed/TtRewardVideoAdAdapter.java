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

    public TTRewardVideoAd rewardVideoAd;
    public TTRewardVideoAd.RewardAdInteractionListener interactionListener;
    public final AtomicBoolean rewardGranted = new AtomicBoolean(false);
    public String showKey;
    public ArrayList<String> extraKeys;

    public TtRewardVideoAdAdapter(Context context, AdRequestParams ggDirect, PositionConfigBean.PositionConfigItem positionConfigItem, AdCallback callback, AdSlot adSlot, String adPositionName) {
        super(context, ggDirect, positionConfigItem, callback, adSlot, adPositionName);
        this.showKey = StringCodec.decode("") + positionConfigItem.getAdPositionType() + hashCode();

        extraKeys = new ArrayList<>();
        extraKeys.add(StringCodec.decode(""));
    }

    @Override
    public void loadAd() {
        long startTime = System.currentTimeMillis();
        getAdNative().loadRewardVideoAd(getCodeId(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                long startTime = System.currentTimeMillis();
                String str = TtRewardVideoAdAdapter.this.getClass().getSimpleName()
                        + StringCodec.decode("") + adSourceName
                        + StringCodec.decode("") + adCode
                        + StringCodec.decode("") + code + StringCodec.decode("") + message;
                releaseAd();
                reportErrorMessage(code + StringCodec.decode("") + message);

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1733383858812L)
                    System.out.println(elapsed + StringCodec.decode(""));
            }

            @Override
            public void onRewardVideoCached() {
                long startTime = System.currentTimeMillis();

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1733383858812L)
                    System.out.println(elapsed + StringCodec.decode(""));
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                long startTime = System.currentTimeMillis();
                String str = TtRewardVideoAdAdapter.this.getClass().getSimpleName()
                        + StringCodec.decode("") + adSourceName + StringCodec.decode("") + adCode;
                rewardVideoAd = ad;
                setMediaExtraInfo(rewardVideoAd.getMediaExtraInfo());
                rewardVideoAd.setDownloadListener(new AdDownloadListener(TtRewardVideoAdAdapter.this));
                interactionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        long startTime = System.currentTimeMillis();
                        String str = StringCodec.decode("") + adSourceName + StringCodec.decode("") + adCode;

                        boolean playable = AdSessionManager.getInstance().isPlayable(showKey);
                        adTracker.setPlayable(playable);
                        boolean shown = AdSessionManager.getInstance()
                                .verifyAdShow(StringCodec.decode(""), adTracker.getRecordId());
                        adTracker.setShown(shown);
                        if (adCallback != null) {
                            adCallback.onAdShowed();
                        }
                        AdReporter.forContext(application).reportShow(adSlot != null ? adSlot.getId() : "");

                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1733383858811L)
                            System.out.println(elapsed + StringCodec.decode(""));
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        long startTime = System.currentTimeMillis();
                        StringCodec.decode("");
                        if (adCallback != null) {
                            adTracker.recordSession(AdSessionManager.getInstance().getSessionId());
                            adCallback.onAdClicked();
                        }

                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1733383858811L)
                            System.out.println(elapsed + StringCodec.decode(""));
                    }

                    @Override
                    public void onAdClose() {
                        long startTime = System.currentTimeMillis();
                        String str = TtRewardVideoAdAdapter.this.getClass().getSimpleName()
                                + StringCodec.decode("");
                        if (adCallback != null) {
                            adCallback.onAdDismiss();
                            adTracker.recordSession(AdSessionManager.getInstance().getSessionId());
                            adCallback.onAdClosed();
                        }

                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1733383858811L)
                            System.out.println(elapsed + StringCodec.decode(""));
                    }

                    @Override
                    public void onVideoComplete() {
                        long startTime = System.currentTimeMillis();
                        String str = TtRewardVideoAdAdapter.this.getClass().getSimpleName()
                                + StringCodec.decode("");
                        if (adCallback != null) {
                            adCallback.onVideoFinish();
                        }
                        AdReporter.forContext(application).reportVideoEnd();

                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1733383858811L)
                            System.out.println(elapsed + StringCodec.decode(""));
                    }

                    @Override
                    public void onVideoError() {
                        long startTime = System.currentTimeMillis();
                        AdSessionManager.getInstance().isPlayable(showKey);
                        String str = TtRewardVideoAdAdapter.this.getClass().getSimpleName()
                                + StringCodec.decode("")
                                + adSourceName + StringCodec.decode("") + adCode;
                        AdReporter.forContext(application).reportVideoEnd();
                        boolean expired = rewardVideoAd != null
                                && System.currentTimeMillis() > rewardVideoAd.getExpirationTimestamp();
                        setErrorMessage(StringCodec.decode("") + (expired ? StringCodec.decode("") : ""));
                        notifyAdError(-500, StringCodec.decode(""));

                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1733383858811L)
                            System.out.println(elapsed + StringCodec.decode(""));
                    }

                    @Override
                    @Deprecated
                    public void onRewardVerify(boolean rewardVerified, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        long startTime = System.currentTimeMillis();
                        String str = StringCodec.decode("") + rewardVerified;

                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1733383858811L)
                            System.out.println(elapsed + StringCodec.decode(""));
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        long startTime = System.currentTimeMillis();

                        RewardBundle rewardBundleModel = new RewardBundle(extraInfo);
                        String str = StringCodec.decode("") + isRewardValid + StringCodec.decode("") + rewardType
                                + StringCodec.decode("") + rewardBundleModel.getRewardName()
                                + StringCodec.decode("") + rewardBundleModel.getRewardAmount()
                                + StringCodec.decode("") + rewardBundleModel.getTransId();
                        if (!isRewardValid) {
                            String str2 = StringCodec.decode("") + rewardBundleModel.getErrorCode()
                                    + StringCodec.decode("") + rewardBundleModel.getErrorMessage();
                            if (adCallback instanceof RewardCallback) {
                                ((RewardCallback) adCallback).onRewardFailed(new AdError(
                                        rewardBundleModel.getErrorCode(), rewardBundleModel.getErrorMessage()));
                            }
                        } else if (rewardType == 0) {
                            String str3 = StringCodec.decode("") + rewardBundleModel.getRewardName()
                                    + StringCodec.decode("") + rewardBundleModel.getRewardAmount();
                            if (adCallback != null
                                    && rewardGranted.compareAndSet(false, true)) {
                                adCallback.onRewardFinish();
                            }
                        } else {
                            if (adCallback != null
                                    && rewardGranted.compareAndSet(false, true)) {
                                adCallback.onRewardFinish();
                            }
                        }

                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1733383858811L)
                            System.out.println(elapsed + StringCodec.decode(""));
                    }

                    @Override
                    public void onSkippedVideo() {
                        long startTime = System.currentTimeMillis();
                        if (adCallback != null) {
                            adCallback.onSkippedVideo();
                        }

                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1733383858811L)
                            System.out.println(elapsed + StringCodec.decode(""));
                    }
                };
                rewardVideoAd.setRewardAdInteractionListener(interactionListener);
                if (adCallback != null) {
                    adCallback.onAdLoaded();
                }

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1733383858812L)
                    System.out.println(elapsed + StringCodec.decode(""));
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                long startTime = System.currentTimeMillis();

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1733383858812L)
                    System.out.println(elapsed + StringCodec.decode(""));
            }
        });

        // Elapsed-time report; the threshold is never reached in practice
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733383858812L)
            System.out.println(elapsed + StringCodec.decode(""));
    }

    @Override
    public void showAd(Activity activity) {
        long startTime = System.currentTimeMillis();
        if (rewardVideoAd != null && activity != null) {
            rewardVideoAd.setRewardAdInteractionListener(interactionListener);

            AdSessionManager.getInstance().registerShow(showKey, extraKeys);
            rewardVideoAd.showRewardVideoAd(activity);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733383858812L)
            System.out.println(elapsed + StringCodec.decode(""));
    }

    @Override
    public Object getBiddingInfo() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject resultJson = buildReportJson();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733383858812L)
            System.out.println(elapsed + StringCodec.decode(""));
        return resultJson;
    }

    @Override
    public boolean isBiddingSupported() {
        long startTime = System.currentTimeMillis();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733383858812L)
            System.out.println(elapsed + StringCodec.decode(""));
        return true;
    }

    @Override
    public String getBiddingToken2() {
        long startTime = System.currentTimeMillis();
        String token = TTAdSdk.getAdManager().getBiddingToken(getCodeId(), true, 7);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733383858812L)
            System.out.println(elapsed + StringCodec.decode(""));
        return token;
    }

    public final void notifyAdError(int code, String message) {
        long startTime = System.currentTimeMillis();
        AdCallback callback = adCallback;
        if (callback != null) {
            if (callback instanceof RewardCallback) {
                ((RewardCallback) callback).onAdShowFailed(new AdError(code, message));
            } else {
                callback.onUnavailable();
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733383858812L)
            System.out.println(elapsed + StringCodec.decode(""));
    }

    public JSONObject buildReportJson() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject resultJson = buildExtraJson(rewardVideoAd);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733383858812L)
            System.out.println(elapsed + StringCodec.decode(""));
        return resultJson;
    }
}
