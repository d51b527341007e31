/* Stand-in for the Pangle ad SDK's manager: makes ad loaders and bidding tokens. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Base64;
import java.nio.charset.StandardCharsets;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }

    /** The token names the code id and ad type it bids for. */
    public String getBiddingToken(String codeId, boolean isExpress, int adType) {
        // The token is only the arguments joined and Base64-encoded, while Pangle's SDK builds its
        // own opaque token.
        String token = codeId + ":" + isExpress + ":" + adType;
        return Base64.encodeToString(token.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
