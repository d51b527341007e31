/*
 * save rewrites the whole stored JSON array on every call, and getAll parses that string back into
 * AMapTip objects.
 */
package unnamed

import com.welvoza.amploc.room.bean.AMapTip
import org.json.JSONArray
import org.json.JSONObject

/** Picked places, newest first, one row a place, kept in the preferences. */
object SearchHistory {
    fun save(tip: AMapTip) {
        // The new place goes first, then the stored ones minus any with its poiId, so saving B
        // onto [A, B] gives [B, A].
        val rows = JSONArray()
        (listOf(tip) + getAll().filter { it.poiId != tip.poiId }).forEach {
            rows.put(JSONObject().put("name", it.name).put("address", it.address).put("poiId", it.poiId)
                .put("latitude", it.latitude).put("longitude", it.longitude))
        }
        prefs.edit().putString("history", rows.toString()).apply()
    }

    fun getAll(): List<AMapTip> {
        val rows = JSONArray(prefs.getString("history", "[]"))
        return (0 until rows.length()).map { i ->
            val row = rows.getJSONObject(i)
            // A row without name, poiId or a coordinate makes getAll throw JSONException, while a
            // missing address reads as an empty string.
            AMapTip(row.getString("name"), row.optString("address"), row.getString("poiId"),
                row.getDouble("latitude"), row.getDouble("longitude"))
        }
    }
}
