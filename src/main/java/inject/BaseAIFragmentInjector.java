/*
 * Static helpers that assign dependencies directly to a BaseAIFragment's fields. setDialog fills
 * dialogHelper and setCallback fills audioContentShareModel, and each call overwrites the earlier
 * value.
 */
package inject;

import com.solnero.androidrecorder.module.record.fragment.BaseAIFragment;
import com.solnero.androidrecorder.view.dialog.DefaultTipDialog;

import app.share3.ShareDispatcher;

public final class BaseAIFragmentInjector {

    public static void setDialog(BaseAIFragment fragment, DefaultTipDialog defaultTipDialog){
        fragment.dialogHelper = defaultTipDialog;
    }

    public static void setCallback(BaseAIFragment fragment, ShareDispatcher shareDispatcher){
        fragment.audioContentShareModel = shareDispatcher;
    }


}
