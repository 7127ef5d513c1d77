/*
 * Builds dialogs and their helpers by plain construction, with no caching, so each call returns a
 * new instance. Several providers feed others. PdfExporter, ShareTextExporter and PdfTextLoader go
 * into ShareDispatcher. SoundEffectAdapter, AudioPlayer and AudioAssetCopier go into
 * SelectRecordEffectDialog. VipReminderStore, UserSession and ServerClock build
 * VipReminderViewModel, which with LaunchPrefs builds VipRenewalDialog, which in turn is wrapped
 * by VipRenewalDialogHelper. Because this is a class rather than an object, callers need an
 * instance of it before using any provider.
 */
package app.di

import android.content.Context
import app.callavio.AudioAssetCopier
import audio2.AudioPlayer
import app.cloud.CloudRepository
import app.core.UseCaseRegistry
import app.language2.SoundEffectAdapter
import app.config.ServerClock
import app.prefs3.RecorderSettings
import app.prefs3.UserSession
import app.prefs3.VipReminderStore
import app.settings.LaunchPrefs
import app.share2.ShareTextExporter
import app.share3.PdfExporter
import app.share3.ShareDispatcher
import com.solnero.androidrecorder.module.buy.dialog.VipRenewalDialog
import com.solnero.androidrecorder.module.buy.dialog.VipRenewalDialogHelper
import com.solnero.androidrecorder.module.buy.dialog.VipReminderViewModel
import com.solnero.androidrecorder.module.main.dialog.SelectRecordEffectDialog
import com.solnero.androidrecorder.module.record.dialog.SimpleProcessingDialog
import com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog
import com.solnero.androidrecorder.module.record.dialog.TaskProgressDialog
import com.solnero.androidrecorder.network.request.cloud.upload.CloudUploadTaskModel
import com.solnero.androidrecorder.network.request.ocr.pdf.PdfTextLoader
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.androidrecorder.view.progressbar.ProgressDialogB

class DialogModule {

    fun provideAssetFileCopy(
        context: Context
    ): AudioAssetCopier {
        return AudioAssetCopier(context)
    }

    fun provideSharePdfPresenter(
        sharePdfModel: PdfExporter,
        sharer: ShareTextExporter,
        srcFileToTextRequest: PdfTextLoader
    ): ShareDispatcher {
        // The arguments go in the order the ShareDispatcher constructor takes them: exporter, text
        // sharer, then text loader.
        return ShareDispatcher(
            sharePdfModel,
            sharer,
            srcFileToTextRequest
        )
    }

    fun provideCloudUploader(
        context: Context,
        transientDataProvider: UseCaseRegistry,
        cloudRepository: CloudRepository
    ): CloudUploadTaskModel {
        // The upload model gets the Context together with the UseCaseRegistry and the
        // CloudRepository passed in by the caller.
        return CloudUploadTaskModel(
            context,
            transientDataProvider,
            cloudRepository
        )
    }

    /**
     * The dialogs below that take only a Context are bound to the Context they receive, so callers
     * should pass a Context that can show a window.
     */
    fun provideSimpleProcessingDialog(
        context: Context
    ): SimpleProcessingDialog {
        return SimpleProcessingDialog(context)
    }

    fun provideOkCancelDialog(
        context: Context
    ): OkCancelDialog {
        return OkCancelDialog(context)
    }

    fun provideProgressDialog(
        context: Context
    ): ProgressDialogB {
        return ProgressDialogB(context)
    }

    /**
     * Takes no arguments, so every caller gets its own exporter, including the one passed to
     * provideSharePdfPresenter.
     */
    fun provideSharer(): ShareTextExporter {
        return ShareTextExporter()
    }

    fun provideRecordAdapter(
        context: Context
    ): SoundEffectAdapter {
        return SoundEffectAdapter(context)
    }

    fun provideSelectRecordEffectDialog(
        adapter: SoundEffectAdapter,
        player: AudioPlayer,
        assertFileCopy: AudioAssetCopier
    ): SelectRecordEffectDialog {
        // RecorderSettings is created here rather than passed in, so each dialog holds its own
        // settings object.
        return SelectRecordEffectDialog(
            adapter,
            RecorderSettings(),
            player,
            assertFileCopy
        )
    }

    fun provideSrcFileToTextRequest(): PdfTextLoader {
        return PdfTextLoader()
    }

    fun provideTaskProcessingDialog(
        context: Context
    ): TaskProcessingDialog {
        return TaskProcessingDialog(context)
    }

    fun provideTaskProgressDialog(
        context: Context
    ): TaskProgressDialog {
        return TaskProgressDialog(context)
    }

    fun provideVipRenewalDialog(
        vipReminderViewModel: VipReminderViewModel,
        paySPManager: LaunchPrefs
    ): VipRenewalDialog {
        // The dialog reads its state from the reminder view model and keeps the LaunchPrefs
        // alongside it.
        return VipRenewalDialog(
            vipReminderViewModel,
            paySPManager
        )
    }

    fun provideVipRenewalPresenter(
        vipRenewalDialog: VipRenewalDialog
    ): VipRenewalDialogHelper {
        // The helper only wraps the dialog it is given. To share one dialog, pass the same
        // instance from provideVipRenewalDialog.
        return VipRenewalDialogHelper(vipRenewalDialog)
    }

    fun provideVipReminderSp(
        context: Context
    ): VipReminderStore {
        return VipReminderStore(context)
    }

    fun provideVipReminderViewModel(
        profileUserInfo: UserSession,
        publicBeanManager: ServerClock,
        vipReminderSp: VipReminderStore
    ): VipReminderViewModel {
        // The view model combines session data, server time and the reminder store built by
        // provideVipReminderSp.
        return VipReminderViewModel(
            profileUserInfo,
            publicBeanManager,
            vipReminderSp
        )
    }
}
