/*
 * Wraps the AMap input tips query in a callback: one query per call, answered through the SDK
 * listener with plain AMapTip values.
 */
package com.welvoza.amploc

import com.amap.api.services.help.Inputtips
import com.amap.api.services.help.InputtipsQuery
import com.blankj.utilcode.util.Utils
import com.welvoza.amploc.room.bean.AMapTip

object AMapInputTipsHelper {
    /** Input tips for the keyword as AMapTips; a tip without a point gets 0, 0; a failed request none. */
    fun requestTips(keyword: String, city: String, callback: (List<AMapTip>) -> Unit) {
        val inputtips = Inputtips(Utils.getApp(), InputtipsQuery(keyword, city))
        // Any code other than SUCCESS yields an empty list, so callers cannot tell a failure apart
        // from no matches.
        inputtips.setInputtipsListener { tips, code ->
            callback(if (code != Inputtips.SUCCESS) emptyList() else tips.map {
                // A null poiID becomes an empty string, which SearchActivity's filter then
                // rejects.
                AMapTip(it.name, it.address, it.poiID ?: "", it.point?.latitude ?: 0.0, it.point?.longitude ?: 0.0)
            })
        }
        // Returns at once; the callback runs later, from the listener.
        inputtips.requestInputtipsAsyn()
    }
}
