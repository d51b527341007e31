/*
 * A static cache of one AMapLocation. It starts as an empty location with the provider name cache
 * and is replaced by writing to the public field.
 */
package unnamed;

import com.amap.api.location.AMapLocation;

/** The last good fix; latitude 0 means no fix yet. */
public final class LocationHolder {
    public static AMapLocation location = new AMapLocation("cache");

    private LocationHolder() {}

    public static AMapLocation getLocation() {
        return location;
    }
}
