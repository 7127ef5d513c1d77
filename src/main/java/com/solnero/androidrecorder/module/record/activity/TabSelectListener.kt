/*
 * Keeps the pager in step with the tab bar: selecting a tab moves viewPager to the same position,
 * and reselecting does nothing.
 */
package com.solnero.androidrecorder.module.record.activity

import app.databinding.MainBinding
import com.flyco.tablayout.listener.OnTabSelectListener

class TabSelectListener(private val mainBinding: MainBinding) : OnTabSelectListener {
    override fun onTabSelect(position: Int) {
        mainBinding.viewPager.currentItem = position
    }

    override fun onTabReselect(position: Int) {
    }

}
