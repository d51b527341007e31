/* Stand-in for the Pangle ad SDK's ad loader: a reward video loads at once, on the main thread; an empty code id is refused. */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

public class TTAdNative {
    public static final int ERROR_CODE_ID_EMPTY = 40006;

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public void loadRewardVideoAd(String codeId, RewardVideoAdListener listener) {
        // No request is made, and all load callbacks fire in one main-thread post, whereas Pangle
        // fetches the ad over the network first.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (codeId == null || codeId.isEmpty()) {
                listener.onError(ERROR_CODE_ID_EMPTY, "code id is empty");
                return;
            }
            TTRewardVideoAd ad = new TTRewardVideoAd(codeId);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }
}
