/*
 * Keeps the adapter it was built with, so download events can be tied to that ad's adapter.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

/** Download events of an ad's app, tied to the adapter that showed the ad. */
public class AdDownloadListener implements TTAppDownloadListener {
    /**
     * Set once in the constructor.
     */
    private final BaseAdAdapter adapter;

    public AdDownloadListener(BaseAdAdapter adapter) {
        this.adapter = adapter;
    }
}
