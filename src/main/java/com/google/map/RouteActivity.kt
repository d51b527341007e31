/*
 * Lets the user pick a start and an end point, compute routes between them with the AMap
 * navigation SDK, and launch navigation. Typing in either field records which field is active in
 * inputMode and keeps the keyword. Tapping the search button requests input tips, and choosing a
 * tip, a history entry or the current location fills the active field and its point. Once both
 * points are valid, the route panel opens and selectTravelMode resets the markers and point lists
 * and calls calculateRoute, whose result arrives through the AMapNaviListener success or failure
 * callback. Successful routes are drawn as overlays keyed by route id, and selectRoute highlights
 * one of them, while searchEnabled, shared by both text watchers, keeps text set by code from
 * reaching the search UI.
 */
package com.google.map

import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.air.stepaward.base.bean.MapLng
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Poi
import com.amap.api.navi.AMapNavi
import com.amap.api.navi.AMapNaviListener
import com.amap.api.navi.AmapNaviPage
import com.amap.api.navi.AmapNaviParams
import com.amap.api.navi.AmapNaviTheme
import com.amap.api.navi.AmapNaviType
import com.amap.api.navi.AmapPageType
import com.amap.api.navi.model.AMapCalcRouteResult
import com.amap.api.navi.model.AMapLaneInfo
import com.amap.api.navi.model.AMapModelCross
import com.amap.api.navi.model.AMapNaviCameraInfo
import com.amap.api.navi.model.AMapNaviCross
import com.amap.api.navi.model.AMapNaviLocation
import com.amap.api.navi.model.AMapNaviPath
import com.amap.api.navi.model.AMapNaviRouteNotifyData
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo
import com.amap.api.navi.model.AMapServiceAreaInfo
import com.amap.api.navi.model.AimLessModeCongestionInfo
import com.amap.api.navi.model.AimLessModeStat
import com.amap.api.navi.model.NaviInfo
import com.amap.api.navi.model.NaviLatLng
import com.amap.api.navi.view.RouteOverLay
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.blizzard.tool.base.activity.AbstractActivity
import com.blizzard.tool.base.ext.hide
import com.blizzard.tool.base.ext.onClick
import com.blizzard.tool.base.ext.onTap
import com.blizzard.tool.base.ext.show
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.map.databinding.ActivityRouteBinding
import com.welvoza.amploc.AMapInputTipsHelper
import com.welvoza.amploc.room.bean.AMapTip
import java.util.regex.Pattern
import unnamed.Analytics
import unnamed.FeatureConfig
import unnamed.Handler
import unnamed.LocationHolder
import unnamed.LocationManager
import unnamed.Logger
import unnamed.NumberFormatUtils
import unnamed.SearchHistory
import unnamed.StatusBarUtils

@Route(path = "/map/RouteActivity")
class RouteActivity : AbstractActivity<ActivityRouteBinding>(), AMapNaviListener {
    /**
     * 0 means the start field is active and 1 the end field; tip, history and location picks write
     * to the field and point this names.
     */
    var inputMode = 0
    /**
     * Set true by addRouteOverlay and false when a calculation fails.
     */
    var routeReady = false
    /**
     * Obtained in calculateRoute, which also registers this activity as its listener.
     */
    private var aMapNavi: AMapNavi? = null

    /**
     * May arrive as an extra, but initView replaces it with the held current location.
     */
    @JvmField
    @Autowired
    var startLatlng: NaviLatLng? = null

    private var endMarker: Marker? = null
    /**
     * Index into routeOverlays, in key order, of the highlighted route; the route list binds its
     * tag and selected state against it.
     */
    private var selectedRouteIndex = 0
    /**
     * Null until onCreate; every use goes through a safe call.
     */
    private var aMap: AMap? = null

    /**
     * When null at start-up the end field takes focus; otherwise initView opens the route panel at
     * once.
     */
    @JvmField
    @Autowired
    var endLatlng: NaviLatLng? = null

    private var startMarker: Marker? = null

    @JvmField
    @Autowired
    var destName: String? = ""

    /**
     * Latest text typed into either field after Logger.format; both fields share it, it drives the
     * highlight in search results, and it is what the search button queries.
     */
    private var searchKeyword: String = ""

    /** 旅行方式 1 驾车 2 步行 3 骑行 */
    private var travelMode = 1

    /**
     * Single-element lists holding the current start and end; selectTravelMode refills them, and
     * only the drive calculation reads them.
     */
    private val startList = ArrayList<NaviLatLng>()
    private val endList = ArrayList<NaviLatLng>()
    /**
     * When false, the next afterTextChanged of either field sets it back to true and returns
     * before touching the search UI; code sets it just before each setText that should not start a
     * search.
     */
    private var searchEnabled = true
    /**
     * Drawn route overlays keyed by route id; a SparseArray keeps keys in ascending order, so
     * index i of keyAt and valueAt matches position i in the route list.
     */
    private val routeOverlays: SparseArray<RouteOverLay> = SparseArray<RouteOverLay>()
    /**
     * Raised after each selection so the newly selected line gets a higher z-index than lines
     * selected earlier, e.g. 1, then 2.
     */
    private var zIndexCounter = 1
    private val historyAdapter: HistoryAdapter = HistoryAdapter(R.layout.q_item_search_history)
    /**
     * Binds input tips; the name is highlighted with searchKeyword as it is when the row binds.
     */
    private val searchAdapter: BaseQuickAdapter<AMapTip, BaseViewHolder> =
        object : BaseQuickAdapter<AMapTip, BaseViewHolder>(R.layout.q_item_search) {
            protected override fun convert(holder: BaseViewHolder, item: AMapTip) {
                // The address line is hidden or shown on every bind so a recycled row does not
                // keep its earlier state.
                holder.setText(R.id.tvBusInfo, item.address)
                if (item.address.isNullOrEmpty()) {
                    holder.setGone(R.id.tvBusInfo, true)
                } else {
                    holder.setGone(R.id.tvBusInfo, false)
                }

                val name = item.name
                // The keyword is matched as plain text, and every match in the name is coloured for
                // the length of the keyword.
                val matcher = Pattern.compile(Pattern.quote(this@RouteActivity.searchKeyword)).matcher(name)
                val indexList = mutableListOf<Int>()
                while (matcher.find()) indexList.add(matcher.start())
                val spannableString = SpannableString(name)
                // Example: keyword "ab" in the name "abcab" matches at 0 and 3, so characters 0 to
                // 1 and 3 to 4 are coloured.
                for (index in indexList) spannableString.setSpan(
                    ForegroundColorSpan(Color.parseColor("#ff21CA94")),
                    index,
                    index + this@RouteActivity.searchKeyword.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                holder.setText(R.id.tvBusName, spannableString)
            }
        }

    /**
     * Rows show a route's labels, time and distance; the highlight follows selectedRouteIndex, so
     * the list must be rebound after that index changes.
     */
    private val routeAdapter: BaseQuickAdapter<RouteOverLay, BaseViewHolder> =
        object : BaseQuickAdapter<RouteOverLay, BaseViewHolder>(R.layout.q_item_route) {
            protected override fun convert(holder: BaseViewHolder, item: RouteOverLay) {
                // 计算路线时间和距离
                val naviPath: AMapNaviPath = item.getAMapNaviPath()
                // Above 3600 the time becomes hours plus minutes by integer division, e.g. 5400
                // gives "1小时30分" and 7200 gives "2小时0分"; 3600 or less gives whole minutes, e.g.
                // 3600 gives "60分钟".
                val time: String =
                    if (naviPath.getAllTime() > 3600) (naviPath.getAllTime() / 3600).toString() + "小时" + naviPath.getAllTime() % 3600 / 60 + "分" else (naviPath.getAllTime() / 60).toString() + "分钟"
                // Under 1000 the length is shown as is, e.g. 850 gives "850 米"; otherwise it is
                // divided by 1000, e.g. 1500 becomes 1.5, and passed with 1 to
                // NumberFormatUtils.format before " 公里" is appended.
                val distance: String =
                    if (naviPath.getAllLength() < 1000) naviPath.getAllLength()
                        .toString() + " 米" else NumberFormatUtils.format(
                        naviPath.getAllLength() * 1.0 / 1000,
                        1
                    ) + " 公里"
                holder.setText(R.id.tv_desc, naviPath.getLabels())
                holder.setText(R.id.tv_time, time)
                holder.setText(R.id.tv_km, distance)

                val rlContent = holder.getView<RelativeLayout>(R.id.rl_content)
                // The adapter position equals the route's index in routeOverlays because the list
                // is built from valueAt in order, so this marks the route chosen by selectRoute.
                if (holder.getAdapterPosition() == selectedRouteIndex) {
                    holder.setVisible(R.id.iv_tag, true)
                    rlContent.setSelected(true)
                } else {
                    holder.setVisible(R.id.iv_tag, false)
                    rlContent.setSelected(false)
                }
            }
        }
    /**
     * Removed and re-posted with 500 on each keystroke; it only hides the results when the keyword
     * is empty, and the query itself waits for the search button.
     */
    private val searchRunnable = Runnable { this.hideSearchIfKeywordEmpty() }
    /**
     * Posted from onResume to recompute routes for the current mode.
     */
    private val reapplyRunnable = Runnable { this.reapplyTravelMode() }
    /**
     * Kept as one instance so the same listener can be removed after a fix and on destroy.
     */
    private val locationListener = AMapLocationListener { location -> this.onMyLocation(location) }


    override fun createBinding(inflater: LayoutInflater): ActivityRouteBinding {
        return ActivityRouteBinding.inflate(inflater)
    }

    /**
     * Loads history and wires clicks, then attaches text watchers and focus listeners to both
     * fields.
     */
    override fun initListener() {
        loadHistory()
        initClicks()
        // start
        binding.edtStart.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The label is reset to "搜索地点" on every change, including text set by code, which
                // is why the pickers set "确定" only after their setText.
                binding.tvSearch.setText("搜索地点")
                // Text set by code consumes the flag here; typing by the user goes on to the
                // search UI.
                if (!searchEnabled) {
                    searchEnabled = true
                    return
                }
                // Typing marks the start field active and hides the route and mode panels, so
                // selectTravelMode returns early until the panel is shown again.
                inputMode = 0
                show(binding.tvSearch)
                hide(binding.routeLayout)
                hide(binding.modeLayout)
                searchKeyword = Logger.format(s.toString())
                // 去除之前的延时任务
                Handler.removeCallbacks(searchRunnable)
                // 创建延时任务
                Handler.postDelayed(searchRunnable, 500)

            }
        })
        // end
        binding.edtEnd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Same as the start watcher, but marks the end field active.
            override fun afterTextChanged(s: Editable?) {
                binding.tvSearch.setText("搜索地点")
                if (!searchEnabled) {
                    searchEnabled = true
                    return
                }
                inputMode = 1
                show(binding.tvSearch)
                hide(binding.routeLayout)
                hide(binding.modeLayout)
                searchKeyword = Logger.format(s.toString())
                Handler.removeCallbacks(searchRunnable)
                Handler.postDelayed(searchRunnable, 500)

            }
        })
        // Focus alone decides which field later picks fill, even without typing.
        binding.edtStart.onFocusChangeListener = View.OnFocusChangeListener { v: View, hasFocus: Boolean ->
            this.onStartFocusChange(
                v,
                hasFocus
            )
        }
        binding.edtEnd.onFocusChangeListener = View.OnFocusChangeListener { v: View, hasFocus: Boolean ->
            this.onEndFocusChange(
                v,
                hasFocus
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The map view must receive each lifecycle call; the two markers are created once here and
        // only moved later by selectTravelMode.
        binding.mapView.onCreate(savedInstanceState)
        aMap = binding.mapView.map
        startMarker = aMap?.addMarker(createMarkerOptions(R.drawable.start))
        endMarker = aMap?.addMarker(createMarkerOptions(R.drawable.end))
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.mapView.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
        // Reapplies the travel mode after 1000, which recalculates routes only if both points are
        // set and the mode panel is visible.
        Handler.runDelayed(reapplyRunnable, 1000)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.mapView.onDestroy()
        // Detaches from the navi instance and drops the pending search and recalculation tasks and
        // the location listener, so no callback reaches this finished screen.
        aMapNavi?.removeAMapNaviListener(this)
        Handler.removeCallbacks(searchRunnable)
        Handler.removeCallbacks(reapplyRunnable)
        LocationManager.removeListener(locationListener)
    }

    override fun initView() {
        Analytics.track("导航线路页面展示")
        StatusBarUtils.setLightMode(this, false)
        binding.rvHistory.setLayoutManager(LinearLayoutManager(this))
        binding.rvHistory.setAdapter(historyAdapter)
        binding.rvSearch.setLayoutManager(LinearLayoutManager(this))
        binding.rvSearch.setAdapter(searchAdapter)


        // The start field is preset to the held current location, replacing any start point passed
        // in the intent.
        val location = LocationHolder.getLocation()
        binding.edtStart.setText("我的位置")
        startLatlng = NaviLatLng(location.getLatitude(), location.getLongitude())
        if (endLatlng == null) {
            binding.edtEnd.requestFocus()
            inputMode = 1
        } else {
            // With a destination passed in, the end field shows destName, the button becomes "确定",
            // and driving routes are computed at once.
            binding.edtEnd.setText(destName)
            binding.tvSearch.setText("确定")
            showRoutePanel()
        }
    }

    private fun initClicks() {
        onClick(binding.ivBack) { this.finish() }

        onClick(
            binding.ivLocation
        ) {

            // Requests a location fix; onMyLocation fills the active field and then removes the
            // listener.
            LocationManager.startLocation(listener = locationListener)
        }

        // searchEnabled is set false before each setText because each watcher call consumes it
        // once. The points move with their texts, inputMode is flipped, and routes are recomputed
        // for the current mode if the route panel is visible.
        onClick(binding.ivSwap) {
            val startInput = binding.edtStart.getText().toString()
            val originStartPoint = startLatlng
            searchEnabled = false
            binding.edtStart.setText(binding.edtEnd.getText().toString())
            startLatlng = endLatlng
            searchEnabled = false
            binding.edtEnd.setText(startInput)
            // 交换后，输入模式交换到另一个 input
            endLatlng = originStartPoint
            inputMode = if (inputMode == 0) 1 else 0
            // 重新选择上次行程
            selectTravelMode(travelMode)
        }

        // The button's label picks its action: with "搜索地点" it queries tips for the keyword after
        // checking the active field is not empty; otherwise it checks both points and opens the
        // route panel.
        onTap(binding.tvSearch) {
            // 搜索
            if (binding.tvSearch.getText() == "搜索地点") {
                if (binding.edtStart.getText()?.length == 0 && inputMode == 0) {
                    ToastUtils.showLong("请选择起点")
                    return@onTap
                }
                if (binding.edtEnd.getText()?.length == 0 && inputMode == 1) {
                    ToastUtils.showLong("请选择目的地")
                    return@onTap
                }
                searchInputTips(this.searchKeyword)
            } else {
                // A point counts as missing when its field is empty, the point is null, or its
                // latitude is exactly 0.0.
                if (binding.edtStart.getText()?.length == 0
                    || startLatlng == null
                    || startLatlng!!.getLatitude() == 0.0
                ) {
                    ToastUtils.showLong("起点不能为空")
                    return@onTap
                }
                if (binding.edtEnd.getText()?.length == 0
                    || endLatlng == null
                    || endLatlng!!.getLatitude() == 0.0
                ) {
                    ToastUtils.showLong("目的地不能为空")
                    return@onTap
                }
                // Identical coordinates are rejected, e.g. when the same tip is picked for both
                // fields.
                if (startLatlng!!.getLatitude() == endLatlng!!.getLatitude()
                    && startLatlng!!.getLongitude() == endLatlng!!.getLongitude()
                ) {
                    ToastUtils.showLong("起点和目的地不能相同")
                } else {
                    showRoutePanel()
                }
            }
        }


        onClick(binding.tvDrive) { this.selectTravelMode(1) }

        onClick(binding.tvWalk) { this.selectTravelMode(2) }

        onClick(binding.tvRide) { this.selectTravelMode(3) }

        // Needs both points set. With FeatureConfig enabled it opens the SDK's own navigation page
        // with unnamed start and end points, no waypoints and the type for travelMode, falling
        // back to driving for unknown values. Otherwise it routes to the loading screen with the
        // coordinates and mode in a MapLng. Either way the drawn overlays are then removed.
        onClick(
            binding.tvStartNavi,
            l = {
                Analytics.track("点击开始导航")
                if (FeatureConfig.isEnabled()) {
                    val amapNaviPage = AmapNaviPage.getInstance()
                    val naviParams = AmapNaviParams(
                        Poi("", LatLng(startLatlng!!.latitude, startLatlng!!.longitude), ""),
                        //途径地点
                        null,
                        //结束坐标位置
                        Poi("", LatLng(endLatlng!!.latitude, endLatlng!!.longitude), ""),
                        //导航类型
                        when (travelMode) {
                            1 -> AmapNaviType.DRIVER
                            2 -> AmapNaviType.WALK
                            3 -> AmapNaviType.RIDE
                            else -> AmapNaviType.DRIVER
                        },
                        //页面类型
                        AmapPageType.NAVI
                    )
                    naviParams.setUseInnerVoice(true)
                    naviParams.setTheme(AmapNaviTheme.WHITE)
                    amapNaviPage.showRouteActivity(
                        applicationContext,
                        naviParams,
                        null
                    )
                } else {
                    ARouter.getInstance().build("/loading/AdLoadingActivity")
                        .withString("style", "5")
                        .withString("redPacketValue", "")
                        .withSerializable("mapLng", MapLng().also {
                            it.startLatitude = startLatlng!!.getLatitude()
                            it.startLongitude = startLatlng!!.getLongitude()
                            it.endLatitude = endLatlng!!.getLatitude()
                            it.endLongitude = endLatlng!!.getLongitude()
                            it.naviType = travelMode
                        })
                        .navigation()
                }
                this.removeRouteOverlays()
            }
        )


        // Each list forwards its clicked adapter and position to its own handler.
        historyAdapter.setOnItemClickListener { adapter, view, position ->
            this.onHistoryItemClick(
                adapter,
                view,
                position
            )
        }
        searchAdapter.setOnItemClickListener { adapter, view, position ->
            this.onSuggestionClick(
                adapter,
                view,
                position
            )
        }
        routeAdapter.setOnItemClickListener { adapter, view, position ->
            this.onRouteItemClick(
                adapter,
                view,
                position
            )
        }
    }

    /**
     * Shows the saved tips and toggles the empty view; it runs at start-up and after each new tip
     * is saved.
     */
    private fun loadHistory() {
        val items = SearchHistory.getAll()
        historyAdapter.setList(items)
        if (items.isEmpty()) show(binding.historyEmptyView)
        else hide(binding.historyEmptyView)
    }

    private fun unregisterLocationListener() {
        LocationManager.removeListener(locationListener)
    }

    /**
     * Queries input tips for the keyword in the current location's area code, or with an empty
     * code when that is null; results arrive in the callback.
     */
    private fun searchInputTips(keyword: String) {
        val adCode = LocationHolder.getLocation().adCode
        AMapInputTipsHelper.requestTips(
            keyword, adCode ?: ""
        ) { data ->
            val fieldText = if (inputMode == 0) binding.edtStart.getText() else binding.edtEnd.getText()
            if (fieldText.isNullOrEmpty()) {
                hide(binding.searchLayout)
                return@requestTips
            }
            show(binding.searchLayout)

            // Keeps only tips with a poi id and positive latitude and longitude, since a pick
            // turns the tip into a route point.
            val list = data.filter {
                it.poiId.isNotEmpty()  && it.latitude > 0 &&  it.longitude  > 0
            }

            // With no usable tips the empty view replaces the list.
            if (list.isEmpty()) {
                show(binding.searchEmptyView)
                hide(binding.rvSearch)
            } else {
                hide(binding.searchEmptyView)
                show(binding.rvSearch)
                searchAdapter.setList(list.toMutableList())
            }
        }
    }


    /**
     * Decodes the drawable resource into a bitmap to use as the marker icon.
     */
    private fun createMarkerOptions(@DrawableRes icon: Int): MarkerOptions {
        return MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.resources, icon)))
    }

    /**
     * Tilts the camera flat, draws the path without traffic colouring and stores the overlay under
     * its route id. It then fits the camera to a box around only the start and end points with 100
     * padding, so both points must be non-null.
     */
    private fun addRouteOverlay(routeId: Int, path: AMapNaviPath) {
        routeReady = true
        aMap?.moveCamera(CameraUpdateFactory.changeTilt(0f))
        val overLay = RouteOverLay(aMap, path, this)
        overLay.setTrafficLine(false) // 路线上不显示实时路况
        overLay.addToMap()
        routeOverlays.put(routeId, overLay)

        // 获取视图范围
        val b = LatLngBounds.builder()
        val sl = LatLng(startLatlng!!.getLatitude(), startLatlng!!.getLongitude())
        val el = LatLng(endLatlng!!.getLatitude(), endLatlng!!.getLongitude())
        b.include(sl)
        b.include(el)
        aMap?.moveCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 100))
    }

    /**
     * Each overlay is removed from the map before the array is cleared, so no drawn line loses its
     * handle.
     */
    private fun removeRouteOverlays() {
        for (i in 0..<routeOverlays.size()) {
            routeOverlays.valueAt(i).removeFromMap()
        }
        routeOverlays.clear()
    }

    /**
     * Does nothing unless both points exist and the mode panel is not GONE. Otherwise it selects
     * one of the three mode buttons (none for an unknown mode), moves the markers, refills the
     * point lists, clears old overlays and starts a new calculation; e.g. selectTravelMode(2)
     * selects tvWalk and leads to calculateWalkRoute.
     */
    fun selectTravelMode(mode: Int) {
        if (startLatlng == null || endLatlng == null || binding.modeLayout.getVisibility() == View.GONE) return
        binding.tvDrive.setSelected(false)
        binding.tvWalk.setSelected(false)
        binding.tvRide.setSelected(false)
        travelMode = mode

        when (mode) {
            1 -> binding.tvDrive.setSelected(true)
            2 -> binding.tvWalk.setSelected(true)
            3 -> binding.tvRide.setSelected(true)
        }

        startMarker?.setPosition(
            LatLng(
                startLatlng?.latitude ?: 0.0,
                startLatlng?.longitude ?: 0.0
            )
        )
        endMarker?.setPosition(
            LatLng(
                endLatlng?.latitude ?: 0.0,
                endLatlng?.longitude ?: 0.0
            )
        )

        // The lists must be filled before calculateRoute because the drive request reads them.
        startList.clear()
        startList.add(startLatlng!!)
        endList.clear()
        endList.add(endLatlng!!)

        removeRouteOverlays()
        calculateRoute()
    }

    /**
     * Results come back through onCalculateRouteSuccess or onCalculateRouteFailure.
     */
    fun calculateRoute() {
        var strategy = 0

        try {
            // 再次强制确保AMapNavi被初始化
            if ((aMapNavi == null) || (AMapNavi.isDestroyed())) {
                aMapNavi = AMapNavi.getInstance(getApplicationContext())
                // The listener is removed before it is added, so this activity is never registered
                // twice.
                aMapNavi?.removeAMapNaviListener(this)
                aMapNavi?.addAMapNaviListener(this)
            }

            // If getting the instance or the strategy throws, strategy stays 0 and the calculation
            // below still runs; only a negative strategy skips it.
            strategy = aMapNavi?.strategyConvert(false, false, false, false, true)!!
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (strategy >= 0) {
            when (travelMode) {
                // Driving takes the point lists and the strategy; walking and riding take the two
                // points directly, and a mode outside 1 to 3 starts nothing.
                1 -> aMapNavi?.calculateDriveRoute(startList, endList, null, strategy)
                2 -> aMapNavi?.calculateWalkRoute(startLatlng, endLatlng)
                3 -> aMapNavi?.calculateRideRoute(startLatlng, endLatlng)
                else -> {}
            }
        }
    }

    /**
     * Writes the tip into the active field's point and text with the watcher suppressed, hides the
     * keyboard and turns the button into "确定", so the next tap validates the points and shows
     * routes. Unlike a suggestion pick, it does not save the tip again.
     */
    private fun onHistoryItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.data[position] as AMapTip
        searchEnabled = false
        if (inputMode == 0) {
            startLatlng = NaviLatLng(item.latitude, item.longitude)
            binding.edtStart.setText(item.name)
        } else {
            endLatlng = NaviLatLng(item.latitude, item.longitude)
            binding.edtEnd.setText(item.name)
        }
        KeyboardUtils.hideSoftInput(this)
        binding.tvSearch.setText("确定")
    }

    /**
     * Runs from the delayed task; a non-empty keyword leaves the results panel as it is.
     */
    private fun hideSearchIfKeywordEmpty() {
        if (searchKeyword.isEmpty()) {
            hide(binding.searchLayout)
        }
    }

    /**
     * Same as a history pick, but the tip is also saved and the history list reloaded.
     */
    private fun onSuggestionClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.data[position] as AMapTip
        searchEnabled = false
        if (inputMode == 0) {
            startLatlng = NaviLatLng(item.latitude, item.longitude)
            binding.edtStart.setText(item.name)
        } else {
            endLatlng = NaviLatLng(item.latitude, item.longitude)
            binding.edtEnd.setText(item.name)
        }
        SearchHistory.save(item)
        loadHistory()
        KeyboardUtils.hideSoftInput(this)
        binding.tvSearch.setText("确定")
    }

    /**
     * The whole list is rebound so both the old and the new selection redraw.
     */
    private fun onRouteItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        this.selectRoute(position)
        routeAdapter.notifyDataSetChanged()
    }

    /**
     * With no overlays drawn it recalculates for the current mode instead. An index past the end
     * falls back to 0, e.g. 3 with two routes selects the first. The route id at that index is
     * passed to the navi instance, all lines are dimmed, and the chosen one is made opaque and
     * raised.
     */
    fun selectRoute(index: Int) {
        if (routeOverlays.size() == 0) {
            this.selectTravelMode(travelMode)
            return
        }
        selectedRouteIndex = if (index >= routeOverlays.size()) 0 else index
        val routeId = routeOverlays.keyAt(selectedRouteIndex)
        aMapNavi?.selectRouteId(routeId)
        // 将所有的 routeline 透明度降低为 0.4，选中的 routeline 设为 1.0
        for (i in 0..<routeOverlays.size()) {
            routeOverlays.valueAt(i).setTransparency(0.4f)
        }
        val overlay = routeOverlays.get(routeId)
        if (overlay != null) {
            overlay.setTransparency(1.0f)
            overlay.setZindex(zIndexCounter++)
        }
    }

    private fun reapplyTravelMode() {
        this.selectTravelMode(travelMode)
    }

    /**
     * Focusing the start field makes it active; results are shown only if the field has text and a
     * keyword is pending, which may have been typed in the other field.
     */
    private fun onStartFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            inputMode = 0
            if (binding.edtStart.getText()?.length != 0 && !searchKeyword.isEmpty()) show(
                binding.searchLayout
            )
            else hide(binding.searchLayout)
        }
    }

    /**
     * Mirror of onStartFocusChange for the end field.
     */
    private fun onEndFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            inputMode = 1
            if (binding.edtEnd.getText()?.length != 0 && !searchKeyword.isEmpty())
                show(binding.searchLayout) else hide(binding.searchLayout)
        }
    }

    /**
     * The mode panel must be visible before selectTravelMode(1), which returns early while
     * modeLayout is GONE.
     */
    private fun showRoutePanel() {
        hide(binding.tvSearch)
        show(binding.routeLayout)
        show(binding.modeLayout)
        this.selectTravelMode(1)
    }

    /**
     * A null fix is ignored and the listener stays registered. Otherwise the active field gets the
     * "我的位置" label and the fix, and the listener is removed so later fixes do not overwrite the
     * field.
     */
    private fun onMyLocation(location: AMapLocation?) {
        if (location == null) return
        searchEnabled = false
        if (inputMode == 0) {
            binding.edtStart.setText("我的位置")
            startLatlng = NaviLatLng(location.latitude, location.longitude)
        } else {
            binding.edtEnd.setText("我的位置")
            endLatlng = NaviLatLng(location.latitude, location.longitude)
        }
        binding.tvSearch.setText("确定")
        this.unregisterLocationListener()
    }

    /**
     * Navigation callbacks this screen does not use are left empty; of the route callbacks, only
     * the AMapCalcRouteResult versions act.
     */
    override fun OnUpdateTrafficFacility(info: AMapNaviTrafficFacilityInfo?) {}

    override fun OnUpdateTrafficFacility(infos: Array<AMapNaviTrafficFacilityInfo?>?) {}

    override fun hideCross() {}

    override fun hideLaneInfo() {}

    override fun hideModeCross() {}

    override fun notifyParallelRoad(flag: Int) {}

    override fun onArrivedWayPoint(waypointId: Int) {}

    override fun onCalculateRouteFailure(errorCode: Int) {}

    /**
     * The code 20 case shows a toast and retries by driving through selectTravelMode(1); any other
     * failure shows its code, or "null" when tp is null.
     */
    override fun onCalculateRouteFailure(tp: AMapCalcRouteResult?) {
        routeReady = false
        if (tp != null && tp.errorCode == 20) {
            ToastUtils.showLong("路线距离太远，请选择其他出行方式")
            this.selectTravelMode(1)
        } else {
            ToastUtils.showLong("路线计算失败，请重试(${tp?.getErrorCode()})")
        }
    }

    override fun onCalculateRouteSuccess(routeIds: IntArray?) {}

    override fun onCalculateRouteSuccess(aMapCalcRouteResult: AMapCalcRouteResult?) {
        // Removes the lines of any earlier result still drawn, e.g. when two calculations overlap.
        removeRouteOverlays()
        // Each returned id is looked up in the navi instance's path map; ids without a path are
        // skipped, so there can be fewer overlays than ids.
        try {
            val ids = aMapCalcRouteResult!!.getRouteid()
            val paths = aMapNavi!!.getNaviPaths()
            for (id in ids) {
                val path = paths[id]
                if (path != null) this.addRouteOverlay(id, path)
            }
            // The overlay count picks the layout: none hides the info area, one shows a text
            // summary, and more show a grid with one column per route.
            when (routeOverlays.size()) {
                0 -> hide(binding.routeInfoLayout)
                1 -> {
                    // 只有一条路线时隐藏切换器
                    show(binding.routeInfoLayout)
                    show(binding.singleRouteLayout)
                    hide(binding.rvRoute)
                    // Reads the overlay stored under the first returned id.
                    val overlay = routeOverlays.get(ids[0])
                    val naviPath: AMapNaviPath? = overlay.getAMapNaviPath()
                    if (naviPath != null) {
                        val timeStr: String
                        // Unlike the grid rows, zero minutes are dropped here, e.g. 7200 gives
                        // "2小时" and 5400 gives "1小时30分".
                        if (naviPath.getAllTime() > 3600) {
                            val hours = (naviPath.getAllTime() / 3600)
                            val mins = (naviPath.getAllTime() % 3600 / 60)
                            timeStr = if (mins == 0) "${hours}小时" else "${hours}小时${mins}分"
                        } else {
                            val minutes = (naviPath.getAllTime() / 60)
                            timeStr = minutes.toString() + "分钟"
                        }

                        // Same metre and kilometre rule as the route list rows.
                        val distStr =
                            if (naviPath.getAllLength() < 1000) (naviPath.getAllLength()
                                .toString() + " 米") else (NumberFormatUtils.format(
                                naviPath.getAllLength() * 1.0 / 1000,
                                1
                            ) + " 公里")
                        binding.tvRouteInfo.setText("$timeStr $distStr")
                    }
                    // Selects the only overlay and passes its id to the navi instance.
                    this.selectRoute(0)
                }

                else -> {
                    // 多路线：显示网格选择器
                    show(binding.routeInfoLayout)
                    hide(binding.singleRouteLayout)
                    show(binding.rvRoute)
                    // The span count equals the route count, so all routes sit in one row.
                    binding.rvRoute.setLayoutManager(
                        GridLayoutManager(
                            this,
                            routeOverlays.size()
                        )
                    )
                    binding.rvRoute.setAdapter(routeAdapter)

                    val list: MutableList<RouteOverLay> = ArrayList<RouteOverLay>()
                    for (i in 0..<routeOverlays.size()) {
                        list.add(routeOverlays.valueAt(i))
                    }
                    // selectedRouteIndex is set before setList binds the rows, so the first route
                    // appears selected.
                    this.selectRoute(0)

                    routeAdapter.setList(list)
                }
            }
        } catch (e: Exception) {
            // Any exception, e.g. from a null result or navi instance, is logged and the layouts
            // stay as they were.
            Logger.log("异常" + e.message, "Log_step_地图导航")
        }
    }

    override fun onEndEmulatorNavi() {}

    override fun onInitNaviFailure() {}

    override fun onInitNaviSuccess() {}

    override fun onArriveDestination() {
    }

    override fun onGetNavigationText(type: Int, text: String?) {}

    override fun onGetNavigationText(text: String?) {}

    override fun onGpsOpenStatus(enabled: Boolean) {}

    override fun onNaviInfoUpdate(naviinfo: NaviInfo?) {}

    override fun onReCalculateRouteForTrafficJam() {}

    override fun onReCalculateRouteForYaw() {}

    override fun onLocationChange(location: AMapNaviLocation?) {}

    override fun onStartNavi(type: Int) {}

    override fun onTrafficStatusUpdate() {}

    override fun showCross(aMapNaviCross: AMapNaviCross?) {}

    override fun showLaneInfo(laneInfos: Array<AMapLaneInfo?>?, laneBackgroundInfo: ByteArray?, laneRecommendedInfo: ByteArray?) {}

    override fun showLaneInfo(laneInfo: AMapLaneInfo?) {}

    override fun showModeCross(modelCross: AMapModelCross?) {}

    override fun onPlayRing(type: Int) {}

    override fun onNaviRouteNotify(routeNotifyData: AMapNaviRouteNotifyData?) {
    }

    override fun onGpsSignalWeak(p0: Boolean) {
    }

    override fun onServiceAreaUpdate(p0: Array<out AMapServiceAreaInfo>?) {
    }

    override fun updateCameraInfo(infos: Array<AMapNaviCameraInfo?>?) {}

    override fun updateIntervalCameraInfo(cameraInfo1: AMapNaviCameraInfo?, cameraInfo2: AMapNaviCameraInfo?, distance: Int) {}

    override fun updateAimlessModeStatistics(data: AimLessModeStat?) {
    }

    override fun updateAimlessModeCongestionInfo(data: AimLessModeCongestionInfo?) {
    }
}
