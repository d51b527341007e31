/*
 * Holds off a fragment's first data load until two things are true: its view exists and it is
 * visible. Whichever comes last triggers lazyInit: onCreateView calls it, or setUserVisibleHint
 * calls it once the view exists.
 */
package com.air.stepaward.base.fragment

import androidx.fragment.app.Fragment

/**
 * Lazy-loading fragment: initData() runs once, when the view exists and the fragment is visible to
 * the user. needsRefresh is true from then on, so a later return to the tab can refresh its data.
 */
abstract class BaseFragment : Fragment() {
    var needsRefresh = false
    private var viewCreated = false

    abstract fun initData()

    open fun isFullScreen() = true

    /** Called from onCreateView once the view is inflated. */
    fun lazyInit() {
        viewCreated = true
        // needsRefresh also marks the load as done, so once it is set neither path calls initData
        // again, however often visibility changes.
        if (!needsRefresh && userVisibleHint) {
            initData()
            needsRefresh = true
        }
    }

    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Before the view exists this only records the hint, and lazyInit reads it when
        // onCreateView calls it.
        if (isVisibleToUser && viewCreated) lazyInit()
    }
}
