/*
 * Tests extend it and combine its helpers: startMap or mapTab for the screen, grantLocation and
 * simulateFix for location, idle to run posted work, and rows, nextStarted and lastToast to read
 * results.
 */
package com.google.map

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocation
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import unnamed.LocationHolder
import unnamed.RedPacketStore

/** What the tests share: a fresh state, the launcher's map tab, and where a user sees results. */
abstract class TestSupport {
    val app get() = RuntimeEnvironment.getApplication()
    /**
     * Mode 0 is MODE_PRIVATE, and tests seed the app's settings through this file named map.
     */
    val prefs: SharedPreferences get() = app.getSharedPreferences("map", 0)

    @Before
    fun freshState() {
        // Robolectric gives each test a fresh Application but keeps static fields, so the shared
        // location and the last claim time are reset here.
        LocationHolder.location = AMapLocation("cache")
        RedPacketStore.lastClaimTime = 0
    }

    fun grantLocation() = shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * Robolectric's main looper is paused: idleFor moves its clock on by millis and runs whatever
     * falls due, and 0 runs only what is due now.
     */
    fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    fun startMap() = mapTab(Robolectric.buildActivity(MainActivity::class.java).setup().get())

    /** The map tab that the launcher activity hosts, once its first work has run. */
    fun mapTab(activity: FragmentActivity): MapFragment {
        // 100 ms lets the tab's first posted work finish before the lookup by tag.
        idle(100)
        return activity.supportFragmentManager.findFragmentByTag("map") as MapFragment
    }

    fun MapFragment.view(id: Int): View = requireView().findViewById(id)

    fun MapFragment.text(id: Int) = (view(id) as TextView).text.toString()

    val MapFragment.map: AMap get() = (view(R.id.mapView) as MapView).map

    fun simulateFix(latitude: Double, longitude: Double) {
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            time = System.currentTimeMillis()
        }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
    }

    /**
     * Each call consumes one started intent, so the same intent is never returned twice, and it
     * gives null when none remain.
     */
    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    fun startedRoute(): String? = nextStarted()?.component?.className?.substringAfterLast('.')

    /** Lays the screen out, so lists have rows to tap. */
    fun layout(activity: Activity) = activity.window.decorView.run {
        // An exact 1080 by 1920 pass makes RecyclerView create its rows, and rows beyond 1920 px
        // are not created.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    fun rows(activity: Activity, list: RecyclerView): List<View> {
        layout(activity)
        // Only the children laid out on that screen are returned, not every adapter item.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    fun rowNames(activity: Activity, list: RecyclerView) =
        rows(activity, list).map { it.findViewById<TextView>(R.id.tvBusName).text.toString() }

    /**
     * Reads the message view of the latest toast, which is never cleared between calls, and gives
     * null when no toast was shown.
     */
    fun lastToast(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
}
