package com.solnero.androidrecorder.module.record.activity

import app.databinding.MainBinding
import tabs.TabChangeListener

class TabSelectListener(private val mainBinding: MainBinding) : TabChangeListener {
    override fun onTabSelected(position: Int) {
        // Tab positions map one-to-one onto pager pages; unselecting needs no work.
        mainBinding.viewPager.currentItem = position
    }

    override fun onTabUnselected(position: Int) {
    }

}
