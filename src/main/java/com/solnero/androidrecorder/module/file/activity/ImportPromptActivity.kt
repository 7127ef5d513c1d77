/*
 * Shows a help screen whose title bar back button closes the activity and whose description text
 * ends with an inline icon, with a tap on that text opening the online service web page. The
 * description is built twice in onInitListener, first as HTML with an image tag and then as a
 * SpannableString with an image span.
 */
package com.solnero.androidrecorder.module.file.activity

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.module.base.activity.BaseActivity
import app.databinding.ImportPromptBinding
import app.util4.ViewUtil
import app.navigation.GotoActivityUtil
import app.text.VerticalCenterImageSpan
import app.util.DensityUtil

class ImportPromptActivity : BaseActivity() {
    private lateinit var mBinding: ImportPromptBinding

    /**
     * Html.ImageGetter hands over the src attribute unchanged, so source is the decimal drawable
     * resource id written into the img tag, and toInt throws if it is anything else.
     */
    private fun loadImageDrawable(source: String): Drawable {
        val id = source.toInt()
        val drawable = resources.getDrawable(id, null)
        // Without bounds the drawable would draw at zero size inside the text; the box is 72dp
        // wide by 24dp high.
        drawable.setBounds(0, 0, DensityUtil.dpToPx(72f), DensityUtil.dpToPx(24f))
        return drawable
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ImportPromptBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        onInitListener()
    }

    protected override fun onInitListener() {
        mBinding.titleBar.tvTitleBarTitle.setText(getString(R.string.logo_word))
        mBinding.titleBar.tvTitleBarTitle.paint.isFakeBoldText = true
        ViewUtil.clickWithTrigger(mBinding.titleBar.btnTitleBarBack) {
            onBackPressed()
        }

        //设置带图标的描述
        val text = getString(R.string.help_content_4) + " <img src='" + R.drawable.wx_group_short + "'/> "
        mBinding.tvContent.setText(
            Html.fromHtml(
                text,
                Html.ImageGetter { source: String -> loadImageDrawable(source) },
                null
            )
        )
        // Tapping the description goes to onCloseClick, which opens the online service web page
        // rather than closing the screen.
        mBinding.tvContent.setOnClickListener { onCloseClick(it) }

        // The two trailing spaces give the icon a character to replace while keeping one plain
        // space before it.
        val str = getString(R.string.help_content_4) + "  "
        var spannableString = SpannableString(str)
        val tipSpan = VerticalCenterImageSpan(this, R.drawable.wx_group_short)
        // The span covers only the last character, so for a help string of length 20 the string
        // has length 22 and the icon replaces index 21.
        spannableString.setSpan(tipSpan, str.length - 1, str.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // This assignment replaces the text set from the HTML above, so the span-based version is
        // what stays on screen.
        mBinding.tvContent.text = spannableString
    }

    private fun onCloseClick(view: View?) {
        GotoActivityUtil.gotoOnlineServerWeb(this)
    }
}
