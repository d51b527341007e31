/*
 * A base for one source's adapter. The constructor fixes the source name, code id, slot, position
 * and callback. Subclasses implement load, show and bidding, and use the helpers here to reach the
 * SDK, keep media extras and report errors. reportErrorMessage stores the message and passes it
 * straight to the callback's onAdFailed.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;
import java.util.Map;
import org.json.JSONObject;

/** One ad source's adapter for one ad position: loads and shows the ad and reports to the callback. */
public abstract class BaseAdAdapter {
    protected final Application application;
    protected final PositionConfigBean.PositionConfigItem positionConfigItem;
    protected final AdCallback adCallback;
    protected final AdSlot adSlot;
    protected final String adPositionName;
    protected final String adSourceName;
    protected final String adCode;
    /**
     * One tracker per adapter, so each record id belongs to a single adapter instance.
     */
    protected final AdTracker adTracker = new AdTracker();
    /**
     * Null until a subclass sets it, and null again after releaseAd, so buildExtraJson then starts
     * from an empty object.
     */
    private Map<String, Object> mediaExtraInfo;
    private String errorMessage;

    public BaseAdAdapter(Context context, AdRequestParams params, PositionConfigBean.PositionConfigItem positionConfigItem,
                         AdCallback callback, AdSlot adSlot, String adPositionName) {
        // Keeps only the application context, not the activity passed in. The cast expects that
        // context to be an Application.
        this.application = (Application) context.getApplicationContext();
        this.positionConfigItem = positionConfigItem;
        this.adCallback = callback;
        this.adSlot = adSlot;
        this.adPositionName = adPositionName;
        this.adSourceName = params.sourceName;
        this.adCode = params.codeId;
    }

    public abstract void loadAd();

    public abstract void showAd(Activity activity);

    public abstract Object getBiddingInfo() throws Throwable;

    public abstract boolean isBiddingSupported();

    public abstract String getBiddingToken2();

    protected TTAdNative getAdNative() {
        // Creates a new TTAdNative from the application on every call.
        return TTAdSdk.getAdManager().createAdNative(application);
    }

    protected String getCodeId() {
        return adCode;
    }

    protected void setMediaExtraInfo(Map<String, Object> mediaExtraInfo) {
        this.mediaExtraInfo = mediaExtraInfo;
    }

    /** Drops what the loaded ad left behind. */
    protected void releaseAd() {
        mediaExtraInfo = null;
    }

    protected void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    protected void reportErrorMessage(String message) {
        setErrorMessage(message);
        // A null callback is allowed, and the message is still stored.
        if (adCallback != null) adCallback.onAdFailed(errorMessage);
    }

    /** The ad's media extra and expiry, for bidding. */
    protected JSONObject buildExtraJson(TTRewardVideoAd ad) throws Throwable {
        // Copies the extras into a new JSON object, so later puts do not change the map.
        JSONObject json = mediaExtraInfo == null ? new JSONObject() : new JSONObject(mediaExtraInfo);
        // A null ad leaves out expiration; with no extras either, the result is {}.
        if (ad != null) json.put("expiration", ad.getExpirationTimestamp());
        return json;
    }
}
