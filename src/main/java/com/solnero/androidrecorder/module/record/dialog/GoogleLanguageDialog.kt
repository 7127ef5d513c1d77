/*
 * A bottom dialog that lists recognition languages from the general scene and reports the user's
 * pick to a LanguageCallback. show() snapshots the saved scene and language as history, fills
 * SceneLanguageAdapter from the scene's first category and marks the current language. The adapter
 * answers through onSceneLanguageAdapterAdd, which saves the pick to SettingsPrefs and
 * VeldaToManager and notifies the callback, while cancelling re-applies the history snapshot.
 * Every dismissal ends in onLanguageDismissed.
 */
package com.solnero.androidrecorder.module.record.dialog

import app.subtitle2.SceneLanguageAdapter
import app.subtitle2.SceneLanguageAdapter.OnSceneLanguageListener
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.module.base.dialog.BaseDialog
import com.solnero.androidrecorder.network.beans.local.AliLanguageBean
import com.solnero.androidrecorder.network.beans.local.AliLanguageCategoryBean
import com.solnero.androidrecorder.network.beans.local.AliSceneBean
import app.databinding.ListHeaderBinding
import app.language.LanguageSceneCatalog
import app.util.Logger
import app.prefs3.SettingsPrefs
import app.veldato.VeldaToManager

class GoogleLanguageDialog(context: Context) :
    BaseDialog(context, R.style.ThreeButtonDialogStyle), OnSceneLanguageListener {
    private val mAliSceneData: LanguageSceneCatalog = LanguageSceneCatalog()
    private val mSceneLanguageAdapter: SceneLanguageAdapter = SceneLanguageAdapter(this)
    private lateinit var mBinding: ListHeaderBinding
    private var mAliSceneBean: AliSceneBean? = null
    private var mAliLanguageBean: AliLanguageBean? = null
    /**
     * The two history fields hold the scene and language in effect when show() ran, so that cancel
     * can restore them.
     */
    private var mHistoryAliSceneBean: AliSceneBean? = null
    private var mHistoryAliLanguageBean: AliLanguageBean? = null
    private val tag = "GoogleLanguageDialog"
    /**
     * Set by the caller; when it is null, manual picks still update SettingsPrefs and
     * VeldaToManager, but nothing is notified.
     */
    var mCallback: LanguageCallback? = null

    private fun initClickListeners() {
        mBinding.contentLayout.setOnClickListener {
            onClickInSide(it)
        }
        mBinding.closeButton.setOnClickListener {
            onClickCancel(it)
        }
        mBinding.outsideArea.setOnClickListener {
            onClickCancel(it)
        }
    }

    private fun initView() {
        mBinding.languageRecyclerView.setLayoutManager(LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false))
        val dividerItemDecoration =
            DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL)
        val drawable =
            ContextCompat.getDrawable(mContext, R.drawable.divider_item_decoration_12_start)
        drawable?.apply {
            dividerItemDecoration.setDrawable(this)
        }
        mBinding.languageRecyclerView.addItemDecoration(dividerItemDecoration)
        mBinding.languageRecyclerView.adapter = mSceneLanguageAdapter
    }

    private fun onClickInSide(view: View) {

    }

    private fun onClickCancel(view: View) {
        // Re-reports and re-saves the language and scene captured in show(), undoing any pick
        // saved while the dialog was open.
        mCallback?.onLanguageSelected(mHistoryAliLanguageBean!!)
        SettingsPrefs.setRecognizeSceneTextId(mContext, mHistoryAliSceneBean!!.titleId)
        mHistoryAliLanguageBean?.also {
            VeldaToManager.setRecognizeLanguage(it)
        }
        dismiss()
    }

    override fun dismiss() {
        // Notifying after super.dismiss() lets selection, the close button and outside taps all
        // reach onLanguageDismissed.
        super.dismiss()
        mCallback?.onLanguageDismissed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullWidthScreen()
        setDefaultDialogAnim()
        mBinding = ListHeaderBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setBottomDialog()
        initData()
        initView()
        initClickListeners()
    }

    private fun initData() {

    }

    override fun onSceneLanguageAdapterAdd(
        bean: AliLanguageBean,
        position: Int,
        userOperate: Boolean,
        isAutoSelected: Boolean
    ) {
        Logger.e(
            tag, "onSceneLanguageAdapterAdd "
                    + bean.textId + " isUserOperate:"
                    + userOperate
        )
        this.mAliLanguageBean = bean
        // A user tap dismisses first, so the callback gets onLanguageDismissed before the reset
        // and selection notices below.
        if (userOperate) {
            dismiss()
        }
        // Auto-selected items are only reported; a manual pick also saves the general scene's
        // titleId and the language, then sends onLanguageReset before onLanguageSelected.
        if (!isAutoSelected) {
            SettingsPrefs.setRecognizeSceneTextId(mContext, this.mAliSceneBean!!.titleId)
            mAliLanguageBean?.also {
                VeldaToManager.setRecognizeLanguage(it)
            }
            mCallback?.onLanguageReset()
        }
        mCallback?.onLanguageSelected(this.mAliLanguageBean!!)
    }

    override fun show() {
        super.show()
        //获取语种列表
        this.mAliSceneBean = mAliSceneData.findScene("scene_general")
        this.mHistoryAliSceneBean = mAliSceneData.findScene(
            SettingsPrefs.getRecognizeSceneTextId(mContext)
        )
        // Both fields start from the same VeldaToManager value, and only mAliLanguageBean changes
        // as the user picks.
        this.mAliLanguageBean = VeldaToManager.getRecognizeLanguage()
        this.mHistoryAliLanguageBean = VeldaToManager.getRecognizeLanguage()
        // The adapter is filled only when the scene has a first category holding at least one
        // language; otherwise it keeps its earlier items.
        if (mAliSceneBean != null
            && mAliSceneBean!!.list.size > 0
            && (mAliSceneBean!!.list.get(0) as AliLanguageCategoryBean).list.size > 0
        ) {
            // When the current language has an empty textId, the first language in that category
            // is marked selected before the list is set.
            if (TextUtils.isEmpty(mAliLanguageBean!!.textId)) {
                val item = ((mAliSceneBean!!.list.get(0)) as AliLanguageCategoryBean).list.get(0)
                (item as AliLanguageBean).setSelected(true)
            }
            mSceneLanguageAdapter.setItems((mAliSceneBean!!.list.get(0) as AliLanguageCategoryBean).list)
        }
        // The current language is passed as the history item even when the list was not refilled.
        mAliLanguageBean?.also {
            mSceneLanguageAdapter.setHistoryItem(it)
        }
    }

    interface LanguageCallback {
        fun onLanguageReset()
        fun onLanguageSelected(it: AliLanguageBean)
        fun onLanguageDismissed()
    }
}
