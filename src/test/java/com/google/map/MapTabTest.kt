/*
 * Robolectric tests of the map tab: camera and markers following fixes and zoom buttons, the
 * permission path, buttons that open other screens, the time-setting tip, the navigation
 * red-packet dialog and restricted mode. Each test starts a fresh MainActivity with startMap,
 * clicks views by id, runs the main looper with idle and reads the AMap camera, markers, started
 * intents, fragment tags or toasts.
 */
package com.google.map

import android.Manifest
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import androidx.fragment.app.DialogFragment
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.RedPacketStore

@RunWith(RobolectricTestRunner::class)
class MapTabTest : TestSupport() {
    @Test
    fun locateCentresOnFixAtZoom17WithMarkerAndZoomButtonsStep() {
        grantLocation()
        val tab = startMap()
        // With permission granted and no fix yet, the tab already shows one marker.
        assertEquals(1, tab.map.mapScreenMarkers.size)
        tab.view(R.id.locateButton).performClick()
        simulateFix(39.9, 116.4)
        idle(100)
        assertEquals(17f, tab.map.cameraPosition.zoom)
        assertEquals(39.9, tab.map.cameraPosition.target.latitude, 1e-9)
        val markers = tab.map.mapScreenMarkers
        // Still one marker, now at the fix: the fix moves that marker rather than adding another.
        assertEquals(1, markers.size)
        assertEquals(116.4, markers[0].position.longitude, 1e-9)

        tab.view(R.id.zoomInButton).performClick()
        // Each zoom button changes the zoom by one level: one zoom-in from 17 gives 18, then two
        // zoom-outs give 16.
        assertEquals(18f, tab.map.cameraPosition.zoom)
        tab.view(R.id.zoomOutButton).performClick()
        tab.view(R.id.zoomOutButton).performClick()
        assertEquals(16f, tab.map.cameraPosition.zoom)
    }

    @Test
    fun fixWithErrorCodeIsIgnoredAndListeningGoesOn() {
        grantLocation()
        val tab = startMap()
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        // With GPS off the location attempt fails, and the camera must stay at the starting zoom
        // 15.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        idle(100)
        assertEquals(15f, tab.map.cameraPosition.zoom)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The earlier failure did not stop listening, so this fix still centres the camera at zoom
        // 17.
        simulateFix(31.2, 121.5)
        idle(100)
        assertEquals(17f, tab.map.cameraPosition.zoom)
    }

    @Test
    fun withoutPermissionLocateOpensPermissionScreenOnly() {
        val tab = startMap()
        assertEquals(View.VISIBLE, tab.view(R.id.permissionTip).visibility)
        // Without permission no marker is drawn, unlike the single marker seen once permission is
        // granted.
        assertEquals(0, tab.map.mapScreenMarkers.size)
        tab.view(R.id.locateButton).performClick()
        assertEquals("LocationPermissionActivity", startedRoute())
        assertEquals(15f, tab.map.cameraPosition.zoom)
        tab.view(R.id.searchBar).performClick()
        assertEquals("LocationPermissionActivity", startedRoute())
    }

    @Test
    fun permissionScreenAnswerReachesMapTab() {
        val tab = startMap()
        val screen = Robolectric.buildActivity(LocationPermissionActivity::class.java).setup().get()
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(screen).lastRequestedPermission.requestedPermissions[0])
        // -1 is PackageManager.PERMISSION_DENIED: a toast is shown and the map tab keeps its
        // permission tip.
        screen.onRequestPermissionsResult(1, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(-1))
        assertEquals("请前往系统设置-开启定位", lastToast())
        assertEquals(View.VISIBLE, tab.view(R.id.permissionTip).visibility)

        grantLocation()
        screen.onRequestPermissionsResult(1, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(0))
        idle(100)
        // The answer given to the other activity reaches the existing tab, which hides its tip and
        // adds its marker, and the permission screen finishes.
        assertEquals(View.GONE, tab.view(R.id.permissionTip).visibility)
        assertEquals(1, tab.map.mapScreenMarkers.size)
        assertEquals(true, screen.isFinishing)
    }

    @Test
    fun searchBarAndRouteButtonOpenTheirScreens() {
        grantLocation()
        val tab = startMap()
        tab.view(R.id.searchBar).performClick()
        assertEquals("SearchActivity", startedRoute())
        tab.view(R.id.routeButton).performClick()
        assertEquals("RouteActivity", startedRoute())
    }

    @Test
    fun timeTipFollowsSixMonthRuleAndIsCheckedOnReturn() {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
            .applicationInfo!!.metaData.putString("CHANNEL", "68")
        // With the CHANNEL meta-data set and claim_time seven months back, the tip stays hidden
        // while the flags preference is unset.
        prefs.edit().putLong("claim_time", monthsAgo(7)).commit()
        assertEquals(View.GONE, startMap().view(R.id.timeSettingTip).visibility)

        prefs.edit().putBoolean("flags", true).commit()
        val tab = startMap()
        assertEquals(View.VISIBLE, tab.view(R.id.timeSettingTip).visibility)
        tab.view(R.id.timeSettingTip).performClick()
        assertEquals(Settings.ACTION_DATE_SETTINGS, nextStarted()!!.action)
        RedPacketStore.lastClaimTime = monthsAgo(6)
        // Pausing and resuming runs the check again, and with the last claim moved to six months
        // back the tip hides.
        tab.onPause()
        tab.onResume()
        assertEquals(View.GONE, tab.view(R.id.timeSettingTip).visibility)
    }

    /**
     * Calendar.add clamps the day of the month, so six months back from a 31st lands on the last
     * day of a shorter month.
     */
    private fun monthsAgo(months: Int) = Calendar.getInstance().apply { add(Calendar.MONTH, -months) }.timeInMillis

    @Test
    fun navigationDialogOnceUntilTabShownAgainAndClaimOpensRewardVideo() {
        val tab = startMap()
        tab.view(R.id.zoomInButton).performClick()
        idle()
        // The first tap on the tab, here a zoom click, shows the dialog under this tag, and the
        // cast fails the test if it is absent.
        val dialog = tab.parentFragmentManager.findFragmentByTag("NavigationRedPackageDialog") as DialogFragment
        dialog.dismiss()
        idle()
        tab.view(R.id.zoomInButton).performClick()
        idle()
        assertNull(tab.parentFragmentManager.findFragmentByTag("NavigationRedPackageDialog"))

        tab.userVisibleHint = false
        // Hiding and then showing the tab lets the next tap show the dialog again.
        tab.userVisibleHint = true
        idle()
        tab.view(R.id.searchBar).performClick()
        idle()
        val again = tab.parentFragmentManager.findFragmentByTag("NavigationRedPackageDialog") as DialogFragment
        // A click on the dialog's root view counts as claiming and starts the reward video screen.
        again.requireView().performClick()
        val ad = nextStarted()!!
        assertEquals("AdLoadingActivity", ad.component!!.shortClassName.substringAfterLast('.'))
        assertEquals("4", ad.getStringExtra("style"))
    }

    @Test
    fun afterRecreationPlusShowsDialogOnNewTab() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // recreate builds a new activity and a new tab, and the dialog must follow the new tab.
        controller.recreate()
        val tab = mapTab(controller.get())
        tab.view(R.id.zoomInButton).performClick()
        idle()
        assertNotNull(tab.parentFragmentManager.findFragmentByTag("NavigationRedPackageDialog"))
    }

    @Test
    fun restrictedHidesBallMarkerAndDialog() {
        // The restricted preference, set before start, hides the unrestricted views, draws no
        // marker despite permission and suppresses the dialog.
        prefs.edit().putBoolean("restricted", true).commit()
        grantLocation()
        val tab = startMap()
        assertEquals(View.GONE, tab.view(R.id.unrestrictedView).visibility)
        assertEquals(0, tab.map.mapScreenMarkers.size)
        tab.view(R.id.zoomInButton).performClick()
        idle()
        assertNull(tab.parentFragmentManager.findFragmentByTag("NavigationRedPackageDialog"))
    }
}
