/*
 * Writes ad show and video-end events to the log under the tag AdReporter, each prefixed with the
 * app's package name.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

/** Reports ad events to the log (the ad statistics service is not part of this app). */
public final class AdReporter {
    private final String packageName;

    /**
     * Keeps only the package name, not the context.
     */
    private AdReporter(Context context) {
        packageName = context.getPackageName();
    }

    /**
     * Builds a new reporter on each call; there is no shared instance.
     */
    public static AdReporter forContext(Context context) {
        return new AdReporter(context);
    }

    public void reportShow(String slotId) {
        Log.i("AdReporter", packageName + " show " + slotId);
    }

    public void reportVideoEnd() {
        Log.i("AdReporter", packageName + " video end");
    }
}
