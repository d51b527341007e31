/*
 * A screen with no view of its own. It only asks for location access, hands the result back
 * through ResultBus, then finishes.
 */
package com.google.map

import android.Manifest
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import unnamed.PermissionHelper
import unnamed.ResultBus

/** Asks for location and posts the answer on "PERMISSION_RESULT": 1 granted, 0 not. */
@Route(path = "/map/LocationPermissionActivity")
class LocationPermissionActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The result handler ignores request code 1, so any answer reaches it.
        requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), 1)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Checks the granted state again instead of reading grantResults, so approximate access
        // alone counts as granted. Listeners registered on PERMISSION_RESULT get 1 or 0.
        ResultBus.post("PERMISSION_RESULT", if (PermissionHelper.isGranted()) 1 else 0)
        finish()
    }
}
