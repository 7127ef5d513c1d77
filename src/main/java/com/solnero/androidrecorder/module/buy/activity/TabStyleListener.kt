/*
 * Tab listener that draws each TabLayout tab through a custom view inflated from
 * R.layout.tab_style_1, using bold text when the tab is selected or reselected and the default
 * typeface when it is unselected. Selecting a tab also turns off the full-width indicator and
 * reports the selection to analytics.
 */
package com.solnero.androidrecorder.module.buy.activity

import android.graphics.Color
import android.graphics.Typeface
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.solnero.androidrecorder.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal open class TabStyleListener(private val tabLayout: TabLayout) :
    TabLayout.OnTabSelectedListener {


    /**
     * The layout is inflated only the first time a tab is styled; later calls reuse the tab's
     * existing custom view. The layout must contain a TextView with id android.R.id.text1, or
     * textView is null and the next call on it throws.
     */
    protected fun updateTabStyle(tab: TabLayout.Tab, isSelected: Boolean) {
        if (tab.customView == null) {
            tab.setCustomView(R.layout.tab_style_1)
        }
        val view = tab.customView
        view?.let { tv ->
            val textView = tv.findViewById<TextView>(android.R.id.text1)
            if (isSelected) {
                textView.setTextColor(Color.parseColor("#333333"))
                textView.setTextColor(tabLayout.tabTextColors)
                textView.typeface = Typeface.DEFAULT_BOLD
            } else {
                textView.setTextColor(Color.parseColor("#666666"))
                textView.setTextColor(tabLayout.tabTextColors)
                textView.typeface = Typeface.DEFAULT
            }
            // A custom view replaces the tab's default label, so the tab's text is copied into it
            // on every update.
            textView.text = tab.text
            tab.customView = textView
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
        updateTabStyle(tab, true)
    }


    @SensorsDataInstrumented
    override fun onTabSelected(tab: TabLayout.Tab) {
        updateTabStyle(tab, true)
        // Runs on every selection, not only the first one.
        tabLayout.setTabIndicatorFullWidth(false)
        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        updateTabStyle(tab, false)
    }
}
