package unnamed

import android.content.SharedPreferences
import com.blankj.utilcode.util.Utils

/** The app's own settings and records, in one preferences file. */
internal val prefs: SharedPreferences
    get() = Utils.getApp().getSharedPreferences("map", 0)
