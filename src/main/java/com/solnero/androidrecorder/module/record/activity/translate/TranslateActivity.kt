/*
 * Hosts the voice-to-text translation screen: it inflates the data-bound layout, hands the view
 * model to it and wires the view model's LiveData, flows and event-bus streams to visibility
 * changes, toasts, dialogs and the cashier page. Item menu actions arrive from the view model as
 * LiveData and are handled here by copying, deleting, editing or showing full screen. Use-case
 * objects taken from the repository decide which dialog or purchase flow opens. Dialogs are
 * created lazily and dismissed in onDestroy, while PCM data is cleared on pause and its task on
 * destroy.
 */
package com.solnero.androidrecorder.module.record.activity.translate

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.R
import databinding.ActivityTranslateBinding
import app.events.ViewEventBus
import app.filelist.TranslateItemViewModel
import app.lifecycle.launchRepeatOnLifecycle
import app.prefs3.AbTestManager
import app.prefs3.AbTestGroup
import app.prefs3.AppSettings
import app.prefs3.LanguageManager
import app.lang.config.LanguageConfig
import app.lang.config.TranslateConfigType
import navigation.startCashier
import navigation.cashierOptions
import com.solnero.androidrecorder.data.enums.EnBuySourcePage
import app.shortcut.trackShortcutClick
import com.blankj.utilcode.util.ClipboardUtils
import app.ui.showLongToastText
import app.util.Logger
import dialog.dismissSafely
import app.util4.DialogUtils
import dialog.showSafely
import ui.toast.ToastManager
import io.reactivex.disposables.CompositeDisposable
import com.solnero.androidrecorder.data.enums.EnTranslateMenu
import com.solnero.androidrecorder.data.usecase.TranslateDialogUseCase
import com.solnero.androidrecorder.data.usecase.TranslateLastChangeDialogUseCase
import com.solnero.androidrecorder.data.usecase.TranslateToBuyUseCase
import com.solnero.androidrecorder.function.statistics.shence.trackEventView
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.record.activity.edit.StringEditActivity
import com.solnero.androidrecorder.module.record.dialog.VoiceTranslateDialog
import com.solnero.androidrecorder.module.record.dialog.VoiceTranslateDialogB
import com.solnero.androidrecorder.view.dialog.FullScreenDisplayDialog
import com.solnero.androidrecorder.view.dialog.country.LanguageCountrySelectDialog
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 *
 * 语音转文字
 */
class TranslateActivity : Hilt_TranslateActivity() {

    /**
     * Injected by Hilt during super.onCreate, so it is ready before createDisposables subscribes
     * to its streams.
     */
    @Inject
    lateinit var eventBus: ViewEventBus

    /**
     * Assigned in onCreate by setContentView; anything reading it earlier would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityTranslateBinding

    private val viewModel: TranslateViewModel by viewModels()

    /**
     * Built on first use with a LanguageManager for the voice translate config, offering every
     * language that manager returns.
     */
    private val languageDialog: LanguageCountrySelectDialog by lazy {
        val manager = LanguageManager(LanguageConfig(TranslateConfigType.VoiceTranslateConfig))
        LanguageCountrySelectDialog(this, manager, manager.getAllLanguages())
    }
    private val voiceDialog: VoiceTranslateDialog by lazy {
        VoiceTranslateDialog(this)
    }
    private val voiceDialogB: VoiceTranslateDialogB by lazy {
        VoiceTranslateDialogB(this)
    }
    private val fullScreenDialog by lazy {
        FullScreenDisplayDialog()
    }

    /**
     * Both flows are collected with Lifecycle.State.CREATED as the active state. A true value from
     * the left-recording flow hides recordRight, and a true loading value hides recordLeft; false
     * shows each again.
     */
    private fun collectFlows() {
        launchRepeatOnLifecycle(
            viewModel.getLeftRecordingFlow(),
            Lifecycle.State.CREATED
        ) { shouldStartText ->
            binding.recordRight.visibility = if (shouldStartText) View.GONE else View.VISIBLE
        }
        launchRepeatOnLifecycle(
            viewModel.loadingFlow,
            Lifecycle.State.CREATED
        ) { isLoading ->
            binding.recordLeft.visibility = if (isLoading) View.GONE else View.VISIBLE
        }
    }

    /**
     * The record type value from the item's bean becomes the title style, and the translated text
     * becomes the title.
     */
    private fun showFullScreenDisplay(type: Int, text: String) {
        fullScreenDialog.setTitle(text).setTitleStyle(type).show(supportFragmentManager, "fullScreenDisplay")
    }

    /**
     * Picks the cashier title from the use case type: 0 gives state_pay_upgrade, 1 gives
     * state_pay_languages_greater_than_five, and any other value, for example 7, falls back to
     * state_pay_upgrade.
     */
    private fun goToBuyActivity(ttbuc: TranslateToBuyUseCase) {
        this.trackTask(R.string.translate_to_buy_upgrade)
        val hdCashierNameRes = when (ttbuc.type) {
            0 -> R.string.state_pay_upgrade
            1 -> R.string.state_pay_languages_greater_than_five
            else -> R.string.state_pay_upgrade
        }
        startCashier("VOICE_TRANSLATE", cashierOptions(), getString(hdCashierNameRes), EnBuySourcePage.VOICE_TRANSLATE)
    }


    /**
     * Attaches the view model's voice translate callback to voiceDialogB, the dialog that
     * showLastChangeDialog shows.
     */
    private fun registerBackCallback() {
        // test
        if (AbTestManager.instance.getTestGroup() == AbTestGroup.B) {
            voiceDialogB.addCallback(viewModel.getVoiceTranslateCallback())
        } else {
            voiceDialogB.addCallback(viewModel.getVoiceTranslateCallback())
        }
    }

    /**
     * Called from onDestroy so that no dialog or fragment window stays attached after the activity
     * is destroyed.
     */
    private fun releaseDialogs() {
        languageDialog.dismissSafely()
        voiceDialog.dismissSafely()
        voiceDialogB.dismissSafely()
        DialogUtils.dismissFragmentSafely(fullScreenDialog)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindObservers() {
        // 将监听方法也放在这里
        viewModel.getMenuLiveData().observe(this) {

            // 关闭所有的菜单
            viewModel.getAdapter().closeAllMenus()

            // Every menu event first collapses all item menus, so no swiped row stays open after
            // an action runs.
            when (it.menu) {

                // 删除item
                EnTranslateMenu.MENU_DELETE -> {
                    Logger.e("TranslateActivity", "MENU_DELETE ")
                    // Deletion runs only for items that carry a voice bean; other items are
                    // ignored without tracking.
                    if (it.item.voiceBean != null) {
                        trackHdEventButtonClick(
                            R.string.translate,
                            R.string.click_item_menu,
                            R.string.delete
                        )
                        viewModel.onLeftItemMenuBtnClickDelete(it.item)
                    }
                }

                // 全屏显示
                EnTranslateMenu.MENU_FULL_SCREEN -> {
                    Logger.e("TranslateActivity", "MENU_FULL_SCREEN ")
                    trackHdEventButtonClick(R.string.translate, R.string.click_item_menu, R.string.full_screen)
                    val translatedText = it.item.afterTranslateText.get()
                    val beanNullable = it.item.voiceBean
                    // Full screen needs both the translated text and the bean, because the bean's
                    // record type sets the title style.
                    if (translatedText != null && beanNullable != null) {
                        showFullScreenDisplay(beanNullable.recordTypeValue, translatedText)
                    }
                }

                // 复制
                EnTranslateMenu.MENU_COPY -> {
                    Logger.e("TranslateActivity", "MENU_COPY ")
                    trackHdEventButtonClick(R.string.translate, R.string.click_item_menu, R.string.copy)
                    val translatedText = it.item.afterTranslateText.get()
                    // A null translation copies nothing and shows no toast.
                    if (translatedText != null) {
                        ClipboardUtils.copyText(translatedText)
                        showLongToastText(getString(R.string.CopyText))
                    }
                }

                // edit 模式
                EnTranslateMenu.MENU_EDIT -> {
                    Logger.e("TranslateActivity", "MENU_EDIT ")
                    trackHdEventButtonClick(R.string.translate, R.string.click_item_menu, R.string.edit)
                    val beforeTranslate = it.item.translateSource.get()
                    // Editing starts only when the item has source text to prefill the editor.
                    if (beforeTranslate != null) {
                        handleEditResult(it.item, beforeTranslate)
                    }
                }

                else -> {}
            }
        }

        // Selecting one item collapses the menus of all other items, leaving the selected item's
        // menu as it is.
        viewModel.getItemSelectLiveData().observe(this) {
            trackHdEventButtonClick(R.string.translate, R.string.click_item_menu, R.string.translate_to)
            Logger.e("TranslateActivity", "liveItemClick ${it.wavFileId}")
            viewModel.getAdapter().closeOtherMenus(it)
        }
        // 监听点击事件
        binding.messageList.setOnTouchListener { view, motionEvent ->
            if (view is RecyclerView && motionEvent.action == MotionEvent.ACTION_UP) {
                Logger.e("TranslateActivity", "setOnTouchListener  折叠")
                viewModel.getAdapter().closeAllMenus()
            }
            // Returning false leaves the event unconsumed, so the list still scrolls and handles
            // clicks. Menus collapse only on ACTION_UP delivered to the RecyclerView itself.
            false
        }
    }


    /**
     * Opens StringEditActivity with the current source text and waits for its result.
     */
    private fun handleEditResult(translateItemViewModel: TranslateItemViewModel, beforeTranslate: String) {
        // 处理编辑后的内容
        val callback: (ActivityResult) -> Unit = { result ->
            Logger.d("TranslateActivity", "onResult  ${result.resultCode}")
            if (result.resultCode == RESULT_OK) {
                // Only a RESULT_OK result with a non-empty "key.result" extra changes anything. A
                // cancelled edit or an empty string leaves the item as it was.
                val intent = result.data
                val resultData = intent?.getStringExtra("key.result")
                Logger.d("TranslateActivity", "onChange $resultData")

                // The observable field and the bean are updated before updateItem and
                // fastTranslate so that both calls see the edited text. Loading is switched on
                // first, which hides recordLeft through collectFlows.
                if (!resultData.isNullOrEmpty()) {
                    // 开启加载状态
                    viewModel.setLoading(true)
                    // 更新UI
                    translateItemViewModel.translateSource.set(resultData)
                    // 更新本地bean
                    translateItemViewModel.voiceBean?.translateSource = resultData
                    viewModel.updateItem(translateItemViewModel)
                    viewModel.fastTranslate(translateItemViewModel)
                }
            }
        }
        startActivityForResultCallback(StringEditActivity.createIntent(this, beforeTranslate), callback)
    }

    /**
     * Logs a view event carrying the current A/B group name, then shows voiceDialogB.
     */
    private fun showLastChangeDialog(tlcduc: TranslateLastChangeDialogUseCase) {
        trackEventView(
            this,
            getString(R.string.statistics_voice_translate_free_experience_pop_up),
            AbTestManager.instance.getTestGroup().name,
            ""
        )

        // test
        if (AbTestManager.instance.getTestGroup() == AbTestGroup.B) {
            voiceDialogB.showSafely()
        } else {
            voiceDialogB.showSafely()
        }
    }

    private fun showSelectDialog(tduc: TranslateDialogUseCase) {
        // The isShowing check keeps a second use case from opening the language dialog again while
        // it is already visible.
        if (!languageDialog.isShowing) {
            languageDialog.safeShow(tduc.enTranslateSet, viewModel.getOnLanguageSelected())
        }
    }

    /**
     * Each subscription is added to the returned CompositeDisposable. The event-bus streams are
     * keyed by TranslateViewModel's class, and each repository stream is keyed by a use-case class
     * that is routed to its matching handler.
     */
    override fun createDisposables(): CompositeDisposable {
        return CompositeDisposable().apply {
            add(
                eventBus
                    .finishActivity(TranslateViewModel::class.java)
                    .subscribe(::onFinishActivityEvent)
            )
            add(
                eventBus
                    .showToast(TranslateViewModel::class.java)
                    .subscribe(::onToastEvent)
            )
            add(
                eventBus
                    .showDialog(TranslateViewModel::class.java)
                    .subscribe(::onDialogEvent)
            )
            add(
                eventBus
                    .permissionCheck(TranslateViewModel::class.java)
                    .subscribe(::onPermissionEvent)
            )

            add(
                repository
                    .observeRemoved(TranslateDialogUseCase::class.java)
                    .subscribe(::showSelectDialog)
            )

            add(
                repository
                    .observeRemoved(TranslateToBuyUseCase::class.java)
                    .subscribe(::goToBuyActivity)
            )

            add(
                repository
                    .observeRemoved(TranslateLastChangeDialogUseCase::class.java)
                    .subscribe(::showLastChangeDialog)
            )

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Logger.e("TranslateActivity", "onCreate ")
        // 判断快捷方式
        trackShortcutClick(intent, R.string.voice_to_text)


        // The layout must be bound before bindObservers, collectFlows and the finished observer
        // run, since all of them touch binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_translate)
        viewModel.setViewCallback(bindLifecycle())
        binding.setTranslateViewModel(viewModel)
        viewModel.setLoading(false)
        viewModel.getFinishedLiveData().observe(this) {
            // A true value toggles recordArea: GONE becomes VISIBLE, and a second true turns it
            // back to GONE. A false value always hides it.
            if (it) {
                binding.recordArea.visibility =
                    if (binding.recordArea.visibility == View.GONE) View.VISIBLE else View.GONE
            } else {
                binding.recordArea.visibility = View.GONE
            }
        }
        AppSettings.getInstance().setBooleanFlag("VOICE_TRANSLATE")

        bindObservers()

        collectFlows()
        registerBackCallback()

        // Runs after the view callback, the binding and all observers are in place, so nothing the
        // view model emits at start is missed.
        viewModel.onCreate()

        // Collected only while STARTED. Each play event shows the PleaseWait toast, and the
        // event's value is not read.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getPlayEvents().collect {
                    ToastManager.showNonEmptyMessage(getString(R.string.PleaseWait))
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Dialogs are released before the view model's PCM task and onDestroy teardown.
        releaseDialogs()
        viewModel.clearPcmTask()
        viewModel.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // PCM data is cleared each time the screen leaves the foreground, not only when it is
        // destroyed.
        viewModel.clearPcm()
    }

    /**
     * Always returns false for this screen.
     */
    override fun isFullScreenAllowed(): Boolean {
        return false
    }

    companion object
}
