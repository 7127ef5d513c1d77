/*
 * Shows a full-screen list of languages for the user to pick one, with a header row of hot
 * languages and, unless ChannelChecks disables it, a letter side bar that jumps the list. Every
 * path that picks a language calls the stored callback with enTranslateSet and the chosen
 * LanguageBean, then dismisses. safeShow is where both values are set, so it should be used
 * instead of a plain show(). onCreate inflates the binding that all the init methods read.
 */
package com.solnero.androidrecorder.view.dialog.country

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import channel.ChannelChecks
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.LanguageBean
import com.solnero.androidrecorder.module.base.dialog.BaseDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.databinding.SideBarListBinding
import app.prefs3.LanguageManager
import app.language2.CountryAdapter
import app.util.Logger
import app.launcher.ResourceUtils

class LanguageCountrySelectDialog(
    context: Context,
    private val mProfileCountry: LanguageManager, list: List<LanguageBean>
) : BaseDialog(context, R.style.DefaultDialogTheme) {
    private lateinit var mBinding: SideBarListBinding
    private val adapter = CountryAdapter(list, mProfileCountry)
    private var callback: ((enTranslateSet: Int, bean: LanguageBean) -> Unit)? = null
    /**
     * Passed back to the callback unchanged; it stays 1 unless safeShow supplies another value.
     */
    private var enTranslateSet = 1
    private var listHeadView: View? = null
    private val tag = "LanguageCountrySelectDialog"

    /**
     * 初始化列表的头部热门语种列表
     */
    private fun initListHeadView(): View {
        // Builds one row per hot language with its flag and localized name and hides the divider.
        // Tapping a row picks that language directly, without going through the list's item-click
        // handler.
        val headView: View = LayoutInflater.from(context).inflate(R.layout.language_head_item, null)

        val llLanguagesHeadContainer = headView.findViewById<LinearLayout>(R.id.head_container_ll)
        val inflater = LayoutInflater.from(context)
        for (bean in mProfileCountry.getHotLanguages()) {
            val view = inflater.inflate(R.layout.language_child_item, null)
            val tvName = view.findViewById<TextView>(R.id.tv_item_name)
            val ivFlag = view.findViewById<ImageView>(R.id.iv_item_flag)
            val divider = view.findViewById<View>(R.id.divider_1_px)
            ivFlag.setImageResource(ResourceUtils.getDrawableId(bean.flagId))
            val res = mProfileCountry.getLanguageName(mContext, bean)
            tvName.text = res
            divider.visibility = View.GONE
            view.setOnClickListener {
                callback?.invoke(enTranslateSet, bean)
                dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it);
            }
            llLanguagesHeadContainer.addView(view)
        }
        return headView
    }

    /**
     * 初始化用户可选语种列表
     */
    private fun initListView() {
        refreshListViewHead()
        mBinding.sideList.setAdapter(adapter)
        mBinding.sideList.setOnItemClickListener { parent, view, position, id ->
            //这里要利用adapter.getItem(position)来获取当前position所对应的对象
            Logger.e(tag, "onItemClick position:$position")
            if (adapter.count >= position) {
                // ListView positions count header rows. With the single hot-language header,
                // tapping position 3 gives adapter item 2, and tapping the header itself gives -1,
                // so the callback is skipped.
                val truePosition = position - mBinding.sideList.headerViewsCount
                if (truePosition >= 0) {
                    callback?.invoke(enTranslateSet, adapter.getItem(truePosition))
                }
            }

            // The dialog closes on every item click, including ones that delivered no selection.
            dismiss()
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    }

    /**
     * 设置sidebar，用于快捷切换语言
     */
    private fun initSideBar() {
        //设置右侧触摸监听
        mBinding.sideBar.setIndexText(mProfileCountry.getSortLetters())
        mBinding.sideBar.setTextView(mBinding.letterHint)
        // getPositionForLetter returns an adapter index, and adding 1 skips the single header row.
        // For example, a letter first found at adapter index 4 scrolls to list row 5. With no
        // match (-1), the list scrolls to the top.
        mBinding.sideBar.setOnTouchingLetterChangedListener { string ->
            var position: Int = adapter.getPositionForLetter(string[0])
            if (position != -1) {
                mBinding.sideList.setSelection(position + 1)
            } else {
                mBinding.sideList.setSelection(0)
            }
        }
    }

    private fun initView() {
        val b = ChannelChecks.isFeatureDisabled()
        if (b) {
            mBinding.sideBar.visibility = View.GONE
        } else {
            mBinding.sideBar.visibility = View.VISIBLE
            initSideBar()
        }
        initListView()
        mBinding.headerLayout.setOnClickListener (View.OnClickListener {
            onClickCloseBtn()
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        })
        mBinding.sideBarContainer.setOnClickListener {
            onClickCloseBtn()
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
        // This listener only records the click and does not dismiss, unlike the two close
        // listeners above.
        mBinding.listContainer.setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
    }

    private fun onClickCloseBtn() {
        dismiss()
    }

    /**
     * Removing any previous header first keeps at most one header in the list, which is the offset
     * that initSideBar's +1 assumes. It is called before setAdapter, so the header is in place
     * when the adapter is attached.
     */
    private fun refreshListViewHead() {
        Logger.e(tag, "refreshListViewHead ")
        listHeadView?.also {
            mBinding.sideList.removeHeaderView(it)
        }
        listHeadView = initListHeadView()
        mBinding.sideList.addHeaderView(listHeadView)
    }

    /**
     * mBinding is lateinit, so it must be inflated before initView or any other method that reads
     * it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenProgressDialog()
        mBinding = SideBarListBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initView()
    }

    /**
     * Stores the values before show(). The first show runs onCreate, and the callback is read only
     * when a row is tapped, so a later safeShow call replaces both values for later picks.
     */
    fun safeShow(
        enTranslateSet: Int,
        callback: (enTranslateSet: Int, bean: LanguageBean) -> Unit
    ) {
        this.enTranslateSet = enTranslateSet
        this.callback = callback
        show()
    }
}
