/*
 * Takes a keyword and asks AMapInputTipsHelper for tips in the current fix's area code. Unusable
 * places are filtered out and the rest are listed. Picking one stores it in SearchHistory, routes
 * to the route screen with its point and name, and then finishes this screen.
 */
package com.google.map

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.navi.model.NaviLatLng
import com.blankj.utilcode.util.ToastUtils
import com.welvoza.amploc.AMapInputTipsHelper
import unnamed.LocationHolder
import unnamed.Logger
import unnamed.SearchHistory

/** Place search: a picked place is saved to the history and planned as the route's destination. */
@Route(path = "/map/SearchActivity")
class SearchActivity : AppCompatActivity() {
    /**
     * The adapter's list is replaced on each search, and click positions index into that list.
     */
    private val resultAdapter = HistoryAdapter(R.layout.q_item_search)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        val keywordView = findViewById<EditText>(R.id.edtKeyword)
        val emptyView = findViewById<View>(R.id.searchEmptyView)
        findViewById<RecyclerView>(R.id.rvSearch).apply {
            layoutManager = LinearLayoutManager(this@SearchActivity)
            adapter = resultAdapter
        }
        findViewById<View>(R.id.tvSearch).setOnClickListener {
            // Blank input trims to empty and is refused with a toast; for example, "  " never
            // reaches the request.
            val keyword = Logger.format(keywordView.text.toString())
            if (keyword.isEmpty()) {
                ToastUtils.showShort("请输入搜索关键词")
                return@setOnClickListener
            }
            // When the cached fix has no adCode, an empty string is sent as the city.
            AMapInputTipsHelper.requestTips(keyword, LocationHolder.getLocation().adCode ?: "") { data ->
                // As on the route screen: only places with a POI id and positive coordinates.
                val places = data.filter { it.poiId.isNotEmpty() && it.latitude > 0 && it.longitude > 0 }
                // The helper maps tips without a point to 0, 0, so the positive-coordinate check
                // drops them along with tips that have no POI id.
                resultAdapter.setList(places)
                // The empty view also shows after a failed request, because the helper then
                // returns no tips.
                emptyView.visibility = if (places.isEmpty()) View.VISIBLE else View.GONE
            }
        }
        resultAdapter.setOnItemClickListener { _, _, position ->
            val place = resultAdapter.data[position]
            // Saved before routing, so the history keeps the place even though this screen
            // finishes.
            SearchHistory.save(place)
            // The destination travels under the keys endLatlng (a NaviLatLng) and destName.
            ARouter.getInstance().build("/map/RouteActivity")
                .withParcelable("endLatlng", NaviLatLng(place.latitude, place.longitude))
                .withString("destName", place.name)
                .navigation()
            // Finishing removes the search screen from the back stack, so going back from the
            // route screen skips it.
            finish()
        }
    }
}
