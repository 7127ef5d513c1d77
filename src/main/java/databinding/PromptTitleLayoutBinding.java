/*
 * Holds the views of a title bar that the caller has already inflated and passes to bind. The
 * constructor looks the six children up once by id. The class does not implement ViewBinding, and
 * it neither inflates nor attaches anything itself.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnero.androidrecorder.R;

/** The title bar of the teleprompter screen (layout activity_recorder_prompt, view title_layout). */
public final class PromptTitleLayoutBinding {
    public final View root;
    public final ImageView closeImage;
    public final EditText titleBarText;
    public final View btnTitleBarEdit;
    public final View btnTitleBarBack;
    public final View btnTitleBarRight;
    public final TextView counterText;

    /**
     * The root can be any View. The lookups run against whatever subtree the caller passes, so it
     * must be the title bar, not the whole screen, if ids repeat elsewhere.
     */
    private PromptTitleLayoutBinding(View root) {
        this.root = root;
        closeImage = root.findViewById(R.id.close_image);
        titleBarText = root.findViewById(R.id.title_bar_text);
        btnTitleBarEdit = root.findViewById(R.id.btn_title_bar_edit);
        btnTitleBarBack = root.findViewById(R.id.btn_title_bar_back);
        btnTitleBarRight = root.findViewById(R.id.btn_title_bar_right);
        counterText = root.findViewById(R.id.counter_text);
    }

    public static PromptTitleLayoutBinding bind(View root) {
        // Wraps root without inflating it. Each call performs the lookups again on that root.
        return new PromptTitleLayoutBinding(root);
    }
}
