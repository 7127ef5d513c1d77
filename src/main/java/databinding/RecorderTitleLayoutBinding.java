/*
 * Collects the record screen's title bar children from a view the caller already holds. bind wraps
 * that view, and the constructor looks up its six children by id once. The class does not
 * implement ViewBinding and has no inflate method.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnero.androidrecorder.R;

/** The title bar of the record screen (layout activity_recorder, view title_layout). */
public final class RecorderTitleLayoutBinding {
    public final View root;
    public final View panelLayout;
    public final ImageView closeImage;
    public final EditText titleBarText;
    public final ImageView backButton;
    public final View btnTitleBarRight;
    public final TextView counterText;

    /**
     * Private, so bind is the entry point. The ids are searched only inside root, so root must be
     * the title bar that contains them.
     */
    private RecorderTitleLayoutBinding(View root) {
        this.root = root;
        panelLayout = root.findViewById(R.id.panel_layout);
        closeImage = root.findViewById(R.id.close_image);
        titleBarText = root.findViewById(R.id.title_bar_text);
        backButton = root.findViewById(R.id.back_button);
        btnTitleBarRight = root.findViewById(R.id.btn_title_bar_right);
        counterText = root.findViewById(R.id.counter_text);
    }

    public static RecorderTitleLayoutBinding bind(View root) {
        // Does no inflating or attaching. A second call on the same root performs the lookups
        // again and returns a new object.
        return new RecorderTitleLayoutBinding(root);
    }
}
