/*
 * Inflates dialog_edit_gender and holds its three text choices, which are looked up by id in the
 * constructor. The class offers only the no-parent inflate, so the root is always detached and can
 * be given to a dialog as its content.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solnero.androidrecorder.R;

/** View binding of dialog_edit_gender (EditGenderDialog): man, woman, cancel. */
public final class GenderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView manText;
    @NonNull
    public final TextView womanText;
    @NonNull
    public final TextView cancelText;

    /**
     * Private, so inflate is the only way to build this binding. The root must already be a
     * LinearLayout holding the three gender ids.
     */
    private GenderBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.manText = rootView.findViewById(R.id.gender_man_text);
        this.womanText = rootView.findViewById(R.id.gender_woman_text);
        this.cancelText = rootView.findViewById(R.id.gender_cancel_text);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GenderBinding inflate(@NonNull LayoutInflater inflater) {
        // The cast requires the layout's root to be a LinearLayout, otherwise it throws
        // ClassCastException.
        return new GenderBinding((LinearLayout) inflater.inflate(R.layout.dialog_edit_gender, null, false));
    }
}
