/*
 * Wraps the extra Bundle that comes with a reward and reads the reward and error fields from it
 * using TTRewardVideoAd's REWARD_EXTRA_KEY constants.
 */
package unnamed;

import android.os.Bundle;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/** Reads the extra info that comes with a reward. */
public class RewardBundle {
    private final Bundle extra;

    public RewardBundle(Bundle extra) {
        // A null extra becomes an empty Bundle, so no getter meets a null: absent strings read as
        // null and absent ints as 0.
        this.extra = extra == null ? new Bundle() : extra;
    }

    public String getRewardName() {
        return extra.getString(TTRewardVideoAd.REWARD_EXTRA_KEY_REWARD_NAME);
    }

    public int getRewardAmount() {
        return extra.getInt(TTRewardVideoAd.REWARD_EXTRA_KEY_REWARD_AMOUNT);
    }

    public String getTransId() {
        return extra.getString(TTRewardVideoAd.REWARD_EXTRA_KEY_TRANS_ID);
    }

    public int getErrorCode() {
        return extra.getInt(TTRewardVideoAd.REWARD_EXTRA_KEY_ERROR_CODE);
    }

    public String getErrorMessage() {
        return extra.getString(TTRewardVideoAd.REWARD_EXTRA_KEY_ERROR_MSG);
    }
}
