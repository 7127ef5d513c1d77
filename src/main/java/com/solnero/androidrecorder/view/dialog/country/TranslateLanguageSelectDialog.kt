/*
 * Shows a full-screen dialog that lists translation languages in a RecyclerView, whose
 * LanguageListAdapter rows carry a type, and only rows that are not type 0 can be picked. safeShow
 * records an integer set value and a callback before show, and a pick passes both back before
 * dismissing. onCreate inflates the binding, then wires the side bar (unless the channel feature
 * is disabled), the list and the outer click areas. GroupDividerDecoration reads the same adapter
 * to draw lines only between neighbouring type 1 rows.
 */
package com.solnero.androidrecorder.view.dialog.country

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ContactListBinding
import app.language2.LanguageListAdapter
import app.prefs3.LanguageManager
import app.translate2.Translator
import app.util.Logger
import channel.ChannelChecks
import app.util.DensityUtil
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.LanguageBean
import com.solnero.androidrecorder.module.base.dialog.BaseDialog

class TranslateLanguageSelectDialog(
    private val dContext: Context,
    private val mProfileCountry: LanguageManager,
    translator: Translator,
    list: List<LanguageBean>,
) : BaseDialog(dContext, R.style.ThreeButtonDialogStyle) {
    private lateinit var mBinding: ContactListBinding
    private val tag = "TranslateLanguageSelectDialog"

    private var callback: ((setInt: Int, bean: LanguageBean) -> Unit)? = null
    private var listHeadView: View? = null
    private val mAdapter = LanguageListAdapter(mContext, mProfileCountry, translator)
    /**
     * Starts at 1, is replaced by each safeShow call and is handed back unchanged with the chosen
     * language.
     */
    private var enTranslateSet = 1

    private fun initRv() {
        val dividerHeight = DensityUtil.dp2px(0.5f)
        val dividerColor = ContextCompat.getColor(dContext, 2131099812)
        val groupDividerDecoration =
            GroupDividerDecoration(mAdapter, dividerHeight, dividerColor)

        mBinding.contactList.layoutManager = LinearLayoutManager(dContext)
        mBinding.contactList.adapter = mAdapter

        mBinding.contactList.addItemDecoration(groupDividerDecoration)
        mBinding.contactList.addItemDecoration(groupDividerDecoration)

        mAdapter.setOnItemClickListener { _, _, position ->
            val contact = mAdapter.getItem(position)
            // Rows of type 0 are not selectable. A null item fails this check but is still stopped
            // on the next line, because its language is null.
            if (contact?.type == 0) {
                return@setOnItemClickListener
            }
            val countryBean = contact?.language ?: return@setOnItemClickListener
            Logger.e(tag, "onItemClick position:${position}")
            callback?.invoke(enTranslateSet, countryBean)
            dismiss()
        }
    }

    private fun initSideBar() {

        mBinding.sideBar.setIndexText(mProfileCountry.getSortLetters())
        mBinding.sideBar.setTextView(findViewById(R.id.letter_hint))
        mBinding.sideBar.setOnTouchingLetterChangedListener {
            // The letter is passed to findSectionPosition as its character code, and -1 means no
            // section starts with it.
            val position = mAdapter.findSectionPosition(it[0].code)
            val layoutManager = mBinding.contactList.layoutManager as LinearLayoutManager
            if (position != -1) {
                // An offset of 0 puts the section's first row flush with the top of the list.
                layoutManager.scrollToPositionWithOffset(position, 0)
            } else {
                layoutManager.scrollToPositionWithOffset(0, 0)
            }
        }
    }

    private fun initView() {
        if (ChannelChecks.isFeatureDisabled()) {
            mBinding.sideBar.visibility = View.GONE
        } else {
            mBinding.sideBar.visibility = View.VISIBLE
            initSideBar()
        }
        initRv()

        // Clicks on the header or list areas dismiss the dialog, while the content layout below
        // swallows its own clicks so they do not reach these areas.
        mBinding.headerLayout.setOnClickListener {
            onClickCloseBtn()
        }
        mBinding.listLayout.setOnClickListener {
            onClickCloseBtn()
        }
        // 拦截点击，不向下传递
        mBinding.contentLayout.setOnClickListener {
        }
    }

    private fun onClickCloseBtn() {
        dismiss()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenProgressDialog()
        mBinding = ContactListBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initView()
    }

    /**
     * Both values must be set before show, because the item listener reads them at click time.
     */
    fun safeShow(enTranslateSet: Int, callback: (Int, LanguageBean) -> Unit) {
        this.enTranslateSet = enTranslateSet
        this.callback = callback
        this.show()
    }

    /**
     * Draws in onDrawOver, so the lines paint on top of the children rather than behind them. The
     * line width comes from dividerHeight and the colour from dividerColor.
     */
    class GroupDividerDecoration(
        private val adapter: LanguageListAdapter,
        private val dividerHeight: Int,
        private val dividerColor: Int,
    ) : RecyclerView.ItemDecoration() {

        private val paint = Paint()

        init {
            paint.color = this.dividerColor
            paint.strokeWidth = this.dividerHeight.toFloat()
        }

        override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDrawOver(c, parent, state)
            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight

            // Each visible child is compared with the adapter item just after it, so the last
            // visible child is skipped.
            for (i in 0 until parent.childCount - 1) {// 只处理到倒数第二个元素
                val child = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(child)

                val contact = adapter.getItem(position)
                val contact1 = adapter.getItem(position + 1)
                if (contact?.type == 1 && contact1?.type == 1) {// 当前item与下一个item类型都为1时，绘制分割线
                    val params = child.layoutParams as RecyclerView.LayoutParams
                    // The line starts below the child's bottom margin, is dividerHeight tall and
                    // spans the width inside the padding. For example, with a bottom of 200, no
                    // margin and a height of 1, it fills y 200 to 201.
                    val top = child.bottom + params.bottomMargin
                    val bottom = top + dividerHeight
                    c.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), paint)
                }
            }
        }

    }
}
