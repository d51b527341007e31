/*
 * Starts the app the way the launcher does: it reads the manifest's launch intent, loads that
 * activity class by name, sets it up, prints what the first screen shows, then checks the map
 * tab's starting camera and search bar. It does not extend TestSupport, so no @Before resets the
 * shared static state first.
 */
package com.google.map

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.amap.api.maps.MapView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.LocationHolder

/** The start: the launcher intent from the manifest, as Android starts it; prints the first screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherShowsMapTab() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, launch).setup().get() as FragmentActivity
        shadowOf(Looper.getMainLooper()).idle()

        // single() fails the test unless the activity hosts exactly one fragment.
        val fragment = activity.supportFragmentManager.fragments.single() as MapFragment
        val map = fragment.requireView().findViewById<MapView>(R.id.mapView).map
        println("Screen: ${activity.javaClass.simpleName} with ${fragment.javaClass.simpleName}")
        println("Camera: ${map.cameraPosition.target.latitude}, ${map.cameraPosition.target.longitude} at zoom ${map.cameraPosition.zoom}")
        println("Markers: ${map.mapScreenMarkers.size}")
        printTexts(fragment.requireView())
        assertEquals(15f, map.cameraPosition.zoom)
        // The camera must sit exactly on the latitude LocationHolder holds after start, hence the
        // zero tolerance.
        assertEquals(LocationHolder.location.latitude, map.cameraPosition.target.latitude, 0.0)
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.searchBar).visibility)
    }

    private fun printTexts(view: View) {
        // Invisible and gone views are skipped together with their whole subtree, so only what a
        // user could see is printed.
        if (view.visibility != View.VISIBLE) return
        // Line breaks become " / " so each text stays on one output line.
        if (view is TextView && view.text.isNotEmpty()) println("Text: ${view.text.toString().replace("\n", " / ")}")
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
