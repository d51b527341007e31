/*
 * Sits between a routed request and a reward video. It builds a TtRewardVideoAdAdapter with itself
 * as the callback, loads the ad and shows it once loaded. The reward then becomes a red packet
 * claim or a navigation page, chosen by the style extra. A close, a load failure, a show failure
 * and an unavailable ad each finish the screen.
 */
package com.google.map

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.air.stepaward.base.bean.MapLng
import com.alibaba.android.arouter.facade.annotation.Route
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Poi
import com.amap.api.navi.AmapNaviPage
import com.amap.api.navi.AmapNaviParams
import com.amap.api.navi.AmapNaviType
import com.amap.api.navi.AmapPageType
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean
import unnamed.AdError
import unnamed.AdRequestParams
import unnamed.AdSlot
import unnamed.RedPacketStore
import unnamed.RewardCallback
import unnamed.TtRewardVideoAdAdapter

/**
 * Plays the reward video and acts on its reward: style "4" claims today's red packet, style "5"
 * opens the navigation page for mapLng. Closes when the ad closes or fails.
 */
@Route(path = "/loading/AdLoadingActivity")
class AdLoadingActivity : AppCompatActivity(), RewardCallback {
    private lateinit var adAdapter: TtRewardVideoAdAdapter
    /**
     * Read from the intent on each use. A missing extra becomes an empty string, which matches
     * neither reward branch.
     */
    private val style get() = intent.getStringExtra("style") ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val redPacketValue = intent.getStringExtra("redPacketValue").orEmpty()
        // While the ad loads, the only content is a loading label followed by the passed value; a
        // missing value adds nothing after the label.
        setContentView(TextView(this).apply { text = "广告加载中… $redPacketValue" })
        // The activity is both the context and the callback, so load, reward and close events come
        // back to the overrides below. The slot id carries the style: style 4 gives reward_4.
        adAdapter = TtRewardVideoAdAdapter(
            this, AdRequestParams(REWARD_CODE_ID, "csj"), PositionConfigBean.PositionConfigItem(REWARD_VIDEO),
            this, AdSlot("reward_$style"), "红包激励视频"
        )
        adAdapter.loadAd()
    }

    /**
     * The ad is shown only after it has loaded, with this activity as the host.
     */
    override fun onAdLoaded() = adAdapter.showAd(this)

    override fun onRewardFinish() {
        // Any other style, including an empty one, plays the video but takes no reward action.
        when (style) {
            "4" -> RedPacketStore.recordClaim()
            "5" -> (intent.getSerializableExtra("mapLng") as? MapLng)?.let { openNavigation(it) }
        }
    }

    private fun openNavigation(mapLng: MapLng) {
        // naviType 2 gives a walk and 3 a ride; 1 or any other value gives a drive.
        val type = when (mapLng.naviType) {
            2 -> AmapNaviType.WALK
            3 -> AmapNaviType.RIDE
            else -> AmapNaviType.DRIVER
        }
        // Only the coordinates are filled in on the start and end Poi; their names and ids are
        // empty strings.
        val params = AmapNaviParams(
            Poi("", LatLng(mapLng.startLatitude, mapLng.startLongitude), ""), null,
            Poi("", LatLng(mapLng.endLatitude, mapLng.endLongitude), ""), type, AmapPageType.NAVI
        )
        // Uses the application context rather than this activity, which finishes once the ad
        // closes.
        AmapNaviPage.getInstance().showRouteActivity(applicationContext, params, null)
    }

    /**
     * Closing the ad only ends this screen; the reward step runs from onRewardFinish.
     */
    override fun onAdClosed() = finish()

    override fun onAdFailed(message: String?) = finish()

    override fun onAdShowFailed(error: AdError?) = finish()

    override fun onUnavailable() = finish()

    companion object {
        // Sent as the code id in AdRequestParams, together with the source name csj.
        const val REWARD_CODE_ID = "reward_video_map"
        const val REWARD_VIDEO = 5
    }
}
