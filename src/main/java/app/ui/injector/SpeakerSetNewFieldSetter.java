/*
 * Assigns a DefaultTipDialog straight into a SpeakerSetNewFragment's mDefaultTipDialog field,
 * replacing any dialog it held before.
 */
package app.ui.injector;

import com.solnero.androidrecorder.module.file.fragment.SpeakerSetNewFragment;
import com.solnero.androidrecorder.view.dialog.DefaultTipDialog;

public final class SpeakerSetNewFieldSetter {

    /**
     * Sets dialog.
     *
     * @param instance     the instance
     */
    public static void setDialog(SpeakerSetNewFragment instance, DefaultTipDialog dialog) {
        instance.mDefaultTipDialog = dialog;
    }
}
