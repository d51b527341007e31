/*
 * Hosts an AMap MapView, forwards the fragment lifecycle to it and centres the camera on the
 * position shared through LocationHolder. onCreateView inflates the binding and calls lazyInit.
 * The initData override wires the view, the click handlers and the permission-result listener. A
 * one-shot location request recentres the map and redraws a marker. The red-packet button keeps
 * its state in its own label text, which the click handler reads back to choose an action. Under a
 * feature flag and channel check, a time-setting tip uses needsTimeCheck to carry a recheck across
 * a trip to the system date settings.
 */
package com.google.map

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.BitmapFactory
import android.location.Location
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.air.stepaward.base.fragment.BaseFragment
import com.air.stepaward.base.utils.Timer
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.blankj.utilcode.util.ToastUtils
import com.blizzard.tool.base.ext.click
import com.blizzard.tool.base.ext.gone
import com.blizzard.tool.base.ext.visible
import com.blizzard.tool.base.live.observeValue
import com.google.map.databinding.FragmentMapBinding
import java.util.Calendar
import kotlin.math.abs
import unnamed.Analytics
import unnamed.ChannelUtil
import unnamed.ConnectivityChecker
import unnamed.Countdown
import unnamed.FeatureConfig
import unnamed.FeatureFlags
import unnamed.Handler
import unnamed.LocationHolder
import unnamed.LocationManager
import unnamed.Logger
import unnamed.PermissionHelper
import unnamed.RedPacketState
import unnamed.RedPacketStore
import unnamed.ResultBus

/**
 * Registers this fragment with ARouter under this path, so it can be built by path string.
 */
@Route(path = "/router/MapFragment")
class MapFragment : BaseFragment(), AMap.OnMyLocationChangeListener {

    /**
     * Null until initView assigns it; the lifecycle forwards use safe calls, so calls made before
     * then do nothing.
     */
    private var mapView: MapView? = null
    private var amap: AMap? = null
    private lateinit var binding: FragmentMapBinding
    private val viewModel by viewModels<MapViewModel>()
    /**
     * Holds the onCreate bundle because MapView.onCreate only receives it later, in initView.
     */
    private var savedState: Bundle? = null
    /**
     * Set when the time tip is tapped and consumed by checkTimeRestriction on the next resume, but
     * only in its branch where lastClaimTime is non-zero.
     */
    private var needsTimeCheck = false
    /**
     * Once set, and while FeatureFlags is enabled, refreshMapSettings will not configure the map
     * again.
     */
    private var uiConfigured = false
    /**
     * Kept so that both onDestroy and the listener itself can pass it to
     * LocationManager.removeUpdates.
     */
    private var locationListener: AMapLocationListener? = null
    private var lastLocation: AMapLocation? = null
    /**
     * The countdown's tick callback reads this field to stop itself once the packet counts as
     * claimed.
     */
    var redPacketCountdown: Countdown? = null

    override fun isFullScreen(): Boolean = false

    override fun initData() {
        initView()
        initClicks()
        registerPermissionListener()
        // This is the only place unrestrictedView changes visibility, and it is only ever shown.
        if (!FeatureConfig.isRestricted()) {
            binding.unrestrictedView.visible()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedState = savedInstanceState
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMapBinding.inflate(layoutInflater)
        lazyInit()
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the listener so that a late location fix does not touch a destroyed map.
        LocationManager.removeUpdates(locationListener)
        mapView?.onDestroy()
        lastLocation = null
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        Analytics.track("导航tab展示")
        mapView?.onResume()
        // Rechecks only after the user returned from the date settings opened by the time tip.
        if (needsTimeCheck) {
            checkTimeRestriction()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView?.onSaveInstanceState(outState)
    }

    /**
     * Required by the interface but left empty; positions arrive through the AMapLocationListener
     * in startLocationUpdates instead.
     */
    override fun onMyLocationChange(location: Location?) {}

    private fun initView() {
        // The MapView must get onCreate with the saved bundle before its map is read on the
        // following lines.
        binding.mapView.onCreate(savedState)
        mapView = binding.mapView
        amap = binding.mapView.map
        // These calls follow the amap assignment because refreshMapSettings and the marker code
        // read it.
        updateRedPacketButton()
        refreshMapSettings()
        updatePermissionTip()
        checkTimeRestriction()
        // Each emitted value opens the dialog unless FeatureConfig is restricted; the value itself
        // is ignored.
        viewModel.navigationDialogLiveData.observeValue {
            if (!FeatureConfig.isRestricted()) {
                NavigationRedPackageDialog().show(requireFragmentManager(), "NavigationRedPackageDialog")
            }
        }
    }

    private fun initClicks() {
        amap?.addOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(cameraPosition: CameraPosition?) {}

            // Only the end of a camera move is reported, including moves made by the zoom buttons
            // and by location recentring.
            override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
                Logger.log("缩放 onCameraChangeFinish", "Log_step_地图导航")
                viewModel.onCameraChanged()
            }
        })

        binding.locateButton.click {
            // With no permission, checkLocationPermission opens the permission screen and the
            // handler stops.
            if (!checkLocationPermission()) return@click
            startLocationUpdates()
        }
        binding.zoomInButton.click { amap?.moveCamera(CameraUpdateFactory.zoomIn()) }
        binding.zoomOutButton.click { amap?.moveCamera(CameraUpdateFactory.zoomOut()) }
        binding.searchBar.click {
            // The tap is recorded and sent to the view model before the permission gate, so taps
            // without permission still count.
            Analytics.track("点击搜索框")
            viewModel.onSearchClick()
            if (!checkLocationPermission()) return@click
            ARouter.getInstance().build("/map/SearchActivity").navigation()
        }
        binding.routeButton.click {
            Analytics.track("点击导航按钮")
            if (!checkLocationPermission()) return@click
            ARouter.getInstance().build("/map/RouteActivity").navigation()
        }
        binding.timeSettingTip.click {
            // The flag is set before leaving so that onResume runs the time check again.
            needsTimeCheck = true
            startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
        }
        binding.redPacketBall.click {
            Analytics.trackEvent("点击红包悬浮球")
            // The label chooses the action. "点击领取" opens the ad loading screen with style "4" and
            // starts the countdown. "明日再来" shows a toast. Any other text, such as a running
            // countdown, asks the user to retry later.
            val txt = binding.redPacketText.text
            when {
                txt == "点击领取" -> {
                    ARouter.getInstance().build("/loading/AdLoadingActivity")
                        .withString("style", "4")
                        .withString("redPacketValue", "")
                        .navigation()
                    startRedPacketCountdown()
                }
                txt == "明日再来" -> {
                    ToastUtils.showShort("奖励已领完请明日再来")
                }
                else -> {
                    ToastUtils.showShort("请稍后再试")
                }
            }
        }
    }

    private fun registerPermissionListener() {
        // A result of 1 refreshes the permission tip and the map settings; any other value shows a
        // toast pointing to the system settings.
        ResultBus.register("PERMISSION_RESULT",this){
            if (it == 1) {
                updatePermissionTip()
                refreshMapSettings()
            } else {
                ToastUtils.showShort("请前往系统设置-开启定位")
            }
        }
    }

    private fun refreshMapSettings() {
        // With FeatureFlags enabled, configuration is skipped when location services are off or
        // when it has already run. With the flag off, both checks pass. A fragment that is not
        // user-visible always skips.
        if (!isLocationEnabled() && FeatureFlags.isEnabled()) return
        if (uiConfigured && FeatureFlags.isEnabled()) return
        if (!userVisibleHint) return

        uiConfigured = true
        amap?.uiSettings?.apply {
            // The built-in controls are turned off; the layout's zoomInButton and zoomOutButton,
            // wired in initClicks, move the camera instead.
            setZoomControlsEnabled(false)
            setScaleControlsEnabled(false)
        }
        // The SDK's my-location layer stays off; the position is drawn by the marker from
        // showRedPacketMarker.
        amap?.isMyLocationEnabled = false
        // Starts at zoom 15 on the last stored position; a successful fix in startLocationUpdates
        // later moves the camera to zoom 17.
        amap?.moveCamera(CameraUpdateFactory.zoomTo(15f))
        amap?.moveCamera(
            CameraUpdateFactory.newLatLng(
                LatLng(
                    LocationHolder.location.latitude,
                    LocationHolder.location.longitude
                )
            )
        )
        showRedPacketMarker()
        startLocationUpdates()
        binding.mapInfoText.text = "地图服务由高德地图提供\n审图号：${amap?.mapContentApprovalNumber}\n测绘资质：甲测资字11111093"
    }

    private fun updatePermissionTip() {
        if (PermissionHelper.isGranted()) {
            binding.permissionTip.gone()
        } else {
            binding.permissionTip.visible()
        }
    }

    fun updateRedPacketButton() =
        binding.redPacketText.setText(if (RedPacketState.isClaimed()) "明日再来" else "点击领取")

    private fun checkTimeRestriction() {
        // Continues only when FeatureFlags is enabled and the channel equals "68".
        if (!FeatureFlags.isEnabled() || ChannelUtil.getChannel(requireContext()) != "68") {
            return
        }

        // A value of 0 makes this branch fetch the claim time asynchronously and set the tip from
        // the result, leaving needsTimeCheck untouched.
        if (RedPacketStore.lastClaimTime == 0L) {
            RedPacketStore.fetchLastClaimTime {
                if (isBeyondSixMonths(it)) {
                    binding.timeSettingTip.visible()
                } else {
                    binding.timeSettingTip.gone()
                }
            }
        } else if (needsTimeCheck) {
            // Consumes the flag. When the claim time is within range, the tip is hidden and map
            // setup is retried, since refreshMapSettings may have returned early before.
            needsTimeCheck = false
            val shouldShow = isBeyondSixMonths(RedPacketStore.lastClaimTime)
            if (shouldShow) {
                binding.timeSettingTip.visible()
            } else {
                binding.timeSettingTip.gone()
                refreshMapSettings()
            }
        }

    }

    @SuppressLint("SetTextI18n")
    private fun startRedPacketCountdown() {
        // A 59-second countdown tied to lifecycleScope, so it is bound to the fragment's
        // lifecycle.
        redPacketCountdown = Timer.countdown(
            seconds = 59,
            scope = lifecycleScope,
            onTick = { left ->
                val claimed = RedPacketState.isClaimed()
                when {
                    !claimed -> {
                        // The label shows 59 minus the value passed as left; for example, left =
                        // 50 gives "00:9后领取".
                        binding.redPacketText.text = "00:${59-left}后领取"
                        Logger.log("导航定时红包倒计时 $left","Log_step_地图导航")
                    }
                    else -> {
                        // If the packet becomes claimed mid-countdown, the countdown stops and the
                        // label switches to the next-day text.
                        redPacketCountdown?.stop()
                        binding.redPacketText.text = "明日再来"
                    }
                }
            },
            onFinish = {
                binding.redPacketText.text = "点击领取"
            }
        )
    }

    private fun isBeyondSixMonths(timestamp: Long): Boolean {
        val now = Calendar.getInstance()
        val target = Calendar.getInstance()
        target.timeInMillis = timestamp
        val yearDiff = target.get(Calendar.YEAR) - now.get(Calendar.YEAR)
        val monthDiff = target.get(Calendar.MONTH) - now.get(Calendar.MONTH)
        // Compares only year and month and ignores the day. For example, a January target with
        // September in the same year gives |0*12 + (0 - 8)| = 8 > 6, so true. A gap of exactly six
        // months gives false. Because of abs, the result does not depend on direction.
        return abs(yearDiff * 12 + monthDiff) > 6
    }

    private fun isLocationEnabled(): Boolean {
        // Where the checker is unsupported, location counts as disabled; with FeatureFlags
        // enabled, refreshMapSettings then returns early.
        return if (ConnectivityChecker.isSupported()) {
            ConnectivityChecker.isEnabled(requireContext())
        } else {
            false
        }
    }

    private fun checkLocationPermission(): Boolean {
        if (!PermissionHelper.isGranted()) {
            ARouter.getInstance().build("/map/LocationPermissionActivity").navigation()
            return false
        }
        return true
    }

    @SuppressLint("MissingPermission")
    private fun showRedPacketMarker() {
        // No marker is drawn without permission or while FeatureConfig is restricted.
        if (!PermissionHelper.isGranted() || FeatureConfig.isRestricted()) return
        val latlng = LatLng(LocationHolder.location.latitude, LocationHolder.location.longitude)
        // The coordinates are taken now, but the marker is added 50 ms later, using whatever amap
        // holds at that point.
        Handler.postDelayed({
            amap?.addMarker(createMarkerOptions(R.drawable.location_icon, latlng))
        }, 50)
    }

    private fun createMarkerOptions(@DrawableRes icon: Int, latlng: LatLng): MarkerOptions {
        // Decodes the drawable into a new bitmap on every call.
        return MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, icon))).position(
            latlng
        )
    }

    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        if (!PermissionHelper.isGranted()) return

        // Each call replaces the field with a new listener before registering it.
        locationListener = AMapLocationListener { location ->
            location ?: return@AMapLocationListener

            // Error code 0 is a successful fix. Any other code is ignored, and the listener stays
            // registered for the next update.
            if (location.errorCode == 0) {
                lastLocation = location
                // Stores the fix in the shared LocationHolder, which the marker code and later
                // camera centring read.
                LocationHolder.location = location
                val latlng = LatLng(location.latitude, location.longitude)
                amap?.moveCamera(
                    CameraUpdateFactory.newLatLng(
                        latlng
                    )
                )
                amap?.moveCamera(CameraUpdateFactory.zoomTo(17f))
                // Removes every overlay on the map; showRedPacketMarker then adds a single marker
                // at the new position.
                amap?.clear()
                showRedPacketMarker()
                // Makes the request one-shot: the listener unregisters itself after the first
                // successful fix.
                LocationManager.removeUpdates(locationListener)
            }
        }

        locationListener?.let {
            LocationManager.requestUpdates(listener = it)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (this.needsRefresh && isVisibleToUser) {
            // launchWhenResumed delays the reload and the label refresh until the fragment is
            // resumed.
            lifecycleScope.launchWhenResumed {
                viewModel.loadData()
                updateRedPacketButton()
            }
        }
    }
}
