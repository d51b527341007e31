/*
 * Serializable so AdLoadingActivity can read it back with getSerializableExtra; a naviType other
 * than 2 or 3 opens a drive.
 */
package com.air.stepaward.base.bean

import java.io.Serializable

/** A trip handed to the navigation page: start, end and travel type (1 drive, 2 walk, 3 ride). */
class MapLng : Serializable {
    var startLatitude = 0.0
    var startLongitude = 0.0
    var endLatitude = 0.0
    var endLongitude = 0.0
    var naviType = 1
}
