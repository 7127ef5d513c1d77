/*
 * Drives an in-app VIP purchase screen: it binds a shared pay model from the injected view model
 * to the layout, lays out product cards, a feature banner, a lifelong price blurb, an agreement
 * line and two tabbed lists, and routes the buy button to the model's purchase flow. Login,
 * retention-dialog and payment state flow between the activity, the pay model, the retention
 * helper and the login model. onCreate must fill the pay arguments before binding and starting the
 * payment. Back navigation passes through a decision chain that may show the retention dialog once
 * before leaving. Tab selection and scroll position keep each other in sync through a one-shot
 * flag.
 */
package com.solnero.androidrecorder.module.buy.activity

import app.prefs3.AbTestGroup
import app.prefs3.AbTestManager
import app.ui.adapter2.UserCommentAdapter
import app.ui.adapter2.VipDetailAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.style.ClickableSpan
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.LoginType
import channel.ChannelResolver
import cn.hd.banner.Banner
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.solnero.androidrecorder.data.enums.EnBuySourcePage
import com.solnero.androidrecorder.data.enums.EnPayMethodKey
import com.solnero.androidrecorder.data.enums.EnVipType
import com.solnero.androidrecorder.data.items.PayBannerItem
import com.solnero.androidrecorder.data.usecase.login.LoginResultUseCase
import com.solnero.androidrecorder.data.usecase.login.OneKeyOperateUseCase
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonTabNameClick
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventCashier
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.buy.dialog.PayMethodListener
import com.solnero.androidrecorder.network.request.login.LoginModel
import com.solnero.androidrecorder.view.dialog.DefaultTipDialog
import app.databinding.ActivityPayLocalBinding
import app.ui.text.setTextSizeRes
import ui.ActivityUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import javax.inject.Inject
import loader.BannerImageLoader
import app.navigation.CashierNavigator
import app.navigation.GotoActivityUtil
import app.pay.PayDataUtil
import app.veldato.VipPriceProvider
import app.settings.LaunchPrefs
import app.shortcut.AppShortcuts
import app.util.DeviceUtils
import app.util.Logger

/**
 * Screen-level controller; it keeps no purchase state of its own beyond two flags and delegates
 * prices, selection and payment to viewModel.payModel.
 */
class PayLocalActivity : Hilt_PayLocalActivity() {
    @Inject
    lateinit var viewModel: PayViewModel

    @Inject
    lateinit var mLoginModel: LoginModel

    // 挽留支付弹窗模型
    @Inject
    lateinit var keepPayDialogModel: KeepPayHelper

    /**
     * Resolved lazily, so the manager instance is only fetched on first access.
     */
    private val repository2: AbTestManager by lazy { AbTestManager.instance }

    private lateinit var mBinding: ActivityPayLocalBinding

    @Inject
    lateinit var progressDialog2: DefaultTipDialog

    /**
     * Set when the user confirms in the retention dialog; onPause consumes it to reopen that
     * dialog once if the payment did not succeed.
     */
    private var shouldShowCashier = false

    @Inject
    lateinit var paySPManager: LaunchPrefs

    @Inject
    lateinit var mUserCommentAdapter: UserCommentAdapter

    @Inject
    lateinit var mVipDetailAdapter: VipDetailAdapter

    // 标记Tab选中是否由滚动触发，用于区分触发来源
    private var scrollToUserComment = false

    /**
     * Order matters: arguments are loaded first so the bound model and startPay see them, then
     * listeners, click handlers and data subscriptions are attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pay arguments come from the navigator and are stored on the model before any later step
        // reads payActivityArgUseCase.
        viewModel.payModel.payActivityArgUseCase = with(CashierNavigator) { getPayArgs() }
        mBinding = DataBindingUtil.setContentView(this, 2131558495)
        // On unsupported devices the product header gets scroll flag 1 (SCROLL_FLAG_SCROLL) only,
        // so it scrolls away without snapping or entering early.
        if (DeviceUtils.isUnsupportedDevice()) {
            (mBinding.layoutSelectProduct.layoutParams as AppBarLayout.LayoutParams).scrollFlags = 1
        }
        mBinding.lifecycleOwner = this
        mBinding.payModel = viewModel.payModel
        // The view callback is set before startPay so that startPay can report back through it.
        viewModel.setViewCallback(bindLifecycle())
        viewModel.startPay(this)
        // Cleared after startPay so the screen opens with no payment marked in progress.
        viewModel.payModel.payInProgress = false
        onInitListener()
        bindClickListeners()
        onInitData()
    }

    /**
     * Wires back, login and buy buttons; the buy handler is also triggered programmatically after
     * a successful login and after the user confirms the retention dialog.
     */
    private fun bindClickListeners() {
        mBinding.btnBack.setOnClickListener {
            onBackPressed()
        }
        mBinding.tvVipLogin.setOnClickListener {
            if (!accountManager.isLoggedIn()) {
                // Marks a pending dialog so the model can resume after the one-key login
                // registered below completes; when already logged in the click does nothing.
                viewModel.payModel.setHasPendingDialog(true)
                val authType = OneKeyOperateUseCase(
                    LoginType.OneKeyLogin,
                    PayLocalActivity::class.java.simpleName
                )
                repository.registerUseCase(authType)
            }
        }
        mBinding.btnCashier.setOnClickListener {
            // Picks the source label for analytics: a shortcut entry uses one string, any other
            // entry uses the same string passed as the first tab name.
            val sourceTitle = if (viewModel.payModel.payActivityArgUseCase.fromShotCut) {
                getString(2131888228)
            } else {
                getString(2131887839)
            }
            trackHdEventButtonTabNameClick(
                this,
                getString(2131887839),
                viewModel.payModel.payActivityArgUseCase.hdCashierTitle,
                getString(2131888172),
                sourceTitle
            )
            // The actual purchase is started by the model, tagged with this class name as the
            // caller.
            viewModel.payModel.onBuyClicked(PayLocalActivity::class.java.simpleName)
        }
    }

    /**
     * Shows the lifelong plan text with price, years of use and cost per day; called on create and
     * on every resume so coupon or shortcut changes are reflected.
     */
    private fun updateLifelongVipPrice() {
        mBinding.clLifelongVipDesc.visibility = View.VISIBLE
        val price = VipPriceProvider.getPriceItem(
            EnVipType.H5_VIP_FOREVER,
            viewModel.payModel.isUserHasCoupon(), viewModel.payModel.isFromShotCut
        ).payPrice.toInt()
        val vipYears = getVipYears(price)
        // Per-day cost is price over 365 over years, three decimals; for price 148 that is 148 /
        // 365 / 50 ≈ 0.008, for 98 it is 98 / 365 / 30 ≈ 0.009.
        val perDayCost = String.format(Locale.getDefault(), "%.3f", price / 365.0 / vipYears)
        mBinding.tvLifelongPrice.text = getString(2131887049, price, vipYears, perDayCost)
    }

    /**
     * Maps known lifelong prices to years of use: 98 to 30, 148 to 50, 198 to 60; any other price
     * falls back to 30.
     */
    private fun getVipYears(price: Int): Int =
        when (price) {
            98 -> 30
            148 -> 50
            198 -> 60
            else -> 30
        }

    /**
     * Logs a cashier analytics event, then opens the retention dialog through the helper with
     * callbacks that feed choices back into the pay model.
     */
    private fun showCashierDialog() {
        trackHdEventCashier(
            this,
            viewModel.payModel.payActivityArgUseCase.hdCashierTitle,
            viewModel.payModel.payActivityArgUseCase.hdCashierName,
            CashierNavigator.buildPayTitle(true),
        )
        // The chosen pay method is written straight to the model's LiveData, so bound views update
        // from there.
        keepPayDialogModel.showKeepPayDialog(viewModel.payModel, object : PayMethodListener {
            override fun onPayMethodSelected(payMethod: EnPayMethodKey) {
                viewModel.payModel.payMethodLiveData.value = payMethod
            }

            // Confirming refreshes launcher shortcuts, marks payment in progress, selects a
            // product card and re-runs the buy button so the normal purchase path is reused.
            override fun onPayConfirm() {
                AppShortcuts.refreshShortcuts(this@PayLocalActivity)
                viewModel.payModel.isUserHasCoupon()
                // Armed before the purchase starts so that leaving the screen for payment triggers
                // onPause's one-time reopen.
                shouldShowCashier = true
                viewModel.payModel.payInProgress = true
                // Group C maps to a click on product card B in selectProduct.
                selectProduct(AbTestGroup.C)
                mBinding.btnCashier.performClick()
            }

            // Cancelling clears the in-progress flag and leaves through exitPage, which does not
            // reach the back-press chain again.
            override fun onPayCancel() {
                viewModel.payModel.payInProgress = false
                exitPage()
            }
        })
    }

    override fun onInitData() {
        super.onInitData()

        subscribeLoginResult()
        mLoginModel.subscribeOnActivityCreate()
    }

    /**
     * Runs from onCreate before bindClickListeners; the login prompt is hidden for logged-in
     * users, and the product layout starts in group C with the lifelong plan selected.
     */
    override fun onInitListener() {
        mBinding.tvVipLogin.visibility = if (accountManager.isLoggedIn()) View.GONE else View.VISIBLE

        setupAgreement()
        initBanner(mBinding.banner)
        updateSelectedProduct(AbTestGroup.C)
        applyTextColors()
        updateLifelongVipPrice()
        setupTabs(mBinding.tabLayout)
        setupUserComments(mBinding.fragmentLocalPayUserComment.recyclerView, this)
        setupVipDetail(mBinding.fragmentLocalPayVipDetail.recyclerView, this)
        setScrollListener()
    }

    /**
     * After a confirmed payment start, pausing without a recorded success reopens the retention
     * dialog; the flag is cleared first so this happens only once per confirmation.
     */
    override fun onPause() {
        super.onPause()
        // The binding's payModel is set in onCreate, so the non-null assertion holds after
        // creation.
        if (shouldShowCashier && !mBinding.payModel!!.paySuccess) {
            shouldShowCashier = false
            showCashierDialog()
        }
    }

    override fun onResume() {
        super.onResume()
        updateLifelongVipPrice()
    }

    /**
     * The login model is released and the renewal pop-up pref cleared before the base class tears
     * down.
     */
    override fun onDestroy() {
        mLoginModel.release()
        paySPManager.setRenewalPopUpWindow(false)
        super.onDestroy()
    }

    /**
     * Decides whether to leave directly or show the retention dialog; every branch either exits or
     * opens that dialog.
     */
    override fun onBackPressed() {
        Logger.f("MGC", "onBackPressed")
        // Shortcut entries always leave without retention.
        if (viewModel.payModel.payActivityArgUseCase.fromShotCut) {
            exitPage()
            return
        }
        // Leaves directly if the retention dialog already ran (showDialog) or the user is already
        // VIP.
        if (keepPayDialogModel.showDialog || accountManager.isVip()) {
            Logger.f("PayLocalActivity", "已显示过挽留支付页面，直接返回")
            exitPage()
        } else if (PayDataUtil.hasNewCouponAccepted()) {
            Logger.e("PayLocalActivity", "用户有优惠券直接返回")
            exitPage()
        } else if (PayDataUtil.shouldShowKeepPayDialog()) {
            showCashierDialog()
        } else {
            exitPage()
        }
    }

    /**
     * Fills the banner with five fixed slides, then jumps to the slide tied to the entry source.
     */
    private fun initBanner(banner: Banner) {
        val l = ArrayList<PayBannerItem>()
        l.add(PayBannerItem(2131231788, 2131887355, 2131887354))
        l.add(PayBannerItem(2131231790, 2131887357, 2131887356))
        l.add(PayBannerItem(2131231792, 2131887359, 2131887358))
        l.add(PayBannerItem(2131231794, 2131887361, 2131887360))
        l.add(PayBannerItem(2131231796, 2131887363, 2131887362))
        banner.setImages(l)
            .setImageLoader(BannerImageLoader())
            .start()

        // Item count is set after start so the banner knows the slide total for paging.
        banner.setItemCount(l.size)

        val args = with(CashierNavigator) { getPayArgs() }
        // Shortcut and image-to-text sources have no slide of their own and reuse the
        // record-and-translating slide; every index is the source value plus one.
        if (args.sourcePage == EnBuySourcePage.SHORT_CUT ||
            args.sourcePage == EnBuySourcePage.IMAGE_TO_TEXT
        ) {
            banner.onPageSelected(EnBuySourcePage.RECORD_AND_TRANSLATING.value + 1)
        } else {
            banner.onPageSelected(args.sourcePage.value() + 1)
        }

        Logger.e("PayLocalActivity", "initBanner" + args.sourcePage.value())
    }

    /**
     * Despite its name this sets text sizes: each of four dimension resources is applied to the
     * matching view in all three product columns A, B and C.
     */
    private fun applyTextColors() {
        val (titleSize, subTitleSize, priceSize, noteSize) =
            Quad(2131167323, 2131167325, 2131167327, 2131167329)

        listOf(mBinding.tvTitleA, mBinding.tvTitleB, mBinding.tvTitleC).forEach {
            it.setTextSizeRes(titleSize)
        }

        listOf(mBinding.tvSubA, mBinding.tvSubB, mBinding.tvSubC).forEach {
            it.setTextSizeRes(subTitleSize)
        }

        listOf(mBinding.tvPriceA, mBinding.tvPriceB, mBinding.tvPriceC).forEach {
            it.setTextSizeRes(priceSize)
        }

        listOf(mBinding.tvNoteA, mBinding.tvNoteB, mBinding.tvNoteC).forEach {
            it.setTextSizeRes(noteSize)
        }
    }

    /**
     * On the channel matched by the resolver, two bracketed clickable spans open the user
     * agreement and the VIP service page separately; elsewhere the whole line is one click target
     * for the user agreement.
     */
    private fun setupAgreement() {
        val tvAgreement = mBinding.tvAgreement
        // OPPO渠道特殊处理
        if (ChannelResolver.isOppo(this)) {
            val agreementText = getString(2131887455)
            val userAgreement = getString(2131888713)
            val vipServiceAgreement = getString(2131888793)
            SpanUtils.with(mBinding.tvAgreement)
                .append(agreementText)
                .append("《")
                .append(userAgreement)
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(view: View) {
                        GotoActivityUtil.gotoUserCenterWebPage(this@PayLocalActivity)
                    }
                }).append("》").append("及").append("《").append(vipServiceAgreement).setClickSpan(object : ClickableSpan() {
                    override fun onClick(view: View) {
                        GotoActivityUtil.gotoVipWebPage(this@PayLocalActivity)
                    }
                }).append("》")
                .create()
        } else {
            // 其他渠道使用常规点击方式
            tvAgreement.setText(2131888712)
            // Only the user-agreement page is reachable from this branch.
            tvAgreement.setOnClickListener {
                GotoActivityUtil.gotoUserCenterWebPage(this)
            }
        }
    }

    /**
     * Rebuilds product card constraints for the given group: clone the current layout, update the
     * selected plan, rearrange cards, then apply in one pass.
     */
    private fun updateSelectedProduct(selectVipType: AbTestGroup) {
        val root = mBinding.layoutSelectProduct
        // Working on a cloned ConstraintSet lets all clear/connect calls land together in applyTo
        // instead of relayouting per change.
        val set = ConstraintSet()
        set.clone(root)
        val space15 = SizeUtils.dp2px(15f)
        val space5 = SizeUtils.dp2px(5f)
        val payModel = viewModel.payModel

        // The plan is set before layout so visibility flows and prices match the group being
        // shown.
        updatePayType(payModel, selectVipType)

        when (selectVipType) {
            AbTestGroup.A -> layoutProductA(payModel, set, space15, space5)
            AbTestGroup.B -> layoutProductB(payModel, set, space15, space5)
            AbTestGroup.C -> layoutProductC(payModel, set, space15, space5)
            else -> layoutProductA(payModel, set, space15, space5)
        }
        // Nothing in the view changes until this call.
        set.applyTo(root)
    }

    /**
     * Group A selects the two-year plan, B and C the lifelong plan; any other group falls back to
     * two-year.
     */
    private fun updatePayType(payModel: BasePayModel, selectVipType: AbTestGroup) {
        when (selectVipType) {
            AbTestGroup.A -> payModel.setVipType(viewModel.payModel.twoYearVip)
            AbTestGroup.B, AbTestGroup.C -> payModel.setVipType(viewModel.payModel.foreverVip)
            else -> payModel.setVipType(viewModel.payModel.twoYearVip)
        }
    }

    /**
     * Two-card layout without the period card; constants are ConstraintSet sides 3 TOP, 4 BOTTOM,
     * 6 START, 7 END and 0 PARENT_ID.
     */
    private fun layoutProductA(
        payModel: BasePayModel,
        set: ConstraintSet,
        space15: Int,
        space5: Int
    ) {
        payModel.setPeriodFlow(View.GONE)
        payModel.setPackageFlow(View.VISIBLE)
        payModel.setPriceFlow(View.VISIBLE)

        set.clear(2131362067, 6)
        set.clear(2131362067, 7)
        set.clear(2131362151, 6)
        set.clear(2131362151, 7)
        set.clear(2131362967, 6)
        set.clear(2131362967, 3)
        set.clear(2131362967, 4)

        // Each card is linked to its neighbour in both directions with 5 dp and to the parent edge
        // with 15 dp, which the chain below needs.
        set.connect(2131362067, 6, 0, 6, space15)
        set.connect(2131362067, 7, 2131362151, 6, space5)
        set.connect(2131362151, 6, 2131362067, 7, space5)
        set.connect(2131362151, 7, 0, 7, space15)

        // Chain from parent LEFT (1) to parent RIGHT (2) with no weights and style 1,
        // CHAIN_SPREAD_INSIDE, so outer cards sit on the edges and space is spread between.
        set.createHorizontalChain(
            0,
            1,
            0,
            2,
            intArrayOf(2131362067, 2131362151),
            null,
            1
        )

        // The badge view is end-aligned to the second card, with top and bottom both on that
        // card's top, which centres it across the card's upper edge.
        set.connect(2131362967, 7, 2131362151, 7)
        set.connect(2131362967, 3, 2131362151, 3)
        set.connect(2131362967, 4, 2131362151, 3)
    }

    /**
     * Same two-card pattern as layoutProductA but with the period card in place of the package
     * card and the package flow hidden.
     */
    private fun layoutProductB(
        payModel: BasePayModel,
        set: ConstraintSet,
        space15: Int,
        space5: Int
    ) {
        payModel.setPeriodFlow(View.VISIBLE)
        payModel.setPackageFlow(View.GONE)
        payModel.setPriceFlow(View.VISIBLE)

        set.clear(2131362052, 6)
        set.clear(2131362052, 7)
        set.clear(2131362067, 6)
        set.clear(2131362067, 7)
        set.clear(2131362967, 6)
        set.clear(2131362967, 3)
        set.clear(2131362967, 4)

        set.connect(2131362067, 6, 0, 6, space15)
        set.connect(2131362067, 7, 2131362052, 6, space5)
        set.connect(2131362052, 6, 2131362067, 7, space5)
        set.connect(2131362052, 7, 0, 7, space15)

        set.createHorizontalChain(
            0,
            1,
            0,
            2,
            intArrayOf(2131362067, 2131362052),
            null,
            1
        )

        set.connect(2131362967, 7, 2131362052, 7)
        set.connect(2131362967, 3, 2131362052, 3)
        set.connect(2131362967, 4, 2131362052, 3)
    }

    /**
     * Three-card layout with every flow visible; cards run in the order given below and the badge
     * moves to the first card's start.
     */
    private fun layoutProductC(
        payModel: BasePayModel,
        set: ConstraintSet,
        space15: Int,
        space5: Int
    ) {
        payModel.setPeriodFlow(View.VISIBLE)
        payModel.setPackageFlow(View.VISIBLE)
        payModel.setPriceFlow(View.VISIBLE)

        set.clear(2131362052, 6)
        set.clear(2131362052, 7)
        set.clear(2131362067, 6)
        set.clear(2131362067, 7)
        set.clear(2131362151, 6)
        set.clear(2131362151, 7)
        set.clear(2131362967, 7)
        set.clear(2131362967, 3)
        set.clear(2131362967, 4)

        // Middle card is linked both ways to its neighbours, 5 dp each, while outer cards keep 15
        // dp to the parent.
        set.connect(2131362052, 6, 0, 6, space15)
        set.connect(2131362052, 7, 2131362151, 6, space5)

        set.connect(2131362151, 6, 2131362052, 7, space5)
        set.connect(2131362151, 7, 2131362067, 6, space5)

        set.connect(2131362067, 6, 2131362151, 7, space5)
        set.connect(2131362067, 7, 0, 7, space15)

        // 三个产品卡片在父布局内组成水平链（CHAIN_SPREAD_INSIDE）
        set.createHorizontalChain(
            0,
            1,
            0,
            2,
            intArrayOf(
                2131362052,
                2131362151,
                2131362067
            ),
            null,
            1
        )

        // Unlike A and B, the badge is anchored to the start of the first card, so its END
        // constraint was cleared above instead of START.
        set.connect(
            2131362967,
            6,
            2131362052,
            6
        )
        set.connect(2131362967, 3, 2131362052, 3)
        set.connect(2131362967, 4, 2131362052, 3)
    }


    /**
     * Clicking a card reuses the card's own click handling to change selection; B and C both click
     * card B, anything else clicks card A.
     */
    private fun selectProduct(selectVipType: AbTestGroup) {
        // 根据选择的VIP类型，模拟点击对应的产品卡片
        when (selectVipType) {
            AbTestGroup.B, AbTestGroup.C -> mBinding.productCardB.performClick()
            else -> mBinding.productCardA.performClick()
        }
    }

    /**
     * Login results are observed for the activity's lifetime via addDisposable and delivered on
     * the main thread.
     */
    private fun subscribeLoginResult() {
        addDisposable(repository.observeExisting(LoginResultUseCase::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                Logger.e("PayLocalActivity", "subscribeLoginResultUseCase ${it.success}")
                // Failed logins are only logged.
                if (!it.success) return@subscribe
                // A user who is already VIP gets a tip, then leaves through onBackPressed.
                if (accountManager.isVip()) {
                    showVipMessage(getString(2131888830))
                } else if (ActivityUtils.isActivityAlive(this)) {
                    mBinding.btnCashier.callOnClick()
                }
            })
    }

    /**
     * Single exit point: records a task event, then closes the page.
     */
    private fun exitPage() {
        trackTask(2131887830)
        // Calls the base back handler directly, bypassing this class's override so the retention
        // chain is not re-entered.
        super.onBackPressed()
    }

    /**
     * Setting showDialog before onBackPressed makes the override take its direct-exit branch once
     * the tip closes.
     */
    private fun showVipMessage(msg: String) {
        viewModel.payModel.showTips(msg) {
            keepPayDialogModel.showDialog = true
            onBackPressed()
        }
    }

    /**
     * Vertical list of user comments with a custom divider; if the drawable cannot be loaded the
     * default divider stays.
     */
    private fun setupUserComments(recyclerView: RecyclerView, context: Context) {
        // 设置适配器和布局管理器
        recyclerView.layoutManager = LinearLayoutManager(
            context, LinearLayoutManager.VERTICAL, false
        )

        // 设置分隔线
        val dividerItemDecoration = DividerItemDecoration(
            context,
            DividerItemDecoration.VERTICAL
        )
        ContextCompat.getDrawable(context, 2131231012)?.let {
            dividerItemDecoration.setDrawable(
                it
            )
        }
        recyclerView.addItemDecoration(dividerItemDecoration)

        recyclerView.adapter = mUserCommentAdapter
        // Forces a full redraw, since the injected adapter may already hold data before it is
        // attached.
        mUserCommentAdapter.notifyDataSetChanged()
    }



    /**
     * Same list setup as setupUserComments with a different divider drawable and the VIP detail
     * adapter.
     */
    private fun setupVipDetail(recyclerView: RecyclerView, context: Context) {
        // 设置适配器和布局管理器
        recyclerView.layoutManager = LinearLayoutManager(
            context, LinearLayoutManager.VERTICAL, false
        )

        // 设置分隔线
        val dividerItemDecoration = DividerItemDecoration(
            context,
            DividerItemDecoration.VERTICAL
        )
        ContextCompat.getDrawable(context, 2131231009)?.let {
            dividerItemDecoration.setDrawable(it)
        }
        recyclerView.addItemDecoration(dividerItemDecoration)

        recyclerView.adapter = mVipDetailAdapter
        mVipDetailAdapter.notifyDataSetChanged()
    }

    /**
     * Two tabs, VIP privileges and user comments; selecting one scrolls the page unless the
     * selection came from scrolling.
     */
    private fun setupTabs(tabLayout: TabLayout) {
        // 添加标签
        val t1: TabLayout.Tab = tabLayout.newTab().setText(getString(2131888754))
        val t2: TabLayout.Tab = tabLayout.newTab().setText(getString(2131888714))

        tabLayout.addTab(t1)
        tabLayout.addTab(t2)

        // 标签选中监听器
        tabLayout.addOnTabSelectedListener(object : TabStyleListener(tabLayout) {
            override fun onTabSelected(tab: TabLayout.Tab) {
                super.onTabSelected(tab)

                // Consuming the flag here stops a scroll-driven selection from snapping the page
                // back to a tab position.
                if (scrollToUserComment) {
                    // 如果标志位为true，表示是滑动触发的选中，不需要重新滚动
                    scrollToUserComment = false
                    return
                }

                // 根据选中的tab滚动到对应位置
                val position = tab.position
                // Tab 0 scrolls to the top, tab 1 to the VIP detail header height, which is where
                // the comment section begins.
                if (position == 0) {
                    // 选中VIP特权，滚动到顶部
                    mBinding.scrollView.scrollTo(0, 0)
                } else {
                    // 选中用户评论，滚动到评论区顶部
                    mBinding.scrollView.scrollTo(
                        0,
                        mBinding.fragmentLocalPayVipDetail.header.height
                    )
                }
            }
        })

        // 默认选中第一个Tab
        t1.select()
    }

    /**
     * Selects tabs from scroll position, setting the one-shot flag first so the tab listener skips
     * its own scroll.
     */
    private fun setScrollListener() {
        mBinding.scrollView.setOnScrollChangeListener { _, scrollX, scrollY, oldScrollX, oldScrollY ->
            Logger.e("PayLocalActivity", "onScrollChange scrollX:$scrollX scrollY:$scrollY oldScrollX:$oldScrollX oldScrollY:$oldScrollY")
            Logger.e("PayLocalActivity", "onScrollChange ${mBinding.fragmentLocalPayVipDetail.header.height}")
            // 判断是否滚动到用户评论区
            val isScrollToUserComment = scrollY + mBinding.scrollView.height - mBinding.fragmentLocalPayVipDetail.header.height > 0
            Logger.e("PayLocalActivity", "onScrollChange isScrollToUserComment $isScrollToUserComment")
            // 当滚动到用户评论区时，选中第二个Tab
            if (isScrollToUserComment) {
                // Only switches when the other tab is selected; with header 1500, viewport 1000,
                // scrollY 400 gives -100 and tab 0, scrollY 600 gives 100 and tab 1.
                if (mBinding.tabLayout.selectedTabPosition == 0) {
                    scrollToUserComment = true
                    mBinding.tabLayout.getTabAt(1)?.select()
                }
            } else {
                // 当滚动到特权详情说明区时，选中第一个Tab
                if (mBinding.tabLayout.selectedTabPosition == 1) {
                    scrollToUserComment = true
                    mBinding.tabLayout.getTabAt(0)?.select()
                }
            }
        }
    }
    /**
     * Results are forwarded so the login model can complete sign-in flows started from this
     * screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mLoginModel.onActivityResult(requestCode, resultCode, data)
    }

    companion object

    /**
     * Holds four values so applyTextColors can destructure them in one declaration.
     */
    private data class Quad(val first: Int, val second: Int, val third: Int, val fourth: Int)
}
