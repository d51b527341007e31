/* Stand-in for ARouter's postcard: a route path and the extras to pass along it. */
package com.alibaba.android.arouter.facade;

import android.os.Bundle;
import android.os.Parcelable;
import com.alibaba.android.arouter.launcher.ARouter;
import java.io.Serializable;

/**
 * Keeps only a path and extras, while ARouter's Postcard also carries the route group, flags,
 * timeout and options.
 */
public final class Postcard {
    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withSerializable(String key, Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    public Postcard withParcelable(String key, Parcelable value) {
        extras.putParcelable(key, value);
        return this;
    }

    public Object navigation() {
        return ARouter.getInstance().navigation(this);
    }
}
