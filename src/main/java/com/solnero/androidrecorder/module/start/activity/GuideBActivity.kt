/*
 * Runs a five-page onboarding pager. The bottom dots and the next-button label follow the selected
 * page, and the skip and finish actions lead to the main screen. initViewPager wires up the pager,
 * the page-change listener, one shared button callback and a delayed background request; onCreate
 * calls it after the guide-shown flag is saved and the content view is set. Skip and complete both
 * go through skipCallback, which sends the user-source request once. When that request reports
 * back, skipCallback marks the buy flag, opens the main activity and closes this one. onCreate
 * also fetches online config and preloads the banner it names.
 */
package com.solnero.androidrecorder.module.start.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import app.pager.ListPagerAdapter
import app.config2.OnlineConfigRequest
import app.databinding.ActivityGuideBBinding
import app.image3.preloadImage
import app.navigation.GotoActivityUtil
import app.prefs3.ProfileSettings
import app.request.UserSourceOcpcRequest
import app.util.TextResources
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.statistics.shence.trackEventView
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.base.fragment.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class GuideBActivity : Hilt_GuideBActivity() {

    /**
     * Index of the selected page, written by onPageSelected and passed to the next-step handler;
     * it stays 0 until the first selection event.
     */
    private var currentPage = 0
    /**
     * Captured on the first page selection from indicator 1 (selected shape) and indicator 2
     * (unselected shape); these same instances are then set on all five dots, so changing a field
     * on one changes every dot holding it.
     */
    private var activeIndicatorParams:ViewGroup.LayoutParams? = null
    private var inactiveIndicatorParams:ViewGroup.LayoutParams? = null

    /**
     * Injected by Hilt during super.onCreate, so it is ready before initViewPager and the delayed
     * launch use it.
     */
    @Inject
    lateinit var userSourceOcpcReq: UserSourceOcpcRequest

    /**
     * Set by skipCallback before the first request so later skip or complete taps only log; the
     * delayed request in initViewPager does not touch it.
     */
    private var postRequested = false

    private val binding by lazy { ActivityGuideBBinding.inflate(layoutInflater) }

    /**
     * Filled in page order by initViewPager, so index 4 is the last page, the one that shows the
     * complete label.
     */
    private val fragments: ArrayList<BaseFragment> = ArrayList(5)
    private val fragment1 = GuideFragmentB1()
    private val fragment2 = GuideFragmentB2()
    private val fragment3 = GuideFragmentB3()
    private val fragment4 = GuideFragmentB4()
    private val fragment5 = GuideFragmentB5()
    /**
     * Carries the specialPromotionBanner value from the online config callback to the main thread,
     * where it is handed to preloadImage.
     */
    private val toastMessage = MutableLiveData<String>()

    private fun initViewPager() {
        fragments.add(fragment1)
        fragments.add(fragment2)
        fragments.add(fragment3)
        fragments.add(fragment4)
        fragments.add(fragment5)

        val listPagerAdapter = ListPagerAdapter(supportFragmentManager, fragments)
        // A limit of 5 pages on each side exceeds the 4 other pages, so every fragment stays
        // created while swiping.
        binding.viewPager.setOffscreenPageLimit(fragments.size)
        binding.viewPager.setAdapter(listPagerAdapter)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // This capture relies on the layout's starting state: indicator 1's params stand
                // for the selected dot and indicator 2's for an unselected one.
                if (activeIndicatorParams == null) {
                    activeIndicatorParams = binding.ivIndicator1.layoutParams
                    inactiveIndicatorParams = binding.ivIndicator2.layoutParams
                }

                currentPage = position

                // inactive
                binding.ivIndicator1.setImageResource(R.drawable.bg_order_detail_unsel)
                // Every dot is first reset to the unselected look, then the when block marks only
                // the one at position.
                binding.ivIndicator1.setLayoutParams(inactiveIndicatorParams)

                binding.ivIndicator2.setImageResource(R.drawable.bg_order_detail_unsel)
                binding.ivIndicator2.setLayoutParams(inactiveIndicatorParams)

                binding.ivIndicator3.setImageResource(R.drawable.bg_order_detail_unsel)
                binding.ivIndicator3.setLayoutParams(inactiveIndicatorParams)

                binding.ivIndicator4.setImageResource(R.drawable.bg_order_detail_unsel)
                binding.ivIndicator4.setLayoutParams(inactiveIndicatorParams)

                binding.ivIndicator5.setImageResource(R.drawable.bg_order_detail_unsel)
                binding.ivIndicator5.setLayoutParams(inactiveIndicatorParams)

                // active
                when (position) {
                    // Pages 0 to 3 keep the next-step label and page 4 switches to the complete
                    // label; a position outside 0..4 would leave all dots unselected.
                    0 -> {
                        binding.tvNext.setText(getString(R.string.guide_bottom_button_next_step_name_3))
                        binding.ivIndicator1.setImageResource(R.drawable.bg_order_detail_sel)
                        binding.ivIndicator1.setLayoutParams(activeIndicatorParams)
                    }
                    1 -> {
                        binding.tvNext.setText(getString(R.string.guide_bottom_button_next_step_name_3))
                        binding.ivIndicator2.setImageResource(R.drawable.bg_order_detail_sel)
                        binding.ivIndicator2.setLayoutParams(activeIndicatorParams)
                    }
                    2 -> {
                        binding.tvNext.setText(getString(R.string.guide_bottom_button_next_step_name_3))
                        binding.ivIndicator3.setImageResource(R.drawable.bg_order_detail_sel)
                        binding.ivIndicator3.setLayoutParams(activeIndicatorParams)
                    }
                    3 -> {
                        binding.tvNext.setText(getString(R.string.guide_bottom_button_next_step_name_3))
                        binding.ivIndicator4.setImageResource(R.drawable.bg_order_detail_sel)
                        binding.ivIndicator4.setLayoutParams(activeIndicatorParams)
                    }
                    4-> {
                        binding.tvNext.setText(getString(R.string.guide_bottom_button_complete))
                        binding.ivIndicator5.setImageResource(R.drawable.bg_order_detail_sel)
                        binding.ivIndicator5.setLayoutParams(activeIndicatorParams)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        // Sends the request at most once per activity. The main activity opens and this one
        // finishes only inside the request's completion lambda, after isBuyActivity is saved.
        val skipCallback = {
            Log.e("UserSourceOcpcReq", "skipCallback started=$postRequested")
            if (!postRequested) {
                postRequested = true
                Log.e("UserSourceOcpcReq", "postRequest")
                userSourceOcpcReq.postRequest {
                    Log.e("UserSourceOcpcReq", "finish")
                    ProfileSettings.instance.isBuyActivity = true
                    GotoActivityUtil.gotoMainActivity(this@GuideBActivity)
                    finish()
                }
            }
        }


        // Shared by the two bottom buttons and all five fragment listeners. Example: next on page
        // 2 jumps straight to page 3 with no smooth scroll; next on page 4 logs the complete event
        // and then takes the skip path.
        val callback : (WelcomeButton, Int) -> Unit   = { welcome , pos->
            when(welcome){
                WelcomeButton.btnSkip ->{
                    trackHdEventButtonClick(this,R.string.statistic_guide,R.string.statistic_skip)
                    skipCallback()
                }
                WelcomeButton.btnNextStep -> {
                    if(pos< 4){
                        binding.viewPager.setCurrentItem(pos +1,false)
                    }else{
                        trackHdEventButtonClick(this,R.string.statistic_guide,R.string.statistic_guide_complete)
                        skipCallback()
                    }
                }
            }
        }


        // Skip ignores the position, so 0 is passed.
        binding.tvSkip.setOnClickListener{
            callback.invoke(WelcomeButton.btnSkip,0)
        }

        // Next acts on currentPage, the last page reported by onPageSelected.
        binding.tvNext.setOnClickListener{
            callback.invoke(WelcomeButton.btnNextStep,currentPage)
        }

        // Each fragment forwards its own taps through the same callback, so those taps reach the
        // same once-only guard.
        fragment1.setListener(callback)
        fragment2.setListener(callback)
        fragment3.setListener(callback)
        fragment4.setListener(callback)
        fragment5.setListener(callback)

        // 3秒后发起请求，不处理结果
        lifecycleScope.launch {
            // Fires 3000 ms after setup whether or not the user has tapped anything. Its empty
            // completion never navigates, and lifecycleScope cancels it if the activity is
            // destroyed first.
            delay(3000)
            userSourceOcpcReq.postRequest {
            }
        }
    }

    companion object {
        /**
         * Launches the guide from any activity with no extras.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, GuideBActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved before any UI work, so the guide counts as shown even if the user leaves at once.
        ProfileSettings.instance.isGuideShown = true

        // 半透明导航栏
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        // The content view is set before initViewPager, which works on this binding's views.
        setContentView(binding.root)
        initViewPager()
        trackEventView(this, TextResources.getStringById(R.string.statistic_guide),"","")

        // Observed with this activity as owner, so the preload runs only while the activity is at
        // least started.
        toastMessage.observe(this){
            preloadImage(it)
        }

        val onlineConfigRequest = OnlineConfigRequest()
        onlineConfigRequest.requestOnlineConfig {
            // postValue lets the config callback run on any thread; the value then reaches the
            // observer above on the main thread.
            toastMessage.postValue(it.specialPromotionBanner)
        }
    }
}
