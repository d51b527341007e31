/*
 * A dialog with a single button. The button routes to the reward video screen with style 4, the
 * claim path in AdLoadingActivity, then closes the dialog.
 */
package com.google.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.alibaba.android.arouter.launcher.ARouter

/** Offers the navigation red packet; claiming it plays the reward video. */
class NavigationRedPackageDialog : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        Button(requireContext()).apply {
            text = "领取导航红包"
            setOnClickListener {
                // The empty redPacketValue leaves only the loading label on the ad screen.
                ARouter.getInstance().build("/loading/AdLoadingActivity")
                    .withString("style", "4")
                    .withString("redPacketValue", "")
                    .navigation()
                // Dismissing right after routing removes the button, so a second tap cannot open
                // the ad again.
                dismiss()
            }
        }
}
