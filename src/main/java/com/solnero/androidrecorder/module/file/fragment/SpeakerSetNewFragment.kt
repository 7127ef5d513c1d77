/*
 * Shows the speakers of one classification in a list and lets the user preview or pick one.
 * onViewReady observes the view model's voice list, switches between the empty-state layout and
 * the list, then requests the list for the classification passed in the arguments. When a speaker
 * is tapped and the edit text is not empty, the text's language is worked out first; AnchorRepo
 * then decides whether to show a tip dialog or apply the speaker. Applying writes the speaker into
 * the shared CalnoTroConfig item and AppSettings, saves a SpeakerListBean row and finishes the
 * host activity with RESULT_OK. Playback end or error clears the current bean's playing flag and
 * posts a 1002 event, which redraws the adapter.
 */
package com.solnero.androidrecorder.module.file.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter4.SpeakerAdapter
import app.databinding.FileListItemBinding
import app.prefs3.AppSettings
import app.prefs3.CalnoTroConfig
import language.detectLanguage
import audioplayer.HdExoPlayerWrapper
import com.welbevel.utilslib.utils.LogUtils
import com.google.gson.Gson
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.AnchorRepo
import com.solnero.androidrecorder.function.db.utils.SpeakerListBeanDbUtil
import com.solnero.androidrecorder.function.db.voiceToTextSetDb.SpeakerListBean
import com.solnero.androidrecorder.module.file.activity.SpeakerNewViewModel
import com.solnero.androidrecorder.network.repository.SpeakerClassify
import com.solnero.androidrecorder.network.repository.SpeakerNewBean
import com.solnero.androidrecorder.view.dialog.DefaultTipDialog
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.Result
import bus.BusEvent
import ui.ActivityUtils
import ui.DialogUtils
import playback.AudioPlaybackCallback

@AndroidEntryPoint
class SpeakerSetNewFragment : Hilt_SpeakerSetNewFragment(), SpeakerAdapter.SpeakerActionListener,AudioPlaybackCallback {

    /**
     * Assigned in onCreateView, so any use before the view exists throws as an uninitialised
     * lateinit.
     */
    private lateinit var mBinding: FileListItemBinding
    private val viewModel by viewModels<SpeakerNewViewModel>()
    private var adapter: SpeakerAdapter? = null
    /**
     * Bean from the most recent onPlayEmotion call; it stays null until the first preview, so the
     * playback-end callbacks return early until then.
     */
    private var currentBean : SpeakerNewBean?=null
    /**
     * Built with this fragment, which implements AudioPlaybackCallback.
     */
    private val listener = HdExoPlayerWrapper(this)
    /**
     * Read lazily from the arguments, so the fragment must be created through newInstance; without
     * ARG_PARAM1 the cast throws.
     */
    val speakerClassify by lazy { requireArguments().getSerializable(ARG_PARAM1) as SpeakerClassify }
    val editText by lazy { requireArguments().getString("key.edit.text") as String }

    /**
     * Emotion index from the last preview, or -1 when that speaker is not emotional.
     */
    private var selectedPosition: Int = -1
    /**
     * List handed to the adapter; each emission from voiceLiveData replaces its contents
     * wholesale.
     */
    private val speakers = ArrayList<SpeakerNewBean>()

    private val delayedRunnable = DelayedPostRunnable()
    private var handler = Handler()

    companion object {
        private const val ARG_PARAM1 = "key.arg"

        // isTextChanged is stored only in the bundle here; onViewReady copies it into the view
        // model.
        fun newInstance(speakerClassify: SpeakerClassify,editText: String,isTextChanged: Boolean): SpeakerSetNewFragment {
            return SpeakerSetNewFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_PARAM1, speakerClassify)
                    putString("key.edit.text",editText)
                    putBoolean("extra_is_text_changed",isTextChanged)
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Paired with unregisterEventBus in onDestroy.
        registerEventBus()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        mBinding = FileListItemBinding.inflate(inflater)
        return mBinding.root
    }


    override fun onDestroy() {
        // The repeating runnable is removed first so its chain of posts does not outlive the
        // fragment.
        handler.removeCallbacks(delayedRunnable)
        unregisterEventBus()
        super.onDestroy()
    }

    override fun onPlaybackProgress(autoSwitch: Boolean) {

    }
    override fun onPlaybackPaused() {

    }
    override fun onPlaybackCompleted() {
        handler.removeCallbacks(delayedRunnable)
        // Returns when nothing has been previewed yet.
        currentBean ?: return
        currentBean!!.isPlaying = false
        // onEventMessage handles code 1002 by refreshing the adapter, so the row redraws as not
        // playing.
        postEvent(BusEvent<SpeakerNewBean>(1002))
    }

    override fun onPlaybackError(error: String) {
        handler.removeCallbacks(delayedRunnable)
        currentBean ?: return
        currentBean!!.isPlaying = false
        postEvent(BusEvent<SpeakerNewBean>(1002))
    }

    // Keeps re-posting itself every 300 ms until its callbacks are removed.
    private inner class DelayedPostRunnable : Runnable {
        override fun run() {
            // Posting the same delayedRunnable instance lets a single removeCallbacks call stop
            // the whole chain.
            handler.postDelayed(delayedRunnable, 300)

        }

    }

    /**
     * Starts from the language the view model loads and re-detects only when the text-changed flag
     * is set or that code is empty. For example, with the flag false and a loaded "en", it returns
     * "en" without a request. Otherwise quickTranslate runs on the IO dispatcher. On success it
     * uses the detected code and clears the flag. On failure it falls back to local detectLanguage
     * and leaves the flag set, so the next click tries the request again.
     */
    private suspend fun getDetectLangCode() : String{
        var languageCode : String = viewModel.loadCurrentLanguage()
        var realCode = languageCode
        if(viewModel.isTextChanged || languageCode.isEmpty()){
            realCode = withContext(Dispatchers.IO){
                var languageResult = viewModel.quickTranslate(editText)
                if(languageResult is Result.Success){
                    viewModel.isTextChanged = false
                    languageResult.data.langCodeDetect
                }else{
                    detectLanguage(editText)
                }
            }
        }
        return realCode
    }

    override fun onPlayEmotion(speakerNewBean: SpeakerNewBean, position: Int, emotionPosition: Int) {
        selectedPosition = if (speakerNewBean.isEmotional()) emotionPosition else -1
        currentBean = speakerNewBean
        // Carries the bean and the chosen emotion index; selectedPosition is -1 for non-emotional
        // speakers.
        val postEvent = BusEvent(1003, speakerNewBean, selectedPosition, SpeakerNewBean::class.java)
        postEvent(postEvent)
    }
    override fun onPlaybackStart() {
        // Delay 0 starts the chain at once; it stops on completion, on error or in onDestroy.
        handler.postDelayed(delayedRunnable, 0)
    }
    override fun onSpeakerClick(speaker: SpeakerNewBean, position: Int) {
        // lifecycleScope ties the suspending language check to the fragment's lifecycle.
        lifecycleScope.launch{
            // With no text to check, the speaker is applied without any language test.
            if(editText.isEmpty()){
                applySpeakerBean(speaker)
            }else{
                var originLangCode = getDetectLangCode()
                // AnchorRepo compares the detected code with the speaker's language tags and
                // classify id.
                if(AnchorRepo.isAnchorNoSupport(originLangCode,speaker.languagetag,speaker.calssifyid)){
                    val errorText = AnchorRepo.getAnchorNoSupportTipMsg(requireContext(), speaker.languagetag,speaker.calssifyid)
                    val errorText2 = getString(R.string.change_anchor)
                    showTipsDialog(errorText,errorText2)
                }else{
                    applySpeakerBean(speaker)
                }
            }
        }


    }

    private fun applySpeakerBean(speaker: SpeakerNewBean) {
        // A flag is true only when there is exactly one tag and it matches; tags ["en","zh"] leave
        // both flags false.
        val isEnUnitId = speaker.languagetag.size == 1 && speaker.languagetag[0] == "en"
        val zhUnitId = speaker.languagetag.size == 1 && speaker.languagetag[0] == "zh"
        val config = CalnoTroConfig.getInstance()
        val item = config.voiceSetItem
        item.speakerId = speaker.id.toString()
        item.classifyId = speaker.calssifyid
        item.speakername = speaker.voicename
        item.voice = speaker.voice
        item.mp3_url = speaker.listen
        item.isSetSpeaker = true
        item.languageTag =

            speaker.languagetag
        item.isEnglishAnchor = isEnUnitId
        item.isChineseAnchor = zhUnitId
        item.isNewSpeaker = true
        item.isEmotion = speaker.isEmotional()
        item.avatar = speaker.portrait
        val pref = AppSettings.getInstance()
        // Emotional speakers take emoPosition from AnchorRepo by speaker id, and that index picks
        // the emotion for both the preference and the item. When emolistens is null, both are left
        // unchanged.
        if (speaker.isEmotional()) {
            item.emoPosition = AnchorRepo.getEmotionPositionByAnchorId(speaker.id)
            pref.setSelectAnchor(speaker.voicename)
            val emolistens = speaker.emolistens
            if (emolistens != null) {
                val emotionListenBean = emolistens[item.emoPosition]
                pref.setSelectEmotion(emotionListenBean.emotion)
            }
            pref.clearAudition()

            val emolistens1 = speaker.emolistens
            if (emolistens1 != null) {
                item.emotion = emolistens1[item.emoPosition].emotion
            }
        } else {
            // Non-emotional speakers clear both the audition and the selection preferences and
            // blank the item's emotion.
            pref.clearAudition()
            pref.clearSelect()
            item.emotion = ""
        }
        // Writes the edited item back into the shared config.
        CalnoTroConfig.getInstance().voiceSetItem = item
        val speakerListBean = SpeakerListBean()
        speakerListBean.saveTime = System.currentTimeMillis()
        // Reset before serialising, so the stored JSON never records a playing state.
        speaker.isPlaying = false
        speakerListBean.newSpeaker = Gson().toJson(speaker)
        speakerListBean.newSpeakerId = "" + speaker.id
        speakerListBean.avatar = speaker.portrait
        SpeakerListBeanDbUtil.insertOrReplace(speakerListBean)

        val activity: Activity? = activity
        // The result extra carries the speaker name and is set only when the host activity exists
        // and passes the validity check.
        if (activity != null && ActivityUtils.isActivityValid(activity)) {
            activity.setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("key.result", item.speakername)
            })
            activity.finish()
        }
    }

    override fun onViewReady() {
        mDefaultTipDialog = DefaultTipDialog(requireContext())
        // The empty-state layout stays visible until the first list emission arrives.
        mBinding.itemLayout.visibility = View.VISIBLE
        mBinding.listView.visibility = View.GONE

        mBinding.listView.layoutManager = LinearLayoutManager(requireContext())
        adapter = SpeakerAdapter(requireContext(), this)
        // Must be set before any click, because getDetectLangCode reads and clears this flag.
        viewModel.isTextChanged = requireArguments().getBoolean("extra_is_text_changed")
        mBinding.listView.adapter = adapter
        val itemAnimator = mBinding.listView.itemAnimator!!
        // Zero change duration makes item updates redraw without a change animation.
        itemAnimator.changeDuration = 0
        viewModel.voiceLiveData.observe(viewLifecycleOwner) {
            speakers.clear()
            speakers.addAll(it)
            adapter?.setSpeakers(speakers)
            val item = speakers.size
            if (item == 0) {
                // For classify id "-1000" the existing title text is kept.
                if ("-1000" != speakerClassify.classifyid) {
                    mBinding.titleText.text = this@SpeakerSetNewFragment.getString(R.string.no_anchor)
                }
                mBinding.itemLayout.visibility = View.VISIBLE
                mBinding.listView.visibility = View.GONE
            } else {
                mBinding.itemLayout.visibility = View.GONE
                mBinding.listView.visibility = View.VISIBLE
            }
        }
        // Requested after the observer is attached, so the result reaches it.
        viewModel.requestVoiceList(speakerClassify.classifyid)
        LogUtils.i("SpeakerSetNewFragment: isTextChanged=${viewModel.isTextChanged}")
    }

    override fun onEventMessage(event: BusEvent<*>) {
        super.onEventMessage(event)
        if (event.code == 1002) {
            adapter?.notifyDataSetChanged()
        }
        // Every delivered event is removed from the sticky store, whatever its code.
        EventBus.getDefault().removeStickyEvent(event)
    }
    private fun showTipsDialog(title: String,buttonText: String){
        // Runs on the Main dispatcher so the dialog is always shown on the UI thread.
        lifecycleScope.launch(Dispatchers.Main){
            DialogUtils.showDialog(mDefaultTipDialog.setTitleText(title).setButtonText(buttonText))
        }
    }
     /**
      * Created in onViewReady; calling showTipsDialog before that throws.
      */
     lateinit var mDefaultTipDialog : DefaultTipDialog
    override fun onFragmentCreated()
    {
        super.onFragmentCreated()
    }
}
