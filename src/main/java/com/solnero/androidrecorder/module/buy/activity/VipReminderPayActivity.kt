/*
 * Shows a VIP purchase screen: a banner opened at a page picked from the launch argument's source
 * page, two tabs over one scroll view covering a VIP detail list and a user comment list, and a
 * pay button bound to the view model's pay model. Tab taps scroll the view and scrolling moves the
 * tab selection; suppressTabSelect, set by the scroll handler and cleared by TabScrollListener,
 * stops each path from triggering the other. Leaving goes through a keep-pay dialog once, except
 * for AbTestType.B, which starts payment during onCreate and exits directly. A successful login
 * either pays or shows an already-VIP alert that ends in exit.
 */
package com.solnero.androidrecorder.module.buy.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.hd.banner.Banner

import com.google.android.material.tabs.TabLayout
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.config.abtest.AbTestType
import com.solnero.androidrecorder.data.enums.EnBuySourcePage
import com.solnero.androidrecorder.data.enums.EnPayMethodKey
import com.solnero.androidrecorder.data.items.PayBannerItem
import com.solnero.androidrecorder.data.usecase.login.LoginResultUseCase
import com.solnero.androidrecorder.databinding.ActivityVipReminderPayBinding
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.network.request.login.LoginModel
import com.solnero.androidrecorder.module.buy.dialog.KeepPayDialogListener
import com.solnero.androidrecorder.ui.getPayActivityArg
import com.solnero.androidrecorder.ui.pay.adapter.UserCommentAdapter
import com.solnero.androidrecorder.ui.pay.adapter.VipDetailAdapter
import com.solnero.androidrecorder.ui.pay.state.PayPromoState
import com.solnero.androidrecorder.util.LogUtil
import com.solnero.androidrecorder.view.banner.PayBannerAdapter
import com.solnero.androidrecorder.view.dialog.PayDialog

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

private const val TAG = "PayLocal4Activity"

@AndroidEntryPoint
class VipReminderPayActivity : Hilt_VipReminderPayActivity() {
    @Inject
    lateinit var mLoginModel: LoginModel

    @Inject
    lateinit var mUserCommentAdapter: UserCommentAdapter

    @Inject
    lateinit var mVipDetailAdapter: VipDetailAdapter

    @Inject
    lateinit var keepPayDialogModel: KeepPayDialogModel

    @Inject
    lateinit var payDialog: PayDialog

    /**
     * Supplies payModel, which the layout binds to, plus abTestType, which onCreate and
     * onBackPressed branch on.
     */
    @Inject
    lateinit var viewModel: PayViewModel

    // Set when scrolling switches the tab, so the tab listener does not scroll back
    private var suppressTabSelect = false

    private lateinit var mBinding: ActivityVipReminderPayBinding

    /**
     * 初始化用户评论列表
     */
    private fun setupUserCommentList(
        recyclerView: RecyclerView,
        context: Context
    ) {
        recyclerView.layoutManager = LinearLayoutManager(context)


        val itemDecorator = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        // If the drawable cannot be loaded, the decorator keeps its default divider instead of
        // failing.
        ContextCompat.getDrawable(context, R.drawable.user_comment_recycler_divider)?.let {
            itemDecorator.setDrawable(it)
        }
        recyclerView.addItemDecoration(itemDecorator)

        recyclerView.adapter = mUserCommentAdapter
        // Makes the list draw whatever the injected adapter already holds, right after it is
        // attached.
        mUserCommentAdapter.notifyDataSetChanged()
    }

    /**
     * 初始化 VIP 详情列表
     */
    private fun setupVipDetailList(
        recyclerView: RecyclerView,
        context: Context
    ) {
        recyclerView.layoutManager = LinearLayoutManager(context)

        val itemDecorator = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        // Same null-tolerant divider setup as the comment list, with a different drawable.
        ContextCompat.getDrawable(context, R.drawable.user_vip_detail_divider)?.let {
            itemDecorator.setDrawable(it)
        }
        recyclerView.addItemDecoration(itemDecorator)

        recyclerView.adapter = mVipDetailAdapter
        mVipDetailAdapter.notifyDataSetChanged()
    }


    /**
     * Routes the toolbar back button through onBackPressed so it follows the same dialog and
     * variant rules as the system back key.
     */
    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    /**
     * Records the exit event, then calls the base onBackPressed directly, because calling this
     * class's override would open the keep-pay dialog again.
     */
    private fun performTrackedExit() {
        trackTask(this, R.string.H_V_VIP_X)
        super.onBackPressed()
    }

    /**
     * Variant B always exits at once. Other variants show the keep-pay dialog on the first back
     * press and exit on any later press once keepPayDialogModel reports it as shown.
     */
    override fun onBackPressed() {
        if (viewModel.abTestType == AbTestType.B) {
            performTrackedExit()
            return
        }
        if (keepPayDialogModel.isShown()) {
            performTrackedExit()
        } else {
            showKeepPayDialog()
        }
    }

    private fun showKeepPayDialog() {
        // All three callbacks act on the shared payModel: continue starts payment, a method choice
        // is written into selectedPayMethod, and exit leaves with tracking.
        keepPayDialogModel.showDialog(
            0,
            viewModel.payModel,
            object : KeepPayDialogListener {
                override fun onContinuePay() {

                    viewModel.payModel.startPay()

                }

                override fun onPayMethodSelected(payMethod: EnPayMethodKey) {
                    viewModel.payModel.selectedPayMethod.set(payMethod)
                }

                override fun onExit() {
                    performTrackedExit()
                }
            })
    }

    private fun showVipAlert(msg: String) {
        // After the alert is dismissed, the dialog is marked as shown before calling
        // onBackPressed, so the page exits instead of offering the keep-pay dialog.
        viewModel.payModel.showAlert(msg) {
            keepPayDialogModel.setShown(true)
            onBackPressed()
        }
    }

    /**
     * 用户点击标签页时，将对应的 UI 滚动到屏幕最顶部位置
     */
    private fun setupTabs(tabLayout: TabLayout) {
        val tabVipDetail = tabLayout.newTab().setText(getString(R.string.vip_detail))
        val tabUserComment = tabLayout.newTab().setText(getString(R.string.user_comment))

        tabLayout.addTab(tabVipDetail)
        tabLayout.addTab(tabUserComment)

        // The listener is added before the explicit select below, so the scroll behaviour is in
        // place before the first tab is chosen.
        tabLayout.addOnTabSelectedListener(TabScrollListener(tabLayout, this))

        // 默认选中第一个标签页
        tabVipDetail.select()
    }

    private fun bindScrollListener() {
        mBinding.scrollView.setOnScrollChangeListener { v: NestedScrollView, scrollX, scrollY, oldScrollX, oldScrollY ->
            handleScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY)
        }
    }

    private fun handleScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int,
    ) {
        LogUtil.e(
            TAG,
            "onScrollChange scrollX:$scrollX scrollY:$scrollY oldScrollX:$oldScrollX oldScrollY:$oldScrollY"
        )
        LogUtil.e(TAG, "onScrollChange ${mBinding.fragmentLocalPayVipDetail.header.height}")

        // Example: with a scroll view 1200 high and a header 1500 high, scrollY 0 gives -300, so
        // the detail tab stays. scrollY 400 gives 100, so the comment tab is chosen. A tab-1 tap
        // scrolls to scrollY = 1500, which gives 1200, and the comment tab remains selected.
        val isScrollToUserComment =
            scrollY + mBinding.scrollView.height - mBinding.fragmentLocalPayVipDetail.header.height > 0
        LogUtil.e(TAG, "onScrollChange isScrollToUserComment $isScrollToUserComment")

        if (isScrollToUserComment) {
            // Selection changes only when the tab differs from the scroll position, and the flag
            // is set first so TabScrollListener skips its own scroll for this selection.
            if (mBinding.tabLayout.selectedTabPosition == 0) {
                suppressTabSelect = true
                val userCommentTab = mBinding.tabLayout.getTabAt(1)
                userCommentTab?.select()
            }
        } else {
            if (mBinding.tabLayout.selectedTabPosition == 1) {
                suppressTabSelect = true
                val vipDetailTab = mBinding.tabLayout.getTabAt(0)
                vipDetailTab?.select()
            }
        }
    }

    /**
     * The login result is read on an IO thread and handled on the main thread, because
     * onLoginResult touches views. The subscription is handed to addDisposable.
     */
    private fun subscribeLoginResult() {
        val d = transientDataProvider.useCase(
            LoginResultUseCase::class.java
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onLoginResult(it)
            }
        addDisposable(d)
    }

    private fun onLoginResult(it: LoginResultUseCase) {
        LogUtil.e(TAG, "subscribeLoginResultUseCase ${it.success}")
        // A failed login is ignored. After a success, a VIP user gets the alert that ends in exit,
        // and anyone else has the pay button clicked programmatically so that its bound action
        // runs.
        if (it.success) {
            if (userProvider.isVip()) {
                showVipAlert(getString(R.string.you_are_vip))
            } else {
                mBinding.payButton.callOnClick()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Login flows that return through an activity result depend on this forwarding to
        // mLoginModel.
        mLoginModel.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 绑定布局
        viewModel.payModel.setPayArgs(getPayActivityArg(this))
        mBinding = DataBindingUtil.setContentView<ActivityVipReminderPayBinding>(this, R.layout.activity_vip_reminder_pay)
            .apply {
                lifecycleOwner = this@VipReminderPayActivity
                viewModel = this@VipReminderPayActivity.viewModel.payModel
            }

        viewModel.attach(pageHost)

        // Paired with unregister in onDestroy.
        mLoginModel.register()

        mBinding.backButton.setOnClickListener {
            onBackClicked(
                it
            )
        }

        initBanner(mBinding.banner)

        setupTabs(mBinding.tabLayout)

        setupUserCommentList(mBinding.fragmentLocalPayUserComment.recyclerView, this)

        setupVipDetailList(mBinding.fragmentLocalPayVipDetail.recyclerView, this)

        bindScrollListener()

        subscribeLoginResult()

        // Variant B starts payment here, after the binding, lists, login subscription and
        // observers are all in place, and marks the promo state as direct pay first.
        viewModel.observe(this)

        if (viewModel.abTestType == AbTestType.B) {
            PayPromoState.setDirectPay(true)
            viewModel.payModel.startPay()
        }
    }

    /**
     * Calls the base tab handling first. A selection caused by scrolling is consumed by clearing
     * the flag, with no further scroll. A user tap on tab 0 scrolls to the top, and a tap on any
     * other tab scrolls to the detail header's height, where the comment list begins.
     */
    private class TabScrollListener(
        tabLayout: TabLayout,
        private val activity: VipReminderPayActivity
    ) :
        ScrollSyncTabListener(tabLayout) {
        override fun onTabSelected(tab: TabLayout.Tab) {
            super.onTabSelected(tab)
            if (activity.suppressTabSelect) {
                activity.suppressTabSelect = false
                return
            }
            if (tab.position == 0) {
                activity.mBinding.scrollView.scrollTo(0, 0)
            } else {
                activity.mBinding.scrollView.scrollTo(
                    0,
                    activity.mBinding.fragmentLocalPayVipDetail.header.height
                )
            }
        }
    }

    override fun onDestroy() {
        mLoginModel.unregister()

        super.onDestroy()
    }

    /**
     * Builds five fixed banner pages, each with a background drawable and two strings, then starts
     * the banner and sets its page count to the list size, 5.
     */
    private fun initBanner(mBanner: Banner) {
        val items = mutableListOf<PayBannerItem>()
        items.add(
            PayBannerItem(
                R.drawable.bg_pay_translation_0,
                R.string.translation_vip_0_reminder,
                R.string.translation_vip_0_reminder_1
            )
        )
        items.add(
            PayBannerItem(
                R.drawable.bg_pay_translation_1,
                R.string.translation_vip_1_reminder,
                R.string.translation_vip_1_reminder_1
            )
        )
        items.add(
            PayBannerItem(
                R.drawable.bg_pay_translation_2,
                R.string.translation_vip_2_reminder,
                R.string.translation_vip_2_reminder_1
            )
        )
        items.add(
            PayBannerItem(
                R.drawable.bg_pay_translation_3,
                R.string.translation_vip_3_reminder,
                R.string.translation_vip_3_reminder_1
            )
        )
        items.add(
            PayBannerItem(
                R.drawable.bg_pay_translation_4,
                R.string.translation_vip_4_reminder,
                R.string.translation_vip_4_reminder_1
            )
        )

        mBanner.setItems(items)
        mBanner.setBannerAdapter(PayBannerAdapter())
        mBanner.start()
        mBanner.setPageCount(items.size)

        // The opening page is the source page's value plus one. For example, a source value of 2
        // selects page 3. SHORT_CUT and IMAGE_TO_TEXT both borrow RECORD_AND_TRANSLATING's page.
        val activeQueries = getPayActivityArg(this)

        // These source pages have no banner page of their own
        if (activeQueries.sourcePage == EnBuySourcePage.SHORT_CUT
            || activeQueries.sourcePage == EnBuySourcePage.IMAGE_TO_TEXT
        ) {
            mBanner.onPageSelected(EnBuySourcePage.RECORD_AND_TRANSLATING.value + 1)
        } else {
            mBanner.onPageSelected(activeQueries.sourcePage.value() + 1)
        }

        LogUtil.e(TAG, "initBanner${activeQueries.sourcePage.value()}")
    }
}
