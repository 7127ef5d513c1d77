/*
 * Builds the app's view models, plus one presenter, by hand, with one public create function for
 * each class. Each function puts its arguments into a private ViewModelProvider.Factory and at
 * once calls that factory's create with the matching class. The instance is therefore built on the
 * spot and not fetched from a ViewModelStore. Each factory holds the references it was given and
 * passes them in order to the class's constructor, ignoring the class it is asked for. Nothing is
 * cached, so every call returns a new instance.
 */
package app.di

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.adapter4.AudioMergeSelectAdapter
import app.callavio.AudioConversionModel
import app.callavio.CallaVioModel
import com.solnero.androidrecorder.module.main.util.AudioPlayBackModel
import app.callavio.AudioStereoSeparationModel
import app.config.ServerClock
import app.core.ResourceProvider
import app.core.UseCaseRegistry
import app.domaincheck.DomainCheckUseCase
import app.events.ViewEventBus
import app.files.FileNameBuilder
import app.media.transcode.MediaTranscoder
import app.pdf.EncryptionChecker
import app.prefs3.AppSettings
import app.prefs3.RecorderSettings
import app.prefs3.UserSession
import app.recorder.RecordConfig
import app.request.UserRepo
import app.settings.LaunchPrefs
import app.share3.LocalBgmUploadPresenter
import app.calnotro.rules.IllegalCharFilter
import app.translate2.Translator
import prefs.textsize.RecorderPromptPrefs
import media.SoLibRepo
import storage.StoragePathProvider
import tts.repository.TtsIllegalCharRepository
import netcheck.NetworkCheckRequest
import app.filetotext.FileToTextService
import com.solnero.androidrecorder.module.buy.activity.BasePayModel
import com.solnero.androidrecorder.module.buy.activity.PayViewModel
import com.solnero.androidrecorder.module.buy.dialog.NewCouponDialog
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectViewModel
import com.solnero.androidrecorder.module.file.activity.importMultiple.ImportMultipleViewModel
import com.solnero.androidrecorder.module.main.activity.MainViewModel
import com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel
import com.solnero.androidrecorder.module.main.util.AbnormalExitPcmViewModel
import com.solnero.androidrecorder.module.main.util.AudioChangeVoiceModel
import com.solnero.androidrecorder.module.main.util.AudioCutModel
import com.solnero.androidrecorder.module.main.util.AudioMixingModel
import com.solnero.androidrecorder.module.main.util.AudioSplitModel
import com.solnero.androidrecorder.module.main.util.AudioStereoSurroundModel
import com.solnero.androidrecorder.module.main.util.AudioStereoSyntheisiModel
import com.solnero.androidrecorder.module.main.util.AudiosMergeModel
import com.solnero.androidrecorder.module.main.util.AutoSplitModel
import com.solnero.androidrecorder.module.main.util.ImportAudioModel
import com.solnero.androidrecorder.module.main.util.ImportVideoModel
import com.solnero.androidrecorder.module.main.util.VideoToAudioModel
import com.solnero.androidrecorder.module.main.util.VideoToTextModel
import com.solnero.androidrecorder.module.record.activity.AudioReviewDialogsViewModel
import com.solnero.androidrecorder.module.record.activity.MultProofEditViewModel
import com.solnero.androidrecorder.module.record.activity.RecorderViewModel
import com.solnero.androidrecorder.module.record.activity.audioFileMerge.AudioFileMergeSearchViewModel
import com.solnero.androidrecorder.module.record.activity.audioFileMerge.AudioFileMergeViewModel
import com.solnero.androidrecorder.module.record.activity.recorder.VERecorderViewModel
import com.solnero.androidrecorder.module.record.activity.recorderPrompt.RecorderPromptViewModel
import com.solnero.androidrecorder.module.record.activity.simInterpretation.SimInterpretationViewModel
import com.solnero.androidrecorder.module.record.dialog.PcmProgressDialog
import com.solnero.androidrecorder.module.record.dialog.SimpleProcessingDialog
import com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog
import com.solnero.androidrecorder.module.record.dialog.TaskProgressDialog
import com.solnero.androidrecorder.module.record.presenter.RecordAndTranslatingViewModel
import com.solnero.androidrecorder.network.repository.net.HttpRepository
import com.solnero.androidrecorder.network.request.filetotxt.FileToTextModel
import com.solnero.androidrecorder.network.request.login.AliAuthManager
import com.solnero.androidrecorder.network.request.login.BindAccelerateRequest
import com.solnero.androidrecorder.network.request.login.LoginAccelerateRequest
import com.solnero.androidrecorder.network.request.login.LoginModel
import com.solnero.androidrecorder.network.request.login.qq.QqLoginModel
import com.solnero.androidrecorder.network.request.login.wx.WeChatAuthHelper
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.androidrecorder.view.progressbar.ProgressDialogB

/**
 * Has no fields of its own. The only state lives in each factory, which exists only during one
 * create function and is dropped once that function returns.
 */
object ViewModelCreators {

    /**
     * Returns a new MultProofEditViewModel on every call. Two calls give two separate instances
     * that hold the same context and registry references.
     */
    fun createMultProofEditViewModel(
        context: Context,
        transientDataProvider: UseCaseRegistry
    ): MultProofEditViewModel {
        // The factory stores the two references as given. It keeps no copies, so the view model
        // sees the same registry object the caller passed in.
        val factory = MultProofEditFactory(context, transientDataProvider)
        // Calling create directly skips ViewModelProvider, so this code does not register the
        // result with any ViewModelStore. Keeping and clearing it is up to the caller.
        return factory.create(MultProofEditViewModel::class.java)
    }

    /**
     * Private, so the only request it ever receives is the one made just above, with
     * MultProofEditViewModel::class.java.
     */
    private class MultProofEditFactory(
        private val context: Context,
        private val transientDataProvider: UseCaseRegistry
    ) : ViewModelProvider.Factory {
        /**
         * modelClass is never read. Whatever class is asked for, the result is a
         * MultProofEditViewModel.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The cast to T is unchecked because of type erasure. Here T is always
            // MultProofEditViewModel, since the single caller passes exactly that class.
            @Suppress("UNCHECKED_CAST")
            return MultProofEditViewModel(context, transientDataProvider) as T
        }
    }

    /**
     * The progress slot here takes a PcmProgressDialog. The name mProgressDialogB recurs in later
     * functions with other dialog types, so go by the declared type, not the name, when wiring
     * callers.
     */
    fun createAbnormalExitPcmViewModel(
        context: Context,
        mCancelDialog: OkCancelDialog,
        mProgressDialogB: PcmProgressDialog,
        fileNameBuilder: FileNameBuilder,
        mediaTranscoder: MediaTranscoder
    ): AbnormalExitPcmViewModel {
        // Forwards the five arguments in the order they arrive: context, cancel dialog, progress
        // dialog, file-name builder, transcoder.
        val factory = AbnormalExitPcmFactory(context, mCancelDialog, mProgressDialogB, fileNameBuilder, mediaTranscoder)
        return factory.create(AbnormalExitPcmViewModel::class.java)
    }

    /**
     * Holds the same five references, in the same order, as createAbnormalExitPcmViewModel's
     * parameters.
     */
    private class AbnormalExitPcmFactory(
        private val context: Context,
        private val mCancelDialog: OkCancelDialog,
        private val mProgressDialogB: PcmProgressDialog,
        private val fileNameBuilder: FileNameBuilder,
        private val mediaTranscoder: MediaTranscoder
    ) : ViewModelProvider.Factory {
        /**
         * Builds the view model from the stored fields in the order listed above. Adding a
         * dependency means editing the public function, the factory fields and this call together.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return AbnormalExitPcmViewModel(context, mCancelDialog, mProgressDialogB, fileNameBuilder, mediaTranscoder) as T
        }
    }

    /**
     * Gathers eight dependencies for one LoginModel: the registry, an AliAuthManager, a
     * QqLoginModel, a WeChatAuthHelper, two request objects and a ProgressDialogB.
     */
    fun createLoginModel(
        context: Context,
        transientDataProvider: UseCaseRegistry,
        mOneKeyManager: AliAuthManager,
        qqLoginModel: QqLoginModel,
        weChatLoginModel: WeChatAuthHelper,
        oneKeyLoginReq: LoginAccelerateRequest,
        oneKeyBindReq: BindAccelerateRequest,
        mProgressDialog: ProgressDialogB
    ): LoginModel {
        // Arguments go to the factory in declaration order. The two wrapped lines keep the same
        // order as the constructor call inside LoginFactory.
        val factory = LoginFactory(
            context, transientDataProvider, mOneKeyManager, qqLoginModel, weChatLoginModel,
            oneKeyLoginReq, oneKeyBindReq, mProgressDialog
        )
        // A new LoginModel is made on every call, so any login state inside it does not carry over
        // from a model built by an earlier call.
        return factory.create(LoginModel::class.java)
    }

    /**
     * Eight stored references, one per parameter of createLoginModel, kept in the same order.
     */
    private class LoginFactory(
        private val context: Context,
        private val transientDataProvider: UseCaseRegistry,
        private val mOneKeyManager: AliAuthManager,
        private val qqLoginModel: QqLoginModel,
        private val weChatLoginModel: WeChatAuthHelper,
        private val oneKeyLoginReq: LoginAccelerateRequest,
        private val oneKeyBindReq: BindAccelerateRequest,
        private val mProgressDialog: ProgressDialogB
    ) : ViewModelProvider.Factory {
        /**
         * LoginAccelerateRequest stays ahead of BindAccelerateRequest, matching both the factory
         * fields and the public parameters.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return LoginModel(
                context, transientDataProvider, mOneKeyManager, qqLoginModel, weChatLoginModel,
                oneKeyLoginReq, oneKeyBindReq, mProgressDialog
            ) as T
        }
    }

    /**
     * The widest function here, with ten dependencies. Note the types behind some names:
     * okHttpRepo is a DomainCheckUseCase, fileManager is a StoragePathProvider and profileApp is
     * AppSettings.
     */
    fun createMainViewModel(
        context: Context,
        couponDialog: NewCouponDialog,
        profileApp: AppSettings,
        profileUserInfo: UserSession,
        networkCheckRequest: NetworkCheckRequest,
        userRepo: UserRepo,
        okHttpRepo: DomainCheckUseCase,
        fileManager: StoragePathProvider,
        ttsIllegalCharRepository: TtsIllegalCharRepository,
        filterEngine: IllegalCharFilter
    ): MainViewModel {
        // Passes all ten values in declaration order, from context through filterEngine, with
        // NewCouponDialog second.
        val factory = MainFactory(
            context, couponDialog, profileApp, profileUserInfo, networkCheckRequest, userRepo, okHttpRepo,
            fileManager, ttsIllegalCharRepository, filterEngine
        )
        // A new MainViewModel is built per call. Nothing here prevents two live instances if the
        // caller calls it twice.
        return factory.create(MainViewModel::class.java)
    }

    /**
     * Stores the ten references in the order the MainViewModel constructor receives them.
     */
    private class MainFactory(
        private val context: Context,
        private val couponDialog: NewCouponDialog,
        private val profileApp: AppSettings,
        private val profileUserInfo: UserSession,
        private val networkCheckRequest: NetworkCheckRequest,
        private val userRepo: UserRepo,
        private val okHttpRepo: DomainCheckUseCase,
        private val fileManager: StoragePathProvider,
        private val ttsIllegalCharRepository: TtsIllegalCharRepository,
        private val filterEngine: IllegalCharFilter
    ) : ViewModelProvider.Factory {
        /**
         * The constructor call repeats the factory's field order exactly. AppSettings comes before
         * UserSession, and both come before the network and repository objects.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return MainViewModel(
                context, couponDialog, profileApp, profileUserInfo, networkCheckRequest, userRepo, okHttpRepo,
                fileManager, ttsIllegalCharRepository, filterEngine
            ) as T
        }
    }

    /**
     * Same five-slot shape as createAbnormalExitPcmViewModel, except the progress slot takes a
     * SimpleProcessingDialog.
     */
    fun createImportAudioModel(
        context: Context,
        mCancelDialog: OkCancelDialog,
        mProgressDialogB: SimpleProcessingDialog,
        fileNameBuilder: FileNameBuilder,
        mediaTranscoder: MediaTranscoder
    ): ImportAudioModel {
        // Order is context, OkCancelDialog, SimpleProcessingDialog, FileNameBuilder,
        // MediaTranscoder, the same as the parameters.
        val factory = ImportAudioFactory(context, mCancelDialog, mProgressDialogB, fileNameBuilder, mediaTranscoder)
        return factory.create(ImportAudioModel::class.java)
    }

    /**
     * Holds the five references until create runs once, just below.
     */
    private class ImportAudioFactory(
        private val context: Context,
        private val mCancelDialog: OkCancelDialog,
        private val mProgressDialogB: SimpleProcessingDialog,
        private val fileNameBuilder: FileNameBuilder,
        private val mediaTranscoder: MediaTranscoder
    ) : ViewModelProvider.Factory {
        /**
         * ImportAudioModel receives the stored fields in the same order in which the factory
         * declared them.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return ImportAudioModel(context, mCancelDialog, mProgressDialogB, fileNameBuilder, mediaTranscoder) as T
        }
    }

    /**
     * Takes no dialogs, only the context, a FileNameBuilder and a MediaTranscoder.
     */
    fun createVideoToAudioModel(
        context: Context,
        fileNameBuilder: FileNameBuilder,
        mediaTranscoder: MediaTranscoder
    ): VideoToAudioModel {
        // The three arguments pass through unchanged and in order.
        val factory = VideoToAudioFactory(context, fileNameBuilder, mediaTranscoder)
        return factory.create(VideoToAudioModel::class.java)
    }

    /**
     * Three fields, matching the three constructor parameters used below.
     */
    private class VideoToAudioFactory(
        private val context: Context,
        private val fileNameBuilder: FileNameBuilder,
        private val mediaTranscoder: MediaTranscoder
    ) : ViewModelProvider.Factory {
        /**
         * The constructor call uses the order context, file-name builder, transcoder.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return VideoToAudioModel(context, fileNameBuilder, mediaTranscoder) as T
        }
    }

    /**
     * Unlike createImportAudioModel, this takes a TaskProgressDialog (not a processing dialog) and
     * no FileNameBuilder.
     */
    fun createImportVideoModel(
        context: Context,
        mCancelDialog: OkCancelDialog,
        video2AudioProcessingDialog: TaskProgressDialog,
        mediaTranscoder: MediaTranscoder
    ): ImportVideoModel {
        // The dialog parameter, named video2AudioProcessingDialog, is stored as given and passed
        // on in third position.
        val factory = ImportVideoFactory(context, mCancelDialog, video2AudioProcessingDialog, mediaTranscoder)
        return factory.create(ImportVideoModel::class.java)
    }

    /**
     * Four fields, holding a cancel dialog, a TaskProgressDialog and a transcoder besides the
     * context.
     */
    private class ImportVideoFactory(
        private val context: Context,
        private val mCancelDialog: OkCancelDialog,
        private val video2AudioProcessingDialog: TaskProgressDialog,
        private val mediaTranscoder: MediaTranscoder
    ) : ViewModelProvider.Factory {
        /**
         * ImportVideoModel gets context, cancel dialog, progress dialog and transcoder, in that
         * order.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return ImportVideoModel(context, mCancelDialog, video2AudioProcessingDialog, mediaTranscoder) as T
        }
    }

    /**
     * Takes exactly the same three arguments as createVideoToAudioModel. Only the class that gets
     * built differs.
     */
    fun createVideoToTextModel(
        context: Context,
        fileNameBuilder: FileNameBuilder,
        mediaTranscoder: MediaTranscoder
    ): VideoToTextModel {
        // Arguments pass through in order, without change.
        val factory = VideoToTextFactory(context, fileNameBuilder, mediaTranscoder)
        return factory.create(VideoToTextModel::class.java)
    }

    /**
     * Same three fields as VideoToAudioFactory, but it produces a VideoToTextModel.
     */
    private class VideoToTextFactory(
        private val context: Context,
        private val fileNameBuilder: FileNameBuilder,
        private val mediaTranscoder: MediaTranscoder
    ) : ViewModelProvider.Factory {
        /**
         * Builds VideoToTextModel from context, file-name builder and transcoder.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return VideoToTextModel(context, fileNameBuilder, mediaTranscoder) as T
        }
    }

    /**
     * The progress slot here takes a TaskProcessingDialog, the dialog type most of the remaining
     * functions use.
     */
    fun createAudioSplitModel(
        context: Context,
        mCancelDialog: OkCancelDialog,
        mProgressDialogB: TaskProcessingDialog,
        fileNameBuilder: FileNameBuilder,
        mediaTranscoder: MediaTranscoder
    ): AudioSplitModel {
        // Forwards context, cancel dialog, TaskProcessingDialog, FileNameBuilder and
        // MediaTranscoder in that order.
        val factory = AudioSplitFactory(context, mCancelDialog, mProgressDialogB, fileNameBuilder, mediaTranscoder)
        return factory.create(AudioSplitModel::class.java)
    }

    /**
     * Five stored references, the same types and order as AudiosMergeFactory further down.
     */
    private class AudioSplitFactory(
        private val context: Context,
        private val mCancelDialog: OkCancelDialog,
        private val mProgressDialogB: TaskProcessingDialog,
        private val fileNameBuilder: FileNameBuilder,
        private val mediaTranscoder: MediaTranscoder
    ) : ViewModelProvider.Factory {
        /**
         * The order passed to AudioSplitModel matches the factory fields one for one.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return AudioSplitModel(context, mCancelDialog, mProgressDialogB, fileNameBuilder, mediaTranscoder) as T
        }
    }

    /**
     * The smallest set of dependencies in this object: a context and a MediaTranscoder, with no
     * dialogs or file-name builder.
     */
    fun createAutoSplitModel(
        context: Context,
        mediaTranscoder: MediaTranscoder
    ): AutoSplitModel {
        // Both arguments are handed to the factory as they are.
        val factory = AutoSplitFactory(context, mediaTranscoder)
        return factory.create(AutoSplitModel::class.java)
    }

    /**
     * Two fields, kept only until create is called once.
     */
    private class AutoSplitFactory(
        private val context: Context,
        private val mediaTranscoder: MediaTranscoder
    ) : ViewModelProvider.Factory {
        /**
         * AutoSplitModel is built with the context first and the transcoder second.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return AutoSplitModel(context, mediaTranscoder) as T
        }
    }

    /**
     * Same parameter list as createAudioSplitModel. The two differ only in which model comes back.
     */
    fun createAudiosMergeModel(
        context: Context,
        mCancelDialog: OkCancelDialog,
        mProgressDialogB: TaskProcessingDialog,
        fileNameBuilder: FileNameBuilder,
        mediaTranscoder: MediaTranscoder
    ): AudiosMergeModel {
        // Five arguments forwarded in declaration order.
        val factory = AudiosMergeFactory(context, mCancelDialog, mProgressDialogB, fileNameBuilder, mediaTranscoder)
        return factory.create(AudiosMergeModel::class.java)
    }

    /**
     * Field order matches AudioSplitFactory, so the two can be compared line for line.
     */
    private class AudiosMergeFactory(
        private val context: Context,
        private val mCancelDialog: OkCancelDialog,
        private val mProgressDialogB: TaskProcessingDialog,
        private val fileNameBuilder: FileNameBuilder,
        private val mediaTranscoder: MediaTranscoder
    ) : ViewModelProvider.Factory {
        /**
         * Passes the stored references to AudiosMergeModel in field order.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return AudiosMergeModel(context, mCancelDialog, mProgressDialogB, fileNameBuilder, mediaTranscoder) as T
        }
    }

    /**
     * The LaunchPrefs parameter is named paySPManager. It is passed on as it is, alongside a
     * BasePayModel.
     */
    fun createPayViewModel(
        context: Context,
        basePayModel: BasePayModel,
        paySPManager: LaunchPrefs
    ): PayViewModel {
        // Context, BasePayModel and LaunchPrefs go to the factory in that order.
        val factory = PayFactory(context, basePayModel, paySPManager)
        return factory.create(PayViewModel::class.java)
    }

    /**
     * Three stored references, one per PayViewModel constructor argument.
     */
    private class PayFactory(
        private val context: Context,
        private val basePayModel: BasePayModel,
        private val paySPManager: LaunchPrefs
    ) : ViewModelProvider.Factory {
        /**
         * PayViewModel receives context, basePayModel and paySPManager in that order.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return PayViewModel(context, basePayModel, paySPManager) as T
        }
    }

    /**
     * Takes a UseCaseRegistry and a ResourceProvider in place of the file-name builder and
     * transcoder that the other edit functions take.
     */
    fun createAudioChangeVoiceModel(
        context: Context,
        mCancelDialog: OkCancelDialog,
        mProgressDialogB: TaskProcessingDialog,
        transientDataProvider: UseCaseRegistry,
        resourceProvider: ResourceProvider
    ): AudioChangeVoiceModel {
        // Order is context, cancel dialog, TaskProcessingDialog, registry, resource provider.
        val factory = AudioChangeVoiceFactory(context, mCancelDialog, mProgressDialogB, transientDataProvider, resourceProvider)
        return factory.create(AudioChangeVoiceModel::class.java)
    }

    /**
     * Five fields in the order that AudioChangeVoiceModel's constructor receives them.
     */
    private class AudioChangeVoiceFactory(
        private val context: Context,
        private val mCancelDialog: OkCancelDialog,
        private val mProgressDialogB: TaskProcessingDialog,
        private val transientDataProvider: UseCaseRegistry,
        private val resourceProvider: ResourceProvider
    ) : ViewModelProvider.Factory {
        /**
         * The registry comes before the resource provider in this call, matching the parameter
         * order.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return AudioChangeVoiceModel(context, mCancelDialog, mProgressDialogB, transientDataProvider, resourceProvider) as T
        }
    }

    /**
     * Only a context and two dialogs, with no transcoder or file-name builder.
     */
    fun createAudioMixingModel(
        context: Context,
        mCancelDialog: OkCancelDialog,
        mProgressDialogB: TaskProcessingDialog
    ): AudioMixingModel {
        // The three values pass through in order.
        val factory = AudioMixingFactory(context, mCancelDialog, mProgressDialogB)
        return factory.create(AudioMixingModel::class.java)
    }

    /**
     * Holds the context, the OkCancelDialog and the TaskProcessingDialog.
     */
    private class AudioMixingFactory(
        private val context: Context,
        private val mCancelDialog: OkCancelDialog,
        private val mProgressDialogB: TaskProcessingDialog
    ) : ViewModelProvider.Factory {
        /**
         * AudioMixingModel gets context, cancel dialog and progress dialog, in that order.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return AudioMixingModel(context, mCancelDialog, mProgressDialogB) as T
        }
    }

    /**
     * The only product besides AudioFileMergeSearchViewModel that gets no Context at all: just an
     * event bus, a resource provider and the registry.
     */
    fun createImportMultipleViewModel(
        eventBusProvider: ViewEventBus,
        resourceProvider: ResourceProvider,
        transientDataProvider: UseCaseRegistry
    ): ImportMultipleViewModel {
        // Arguments keep their order: ViewEventBus, ResourceProvider, UseCaseRegistry.
        val factory = ImportMultipleFactory(eventBusProvider, resourceProvider, transientDataProvider)
        return factory.create(ImportMultipleViewModel::class.java)
    }

    /**
     * Three fields with no Context, mirroring the public function.
     */
    private class ImportMultipleFactory(
        private val eventBusProvider: ViewEventBus,
        private val resourceProvider: ResourceProvider,
        private val transientDataProvider: UseCaseRegistry
    ) : ViewModelProvider.Factory {
        /**
         * ImportMultipleViewModel receives the event bus first and the registry last.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return ImportMultipleViewModel(eventBusProvider, resourceProvider, transientDataProvider) as T
        }
    }

    /**
     * Same three parameters as createAudioMixingModel. Only the resulting model differs.
     */
    fun createAudioStereoSyntheisiModel(
        context: Context,
        mCancelDialog: OkCancelDialog,
        mProgressDialogB: TaskProcessingDialog
    ): AudioStereoSyntheisiModel {
        // Context and both dialogs are forwarded in order.
        val factory = AudioStereoSyntheisiFactory(context, mCancelDialog, mProgressDialogB)
        return factory.create(AudioStereoSyntheisiModel::class.java)
    }

    /**
     * Three stored references for one AudioStereoSyntheisiModel.
     */
    private class AudioStereoSyntheisiFactory(
        private val context: Context,
        private val mCancelDialog: OkCancelDialog,
        private val mProgressDialogB: TaskProcessingDialog
    ) : ViewModelProvider.Factory {
        /**
         * Builds AudioStereoSyntheisiModel from context, cancel dialog and progress dialog.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return AudioStereoSyntheisiModel(context, mCancelDialog, mProgressDialogB) as T
        }
    }

    /**
     * A third function with the context, cancel dialog and TaskProcessingDialog signature, this
     * time for AudioStereoSurroundModel.
     */
    fun createAudioStereoSurroundModel(
        context: Context,
        mCancelDialog: OkCancelDialog,
        mProgressDialogB: TaskProcessingDialog
    ): AudioStereoSurroundModel {
        // The three arguments pass through without change.
        val factory = AudioStereoSurroundFactory(context, mCancelDialog, mProgressDialogB)
        return factory.create(AudioStereoSurroundModel::class.java)
    }

    /**
     * Three fields, the same types as the two factories before it.
     */
    private class AudioStereoSurroundFactory(
        private val context: Context,
        private val mCancelDialog: OkCancelDialog,
        private val mProgressDialogB: TaskProcessingDialog
    ) : ViewModelProvider.Factory {
        /**
         * AudioStereoSurroundModel receives the stored values in declaration order.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return AudioStereoSurroundModel(context, mCancelDialog, mProgressDialogB) as T
        }
    }

    /**
     * Adds a MediaTranscoder to the three-argument dialog set, but takes no FileNameBuilder.
     */
    fun createAudioCutModel(
        context: Context,
        mCancelDialog: OkCancelDialog,
        mProgressDialogB: TaskProcessingDialog,
        mediaTranscoder: MediaTranscoder
    ): AudioCutModel {
        // Order is context, cancel dialog, progress dialog, transcoder.
        val factory = AudioCutFactory(context, mCancelDialog, mProgressDialogB, mediaTranscoder)
        return factory.create(AudioCutModel::class.java)
    }

    /**
     * Four stored references for one AudioCutModel.
     */
    private class AudioCutFactory(
        private val context: Context,
        private val mCancelDialog: OkCancelDialog,
        private val mProgressDialogB: TaskProcessingDialog,
        private val mediaTranscoder: MediaTranscoder
    ) : ViewModelProvider.Factory {
        /**
         * The transcoder is passed last, after both dialogs.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return AudioCutModel(context, mCancelDialog, mProgressDialogB, mediaTranscoder) as T
        }
    }

    /**
     * The four callavio models are passed between the registry and the FileNameBuilder. Their
     * types are distinct, so the compiler enforces this order.
     */
    fun createAudioFileSelectViewModel(
        context: Context,
        transientDataProvider: UseCaseRegistry,
        audioConversionModel: AudioConversionModel,
        callaVioModel: CallaVioModel,
        audioPlayBackModel: AudioPlayBackModel,
        audioStereoSeparationModel: AudioStereoSeparationModel,
        fileNameBuilder: FileNameBuilder
    ): AudioFileSelectViewModel {
        // Seven arguments: the context, the registry, four model objects and a FileNameBuilder,
        // forwarded in the order received.
        val factory = AudioFileSelectFactory(
            context, transientDataProvider, audioConversionModel, callaVioModel, audioPlayBackModel,
            audioStereoSeparationModel, fileNameBuilder
        )
        // A new AudioFileSelectViewModel per call. The four model objects passed in are shared by
        // reference, not rebuilt.
        return factory.create(AudioFileSelectViewModel::class.java)
    }

    /**
     * Stores the seven references in the order of the constructor call below.
     */
    private class AudioFileSelectFactory(
        private val context: Context,
        private val transientDataProvider: UseCaseRegistry,
        private val audioConversionModel: AudioConversionModel,
        private val callaVioModel: CallaVioModel,
        private val audioPlayBackModel: AudioPlayBackModel,
        private val audioStereoSeparationModel: AudioStereoSeparationModel,
        private val fileNameBuilder: FileNameBuilder
    ) : ViewModelProvider.Factory {
        /**
         * AudioConversionModel, CallaVioModel, AudioPlayBackModel and AudioStereoSeparationModel
         * occupy slots three to six.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // As elsewhere, the cast is unchecked, and T is always AudioFileSelectViewModel
            // because of the single caller.
            @Suppress("UNCHECKED_CAST")
            return AudioFileSelectViewModel(
                context, transientDataProvider, audioConversionModel, callaVioModel, audioPlayBackModel,
                audioStereoSeparationModel, fileNameBuilder
            ) as T
        }
    }

    /**
     * Takes no Context. An AudioMergeSelectAdapter sits between the event bus and the registry.
     */
    fun createAudioFileMergeSearchViewModel(
        eventBusProvider: ViewEventBus,
        adapter: AudioMergeSelectAdapter,
        transientDataProvider: UseCaseRegistry
    ): AudioFileMergeSearchViewModel {
        // Event bus, adapter and registry go to the factory in that order.
        val factory = AudioFileMergeSearchFactory(eventBusProvider, adapter, transientDataProvider)
        return factory.create(AudioFileMergeSearchViewModel::class.java)
    }

    /**
     * Holds the adapter reference, so the view model works on the same adapter object the caller
     * owns.
     */
    private class AudioFileMergeSearchFactory(
        private val eventBusProvider: ViewEventBus,
        private val adapter: AudioMergeSelectAdapter,
        private val transientDataProvider: UseCaseRegistry
    ) : ViewModelProvider.Factory {
        /**
         * AudioFileMergeSearchViewModel receives event bus, adapter and registry in that order.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return AudioFileMergeSearchViewModel(eventBusProvider, adapter, transientDataProvider) as T
        }
    }

    /**
     * The order here is AppSettings, then RecorderSettings. The translating and interpretation
     * recorders below put RecorderSettings first.
     */
    fun createRecorderViewModel(
        context: Context,
        profileApp: AppSettings,
        profileRecorder: RecorderSettings,
        fileNameBuilder: FileNameBuilder
    ): RecorderViewModel {
        // Four arguments forwarded in declaration order.
        val factory = RecorderFactory(context, profileApp, profileRecorder, fileNameBuilder)
        return factory.create(RecorderViewModel::class.java)
    }

    /**
     * Fields follow the public parameters: context, profileApp, profileRecorder, fileNameBuilder.
     */
    private class RecorderFactory(
        private val context: Context,
        private val profileApp: AppSettings,
        private val profileRecorder: RecorderSettings,
        private val fileNameBuilder: FileNameBuilder
    ) : ViewModelProvider.Factory {
        /**
         * RecorderViewModel gets AppSettings before RecorderSettings.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return RecorderViewModel(context, profileApp, profileRecorder, fileNameBuilder) as T
        }
    }

    /**
     * The ServerClock is named publicBeanManager and the RecorderPromptPrefs is named
     * fontSizeSpSetter. Both are passed through under those names.
     */
    fun createRecorderPromptViewModel(
        context: Context,
        profileApp: AppSettings,
        profileRecorder: RecorderSettings,
        publicBeanManager: ServerClock,
        fontSizeSpSetter: RecorderPromptPrefs,
        fileNameBuilder: FileNameBuilder
    ): RecorderPromptViewModel {
        // Six values in declaration order, with the ServerClock fourth and the prefs fifth.
        val factory = RecorderPromptFactory(
            context, profileApp, profileRecorder, publicBeanManager, fontSizeSpSetter, fileNameBuilder
        )
        return factory.create(RecorderPromptViewModel::class.java)
    }

    /**
     * Six fields, the same order as the RecorderPromptViewModel constructor call.
     */
    private class RecorderPromptFactory(
        private val context: Context,
        private val profileApp: AppSettings,
        private val profileRecorder: RecorderSettings,
        private val publicBeanManager: ServerClock,
        private val fontSizeSpSetter: RecorderPromptPrefs,
        private val fileNameBuilder: FileNameBuilder
    ) : ViewModelProvider.Factory {
        /**
         * The FileNameBuilder is passed last, as in the other recorder factories.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return RecorderPromptViewModel(
                context, profileApp, profileRecorder, publicBeanManager, fontSizeSpSetter, fileNameBuilder
            ) as T
        }
    }

    /**
     * RecorderSettings comes first here, then UserSession, then AppSettings. This differs from
     * createRecorderViewModel, so check the order when copying calls between them.
     */
    fun createRecordAndTranslatingViewModel(
        context: Context,
        profileRecorder: RecorderSettings,
        profileUserInfo: UserSession,
        profileApp: AppSettings,
        fileNameBuilder: FileNameBuilder
    ): RecordAndTranslatingViewModel {
        // The five arguments keep their declared order when stored.
        val factory = RecordAndTranslatingFactory(context, profileRecorder, profileUserInfo, profileApp, fileNameBuilder)
        return factory.create(RecordAndTranslatingViewModel::class.java)
    }

    /**
     * Fields hold RecorderSettings, UserSession and AppSettings in that sequence.
     */
    private class RecordAndTranslatingFactory(
        private val context: Context,
        private val profileRecorder: RecorderSettings,
        private val profileUserInfo: UserSession,
        private val profileApp: AppSettings,
        private val fileNameBuilder: FileNameBuilder
    ) : ViewModelProvider.Factory {
        /**
         * RecordAndTranslatingViewModel receives the settings in the order recorder, user, app.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return RecordAndTranslatingViewModel(
                context, profileRecorder, profileUserInfo, profileApp, fileNameBuilder
            ) as T
        }
    }

    /**
     * Adds a Translator to the recorder settings. Here RecorderSettings again comes before
     * AppSettings, followed by the ServerClock.
     */
    fun createSimInterpretationViewModel(
        context: Context,
        profileRecorder: RecorderSettings,
        profileApp: AppSettings,
        publicBeanManager: ServerClock,
        translator: Translator,
        fileNameBuilder: FileNameBuilder
    ): SimInterpretationViewModel {
        // Six arguments forwarded as declared.
        val factory = SimInterpretationFactory(
            context, profileRecorder, profileApp, publicBeanManager, translator, fileNameBuilder
        )
        return factory.create(SimInterpretationViewModel::class.java)
    }

    /**
     * Six stored references, with the Translator fifth.
     */
    private class SimInterpretationFactory(
        private val context: Context,
        private val profileRecorder: RecorderSettings,
        private val profileApp: AppSettings,
        private val publicBeanManager: ServerClock,
        private val translator: Translator,
        private val fileNameBuilder: FileNameBuilder
    ) : ViewModelProvider.Factory {
        /**
         * SimInterpretationViewModel gets context, recorder settings, app settings, clock,
         * translator and file-name builder.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return SimInterpretationViewModel(
                context, profileRecorder, profileApp, publicBeanManager, translator, fileNameBuilder
            ) as T
        }
    }

    /**
     * Seven dependencies. A RecordConfig and the ServerClock come before the three settings
     * objects.
     */
    fun createVERecorderViewModel(
        context: Context,
        recorderConfig: RecordConfig,
        publicBeanManager: ServerClock,
        profileRecorder: RecorderSettings,
        profileUserInfo: UserSession,
        profileApp: AppSettings,
        fileNameBuilder: FileNameBuilder
    ): VERecorderViewModel {
        // Order is context, RecordConfig, ServerClock, RecorderSettings, UserSession, AppSettings,
        // FileNameBuilder.
        val factory = VERecorderFactory(
            context, recorderConfig, publicBeanManager, profileRecorder, profileUserInfo, profileApp,
            fileNameBuilder
        )
        return factory.create(VERecorderViewModel::class.java)
    }

    /**
     * Fields match the public parameters one for one.
     */
    private class VERecorderFactory(
        private val context: Context,
        private val recorderConfig: RecordConfig,
        private val publicBeanManager: ServerClock,
        private val profileRecorder: RecorderSettings,
        private val profileUserInfo: UserSession,
        private val profileApp: AppSettings,
        private val fileNameBuilder: FileNameBuilder
    ) : ViewModelProvider.Factory {
        /**
         * VERecorderViewModel receives the seven stored values in field order.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return VERecorderViewModel(
                context, recorderConfig, publicBeanManager, profileRecorder, profileUserInfo, profileApp,
                fileNameBuilder
            ) as T
        }
    }

    /**
     * Only a context and a ResourceProvider are needed.
     */
    fun createAudioReviewDialogsViewModel(
        context: Context,
        resourceProvider: ResourceProvider
    ): AudioReviewDialogsViewModel {
        // Both arguments are stored in the factory as they are.
        val factory = AudioReviewDialogsFactory(context, resourceProvider)
        return factory.create(AudioReviewDialogsViewModel::class.java)
    }

    /**
     * Two fields for one AudioReviewDialogsViewModel.
     */
    private class AudioReviewDialogsFactory(
        private val context: Context,
        private val resourceProvider: ResourceProvider
    ) : ViewModelProvider.Factory {
        /**
         * The context comes first and the resource provider second.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return AudioReviewDialogsViewModel(context, resourceProvider) as T
        }
    }

    /**
     * The adapter comes before the event bus here. The search variant above takes the event bus
     * first.
     */
    fun createAudioFileMergeViewModel(
        context: Context,
        resourceProvider: ResourceProvider,
        adapter: AudioMergeSelectAdapter,
        eventBusProvider: ViewEventBus,
        transientDataProvider: UseCaseRegistry
    ): AudioFileMergeViewModel {
        // Five arguments forwarded in declaration order.
        val factory = AudioFileMergeFactory(
            context, resourceProvider, adapter, eventBusProvider, transientDataProvider
        )
        return factory.create(AudioFileMergeViewModel::class.java)
    }

    /**
     * Fields hold context, resource provider, adapter, event bus and registry.
     */
    private class AudioFileMergeFactory(
        private val context: Context,
        private val resourceProvider: ResourceProvider,
        private val adapter: AudioMergeSelectAdapter,
        private val eventBusProvider: ViewEventBus,
        private val transientDataProvider: UseCaseRegistry
    ) : ViewModelProvider.Factory {
        /**
         * AudioFileMergeViewModel receives them in that same order.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return AudioFileMergeViewModel(
                context, resourceProvider, adapter, eventBusProvider, transientDataProvider
            ) as T
        }
    }

    /**
     * Besides the context and the registry, takes a SoLibRepo, which is named dynamicSoRepo.
     */
    fun createToolsFragmentViewModel(
        context: Context,
        transientDataProvider: UseCaseRegistry,
        dynamicSoRepo: SoLibRepo
    ): ToolsFragmentViewModel {
        // The three arguments pass through without change.
        val factory = ToolsFragmentFactory(context, transientDataProvider, dynamicSoRepo)
        return factory.create(ToolsFragmentViewModel::class.java)
    }

    /**
     * Three stored references for one ToolsFragmentViewModel.
     */
    private class ToolsFragmentFactory(
        private val context: Context,
        private val transientDataProvider: UseCaseRegistry,
        private val dynamicSoRepo: SoLibRepo
    ) : ViewModelProvider.Factory {
        /**
         * The SoLibRepo is passed last.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return ToolsFragmentViewModel(context, transientDataProvider, dynamicSoRepo) as T
        }
    }

    /**
     * The progress dialog comes before the cancel dialog here, the reverse of the dialog-taking
     * functions above.
     */
    fun createFileToTextModel(
        context: Context,
        service: FileToTextService,
        pdfEncryptionChecker: EncryptionChecker,
        transientDataProvider: UseCaseRegistry,
        mProgressDialogB: TaskProcessingDialog,
        mCancelDialog: OkCancelDialog
    ): FileToTextModel {
        // Six arguments in declaration order, with the EncryptionChecker second and the registry
        // fourth.
        val factory = FileToTextFactory(
            context, service, pdfEncryptionChecker, transientDataProvider, mProgressDialogB, mCancelDialog
        )
        return factory.create(FileToTextModel::class.java)
    }

    /**
     * Field order keeps mProgressDialogB ahead of mCancelDialog.
     */
    private class FileToTextFactory(
        private val context: Context,
        private val service: FileToTextService,
        private val pdfEncryptionChecker: EncryptionChecker,
        private val transientDataProvider: UseCaseRegistry,
        private val mProgressDialogB: TaskProcessingDialog,
        private val mCancelDialog: OkCancelDialog
    ) : ViewModelProvider.Factory {
        /**
         * FileToTextModel receives the dialogs with the progress dialog first.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return FileToTextModel(
                context, service, pdfEncryptionChecker, transientDataProvider, mProgressDialogB, mCancelDialog
            ) as T
        }
    }

    /**
     * This returns a LocalBgmUploadPresenter. That class must extend ViewModel,
     * or create at the line below would not compile.
     */
    fun createLocalBgmUploadPresenter(
        context: Context,
        mHttpRepository: HttpRepository,
        mCancelDialog: OkCancelDialog,
        mProgressDialog: TaskProcessingDialog
    ): LocalBgmUploadPresenter {
        // The factory class is named RepositoryFactory, yet it only ever produces
        // LocalBgmUploadPresenter.
        val factory = RepositoryFactory(context, mHttpRepository, mCancelDialog, mProgressDialog)
        // A new presenter on each call, sharing the given HttpRepository and dialogs by reference.
        return factory.create(LocalBgmUploadPresenter::class.java)
    }

    /**
     * Four fields: context, HttpRepository, the OkCancelDialog and a TaskProcessingDialog named
     * mProgressDialog.
     */
    private class RepositoryFactory(
        private val context: Context,
        private val mHttpRepository: HttpRepository,
        private val mCancelDialog: OkCancelDialog,
        private val mProgressDialog: TaskProcessingDialog
    ) : ViewModelProvider.Factory {
        /**
         * The HttpRepository comes before both dialogs, with the cancel dialog third and the
         * progress dialog last.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // T is always LocalBgmUploadPresenter, because the single caller passes that class.
            @Suppress("UNCHECKED_CAST")
            return LocalBgmUploadPresenter(context, mHttpRepository, mCancelDialog, mProgressDialog) as T
        }
    }

}
