/*
 * Shows recognized text and its translation in a full-screen dialog whose layout binds to this
 * fragment's LiveData through binding.dialog and viewLifecycleOwner. Callers push text with
 * setRecognizedText and setTranslatedText, which also scroll the matching view to the bottom while
 * the dialog is visible, and open the dialog with show3. The binding is created in onCreateView
 * and wired in onActivityCreated.
 */
package com.solnero.androidrecorder.module.record.activity

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import app.databinding.DialogFullScreenContentBinding
import views.scrollToBottomOnLayout
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.module.base.dialog.BaseDialogFragment

class FullScreenContentDialog : BaseDialogFragment() {
    private lateinit var binding: DialogFullScreenContentBinding

    /**
     * These values live on the fragment instance, so text set before the dialog is shown is
     * displayed once the binding gets its lifecycle owner.
     */
    private val recognizedLiveData = MutableLiveData<SpannableStringBuilder>()
    private val translateLiveData = MutableLiveData<SpannableStringBuilder>()
    private val fontSizeLiveData = MutableLiveData<Int>()

    fun getRecognizedLiveData(): MutableLiveData<SpannableStringBuilder> {
        return recognizedLiveData
    }

    fun getFontSizeLiveData(): MutableLiveData<Int> {
        return fontSizeLiveData
    }

    fun getTranslateLiveData(): MutableLiveData<SpannableStringBuilder> {
        return translateLiveData
    }

    fun show3(activity: FragmentActivity) {
        val supportFragmentManager: FragmentManager = activity.supportFragmentManager
        // The tag is the class's toString, e.g. "class
        // com.solnero.androidrecorder.module.record.activity.FullScreenContentDialog".
        show(supportFragmentManager, FullScreenContentDialog::class.java.toString())
    }

    /**
     * The binding is assigned only in onCreateView, so the isVisible check keeps the scroll from
     * running before the view exists.
     */
    fun setRecognizedText(text: SpannableStringBuilder) {
        recognizedLiveData.value = text
        if (isVisible) {
            binding.etRecognize.scrollToBottomOnLayout(binding.scrollViewRecognize)
        }
    }

    fun setTranslatedText(text: SpannableStringBuilder) {
        translateLiveData.value = text
        if (isVisible) {
            binding.etTranslate.scrollToBottomOnLayout(binding.scrollViewTranslate)
        }
    }

    /**
     * Giving the binding this dialog and the view lifecycle owner lets the layout's LiveData
     * expressions update. The close button uses dismissAllowingStateLoss, so dismissing still
     * works after state has been saved.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.dialog = this
        binding.lifecycleOwner = viewLifecycleOwner
        setFullScreenLayout()
        binding.closeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog window is created.
        setStyle(STYLE_NO_TITLE, R.style.AppBasicDialogFullScreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogFullScreenContentBinding.inflate(layoutInflater)
        return binding.root
    }
}
