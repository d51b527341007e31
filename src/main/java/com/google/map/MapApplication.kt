/*
 * Initialises the utility library and the router when the process starts, before any screen routes
 * or calls Utils.getApp().
 */
package com.google.map

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils

class MapApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        ARouter.init(this)
    }
}
