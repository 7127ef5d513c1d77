/*
 * Static helpers that write dependencies straight into AudioReviewFragment's fields, one field per
 * method, with no checks. The fields must stay reachable from this package. Each call overwrites
 * the earlier value, so calling a setter twice keeps the last object, and passing null clears the
 * field.
 */
package inject;

import com.solnero.androidrecorder.module.record.activity.AudioReviewDialogsViewModel;
import com.solnero.androidrecorder.module.record.fragment.AudioReviewFragment;
import com.solnero.androidrecorder.view.progressbar.ProgressDialogB;

import app.share4.ShareManager;
import app.share3.ShareDispatcher;

/**
 * Setter names do not match the field names: setCallback fills audioContentShareModel and
 * setStateListener fills sharePlatformHelper. Renaming a field breaks these direct writes.
 */
public final class AudioReviewFragmentInjector {

    public static void setCallback(AudioReviewFragment fragment, ShareDispatcher shareDispatcher){
        fragment.audioContentShareModel = shareDispatcher;
    }


    /**
     * dialogsViewModel is written under the same name the setter uses.
     */
    public static void setViewModel(AudioReviewFragment fragment, AudioReviewDialogsViewModel dialogsViewModel){
        fragment.dialogsViewModel = dialogsViewModel;
    }

    public static void setStateListener(AudioReviewFragment fragment, ShareManager stateListener){
        fragment.sharePlatformHelper = stateListener;
    }

    /**
     * The dialog is stored as given, and the fragment then refers to the same dialog object.
     */
    public static void setProgressDialog(AudioReviewFragment fragment, ProgressDialogB progressDialogB){
        fragment.progressDialogB = progressDialogB;
    }

}
