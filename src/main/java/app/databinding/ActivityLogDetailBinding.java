/*
 * Holds the export button and log text of the log detail layout. inflate creates the layout with
 * no parent and looks both views up by id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solnero.androidrecorder.R;

/** View binding for activity_log_detail: the export button and the log's text. */
public final class ActivityLogDetailBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button exportButton;

    @NonNull
    public final TextView logContentView;

    private ActivityLogDetailBinding(@NonNull LinearLayout rootView, @NonNull Button exportButton, @NonNull TextView logContentView) {
        this.rootView = rootView;
        this.exportButton = exportButton;
        this.logContentView = logContentView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLogDetailBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_log_detail, null, false);
        // Both views come straight from findViewById on the fresh root, which must be a
        // LinearLayout for the cast.
        return new ActivityLogDetailBinding((LinearLayout) root, root.findViewById(R.id.exportButton), root.findViewById(R.id.logContentView));
    }
}
