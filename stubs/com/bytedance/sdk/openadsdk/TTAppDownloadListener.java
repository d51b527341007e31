/* Stand-in for the Pangle ad SDK's app download listener; a reward video here has no app to download. */
package com.bytedance.sdk.openadsdk;

/**
 * Empty here, while Pangle's interface declares download progress callbacks.
 */
public interface TTAppDownloadListener {
}
