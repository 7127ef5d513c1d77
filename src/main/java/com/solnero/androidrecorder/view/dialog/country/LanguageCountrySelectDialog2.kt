/*
 * Shows a full-screen dialog where the user picks a LanguageBean, either from a header row of hot
 * languages supplied by LanguageManager or from the adapter-backed list below it. safeShow stores
 * the callback before show, so once onCreate has built the views, any pick hands the chosen bean
 * to that callback and then dismisses. onCreate must inflate mBinding before initView, because
 * every init step reads it. Unless the channel feature is disabled, a letter side bar jumps the
 * list to the matching section.
 */
package com.solnero.androidrecorder.view.dialog.country

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.databinding.LanguageCountrySelectDialogBinding
import app.language2.LanguageCountryAdapter
import app.launcher.ResourceUtils
import app.prefs3.LanguageManager
import app.util.Logger
import channel.ChannelChecks
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.LanguageBean
import com.solnero.androidrecorder.module.base.dialog.BaseDialog

class LanguageCountrySelectDialog2(
    context: Context,
    private val mProfileCountry: LanguageManager,
    list: List<LanguageBean>,
) : BaseDialog(context, R.style.ThreeButtonDialogStyle) {
    private lateinit var mBinding: LanguageCountrySelectDialogBinding
    private val tag = "LanguageCountrySelectDialog"

    private var callback: ((LanguageBean) -> Unit)? = null
    private var listHeadView: View? = null
    private val adapter = LanguageCountryAdapter(list, mProfileCountry)

    /**
     * Builds one row per hot language inside the header container and hides each row's divider.
     * Clicking a row reports that language directly, bypassing the list's item listener, and then
     * dismisses.
     */
    private fun initListHeadView(): View {
        val headView = LayoutInflater.from(context).inflate(R.layout.language_head_item, null)

        val listView = headView.findViewById<LinearLayout>(R.id.head_container_ll)

        for (country in mProfileCountry.getHotLanguages()) {
            val itemView = LayoutInflater.from(context).inflate(R.layout.language_child_item, null)
            val countryNameView = itemView.findViewById<TextView>(R.id.tv_item_name)
            val countryFlagIv = itemView.findViewById<ImageView>(R.id.iv_item_flag)
            countryFlagIv.setImageResource(ResourceUtils.getDrawableId(country.flagId))
            countryNameView.text = mProfileCountry.getLanguageName(mContext, country)
            itemView.findViewById<View>(R.id.divider_1_px).visibility = View.GONE
            itemView.setOnClickListener {
                callback?.invoke(country)
                dismiss()
            }
            listView.addView(itemView)
        }
        return headView
    }

    private fun initListView() {
        refreshListViewHead()
        mBinding.listView.adapter = adapter
        mBinding.listView.setOnItemClickListener { _, _, position, _ ->
            Logger.e(tag, "onItemClick position:${position}")
            // The click position includes header views, so the header count is subtracted to get
            // the adapter index. With one header, position 3 maps to item 2, while position 0
            // gives index -1, reports nothing and only dismisses.
            if (adapter.getCount() >= position) {
                val headCount = mBinding.listView.getHeaderViewsCount()
                val index = position - headCount
                index.takeIf { index >= 0 }?.also { callback?.invoke(adapter.getItem(index)) }
            }
            dismiss()
        }
    }

    private fun initSideBar() {

        mBinding.sideBar.setIndexText(mProfileCountry.getSortLetters())
        mBinding.sideBar.setTextView(findViewById(R.id.letter_hint))
        mBinding.sideBar.setOnTouchingLetterChangedListener {
            // findSectionPosition returns -1 when no list section starts with the touched letter.
            val position = adapter.findSectionPosition(it[0])
            if (position != -1) {
                // +1 跳过列表头部
                mBinding.listView.setSelection(position + 1)
            } else {
                // An unmatched letter scrolls back to the top, where the hot-language header sits.
                mBinding.listView.setSelection(0)
            }
        }
    }

    private fun initView() {
        // When the feature is disabled, the side bar is hidden and its listener is never attached.
        if (ChannelChecks.isFeatureDisabled()) {
            mBinding.sideBar.visibility = View.GONE
        } else {
            mBinding.sideBar.visibility = View.VISIBLE
            initSideBar()
        }
        initListView()
        // Both the close and confirm buttons only dismiss, so neither one invokes the callback.
        mBinding.closeButton.setOnClickListener {
            onClickCloseBtn()
        }
        mBinding.confirmButton.setOnClickListener {
            onClickCloseBtn()
        }
        // 拦截点击，不向下传递
        mBinding.cancelButton.setOnClickListener {
        }
    }

    private fun onClickCloseBtn() {
        dismiss()
    }

    /**
     * Removing any existing header first keeps at most one header on the list, however often this
     * runs.
     */
    private fun refreshListViewHead() {
        Logger.e(tag, "refreshListViewHead ")
        if (listHeadView != null) {
            mBinding.listView.removeHeaderView(listHeadView)
        }
        listHeadView = initListHeadView()
        mBinding.listView.addHeaderView(listHeadView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenProgressDialog()
        mBinding = LanguageCountrySelectDialogBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initView()
    }

    /**
     * The callback must be set before show. A dialog shown without it still dismisses on clicks
     * but reports no selection.
     */
    fun safeShow(callback: (LanguageBean) -> Unit) {
        this.callback = callback
        this.show()
    }
}
