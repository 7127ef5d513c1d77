/*
 * Runs a four-page onboarding pager, records that the guide was shown, and sends the user on to
 * the main activity. onCreate marks the guide as shown, sets the layout and calls initViewPager,
 * which needs the binding. It also passes the online config's promotion banner through
 * promotionBanner to preloadImage. Every skip and next button, from the activity's text views and
 * from each fragment's callback, runs through one onButtonClick lambda. Skipping, or finishing the
 * last page, posts the user-source request once. Only when that request calls back are
 * isBuyActivity set, the main activity opened and this activity finished.
 */
package com.solnero.androidrecorder.module.start.activity

import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.solnero.androidrecorder.R
import app.databinding.PageBinding
import app.image3.preloadImage
import app.navigation.GotoActivityUtil
import app.pager.ListPagerAdapter
import app.prefs3.ProfileSettings
import app.request.UserSourceOcpcRequest
import app.util.TextResources
import com.solnero.androidrecorder.function.statistics.shence.trackEventView
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.base.fragment.BaseFragment
import app.config2.OnlineConfigRequest
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GuideActivity : Hilt_GuideActivity() {
    companion object {

    }

    /**
     * Makes skipCallback post the request only once. Later taps are ignored while the request is
     * pending. The delayed post in initViewPager neither reads nor sets this flag.
     */
    private var requestSent = false

    /**
     * List order gives each fragment its page index, 0 to 3, which the when branches and the page
     * < 3 check rely on.
     */
    private val pages = ArrayList<BaseFragment>(4)

    /**
     * Changed only in onPageSelected. It starts at 0, so the primary button advances from the
     * first page before any selection event.
     */
    private var currentPage = 0

    private lateinit var binding : PageBinding

    /**
     * Both are captured from real views on the first page selection. The current page's dot gets
     * defaultLayoutParams and every other dot gets selectedLayoutParams. The same instances are
     * shared between views.
     */
    private var defaultLayoutParams: ViewGroup.LayoutParams? = null
    private var selectedLayoutParams: ViewGroup.LayoutParams? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ProfileSettings.instance.isGuideShown = true
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_guide)
        initViewPager()
        val activityNames = TextResources.getStringById(R.string.statistic_guide)
        trackEventView(this, activityNames, "", "")
        // postValue lets the config callback deliver the banner from any thread. The observer then
        // hands it to preloadImage on the main thread while the activity is active.
        promotionBanner.observe(this) { preloadImage(it) }
        OnlineConfigRequest().requestOnlineConfig {
            promotionBanner.postValue(it.specialPromotionBanner)
        }
    }

    /**
     * Hilt injects this field inside super.onCreate, so it can only be used after that call.
     */
    @Inject
    lateinit var userSourceOcpcReq: UserSourceOcpcRequest

    /**
     * Kept as fields so that setCallback reaches the same instances the adapter shows.
     */
    private val guideFragment1 = GuideFragment1()
    private val guideFragment2 = GuideFragment2()
    private val guideFragment3 = GuideFragment3()
    private val guideFragment4 = GuideFragment4()

    private val promotionBanner = MutableLiveData<String>()

    private fun initViewPager() {

        pages.add(guideFragment1)
        pages.add(guideFragment2)
        pages.add(guideFragment3)
        pages.add(guideFragment4)

        val pagerAdapter = ListPagerAdapter(supportFragmentManager, pages)
        // A limit of 4 covers the other three pages, so swiping never destroys any page.
        binding.pager.offscreenPageLimit = pages.size
        binding.pager.adapter = pagerAdapter
        binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

            }

            override fun onPageSelected(position: Int) {

                // The first dot's params are taken as the active look and the second dot's as the
                // inactive look. This assumes the layout starts with the first dot highlighted.
                if (defaultLayoutParams == null) {
                    defaultLayoutParams = binding.firstIcon.layoutParams
                    selectedLayoutParams = binding.secondIcon.layoutParams
                }

                currentPage=position
                // All dots are reset first, then one is highlighted. For example, position 2 turns
                // only the third dot on with defaultLayoutParams.
                binding.firstIcon.setImageResource(R.drawable.shape_guide_indicator_off)
                binding.firstIcon.layoutParams = selectedLayoutParams
                binding.secondIcon.setImageResource(R.drawable.shape_guide_indicator_off)
                binding.secondIcon.layoutParams = selectedLayoutParams
                binding.thirdIcon.setImageResource(R.drawable.shape_guide_indicator_off)
                binding.thirdIcon.layoutParams = selectedLayoutParams
                binding.fourthIcon.setImageResource(R.drawable.shape_guide_indicator_off)
                binding.fourthIcon.layoutParams = selectedLayoutParams;


                when (position) {
                    0 -> {
                        binding.primaryText.text= getString(R.string.next)
                        binding.firstIcon.setImageResource(R.drawable.shape_guide_indicator)
                        binding.firstIcon.layoutParams = defaultLayoutParams
                    }
                    1 -> {
                        binding.primaryText.text =getString(R.string.next)
                        binding.secondIcon.setImageResource(R.drawable.shape_guide_indicator)
                        binding.secondIcon.layoutParams = defaultLayoutParams
                    }
                    2 -> {
                        binding.primaryText.text = getString(R.string.next)
                        binding.thirdIcon.setImageResource(R.drawable.shape_guide_indicator)
                        binding.thirdIcon.layoutParams = defaultLayoutParams
                    }
                    3 -> {
                        // On the last page the primary button shows the finished label, and a
                        // click there takes the page == 3 branch.
                        binding.primaryText.text = getString(R.string.btn_finished)
                        binding.fourthIcon.setImageResource(R.drawable.shape_guide_indicator)
                        binding.fourthIcon.layoutParams = defaultLayoutParams
                    }
                }
            }

            override fun onPageScrollStateChanged(p0: Int) {
            }
        })

        // Navigation waits for postRequest's callback, not for the click itself.
        val skipCallback = {
            Log.e("UserSourceOcpcReq","skipCallback started=${requestSent}")
            if(!requestSent){
                requestSent = true
                Log.e("UserSourceOcpcReq","postRequest")
                userSourceOcpcReq.postRequest {
                    Log.e("UserSourceOcpcReq","finish")
                    with(ProfileSettings.instance) {
                        isBuyActivity = true
                    }
                    // This call sits outside the with block, so this is the activity.
                    GotoActivityUtil.gotoMainActivity(this)
                    finish()
                }
            }

        }

        val onButtonClick = {
            btn:WelcomeButton,page:Int->
            when(btn) {
                WelcomeButton.btnSkip -> {
                    //神策
                    trackHdEventButtonClick(this,R.string.statistic_guide,R.string.skip_guide_page)

                    skipCallback()
                }
                WelcomeButton.btnNextStep -> {
                    // For example, page 1 calls setCurrentItem(2, false), which jumps without
                    // animation and fires onPageSelected(2).
                    if (page < 3)
                        binding.pager.setCurrentItem(page + 1, false)
                    else{
                        //神策
                        trackHdEventButtonClick(this,R.string.statistic_guide,R.string.finish_guide_page)

                        skipCallback()
                    }
                }
            }
        }

        binding.secondaryText.setOnClickListener {
            // Skip ignores the page argument, so 0 is passed.
            onButtonClick(WelcomeButton.btnSkip,0)
        }

        binding.primaryText.setOnClickListener {
            onButtonClick(WelcomeButton.btnNextStep,currentPage)
        }
        // Each fragment gets the same handler, so its own buttons act like the activity's.
        guideFragment1.setCallback(onButtonClick)
        guideFragment2.setCallback(onButtonClick)
        guideFragment3.setCallback(onButtonClick)
        guideFragment4.setCallback(onButtonClick)

        // Runs in lifecycleScope, so it is cancelled if the activity is destroyed within 3000 ms.
        // It posts with an empty callback, separately from skipCallback.
        lifecycleScope.launch {
            delay(3000)
            userSourceOcpcReq.postRequest {}
        }
    }

}
