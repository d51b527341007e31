/*
 * On first creation, adds MapFragment under the content view, tagged map.
 */
package com.google.map

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** The launcher: hosts the map tab. */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second map.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, MapFragment(), "map").commitNow()
        }
    }
}
