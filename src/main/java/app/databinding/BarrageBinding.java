/*
 * Wraps an inflated layout whose root is a ConstraintLayout and exposes its LooperBarrageView
 * child. Both inflate overloads end in bind, which stops with an exception when that child is
 * absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.danmaku.LooperBarrageView;

public final class BarrageBinding {
    private final ConstraintLayout rootView;

    public final LooperBarrageView barrageView;

    private BarrageBinding(@NonNull ConstraintLayout rootView, LooperBarrageView barrageView) {
        this.rootView = rootView;
        this.barrageView = barrageView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BarrageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BarrageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The literal is the layout resource id. The parent is passed only so the inflater can
        // build layout params, and attaching is done in the next step, so attachToParent true with
        // a null parent throws a NullPointerException.
        final View root = inflater.inflate(2131558646, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BarrageBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            id = R.id.barrage_view;
            LooperBarrageView barrageView = ViewBindings.findChildViewById(rootView, id);
            if (barrageView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the given root is not a ConstraintLayout.
            return new BarrageBinding((ConstraintLayout) rootView, barrageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
