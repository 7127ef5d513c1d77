/*
 * Turns requests to open the app's screens into Android intents and starts them, one function per
 * destination. Most functions return at once on a null Activity or Context, put their arguments on
 * the intent under string keys such as key.data, key.arg or key.source.page, and then start the
 * screen. Some of them start it with a request code, and the result comes back to the caller's
 * onActivityResult under that code. Subtitle lists for the proof editors, and the title, URL and
 * type for the web page, are not put on the intent. They go into UseCaseRegistry instead,
 * registered just before the start. Every review-screen path ends in startAudioReviewActivity,
 * which checks storage permission and rewrites the file's record before it navigates.
 */
package app.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.core.app.ActivityOptionsCompat
import app.auth.LoginType
import app.config.UrlConfig
import app.core.UseCaseRegistry
import app.prefs3.UserSession
import app.util.Logger
import channel.ChannelChecks
import com.welbevel.utilslib.utils.LogUtils
import com.hd.subtitle.srt.util.Subtitle
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.enums.EnPage
import com.solnero.androidrecorder.data.enums.EntryPoint
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.items.FileExtra
import com.solnero.androidrecorder.data.usecase.EditDetailUseCase
import com.solnero.androidrecorder.data.usecase.WebViewUseCase
import com.solnero.androidrecorder.feature.ocr.presentation.ImageCropActivity
import com.solnero.androidrecorder.feature.ocr.presentation.OcrResultActivity
import com.solnero.androidrecorder.feature.ocr.presentation.ui.model.OcrResultUiModel
import com.solnero.androidrecorder.function.db.utils.ext.setFileDealState
import com.solnero.androidrecorder.function.db.utils.ext.setFileHighLightState
import com.solnero.androidrecorder.function.db.utils.ext.update
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.file.activity.AnchorSearchActivity
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity
import com.solnero.androidrecorder.module.file.activity.DocumentImportActivity
import com.solnero.androidrecorder.module.file.activity.FileBatchManagerActivity
import com.solnero.androidrecorder.module.file.activity.FileCloudSaveActivity
import com.solnero.androidrecorder.module.file.activity.GoogleImportAudioActivity
import com.solnero.androidrecorder.module.file.activity.ImportAudioActivity
import com.solnero.androidrecorder.module.file.activity.ImportPromptActivity
import com.solnero.androidrecorder.module.file.activity.SelectAudioBgActivity
import com.solnero.androidrecorder.module.file.activity.SelectFolderActivity
import com.solnero.androidrecorder.module.file.activity.SoundEffectActivity
import com.solnero.androidrecorder.module.file.activity.SpeakerSetNewActivity
import com.solnero.androidrecorder.module.file.activity.TextMaterialActivity
import com.solnero.androidrecorder.module.login.activity.FastBindActivity
import com.solnero.androidrecorder.module.login.activity.FastLoginActivity
import com.solnero.androidrecorder.module.main.activity.MainActivity
import com.solnero.androidrecorder.module.main.dialog.DomainDialogActivity
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import com.solnero.androidrecorder.module.other.activity.AccountSecurityActivity
import com.solnero.androidrecorder.module.other.activity.SystemPermissionManagerActivity
import com.solnero.androidrecorder.module.other.activity.TextSizeSetActivity
import com.solnero.androidrecorder.module.record.activity.AudioChangeVoiceActivity
import com.solnero.androidrecorder.module.record.activity.AudioCompressionActivity
import com.solnero.androidrecorder.module.record.activity.AudioEditorActivity
import com.solnero.androidrecorder.module.record.activity.AudioFadeinoutActivity
import com.solnero.androidrecorder.module.record.activity.AudioMixingActivity
import com.solnero.androidrecorder.module.record.activity.AudioReviewActivity
import com.solnero.androidrecorder.module.record.activity.AudioSpeedToneChangeActivity
import com.solnero.androidrecorder.module.record.activity.AudioSplitActivity
import com.solnero.androidrecorder.module.record.activity.AudioStereoSurroundActivity
import com.solnero.androidrecorder.module.record.activity.AudioVolumeActivity
import com.solnero.androidrecorder.module.record.activity.DubbingActivity
import com.solnero.androidrecorder.module.record.activity.DubbingVideoActivity
import com.solnero.androidrecorder.module.record.activity.FileManagerActivity
import com.solnero.androidrecorder.module.record.activity.ImageDubbingActivity
import com.solnero.androidrecorder.module.record.activity.MediaImageSelectActivity
import com.solnero.androidrecorder.module.record.activity.MediaSelectActivity
import com.solnero.androidrecorder.module.record.activity.MediaVideoSelectActivity
import com.solnero.androidrecorder.module.record.activity.MultProofEditActivity
import com.solnero.androidrecorder.module.record.activity.PolyphonicActivity
import com.solnero.androidrecorder.module.record.activity.ProofEditActivity
import com.solnero.androidrecorder.module.record.activity.RecordAndTranslatingActivity
import com.solnero.androidrecorder.module.record.activity.RecorderActivity
import com.solnero.androidrecorder.module.record.activity.CalnoTroActivity
import com.solnero.androidrecorder.module.record.activity.audioFileMerge.AudioFilesMergeActivity
import com.solnero.androidrecorder.module.record.activity.recorder.VoiceChangerRecorderActivity
import com.solnero.androidrecorder.module.record.activity.recorderPrompt.PrompterSetActivity
import com.solnero.androidrecorder.module.record.activity.recorderPrompt.RecorderPromptActivity
import com.solnero.androidrecorder.module.record.activity.translate.AudioStereoSynthesisActivity
import com.solnero.androidrecorder.module.record.activity.translate.TranslateActivity
import com.solnero.androidrecorder.module.webview.activity.WebViewActivity
import com.solnero.androidrecorder.videosubtitle.review.VideoSubReviewActivity
import permission.PermissionUtil
import storage.isSourceRecorded
import java.util.ArrayList
import java.util.HashSet

/**
 * Holds no fields, and each function builds a fresh Intent, so calls share nothing except what
 * they register in UseCaseRegistry and what they write through the file record update.
 */
object GotoActivityUtil {

/**
 * 保存文本转语音
 */
fun gotoCalnoTroActivity(mActivity: Activity?, sourcePage: Int) {
    // The log line comes before the null check, so a call with a null Activity still logs but
    // opens nothing. The source page goes under key.source.page, the key that the document import,
    // image crop and media pickers below also use.
    Logger.n("GotoActivityUtil", "gotoCalnoTroActivity ")
    if (null == mActivity) {
        return
    }
    val intent = Intent(mActivity, CalnoTroActivity::class.java)
    intent.putExtra("key.source.page", sourcePage)
    mActivity.startActivity(intent)
}

/**
 * 文本编辑界面
 */
fun gotoTextMaterialActivity(mActivity: Activity?) {
    Logger.n("GotoActivityUtil", "gotoTextMaterialActivity ")
    if (null == mActivity) {
        return
    }
    // No extras are sent. The result comes back to the caller's onActivityResult under request
    // code 11000.
    mActivity.startActivityForResult(
        Intent(mActivity, TextMaterialActivity::class.java),
        11000
    )
}


/**
 * 纠同步编辑页
 *
 * @param activity      Activity
 * @param filePath      音频文件路径
 * @param srtFilePath   字幕文件路径
 * @param duration      音频时长
 * @param item          音频文件数据
 * @param fromPage      来源页面
 */
fun gotoMultProofEditActivity(
    activity: Activity?,
    filePath: String,
    srtFilePath: String,
    subtitles: ArrayList<Subtitle>, duration: Long,
    item: FileExtItem, fromPage:String = ""
    , isExportRecongition:Boolean =false) {
    Logger.n("GotoActivityUtil", "gotoProofEditActivity")
    if (null == activity) {
        return
    }
    // buildIntent puts the paths, the duration, the item, the page and the export flag on the
    // intent. The subtitle list is not on the intent; it is registered below as an
    // EditDetailUseCase, and that registration runs before startActivityForResult.
    val intent = MultProofEditActivity.buildIntent(activity,filePath, srtFilePath, duration, item, fromPage,isExportRecongition)
    UseCaseRegistry.getInstance().registerUseCase(
        EditDetailUseCase(
            filePath,
            subtitles,
            duration
        )
    )
    // Request code 10116 is also used by gotoProofEditActivity and gotoImportPromptActivity. A
    // caller that starts more than one of these screens cannot tell their results apart by the
    // code alone.
    activity.startActivityForResult(intent, 10116)
}


/**
 * 纠同步编辑页
 *
 * @param activity      Activity
 * @param filePath      音频文件路径
 * @param srtFilePath   字幕文件路径
 * @param duration      音频时长
 * @param item          音频文件数据
 */
fun gotoProofEditActivity(
    activity: Activity?,
    filePath: String,
    srtFilePath: String,
    subtitles: ArrayList<Subtitle>, duration: Long,
    item: FileExtItem
) {
    Logger.n("GotoActivityUtil", "gotoProofEditActivity")
    if (null == activity) {
        return
    }
    // This variant sets the extras itself with literal keys instead of a builder. Cur_Time
    // receives the duration argument, so it holds the audio length and not a playback position.
    val intent = Intent(activity, ProofEditActivity::class.java)
    intent.putExtra("Audio_Path", filePath)
    intent.putExtra("Cur_Time", duration)
    intent.putExtra("srt_file_path", srtFilePath)
    intent.putExtra("file_ext_item", item)

    // As in the multi-edit variant, the subtitles go through the registry together with the path
    // and duration, and this registration runs before the screen is started.
    UseCaseRegistry.getInstance().registerUseCase(
        EditDetailUseCase(
            filePath,
            subtitles,
            duration
        )
    )
    activity.startActivityForResult(intent, 10116)
}

/**
 * 录音界面
 */
fun gotoRecorderActivity(mActivity: Activity?) {
    Logger.n("GotoActivityUtil", "gotoRecorderActivity ")
    if (null == mActivity) {
        return
    }
    mActivity.startActivity(
        Intent(
            mActivity,
            RecorderActivity::class.java
        )
    )
}

/**
 * 录音并转写界面
 */
fun gotoRecordAndTranslatingActivity(mActivity: Activity?) {
    Logger.n("GotoActivityUtil", "gotoRecordAndTranslatingActivity ")
    if (null == mActivity) {
        return
    }
    mActivity.startActivity(
        Intent(
            mActivity,
            RecordAndTranslatingActivity::class.java
        )
    )
}

/**
 * 变声录音界面
 */
fun gotoVoiceChangerRecorderActivity(mActivity: Activity?) {
    Logger.n("GotoActivityUtil", "gotoVoiceChangerRecorderActivity ")
    if (null == mActivity) {
        return
    }
    mActivity.startActivity(
        Intent(
            mActivity,
            VoiceChangerRecorderActivity::class.java
        )
    )
}

/**
 * 语音翻译界面
 */
fun gotoVoiceTranslateActivity(mActivity: Activity?) {
    Logger.n("GotoActivityUtil", "gotoVoiceTranslateActivity ")
    if (null == mActivity) {
        return
    }
    mActivity.startActivity(
        Intent(
            mActivity,
            TranslateActivity::class.java
        )
    )
}

fun gotoAudioFilesMergeActivity(
    mActivity: Activity?,
    type: AudioFileSelectActivity.AudioFileSelectType,
    fileName: String,
    isLongMode: Boolean,
    isRepeat: Boolean
) {
    Logger.n("GotoActivityUtil", "gotoAudioFilesMergeActivity ")
    if (null == mActivity) {
        return
    }
    // The select type goes under key.data. The two checkbox states and the file name use plain
    // keys that gotoAudioMixingActivity also sends, but the mixing launcher sends no type.
    val intent = Intent(mActivity, AudioFilesMergeActivity::class.java)
    intent.putExtra("key.data", type)
    intent.putExtra("isLongModeChecked", isLongMode)
    intent.putExtra("isRepeatChecked", isRepeat)
    intent.putExtra("fileName", fileName)
    mActivity.startActivity(intent)
}

fun gotoAudioMixingActivity(
    mActivity: Activity?,
    fileName: String,
    isLongMode: Boolean,
    isRepeat: Boolean
) {
    Logger.n("GotoActivityUtil", "gotoAudioMixingActivity")
    if (null == mActivity) {
        return
    }
    // Sends the same isLongModeChecked, isRepeatChecked and fileName extras as the merge launcher,
    // and starts without a request code.
    val intent = Intent(mActivity, AudioMixingActivity::class.java)
    intent.putExtra("isLongModeChecked", isLongMode)
    intent.putExtra("isRepeatChecked", isRepeat)
    intent.putExtra("fileName", fileName)
    mActivity.startActivity(intent)
}

/**
 * 逐字稿界面
 */
fun gotoAudioReviewActivity(
    mActivity: Activity?,
    filePath: String,
    item: FileExtItem,
    isFirstEnter: Boolean,
    page: EnPage,
    enterAnim:Int = R.anim.h_enter,
    exitAnim:Int = R.anim.h_exit,
    position: Long =0,
    entryType:Int =0,
    entryPoint: EntryPoint = EntryPoint.DEFAULT_POINT
) {
    Logger.n("GotoActivityUtil", "gotoAudioReviewActivity A $filePath whereFrom:$isFirstEnter translatePath:${item.translateFilePath} shiBiePath:${item.recognizeFilePath} translateType:${item.fileType}")
    // Packs the path, the first-entry flag, the page and the entry point into a new
    // AudioReviewArgItem. The animations, position and entry type pass straight through to
    // startAudioReviewActivity, which does the null and permission checks, so the log line above
    // is written even when nothing opens.
    val mArg = AudioReviewArgItem()
    mArg.filePath = filePath
    mArg.setFirstEnter(isFirstEnter)
    mArg.page = page
    mArg.entryPoint = entryPoint
    startAudioReviewActivity(mActivity, mArg, item,enterAnim,exitAnim,position,entryType)
}

/**
 * The shared end point for the review screen. It checks storage permission, resets two state flags
 * on the file item, persists the item, and then starts the screen with custom animations. The
 * defaults are h_enter and h_exit, position 0 and entry type 0.
 */
fun startAudioReviewActivity(mActivity: Activity?, arg: AudioReviewArgItem, item: FileExtItem
    , enterAnim:Int = R.anim.h_enter,
      exitAnim:Int = R.anim.h_exit,
      position: Long =0,
      entryType:Int =0,
) {
    if (null == mActivity) {
        return
    }
    // Without storage permission, it requests the permissions with request code 10 and returns.
    // The review screen is not opened on this call, and nothing in this method tries again after
    // the user answers.
    if (!PermissionUtil.hasPermissions(
            mActivity,
            PermissionCheckModel.storagePermissions
        )
    ) {
        PermissionUtil.requestPermissions(
            mActivity,
            PermissionCheckModel.storagePermissions,
            10
        )
        return
    }
    // When isSourceRecorded returns false for the item, createTime is set to the current time in
    // milliseconds before the record is written.
    if (!isSourceRecorded(item)) {
        item.createTime = System.currentTimeMillis()
    }
    // Clears the highlight and deal states through the chained extension calls, then writes the
    // result with update() before any navigation. The intent below is built from item, the object
    // that was passed in.
    val fileExtItemNew = item.setFileHighLightState(false)
        .setFileDealState(false)
    fileExtItemNew.update()
    val intent = AudioReviewActivity.createIntent(mActivity, arg, item,position,entryType)
    // makeCustomAnimation packs the enter and exit animation resources into an options bundle, and
    // startActivity applies that bundle when the screen opens.
    val pendingIntent = ActivityOptionsCompat.makeCustomAnimation(mActivity, enterAnim,exitAnim)
    mActivity.startActivity(intent, pendingIntent.toBundle())
}

/**
 * 变声文件界面跳转
 *
 * @param filePath
 */
fun gotoAudioChangeVoiceActivity(mActivity: Context?, filePath: String, hdName: Int) {
    // Every audio tool launcher from here to gotoAudioEditorActivity has the same shape. It
    // accepts any Context, returns on a null context or an empty path, puts the path under
    // key.data and hdName under key.hdname, and starts without a request code.
    Logger.n("GotoActivityUtil", "gotoAudioChangeVoiceActivity $filePath")
    if (null == mActivity) {
        return
    }
    if (TextUtils.isEmpty(filePath)) {
        return
    }
    val intent = Intent(mActivity, AudioChangeVoiceActivity::class.java)
    intent.putExtra("key.data", filePath)
    intent.putExtra("key.hdname", hdName)
    mActivity.startActivity(intent)
}

/**
 * 调节音量界面跳转
 *
 * @param filePath
 */
fun gotoAudioVolumeAdjustActivity(mActivity: Context?, filePath: String, hdName: Int) {
    Logger.n("GotoActivityUtil", "gotoAudioVolumeAdjustActivity $filePath")
    if (null == mActivity) {
        return
    }
    if (TextUtils.isEmpty(filePath)) {
        return
    }
    val intent = Intent(mActivity, AudioVolumeActivity::class.java)
    intent.putExtra("key.data", filePath)
    intent.putExtra("key.hdname", hdName)
    mActivity.startActivity(intent)
}


/**
 * 音频变速调调界面跳转
 *
 * @param filePath
 */
fun gotoAudioSpeedToneChangeActivity(mActivity: Context?, filePath: String, hdName: Int) {
    Logger.n("GotoActivityUtil", "gotoAudioSpeedToneChangeActivity $filePath")
    if (null == mActivity) {
        return
    }
    if (TextUtils.isEmpty(filePath)) {
        return
    }
    val intent = Intent(mActivity, AudioSpeedToneChangeActivity::class.java)
    intent.putExtra("key.data", filePath)
    intent.putExtra("key.hdname", hdName)
    mActivity.startActivity(intent)
}


/**
 * 音频立体环绕使用界面跳转
 *
 * @param filePath
 */
fun gotoAudioStereoSurroundActivity(mActivity: Context?, filePath: String, hdName: Int) {
    Logger.n("GotoActivityUtil", "gotoAudioStereoSurroundActivity $filePath")
    if (null == mActivity) {
        return
    }
    if (TextUtils.isEmpty(filePath)) {
        return
    }
    val intent = Intent(mActivity, AudioStereoSurroundActivity::class.java)
    intent.putExtra("key.data", filePath)
    intent.putExtra("key.hdname", hdName)
    mActivity.startActivity(intent)
}


/**
 * 音频压缩使用界面跳转
 *
 * @param filePath
 */
fun gotoAudioCompressionActivity(mActivity: Context?, filePath: String, hdName: Int) {
    Logger.n("GotoActivityUtil", "gotoAudioCompressionActivity $filePath")
    if (null == mActivity) {
        return
    }
    if (TextUtils.isEmpty(filePath)) {
        return
    }
    val intent = Intent(mActivity, AudioCompressionActivity::class.java)
    intent.putExtra("key.data", filePath)
    intent.putExtra("key.hdname", hdName)
    mActivity.startActivity(intent)
}

/**
 * 音频淡入淡出跳转
 *
 * @param filePath
 */
fun gotoAudioFadeinoutActivity(mActivity: Context?, filePath: String, hdName: Int) {
    Logger.n("GotoActivityUtil", "gotoAudioFadeinoutActivity $filePath")
    if (null == mActivity) {
        return
    }
    if (TextUtils.isEmpty(filePath)) {
        return
    }
    val intent = Intent(mActivity, AudioFadeinoutActivity::class.java)
    intent.putExtra("key.data", filePath)
    intent.putExtra("key.hdname", hdName)
    mActivity.startActivity(intent)
}

/**
 * 音频分割使用界面跳转
 *
 * @param filePath
 */
fun gotoAudioSplitActivity(mActivity: Context?, filePath: String, hdName: Int) {
    Logger.n("GotoActivityUtil", "gotoAudioSplitActivity $filePath")
    if (null == mActivity) {
        return
    }
    if (TextUtils.isEmpty(filePath)) {
        return
    }
    val intent = Intent(mActivity, AudioSplitActivity::class.java)
    intent.putExtra("key.data", filePath)
    intent.putExtra("key.hdname", hdName)
    mActivity.startActivity(intent)
}

/**
 * 进行音频编辑界面
 *
 * @param filePath
 */
fun gotoAudioEditorActivity(mActivity: Context?, filePath: String, hdName: Int) {
    Logger.n("GotoActivityUtil", "gotoAudioEditorActivity $filePath")
    if (null == mActivity) {
        return
    }
    // Uses Kotlin's isEmpty where the sibling launchers use TextUtils.isEmpty. For this non-null
    // String parameter, both return early on a zero-length path.
    if (filePath.isEmpty()) {
        return
    }
    val intent = Intent(mActivity, AudioEditorActivity::class.java)
    intent.putExtra("key.data", filePath)
    intent.putExtra("key.hdname", hdName)
    mActivity.startActivity(intent)
}

/**
 * 主界面
 */
fun gotoMainActivity(context: Context?) {
    Logger.n("GotoActivityUtil", "gotoMainActivity ")
    // Delegates with a null item and the default clearTask of false, so MainActivity gets key.data
    // with no value.
    gotoMainActivityWithItem(context, null)
}

fun gotoMainActivityWithItem(
    context: Context?,
    item: AudioReviewArgItem?,
    clearTask: Boolean = false,
) {
    Logger.n("GotoActivityUtil", "gotoMainActivity $item")
    if (null == context) {
        return
    }
    val intent = Intent(context, MainActivity::class.java)
    // When clearTask is true, the intent's flags are set to FLAG_ACTIVITY_NEW_TASK only. Android
    // expects this flag when the start comes from a Context that is not an Activity.
    if (clearTask) {
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    // The item, which may be null, goes under key.data. gotoMainActivityWithFile builds a non-null
    // one to point the main screen at a file.
    intent.putExtra("key.data", item)
    context.startActivity(intent)
}

/**
 * 回到主界面文件页并定位到指定文件
 */
fun Activity.gotoMainActivityWithFile(toFilePath: String) {
    // An empty path returns without opening anything. For example, toFilePath "/rec/a.mp3" yields
    // an arg with filePath /rec/a.mp3, first entry true and page FILE_FRAGMENT_PAGE, which
    // gotoMainActivityWithItem sends with clearTask false.
    if (toFilePath.isEmpty()) {
        return
    }
    val item = AudioReviewArgItem()
    item.filePath = toFilePath
    item.setFirstEnter(true)
    item.page = EnPage.FILE_FRAGMENT_PAGE
    gotoMainActivityWithItem(this, item)
}

/**
 * 文件分享页
 */
fun gotoFileManagerActivity(mActivity: Activity?, from: String?) {
    Logger.n("GotoActivityUtil", "gotoFileManagerActivity " + from)
    if (null == mActivity) {
        return
    }
    val intent = Intent(mActivity, FileManagerActivity::class.java)
    intent.putExtra("key.data", from)
    mActivity.startActivity(intent)
}

/**
 * 一键登录
 */
fun gotoFastLoginActivity(mActivity: Activity?, type: LoginType) {
    // The LoginType goes under key.data. gotoFastBindActivity sends the same extra in the same way
    // to the bind screen.
    Logger.n("GotoActivityUtil", "gotoFastLoginActivity ")
    if (null == mActivity) {
        return
    }
    val intent = Intent(mActivity, FastLoginActivity::class.java)
    intent.putExtra("key.data", type)
    mActivity.startActivity(intent)
}

/**
 * 帐号绑定
 */
fun gotoFastBindActivity(mActivity: Activity?, type: LoginType) {
    Logger.n("GotoActivityUtil", "gotoFastBindActivity ")
    if (null == mActivity) {
        return
    }
    val intent = Intent(mActivity, FastBindActivity::class.java)
    intent.putExtra("key.data", type)
    mActivity.startActivity(intent)
}

/**
 * 一键导入
 */
fun gotoImportAudioActivity(mActivity: Activity?, from: String?, arg: Int) {
    Logger.n("GotoActivityUtil", "gotoImportAudioActivity $from")
    if (null == mActivity) {
        return
    }
    // The target class is chosen at run time. When ChannelChecks.isFeatureDisabled() is true,
    // GoogleImportAudioActivity opens; otherwise ImportAudioActivity opens. Both receive the same
    // key.data and key.arg extras set below.
    val intent = Intent()
    if (ChannelChecks.isFeatureDisabled()) {
        intent.setClass(mActivity, GoogleImportAudioActivity::class.java)
    } else {
        intent.setClass(mActivity, ImportAudioActivity::class.java)
    }

    intent.putExtra("key.data", from)
    intent.putExtra("key.arg", arg)
    mActivity.startActivity(intent)
}

/**
 * PrompterSet
 */
fun gotoPrompterSetActivity(mActivity: Activity?) {
    Logger.n("GotoActivityUtil", "gotoPrompterSetActivity ")
    if (null == mActivity) {
        return
    }
    val intent = Intent(mActivity, PrompterSetActivity::class.java)
    mActivity.startActivity(intent)
}

/**
 * SpeakerSetNewActivity
 */
fun gotoSpeakerSetNewActivity(
    mActivity: Activity?,
    editSrt: String,
    lineHeight: Int,
    isOneLine: Boolean
) {
    Logger.n("GotoActivityUtil", "gotoSpeakerSetActivity ")
    if (null == mActivity) {
        return
    }
    // SpeakerSetNewActivity builds its own intent from the text, line height and one-line flag.
    // The result returns under request code 11001.
    mActivity.startActivityForResult(
        SpeakerSetNewActivity.createIntent(
            mActivity,
            editSrt,
            lineHeight,
            isOneLine
        ), 11001
    )
}

/**
 * SoundEffectActivity
 */
fun gotoSoundEffectActivity(mActivity: Activity?) {
    Logger.n("GotoActivityUtil", "gotoSpeakerSetActivity ")
    if (null == mActivity) {
        return
    }
    // No extras are sent. The result returns under request code 11004.
    mActivity.startActivityForResult(
        Intent(
            mActivity,
            SoundEffectActivity::class.java
        ), 11004
    )
}

/**
 * 打开帐户安全
 */
fun gotoAccountSecurityActivity(mActivity: Activity?) {
    Logger.n("GotoActivityUtil", "gotoAccountSecurityActivity ")
    if (null == mActivity) {
        return
    }
    mActivity.startActivity(
        Intent(
            mActivity,
            AccountSecurityActivity::class.java
        )
    )
}

/**
 * 打开文字大小调整
 */
fun gotoTextSizeSetActivity(mActivity: Activity?) {
    Logger.n("GotoActivityUtil", "gotoTextSizeSetActivity ")
    if (null == mActivity) {
        return
    }
    mActivity.startActivity(
        Intent(
            mActivity,
            TextSizeSetActivity::class.java
        )
    )
}

/**
 * 更换背景音
 */
fun gotoSelectAudioBgActivity(mActivity: Activity?, sourcePage: Int) {
    if (null == mActivity) {
        return
    }
    val intent = Intent(mActivity, SelectAudioBgActivity::class.java)
    // The extra key is "sourcePage", not the "key.source.page" that gotoCalnoTroActivity and
    // the media and OCR screens use. The result returns under request code 11002.
    intent.putExtra("sourcePage", sourcePage)
    mActivity.startActivityForResult(intent, 11002)
}

/**
 * 录音文件选择
 */
fun gotoAudioFileSelectActivity(
    mActivity: Activity?,
    type: AudioFileSelectActivity.AudioFileSelectType
) {
    Logger.n("GotoActivityUtil", "gotoAudioFileSelectActivity ")
    if (null == mActivity) {
        return
    }
    val intent = Intent(mActivity, AudioFileSelectActivity::class.java)
    // The type goes under key.data, the same key that gotoAudioFilesMergeActivity uses for its
    // select type.
    intent.putExtra("key.data", type)
    mActivity.startActivity(intent)
}


/**
 * 一键导入
 */
fun gotoImportPromptActivity(mActivity: Activity?) {
    if (null == mActivity) {
        return
    }
    val intent = Intent(mActivity, ImportPromptActivity::class.java)
    // Uses request code 10116, the same code as the two proof edit launchers.
    mActivity.startActivityForResult(intent, 10116)
}

fun gotoHelpWebPage(context: Activity?) {
    if (null == context) {
        return
    }
    // Opens the privacy policy URL with an empty title and type 101. gotoPrivacyWebPage opens the
    // same URL with the default type 0.
    openWebView(context, "", UrlConfig.getPrivacyPolicyUrl(context), 101)
}

/**
 * 跳转服务协议
 */
fun gotoServiceWebView(
    mActivity: Activity?,
    context: Context,
    info: String
) {
    if (null == mActivity) {
        return
    }
    // Appends a query to the abstract URL: the package id under p, the app name from resources
    // under n, a fixed version under v and info under d. The page opens with an empty title and
    // type 102.
    openWebView(
        mActivity,
        "",
        UrlConfig.getPrivacyAbstractUrl() + "?p=com.example.androidrecorder&n=" + context.getString(
            R.string.app_name
        ) + "&v=9.1.3.0&d=" + info,
        102
    )
}

fun gotoPersonalInfoWeb(context: Activity?, info: String) {
    if (null == context) {
        return
    }
    // The title comes from resources, and the query carries the package id and info under d. The
    // page opens with type 103.
    val title = context.getString(R.string.personal_info_collection_list)
    openWebView(
        context,
        title,
        UrlConfig.getPrivacyUrl() + "?p=com.example.androidrecorder&d=" + info,
        103
    )
}

fun gotoRegisterWebPage(context: Activity?, info: String) {
    if (null == context) {
        return
    }
    val title = ""
    // Opens with an empty title and type 104. The query added to the third-party list URL carries
    // only the package id.
    openWebView(
        context, title,
        (UrlConfig.getThirdPartyListUrl() + "?p=com.example.androidrecorder"),
        104
    )
}

fun gotoWebPageDefault(context: Activity?) {
    if (null == context) {
        return
    }
    // Uses an empty title and the default type 0.
    openWebView(context, "", UrlConfig.getIcpRecordUrl())
}

fun gotoAudioStereoSynthesisActivity(
    mActivity: Activity?,
    fileName: String
) {
    Logger.n("GotoActivityUtil", "gotoAudioStereoSynthesisActivity")
    if (null == mActivity) {
        return
    }
    // Sends only the file name, under the fileName key that the merge and mixing launchers also
    // use.
    val intent = Intent(mActivity, AudioStereoSynthesisActivity::class.java)
    intent.putExtra("fileName", fileName)
    mActivity.startActivity(intent)
}

fun gotoSelectFolderActivity(mActivity: Activity?, destName: String?, requestCode: Int) {
    Logger.n("GotoActivityUtil", "gotoSelectFolderActivity :$destName")
    if (null == mActivity) {
        return
    }
    // The caller picks the request code, so it must match the code that the caller's
    // onActivityResult checks. destName may be null and goes under key.data as it is.
    val intent = Intent(mActivity, SelectFolderActivity::class.java)
    intent.putExtra("key.data", destName)
    mActivity.startActivityForResult(intent, requestCode)
}


/**
 * 模糊査找
 */
fun gotoAnchorSearchActivity(mActivity: Activity?) {
    Logger.n("GotoActivityUtil", "gotoAnchorSearchActivity ")
    if (null == mActivity) {
        return
    }
    // No extras are sent. The result returns under request code 11005.
    mActivity.startActivityForResult(
        Intent(
            mActivity,
            AnchorSearchActivity::class.java
        ), 11005
    )
}

/**
 * 录音界面
 */
fun gotoRecorderPromptActivity(mActivity: Activity?) {
    Logger.n("GotoActivityUtil", "gotoRecorderPrompt ")
    if (null == mActivity) {
        return
    }
    mActivity.startActivity(
        Intent(
            mActivity,
            RecorderPromptActivity::class.java
        )
    )
}

/**
 * 系统权限管理界面
 */
fun gotoSystemPermissionManagerActivity(mActivity: Activity?) {
    Logger.n("GotoActivityUtil", "gotoSystemPermissionManagerActivity ")
    if (null == mActivity) {
        return
    }
    mActivity.startActivity(
        Intent(
            mActivity,
            SystemPermissionManagerActivity::class.java
        )
    )
}
/**
 * 打开网页
 *
 * 隐私信息概要 102
 * 个人信息一览 103
 * 第三方信息共享 104
 */
fun openWebView(mActivity: Activity?, title: String, url: String, type: Int = 0) {
    // The intent carries no extras. The title, URL and type go into a WebViewUseCase registered
    // with UseCaseRegistry, and the registration runs before startActivity. Callers in this object
    // pass each type from 100 to 106 once, or leave the default 0.
    if (null == mActivity) {
        return
    }
    LogUtils.i("url=$url")
    val intent =
        Intent(mActivity, WebViewActivity::class.java)
    UseCaseRegistry.getInstance().registerUseCase(
        WebViewUseCase(title, url, type)
    )
    mActivity.startActivity(intent)
}

fun gotoUserCenterWebPage(context: Activity?) {
    if (null == context) {
        return
    }
    // trackTask records an event keyed by a string resource before the page opens. The page is the
    // user agreement URL, opened with an empty title and type 100.
    context.trackTask(R.string.um_5d0d4e9d570df4007e001006)
    openWebView(context, "", UrlConfig.getUserAgreementUrl(context), 100)
}

fun gotoVipWebPage(context: Activity?) {
    if (null == context) {
        return
    }
    // Same pattern as gotoUserCenterWebPage, with a different event resource and the other-app
    // agreement URL, type 106.
    context.trackTask(R.string.um_5d0d4e9d570df4007e001007)
    openWebView(context, "", UrlConfig.getOtherAppAgreementUrl(context), 106)
}

/**
 * 打开隐私政策页
 */
fun gotoPrivacyWebPage(context: Activity?) {
    if (null == context) {
        return
    }
    openWebView(context, "", UrlConfig.getPrivacyPolicyUrl(context))
}

/**
 * 注销账号页
 */
fun gotoCancelAccountWebPage(activity: Activity?) {
    if (null == activity) {
        return
    }
    // The title comes from cancel_account, and the type stays at the default 0.
    val title = activity.getString(R.string.cancel_account)
    openWebView(activity, title, UrlConfig.getLogoutUrl())
}

/**
 * 文件分享页(文件云保存）
 */
fun gotoFileCloudSaveActivity(context: Activity?, from: String? = null) {
    Logger.n("GotoActivityUtil", "gotoFileCloudSaveActivity ")
    if (null == context) {
        return
    }
    val intent = Intent(context, FileCloudSaveActivity::class.java)
    // from defaults to null, and key.data is put on the intent either way.
    intent.putExtra("key.data", from)
    context.startActivity(intent)
}

/**
 * 文件批量管理
 */
fun gotoFileBatchManagerActivity(mActivity: Activity?, from: String?) {
    Logger.n("GotoActivityUtil", "gotoFileBatchManagerActivity :$from")
    if (null == mActivity) {
        return
    }
    val intent = Intent(mActivity, FileBatchManagerActivity::class.java)
    intent.putExtra("key.data", from)
    mActivity.startActivity(intent)
}

/**
 * 多音字
 */
fun Activity.gotoPolyphonicActivity(
    sourcePage: Int,
    editTextCursor: Int,
    text: String,
    extraList: HashSet<FileExtra>
) {
    // As an extension on Activity, this has no nullable receiver to check. The HashSet goes as a
    // Serializable extra, the three other values go under plain keys, and the result returns under
    // request code 11003.
    val intent = Intent(this, PolyphonicActivity::class.java)
    intent.putExtra("sourcePage", sourcePage)
    intent.putExtra("text", text)
    intent.putExtra("editTextCursor", editTextCursor)
    intent.putExtra("extraList", extraList)
    startActivityForResult(intent, 11003)
}

/**
 * 在线客服
 */
fun gotoOnlineServerWeb(context: Activity?) {
    if (null == context) {
        return
    }
    // Starts from the generic customer service URL. It switches to the uid-specific URL only when
    // the session is logged in and userInfo is non-null; a logged-in session with null userInfo
    // keeps the generic URL.
    val defaultOnlineServer = UrlConfig.getCustomerServiceUrl()
    var onlineServer = defaultOnlineServer
    if (UserSession.getInstance().isLoggedIn) {
        val userinfo = UserSession.getInstance().userInfo
        if (null != userinfo) {
            onlineServer = UrlConfig.getCustomerServiceUrlForUid(userinfo.uid)
        }
    }
    val title = context.getString(R.string.online_server)
    // The title comes from online_server, and the page opens with type 105.
    openWebView(context, title, onlineServer, 105)
}

/**
 * 配音界面
 */
fun gotoDubbingActivity(context: Activity?, filePath: String, duration: Long) {
    // The file path goes under key.data and the duration under key.arg, the same keys and types
    // that gotoVideoSubReviewActivity uses.
    val intent = Intent(context, DubbingActivity::class.java)
    intent.putExtra("key.data", filePath)
    intent.putExtra("key.arg", duration)
    context?.startActivity(intent)
}
/**
 * 视频配音界面
 */
fun gotoDubbingVideoActivity(mActivity: Activity?, videoOutput: String, pathImg: String, videoDuration:Long,audioDuration: Long,sourcePage: String) {
    if (null == mActivity) {
        return
    }
    // DubbingVideoActivity.createIntent packs the video output path, the image path, both
    // durations and the source page, so their keys are defined there.
    mActivity.startActivity(DubbingVideoActivity.createIntent(mActivity,videoOutput,pathImg,videoDuration,audioDuration,sourcePage))
}
/**
 * DocumentImportActivity
 *
 * @param sourcePage
 */
fun gotoDocumentImportActivity(mActivity: Activity?, sourcePage: Int) {
    Logger.n("GotoActivityUtil", "gotoDocumentImportActivity ")
    if (null == mActivity) {
        return
    }
    val intent = Intent(mActivity, DocumentImportActivity::class.java)
    // The source page goes under key.source.page, the key shared with the crop, media video and
    // media image pickers.
    intent.putExtra("key.source.page", sourcePage)
    mActivity.startActivity(intent)
}

/**
 * ImageCropActivity
 *
 * @param mActivity
 * @param sourcePage
 */
fun gotoImageCropActivity(mActivity: Activity?, sourcePage: Int) {
    Logger.n("GotoActivityUtil", "gotoImageCropActivity ")
    if (null == mActivity) {
        return
    }
    val intent = Intent(mActivity, ImageCropActivity::class.java)
    intent.putExtra("key.source.page", sourcePage)
    mActivity.startActivity(intent)
}

fun gotoOcrResultActivity(mActivity: Activity?,sourcePage: Int,ocrResult: OcrResultUiModel) {
    Logger.n("GotoActivityUtil", "gotoCalnoTroActivity ")
    if (null == mActivity) {
        return
    }
    // The intent is built by OcrResultActivity.createIntent, so the keys for sourcePage and ocrResult
    // are defined there.
    val intent = OcrResultActivity.createIntent(mActivity, sourcePage, ocrResult)
    mActivity.startActivity(intent)
}

/**
 * 媒体选择界面
 */
fun gotoMediaSelectActivity(
    context: Activity?,
    isVideo: Boolean,
    duration: Long,
    audioPath: String
) {
    if (null == context) {
        return
    }
    val intent = Intent(context, MediaSelectActivity::class.java)
    // isVideo goes under key.data as a Boolean. The audio path and its duration go under
    // key.audio.path and key.audio.len.
    intent.putExtra("key.data", isVideo)
    intent.putExtra("key.audio.path", audioPath)
    intent.putExtra("key.audio.len", duration)
    context.startActivity(intent)
}

/**
 * 成片配音：the picker in its video/photo mode (no audio to lay under a picture).
 */
fun gotoVideoDubbingActivity(context: Activity?, audioPath: String?) {
    // Sends isVideo false and duration 0. A null audioPath becomes an empty path through orEmpty,
    // so the picker never receives a null under key.audio.path.
    gotoMediaSelectActivity(context, false, 0L, audioPath.orEmpty())
}

/**
 * 视频录音编辑
 *
 * @param filePath
 * @param duration
 */
fun gotoVideoSubReviewActivity(context: Activity?, filePath: String, duration: Long) {
    val intent = Intent(context, VideoSubReviewActivity::class.java)
    // The file path goes under key.data and the duration under key.arg.
    intent.putExtra("key.data", filePath)
    intent.putExtra("key.arg", duration)
    context?.startActivity(intent)
}
/**
 * 媒体选择界面
 */
fun gotoMediaVideoSelectActivity(
    mActivity: Activity?,
    soucePage: Int
) {
    if (null == mActivity) {
        return
    }
    val intent = Intent(mActivity, MediaVideoSelectActivity::class.java)
    // The source page goes under key.source.page. The parameter name soucePage is used as it
    // stands.
    intent.putExtra("key.source.page", soucePage)
    mActivity.startActivity(intent)
}

/**
 * 图片配音界面
 */
fun gotoImageDubbingActivity(
    mActivity: Activity?,
    filePath: String,
    isClose: Boolean
) {
    val intent = Intent(mActivity, ImageDubbingActivity::class.java)
    // The file path goes under key.data, and isClose goes under key.arg as a Boolean.
    intent.putExtra("key.data", filePath)
    intent.putExtra("key.arg", isClose)
    mActivity?.startActivity(intent)
}


/**
 * 图片选择界面
 */
fun gotoMediaImageSelectActivity(
    mActivity: Activity?,
    soucePage: Int
) {
    if (null == mActivity) {
        return
    }
    val intent = Intent(mActivity, MediaImageSelectActivity::class.java)
    // The same extra and key as the media video picker, but the target is the image picker.
    intent.putExtra("key.source.page", soucePage)
    mActivity.startActivity(intent)
}

fun gotoDomainDialogActivity(
    mActivity: Activity?
) {
    if (null == mActivity) {
        return
    }
    val intent =
        Intent(mActivity, DomainDialogActivity::class.java)
    // Opens the domain dialog screen with no extras and no request code.
    mActivity.startActivity(intent)

}
// ---- the review navigator (open the review screen on a tool's result) ----
/**
 * Opens the review screen on a file that a tool or an import wrote: its database record when there
 * is one, otherwise a new item for the path; the screen opens as on a first entry from the files tab.
 */
fun gotoAudioReviewFromPath(mActivity: Activity?, filePath: String) {
    // Looks up the database record for the path. If there is none, it falls back to a new
    // FileExtItem that holds only the path, so the review screen always receives an item. The
    // screen then opens as a first entry on the files page, with the default animations, position
    // 0 and entry type 0.
    val item = com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil.queryItemDataByFilePath(filePath)
        ?: FileExtItem().setFilePath(filePath)
    gotoAudioReviewActivity(mActivity, filePath, item, true, EnPage.FILE_FRAGMENT_PAGE)
}

/** Opens the review screen with the arguments a tool built (its file's database record when there is one). */
fun gotoAudioReview(context: Context?, arg: AudioReviewArgItem) {
    // A null filePath on the arg returns at once, before any database lookup.
    val filePath = arg.filePath ?: return
    val item = com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil.queryItemDataByFilePath(filePath)
        ?: FileExtItem().setFilePath(filePath)
    // The Context is cast to Activity with as?, so a Context that is not an Activity becomes null,
    // and startAudioReviewActivity returns without opening anything. The arg is passed through
    // unchanged, so its page and entry point are whatever the caller set.
    startAudioReviewActivity(context as? Activity, arg, item)
}
}
