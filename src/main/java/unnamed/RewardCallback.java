/*
 * Adds two failure hooks to AdCallback, both empty by default, so an implementer overrides only
 * the ones it needs.
 */
package unnamed;

/** An AdCallback that also hears why a reward video gave no reward. */
public interface RewardCallback extends AdCallback {
    default void onRewardFailed(AdError error) {}

    default void onAdShowFailed(AdError error) {}
}
