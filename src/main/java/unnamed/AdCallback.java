/*
 * Ad adapters report their lifecycle through this interface. Implementers override only the events
 * they use, as AdLoadingActivity does with load, reward, close and failure.
 */
package unnamed;

/** What an ad adapter reports; each event defaults to nothing. */
public interface AdCallback {
    default void onAdLoaded() {}

    default void onAdFailed(String message) {}

    default void onAdShowed() {}

    default void onAdClicked() {}

    default void onVideoFinish() {}

    default void onRewardFinish() {}

    default void onSkippedVideo() {}

    default void onAdDismiss() {}

    default void onAdClosed() {}

    default void onUnavailable() {}
}
