package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.data.items.SoundEffectItem;

/**
 * Data binding of one sound-effect row (variable {@code effect}); the layout's binding class
 * ({@link ItemSelectRecordEffectBinding}) applies the effect's name, selection and playing state.
 */
public abstract class SoundEffectBinding extends ViewDataBinding {

    @NonNull
    public final TextView effectView;

    @Bindable
    protected SoundEffectItem mEffect;

    protected SoundEffectBinding(Object bindingComponent, View root, int localFieldCount, TextView effectView) {
        super(bindingComponent, root, localFieldCount);
        this.effectView = effectView;
    }

    public abstract void setEffect(@Nullable SoundEffectItem effect);

    @Nullable
    public SoundEffectItem getEffect() {
        return mEffect;
    }
}
