/*
 * Stand-in for the Pangle ad SDK's reward video: it "plays" at once when shown and reports show,
 * video end, reward and close to its interaction listener.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class TTRewardVideoAd {
    public static final String REWARD_EXTRA_KEY_REWARD_NAME = "reward_name";
    public static final String REWARD_EXTRA_KEY_REWARD_AMOUNT = "reward_amount";
    public static final String REWARD_EXTRA_KEY_TRANS_ID = "trans_id";
    public static final String REWARD_EXTRA_KEY_ERROR_CODE = "error_code";
    public static final String REWARD_EXTRA_KEY_ERROR_MSG = "error_msg";
    private static final long LIFETIME_MILLIS = 30 * 60 * 1000;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerified, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    private final String codeId;
    private final long loadedAt = System.currentTimeMillis();
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> extra = new HashMap<>();
        extra.put("code_id", codeId);
        extra.put("load_time", loadedAt);
        return extra;
    }

    public long getExpirationTimestamp() {
        return loadedAt + LIFETIME_MILLIS;
    }

    /** A reward video here has no app to download. */
    public void setDownloadListener(TTAppDownloadListener listener) {}

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity is ignored and no video plays, and every callback fires at once in this order,
     * whereas Pangle reports them as the user watches.
     */
    public void showRewardVideoAd(Activity activity) {
        Bundle reward = new Bundle();
        reward.putString(REWARD_EXTRA_KEY_REWARD_NAME, "红包");
        reward.putInt(REWARD_EXTRA_KEY_REWARD_AMOUNT, 1);
        reward.putString(REWARD_EXTRA_KEY_TRANS_ID, UUID.randomUUID().toString());
        listener.onAdShow();
        listener.onVideoComplete();
        // The reward is always verified with amount 1 here, while Pangle reports what its ad
        // server grants.
        listener.onRewardVerify(true, 1, "红包", 0, "");
        listener.onRewardArrived(true, 0, reward);
        listener.onAdClose();
    }
}
