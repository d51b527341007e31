package com.welvoza.amploc.room.bean

/** A place from the input tips or the search history. */
data class AMapTip(
    val name: String,
    val address: String?,
    val poiId: String,
    val latitude: Double,
    val longitude: Double,
)
