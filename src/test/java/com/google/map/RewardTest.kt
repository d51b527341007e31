/*
 * Robolectric tests of the red-packet claim on the map tab and of TtRewardVideoAdAdapter. The
 * claim tests click the ball, play the started video by building AdLoadingActivity from its
 * intent, and read the ball label and toasts. The adapter tests call its interaction listener
 * directly and record each callback as a string.
 */
package com.google.map

import android.os.Bundle
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.AdCallback
import unnamed.AdError
import unnamed.AdRequestParams
import unnamed.AdSlot
import unnamed.RedPacketState
import unnamed.RewardCallback
import unnamed.TtRewardVideoAdAdapter

@RunWith(RobolectricTestRunner::class)
class RewardTest : TestSupport() {
    @Test
    fun claimPlaysRewardVideoAndLabelSaysComeBackTomorrow() {
        val tab = startMap()
        tab.view(R.id.redPacketBall).performClick()
        val ad = nextStarted()!!
        assertEquals("4", ad.getStringExtra("style"))
        // The countdown label appears as soon as the video is requested, and a second click in the
        // meantime only shows a toast.
        assertEquals("00:59后领取", tab.text(R.id.redPacketText))
        tab.view(R.id.redPacketBall).performClick()
        assertEquals("请稍后再试", lastToast())

        val video = Robolectric.buildActivity(AdLoadingActivity::class.java, ad).setup().get()
        idle()
        // Setting up the video screen and idling completes the reward, records the claim and
        // finishes that screen.
        assertEquals(true, RedPacketState.isClaimed())
        assertEquals(true, video.isFinishing)
        tab.userVisibleHint = false
        // Hiding and showing the tab refreshes the label, which then keeps the claimed text a
        // second later, so no countdown is left running.
        tab.userVisibleHint = true
        idle()
        assertEquals("明日再来", tab.text(R.id.redPacketText))
        idle(1000)
        assertEquals("明日再来", tab.text(R.id.redPacketText))
        tab.view(R.id.redPacketBall).performClick()
        assertEquals("奖励已领完请明日再来", lastToast())

        // The claimed state outlives this tab: a new map tab starts with the claimed label.
        assertEquals("明日再来", startMap().text(R.id.redPacketText))
    }

    @Test
    fun countdownRunsOutBackToClaim() {
        val tab = startMap()
        tab.view(R.id.redPacketBall).performClick()
        idle(2_000)
        // Two seconds in, the label still reads 00:5x but is no longer 00:59, so it ticks while
        // the tab sits idle.
        assertEquals(true, tab.text(R.id.redPacketText).run { startsWith("00:5") && this != "00:59后领取" })
        // One more minute runs the countdown out, and the ball offers the claim again.
        idle(60_000)
        assertEquals("点击领取", tab.text(R.id.redPacketText))
    }

    private class Recorder(val events: MutableList<String>) : RewardCallback {
        override fun onAdLoaded() { events += "loaded" }
        override fun onAdFailed(message: String?) { events += "failed $message" }
        override fun onRewardFinish() { events += "reward" }
        override fun onRewardFailed(error: AdError) { events += "rewardFailed ${error.code} ${error.message}" }
        override fun onAdShowFailed(error: AdError) { events += "showFailed ${error.code}" }
    }

    /**
     * Loads an adapter for the code id with the csj source, then idles so the load callbacks have
     * run before the test goes on.
     */
    private fun loaded(codeId: String, callback: AdCallback) =
        TtRewardVideoAdAdapter(app, AdRequestParams(codeId, "csj"), PositionConfigBean.PositionConfigItem(5),
            callback, AdSlot("test"), "test").also { it.loadAd(); idle() }

    @Test
    fun adapterReportsRewardFailureOnceRewardAndVideoError() {
        val events = mutableListOf<String>()
        val adapter = loaded("code1", Recorder(events))
        val invalid = Bundle().apply {
            putInt(TTRewardVideoAd.REWARD_EXTRA_KEY_ERROR_CODE, 3)
            putString(TTRewardVideoAd.REWARD_EXTRA_KEY_ERROR_MSG, "bad")
        }
        // The failed arrival's code and message come from the bundle's error keys, which gives
        // rewardFailed 3 bad.
        adapter.interactionListener.onRewardArrived(false, 0, invalid)
        adapter.interactionListener.onRewardArrived(true, 0, Bundle())
        // A second successful arrival adds no event, so the reward is reported only once.
        adapter.interactionListener.onRewardArrived(true, 1, Bundle())
        adapter.interactionListener.onVideoError()
        assertEquals(listOf("loaded", "rewardFailed 3 bad", "reward", "showFailed -500"), events)

        var unavailable = 0
        loaded("code1", object : AdCallback {
            override fun onUnavailable() { unavailable++ }
        }).interactionListener.run { onRewardArrived(false, 0, invalid); onVideoError() }
        // A callback without the reward hooks gets onUnavailable only once for the failed reward
        // and the video error together.
        assertEquals(1, unavailable)
    }

    @Test
    fun adapterLoadErrorAndBidding() {
        val events = mutableListOf<String>()
        val failed = loaded("", Recorder(events))
        // An empty code id fails the load, joining the code and the message with no space, and no
        // ad object is kept.
        assertEquals(listOf("failed 40006code id is empty"), events)
        assertEquals(null, failed.rewardVideoAd)

        val adapter = loaded("code1", Recorder(mutableListOf()))
        assertEquals(true, adapter.isBiddingSupported)
        // The token must equal the SDK manager's token for the same code id, asked for with true
        // and 7.
        assertEquals(TTAdSdk.getAdManager().getBiddingToken("code1", true, 7), adapter.biddingToken2)
        assertEquals("code1", (adapter.biddingInfo as JSONObject).getString("code_id"))
    }
}
