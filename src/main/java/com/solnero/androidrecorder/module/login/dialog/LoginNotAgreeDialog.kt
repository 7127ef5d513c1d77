/*
 * Asks the user to accept the usage and privacy rules and stores the choice. The agree label saves
 * true in a private preferences file and calls onAgreeClick, while the disagree label and the back
 * key call onDisagreeClick; both dismiss the dialog. Inside the tip text, the two bracketed rule
 * names are colored and made clickable, and taps on them go to the listener. Callers set the
 * listener and can read the stored choice through isAgreed.
 */
package com.solnero.androidrecorder.module.login.dialog

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.solnero.androidrecorder.module.base.dialog.BaseDialog
import com.solnero.androidrecorder.module.base.dialog.DialogHelper
import com.mobile.auth.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import app.prefs3.AppContext
import app.databinding.TitleGuidelineBinding
import span.ClickableTextSpan
import app.util.TextResources

class LoginNotAgreeDialog(context: Context) :
    BaseDialog(context, R.style.Theme_BaseDialog) {

    /**
     * Set in onCreate; initView relies on it already being inflated.
     */
    private var mBinding: TitleGuidelineBinding? = null
    private var mListener: LoginNotAgreeListener? = null

    private val CONFIG_NAME = "LoginNotAgreeDialog"
    /**
     * Opened at construction from the application context, so the stored choice outlives this
     * dialog instance.
     */
    private val sharedPreferences: SharedPreferences =
        AppContext.context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE)

    private fun initView() {
        val binding = mBinding!!
        // Declining only notifies and dismisses; the stored flag keeps whatever value it had
        // before.
        binding.labelView3.setOnClickListener { view ->
            mListener?.onDisagreeClick()
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        binding.labelView1.setOnClickListener { view ->
            setAgreed(true)
            mListener?.onAgreeClick()
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        val str = SpannableString(
            TextResources.getStringById(
                R.string.app_guidelines_agree_tip
            )
        )
        val useRulesText = TextResources.getStringById(R.string.use_rules_brackets)
        val privacyRulesText = TextResources.getStringById(R.string.private_rules_brackets)
        // Each range runs from where the bracketed name is found to just past its end, e.g. a name
        // of length 6 found at index 10 spans 10 to 16.
        val start = str.indexOf(useRulesText)
        val end = start + useRulesText.length
        val start2 = str.indexOf(privacyRulesText)
        val end2 = start2 + privacyRulesText.length
        val context = context
        if (context != null) {
            str.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(context, R.color.colorAccent)
                ),
                start,
                end,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            str.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(context, R.color.colorAccent)
                ),
                start2,
                end2,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        // These spans receive taps only because LinkMovementMethod is set on the label below.
        str.setSpan(object : ClickableTextSpan() {
            @SensorsDataInstrumented
            override fun onClick(widget: View) {
                mListener?.onUseRulesClick()
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        str.setSpan(object : ClickableTextSpan() {
            @SensorsDataInstrumented
            override fun onClick(widget: View) {
                mListener?.onPrivacyRulesClick()
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }
        }, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.labelView2.movementMethod = LinkMovementMethod.getInstance()
        binding.labelView2.text = str
        // Sets the background shown while a link is pressed.
        binding.labelView2.setHighlightColor(
            ContextCompat.getColor(
                mContext,
                R.color.login_agree_link_highlight
            )
        )
    }

    private fun initData() {

    }


    fun isAgreed(): Boolean {
        // Returns false until setAgreed has stored a value.
        return sharedPreferences.getBoolean("agreed", false)
    }

    override fun onBackPressed() {
        // Back acts as a disagree tap: the listener hears onDisagreeClick and the dialog is
        // dismissed before the default back handling runs.
        mBinding?.labelView3?.callOnClick()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = TitleGuidelineBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        DialogHelper.setupWindow(this)
        initData()
        initView()
        // A tap outside the dialog does not close it.
        setCanceledOnTouchOutside(false)
    }

    fun setAgreed(agreed: Boolean) {
        // Written with apply, so saving happens asynchronously while later reads from these
        // preferences see the new value at once.
        sharedPreferences.edit().putBoolean("agreed", agreed).apply()
    }

    fun setLoginNotAgreeListener(listener: LoginNotAgreeListener) {
        this.mListener = listener
    }

    interface LoginNotAgreeListener {
        fun onUseRulesClick()
        fun onPrivacyRulesClick()
        fun onDisagreeClick()
        fun onAgreeClick()
    }

    companion object {
        private const val TAG_AGREED = "agreed"
    }

}
