/*
 * Static setters that hand prebuilt dependencies to a FileFragment by assigning its fields
 * directly, in the style of Dagger members injection. Each method writes exactly one field and
 * does nothing else, so the methods share no state and can be called in any order; a later call on
 * the same fragment replaces the earlier value. None checks for null, so passing null clears that
 * field, while a null fragment fails with NullPointerException on the assignment. The target
 * fields must stay visible from app.injection for these assignments to compile.
 */
package app.injection;

import com.solnero.androidrecorder.module.main.activity.MainViewModel;
import com.solnero.androidrecorder.module.main.dialog.FileOperateSelectDialog;
import com.solnero.androidrecorder.module.main.dialog.FolderOperateSelectDialog;
import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog;
import com.solnero.androidrecorder.module.main.fragment.FileFragment;
import com.solnero.androidrecorder.network.request.cloud.upload.CloudUploadTaskModel;
// import com.solnero.androidrecorder.view.dialog.AudioRecognizeDialog; // stay-out: (missing)
import com.solnero.androidrecorder.view.dialog.DefaultTipDialog;
import com.solnero.androidrecorder.view.dialog.RenameFolderDialog2;
import com.solnero.androidrecorder.view.dialog.ShareSelectDialog;
import com.solnero.androidrecorder.view.progressbar.ProgressDialogB;

import app.callavio.AudioConversionModel;

import app.core.UseCaseRegistry;

import app.events.ViewEventBus;

import app.language2.FileAdapter;

import app.playback.PlaybackController;

import app.prefs3.UserSession;

import app.share3.MediaSrtTranscriber;
import app.share3.ShareDispatcher;

import app.share4.AudioShareViewModel;

/**
 * Each method is matched to its field by its parameter type and its assignment, not by its name;
 * for instance setFileAdapter fills audioContentShareModel with a ShareDispatcher.
 */
public final class FileFragmentInjectors {
    public static void setFileAdapter(final FileFragment fileFragment,
    final ShareDispatcher instance) {
    fileFragment.audioContentShareModel = instance;
    }

    public static void setFileLoader(final FileFragment fileFragment,
    final AudioConversionModel instance) {
    fileFragment.audioConversionModel = instance;
    }

    public static void setTaskHandler(final FileFragment fileFragment,
            final PlaybackController instance) {
        fileFragment.audioPlayHelper = instance;
    }

    public static void setUploader(final FileFragment fileFragment,
    final AudioShareViewModel instance) {
    fileFragment.audioShareModel = instance;
    }

    public static void setFileCallback(final FileFragment fileFragment,
    final MediaSrtTranscriber instance) {
    fileFragment.audioToSrtRequest = instance;
    }

    public static void setAudioDialog(final FileFragment fileFragment,
    final RenameFolderDialog2 instance) {
    fileFragment.addFolderDialog = instance;
    }

    // public static void setRecognizeDialog(final FileFragment fileFragment,
    // final AudioRecognizeDialog instance) {
    // fileFragment.audioRecognizeDialog = instance;
    // } // stay-out: (AudioRecognizeDialog missing)

    public static void setUploadRequest(final FileFragment fileFragment,
            final CloudUploadTaskModel instance) {
        fileFragment.cloudUploadTaskModel = instance;
    }

    public static void setPresenter(final FileFragment fileFragment,
            final FileAdapter instance) {
        fileFragment.fileAdapter = instance;
    }

    public static void setFileOperateDialog(final FileFragment fileFragment,
            final FileOperateSelectDialog instance) {
        fileFragment.fileOperateSelectDialog = instance;
    }

    public static void setFolderOperateDialog(final FileFragment fileFragment,
            final FolderOperateSelectDialog instance) {
        fileFragment.folderOperateSelectDialog = instance;
    }

    public static void setShareDialog(final FileFragment fileFragment,
            final ShareSelectDialog instance) {
        fileFragment.shareSelectDialog = instance;
    }

    /**
     * Two setters take a DefaultTipDialog: this one fills shareSizeTipsDialog and setOnlineDialog
     * fills tipDialog, so the type alone does not decide the field, and swapping the two calls
     * would swap the dialogs.
     */
    public static void setDialogHolder(final FileFragment fileFragment,
            final DefaultTipDialog instance) {
        fileFragment.shareSizeTipsDialog = instance;
    }

    public static void setSortStyleDialog(final FileFragment fileFragment,
            final SortStyleSelectDialog instance) {
        fileFragment.sortStyleSelectDialog = instance;
    }

    /**
     * The instance passed is stored as is; ToolsFragmentInjectors.setMainViewModel gives a
     * MainViewModel to ToolsFragment too, so whether both fragments share one depends on what the
     * caller passes.
     */
    public static void setMainViewModel(final FileFragment fileFragment,
    final MainViewModel instance) {
    fileFragment.mainViewModel = instance;
    }

    /**
     * UserSession goes into profileUserInfo, the same field name
     * ToolsFragmentInjectors.setSettings fills on ToolsFragment.
     */
    public static void setSettings(final FileFragment fileFragment, final UserSession instance) {
        fileFragment.profileUserInfo = instance;
    }

    public static void setProgressDialog(final FileFragment fileFragment,
            final ProgressDialogB instance) {
        fileFragment.progressDialogB = instance;
    }

    public static void setOnlineDialog(final FileFragment fileFragment,
            final DefaultTipDialog instance) {
        fileFragment.tipDialog = instance;
    }

    public static void setHelperService(final FileFragment fileFragment,
            final UseCaseRegistry instance) {
        // The same UseCaseRegistry type is stored in a field named transientDataProvider on
        // MainFragment, ToolsFragment and UserFragment as well, each through its own setter in
        // this package.
        fileFragment.transientDataProvider = instance;
    }

    public static void setConfig(final FileFragment fileFragment, final ViewEventBus instance) {
        // viewEventBusProvider is also the field UserFragmentInjectors.setConfig fills on
        // UserFragment.
        fileFragment.viewEventBusProvider = instance;
    }
}
