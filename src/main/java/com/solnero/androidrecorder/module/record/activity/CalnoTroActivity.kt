/*
 * Lets the user enter, import or recognize text, mark it with intervals, number readings, sound
 * effects and polyphonic readings, then audition the synthesized speech or save it as an audio
 * file with a text copy and a database record. Text edits reach the activity as a TextWatcher,
 * which pauses playback, refreshes the edit-menu states and recounts words against maxTextLength.
 * Audition and save requests go to CalnoTroModel, with one-key login gating them through
 * pendingAction, and come back through the Listener callbacks onTextResult, onFileReady, onError
 * and onCancelled. One HdMediaPlayer plays the results, and PlaybackProgressTask polls it on the
 * main handler to drive the seek bar and stop non-VIP playback past 30 seconds. onCreate must run
 * onInitView before the other init calls, because that is where the player is created that
 * initSeekBar and the click handlers read.
 */
package com.solnero.androidrecorder.module.record.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import anim.FloatingAnimHelper
import clipboard.ClipboardUtils
import com.bumptech.glide.Glide
import com.welbevel.utilslib.utils.FileUtils
import com.welbevel.utilslib.utils.LogUtils
import com.solnero.androidrecorder.data.AnchorRepo
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.enums.AudioFormat
import com.solnero.androidrecorder.data.enums.EnBuySourcePage
import com.solnero.androidrecorder.data.enums.EnPage
import com.solnero.androidrecorder.data.items.BackgroundSetItem
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.items.FileExtra
import com.solnero.androidrecorder.data.items.VoiceSetItem
import com.solnero.androidrecorder.data.usecase.BackgroundDialogUseCase
import com.solnero.androidrecorder.data.usecase.FileToTextUseCase
import com.solnero.androidrecorder.data.usecase.ImageCropUseCase
import com.solnero.androidrecorder.data.usecase.RecognizeEditUseCase
import com.solnero.androidrecorder.data.usecase.UserInfoBeanUseCase
import com.solnero.androidrecorder.data.usecase.VoiceDialogUseCase
import com.solnero.androidrecorder.data.usecase.login.LoginResultUseCase
import com.solnero.androidrecorder.data.usecase.login.OneKeyOperateUseCase
import com.solnero.androidrecorder.feature.calnotro.ui.CalnoTroViewModel
import com.solnero.androidrecorder.function.db.utils.BackgroundListBeanDbUtil
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.db.utils.ext.insertOrReplace
import com.solnero.androidrecorder.function.db.utils.ext.setFileHighLightState
import com.solnero.androidrecorder.function.db.voiceToTextSetDb.BackgroundListBean
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.file.activity.SpeakerNewViewModel
import com.solnero.androidrecorder.module.main.activity.MainActivity
import com.solnero.androidrecorder.module.record.dialog.IntervalBatchSetDialog
import com.solnero.androidrecorder.module.record.dialog.IntervalSetDialog
import com.solnero.androidrecorder.module.record.dialog.TextActionListener
import com.solnero.androidrecorder.module.record.dialog.NumReadSelectDialog
import com.solnero.androidrecorder.module.record.dialog.TextSelectListener
import com.solnero.androidrecorder.module.record.dialog.FilePairChangeListener
import com.solnero.androidrecorder.module.record.dialog.VoiceSetDialog2
import com.solnero.androidrecorder.network.beans.text.TextMaterialResult
import com.solnero.androidrecorder.network.repository.SoundEffect
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.androidrecorder.view.dialog.ThreeButtonChoice
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialogConfig
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialog
import com.solnero.androidrecorder.view.dialog.DefaultTipDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import app.prefs3.SettingsPrefs
import app.prefs3.CalnoTroConfig
import databinding.ActivityTextToVoiceBinding
import dialogs.DialogUtils
import event.AudioListEvent
import fileio.FileIOUtils
import app.files.FileNameBuilder
import focus.ViewFocusUtils
import format.formatDuration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import keyboard.KeyboardHeightProvider
import keyboard.KeyboardUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mediaplayer.HdMediaPlayer
import navigation.cashierOptions
import navigation.startAudioReview
import navigation.startCashier
import app.navigation.GotoActivityUtil.gotoPolyphonicActivity
import navigation.startSoundEffect
import navigation.startSpeakerSelect
import navigation.startTutorial
import netcheck.NetworkCheckRequest
import onekey.OneKeyLoginUtils
import app.auth.LoginType
import playdialog.AudioPlayDialog
import playerlistener.HdMediaPlayerListener
import app.calnotro.rules.MusicCloseStore
import statusbar.StatusBarUtils
import storage.PathUtils
import textext.countWords
import textext.disableAutoFocus
import textext.enablePinyin
import textext.insertText
import textext.removeMarks
import textext.setContentText
import textext.toPlainText
import textutil.SentenceFinder
import textutil.TextChecker
import calnotro.TextFilter
import app.share3.CalnoTroModel
import util.time.TimeFormatUtils
import timeunit.TimeUnitUtils
import toast.ToastUtils
import ttsutil.buildSpeakerName
import ttsutil.defaultTrackValue
import ttsutil.trackTtsClick
import ttsutil.trackTtsEvent
import util.DensityUtils
import app.util.FileNameUtils
import app.util.Logger
import java.io.File
import java.util.regex.Pattern
import javax.inject.Inject
import kotlin.math.roundToLong
import androidx.lifecycle.Observer
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.feature.tanslate.ui.model.TranslateUM
import com.solnero.androidrecorder.view.dialog.TwoButtonDialog
import network.Result
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import language.detectLanguage
import app.sdk.HarmonyChecker
import storage.AudioFileUtils
import ui.toast.ToastManager

class CalnoTroActivity : Hilt_CalnoTroActivity(), CalnoTroModel.Listener, TextWatcher {

    /**
     * Injected fields can only be used after the Hilt base class has injected them in onCreate, so
     * fileNameBuilder must not be touched from field initializers; calnoTroModelLazy is lazy for
     * that reason.
     */
    @Inject
    lateinit var fileNameBuilder: FileNameBuilder

    @Inject
    lateinit var networkCheckRequest: NetworkCheckRequest

    @Inject
    lateinit var calnoTroSPManager: MusicCloseStore

    /**
     * Created by initMediaPlayer from onInitView; reading it earlier throws
     * UninitializedPropertyAccessException, so every player access assumes onCreate has passed
     * onInitView.
     */
    private lateinit var mMediaPlayer: HdMediaPlayer

    /**
     * Set to 36dp in initInput and written back to the bottom layout's margin in
     * onKeyboardHeightResult; onShowKeyboardHeight sets that margin to 1 instead.
     */
    var bottomMargin: Int = 0
        private set

    /**
     * Word count from the last text change, used by onClickCbPlayerCoroutine to decide whether the
     * floating audition must be cut to the preview text.
     */
    var charCount = 0
        private set

    /**
     * startAudition sets this before it requests audio, and onTextResult plays the result only
     * while it is true and then resets it; convertAndSave clears it so a save's result does not
     * start playback.
     */
    private var isNeedPlay = false

    /**
     * True for sentence audition and the floating player. While set, setPlayingState does nothing
     * and playAudio hands the file to playerDialog instead of the inline player; tryListenFirst100
     * resets it to false.
     */
    var auditionPending = false
        private set

    /**
     * Read from the "key.source.page" extra, defaulting to 0. It selects the copy/paste menu, the
     * VIP tag, pinyin input, the cashier entry and the file type stored in fileTypeOf (1 and 2 are
     * the image pages, anything else is text).
     */
    var sourcePage = 0
        private set

    /**
     * Caret position saved when the polyphone editor is opened, used by onTextResult(Intent) as
     * the fallback when the result carries no "cursor" extra.
     */
    private var defaultCursor = 0

    //视图绑定
    lateinit var binding: ActivityTextToVoiceBinding
        /**
         * Assigned in onCreate before onInitView; all init methods read views through it.
         */
        private set

    private val calnoTroViewModel: CalnoTroViewModel by viewModels()

    /**
     * Lazy dialogs are built on first use, after onCreate, so they get a fully created activity as
     * their context.
     */
    private val voiceSetDialog: VoiceSetDialog2 by lazy {
        VoiceSetDialog2(this)
    }

    private val profileDialog: TwoButtonDialog by lazy {
        TwoButtonDialog(this)
    }

    /**
     * Exit prompt: Button1 runs convertAndSave and keeps the screen open, Button2 deletes the TTS
     * cache and finishes, and any other choice only dismisses, which always happens first.
     */
    private val threeButtonDialog: ThreeButtonDialog by lazy {
        ThreeButtonDialog(this, ThreeButtonDialogConfig(R.string.exit_dialog_text2voice_not_save, R.array.tts_exit_choices)) { position ->
            dismissThreeButtonDialog()
            when (position) {
                ThreeButtonChoice.Button1 -> convertAndSave()
                ThreeButtonChoice.Button2 -> {
                    deleteTTSCacheFiles()
                    finish()
                }
                else -> {}
            }
        }
    }

    /**
     * The activity is passed both as context and as the CalnoTroModel.Listener, so conversion
     * results arrive in onTextResult, onFileReady, onError and onCancelled here.
     */
    private val calnoTroModelLazy: CalnoTroModel by lazy {
        CalnoTroModel(
            this,
            this,
            fileNameBuilder
        )
    }

    private val numReadDialog: NumReadSelectDialog by lazy { NumReadSelectDialog(this) }

    private val intervalSetDialog: IntervalSetDialog by lazy { IntervalSetDialog(this) }

    private val intervalBatchDialog: IntervalBatchSetDialog by lazy {
        IntervalBatchSetDialog(this)
    }

    /**
     * Shows and hides the floating tip; onBannerCloseClick hides it together with its background
     * view.
     */
    private val floatingButtonHelper = FloatingAnimHelper()

    /**
     * Set of texts already saved as output files; saveOutputFile adds the saved text, and audition
     * completion plus speaker, voice and music changes clear it, which decides canReuseAudition.
     */
    private var textFilter = TextFilter()

    private val ttsFloatingHelper = TtsFloatingHelper()

    /**
     * Character count above which the floating audition uses the model's preview text for non-VIP
     * users or while auditionPending is set.
     */
    private var maxAuditionLength: Int = 100

    /**
     * Upper limit of the word count; onTextChanged trims an insertion that pushes past it and
     * setOffsetText shows it as the denominator.
     */
    internal var maxTextLength: Int = 10000

    /**
     * Base name of the output file, without extension; getOutputFilePath appends the format, and
     * checkFileName and newFileName are the only writers besides the title watcher restore.
     */
    private var fileName: String = ""

    /**
     * Last title text that had no invalid file-name characters; the title watcher writes it back
     * when the user types an invalid character.
     */
    private var lastValidName: String = ""

    //定时任务
    private val progressRunnable = PlaybackProgressTask()
    /**
     * Main-looper handler so that progressRunnable runs on the UI thread and may touch views;
     * every stop path removes progressRunnable from it.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())

    private val okCancelDialog3 by lazy { OkCancelDialog(this) }

    private val playerDialog by lazy { AudioPlayDialog(this) }

    /**
     * Shared config singleton; refreshSpeaker, updateEditState and convertAndSave read its
     * voiceSetItem anew each time.
     */
    private val profileCalnoTroConfig by lazy { CalnoTroConfig.getInstance() }

    /**
     * Both values are read once when the activity object is built; onInitView fills empty fields
     * of this voiceSetItem in place, and getOutputFilePath always uses this outputFormat.
     */
    private val voiceSetItem: VoiceSetItem = CalnoTroConfig.getInstance().voiceSetItem
    private val outputFormat: AudioFormat = CalnoTroConfig.getInstance().audioFormat

    /**
     * Remembers which login-gated button was pressed; subscribeLoginResult hands it to
     * handlePending after a successful login, which then resets it to UNDEFINED.
     */
    private var pendingAction = Action.UNDEFINED

    private val speakerViewModel: SpeakerNewViewModel by viewModels()

    /**
     * Text loaded from RecognizeEditUseCase; onBackPressed on source page 0 leaves without the
     * exit dialog while the editor still holds exactly this text.
     */
    private var originalText: String = ""

    // 进入后台或熄屏时，根据播放设置暂停试听
    private val screenReceiver = object : BroadcastReceiver() {
        // Listens only to the two in-app local broadcasts registered in registerScreenReceiver,
        // and pauses playback unless the user's settings allow playback with the screen off or in
        // the background respectively.
        override fun onReceive(context: Context, intent: Intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            when (intent.action) {
                "com.solnero.androidrecorder.BROADCAST_SCREEN_OFF" -> {
                    if (!SettingsPrefs.isAllowPlaybackOnScreenOff(this@CalnoTroActivity)) {
                        pausePlayer()
                    }
                }

                "com.solnero.androidrecorder.BROADCAST_ENTER_BACKGROUND" -> {
                    if (!SettingsPrefs.isAllowPlaybackInBackground(this@CalnoTroActivity)) {
                        pausePlayer()
                    }
                }
            }
        }
    }

    /**
     * Must run right after the binding exists: it reads the source page, fills default speaker
     * fields, sets the counter to "0 /10000" and creates the media player used by initSeekBar and
     * the listeners.
     */
    fun onInitView() {
        dialogHelper = DefaultTipDialog(this)
        sourcePage = intent.getIntExtra("key.source.page", 0)
        // Only the plain text page (0) gets an 18dp right margin on the settings row.
        if (sourcePage == 0) {
            (binding.layoutSetting.layoutParams as LinearLayout.LayoutParams).rightMargin =
                DensityUtils.dpToPx(this, 18.0f)
        }

        LogUtils.i(TAG, "sourcePage $sourcePage")
        // Empty speaker name, voice or sample URL are filled in the shared voiceSetItem itself, so
        // later conversion requests always carry a speaker.
        if (TextUtils.isEmpty(voiceSetItem.speakername)) {
            voiceSetItem.speakername = getString(R.string.tts_default_speaker)
        }
        if (TextUtils.isEmpty(voiceSetItem.voice)) {
            voiceSetItem.voice = "Aimei"
        }
        if (TextUtils.isEmpty(voiceSetItem.mp3_url)) {
            voiceSetItem.mp3_url = "https://media.example/opus/60000.mp3"
        }

        setOffsetText(0)

        initMediaPlayer()
    }

    /**
     * True only for non-VIP users at a position strictly above 30000 ms, so 30000 is still allowed
     * and 30001 triggers the VIP dialog.
     */
    private fun isOverLimit(currentDuration: Long): Boolean {
        return !accountManager.isVip() && currentDuration > 30 * 1000L
    }

    /**
     * Gaining focus puts the caret at the end of the title; losing it shows the edit icon again,
     * validates the typed name through checkFileName and locks the title back to read-only.
     */
    private fun onEditFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            val etTitle = binding.titleBar.etTitle
            etTitle.setSelection(binding.titleBar.etTitle.text.toString().length)
        } else {
            binding.titleBar.ivEditName.visibility = View.VISIBLE
            checkFileName(binding.titleBar.etTitle.text.toString())
            ViewFocusUtils.setReadOnly(binding.titleBar.etTitle, true)
        }
    }

    /**
     * Consumes one-shot results left in the repository: removing each use case after reading it
     * means an OCR or recognition result fills the editor only once, even though onCreate may run
     * again. It then subscribes to voice and background setting changes for the activity's
     * lifetime.
     */
    fun useCaseObservable() {
        LogUtils.i(TAG, "subscribeUserInfoBeanUseCase")

        if (repository.isRegistered(ImageCropUseCase::class.java)) {
            val imageCropUseCase = repository.removeUseCase(ImageCropUseCase::class.java)

            // OCR text has every "&", "<" and ">" removed before it is shown, so "a<b>&c" becomes
            // "abc".
            imageCropUseCase?.ocrResult?.let { ocrResult ->
                ocrResult.formattedText?.let { text1 ->
                    val text2 = text1.replace("&", "").replace("<", "").replace(">", "")
                    binding.editText.setText(text2)
                }
            }
        }
        LogUtils.i(TAG, "useCaseObservable sourcePage:$sourcePage")
        if (sourcePage != 0) {
            binding.editMenu.layoutPaste.visibility = View.VISIBLE
            binding.editMenu.layoutCopy.visibility = View.VISIBLE
        } else {
            binding.editMenu.layoutPaste.visibility = View.GONE
            binding.editMenu.layoutCopy.visibility = View.GONE
        }
        if (repository.isRegistered(RecognizeEditUseCase::class.java)) {
            // Extras are added before setText so the text watcher triggered by setText already
            // knows the marks when it counts non-pronounced characters.
            repository.removeUseCase(RecognizeEditUseCase::class.java)?.let { useCase ->
                binding.editText.addFileExtras(useCase.fileExtraSet)
                binding.editText.addFileExtras(useCase.fileExtraList)
                val editContent = useCase.editContent
                binding.editText.setText(editContent)
                originalText = editContent
            }
        }

        // A voice setting change makes earlier audio stale: textFilter is cleared and playback
        // paused.
        addDisposable(
            repository.observeExisting(VoiceDialogUseCase::class.java)
                .subscribe {
                    textFilter.clear()
                    pausePlayer()
                }
        )

        // setConfigTxt refreshes the music label and also pauses playback.
        addDisposable(
            repository.observeExisting(BackgroundDialogUseCase::class.java)
                .subscribe {
                    setConfigTxt()
                }
        )
    }

    fun initClipboardMenu() {
        LogUtils.i(TAG, "initClipboardMenu")
        if (sourcePage != 0) {
            binding.editMenu.tvPaste.isSelected = true
            binding.editMenu.ivPaste.isSelected = true
        }
    }

    /**
     * Places the floating tip so that its centre lies three eighths of the screen width from the
     * end edge: for a 1080px screen and a 200px tip, marginEnd = 1080*3/8 - 100 = 305. The dimming
     * background then takes the tip's visibility.
     */
    fun initFloatTip() {
        val mMarginLayoutParams =
            binding.ivFloatTip.layoutParams as RelativeLayout.LayoutParams
        val outPoint = Point()
        windowManager.defaultDisplay.getSize(outPoint)
        val halfWidth = mMarginLayoutParams.width / 2
        mMarginLayoutParams.marginEnd = outPoint.x * 3 / 8 - halfWidth
        val floatTip = binding.ivFloatTip
        floatTip.layoutParams = mMarginLayoutParams
        floatingButtonHelper.show(floatTip)
        binding.viewFloatTipBg.visibility = floatTip.visibility
    }

    /**
     * Sets up the editor: pinyin input by source page and VIP state, the coloured hint, the text
     * watcher, a hidden keyboard on entry and the keyboard-height listener that swaps the edit
     * menu and the player bar.
     */
    fun initInput() {
        binding.editText.enablePinyin(isPinyinAllowed())
        val hint = getString(R.string.text_to_voice_edit_hint_new)

        // The colour spans use fixed offsets 0-15, 15-44, 44-55, 55-80 and 80-end of the hint
        // resource; setSpan throws if the hint is shorter than 80 characters, so changing the
        // string requires changing these offsets.
        val spannableString = SpannableString(getString(R.string.text_to_voice_edit_hint_new))
        spannableString.setSpan(
            AbsoluteSizeSpan(
                DensityUtils.dpToPx(this, 13.0f)
            ), 0, hint.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#7B96B9")), 0, 15,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#999999")), 15, 44,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#7B96B9")), 44, 55,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#999999")), 55, 80,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#7B96B9")), 80, hint.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.editText.hint = spannableString
        binding.editText.disableAutoFocus()

        // From here on every edit calls this activity's onTextChanged and afterTextChanged.
        binding.editText.addTextChangedListener(this@CalnoTroActivity)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        binding.editText.setOnClickListener { onEditTextClick(it) }
        setConfigTxt()
        val params = binding.layoutBottom.layoutParams as RelativeLayout.LayoutParams
        bottomMargin = DensityUtils.dpToPx(this, 36.0f)

        val offsetHeight = binding.layoutPlayer.layoutParams.height
        binding.btnTryListenSentence.isClickable = false
        // The keyboard button for sentence audition starts disabled and is enabled only by
        // onKeyboardHeightResult; the two callbacks set opposite visibilities for the count limit,
        // menu and player bar.
        KeyboardHeightProvider.observeKeyboardHeight(this@CalnoTroActivity,
            object : KeyboardHeightProvider.KeyboardHeightListener {
                // Shows the edit menu only if the editor is focused, enables sentence audition,
                // hides the counter and player, and restores the 36dp bottom margin.
                override fun onKeyboardHeightResult(height: Int) {
                    if (binding.editText.isFocused) {
                        binding.layoutMenuContainer.visibility = View.VISIBLE
                        binding.viewMenuDivider.visibility = View.VISIBLE
                    }
                    binding.btnTryListenSentence.isClickable = true
                    binding.tvCountLimit.visibility = View.GONE
                    binding.layoutPlayer.visibility = View.GONE
                    params.bottomMargin = this@CalnoTroActivity.bottomMargin
                }

                // Disables sentence audition, shows the counter and player bar, hides the menu,
                // moves focus from the title to the editor and shrinks the bottom margin to 1.
                override fun onShowKeyboardHeight(height: Int) {
                    binding.btnTryListenSentence.isClickable = false
                    binding.tvCountLimit.visibility = View.VISIBLE
                    binding.layoutMenuContainer.visibility = View.GONE
                    binding.layoutPlayer.visibility = View.VISIBLE
                    ViewFocusUtils.setFocus(binding.editText, true)
                    ViewFocusUtils.setFocus(binding.titleBar.etTitle, false)
                    params.bottomMargin = 1
                }
            })
    }

    /**
     * Counts the plain-text words, shows them, and when the count exceeds maxTextLength removes
     * the segment just inserted; the result always ends in setOffsetText and an edit-text tracking
     * event.
     */
    private fun onTextChanged(s: CharSequence?, start: Int, count: Int) {
        var totalSize = 0
        // Null or empty text hides the word counter and leaves totalSize at 0, so the limit label
        // shows "0 /10000".
        if (s == null || s.isEmpty()) {
            binding.tvWordCount.visibility = View.GONE
        } else {
            binding.tvWordCount.visibility = View.VISIBLE
            var editTextCalculateText = s.toString().toPlainText()
            val content = s.toString()
            // The set makes each distinct extra content counted once even if several FileExtra
            // objects share it; each of its occurrences in the text adds its length, so three
            // "[2s]" marks add 12.
            val set = HashSet<String>()
            var numPronLength = 0
            for (extra in binding.editText.mFileExtraList) {
                if (!set.contains(extra.content)) {
                    //判断是否为非发音内容
                    val pattern = extra.content
                        .replace("[", "\\[")
                        .replace("]", "\\]")
                    // Square brackets are escaped so a mark such as "[pause]" is matched literally
                    // instead of as a character class.
                    for (matchResult in Regex(pattern).findAll(content)) {
                        numPronLength += extra.content.length
                    }
                    set.add(extra.content)
                }
            }
            totalSize = editTextCalculateText.countWords()
            // Example: 9990 words plus a paste of 20 gives 10010 > 10000; the pasted range
            // start..start+count is cut out, the editor reset to the remaining plain text and the
            // caret moved to its end.
            if (totalSize > maxTextLength) {
                // Guards the subSequence calls: start+count beyond the current length would throw.
                if (s.length >= start + count) {
                    //超出部分
                    val overContent = s.subSequence(start, start + count).toString()
                    editTextCalculateText = (s.subSequence(0, start).toString()
                            + s.subSequence(start + count, s.length).toString()).toPlainText()
                    val startContent = s.subSequence(
                        0,
                        start + countCharsUpTo(overContent, maxTextLength - editTextCalculateText.length)
                    ).toString()
                    val endContent = s.subSequence(start + count, s.length).toString()
                    // setText here re-enters onTextChanged through the watcher; the nested call
                    // sees text under the limit, so the recursion stops after one level.
                    binding.editText.setText(editTextCalculateText)
                    // After trimming, the shown count is the new plain length minus the characters
                    // of non-pronounced marks.
                    totalSize = editTextCalculateText.length - numPronLength
                    binding.editText.setSelection(binding.editText.text!!.length)
                    ToastUtils.showShortText(getString(R.string.input_is_to_limit_10000))
                }
            }
            binding.tvWordCount.text = totalSize.toString() + getString(R.string.tts_word_unit)
            charCount = totalSize
        }
        setOffsetText(totalSize)

        trackTtsClick(sourcePage, R.string.statistic_edit_text)
    }

    // 返回第 count 个非空白字符所在的位置
    private fun countCharsUpTo(sequence: CharSequence, count: Int): Int {
        val length = sequence.length
        var matched = 0
        // Scanning starts at index 1 and returns the index where the non-whitespace count reaches
        // count, or 0 if it never does: for "a b c" and count 2 it sees "b" at 2 and "c" at 4,
        // returning 4.
        for (index in 1 until length) {
            if (!Pattern.matches("\\s*|\t|\r|\n", "" + sequence[index])) {
                matched++
            }
            if (matched == count) {
                return index
            }
        }
        return 0
    }

    /**
     * The listener only reacts to completion and errors; start, prepare and state callbacks do
     * nothing.
     */
    private fun initMediaPlayer() {
        mMediaPlayer = HdMediaPlayer(object : HdMediaPlayerListener {

            override fun onStarted() {
            }

            override fun onPrepared() {
            }

            override fun onPlayStateChanged(success: Boolean) {
            }

            // On completion the player is paused and reset, polling stops, and one last
            // refreshProgress updates the time and seek bar.
            override fun onCompletion() {
                pausePlayer()
                mMediaPlayer.reset()
                handler.removeCallbacks(progressRunnable)
                refreshProgress()
            }

            // The error toast and reset only happen while the inline pause icon is visible, that
            // is while the inline player was shown as playing; setReload(true) makes the next data
            // source load again.
            override fun onHdMediaPlayerError(error: String?) {
                Logger.i(TAG, "onHdMediaPlayerAError:" + mMediaPlayer.dataSource)

                if (binding.imgPause.visibility == View.VISIBLE) {
                    ToastUtils.showShortText(getString(R.string.tts_play_fail))
                    setPlayingState(false)
                    mMediaPlayer.setReload(true)
                    mMediaPlayer.reset()
                }
            }
        })
    }

    /**
     * Each menu item's selected state follows the current text, called after every edit and once
     * at the end of initListener.
     */
    private fun updateAllStates() {
        updateClearState()
        updateCopyState()
        updateEditState()
        updateIntervalState()
        updateSoundEffectState()
        updateNumReadState()
    }

    /**
     * Wires every click handler and the two insert dialogs, then fixes the initial menu states.
     */
    override fun initListener() {
        binding.titleBar.ivBack.setOnClickListener { onBackClick(it) }
        binding.btnSaveAudio.setOnClickListener { onSaveAudioClick(it) }
        binding.btnTryListenSentence.setOnClickListener { onTryListenSentenceClick(it) }
        binding.btnTryFirst100.setOnClickListener { onTryFirst100Click(it) }
        binding.layoutSpeaker.setOnClickListener { onSpeakerClick(it) }
        binding.layoutVoiceSet.setOnClickListener { onVoiceSetClick(it) }
        binding.layoutBgm.setOnClickListener { onBgmClick(it) }
        binding.layoutTextMaterial.setOnClickListener { onTextMaterialClick(it) }
        binding.titleBar.tvRight.text = getString(R.string.import_document)
        binding.titleBar.tvRight.setTextColor(
            ContextCompat.getColor(this, com.mobile.auth.R.color.colorAccent)
        )
        binding.titleBar.tvRight.visibility = View.VISIBLE
        binding.titleBar.tvRight.setOnClickListener { onTitleRightClick(it) }
        binding.editMenu.layoutClear.setOnClickListener { onClearClick(it) }
        binding.editMenu.layoutPolyphone.setOnClickListener { onPolyphoneClick(it) }
        intervalSetDialog.setISetClickListener(object : TextActionListener {
            // The interval text is registered as a FileExtra before being inserted at the caret,
            // so the watcher triggered by the insert already counts it as non-pronounced.
            override fun onTextConfirmed(interval: String) {
                trackTtsEvent(sourcePage, R.string.statistic_save_interval, getString(R.string.statistic_interval))
                //插入文字
                val q = FileExtra(interval)
                binding.editText.addFileExtra(q)
                val editableText = binding.editText.editableText
                val cursorPosition2: Int = binding.editText.selectionStart
                editableText?.insert(cursorPosition2, interval)
            }

            override fun onCancelled() {
            }

            fun onBatchSet() {
                intervalBatchDialog.setIBatchSetClickListener(FileSelectListener(this@CalnoTroActivity))
                intervalBatchDialog.show()
            }
        })
        binding.editMenu.layoutInterval.setOnClickListener { onIntervalClick(it) }
        binding.editMenu.layoutSoundEffect.setOnClickListener { onSoundEffectClick(it) }
        numReadDialog.setINumReadClickListener(object : TextSelectListener {
            // The FileExtra pairs the chosen reading with the selected number, and the reading is
            // inserted at the selection end, after the selected number.
            override fun onTextSelected(numRead: String) {
                val selectionText = binding.editText.selectionText
                val q = FileExtra(numRead, selectionText)
                binding.editText.addFileExtra(q)
                val editableText = binding.editText.editableText
                val selectionEnd: Int = binding.editText.selectionEnd
                editableText?.insert(selectionEnd, numRead)
            }
        })
        binding.editMenu.layoutNumRead.setOnClickListener { onNumReadClick(it) }
        binding.editMenu.layoutCopy.setOnClickListener { onCopyClick(it) }
        binding.editMenu.layoutPaste.setOnClickListener { onPasteClick(it) }
        updateAllStates()
        binding.titleBar.ivEditName.setOnClickListener { onEditNameClick(it) }
        binding.viewFloatTipBg.setOnClickListener { onBannerCloseClick(it) }
    }

    private fun onBackClick(view: View) {
        onBackPressed()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * pendingAction is recorded before the login check so that a successful one-key login can
     * replay this save through handlePending; without login the one-key flow is started and
     * nothing else happens now.
     */
    private fun onSaveAudioClick(view: View) {
        pendingAction = Action.SAVE_AUDIO
        if (OneKeyLoginUtils.isAvailable(this) && !accountManager.isLoggedIn()) {
            repository.registerUseCase(
                OneKeyOperateUseCase(LoginType.OneKeyLogin, MainActivity::class.java.simpleName)
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        saveAudioCheck()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Same login gate as saving, replayed as a sentence audition after login.
     */
    private fun onTryListenSentenceClick(view: View) {
        pendingAction = Action.TRY_LISTEN_SENTENCE
        if (OneKeyLoginUtils.isAvailable(this) && !accountManager.isLoggedIn()) {
            repository.registerUseCase(
                OneKeyOperateUseCase(LoginType.OneKeyLogin, MainActivity::class.java.simpleName)
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        finishAndAudition()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Same login gate, replayed as tryListenFirst100 after login.
     */
    private fun onTryFirst100Click(view: View) {
        pendingAction = Action.TRY_LISTEN_FIRST_100_CHARS
        if (OneKeyLoginUtils.isAvailable(this) && !accountManager.isLoggedIn()) {
            repository.registerUseCase(
                OneKeyOperateUseCase(LoginType.OneKeyLogin, MainActivity::class.java.simpleName)
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        tryListenFirst100()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Runs in lifecycleScope; isTextChangedSinceSave also stores the current text in
     * speakerViewModel, so the speaker screen is told whether the text changed since it was last
     * seen.
     */
    private fun onSpeakerClick(view: View) {
        trackTtsEvent(sourcePage, R.string.statistic_switch_anchor, defaultTrackValue())
        trackTask(R.string.statistic_text_to_voice_switch_speaker)
        lifecycleScope.launch {
            startSpeakerSelect(
                binding.editText.text.toString(),
                sourcePage,
                isTextChangedSinceSave()
            )
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onVoiceSetClick(view: View) {
        trackTtsClick(sourcePage, R.string.statistic_voice_set)
        trackTask(R.string.statistic_text_to_voice_voice_set)
        voiceSetDialog.show()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onBgmClick(view: View) {
        trackTtsClick(sourcePage, R.string.statistic_background_music)
        trackTask(R.string.statistic_text_to_voice_background_music)
        lifecycleScope.launch {
            PlayClickCoroutine(this@CalnoTroActivity).run()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onTextMaterialClick(view: View) {
        trackTtsClick(sourcePage, R.string.statistic_text_material)
        trackTask(R.string.statistic_text_to_voice_text_material)
        lifecycleScope.launch {
            StopClickCoroutine(this@CalnoTroActivity).run()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Moves focus from the title to the editor and shows the edit menu, which the keyboard
     * callbacks may later hide again.
     */
    private fun onEditTextClick(view: View) {
        ViewFocusUtils.setFocus(binding.titleBar.etTitle, false)
        ViewFocusUtils.setEditing(binding.editText, true)
        binding.editText.requestFocus()
        binding.layoutMenuContainer.visibility = View.VISIBLE
        binding.viewMenuDivider.visibility = View.VISIBLE
        trackTtsClick(sourcePage, R.string.statistic_edit_text)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onTitleRightClick(view: View) {
        trackTtsClick(sourcePage, R.string.statistic_import_document)
        startTutorial(sourcePage)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onClearClick(view: View) {
        trackTtsClick(sourcePage, R.string.statistic_one_click_delete)
        confirmClearText()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Does nothing beyond pausing when the text is only marks; otherwise the caret is saved in
     * defaultCursor and the text plus its extras go to the polyphone screen, whose result returns
     * through request code 11003.
     */
    private fun onPolyphoneClick(view: View) {
        trackTtsClick(sourcePage, R.string.statistic_polyphonic)
        pausePlayer()
        if (binding.editText.text.toString().removeMarks().isEmpty()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        defaultCursor = binding.editText.selectionStart
        val cursor = defaultCursor
        gotoPolyphonicActivity(
            sourcePage,
            cursor,
            binding.editText.text.toString(),
            binding.editText.mFileExtraList
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * An interval can only be inserted at a caret: the text must be non-empty, the editor focused
     * and the selection empty, each failing case ending with its own toast or silent return.
     */
    private fun onIntervalClick(view: View) {
        trackTtsClick(sourcePage, R.string.statistic_interval)
        if (binding.editText.text.toString().isEmpty()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        pausePlayer()
        if (!binding.editText.isFocused) {
            ToastUtils.showShort(R.string.tts_interval_needs_cursor)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        if (binding.editText.selectionStart != binding.editText.selectionEnd) {
            ToastUtils.showShort(R.string.tts_no_selection_allowed)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        intervalSetDialog.show()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Same caret rules as intervals; the chosen effect comes back through request code 11004 and
     * is inserted at selectionStart.
     */
    private fun onSoundEffectClick(view: View) {
        trackTtsClick(sourcePage, R.string.statistic_sound_errect)
        if (binding.editText.text.toString().isEmpty()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        pausePlayer()
        if (!binding.editText.isFocused) {
            ToastUtils.showShort(R.string.tts_sound_effect_needs_cursor)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        if (binding.editText.selectionStart != binding.editText.selectionEnd) {
            ToastUtils.showShort(R.string.tts_no_selection_allowed)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        startSoundEffect()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * The selection must match an optional minus, digits and an optional decimal part: "42" and
     * "-3.14" open the dialog, while "3.", "1,000" or an empty selection show the select-a-number
     * toast.
     */
    private fun onNumReadClick(view: View) {
        if (binding.editText.text.toString().isEmpty()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        trackTtsClick(sourcePage, R.string.statistic_number_read)
        pausePlayer()
        val pattern = Pattern.compile("^-?\\d+(\\.\\d+)?$")
        val isNotNumber = !pattern.matcher(binding.editText.selectionText).matches()
        if (binding.editText.selectionText.removeMarks().isNotEmpty() && !isNotNumber) {
            numReadDialog.show()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        ToastUtils.showShort(R.string.tts_select_a_number)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Copies the text with marks removed; empty text does nothing and non-VIP users are sent to
     * the cashier instead.
     */
    private fun onCopyClick(view: View) {
        trackTtsClick(sourcePage, R.string.statistic_copy)
        val str = binding.editText.text.toString().removeMarks()
        if (str.isEmpty()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        if (!accountManager.isVip()) {
            openCashier(R.string.statistic_copy)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        ClipboardUtils.copy(this, str)
        ToastUtils.showShort(R.string.record_copy_to_clipboard)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * An empty clipboard only shows a toast; otherwise the text is inserted at the caret through
     * insertText, which goes through the watcher and the length limit.
     */
    private fun onPasteClick(view: View) {
        val str = ClipboardUtils.getText(this)
        if (str.isEmpty()) {
            ToastUtils.showShortText(getString(R.string.tts_clipboard_empty))
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        trackTtsClick(sourcePage, R.string.statistic_paste)
        binding.editText.insertText(str)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onEditNameClick(view: View) {
        startEditFileName()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onBannerCloseClick(view: View) {
        binding.viewFloatTipBg.visibility = View.GONE
        floatingButtonHelper.hide(binding.ivFloatTip)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * True only on source pages 1 and 2 for non-VIP users; page 0 and VIP users get normal input.
     */
    private fun isPinyinAllowed(): Boolean {
        return (sourcePage == 2 || sourcePage == 1) && !accountManager.isVip()
    }

    /**
     * The subscription runs on an IO scheduler and is observed on the main thread, so the view
     * updates are on the UI thread; it is kept with addDisposable.
     */
    fun subscribeUserInfoBeanUseCase() {
        LogUtils.i(TAG, "subscribeUserInfoBeanUseCase")

        addDisposable(
            repository.observeExisting(UserInfoBeanUseCase::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    binding.editText.enablePinyin(isPinyinAllowed())
                    if (accountManager.isVip()) {
                        binding.layoutVipTip.visibility = View.GONE
                    } else {
                        binding.layoutVipTip.visibility = View.VISIBLE
                    }
                }
        )
    }

    /**
     * Resets the inline play state and shows the model's message as a toast.
     */
    override fun onError(error: String) {
        LogUtils.i(TAG, "onCalnoTroModelFail $error")
        setPlayingState(false)
        ToastUtils.showShortText(error)
    }

    /**
     * Called both by the model and directly by startAudition for a reused file. textFilter is
     * cleared, and playback starts only for an audition that set isNeedPlay, with reload forced so
     * a file at the same path is read again.
     */
    override fun onTextResult(outUrl: String) {
        trackTask(R.string.statistic_text_to_voice_done_ok)
        LogUtils.i(TAG, "onCalnoTroModelAuditionComplete $outUrl isNeedPlay:")
        lifecycleScope.launch {
            textFilter.clear()
            if (isNeedPlay) {
                isNeedPlay = false
                mMediaPlayer.setReload(true)
                mMediaPlayer.setDataSource(outUrl)
                binding.tvDuration.text = mMediaPlayer.duration.formatDuration()
                playAudio()
                // Posting with delay 0 starts the progress polling at once instead of after
                // playAudio's 100 ms.
                handler.postDelayed(progressRunnable, 0L)
            }
        }
    }

    override fun onCancelled() {
        LogUtils.i(TAG, "onCalnoTroModelCancel ")
        pausePlayer()
    }

    /**
     * The output is recorded and then the TTS cache directory is removed.
     */
    override fun onFileReady(outputFile: String) {
        saveOutputFile(outputFile)
        deleteTTSCacheFiles()
    }

    /**
     * Empty text shows no dialog; confirming clears the editor, which goes through the watcher
     * like any other edit.
     */
    private fun confirmClearText() {
        if (binding.editText.text.toString().isEmpty()) return
        DialogUtils.showSafely(
            okCancelDialog3
                .setContent(getString(R.string.whether_to_clear_the_text))
                .setLeftBtnText(getString(R.string.cancel))
                .setRightBtnText(getString(R.string.clear))
                .setCallback(object : OkCancelDialog.OkCancelCallback {
                    override fun onRightClick() {
                        //确定
                        binding.editText.setText("")
                    }

                    override fun onLeftClick() {
                    }
                })
        )
    }

    /**
     * Used by the screen receiver, the text watcher, setting changes and the model's cancel
     * callback; the inline state is only updated when auditionPending is false.
     */
    fun pausePlayer() {
        LogUtils.i(TAG, "onPausePlayer")
        setPlayingState(false)
        mMediaPlayer.pause()
    }

    /**
     * Toggles playback: if the player is not paused it pauses. When paused and auditionPending is
     * set, the current data source plays in playerDialog instead, with a failed play closing the
     * dialog; otherwise the inline player starts, retried once if not yet playing, and polling
     * begins after 100 ms.
     */
    private fun playAudio() {
        LogUtils.i(TAG, "onStartPlayer ")
        if (mMediaPlayer.isPaused) {
            if (auditionPending) {
                try {
                    val path = mMediaPlayer.dataSource
                    if (path != null) {
                        playerDialog.play(path)
                    }
                } catch (e: Exception) {
                    LogUtils.e(e.message)
                    ToastUtils.showError(R.string.tts_convert_fail)
                    playerDialog.close()
                }
                return
            }
            mMediaPlayer.start()
            if (!mMediaPlayer.isPlaying) {
                mMediaPlayer.start()
            }
            LogUtils.i(TAG, "mMediaPlayer.getDuration(): " + mMediaPlayer.duration)
            setPlayingState(true)
            handler.postDelayed(progressRunnable, 100L)
        } else {
            pausePlayer()
        }
    }

    /**
     * The VIP tag on the menu shows only on source pages other than 0 for non-VIP users; the VIP
     * banner follows VIP state on every page.
     */
    fun updateVipState() {
        if (sourcePage != 0) {
            binding.editMenu.ivVipTag.visibility = if (accountManager.isVip()) View.GONE else View.VISIBLE
        } else {
            binding.editMenu.ivVipTag.visibility = View.GONE
        }
        binding.layoutVipTip.visibility = if (accountManager.isVip()) View.GONE else View.VISIBLE
        refreshSpeakerIfSet()
    }

    /**
     * Refreshes the avatar and name only once a speaker has been chosen, so the layout's defaults
     * stay until then.
     */
    private fun refreshSpeakerIfSet() {
        val speakerNew = profileCalnoTroConfig.voiceSetItem
        if (speakerNew.isSetSpeaker) {
            refreshSpeaker()
        }
    }

    private fun refreshSpeaker() {
        val voiceSetItem = profileCalnoTroConfig.voiceSetItem
        loadAvatar(voiceSetItem.avatar)
        val emotion = voiceSetItem.emotion
        // A missing emotion or one unknown to AnchorRepo becomes an empty string before the
        // display name is built.
        val emotionChinese = if (emotion != null) {
            AnchorRepo.getEmotionChinese(emotion) ?: ""
        } else {
            ""
        }
        val speakerName = buildSpeakerName(voiceSetItem.speakername, emotionChinese, voiceSetItem.isEmotion)
        binding.tvSpeakerName.text = speakerName
    }

    private fun loadAvatar(url: String) {
        Glide.with(this).load(url).error(R.drawable.tts_avatar_default).into(binding.ivAvatar)
    }

    /**
     * Sentence audition: auditionPending is set so the result plays in playerDialog; the sentence
     * around the caret is trimmed, and an empty one or one rejected by TextChecker stops with a
     * toast.
     */
    private fun finishAndAudition() {
        calnoTroModelLazy.taskReporter.onTaskStart(
            getString(R.string.statistic_finish_and_audition)
        )
        trackTtsEvent(sourcePage, R.string.statistic_finish_and_audition, defaultTrackValue())
        auditionPending = true
        if (mMediaPlayer.isPlaying) {
            mMediaPlayer.pause()
        }

        val cursorPosition: Int = binding.editText.selectionStart
        val text: String = binding.editText.text.toString()

        val audioText = SentenceFinder.findSentence(text, cursorPosition).trim().toString()

        if (audioText.isEmpty()) {
            ToastUtils.showShort(R.string.tts_sentence_empty)
            return
        }

        if (!TextChecker.isValid(audioText)) {
            ToastUtils.showShort(R.string.pls_set_cursor_in_sentence)
            return
        }

        if (!TextUtils.isEmpty(audioText)) {
            // A non-VIP sentence over 100 characters only gets a notice; the audition still runs,
            // and startAudition hands non-VIP text through getPreviewText.
            if (audioText.length > 100 && !accountManager.isVip()) {
                ToastUtils.showShortText("只能试听100字")
            }
            startAudition(true, audioText)
        }
    }

    /**
     * Plays through the inline player: when the pause icon is visible the call toggles the current
     * audio off through startAudition(false), otherwise the whole editor text is auditioned.
     */
    private fun tryListenFirst100() {
        calnoTroModelLazy.taskReporter.onTaskStart(
            getString(R.string.statistic_try_first_100_words)
        )
        trackTtsEvent(sourcePage, R.string.statistic_try_first_100_words, defaultTrackValue())
        val audioText = binding.editText.text.toString()
        auditionPending = false
        if (binding.imgPause.visibility == View.VISIBLE) {
            startAudition(false, audioText)
        } else {
            startAudition(true, audioText)
        }
    }

    /**
     * Saving needs storage permission; convertAndSave runs only from the permission callback.
     */
    private fun saveAudioCheck() {
        trackTtsEvent(sourcePage, R.string.statistic_save_audio, defaultTrackValue())
        calnoTroModelLazy.taskReporter.onTaskStart(getString(R.string.statistic_save_audio))
        permissionHelper.requestStorage(this@CalnoTroActivity) {
            convertAndSave()
        }
    }

    /**
     * The directory removal runs on Dispatchers.IO inside lifecycleScope.
     */
    internal fun deleteTTSCacheFiles() {
        lifecycleScope.launch(Dispatchers.IO) {
            FileUtils.deleteDir(ttsCacheDir)
        }
    }

    /**
     * Progress polling, the model and the player are stopped and the screen receiver unregistered
     * before the base class finishes destroying.
     */
    override fun onDestroy() {
        LogUtils.i(TAG, "onDestroy")
        stopPlaybackAll()
        releaseReceiver()
        pausePlayer()
        super.onDestroy()
    }

    /**
     * Does nothing while auditionPending is set, so dialog playback never flips the inline play
     * button.
     */
    private fun setPlayingState(isPlaying: Boolean) {
        if (auditionPending) {
            return
        }
        if (isPlaying) {
            binding.imgPause.visibility = View.VISIBLE
            binding.tvPlay.text = getString(R.string.tts_pause)
        } else {
            binding.imgPause.visibility = View.GONE
            binding.tvPlay.text = getString(R.string.tts_audition)
        }
    }

    private fun updateClearState() {
        val hasText = binding.editText.text.toString().isNotEmpty()
        binding.editMenu.tvClear.isSelected = hasText
        binding.editMenu.ivClear.isSelected = hasText
    }

    private fun updateCopyState() {
        // Uses plain text, so text holding only marks counts as empty for copying, while the other
        // menu states use the raw text.
        val hasText = hasText()
        LogUtils.i(TAG, "onCopyMenuChange $hasText")
        binding.editMenu.tvCopy.isSelected = hasText
        binding.editMenu.ivCopy.isSelected = hasText
    }

    private fun hasText() = binding.editText.text.toString().toPlainText().isNotEmpty()

    private fun updateEditState() {
        val hasText = binding.editText.text.toString().isNotEmpty()
        // Polyphone editing needs text and a non-English anchor; it is also made non-clickable,
        // not just shown as unselected.
        val canEdit = hasText && !profileCalnoTroConfig.voiceSetItem.isEnglishAnchor
        binding.editMenu.tvPolyphone.isSelected = canEdit
        binding.editMenu.ivPolyphone.isSelected = canEdit
        binding.editMenu.layoutPolyphone.isClickable = canEdit
    }

    private fun updateIntervalState() {
        val hasText = binding.editText.text.toString().isNotEmpty()
        binding.editMenu.tvInterval.isSelected = hasText
        binding.editMenu.ivInterval.isSelected = hasText
    }

    private fun updateNumReadState() {
        val hasText = binding.editText.text.toString().isNotEmpty()
        binding.editMenu.tvNumRead.isSelected = hasText
        binding.editMenu.ivNumRead.isSelected = hasText
    }

    private fun updateSoundEffectState() {
        val hasText = binding.editText.text.toString().isNotEmpty()
        binding.editMenu.tvSoundEffect.isSelected = hasText
        binding.editMenu.ivSoundEffect.isSelected = hasText
    }

    /**
     * Three label states: music enabled shows its name; music off after the user explicitly closed
     * it shows the closed label; otherwise the none label. A copy of the config's item is read,
     * and playback is paused because the current audio no longer matches the settings.
     */
    private fun setConfigTxt() {
        val item = BackgroundSetItem(profileCalnoTroConfig.backgroundSetItem)
        if (item.enableBackgroundMusic) {
            binding.ivBgm.setImageResource(R.drawable.tts_bgm_on)
            binding.tvBgmName.text = item.backgroundMusicName
        } else if (calnoTroSPManager.closeMusicClicked) {
            binding.ivBgm.setImageResource(R.drawable.tts_bgm_off)
            binding.tvBgmName.setText(R.string.select_btn_audio_close)
        } else {
            binding.ivBgm.setImageResource(R.drawable.tts_bgm_on)
            binding.tvBgmName.setText(R.string.tts_bgm_none)
        }
        pausePlayer()
    }

    /**
     * Only a successful login replays the pending action; failures leave pendingAction set for the
     * next attempt.
     */
    private fun subscribeLoginResult() {
        addDisposable(
            repository.observeExisting(LoginResultUseCase::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (it.success) {
                        handlePending(pendingAction)
                    }
                }
        )
    }

    private fun startAudition(isCompleteAudition: Boolean, text: String) {
        lifecycleScope.launch {
            // A non-complete audition only toggles the audio already loaded, without a new
            // request.
            if (!isCompleteAudition) {
                playAudio()
                return@launch
            }
            // Non-VIP users hear the first 100 characters, marks kept (getPreviewText). isNeedPlay is set
            // before either branch so that onCalnoTroModelAuditionComplete starts playback.
            val auditionText = if (accountManager.isVip()) text else calnoTroModelLazy.getPreviewText(text, binding.editText.mFileExtraList)
            val outputPath = getOutputFilePath()
            isNeedPlay = true
            // When the output file for the current name exists and textFilter does not hold the
            // text, onTextResult plays it directly without synthesis.
            if (canReuseAudition(outputPath, auditionText)) {
                onTextResult(outputPath)
            } else {
                calnoTroModelLazy.setFileExtraList(binding.editText.mFileExtraList)
                // Short texts for quick-TTS speakers are converted directly with the marks and
                // background music applied and the detected language; anything else goes to the
                // task queue as type 0.
                if (isQuickTtsSupported(voiceSetItem, auditionText)) {
                    val tagged = calnoTroModelLazy.wrapWithBackgroundMusic(calnoTroModelLazy.applyExtraTags(auditionText))
                    calnoTroModelLazy.startConvert(tagged, binding.editText.mFileExtraList, getDetectLangCode(auditionText))
                } else {
                    calnoTroModelLazy.requestAddTask(auditionText, binding.editText.mFileExtraList, 0)
                }
            }
        }
    }

    /**
     * An existing output file is reused only when textFilter does not contain the text, that is
     * for the text the file was saved from. textFilter is cleared on every audition completion
     * and on a speaker, music or voice settings change.
     */
    private fun canReuseAudition(outputPath: String, text: String): Boolean {
        return !textFilter.contains(text) && FileUtils.isFileExists(outputPath)
    }

    /**
     * A speakerId that is not a number becomes -1; the quick path also needs at most 300
     * characters and no local background music, so a 301-character text always uses the task
     * queue.
     */
    private fun isQuickTtsSupported(item: VoiceSetItem, text: String): Boolean {
        val speakerId = item.speakerId
        val id = speakerId.toIntOrNull() ?: -1
        return AnchorRepo.isQuickTTSSupport(id) && text.length <= 300 &&
                !profileCalnoTroConfig.backgroundSetItem.isLocalBackgroundMusic
    }

    /**
     * For fileName "abc" the path is the audio directory, a separator and "abc." followed by the
     * format's string form.
     */
    private fun getOutputFilePath(): String {
        val dir = PathUtils.getAudioDir()
        val name = fileName + "." + outputFormat
        return dir + File.separator + name
    }

    private val ttsCacheDir: String
        get() = filesDir.absolutePath + File.separator + "text2Voice"

    /**
     * Copies an already synthesized cache file to the output path on Dispatchers.IO, overwriting
     * it. converting stays true during the copy so convertAndSave will not start a second save,
     * and the outcome goes through the model's notifyFileReady or notifyError.
     */
    private suspend fun processExistingFile(
        outputFile: File,
        file: File,
        fileName: String
    ) {
        val model = calnoTroModelLazy
        model.converting = true
        model.showProgressDialog()
        model.updateProgress(0)
        val result = withContext(Dispatchers.IO) {
            runCatching { outputFile.copyTo(file, true) }.isSuccess
        }
        model.converting = false
        if (result) {
            model.notifyFileReady(fileName)
        } else {
            model.notifyError(getString(R.string.save_fail))
        }
    }

    /**
     * Called on destroy and before leaving for the review screen; removing the callback first
     * stops polling from reading a released player.
     */
    private fun stopPlaybackAll() {
        handler.removeCallbacks(progressRunnable)
        calnoTroModelLazy.release()
        mMediaPlayer.release()
    }

    /**
     * Save flow: non-VIP users go to the cashier; the text is filtered and must not end up empty;
     * the detected language must be supported by the current anchor, else a dialog offers to
     * change it; a save already converting is not started again.
     */
    private fun convertAndSave() {
        lifecycleScope.launch {
            if (!accountManager.isVip()) {
                trackTask(R.string.statistic_text_to_voice_open_vip)
                showOpenVipDialog(getString(R.string.tts_save_needs_vip), R.string.statistic_save_audio, true)
                return@launch
            }
            trackTask(R.string.statistic_text_to_voice_text_save)
            isNeedPlay = false
            val content = calnoTroViewModel.filterText(binding.editText.text.toString())
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showError(R.string.tts_text_empty_after_filter)
                return@launch
            }

            val langCode = getDetectLangCode(content)

            val currentSpeaker = profileCalnoTroConfig.voiceSetItem

            if (AnchorRepo.isAnchorNoSupport(
                    langCode,
                    currentSpeaker.languageTag,
                    currentSpeaker.classifyId
                )
            ) {
                val msg = AnchorRepo.getAnchorNoSupportTipMsg(
                    this@CalnoTroActivity,
                    currentSpeaker.languageTag,
                    currentSpeaker.classifyId
                )
                showTipsDialog(msg, getString(R.string.change_anchor))
                return@launch
            }
            if (!calnoTroModelLazy.converting) {
                lifecycleScope.launch {
                    convertAndSaveCoroutine(content)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Runs on every return to the screen, so VIP changes, clipboard state and file-to-text results
     * from other screens are picked up here.
     */
    override fun onResume() {
        super.onResume()
        initClipboardMenu()
        updateVipState()
        subscribeRecognizeResult()
    }

    fun subscribeRecognizeResult() {
        LogUtils.i(TAG, "subscribeRecognizeResult ")
        // The use case is removed before it is applied, so a result is applied only once.
        if (repository.isRegistered(FileToTextUseCase::class.java)) {
            repository.removeUseCase(FileToTextUseCase::class.java)
                ?.let {
                    lifecycleScope.launch {
                        ApplyTextContent(it, this@CalnoTroActivity).apply()
                    }
                }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * Pauses only on a real change: an edit with before and count both 0 keeps playing. Menu
     * states are refreshed and the counting overload runs for every change.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (before != 0 || count != 0) {
            pausePlayer()
        }
        updateAllStates()
        onTextChanged(s, start, count)
    }

    override fun afterTextChanged(s: Editable?) {
        updateAllStates()
    }

    /**
     * Compares with the text last stored in speakerViewModel and stores the current one when
     * different, so two calls without an edit between them return true and then false.
     */
    internal fun isTextChangedSinceSave(): Boolean {
        val currentText = binding.editText.text.toString()
        val changed = currentText != speakerViewModel.inputText
        if (changed) {
            speakerViewModel.inputText = currentText
        }
        return changed
    }

    /**
     * The language already loaded is reused when the text has not changed and the code is
     * non-empty; otherwise detection runs on IO. The isTextChangedSinceSave check here also
     * updates the stored text.
     */
    private suspend fun getDetectLangCode(text: String): String {
        val detectedLangCode = speakerViewModel.loadCurrentLanguage()
        if (!isTextChangedSinceSave() && detectedLangCode.isNotEmpty()) {
            return detectedLangCode
        }
        return withContext(Dispatchers.IO) {
            langCodeDetectCoroutine(text)
        }
    }

    /**
     * Pauses and resets the play button first. Empty text deletes the cache and finishes; on page
     * 0 text equal to originalText does the same; any other text opens the three-button exit
     * dialog.
     */
    override fun onBackPressed() {
        mMediaPlayer.pause()
        binding.imgPause.visibility = View.GONE
        binding.tvPlay.text = getString(R.string.tts_audition)
        if (!TextUtils.isEmpty(binding.editText.text)) {
            if (sourcePage == 0) {
                if (binding.editText.text.toString() == originalText) {
                    deleteTTSCacheFiles()
                    finish()
                    return
                }
            }
            showCloseDialog2()
        } else {
            deleteTTSCacheFiles()
            finish()
        }
    }

    internal fun showCloseDialog2() {
        DialogUtils.showSafely(threeButtonDialog)
    }

    private fun dismissThreeButtonDialog() {
        DialogUtils.dismiss(threeButtonDialog)
    }

    /**
     * Empty paths are ignored. The text is put into textFilter, saved as "<audio file name>.txt"
     * in the text directory (so "a.mp3" gives "a.mp3.txt"), recorded in the database with the
     * page's file type and highlight on, and then the review screen opens.
     */
    private fun saveOutputFile(outputFilePath: String) {
        if (TextUtils.isEmpty(outputFilePath)) {
            return
        }
        val input = binding.editText.text.toString()
        textFilter.add(input)

        val oriTxtFilePath =
            PathUtils.getTextDir() + File.separator + File(outputFilePath).name + ".txt"
        FileIOUtils.writeFileFromString(input, oriTxtFilePath)

        val fileExtItem = FileExtItem()
        fileExtItem.setFileType(fileTypeOf(sourcePage))
        val bean = fileExtItem.setFilePath(outputFilePath)
            .setRecognizeFilePath(oriTxtFilePath)
            .setState("33")
        bean.setFileHighLightState(true).insertOrReplace()

        ToastUtils.showShortText(getString(R.string.toast_convert_saved))
        //刷新音频列表
        AudioListEvent.postRefresh()

        val argItem = AudioReviewArgItem()
        argItem.setFilePath(outputFilePath)
        argItem.setFirstEnter(true)
        argItem.setPage(EnPage.FILE_FRAGMENT_PAGE)
        stopPlaybackAll()
        lifecycleScope.launch(Dispatchers.IO) {
        }
        startAudioReview(argItem)
    }

    /**
     * 1 and 2 are the image pages; 0 and any other value store TEXT_TO_VOICE.
     */
    private fun fileTypeOf(sourcePage: Int) = when (sourcePage) {
        1 -> "IMAGE_TO_AUDIO"
        2 -> "IMAGE_TO_TEXT"
        else -> "TEXT_TO_VOICE"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Each request code is routed to its handler. Unknown codes are ignored. A speaker
            // (11001) or music/voice (11002) change clears textFilter, so the saved file is not replayed.
            11000 -> onActivityResultSpeaker(resultCode, data)
            // The also blocks run after the handler returns, so the handler still sees the old
            // textFilter.
            11001 -> onFileResult(resultCode, data).also { textFilter.clear() }
            11002 -> setConfigTxt().also { textFilter.clear() }
            11003 -> onTextResult(data)
            11004 -> onSoundEffectResult(data)
        }
    }

    /**
     * The effect name is wrapped in square brackets, e.g. "rain" becomes "[rain]", registered with
     * its wav URL and inserted at selectionStart.
     */
    private fun onSoundEffectResult(data: Intent?) {
        if (data != null) {
            val soundEffect = data.getSerializableExtra("sound_effect") as SoundEffect
            val soundEffectName = "[" + soundEffect.name + "]"
            val q = FileExtra(soundEffectName, "", soundEffect.urlwav)
            binding.editText.addFileExtra(q)
            val editableText = binding.editText.editableText
            val cursorPosition2: Int = binding.editText.selectionStart
            editableText?.insert(cursorPosition2, soundEffectName)
        }
    }

    /**
     * Polyphone result: extras are added before setText so the watcher counts them, and the caret
     * returns to the "cursor" extra or defaultCursor.
     */
    private fun onTextResult(data: Intent?) {
        if (data != null) {
            val text = data.getStringExtra("text")
            val sonExtraSet = data.getSerializableExtra("extraList") as HashSet<FileExtra>
            val cursor = data.getIntExtra("cursor", defaultCursor)
            binding.editText.addFileExtras(sonExtraSet)
            binding.editText.setText(text)
            binding.editText.setSelection(cursor)
        }
    }

    /**
     * Only RESULT_OK changes the speaker label, and updateEditState runs again because the anchor
     * language decides polyphone editing.
     */
    private fun onFileResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            val text = data?.getStringExtra("key.result")
            binding.tvSpeakerName.text = text
            updateEditState()
        }
    }

    /**
     * Only RESULT_OK with non-empty material content replaces the editor text; empty content
     * leaves it untouched.
     */
    private fun onActivityResultSpeaker(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            val sonResult =
                data?.getSerializableExtra("key.result") as TextMaterialResult.DataBean.TextMaterialBean
            if (!TextUtils.isEmpty(sonResult.content)) {
                binding.editText.setContentText(sonResult.content)
            }
        }
    }

    /**
     * Order matters: the binding must exist before onInitView, the player from onInitView before
     * initSeekBar, and initTitleBar creates the first file name. Of the classify list, only the
     * first entry loads its voice list through requestVoiceList, the rest through
     * requestVoiceListForSave.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setup(window)
        binding = ActivityTextToVoiceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        onInitView()
        localBgm()
        initInput()
        initListener()
        initFloatTip()
        initTitleBar()
        subscribeUserInfoBeanUseCase()
        useCaseObservable()
        initSeekBar()
        subscribeLoginResult()
        registerScreenReceiver()
        speakerViewModel.classifyLiveData.observe(this) { list ->
            list.forEachIndexed { index, classify ->
                if (index == 0) {
                    speakerViewModel.requestVoiceList(classify.classifyid)
                } else {
                    speakerViewModel.requestVoiceListForSave(classify.classifyid)
                }
            }
        }
        speakerViewModel.requestSpeakeList()
    }

    /**
     * For local background music the database is queried on IO by the stored path, and the label
     * is refreshed on Main only when a matching record exists.
     */
    fun localBgm() {
        if (profileCalnoTroConfig.backgroundSetItem.isLocalBackgroundMusic) {
            lifecycleScope.launch(Dispatchers.IO) {
                val backgroundMusicExtPath =
                    profileCalnoTroConfig.backgroundSetItem.backgroundMusicExtPath
                val list: List<BackgroundListBean> =
                    BackgroundListBeanDbUtil.loadByUrl(backgroundMusicExtPath)
                if (list.isNotEmpty()) {
                    withContext(Dispatchers.Main) {
                        setConfigTxt()
                    }
                }
            }
        }
    }

    /**
     * UNDEFINED means no action is waiting for login.
     */
    enum class Action {
        TRY_LISTEN_SENTENCE,
        TRY_LISTEN_FIRST_100_CHARS,
        SAVE_AUDIO,
        UNDEFINED
    }

    /**
     * Each branch resets pendingAction before running so a later login event cannot replay it;
     * UNDEFINED does nothing.
     */
    private fun handlePending(action: Action) {
        when (action) {
            Action.TRY_LISTEN_SENTENCE -> {
                pendingAction = Action.UNDEFINED
                finishAndAudition()
            }

            Action.TRY_LISTEN_FIRST_100_CHARS -> {
                pendingAction = Action.UNDEFINED
                tryListenFirst100()
            }

            Action.SAVE_AUDIO -> {
                pendingAction = Action.UNDEFINED
                saveAudioCheck()
            }

            else -> {}
        }
    }

    /**
     * The title starts read-only with the edit icon; its watcher strips leading whitespace and
     * rejects invalid file-name characters, and newFileName then sets the first name.
     */
    fun initTitleBar() {
        val titleBinding = binding.titleBar
        ViewFocusUtils.setFocus(titleBinding.etTitle, false)
        ViewFocusUtils.setReadOnly(titleBinding.etTitle, true)
        titleBinding.ivEditName.visibility = View.VISIBLE
        titleBinding.etTitle.setText(fileName)
        titleBinding.etTitle.hint = fileName
        binding.titleBar.etTitle.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable) {
                var s1 = s.toString()
                val etName = binding.titleBar.etTitle
                // A text longer than its trimmed form has leading whitespace: " ab" is set back as
                // "ab", and this setText re-enters the watcher with the trimmed text.
                if (s.length > etName.text.toString().trimStart().length) {
                    s1 = binding.titleBar.etTitle.text.toString().trimStart { it <= ' ' }
                    binding.titleBar.etTitle.setText(s1)
                }

                // A name with an invalid character is replaced by lastValidName; an empty or valid
                // name becomes the new lastValidName.
                if (!TextUtils.isEmpty(s1) && FileNameUtils.hasInvalidFileChars(s1)) {
                    ToastUtils.showError(R.string.file_name_cannot_contains_special_char)
                    binding.titleBar.etTitle.setText(lastValidName)
                } else {
                    lastValidName = s1
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        binding.titleBar.etTitle.setOnFocusChangeListener { view, hasFocus ->
            onEditFocusChange(view, hasFocus)
        }

        newFileName()
    }

    /**
     * The name comes from fileNameBuilder with an empty File and the TEXT_TO_VOICE type, and only
     * its part without extension is kept; it also becomes the title hint.
     */
    private fun newFileName() {
        fileName = fileNameBuilder.createNewFileName(File(""), "TEXT_TO_VOICE", outputFormat).nameWithoutExtension
        binding.titleBar.etTitle.setText(fileName)
        binding.titleBar.etTitle.hint = fileName
    }

    /**
     * Moves editing from the text to the title, opens the keyboard for it and hides the edit menu.
     */
    private fun startEditFileName() {
        ViewFocusUtils.setEditing(binding.editText, false)
        binding.titleBar.ivEditName.visibility = View.GONE
        ViewFocusUtils.setReadOnly(binding.titleBar.etTitle, false)
        ViewFocusUtils.setEditing(binding.titleBar.etTitle, true)
        KeyboardUtils.showSoftInput(this, binding.titleBar.etTitle)
        binding.layoutMenuContainer.visibility = View.GONE
        binding.viewMenuDivider.visibility = View.GONE
    }

    /**
     * An empty name, or one whose path in the audio directory with the .mp3 extension is already
     * in the database, puts the title back to fileName; otherwise the title becomes the new
     * fileName and hint.
     */
    private fun checkFileName(fileNameTemp: String) {
        var isExist = TextUtils.isEmpty(fileNameTemp)
        if (FileExtItemDbUtil.isFileDbExist(PathUtils.getAudioDir() + File.separator + fileNameTemp + ".mp3")) {
            isExist = true
            ToastUtils.showShortText(getString(R.string.file_name_exist))
        }
        if (isExist) {
            binding.titleBar.etTitle.setText(fileName)
        } else {
            fileName = binding.titleBar.etTitle.text.toString()
            binding.titleBar.etTitle.hint = fileName
        }
    }

    /**
     * Registered with LocalBroadcastManager, so only broadcasts sent inside the app reach
     * screenReceiver.
     */
    private fun registerScreenReceiver() {
        val screenFilter = IntentFilter()
        screenFilter.addAction("com.solnero.androidrecorder.BROADCAST_ENTER_BACKGROUND")
        screenFilter.addAction("com.solnero.androidrecorder.BROADCAST_SCREEN_OFF")
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(screenReceiver, screenFilter)
    }

    private fun releaseReceiver() {
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(screenReceiver)
    }

    /**
     * Page 0 always uses the activate-VIP label and ignores hdCashierName; pages 1 and 2 use it;
     * any other page opens nothing.
     */
    private fun openCashier(hdCashierName: Int) {
        when (sourcePage) {
            0 -> {
                startCashier(
                    getString(R.string.statistic_text_to_audio),
                    getString(R.string.statistic_activate_vip),
                    cashierOptions(),
                    EnBuySourcePage.RECORD_AND_TRANSLATING
                )
            }

            1 -> {
                startCashier(
                    getString(R.string.statistic_image_to_audio),
                    getString(hdCashierName),
                    cashierOptions(),
                    EnBuySourcePage.TEXT_TO_VOICE
                )
            }

            2 -> {
                startCashier(
                    getString(R.string.statistic_image_to_text),
                    getString(hdCashierName),
                    cashierOptions(),
                    EnBuySourcePage.TEXT_TO_VOICE
                )
            }
        }
    }

    /**
     * Stops and rewinds playback, stops polling and refreshes the progress before either opening
     * the cashier or showing a two-button dialog whose second button opens it.
     */
    private fun showOpenVipDialog(content: String, hdCashierName: Int, isOpenCashier: Boolean) {
        lifecycleScope.launch {
            if (mMediaPlayer.isPlaying) {
                mMediaPlayer.pause()
                mMediaPlayer.seekTo(0L)
            }
            setPlayingState(false)
            handler.removeCallbacks(progressRunnable)
            refreshProgress()
            if (isOpenCashier) {
                openCashier(hdCashierName)
            } else {
                profileDialog.setDialogTitle(content)
                    .setFirstButtonText(getString(R.string.known))
                    .setSecondButtonText(getString(R.string.tts_open_vip))
                    .setCallback(1, object : TwoButtonDialog.OnButtonClickListener {
                        override fun onFirstButtonClick(position: Int) {}
                        override fun onSecondButtonClick(position: Int) = openCashier(hdCashierName)
                    })
                profileDialog.setDialogTitle(content).show()
            }
        }
    }

    /**
     * dialogHelper is created in onInitView; its button opens the speaker picker with the current
     * text.
     */
    private fun showTipsDialog(content: String, buttonText: String) {
        lifecycleScope.launch(Dispatchers.Main) {
            val dialog = dialogHelper!!
            DialogUtils.showSafely(
                dialog.setTitleText(content).setButtonText(buttonText).setCallback(0) { _ ->
                    startSpeakerSelect(
                        binding.editText.text.toString(),
                        sourcePage,
                        isTextChangedSinceSave()
                    )
                }
            )
        }
    }

    private fun setOffsetText(count: Int) {
        // For 120 words the label reads "120 /10000 字", with the count and the limit in two shades
        // of grey.
        val html = "<font color='#666666'>" + count + " </font><font color='#999999'>/" + maxTextLength + " 字</font>"
        binding.tvCountLimit.text = Html.fromHtml(html)
    }

    /**
     * Refreshes progress and reschedules itself every 300 ms; once a non-VIP position passes 30
     * seconds it shows the VIP dialog, which also removes any pending run, so polling stops.
     */
    private inner class PlaybackProgressTask : Runnable {
        override fun run() {
            refreshProgress()
            if (isOverLimit(mMediaPlayer.currentPosition)) {
                showOpenVipDialog(
                    getString(R.string.limit_30s_vip_enjoy_all),
                    R.string.speed_tone_change,
                    false
                )
            } else {
                handler.postDelayed(progressRunnable, 300L)
            }
        }
    }

    /**
     * For 15000 ms of 60000 the bar is set to 25. A duration of 0 makes the float division NaN, so
     * the bar is disabled and set to 0.
     */
    private fun refreshProgress() {
        val currentProgress: Long = mMediaPlayer.currentPosition
        binding.tvCurrentTime.text =
            (TimeUnitUtils.msToSeconds(currentProgress) * 1000L).formatDuration()
        val progress = currentProgress * 100.0f / mMediaPlayer.duration
        binding.tvDuration.text = mMediaPlayer.duration.formatDuration()
        updateSeekEnabled(progress)
        binding.seekBar.progress = progress.toInt()
    }

    /**
     * Same progress formula as refreshProgress. Dragging seeks on every user change; releasing
     * seeks again unless the duration is 0 or less.
     */
    fun initSeekBar() {
        val progress = 100.0f * mMediaPlayer.currentPosition / mMediaPlayer.duration
        binding.seekBar.progress = progress.toInt()
        updateSeekEnabled(progress)
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    seekTo(seekBar.progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (mMediaPlayer.duration <= 0L) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
                    return
                }
                seekTo(seekBar.progress)
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
            }
        })
    }

    private fun seekTo(progress: Int) {
        // Progress is a percentage of the duration: 50 on a 60000 ms file seeks to 30000 ms. A
        // target beyond the duration is set to one millisecond before its end.
        var seekTo: Long = progress.toLong() * mMediaPlayer.duration / 100
        if (seekTo > mMediaPlayer.duration) {
            seekTo = mMediaPlayer.duration - 1L
        }
        LogUtils.i(TAG, "onProgressChanged seek:$seekTo")
        // The limit is checked against the current position, not the target, so a non-VIP user
        // already past 30 seconds gets the VIP dialog instead of a seek.
        if (isOverLimit(mMediaPlayer.currentPosition)) {
            showOpenVipDialog(
                getString(R.string.limit_30s_vip_enjoy_all),
                R.string.speed_tone_change,
                false
            )
        } else {
            mMediaPlayer.seekTo(seekTo)
            val seconds: Long = (mMediaPlayer.currentPosition / 1000.0f).roundToLong()
            binding.tvCurrentTime.text = (seconds * 1000L).formatDuration()
        }
    }

    /**
     * The bar is enabled and focusable only for progress above 0, so before playback starts it
     * cannot be dragged.
     */
    private fun updateSeekEnabled(progress: Float) {
        if (progress > 0) {
            binding.seekBar.isEnabled = true
            binding.seekBar.isFocusable = true
        } else {
            binding.seekBar.isEnabled = false
            binding.seekBar.isFocusable = false
        }
    }

    companion object {
        private const val TAG = "CalnoTroActivity"
    }

    /**
     * Wraps a lambda as a LiveData Observer whose equality and hash come from the wrapped
     * function, so two wrappers around the same function are equal.
     */
    class ObserverFunctionWrapper(private val function: (Any?) -> Unit) :
        Observer<Any?>, FunctionAdapter {
        override fun getFunctionDelegate(): Function<*> {
            return function
        }

        override fun onChanged(value: Any?) {
            function.invoke(value)
        }

        override fun equals(other: Any?): Boolean {
            if (other is Observer<*> && other is FunctionAdapter) {
                return functionDelegate == other.functionDelegate
            }
            return false
        }

        override fun hashCode(): Int {
            return functionDelegate.hashCode()
        }
    }

    /**
     * The first button rewinds to 0 and toggles playback through playAudio; the second seeks to
     * the stored position, read as a percentage by seekTo.
     */
    inner class MediaDialogListener(val position: Int) :
        TwoButtonDialog.OnButtonClickListener {
        override fun onFirstButtonClick(v: Int) {
            mMediaPlayer.seekTo(0L)
            playAudio()
        }

        override fun onSecondButtonClick(v: Int) {
            seekTo(position)
        }
    }

    /**
     * Every call returns CalnoTroConfig.getInstance(); nothing is created here.
     */
    object TtsEngineFactory: Function0<CalnoTroConfig> {
        override fun invoke(): CalnoTroConfig {
            return CalnoTroConfig.getInstance()
        }
    }

    /**
     * Floating player: unchecked hides the bar and pauses; empty trimmed text shows a tip. For
     * non-VIP or pending audition with charCount above 100 the preview text is used. An
     * unsupported language for the anchor opens the change-anchor dialog.
     */
    private suspend fun onClickCbPlayerCoroutine(isChecked: Boolean, inputText: String) {
        if (!isChecked) {
            binding.layoutPlayer.visibility = View.GONE
            pausePlayer()
            return
        }
        trackTask(R.string.ft_player_activate)
        val text = inputText.trim()
        if (TextUtils.isEmpty(text)) {
            ToastManager.showNonEmptyMessage(getString(R.string.app_play_text_empty_tip))
            binding.layoutPlayer.visibility = View.GONE
            return
        }
        var constraintText: String = text
        if (auditionPending || !accountManager.isVip()) {
            if (charCount > maxAuditionLength) {
                constraintText =
                    calnoTroModelLazy.getPreviewText(
                        constraintText,
                        binding.editText.mFileExtraList
                    )
            }
        }
        LogUtils.i("text.legnth=" + constraintText.length + ", text=" + constraintText)
        val langCode = getDetectLangCode(constraintText)
        val config: VoiceSetItem =
            profileCalnoTroConfig.voiceSetItem
        val isSupport = AnchorRepo.isAnchorNoSupport(
            langCode,
            config.languageTag,
            config.classifyId
        )
        // isSupport holds the result of isAnchorNoSupport, so true means the anchor cannot read
        // this language.
        if (isSupport) {
            val message = AnchorRepo.getAnchorNoSupportTipMsg(
                this,
                config.languageTag,
                config.classifyId
            )
            val content = getString(R.string.change_anchor)
            showTipsDialog(message, content)
            return
        }
        // The audio config is set first, so a changed voice, background or format counts as new.
        ttsFloatingHelper.setAudioConfig(
            profileCalnoTroConfig.backgroundSetItem,
            profileCalnoTroConfig.voiceSetItem,
            profileCalnoTroConfig.audioFormat
        )
        // A new conversion starts only when the helper accepts the text and no conversion is
        // running; otherwise the bar is shown and playAudio toggles the audio already loaded.
        if (ttsFloatingHelper.isTextAllowed(constraintText)
            && !calnoTroModelLazy.converting
        ) {
            // The pending flag is set and playback stopped before the text is replaced.
            auditionPending = true
            pausePlayer()
            ttsFloatingHelper.setText(constraintText)
            val fileName = calnoTroViewModel.filterText(constraintText)
            calnoTroModelLazy.setFileExtraList(binding.editText.mFileExtraList)
            val taggedFileName = calnoTroModelLazy.wrapWithBackgroundMusic(
                calnoTroModelLazy.applyExtraTags(
                    fileName
                )
            )
            // Quick-TTS speakers get the tagged text converted directly; others queue the filtered
            // text as type 0, the same type as startAudition.
            if (isQuickTtsSupported(config, taggedFileName)) {
                calnoTroModelLazy.startConvert(taggedFileName, binding.editText.mFileExtraList, langCode)
            } else {
                calnoTroModelLazy.requestAddTask(fileName, binding.editText.mFileExtraList, 0)
            }
        } else {
            binding.layoutPlayer.visibility = View.VISIBLE
            playAudio()
        }
    }

    /**
     * The cached audio at [cachePath] was made from [text]: the file exists and the model last
     * synthesized this text (with its marks and background music applied).
     */
    private fun isTextValid(cachePath: String, text: String): Boolean {
        val model = calnoTroModelLazy
        model.setFileExtraList(binding.editText.mFileExtraList)
        return FileUtils.isFileExists(cachePath) &&
            model.text == model.wrapWithBackgroundMusic(model.applyExtraTags(text))
    }

    /**
     * Returns FileUtils.copyFile's result for the two paths.
     */
    private fun processExistingFileCoroutine(srcFile: File, destFile: File): Boolean {
        return FileUtils.copyFile(srcFile.path, destFile.path)
    }

    private suspend fun convertAndSaveCoroutine(text: String) {
        pausePlayer()
        // A further save gets a new name, so it does not overwrite the file saved before.
        if (FileUtils.isFileExists(getOutputFilePath())) newFileName()
        // The model's cache file for its last text is used when isTextValid confirms it matches
        // the text; otherwise the model gets the output path and a type 1 task.
        val destFile = getOutputFilePath()
        val srcFile = calnoTroModelLazy.getCachePath(calnoTroModelLazy.text)
        val srcFilePath = File(srcFile)
        val dstFilePath = File(destFile)
        if (isTextValid(srcFile, text)) {
            processExistingFile(srcFilePath, dstFilePath, destFile)
        } else {
            calnoTroModelLazy.outputFilePath = destFile
            calnoTroModelLazy.requestAddTask(
                text,
                binding.editText.mFileExtraList,
                1
            )
        }
    }

    /**
     * Uses the language detected by quickTranslate when it succeeds, resetting the view model's
     * loaded flag; any other result falls back to local detection on the text.
     */
    private suspend fun langCodeDetectCoroutine(text: String): String {
        val viewModel = speakerViewModel
        val result = viewModel.quickTranslate(text)
        return if (result is Result.Success) {
            viewModel.loaded = false
            (result.data as TranslateUM).langCodeDetect
        } else {
            detectLanguage(text)
        }
    }

    /**
     * 保存音频
     */
    private suspend fun saveAudioCoroutine(srcFull: String, dstFull: String) {
        // Only when HarmonyChecker reports true are both files copied to the exclusive folder, in
        // parallel, waiting for both.
        if (HarmonyChecker.isHarmonyOs()) {
            coroutineScope {
                listOf(
                    async { AudioFileUtils.copyToExclusiveFolder(File(srcFull)) },
                    async { AudioFileUtils.copyToExclusiveFolder(File(dstFull)) }
                ).awaitAll()
            }
        }
    }
}
