/*
 * A base for screens whose view comes from a view binding. Subclasses supply the binding and fill
 * in view and listener setup, and onCreate runs these in a fixed order.
 */
package com.blizzard.tool.base.activity

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.alibaba.android.arouter.launcher.ARouter

/** An activity on a view binding: routed extras are injected, then initView(), then initListener(). */
abstract class AbstractActivity<VB : ViewBinding> : AppCompatActivity() {
    lateinit var binding: VB

    abstract fun createBinding(inflater: LayoutInflater): VB

    abstract fun initView()

    abstract fun initListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes first, so routed fields are set before initView reads them.
        ARouter.getInstance().inject(this)
        // binding is lateinit and is only assigned here, so reading it before onCreate throws.
        binding = createBinding(layoutInflater)
        setContentView(binding.root)
        initView()
        initListener()
    }
}
