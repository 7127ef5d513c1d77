package app.ui.injector;

import com.solnero.androidrecorder.module.file.fragment.ImportAudioVpFragment;
import com.solnero.androidrecorder.view.dialog.DefaultTipDialog;

/**
 * Writes the dialog straight into the fragment's public field; a null dialog is stored as given.
 */
public final class ImportAudioVpFieldSetter {

    /**
     * Sets dialog.
     *
     * @param instance  the ImportAudioVpFragment instance
     * @param dialog the default tip dialog
     */
    public static void setDialog(ImportAudioVpFragment instance, DefaultTipDialog dialog) {
        instance.mDefaultTipDialog = dialog;
    }
}
