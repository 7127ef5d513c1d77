/*
 * Holds the text size screen's views, fetched once from a layout that inflate creates, and inflate
 * is the only way to build an instance. The title bar gets its own nested holder, whose lookups
 * start at the title_bar view. Every lookup is a plain findViewById with no check, so an absent ID
 * leaves its field null instead of throwing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.text.FontSizeView;

/**
 * View binding of the text size screen (layout activity_text_size_set): the title bar, the size
 * slider, the recognition and translation previews and the check marks of the five levels.
 */
public final class ActivityTextSizeSetBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final FontSizeView sizeSlider;

    @NonNull
    public final TextView tvRogPreview;

    @NonNull
    public final TextView tvTranPreview;

    @NonNull
    public final ImageView ivCheck0;

    @NonNull
    public final ImageView ivCheck1;

    @NonNull
    public final ImageView ivCheck2;

    @NonNull
    public final ImageView ivCheck3;

    @NonNull
    public final ImageView ivCheck4;

    /** The included title bar: back button and title. */
    public static final class TitleBar {
        @NonNull
        public final ImageView btnTitleBarBack;

        @NonNull
        public final TextView tvTitle;

        /**
         * Searches only below the given view. If title_bar was not found, root is null and the
         * first lookup throws NullPointerException.
         */
        TitleBar(@NonNull View root) {
            btnTitleBarBack = root.findViewById(R.id.btn_title_bar_back);
            tvTitle = root.findViewById(R.id.tv_title);
        }
    }

    private ActivityTextSizeSetBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.titleBar = new TitleBar(rootView.findViewById(R.id.title_bar));
        this.sizeSlider = rootView.findViewById(R.id.size_slider);
        this.tvRogPreview = rootView.findViewById(R.id.tv_rog_preview);
        this.tvTranPreview = rootView.findViewById(R.id.tv_tran_preview);
        // The five check marks are separate fields rather than an array, so code that marks a
        // level has to choose the field for that index itself.
        this.ivCheck0 = rootView.findViewById(R.id.iv_check0);
        this.ivCheck1 = rootView.findViewById(R.id.iv_check1);
        this.ivCheck2 = rootView.findViewById(R.id.iv_check2);
        this.ivCheck3 = rootView.findViewById(R.id.iv_check3);
        this.ivCheck4 = rootView.findViewById(R.id.iv_check4);
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTextSizeSetBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with a null parent and never attached, so the root appears only once the caller
        // attaches it, for example with setContentView.
        return new ActivityTextSizeSetBinding(inflater.inflate(R.layout.activity_text_size_set, null, false));
    }
}
