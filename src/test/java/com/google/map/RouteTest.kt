/*
 * Robolectric tests of the search and route screens: keyword search and history, the start, end
 * and same-point checks, the location and swap buttons, route cards per travel mode, time and
 * distance texts, and starting navigation with or without a reward video. Screens are built from
 * the intents the map tab starts or from hand-made ones. fixAt sets the cached fix directly, while
 * simulateFix sends one through the location manager.
 */
package com.google.map

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocation
import com.amap.api.navi.AMapNavi
import com.amap.api.navi.NaviPageActivity
import com.amap.api.navi.model.AMapCalcRouteResult
import com.amap.api.navi.model.AMapNaviPath
import com.amap.api.navi.model.NaviLatLng
import com.welvoza.amploc.room.bean.AMapTip
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.LocationHolder
import unnamed.SearchHistory

@RunWith(RobolectricTestRunner::class)
class RouteTest : TestSupport() {
    /**
     * A fixed place, used both as a saved history row and, by its coordinates, as the planned end.
     */
    private val station = AMapTip("北京站", "北京市东城区毛家湾胡同甲13号", "P100002", 39.902842, 116.427341)

    private fun fixAt(latitude: Double, longitude: Double) {
        // Writes LocationHolder directly, and the screens read it as the current fix without any
        // location update.
        LocationHolder.location = AMapLocation("gps").apply { this.latitude = latitude; this.longitude = longitude }
    }

    private fun openFromMap(button: Int): Intent {
        // Permission is granted first, so the button opens its real target rather than the
        // permission screen.
        grantLocation()
        startMap().view(button).performClick()
        return nextStarted()!!
    }

    private fun route(intent: Intent = Intent(app, RouteActivity::class.java)) =
        Robolectric.buildActivity(RouteActivity::class.java, intent).setup().get().also { idle(1100) }

    private fun RouteActivity.search(field: TextView, keyword: String) {
        // Focus decides which field, start or end, the search and a picked row fill.
        field.requestFocus()
        field.text = keyword
        binding.tvSearch.performClick()
        idle(600)
    }

    private fun RouteActivity.tap(view: View): String? {
        view.performClick()
        idle()
        // ShadowToast keeps the latest toast of the whole test, so a tap that shows none returns
        // an earlier message.
        return lastToast()
    }

    @Test
    fun searchScreenPickSavesHistoryAndPlansDriveRoute() {
        fixAt(39.9, 116.39)
        val search = Robolectric.buildActivity(SearchActivity::class.java, openFromMap(R.id.searchBar)).setup().get()
        search.findViewById<View>(R.id.tvSearch).performClick()
        assertEquals("请输入搜索关键词", lastToast())
        val list = search.findViewById<RecyclerView>(R.id.rvSearch)
        search.findViewById<TextView>(R.id.edtKeyword).text = "地铁"
        search.findViewById<View>(R.id.tvSearch).performClick()
        idle()
        assertEquals(View.VISIBLE, search.findViewById<View>(R.id.searchEmptyView).visibility)
        search.findViewById<TextView>(R.id.edtKeyword).text = " 公园 "
        search.findViewById<View>(R.id.tvSearch).performClick()
        idle()
        // Spaces around the keyword change nothing: the result is the same two rows a plain search
        // gives on the route screen.
        assertEquals(listOf("朝阳公园", "景山公园"), rowNames(search, list))
        rows(search, list)[0].performClick()

        // Picking a row saves it as the only history entry and also starts the route screen with
        // it as the destination.
        assertEquals("朝阳公园", SearchHistory.getAll().single().name)
        val planned = nextStarted()!!
        assertEquals("朝阳公园", planned.getStringExtra("destName"))
        val screen = route(planned)
        assertEquals("朝阳公园", screen.binding.edtEnd.text.toString())
        // The route screen plans at once in drive mode and shows three route cards.
        assertEquals(3, screen.binding.rvRoute.adapter!!.itemCount)
        assertEquals(View.VISIBLE, screen.binding.routeLayout.visibility)
    }

    @Test
    fun routeButtonOpensRouteScreenWithMyLocationAndEndFocused() {
        val screen = route(openFromMap(R.id.routeButton))
        assertEquals("我的位置", screen.binding.edtStart.text.toString())
        assertEquals(true, screen.binding.edtEnd.hasFocus())
        assertEquals(View.GONE, screen.binding.modeLayout.visibility)
    }

    @Test
    fun tipsAreFilteredAndPickedTipFillsFieldAndHistory() {
        fixAt(39.9, 116.39)
        val screen = route()
        assertEquals("请选择目的地", screen.tap(screen.binding.tvSearch))
        screen.search(screen.binding.edtEnd, "公园")
        assertEquals(View.VISIBLE, screen.binding.searchLayout.visibility)
        assertEquals(listOf("朝阳公园", "景山公园"), rowNames(screen, screen.binding.rvSearch))
        screen.search(screen.binding.edtEnd, "地铁")
        assertEquals(View.VISIBLE, screen.binding.searchEmptyView.visibility)
        // A keyword with an unclosed parenthesis still matches, and only the one tip that contains
        // it.
        screen.search(screen.binding.edtEnd, "机场(T3")
        assertEquals(listOf("首都国际机场(T3航站楼)"), rowNames(screen, screen.binding.rvSearch))
        screen.search(screen.binding.edtEnd, "北京站")
        rows(screen, screen.binding.rvSearch)[0].performClick()
        assertEquals("北京站", screen.binding.edtEnd.text.toString())
        // Once a tip is picked, the button shows the confirm label and the pick joins the history
        // list.
        assertEquals("确定", screen.binding.tvSearch.text.toString())
        assertEquals(listOf("北京站"), rowNames(screen, screen.binding.rvHistory))
        assertEquals(View.GONE, screen.binding.historyEmptyView.visibility)

        screen.binding.edtStart.requestFocus()
        screen.binding.edtStart.setText("")
        // An emptied start field fails confirmation with its own toast, which differs from the one
        // in the no-fix case.
        assertEquals("请选择起点", screen.tap(screen.binding.tvSearch))
    }

    @Test
    fun confirmChecksStartThenEndThenSamePoint() {
        SearchHistory.save(station)
        val noFix = route()
        rows(noFix, noFix.binding.rvHistory)[0].performClick()
        assertEquals("北京站", noFix.binding.edtEnd.text.toString())
        // Start is checked first: without permission and with only freshState's placeholder
        // location, confirmation fails on the start, though the end is filled.
        assertEquals("起点不能为空", noFix.tap(noFix.binding.tvSearch))

        grantLocation()
        val noEnd = route()
        noEnd.binding.edtStart.requestFocus()
        noEnd.binding.ivLocation.performClick()
        simulateFix(39.9, 116.39)
        idle()
        // With a live fix as start and no end, the end check is the one that fails.
        assertEquals("目的地不能为空", noEnd.tap(noEnd.binding.tvSearch))

        fixAt(station.latitude, station.longitude)
        val same = route()
        rows(same, same.binding.rvHistory)[0].performClick()
        // A cached fix exactly at the destination's coordinates fails the same-point check, and no
        // route is shown.
        assertEquals("起点和目的地不能相同", same.tap(same.binding.tvSearch))
        assertEquals(View.GONE, same.binding.routeLayout.visibility)
    }

    @Test
    fun locationButtonFillsCurrentFieldAndSwapExchanges() {
        grantLocation()
        fixAt(39.9, 116.39)
        SearchHistory.save(station)
        val screen = route()
        rows(screen, screen.binding.rvHistory)[0].performClick()
        screen.binding.edtStart.requestFocus()
        // With the start field focused, the location button fills it with the my-location label
        // and the new fix.
        screen.binding.ivLocation.performClick()
        simulateFix(39.95, 116.3)
        idle()
        assertEquals("我的位置", screen.binding.edtStart.text.toString())
        screen.tap(screen.binding.tvSearch)
        val markers = screen.binding.mapView.map.mapScreenMarkers
        // The start marker takes the fresh fix at 39.95, not the 39.9 cached by fixAt.
        assertEquals(listOf(39.95, station.latitude), markers.map { it.position.latitude })

        screen.binding.ivSwap.performClick()
        assertEquals("北京站", screen.binding.edtStart.text.toString())
        assertEquals("我的位置", screen.binding.edtEnd.text.toString())
        // The swap exchanges the texts and the marker positions: the first marker now sits at the
        // station and the second at the fix.
        assertEquals(listOf(station.latitude, 39.95), markers.map { it.position.latitude })
    }

    private fun plannedToStation(latitude: Double = station.latitude, longitude: Double = station.longitude): RouteActivity {
        fixAt(39.9, 116.39)
        // The destName and endLatlng extras make the screen plan straight to that point from the
        // cached fix at 39.9, 116.39.
        return route(Intent(app, RouteActivity::class.java).putExtra("destName", "北京站")
            .putExtra("endLatlng", NaviLatLng(latitude, longitude)))
    }

    @Test
    fun driveShowsCardsAndTappedCardIsSelectedWalkShowsOneRoute() {
        val screen = plannedToStation()
        assertEquals(true, screen.binding.tvDrive.isSelected)
        val cards = rows(screen, screen.binding.rvRoute)
        assertEquals(listOf("推荐", "距离最短", "时间最短"), cards.map { it.findViewById<TextView>(R.id.tv_desc).text.toString() })
        // Only the first card starts selected, and tapping another card moves the selection to it.
        assertEquals(listOf(true, false, false), cards.map { it.findViewById<View>(R.id.rl_content).isSelected })
        cards[2].performClick()
        assertEquals(listOf(false, false, true), rows(screen, screen.binding.rvRoute).map { it.findViewById<View>(R.id.rl_content).isSelected })

        screen.tap(screen.binding.tvWalk)
        assertEquals(View.VISIBLE, screen.binding.singleRouteLayout.visibility)
        // Walk mode shows one route summary in place of the card list, and this trip of about 3.2
        // km straight-line is given in kilometres.
        assertEquals(View.GONE, screen.binding.rvRoute.visibility)
        assertEquals(true, screen.binding.tvRouteInfo.text.endsWith(" 公里"))
    }

    @Test
    fun tooFarSwitchesToDriveOtherFailureShowsCode() {
        val screen = plannedToStation(31.249442, 121.455709)
        // A ride to a destination this far away is refused with a toast, and the screen falls back
        // to drive mode, planned again with three cards.
        assertEquals("路线距离太远，请选择其他出行方式", screen.tap(screen.binding.tvRide))
        idle()
        assertEquals(true, screen.binding.tvDrive.isSelected)
        assertEquals(3, screen.binding.rvRoute.adapter!!.itemCount)

        screen.onCalculateRouteFailure(AMapCalcRouteResult(5, IntArray(0)))
        // Other failures add the error code in parentheses to the toast.
        assertEquals("路线计算失败，请重试(5)", lastToast())
    }

    @Test
    fun timeAndDistanceTexts() {
        val screen = plannedToStation()
        val paths = AMapNavi.getInstance(app).naviPaths
        // Replaces paths 1 and 2 in the shared navi map; going by the expected texts, 1500 and 800
        // are metres and 3700 and 3600 are seconds.
        paths[1] = AMapNaviPath(1500, 3700, "a")
        paths[2] = AMapNaviPath(800, 3600, "b")
        screen.onCalculateRouteSuccess(AMapCalcRouteResult(0, intArrayOf(1)))
        // A single path id fills the summary: 3700 s gives 1 hour 1 minute with the 40 s dropped,
        // and 1500 m gives 1.5 km.
        assertEquals("1小时1分 1.5 公里", screen.binding.tvRouteInfo.text.toString())
        screen.onCalculateRouteSuccess(AMapCalcRouteResult(0, intArrayOf(2)))
        // Exactly 3600 s stays in minutes as 60, and 800 m stays in metres.
        assertEquals("60分钟 800 米", screen.binding.tvRouteInfo.text.toString())
        screen.onCalculateRouteSuccess(AMapCalcRouteResult(0, intArrayOf(1, 2)))
        val cards = rows(screen, screen.binding.rvRoute)
        // Two ids fill one card each, in the order given, with the same formats.
        assertEquals(listOf("1小时1分", "60分钟"), cards.map { it.findViewById<TextView>(R.id.tv_time).text.toString() })
        assertEquals(listOf("1.5 公里", "800 米"), cards.map { it.findViewById<TextView>(R.id.tv_km).text.toString() })
    }

    @Test
    fun startNavigationPlaysRewardVideoThenOpensNavigationPage() {
        val screen = plannedToStation()
        screen.tap(screen.binding.tvRide)
        screen.binding.tvStartNavi.performClick()
        val ad = nextStarted()!!
        // Without the navigation preference, starting navigation first plays a reward video with
        // style 5.
        assertEquals("5", ad.getStringExtra("style"))
        Robolectric.buildActivity(AdLoadingActivity::class.java, ad).setup()
        idle()
        // The navigation page starts only after the video screen completes, with the cached fix as
        // start and the ride mode that was picked.
        val navi = nextStarted()!!
        assertArrayEquals(doubleArrayOf(39.9, 116.39), navi.getDoubleArrayExtra(NaviPageActivity.START), 1e-9)
        assertArrayEquals(doubleArrayOf(station.latitude, station.longitude), navi.getDoubleArrayExtra(NaviPageActivity.END), 1e-9)
        assertEquals("RIDE", navi.getStringExtra(NaviPageActivity.TYPE))
    }

    @Test
    fun startNavigationOpensNavigationPageWhenEnabled() {
        // With the navigation preference set, the navigation page opens directly, with no reward
        // video in between.
        prefs.edit().putBoolean("navigation", true).commit()
        val screen = plannedToStation()
        screen.tap(screen.binding.tvWalk)
        screen.binding.tvStartNavi.performClick()
        val navi = nextStarted()!!
        assertEquals(NaviPageActivity::class.java.name, navi.component!!.className)
        assertArrayEquals(doubleArrayOf(39.9, 116.39), navi.getDoubleArrayExtra(NaviPageActivity.START), 1e-9)
        assertArrayEquals(doubleArrayOf(station.latitude, station.longitude), navi.getDoubleArrayExtra(NaviPageActivity.END), 1e-9)
        assertEquals("WALK", navi.getStringExtra(NaviPageActivity.TYPE))
    }
}
