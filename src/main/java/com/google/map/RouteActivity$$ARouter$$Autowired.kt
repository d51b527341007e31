/*
 * Copies launch extras into a RouteActivity. inject casts the given object to that activity, which
 * throws for any other type. It then reads the "startLatlng" and "endLatlng" parcelable points and
 * the "destName" string from the activity's intent into the matching fields.
 */
package com.google.map

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.navi.model.NaviLatLng

class `RouteActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        this.serializationService = ARouter.getInstance()
            .navigation<SerializationService?>(SerializationService::class.java)
        val target =
            `object` as RouteActivity
        target.startLatlng =
            target.getIntent().getParcelableExtra<NaviLatLng>("startLatlng")
        target.endLatlng =
            target.getIntent().getParcelableExtra<NaviLatLng>("endLatlng")
        // A missing extra stores null here, replacing the activity's empty-string default for
        // destName.
        target.destName = target.getIntent().getStringExtra("destName")
    }
}
