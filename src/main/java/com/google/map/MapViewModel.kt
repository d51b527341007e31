/*
 * Decides when the map screen should offer the red packet dialog: at most once per loadData, and
 * not once today's packet is claimed.
 */
package com.google.map

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import unnamed.RedPacketState

class MapViewModel : ViewModel() {
    /** Asks for the navigation red packet dialog: once after the map is used, until loadData() runs again. */
    val navigationDialogLiveData = MutableLiveData<Boolean>()
    private var dialogOffered = false

    fun loadData() {
        dialogOffered = false
    }

    fun onCameraChanged() = offerDialog()

    fun onSearchClick() = offerDialog()

    private fun offerDialog() {
        // Camera moves and search clicks both come through here, so the first of them fires the
        // dialog and later ones return early.
        if (dialogOffered || RedPacketState.isClaimed()) return
        dialogOffered = true
        // Setting value requires the main thread.
        navigationDialogLiveData.value = true
    }
}
