/*
 * Hosts the tools page: each tool entry is reached by a ToolsFragmentClick use case that
 * toolMenuClick observes through transientDataProvider, and the VIP icons and header have their
 * own click listeners. Most start methods record an analytics click first, then pass a block to
 * runWithStoragePermission, which checks that the activity is alive, that the network is up and
 * the click throttle, and usually wrap the navigation in mainFragment.requestStorage. Tools that
 * need native libraries check SoFilesChecker first; when files are missing, startTask downloads
 * them with a progress dialog and, on completion, resumeSelectedTool replays the stored
 * selectedClick. Per-item badge flags are kept in AppSettings as one comma-separated string,
 * loaded into selectedItems in onActivityCreated and written back whenever a flag is set to "1".
 * onCreateView must assign mBinding and onActivityCreated must load selectedItems before any code
 * that touches them.
 */
package com.solnero.androidrecorder.module.main.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.broadcast.BroadcastSender
import app.util.ClickThrottle
import com.welbevel.utilslib.utils.LogUtils
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnBuySourcePage
import com.solnero.androidrecorder.data.enums.EnToolsFragmentClick
import com.solnero.androidrecorder.data.usecase.AudioFileTypeUseCase
import com.solnero.androidrecorder.data.usecase.DubbingOrShareUseCase
import com.solnero.androidrecorder.data.usecase.ToolsFragmentClick
import com.solnero.androidrecorder.data.usecase.UserInfoBeanUseCase
import com.solnero.androidrecorder.function.permission.StoragePermissionManager
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity.AudioFileSelectType
import com.solnero.androidrecorder.module.main.activity.MainActivity
import com.solnero.androidrecorder.module.main.activity.MainViewModel
import com.solnero.androidrecorder.module.record.dialog.ConfirmListener
import com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog
import com.solnero.androidrecorder.network.request.pay.AbTestRequest
import com.solnero.androidrecorder.view.dialog.DefaultTipDialog
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.androidrecorder.view.dialog.OnlineServiceDialog
import com.sensorsdata.analytics.android.sdk.util.NetworkUtils
import app.core.UseCaseRegistry
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ToolsFragmentBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import media.MediaOperation
import media.SoFilesChecker
import media.SoLibRepo.DownloadListener
import app.navigation.CashierNavigator.buildPayTitle
import app.navigation.CashierNavigator.startPayLocalAt
import app.navigation.GotoActivityUtil
import app.prefs3.AbTestManager
import app.prefs3.AppSettings
import app.prefs3.ToolsPrefs
import app.prefs3.UserSession
import ui.toast.ToastManager
import app.launcher.ActivityUtils
import app.util4.DialogUtils

@AndroidEntryPoint
class ToolsFragment : Hilt_ToolsFragment() {

  /**
   * Must be initialised before onActivityCreated, which binds it to the layout, and before
   * updateVipState, which writes its VIP flow.
   */
  lateinit var mainViewModel: MainViewModel
  /**
   * Must be initialised before onActivityCreated; it receives the view callback, is bound to the
   * layout and runs loadDynamicSo for library downloads.
   */
  lateinit var toolsFragmentViewModel: ToolsFragmentViewModel
  /**
   * Copied from each received ToolsFragmentClick; trackHdButtonClick consumes it, skipping exactly
   * one analytics event when it is true and resetting it to false.
   */
  private var fromMain = false
  @Inject
  lateinit var profileUserInfo: UserSession
  /**
   * Badge flags indexed by slot, with "1" meaning hidden: slots 0 to 3 are toolPanel16 to
   * toolPanel19, 4 dubbing (toolIcon15), 5 multi-speaker (toolIcon9), 6 toolIcon18, 7 toolIcon2, 8
   * toolIcon4. It stays empty until onActivityCreated, so indexing it earlier throws
   * IndexOutOfBoundsException.
   */
  private var selectedItems: MutableList<String> = mutableListOf()

  @Inject
  lateinit var transientDataProvider: UseCaseRegistry
  /**
   * The last click received by toolMenuClick; resumeSelectedTool replays it after a library
   * download finishes.
   */
  private var selectedClick: EnToolsFragmentClick = EnToolsFragmentClick.AudioConversion
  /**
   * Assigned in onCreateView; any access before that throws because it is lateinit.
   */
  internal lateinit var mBinding: ToolsFragmentBinding

  /**
   * Sets one badge slot to "1", persists the whole list and hides the badge view. Serialisation
   * strips the list's toString brackets and all whitespace, e.g. ["0","1","0"] gives "[0, 1, 0]",
   * then "0, 1, 0", then "0,1,0", which is the format onActivityCreated splits on commas. An index
   * beyond the list size throws.
   */
  private fun markItemHidden(i1: Int, view: View) {
    selectedItems[i1] = "1"
    val item = selectedItems.toString()
      .replace("[", "")
      .replace("]", "")
      .replace("\\s".toRegex(), "")
    AppSettings.getInstance().setAudioToolNew(item)
    view.visibility = View.GONE
  }

  /**
   * Navigates to the audio file picker for the given type. Passing a non-negative index together
   * with a view hides and persists that badge first; the defaults of -1 and null skip that step,
   * as every caller in this class does. The AudioFileTypeUseCase is registered before the
   * navigation call, so it is already in the registry when the picker is launched.
   */
  internal fun openAudioFileSelect(
    activity: FragmentActivity,
    type: AudioFileSelectType,
    i1: Int = -1,
    view: View? = null
  ) {
    if (i1 >= 0 && view != null) {
      markItemHidden(i1, view)
    }
    transientDataProvider.registerUseCase(AudioFileTypeUseCase(type))
    GotoActivityUtil.gotoAudioFileSelectActivity(activity, type)
  }

  /**
   * Same badge handling as openAudioFileSelect, but opens the media/video select screen with an
   * integer page code instead of registering a use case; callers here pass 4, 8 and 13.
   */
  internal fun openAudioActivity(
    activity: FragmentActivity,
    type: Int,
    i1: Int = -1,
    view: View? = null
  ) {
    if (i1 >= 0 && view != null) {
      markItemHidden(i1, view)
    }
    GotoActivityUtil.gotoMediaVideoSelectActivity(activity, type)
  }

  // 页面存活、网络与防抖检查通过后执行
  private fun runWithStoragePermission(block: (MainActivity) -> Unit) {
    // Returns silently when the host activity is finishing or gone, so no dialog or navigation is
    // attempted on a dead activity.
    if (!ActivityUtils.isActivityAlive(activityHost)) return
    // 检查网络
    if (!app.net.NetworkUtils.isNetworkAvailable()) {
      // No network: shows the tip dialog and never runs the block.
      showTipsDialog(getString(R.string.toast_please_use_in_net))
      return
    }
    // 防抖
    if (ClickThrottle.tryAcquire(1000)) {
      block.invoke(activityHost as MainActivity)
    }
  }

  private fun bindClickListeners() {
    // VIP入口
    mBinding.iconRight.setOnClickListener {
        activityHost.trackTask(R.string.statistic_tools_buy_btn)
        if (!profileUserInfo.isVip) {
            startPayLocalAt(
                activityHost,
                getString(R.string.statistic_public_entrance),
                getString(R.string.statistic_tools_buy_btn),
                buildPayTitle(),
                EnBuySourcePage.RECORD_AND_TRANSLATING
            )
        }
    }

    mBinding.imageHeader.setOnClickListener {
      // Runs on the main dispatcher inside lifecycleScope, so it is cancelled once the fragment's
      // lifecycle is destroyed; MainActivity.me must be non-null or the !! throws.
      lifecycleScope.launch(Dispatchers.Main) {
          MainActivity.me!!.shareApp()
      }
    }

    // 工具箱 VIP 图标
    mBinding.animationView.setOnClickListener {
        activityHost.trackTask(R.string.statistic_tools_vip_icon)
        if (!profileUserInfo.isVip) {
            startPayLocalAt(
                activityHost,
                getString(R.string.statistic_public_entrance),
                getString(R.string.statistic_title_tools_1),
                buildPayTitle(),
                EnBuySourcePage.RECORD_AND_TRANSLATING
            )
        }
    }
  }

    /**
     * ai音频摘要
     */
    private fun startAiAudioSummary() {

        // Tracking happens before runWithStoragePermission, so an event is recorded even when the
        // activity is dead, the network is down or the tap is throttled; every tracked start
        // method below follows this order.
        trackHdButtonClick(R.string.statistic_tools, R.string.ai_audio_summary_name)

        runWithStoragePermission {
            mainFragment.requestStorage(it) {
                openAudioFileSelect(it, AudioFileSelectType.AI_AUDIO_SUMMARY, -1, null)
            }
        }
    }

  /**
   * 音频转换
   */
  private fun startAudioConversion() {

    trackHdButtonClick(R.string.statistic_tools, R.string.audio_convert_name)

    runWithStoragePermission {
        mainFragment.requestStorage(it) {
            openAudioFileSelect(it, AudioFileSelectType.AUDIO_CONVERSION, -1, null)
        }
    }
  }

  /**
   * Opens the media select screen with page code 4 instead of the audio file picker.
   */
  private fun startVideoToAudio() {

    trackHdButtonClick(R.string.statistic_tools, R.string.video_to_audio_name)

    runWithStoragePermission {
        mainFragment.requestStorage(it) {
            openAudioActivity(it, 4, -1, null)
        }
    }
  }

  /**
   * 音频合并
   */
  private fun startAudioMerge() {
    // Like the other tracked tools, but the granted step launches the merge screen through
    // MergeGrantedAction rather than openAudioFileSelect.
    trackHdButtonClick(R.string.statistic_tools, R.string.audio_merge_name)

      runWithStoragePermission {
          mainFragment.requestStorage(it) {
              // The merge screen picks several files itself (the single-file picker has no merge).
              MergeGrantedAction(it).invoke()
          }
      }
  }

    /**
     * 音频拆解
     */
    private fun startAudioSplit() {
        trackHdButtonClick(R.string.statistic_tools, R.string.audio_extract_name)

        runWithStoragePermission {
            mainFragment.requestStorage(it) {
                openAudioFileSelect(it, AudioFileSelectType.AUDIO_SPLIT, -1, null)
            }
        }
    }


    /**
     *  合成立体声
     */
    private fun startAudioStereoSynthesis() {
        trackHdButtonClick(R.string.statistic_tools, R.string.stereo_synthesis_name)

        runWithStoragePermission {
            mainFragment.requestStorage(it) {
                // The synthesis takes two files: the merge picker with the synthesis type (the
                // single-file picker has no synthesis).
                ToolsFragmentAudioSynthesisGrantedAction(it).invoke()
            }
        }
    }

  /**
   * 变声
   */
  private fun startAudioChangeVoice() {
    trackHdButtonClick(R.string.statistic_tools, R.string.change_voice_name)

      runWithStoragePermission {
          mainFragment.requestStorage(it) {
              openAudioFileSelect(it, AudioFileSelectType.AUDIO_CHANGE_VOICE, -1, null)
          }
      }

  }

  /**
   * 音频压缩
   */
  private fun startAudioCompression() {
    trackHdButtonClick(R.string.statistic_tools, R.string.audio_compression_name)

      runWithStoragePermission {
          mainFragment.requestStorage(it) {
              openAudioFileSelect(
                  it,
                  AudioFileSelectType.AUDIO_COMPRESSION,
                  -1,
                  null
              )
          }
      }
  }

    /**
     * 淡入淡出
     */
    private fun startAudioFadeInOut() {
        trackHdButtonClick(R.string.statistic_tools, R.string.audio_fade_in_out_name)

        runWithStoragePermission {
            mainFragment.requestStorage(it) {
                openAudioFileSelect(
                    it,
                    AudioFileSelectType.AUDIO_FADEINOUT,
                    -1,
                    null
                )
            }
        }
    }

    /**
     * 变速调节
     */
    private fun startAudioSpeedChange()
    {
        trackHdButtonClick(R.string.statistic_tools, R.string.audio_variable_speed_name)

        runWithStoragePermission {
            mainFragment.requestStorage(it) {
                openAudioFileSelect(it, AudioFileSelectType.AUDIO_VARIABLE_SPEED_MOUDLATION, -1, null)
            }
        }
    }

    /**
     * 音量调节
     */
    private fun startAudioVolumeAdjust() {
        trackHdButtonClick(R.string.statistic_tools, R.string.audio_volume_adjustment_name)

        runWithStoragePermission {
            mainFragment.requestStorage(it) {
                openAudioFileSelect(it, AudioFileSelectType.AUDIO_VOLUME_ADJUSTMENT, -1, null)
            }
        }

    }

  /**
   * 音频剪辑
   */
  private fun startAudioCut() {
    trackHdButtonClick(R.string.statistic_tools, R.string.audio_clipping_name)

      runWithStoragePermission {
          mainFragment.requestStorage(it) {
              openAudioFileSelect(
                  it,
                  AudioFileSelectType.AUDIO_EDIT,
                  -1,
                  null
              )
          }
      }

  }

  /**
   * 混音
   */
  private fun startAudioMixing() {
    trackHdButtonClick(R.string.statistic_tools, R.string.audio_mix_name)

      runWithStoragePermission {
          mainFragment.requestStorage(it) {
              // The merge screen picks the tracks to mix (the single-file picker has no mixing).
              MixingGrantedAction(it).invoke()
          }
      }

  }

  /**
   * 双声道提取
   */
  private fun startCallaVioApm() {
    trackHdButtonClick(R.string.statistic_tools, R.string.dual_channel_extraction_name)

      runWithStoragePermission {
          mainFragment.requestStorage(it) {
              openAudioFileSelect(
                  it,
                  AudioFileSelectType.AUDIO_EXTRACT_APM,
                  -1,
                  null
              )
          }
      }

  }

  /**
   * 人声提取、分离
   */
  private fun startCallaVioHumanVoice() {

    // Passes activityHost rather than the lambda's activity; both refer to the same host, since
    // runWithStoragePermission hands in activityHost cast to MainActivity.
    trackHdButtonClick(R.string.statistic_tools, R.string.av10)

      runWithStoragePermission {
          mainFragment.requestStorage(it) {
              openAudioFileSelect(
                  activityHost,
                  AudioFileSelectType.AUDIO_EXTRACT_HUMAN_VOICE,
                  -1,
                  null
              )
          }
      }

  }

  private fun startAudioPlayBack() {
    // Playback tool: tracked, checked and storage-wrapped, then the AUDIO_PLAYBACK picker.
    trackHdButtonClick(R.string.statistic_tools, R.string.audio_play_back_name)

      runWithStoragePermission {
          mainFragment.requestStorage(it) {
              openAudioFileSelect(
                  it, AudioFileSelectType.AUDIO_PLAYBACK, -1, null
              )
          }
      }

  }

  /**
   * Uses activityHost for the picker, like the human-voice tool; it is the same activity as the
   * lambda argument.
   */
  private fun startAudioStereoSurround() {
      trackHdButtonClick(R.string.statistic_tools, R.string.audio_stereo_surround_name)

      runWithStoragePermission {
          mainFragment.requestStorage(it) {
              openAudioFileSelect(
                  activityHost,
                  AudioFileSelectType.AUDIO_STEREO_SURROUND,
                  -1,
                  null
              )
          }
      }
  }

  /**
   *  立体声分离
   */
  private fun startAudioStereoSeparation() {
      trackHdButtonClick(R.string.statistic_tools, R.string.stereo_separation_name)

      runWithStoragePermission {
          mainFragment.requestStorage(it) {
              openAudioFileSelect(
                  activityHost,
                  AudioFileSelectType.AUDIO_STEREO_SEPARATION,
                  -1,
                  null
              )
          }
      }
  }

  /**
   * 录音文件变声
   */
  private fun startVoiceChangerRecorder() {
      // Navigates without tracking and without requestStorage.
      runWithStoragePermission(ToolOpenAction)
  }

  /**
   * 视频添加字幕
   */
  private fun startVideoAddSubtitles() {
    // Subtitles go to the media select screen with page code 13.
    trackHdButtonClick(R.string.statistic_tools, R.string.video_add_contents_name)

        runWithStoragePermission {
            mainFragment.requestStorage(it) {
                openAudioActivity(it, 13, -1, null)
            }
        }
  }

  /**
   * 视频提取文字
   */
  private fun startVideoToText() {
    // Calls GotoActivityUtil directly with page code 3, so no badge or use-case step is involved.
    trackHdButtonClick(R.string.statistic_tools, R.string.al8)

      runWithStoragePermission {
          mainFragment.requestStorage(it) {
              GotoActivityUtil.gotoMediaVideoSelectActivity(activityHost, 3)
          }
      }
  }

  /**
   * Not tracked; after the checks and the storage step, the action object is built and invoked
   * immediately with this fragment and the host.
   */
  private fun startImgToText() {
      runWithStoragePermission {
          mainFragment.requestStorage(it) {
              LaunchModeOnePermissionAction(this, it)()
          }
      }
  }

  /**
   * Same shape as startImgToText, using the mode-two action.
   */
  private fun startImgToAudio() {

      runWithStoragePermission {
          mainFragment.requestStorage(it) {
              LaunchModeTwoPermissionAction(this, it)()
          }
      }

  }

  private fun startRecorderPrompt() {
      runWithStoragePermission {
          // 跳转录音模块
          GotoRecorderPromptAction(it)
      }
  }

  /**
   * 语音合成
   */
  private fun startCalnoTro() {
      // No storage step: text-to-speech opens straight after the page, network and throttle
      // checks, with 0 as its argument.
      trackHdButtonClick(R.string.statistic_tools, R.string.tts_name)

      runWithStoragePermission {
          GotoActivityUtil.gotoCalnoTroActivity(it, 0)
      }
  }

  /**
   * The storage step leads to showMultSpeakersSelect, which hides the tool icon before opening the
   * multi-speaker picker.
   */
  private fun startMultSpeakers() {

      trackHdButtonClick(R.string.statistic_tools, R.string.speakers_diarization_name)

      runWithStoragePermission {
          mainFragment.requestStorage(it) {
              showMultSpeakersSelect()
          }
      }

  }

  /**
   * No storage step; only the page, network and throttle checks come before navigation.
   */
  private fun startVoiceTranslate() {
      trackHdButtonClick(R.string.statistic_tools, R.string.al9)

      runWithStoragePermission {
          GotoActivityUtil.gotoVoiceTranslateActivity(it)
      }
  }

  /**
   * Recorder entry: tracked, then opened without the storage step.
   */
  private fun startRecorder() {
      trackHdButtonClick(R.string.statistic_tools, R.string.tool_voice_recorder_name)

      runWithStoragePermission {
          // 跳转录音模块
          GotoActivityUtil.gotoRecorderActivity(it)
      }

  }

  private fun startSimultaneousInterpretation() {
      runWithStoragePermission {
        StartInterpretationAction(it)
      }
  }

  /**
   * 成片配音
   */
  private fun startDubbing() {
      // Not tracked. hideDubbingEntry runs before navigation, so the badge is persisted and the
      // DubbingOrShareUseCase is registered before the dubbing screen is launched with a null
      // argument.
      runWithStoragePermission {
          mainFragment.requestStorage(it) {
              hideDubbingEntry()
              GotoActivityUtil.gotoVideoDubbingActivity(activityHost, null)
          }
      }

  }

    /**
     * 导入外部音频
     */
    private fun startImportExternalAudio() {
        trackHdButtonClick(R.string.statistic_tools, R.string.av8)

        // Bypasses runWithStoragePermission: only the activity-alive check applies, with no
        // network check and no click throttle.
        if (ActivityUtils.isActivityAlive(activityHost)) {
            mainFragment.requestStorage(activityHost) {
                // A second permission request runs inside requestStorage; only its granted branch
                // continues, via ShowTrackedToastAction, and denial does nothing.
                StoragePermissionManager.requestStoragePermission(
                    requireActivity(),
                    isNew = true,
                    onGranted = ShowTrackedToastAction(this),
                    onDenied = {}
                )
            }
        }
    }

    /**
     * 边录边译
     */
    private fun startRecordAndTranslating() {
        // Records two events, a task event and the HD button click, and both fire even when the
        // network check below fails.
        activityHost.trackTask(R.string.record_translate)
        trackHdButtonClick(R.string.statistic_tools, R.string.al4)

        // The network is checked before the alive check, and the tip dialog is shown even if the
        // activity is finishing.
        if (!app.net.NetworkUtils.isNetworkAvailable()) {
            showTipsDialog(getString(R.string.toast_please_use_in_net))
            return
        }
        if (ActivityUtils.isActivityAlive(activityHost)) {
            // Sends the token-refresh broadcast before opening the screen; there is no click
            // throttle on this path.
            BroadcastSender.sendRefreshAliToken()
            GotoActivityUtil.gotoRecordAndTranslatingActivity(activityHost)
        }
    }

    /**
     * Starts the native-library download for one operation. This check uses the Sensors Analytics
     * NetworkUtils with appContext, not the app.net helper used elsewhere, and reports failure
     * with a toast rather than the tip dialog.
     */
    private fun startTask(operation: MediaOperation) {
        if (!NetworkUtils.isNetworkAvailable(
                appContext
            )
        ) {
            ToastManager.showTextResource(R.string.tips_network_error)
            return
        }
        toolsFragmentViewModel.loadDynamicSo(mediaOperation = operation, listener = progressCallback)
        // Progress is reset to 0 before showing, so a reused dialog does not keep the previous
        // download's value; if the lazy dialog is null, nothing is shown.
        loadingDialog?.setProgressAndRefresh(0)
        showLoadingDialog()
    }

    /**
     * Download callbacks. onItemFinished forces 100 only on success; onComplete closes both
     * dialogs and replays selectedClick; onError closes them and shows a failure toast without
     * replaying anything.
     */
    private val progressCallback = object : DownloadListener {
        override fun onProgress(
            progress: Int, totalSize: Int, downloadedSize: Int
        ) {
            loadingDialog?.setProgressAndRefresh(progress)
        }

        override fun onItemFinished(success: Boolean) {
            if (success) {
                loadingDialog?.setProgressAndRefresh(100)
            }
        }

        override fun onComplete() {
            ToastManager.showTextResource(R.string.download_so_success_tips)
            dismissLoadingDialog()
            dismissCancelDialog()
            // Replays the tool chosen before the download through resumeSelectedTool, which skips
            // the library check that toolMenuClick made.
            resumeSelectedTool()
        }

        override fun onError(t: Throwable?) {
            dismissLoadingDialog()
            dismissCancelDialog()
            ToastManager.showTextResource(R.string.download_so_failed_tips)
        }
    }

  /**
   * Resolved on first use via requireActivity, which throws if the fragment is not attached at
   * that moment; the value is cached afterwards, even across later detach.
   */
  private val activityHost by lazy {
    requireActivity()
  }

    /**
     * Not injected or assigned in this class; it must be set before showTipsDialog runs, or the
     * lateinit access throws.
     */
    lateinit var mDefaultTipDialog: DefaultTipDialog

    /**
     * Reuses the single tip dialog, replacing its title each time, and posts the show call to the
     * main dispatcher through lifecycleScope.
     */
    private fun showTipsDialog(tips: String) {
        lifecycleScope.launch(Dispatchers.Main) {
            DialogUtils.showSafely(mDefaultTipDialog.setTitleText(tips))
        }
    }

    /**
     * The animated VIP icon is visible only for non-VIP users; the update is launched in
     * lifecycleScope, so it does not run once the lifecycle is destroyed.
     */
    private fun refreshVipButton() {

        lifecycleScope.launch {
            if (profileUserInfo.isVip) {
                mBinding.animationView.visibility = View.GONE
            } else {
                mBinding.animationView.visibility = View.VISIBLE
            }
        }

    }

    /**
     * Forces the record-and-translate and import-audio entries and their labels visible; it runs
     * at setup and again after the A/B fetch, with no condition either time.
     */
    fun showRecordAndTranslatingItems() {
        mBinding.includeTools.apply {
            itemRecordAndTranslating.visibility = View.VISIBLE
            recordAndTranslatingTv.visibility = View.VISIBLE
            itemImportExternalAudio.visibility = View.VISIBLE
            importExternalAudioTv.visibility = View.VISIBLE
        }
  }

    /**
     * Copies the current VIP state into mainViewModel's VIP flow, so observers of that flow see
     * it.
     */
    fun updateVipState() {
        mainViewModel.getVipStateFlow().value = profileUserInfo.isVip
    }

    /**
     * Built on first access; if the context is null at that moment, the lazy value stays null for
     * good and every show and dismiss becomes a no-op.
     */
    private val cancelDialog: OkCancelDialog? by lazy {
        context?.let { cxt ->
            OkCancelDialog(cxt)
                .setContent(cxt.getString(R.string.so_processed_sure_cancel_title))
                .setLeftBtnText(cxt.getString(R.string.not_yet))
                .setRightBtnText(cxt.getString(R.string.ok))
                .setCallback(object : OkCancelDialog.OkCancelCallback {
                    override fun onRightClick() {
                        // Confirming the cancellation is handled by ToolsFragmentCancelCallback
                        // with this fragment.
                        ToolsFragmentCancelCallback(this@ToolsFragment).onRightClick()
                    }

                    override fun onLeftClick() {
                        // "Not yet" brings the loading dialog back so the download progress stays
                        // visible.
                        showLoadingDialog()
                    }
                })
        }
    }

    internal fun showCancelDialog() {
        DialogUtils.showSafely(cancelDialog)
    }

    /**
     * Same lazy rule as cancelDialog: a null context at first access leaves it null permanently.
     * Its confirm listener is ToolsFragmentConfirmCallback.
     */
    private val loadingDialog: TaskProcessingDialog? by lazy {
        context?.let { cxt ->
            TaskProcessingDialog(cxt).setDesc(cxt.getString(R.string.so_loading))
                .setListener(ToolsFragmentConfirmCallback(this@ToolsFragment))
        }
    }

    /**
     * A blank dialog whose content, buttons and callback are set again on every show, so one
     * instance can serve several prompts.
     */
    private val confirmDialog: OkCancelDialog? by lazy {
        context?.let {
            OkCancelDialog(it)
        }
    }

    /**
     * Confirming stores false in ToolsPrefs, so later AI video summary clicks skip this prompt;
     * cancelling stores nothing, so the prompt appears again next time.
     */
    private fun showAiVideoSummaryDialog() {
        confirmDialog?.let {
            DialogUtils.showSafely(
                it.setContent(getString(R.string.ai_video_summary_hint))
                    .setLeftBtnText(getString(R.string.cancel))
                    .setRightBtnText(getString(R.string.to_continue))
                    .setCallback(object: OkCancelDialog.OkCancelCallback {
                        override fun onLeftClick() {
                        }

                        override fun onRightClick() {
                            ToolsPrefs.setShowAiVideoDialog(false)
                            startVideoSummaryFlow()
                        }

                    })
            )
        }
    }

    /**
     * Tracked and checked like the other tools, then opens the media select screen with page code
     * 8.
     */
    private fun startVideoSummaryFlow() {
        trackHdButtonClick(R.string.statistic_tools, R.string.ai_video_summary_name)

        runWithStoragePermission {
            mainFragment.requestStorage(it) {
                // The first commit's VIDEO_AI_SUMMARY file-select type is missing; the summary's picker is page 8.
                openAudioActivity(it, 8, -1, null)
            }
        }
    }

    /**
     * Safe to call even when loadingDialog is null or not showing, since DialogUtils handles the
     * show and dismiss calls.
     */
    internal fun dismissLoadingDialog() {
        DialogUtils.dismissSafely(loadingDialog)
    }

    lateinit var mOnlineServiceDialog: OnlineServiceDialog

    /**
     * Replays a tool after its libraries are downloaded. It mirrors toolMenuClick without the
     * SoFilesChecker checks and keeps the AI video summary prompt. If fromMain was set by the
     * click that triggered the download, the replayed start method consumes it and skips tracking.
     */
    private fun resumeSelectedTool() {
        when (selectedClick) {
            EnToolsFragmentClick.RecordAndTranslating -> startRecordAndTranslating()
            EnToolsFragmentClick.ImportExternalAudio -> startImportExternalAudio()
            EnToolsFragmentClick.MultSpeakers -> startMultSpeakers()
            EnToolsFragmentClick.VoiceTranslate -> startVoiceTranslate()
            EnToolsFragmentClick.Recorder -> startRecorder()
            EnToolsFragmentClick.RecorderPrompt -> startRecorderPrompt()
            EnToolsFragmentClick.VideoToAudio -> startVideoToAudio()
            EnToolsFragmentClick.CalnoTro -> startCalnoTro()
            EnToolsFragmentClick.VideoToText -> startVideoToText()
            EnToolsFragmentClick.ImgToText -> startImgToText()
            EnToolsFragmentClick.ImgToAudio -> startImgToAudio()
            EnToolsFragmentClick.AIAudioSummary -> startAiAudioSummary()
            EnToolsFragmentClick.AudioConversion -> startAudioConversion()
            EnToolsFragmentClick.AudioMerge -> startAudioMerge()
            EnToolsFragmentClick.AudioSplit -> startAudioSplit()
            EnToolsFragmentClick.AudioCut -> startAudioCut()
            EnToolsFragmentClick.AudioMixing -> startAudioMixing()
            EnToolsFragmentClick.CallaVioApm -> startCallaVioApm()
            EnToolsFragmentClick.CallaVioHumanVoice -> startCallaVioHumanVoice()
            EnToolsFragmentClick.AudioChangeVoice -> startAudioChangeVoice()
            EnToolsFragmentClick.AudioPlayBack -> startAudioPlayBack()
            EnToolsFragmentClick.AudioStereoSurround -> startAudioStereoSurround()
            EnToolsFragmentClick.AudioStereoSeparation -> startAudioStereoSeparation()
            EnToolsFragmentClick.AudioStereoSynthesis -> startAudioStereoSynthesis()
            EnToolsFragmentClick.VoiceChangerRecorder -> startVoiceChangerRecorder()
            EnToolsFragmentClick.SimultaneousInterpretation -> startSimultaneousInterpretation()
            EnToolsFragmentClick.Dubbing -> startDubbing()
            EnToolsFragmentClick.AudioCompression -> startAudioCompression()
            EnToolsFragmentClick.AudioVolumeAdjustment -> startAudioVolumeAdjust()
            EnToolsFragmentClick.AudioFadeinout -> startAudioFadeInOut()
            EnToolsFragmentClick.AudioVariableSpeedModulation -> startAudioSpeedChange()
            EnToolsFragmentClick.VideoAddSubtitles -> startVideoAddSubtitles()
            EnToolsFragmentClick.AIVideoSummary -> {
                if (ToolsPrefs.isShowAiVideoDialog()) {
                    showAiVideoSummaryDialog()
                } else {
                    startVideoSummaryFlow()
                }
            }
            else -> {}
        }
    }

    private fun showLoadingDialog() {
        DialogUtils.showSafely(loadingDialog)
    }


    internal fun dismissCancelDialog() {
        DialogUtils.dismissSafely(cancelDialog)
    }

    internal fun hideDubbingEntry() {
        // Slot 4 is the dubbing badge; it uses the same serialisation as markItemHidden and throws
        // if the list has fewer than five entries.
        selectedItems[4] = "1"
        val item =
            selectedItems.toString().replace("[", "")
                .replace("]", "")
                .replace("\\s".toRegex(), "")
        AppSettings.getInstance().setAudioToolNew(item)

        mBinding.includeTools.toolIcon15.visibility = View.GONE
        // Registered here so that, in startDubbing, the use case is in place before the dubbing
        // screen opens.
        transientDataProvider.registerUseCase(DubbingOrShareUseCase("", 0, false))
    }

    /**
     * Hides toolIcon9 without updating selectedItems, then opens the multi-speaker picker; if the
     * fragment is detached, activity is null and nothing opens.
     */
    internal fun showMultSpeakersSelect() {
        mBinding.includeTools.toolIcon9.visibility = View.GONE
        activity?.let {
            openAudioFileSelect(
                it,
                AudioFileSelectType.AUDIO_MULT_SPEAKERS
            )
        }
    }

    /**
     * Subscribes through observeRemoved and keeps the subscription in addDisposable. Twelve
     * entries need native libraries and go through startTask when SoFilesChecker reports missing
     * files. For example, AudioMerge with files missing calls startTask(AUDIO_MERGE); when the
     * download completes, resumeSelectedTool calls startAudioMerge. All other entries start
     * directly.
     */
    private fun toolMenuClick() {
        addDisposable(transientDataProvider.observeRemoved(ToolsFragmentClick::class.java).subscribe { clickUseCase: ToolsFragmentClick ->
            selectedClick = clickUseCase.click
            fromMain = clickUseCase.isFromMain
            when (clickUseCase.click) {
                EnToolsFragmentClick.RecordAndTranslating -> startRecordAndTranslating()
                EnToolsFragmentClick.ImportExternalAudio -> if (SoFilesChecker.allSoFilesExist()) {
                    startImportExternalAudio()
                } else {
                    startTask(MediaOperation.IMPORT_EXTERNAL_AUDIO)
                }
                EnToolsFragmentClick.VoiceTranslate -> startVoiceTranslate()
                EnToolsFragmentClick.Recorder -> startRecorder()
                EnToolsFragmentClick.RecorderPrompt -> startRecorderPrompt()
                EnToolsFragmentClick.VideoToAudio -> if (SoFilesChecker.allSoFilesExist()) {
                    startVideoToAudio()
                } else {
                    startTask(MediaOperation.VIDEO_TO_AUDIO)
                }
                EnToolsFragmentClick.CalnoTro -> startCalnoTro()
                EnToolsFragmentClick.VideoToText -> if (SoFilesChecker.allSoFilesExist()) {
                    startVideoToText()
                } else {
                    startTask(MediaOperation.VIDEO_TO_TEXT)
                }
                EnToolsFragmentClick.ImgToText -> startImgToText()
                EnToolsFragmentClick.ImgToAudio -> startImgToAudio()
                EnToolsFragmentClick.AIAudioSummary -> if (SoFilesChecker.allSoFilesExist()) {
                    startAiAudioSummary()
                } else {
                    startTask(MediaOperation.AI_AUDIO_SUMMARY)
                }
                EnToolsFragmentClick.AudioConversion -> if (SoFilesChecker.allSoFilesExist()) {
                    startAudioConversion()
                } else {
                    startTask(MediaOperation.AUDIO_FORMAT_CONVERSION)
                }
                EnToolsFragmentClick.AudioMerge -> if (SoFilesChecker.allSoFilesExist()) {
                    startAudioMerge()
                } else {
                    startTask(MediaOperation.AUDIO_MERGE)
                }
                EnToolsFragmentClick.AudioSplit -> if (SoFilesChecker.allSoFilesExist()) {
                    startAudioSplit()
                } else {
                    startTask(MediaOperation.AUDIO_SPLIT)
                }
                EnToolsFragmentClick.AudioCut -> if (SoFilesChecker.allSoFilesExist()) {
                    startAudioCut()
                } else {
                    startTask(MediaOperation.AUDIO_CUT)
                }
                EnToolsFragmentClick.AudioMixing -> if (SoFilesChecker.allSoFilesExist()) {
                    startAudioMixing()
                } else {
                    startTask(MediaOperation.AUDIO_MIXING)
                }
                EnToolsFragmentClick.CallaVioApm -> startCallaVioApm()
                EnToolsFragmentClick.CallaVioHumanVoice -> startCallaVioHumanVoice()
                EnToolsFragmentClick.AudioChangeVoice -> startAudioChangeVoice()
                EnToolsFragmentClick.AudioPlayBack -> startAudioPlayBack()
                EnToolsFragmentClick.AudioStereoSurround -> startAudioStereoSurround()
                EnToolsFragmentClick.AudioStereoSeparation -> startAudioStereoSeparation()
                EnToolsFragmentClick.AudioStereoSynthesis -> startAudioStereoSynthesis()
                EnToolsFragmentClick.VoiceChangerRecorder -> startVoiceChangerRecorder()
                EnToolsFragmentClick.SimultaneousInterpretation -> startSimultaneousInterpretation()
                EnToolsFragmentClick.Dubbing -> startDubbing()
                EnToolsFragmentClick.AudioCompression -> startAudioCompression()
                EnToolsFragmentClick.AudioVolumeAdjustment -> startAudioVolumeAdjust()
                EnToolsFragmentClick.AudioFadeinout -> startAudioFadeInOut()
                EnToolsFragmentClick.AudioVariableSpeedModulation -> startAudioSpeedChange()
                EnToolsFragmentClick.VideoAddSubtitles -> if (SoFilesChecker.allSoFilesExist()) {
                    startVideoAddSubtitles()
                } else {
                    startTask(MediaOperation.VIDEO_ADD_SUBTITLES)
                }
                EnToolsFragmentClick.AIVideoSummary -> if (SoFilesChecker.allSoFilesExist()) {
                    // With libraries present, the one-time confirmation prompt still takes
                    // priority over starting the flow.
                    if (ToolsPrefs.isShowAiVideoDialog()) {
                        showAiVideoSummaryDialog()
                    } else {
                        startVideoSummaryFlow()
                    }
                } else {
                    startTask(MediaOperation.AI_VIDEO_SUMMARY)
                }
                EnToolsFragmentClick.MultSpeakers -> if (SoFilesChecker.allSoFilesExist()) {
                    startMultSpeakers()
                } else {
                    startTask(MediaOperation.MULTIPLE_SPEAKER_SEPARATION)
                }
                else -> {}
            }
        })
    }

    /**
     * Refreshes the VIP icons on every UserInfoBeanUseCase event, subscribing on io and observing
     * on the main thread, and also once right away so the icons are correct before any event
     * arrives.
     */
    override fun onViewReady() {
        super.onViewReady()
        addDisposable(transientDataProvider.observeExisting(UserInfoBeanUseCase::class.java)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
                refreshVipButton()
                mBinding.iconRight.isVisible = !profileUserInfo.isVip
            })
        refreshVipButton()
        mBinding.iconRight.isVisible = !profileUserInfo.isVip
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The view model and binding are set up before the listeners and the click subscription,
        // so handlers never see an unbound layout.
        toolsFragmentViewModel.setViewCallback(bindLifecycle())
        mBinding.apply {
            this.toolsViewModel = toolsFragmentViewModel
            setMainViewModel(this@ToolsFragment.mainViewModel)
        }

        showRecordAndTranslatingItems()
        bindClickListeners()
        updateVipState()
        // The click subscription starts before selectedItems is loaded below; hideDubbingEntry
        // indexes slot 4, so it depends on the list being filled by then.
        toolMenuClick()

        val newBadge = AppSettings.getInstance().audioToolNew
        // The stored string needs at least nine comma-separated entries, or the lookups below
        // throw. For example, "0,1,0,0,0,0,0,0,0" hides only toolPanel17.
        selectedItems = newBadge.split(",") as MutableList<String>
        if (selectedItems[0] == "1") {
            mBinding.includeRecord.toolPanel16.visibility = View.GONE
        }
        if (selectedItems[1] == "1") {
            mBinding.includeRecord.toolPanel17.visibility = View.GONE
        }
        if (selectedItems[2] == "1") {
            mBinding.includeRecord.toolPanel18.visibility = View.GONE
        }
        if (selectedItems[3] == "1") {
            mBinding.includeRecord.toolPanel19.visibility = View.GONE
        }

        // 成片配音
        if (selectedItems[4] == "1") {
            mBinding.includeTools.toolIcon15.visibility = View.GONE
        }
        //多人分离
        if (selectedItems[5] == "1") {
            mBinding.includeTools.toolIcon9.visibility = View.GONE
        }
        //ai摘要
        if (selectedItems[6] == "1") {
            mBinding.includeTools.toolIcon18.visibility = View.GONE
        }
        //图片转文字
        if (selectedItems[7] == "1") {
            mBinding.includeTools.toolIcon2.visibility = View.GONE
        }
        //图片转音频
        if (selectedItems[8] == "1") {
            mBinding.includeTools.toolIcon4.visibility = View.GONE
        }

        (AbTestRequest()).fetchAbTest(
            activityHost
        ) { requested: Boolean ->
                showRecordAndTranslatingItems()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with attachToRoot false, as the fragment API requires, and sets the lifecycle
        // owner so bound observables follow the fragment's lifecycle.
        DataBindingUtil.inflate<ToolsFragmentBinding>(
            inflater, R.layout.fragment_tools, container, false
        ).let {
            mBinding = it
            it.lifecycleOwner = this
            return it.root
        }
    }

    companion object {
        /**
         * Creates the fragment with an empty arguments bundle; nothing is read from it in this
         * class.
         */
        fun createInstance(): ToolsFragment {
            val args = Bundle()
            val fragment = ToolsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Records the import-audio task event and opens the import screen; it is the granted step of
     * startImportExternalAudio through ShowTrackedToastAction.
     */
    internal fun showTrackedToast(){
        activityHost.trackTask(R.string.tool_import_audio)
        GotoActivityUtil.gotoImportAudioActivity(activityHost, null, R.string.av8)
    }

    private fun trackHdButtonClick(
        title: Int, hdName: Int
    ) {
        // A click coming from the main page suppresses exactly one event. For example, fromMain
        // true makes this call return without tracking and resets the flag, so the next call
        // tracks normally.
        if (fromMain) {
            fromMain = false
            return
        }
        val mgr = AbTestManager.instance
        // When the A/B version has changed, the group is fetched first and the event is sent in
        // the callback, so it carries the updated group name; otherwise it is sent at once with
        // the current group.
        if (mgr.isVersionChanged()) {
            AbTestRequest().fetchAbTest(activityHost) { requested ->
                LogUtils.i("requested=$requested")
                trackHdEventButtonClick(getString(title), mgr.getTestGroupName(), getString(hdName))
            }
        } else {
            trackHdEventButtonClick(getString(title), mgr.getTestGroupName(), getString(hdName))
        }
    }

}
