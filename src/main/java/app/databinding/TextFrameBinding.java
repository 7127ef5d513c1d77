package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of BaseFooterBinding (written: no file held it): a frame root holding one text view,
 * textSubject. No variables.
 */
public abstract class TextFrameBinding extends ViewDataBinding {
    @NonNull
    public final TextView textSubject;
    @NonNull
    public final FrameLayout contentFrame;

    protected TextFrameBinding(Object bindingComponent, View root, int localFieldCount,
            TextView textSubject, FrameLayout contentFrame) {
        super(bindingComponent, root, localFieldCount);
        this.textSubject = textSubject;
        this.contentFrame = contentFrame;
    }
}
