/*
 * Sells VIP membership through a single scrolling purchase page: a rotating image banner, a
 * four-column grid of benefits, a VIP detail list and a user comment list, with two tabs that
 * follow the scroll position. onCreate passes the launch extras to the pay helper, inflates the
 * data-bound layout, wires the views and then starts the login and keep-pay logic. The scroll
 * listener and ScrollSyncTabListener drive each other through the shared tabSwitching flag, so a
 * tab change caused by scrolling does not scroll the page again. Leaving the page goes through
 * onBackPressed, which may first offer a keep-pay dialog; the final exit is tracked and then
 * handled by the superclass.
 */
package com.solnero.androidrecorder.module.buy.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnPayMethodKey
import com.solnero.androidrecorder.data.usecase.login.LoginResultUseCase
import com.solnero.androidrecorder.databinding.ActivityPayLocalBBinding
import com.solnero.androidrecorder.feature.ActivityExtras
import com.solnero.androidrecorder.feature.buy.adapter.BannerImageAdapter
import com.solnero.androidrecorder.feature.buy.adapter.UserCommentAdapter
import com.solnero.androidrecorder.feature.buy.adapter.VipDetailAdapter
import com.solnero.androidrecorder.feature.buy.adapter.VipDetailBGridAdapter
import com.solnero.androidrecorder.feature.buy.state.PayPromoState
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.buy.dialog.KeepPayDialogListener
import com.solnero.androidrecorder.network.request.login.LoginModel
import com.solnero.androidrecorder.util.Logger
import com.solnero.androidrecorder.view.dialog.PayDialog
import com.zhihu.matisse.internal.ui.widget.MediaGridInset
import com.zhpan.bannerview.BannerViewPager

import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * 支付界面
 */
@AndroidEntryPoint
class PayLocalBActivity : Hilt_PayLocalBActivity() {

    /**
     * Assigned in onCreate by setContentView; every setup method, the login subscription and the
     * nested tab listener read it, so none of them may run before that assignment.
     */
    private lateinit var mBinding: ActivityPayLocalBBinding

    /**
     * Set to true just before the scroll listener selects a tab in code; ScrollSyncTabListener
     * sees it, resets it to false and skips its own scroll, so scrolling and tab selection do not
     * start each other again.
     */
    private var tabSwitching = false

    // 支付弹框
    @Inject
    lateinit var payDialog: PayDialog

    // 用户评价
    @Inject
    lateinit var mUserCommentAdapter: UserCommentAdapter

    // 点击VIP详情列表
    @Inject
    lateinit var mVipDetailAdapter: VipDetailAdapter


    // 点击VIP详情B的样式
    @Inject
    lateinit var mVipDetailBGrildAdapter: VipDetailBGridAdapter

    @Inject
    lateinit var mLoginModel: LoginModel


    @Inject
    lateinit var viewModel: PayViewModel

    @Inject
    lateinit var keepPayDialogModel: KeepPayDialogModel

    /**
     * Calls super.onBackPressed directly rather than the override below, so exiting never re-runs
     * the keep-pay checks and cannot loop back into them.
     */
    private fun trackAndExit() {
        trackTask(this, R.string.track_pay_back)
        super.onBackPressed()
    }

    override fun initRequest() {
        super.initRequest()
        subscribeLoginResult()
        // The subscription is made before prepareLogin, so a login result produced during
        // preparation is not missed.
        mLoginModel.prepareLogin()

        // A non-VIP user may see the keep-pay dialog as soon as the page opens, if the pay helper
        // asks for it.
        if (!accountManager.isVip() && viewModel.payHelper.needShowKeepPayDialog()) {
            showKeepPayDialog()
        }
    }

    override fun initView() {
        mBinding.ivBack.setOnClickListener {
            onBackPressed()
        }


        mBinding.tvTitle.typeface = Typeface.DEFAULT_BOLD

        // The banner is looked up by id instead of through mBinding; the !! makes a missing view
        // fail here at once.
        val bannerViewPager = findViewById<BannerViewPager<Int>>(R.id.banner)!!
        setupBanner(bannerViewPager)

        val tabLayout = mBinding.tabLayout
        setupTabs(tabLayout)


        val userCommentList = mBinding.fragmentLocalPayUserComment.recyclerView
        setupUserCommentList(userCommentList, this)

        val vipDetailList = mBinding.fragmentLocalPayVipDetail.recyclerView
        setupVipDetailList(vipDetailList, this)

        val recyclerView = mBinding.rv
        setupGridRecycler(recyclerView, this)

        setupScrollListener()
    }

    private fun setupBanner(bannerViewPager: BannerViewPager<Int>) {
        // Five local drawable ids; BannerImageAdapter renders each Int as one page.
        val mLstData = mutableListOf<Int>().apply {
            add(R.drawable.ic_buy_pay_local_banner1)
            add(R.drawable.ic_buy_pay_local_banner2)
            add(R.drawable.ic_buy_pay_local_banner3)
            add(R.drawable.ic_buy_pay_local_banner4)
            add(R.drawable.ic_buy_pay_local_banner5)
        }

        bannerViewPager.apply {
            // Ties the banner's auto-play to this activity's lifecycle.
            setLifecycleRegistry(lifecycle)

            setAdapter(
                BannerImageAdapter()
            )

            // 指示器滑动模式
            setIndicatorSlideMode(3)
            // 指示器样式
            setIndicatorStyle(4)
            // 指示器颜色[未选中颜色,选中颜色]
            setIndicatorSliderColor(
                Color.parseColor("#251A1615"),
                Color.parseColor("#1675FE")
            )
            // indicator Item的半径
            setIndicatorSliderRadius(
                resources.getDimensionPixelOffset(R.dimen.dp_3),
                resources.getDimensionPixelOffset(R.dimen.dp_3)
            )
            setIndicatorSliderWidth(resources.getDimensionPixelOffset(R.dimen.dp_6)) // indicator Item的宽度
            // Indicator Item的高度
            setIndicatorHeight(resources.getDimensionPixelOffset(R.dimen.dp_9))
            // 自动轮播间隔
            setInterval(2000)
            // 页面margin
            setPageMargin(this@PayLocalBActivity.resources.getDimensionPixelOffset(R.dimen.dp_15))
                // 页面滚动动画时长
                .setScrollDuration(800)
                // 控制ViewPager子view的左边和右边的宽度
                .setRevealWidth(
                    this@PayLocalBActivity.resources.getDimensionPixelOffset(R.dimen.dp_10),
                    this@PayLocalBActivity.resources.getDimensionPixelOffset(R.dimen.dp_10)
                )
                // 页面样式
                .setPageStyle(8)
                .create(mLstData)
        }
    }

    private fun setupGridRecycler(recyclerView: RecyclerView, context: Context) {
        // The 4 columns here must match the span count of 4 given to MediaGridInset two lines
        // below, or the spacing would be worked out for the wrong number of columns.
        recyclerView.layoutManager = GridLayoutManager(context, 4)
        val gridSpacing = resources.getDimensionPixelSize(R.dimen.dp_15)
        // Uses mBinding.rv, the same view that initView passes in as recyclerView.
        mBinding.rv.addItemDecoration(MediaGridInset(4, gridSpacing, false))
        recyclerView.adapter = mVipDetailBGrildAdapter
        mVipDetailBGrildAdapter.notifyDataSetChanged()
    }

    /**
     *  scrollView滚动监听 当scrollView滚动时联动一个TabLayout选项卡
     */
    private fun setupScrollListener() {
        mBinding.scrollView.setOnScrollChangeListener { _: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            Logger.e(
                TAG,
                "onScrollChange scrollX:$scrollX scrollY:$scrollY oldScrollX:$oldScrollX oldScrollY:$oldScrollY"
            )
            Logger.e(
                TAG,
                "onScrollChange " + mBinding.fragmentLocalPayVipDetail.vipContent.height
            )


            // 可视区域底部超过会员详情高度时，视为已滚动到用户评价
            val height = mBinding.scrollView.height
            // Example: scrollY 300, viewport height 800, VIP detail content height 1000 gives 300
            // + 800 - 1000 = 100 > 0, so the user comment tab is chosen; at scrollY 0 the result
            // is -200 and the VIP tab stays.
            val isScrollToUserComment = scrollY + height - mBinding.fragmentLocalPayVipDetail.vipContent.height > 0
            Logger.e(
                TAG,
                "onScrollChange isScrollToUserComment $isScrollToUserComment"
            )
            // A tab is selected only when the wanted tab differs from the current one, so
            // continuous scrolling does not select the same tab again on every callback.
            if (isScrollToUserComment) {
                //页面滚动到用户评价界面
                if (mBinding.tabLayout.selectedTabPosition == 0) {
                    tabSwitching = true
                    mBinding.tabLayout.getTabAt(1)?.select()
                }
            } else {
                if (mBinding.tabLayout.selectedTabPosition == 1) {
                    tabSwitching = true
                    mBinding.tabLayout.getTabAt(0)?.select()
                }
            }
        }
    }

    private fun setupTabs(tabLayout: TabLayout) {
        // The order of the tabs matters: index 0 is VIP detail and index 1 is user comments, the
        // positions that the scroll listener and ScrollSyncTabListener use.
        val tab1 = tabLayout.newTab().setText(getString(R.string.vip_detail));
        val tab2 = tabLayout.newTab().setText(getString(R.string.user_comment));

        tabLayout.addTab(tab1);
        tabLayout.addTab(tab2);
        tabLayout.addOnTabSelectedListener(ScrollSyncTabListener(tabLayout, this))
        tab1.select()

        // 从 TabLayout 中获取所有 TabView
        val tabStrip = tabLayout.getChildAt(0) as LinearLayout
        tabStrip.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        tabStrip.dividerPadding = resources.getDimensionPixelOffset(R.dimen.dp_6)
        tabStrip.dividerDrawable = ContextCompat.getDrawable(this, R.drawable.shape_tab_divider)

    }

    private fun setupUserCommentList(recyclerView: RecyclerView, context: Context) {
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)

        // 设置分隔线
        val drawable =
            ContextCompat.getDrawable(context, R.drawable.shape_user_comment_divider)
        // If the drawable cannot be loaded, the decoration keeps its default divider and is still
        // added.
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable)
        }
        recyclerView.addItemDecoration(dividerItemDecoration)

        recyclerView.adapter = mUserCommentAdapter
        mUserCommentAdapter.notifyDataSetChanged()
    }

    private fun setupVipDetailList(recyclerView: RecyclerView, context: Context) {
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        // 设置分隔线
        val drawable =
            ContextCompat.getDrawable(
                context,
                R.drawable.shape_pay_local_4_list_item_divider_dp15
            )
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable)
        }
        recyclerView.addItemDecoration(dividerItemDecoration)
        recyclerView.adapter = mVipDetailAdapter
        mVipDetailAdapter.notifyDataSetChanged()
    }

    private fun showKeepPayDialog() {
        // Cancelling hands control back to the pay helper; choosing a method updates the helper's
        // selected pay method; exiting leaves the page through the tracked exit.
        keepPayDialogModel.show(1, viewModel.payHelper, object : KeepPayDialogListener {
            override fun onCancel() {
                viewModel.payHelper.onKeepPayCancel()
            }

            override fun onPayMethodSelected(payMethodKey: EnPayMethodKey) {
                viewModel.payHelper.payMethodHolder.update(payMethodKey)
            }

            override fun onExit() {
                trackAndExit()
            }
        })
    }

    private fun showVipDialog(typedModel: String) {
        // After the tip dialog's callback runs, the keep-pay dialog is marked as shown before
        // onBackPressed, whose first check reads keepPayDialogModel.hasShown().
        viewModel.payHelper.showTipDialog(typedModel) {
            keepPayDialogModel.markShown(true)
            onBackPressed()
        }
    }


    private fun subscribeLoginResult() {
        val subscribe = transientDataProvider.useCase(LoginResultUseCase::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { loginResultUseCase ->
                Logger.e(TAG, "subscribeLoginResultUseCase ${loginResultUseCase.success}")
                // A failed login is ignored; the user stays on the page.
                if (!loginResultUseCase.success) {
                    return@subscribe
                }

                if (accountManager.isVip()) {
                    //当前是会员
                    val msg = getString(R.string.you_are_vip)

                    showVipDialog(msg)
                } else {
                    //当前不是会员

                    //点击购买按钮的逻辑
                    mBinding.btnPay.callOnClick()
                }
            }

        // Registers the subscription with the base activity's disposables.
        addDisposable(subscribe)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)


        // Forwards every result to the login model, which handles the login flows started by
        // prepareLogin.
        mLoginModel.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // The order of the checks sets priority: VIP users, and users who have already seen the
        // keep-pay dialog, leave at once; then users with a coupon leave; only then is the dialog
        // offered; in every other case the page exits.
        if (keepPayDialogModel.hasShown() || accountManager.isVip()) {
            trackAndExit()
            return
        }

        if (PayPromoState.hasCoupon()) {
            Logger.e(TAG, "用户有优惠券直接返回")
            trackAndExit()
            return
        }

        if (PayPromoState.canShowKeepPayDialog()) {
            showKeepPayDialog()
            return
        }
        trackAndExit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Extras are given to the pay helper before the layout is bound, so the binding below
        // already works with a configured helper.
        viewModel.payHelper.setExtras(ActivityExtras.parse(this))

        mBinding = DataBindingUtil
            .setContentView(this, R.layout.activity_pay_local_b)



        // The lifecycle owner lets LiveData-backed expressions in the layout update while the
        // activity is active.
        mBinding.setLifecycleOwner(this)
        mBinding.setPayHelper(viewModel.payHelper)

        viewModel.attachDataProvider(dataProvider)
        viewModel.bindActivity(this)

        // initView must run before initRequest, because the login callback started there reads
        // mBinding.btnPay and the tabs.
        initView()

        initRequest()
    }

    override fun onDestroy() {
        // The login model is released before the superclass finishes tearing the activity down.
        mLoginModel.release()
        super.onDestroy()
    }

    /**
     * Scrolls the page when the user taps a tab. Because it is a nested class, it reaches the
     * activity's private binding and flag through the reference it is given.
     */
    class ScrollSyncTabListener(
        tabLayout: TabLayout,
        private val activity: PayLocalBActivity
    ) :
        BaseTabSelectedListener(tabLayout) {


        override fun onTabSelected(tab: TabLayout.Tab) {
            super.onTabSelected(tab)

            //防止滑动异常的标记
            if (activity.tabSwitching) {
                // Clears the flag here, so only the one selection made by the scroll listener is
                // skipped.
                activity.tabSwitching = false
                return
            }


            // 当 Tab 被选中时，滚动 content 到相应的位置
            when (tab.position) {
                0 -> {
                    activity.mBinding.scrollView.scrollTo(0, 0)
                } // VIP
                else -> {
                    // Scrolls down by the height of the VIP detail content, the same height the
                    // scroll listener compares against, so the tab picked by the user and the tab
                    // picked by scrolling agree.
                    activity.mBinding.scrollView.scrollTo(0, activity.mBinding.fragmentLocalPayVipDetail.vipContent.height)
                } // 用户评价
            }
        }
    }


    companion object {
        private const val TAG = "PayLocal4Activity"
    }
}
