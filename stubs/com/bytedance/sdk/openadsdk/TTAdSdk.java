/* Stand-in for the Pangle ad SDK's entry point (an ad service: plain stand-in, no ad network). */
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
