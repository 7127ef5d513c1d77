/*
 * Shows text materials grouped by category, one tab and one page per group. onCreate inflates the
 * binding, then builds the progress dialog and header title, then starts the request, then wires
 * the back button. The request must come after onInitListener because it shows the dialog created
 * there. On success each group adds a tab and a TextMaterialVpFragment in the same order, so tab
 * position equals page index; setupViewPager then links pager and tabs and closes the dialog.
 */
package com.solnero.androidrecorder.module.file.activity

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.databinding.TabPagerBinding4
import ui.DialogUtils
import bus.BusEvent
import app.net.NetworkUtils
import app.pager.ListPagerAdapter
import app.ui.showLongToastRes
import com.google.android.material.tabs.TabLayout
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.module.base.activity.BaseActivity
import com.solnero.androidrecorder.module.file.fragment.TextMaterialVpFragment
import com.solnero.androidrecorder.network.request.calnotro.TextMaterialRequest
import com.solnero.androidrecorder.view.progressbar.ProgressDialogE

class TextMaterialActivity : BaseActivity() {

    private lateinit var binding: TabPagerBinding4

    private var progressDialog3 : ProgressDialogE? = null

    /**
     * Replaced by a new list sized to the response on each successful fetch; setupViewPager hands
     * this list to the adapter.
     */
    private var fragments: ArrayList<Fragment> = ArrayList()

    private var pagerAdapter: ListPagerAdapter<Fragment>? = null

    override fun initView() = Unit

    override fun initRequest() {
        super.initRequest()
        val textMaterialRequest = TextMaterialRequest()
        // Offline, only a toast is shown: no dialog, no tabs and no pages are created.
        if (!NetworkUtils.isNetworkAvailable()) {
            showLongToastRes(R.string.no_network)
        } else {
            DialogUtils.showDialog(progressDialog3)
            addDisposable(
                textMaterialRequest
                    .fetchTextList()
                    .subscribe({ result ->
                        val data = result.data
                        // Tabs and fragments are appended in one loop so index i in this list
                        // matches tab position i; two groups give tabs 0 and 1 and two pages.
                        fragments= ArrayList(data.size)
                        for (item in data) {
                            binding.tabLayout.addTab(
                                binding.tabLayout.newTab().setText(item.classify))
                            val vpF =  TextMaterialVpFragment()
                            fragments.add(vpF)
                            vpF.setMaterials(item.list)
                        }
                        setupViewPager(binding.viewPager)
                    }, { error ->
                        DialogUtils.dismissDialog(progressDialog3)
                        // The failure path dismisses the dialog itself, since setupViewPager,
                        // which closes it on success, is never reached.
                        Log.e("TextMaterialActivity", "Text material request failed", error)
                        showLongToastRes(R.string.request_failed)
                    }))
        }
    }
    override fun onInitListener() {
        // Created before initRequest runs in onCreate, so the request has a dialog to show.
        val dialog = ProgressDialogE(this)
        progressDialog3 = dialog
        dialog.setContent(R.string.fetching_data_dialog)

        binding.includedHeader.titleText.setText(R.string.by_pick)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = TabPagerBinding4.inflate(layoutInflater)
        lifecycle.addObserver(this)
        setContentView(binding.root)
        initView()
        onInitListener()
        initRequest()
        setListeners()
    }

    private fun setupViewPager(pager: ViewPager) {
        pagerAdapter= ListPagerAdapter(supportFragmentManager, fragments)
        // The limit equals the page count so every page stays alive; with 3 groups all 3 fragments
        // are kept.
        pager.offscreenPageLimit = fragments.size
        pager.adapter = pagerAdapter
        // This listener moves the tab indicator when the user swipes; the tab listener below moves
        // the pager when a tab is tapped.
        pager.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout)
        )
        binding.tabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                binding.viewPager.currentItem = tab.position
                // Every tab selection also posts a sticky event to the bus.
                postStickyEvent(
                    BusEvent<Int>(
                        100
                    )
                )
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })

        DialogUtils.dismissDialog(progressDialog3)
    }

    private fun goBack(){
        onBackPressed()
    }
    fun setListeners() {
        binding.includedHeader.backButton.setOnClickListener {
            goBack()
        }
    }


}
