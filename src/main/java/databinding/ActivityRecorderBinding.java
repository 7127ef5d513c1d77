/*
 * Binds the record screen's views and shows the view model's elapsed time in durationText.
 * setViewModel stores the model and marks the binding dirty; executeBindings then registers the
 * model's elapsed-time LiveData in slot 0 and writes its value. A later change to that LiveData
 * reaches onFieldChange, which marks the binding dirty for the next pass.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.record.activity.RecorderViewModel;
import com.solnero.androidrecorder.view.TouchView;
import com.solnero.androidrecorder.view.volume.VoiceLineWaveView;

import ui.binding.TimeTextBindingAdapter;

/**
 * Data binding of the record screen (layout activity_recorder): its views, and the duration text
 * bound to the view model's elapsed time.
 */
public class ActivityRecorderBinding extends ViewDataBinding {
    public final RecorderTitleLayoutBinding titleLayout;
    public final ImageView ivHeadsetPlug;
    public final VoiceLineWaveView voiceWave;
    public final TextView durationText;
    public final TouchView touchView;
    public final ImageView recordButtonIcon;
    public final TextView titleText;

    @Nullable
    private RecorderViewModel viewModel;
    private boolean dirty = true;

    public ActivityRecorderBinding(DataBindingComponent bindingComponent, View root) {
        // One local field slot, used by the elapsed-time LiveData.
        super(bindingComponent, root, 1);
        // The title bar is wrapped in its own RecorderTitleLayoutBinding, bound from the
        // title_layout view.
        titleLayout = RecorderTitleLayoutBinding.bind(root.findViewById(R.id.title_layout));
        ivHeadsetPlug = root.findViewById(R.id.iv_headset_plug);
        voiceWave = root.findViewById(R.id.voice_wave);
        durationText = root.findViewById(R.id.duration_text);
        touchView = root.findViewById(R.id.touch_view);
        recordButtonIcon = root.findViewById(R.id.record_button_icon);
        titleText = root.findViewById(R.id.title_text);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable RecorderViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Nullable
    public RecorderViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Decided by runtime type only, with variableId unread; null is accepted and clears the
        // view model, so the next pass shows a duration of 0.
        if (variable == null || variable instanceof RecorderViewModel) {
            setViewModel((RecorderViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so any other id is reported as not handled and leaves the
        // flag alone.
        if (localFieldId == 0) {
            synchronized (this) {
                dirty = true;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
        // Taken from the view model on each pass; registering null when there is none removes the
        // slot's observer.
        LiveData<Long> elapsed = viewModel != null ? viewModel.getElapsedTime() : null;
        updateLiveDataRegistration(0, elapsed);
        Long value = elapsed != null ? elapsed.getValue() : null;
        // No view model or no value yet both show a duration of 0.
        TimeTextBindingAdapter.setDurationText(durationText, value != null ? value : 0L);
    }
}
