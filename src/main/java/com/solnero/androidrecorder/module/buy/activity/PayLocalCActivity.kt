/*
 * A purchase screen that binds a pay model to its layout and drives three linked widgets: a
 * looping image banner, a tag selector and a user comment list, plus a play/pause view. The banner
 * and the tag selector track each other through currentIndex, a position in an 800-entry tag list
 * built as 100 repeats of the same 8 tags, so index % 8 equals the banner page. autoScrollEnabled
 * and autoReset decide whether a banner page change moves the selector. Login results arrive on
 * the main thread and either show a VIP dialog or press the buy button. A back press first stops
 * playback, then either exits or shows a retention dialog, depending on VIP, coupon and dialog
 * state.
 */
package com.solnero.androidrecorder.module.buy.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnPayMethodKey
import com.solnero.androidrecorder.data.usecase.login.LoginResultUseCase
import com.solnero.androidrecorder.databinding.ActivityPayLocalCBinding
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.buy.dialog.KeepPayDialogListener
import com.solnero.androidrecorder.module.main.view.TagAdapter
import com.solnero.androidrecorder.network.beans.other.TagCBean
import com.solnero.androidrecorder.network.request.login.LoginModel
import com.solnero.androidrecorder.pay.PayUtils
import com.solnero.androidrecorder.pay.page.adapter.BannerImageAdapter
import com.solnero.androidrecorder.pay.page.adapter.UserCommentAdapter
import com.solnero.androidrecorder.pay.page.state.PayPromoState
import com.solnero.androidrecorder.util.Logger
import com.solnero.androidrecorder.view.dialog.PayDialog
import com.zhpan.bannerview.BannerViewPager
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlin.math.abs

@AndroidEntryPoint
class PayLocalCActivity : Hilt_PayLocalCActivity() {

    private lateinit var mBinding: ActivityPayLocalCBinding

    @Inject
    lateinit var viewModel: PayViewModel

    @Inject
    lateinit var keepPayDialogModel: KeepPayDialogModel

    @Inject
    lateinit var mLoginModel: LoginModel

    @Inject
    lateinit var payDialog: PayDialog

    /**
     * Kept so the tag selector listener can pause, move and resume the banner; null until
     * setupBanner runs.
     */
    private var bannerPager: BannerViewPager<Int>? = null

    /**
     * Index into tagList; 288 is 36 × 8, so it maps to tag 0 and banner page 0 and leaves 288
     * entries before it and 511 after it.
     */
    var currentIndex = 288
    // 为 true 时，Banner 翻页会同步标签选择器的位置。
    var autoScrollEnabled = true
    /**
     * One-shot flag, cleared the first time a page change lands on index 289 while banner syncing
     * is off.
     */
    var autoReset = true

    val tagList = arrayListOf<TagCBean>()

    @Inject
    lateinit var mUserCommentAdapter: UserCommentAdapter

    /**
     * Mirrors the play view state so onBackPressed can stop playback instead of leaving.
     */
    private var playing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.payModel.setEntrance(PayUtils.getEntrance(this))
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_pay_local_c)
        mBinding.lifecycleOwner = this
        mBinding.setPayModel(viewModel.payModel)
        viewModel.initialize(dataManager)
        viewModel.attach(this)
        initView()
        initRequest()
        // 播放按钮
        mBinding.btnPlay.setOnClickListener {
            setPlaying(true)
        }
        // 暂停按钮
        mBinding.btnPause.setOnClickListener {
            setPlaying(false)
        }
    }

    /**
     * setupBanner runs before setupTagSelector, so tagList is still empty while the banner is
     * created.
     */
    override fun initView() {
        mBinding.ivBack.setOnClickListener { onBackPressed() }

        val bannerPager: BannerViewPager<Int> = findViewById(R.id.banner)
        setupBanner(bannerPager)

        mBinding.tvTitle.typeface = Typeface.DEFAULT_BOLD

        val recyclerView = mBinding.recyclerView
        setupCommentList(recyclerView, this)

        setupTagSelector()

    }

    private fun setupBanner(bannerPager: BannerViewPager<Int>) {
        this.bannerPager = bannerPager
        val dataList = arrayListOf<Int>()
        dataList.add(R.drawable.p_boss)
        dataList.add(R.drawable.p_daughter)
        dataList.add(R.drawable.p_dean)
        dataList.add(R.drawable.p_lawyer)
        dataList.add(R.drawable.p_math_teacher)
        dataList.add(R.drawable.p_police)
        dataList.add(R.drawable.p_reporter)
        dataList.add(R.drawable.p_researcher)

        bannerPager.setLifecycleRegistry(lifecycle)
        bannerPager.setAdapter(BannerImageAdapter())
        // Pages advance every 2000 ms and each scroll takes 800 ms.
        bannerPager.setIndicatorSliderColor(Color.TRANSPARENT, Color.TRANSPARENT)
            .setInterval(2 * 1000)
            .setPageMargin(resources.getDimensionPixelOffset(R.dimen.banner_margin))
            .setScrollDuration(800)
            .setRevealWidth(
                resources.getDimensionPixelOffset(R.dimen.banner_page_width),
                resources.getDimensionPixelOffset(R.dimen.banner_page_width)
            )
            .setPageStyle(8)
            .create(dataList)
        bannerPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // 按 Banner 翻页的方向和距离推进标签位置，首尾相接（差值为 ±7）时按相邻一格处理
                var offset = position - (currentIndex % 8)
                // Example: currentIndex 295 (295 % 8 = 7) and the banner wraps to page 0, so
                // offset -7 becomes +1, giving 296. Wrapping from 0 back to 7 at 296 gives +7,
                // turned into -1, giving 295.
                offset = if (abs(offset) == 7) {
                    if (offset > 0) -1 else 1
                } else {
                    offset
                }
                currentIndex += offset
                // Keeps the index inside the list and off 0; while tagList is empty any page
                // change resets it to 288.
                if (currentIndex <=0 || currentIndex >= tagList.size) {
                    currentIndex = 288
                }
                if (autoScrollEnabled) {
                    mBinding.tagSelector.setCurrentIndexWithoutListener(currentIndex)
                } else {
                    // After a manual tag pick, the selector is moved only once, when the index is
                    // 289 and autoReset is still set.
                    if (currentIndex == 289 && autoReset) {
                        autoReset = false
                        mBinding.tagSelector.setCurrentIndexWithoutListener(currentIndex)
                    }
                }
                // Only the single page change that follows a manual pick skips syncing.
                autoScrollEnabled = true
            }
        })
    }

    private fun setupTagSelector() {

        // 8 个标签为一组，共重复 100 组。
        for (i in 1..100) {
            tagList.add(TagCBean(0, R.string.model_A, R.drawable.ic_a_done, R.drawable.ic_a))
            tagList.add(TagCBean(1, R.string.model_B, R.drawable.ic_b_done, R.drawable.ic_b))
            tagList.add(TagCBean(2, R.string.model_C, R.drawable.ic_c_done, R.drawable.ic_c))
            tagList.add(TagCBean(3, R.string.model_D, R.drawable.ic_d_done, R.drawable.ic_d))
            tagList.add(TagCBean(4, R.string.model_E, R.drawable.ic_e_done, R.drawable.ic_e))
            tagList.add(TagCBean(5, R.string.model_F, R.drawable.ic_f_done, R.drawable.ic_f))
            tagList.add(TagCBean(6, R.string.model_H, R.drawable.ic_h_done, R.drawable.ic_h))
            tagList.add(TagCBean(7, R.string.model_G, R.drawable.ic_g_done, R.drawable.ic_g))
        }
        // The adapter gets all 800 entries, and the shared ids 0 to 7 tie each entry to banner
        // page index % 8.
        val adapter = TagAdapter(this, tagList)
        mBinding.tagSelector.adapter = adapter
        // 手动选择标签时，Banner 跳到对应的页。
        mBinding.tagSelector.setOnSelectChangeListener { index ->
            autoScrollEnabled = false
            // The banner's auto-play is paused around the jump, so the manual move does not clash
            // with a timed page turn.
            bannerPager?.onPause();

            val position = index % 8
            // Kotlin % keeps the sign, so a negative index gives a negative position, which is
            // skipped.
            if (position > -1 && position < 8) {
                bannerPager?.setCurrentItem(position, true)
            }

            bannerPager?.onResume();
            // Index 0 is never kept, which matches the banner callback's rule that currentIndex
            // stays above 0.
            currentIndex = if (index == 0) 288 else index
        }
        // Starting at 288 puts the selector on tag 0, in line with banner page 0.
        mBinding.tagSelector.currentIndex = currentIndex
    }

    private fun setupCommentList(recyclerView: RecyclerView, context: Context) {
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(
            context,
            R.drawable.divider_user_comment
        )
        // If the divider drawable cannot be loaded, the default divider stays.
        if (drawable != null) {
            itemDecoration.setDrawable(drawable)
        }
        recyclerView.addItemDecoration(itemDecoration)
        recyclerView.adapter = mUserCommentAdapter
        mUserCommentAdapter.notifyDataSetChanged()
    }

    override fun initRequest() {
        super.initRequest()
        // The subscription is set up before initLogin, so it is listening before the login flow
        // starts.
        subscribeLoginResult()
        mLoginModel.initLogin()
        // Non-VIP users whose pay model asks for it see the retention dialog as soon as the screen
        // opens.
        if (!userManager.isVip() && viewModel.payModel.shouldShowKeepDialog()) {
            showPayDialog()
        }
    }

    private fun showPayDialog() {
        keepPayDialogModel.show(1, viewModel.payModel, object : KeepPayDialogListener {
            override fun onConfirm() {
                viewModel.payModel.onKeepConfirmed()
                // Goes through the play button's click listener, so the playing flag and the view
                // stay in step.
                mBinding.btnPlay.performClick()
            }

            override fun onPayMethodSelected(payMethod: EnPayMethodKey) {
                viewModel.payModel.payMethod.update(payMethod)
            }

            override fun onExit() {
                this@PayLocalCActivity.trackAndExit()
            }
        })
    }

    private fun showVipDialog(message: String) {
        viewModel.payModel.showVipDialog(message) {
            // Marking the dialog as shown lets the following onBackPressed, with playback stopped,
            // go straight to trackAndExit.
            keepPayDialogModel.setShown(true)
            setPlaying(false)
            onBackPressed()
        }
    }

    private fun subscribeLoginResult() {
        // The result is observed on the main thread because the handler touches views and shows
        // dialogs.
        val d = transientDataProvider.use(LoginResultUseCase::class.java)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { lruc ->
                Logger.e("PayLocal4Activity", "subscribeLoginResultUseCase ${lruc.success}")
                // A failed login is only logged and changes nothing on screen.
                if (!lruc.success) {
                    return@subscribe
                }
                if (userManager.isVip()) {
                    val tostStr = getString(R.string.you_are_vip)
                    this.showVipDialog(tostStr)
                } else {
                    // A logged-in non-VIP user goes on into the purchase by firing the buy
                    // button's click handler.
                    mBinding.btnBuy.callOnClick()
                }
            }
        addDisposable(d)
    }

    override fun onBackPressed() {
        // While playing, a back press only pauses, and a second press is needed to leave.
        if (playing) {
            setPlaying(false)
            return
        }
        // 用户已订阅或已弹密挽取弹窗
        if (keepPayDialogModel.isShown() || userManager.isVip()) {
            trackAndExit()
            return
        } else if (PayPromoState.hasCoupon()) {
            Logger.e("PayLocal4Activity", "用户有优惠券直接返回")
            trackAndExit()
            return
        } else if (PayPromoState.canShowKeepDialog()) {
            // 弹出优惠挽留弹窗
            showPayDialog()
            return
        }
        trackAndExit()
    }

    private fun trackAndExit() {
        this.trackTask(2131822492)
        // Calls the superclass directly, skipping this class's back-press checks, so leaving
        // cannot show the dialog again.
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded so the login model can handle results of the screens it launched.
        mLoginModel.onActivityResult(requestCode, resultCode, data)
    }


    override fun onDestroy() {
        // The login model is released before the superclass tears down the activity.
        mLoginModel.release()
        super.onDestroy()
    }

    private fun setPlaying(play: Boolean) {
        // The flag is set first, and the view is then played or paused to match it.
        playing = play
        if (playing) {
            mBinding.playView.play()
        } else {
            mBinding.playView.pause()
        }
    }
}
