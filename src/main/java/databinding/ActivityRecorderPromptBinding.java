/*
 * Binds the teleprompter screen's views and keeps labelCount equal to the view model's count.
 * setViewModel stores the model and marks the binding dirty; executeBindings then registers the
 * count LiveData in slot 0 and writes its value as text. When that LiveData changes, onFieldChange
 * marks the binding dirty so another pass runs, and hasPendingBindings reports the same flag.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.record.activity.recorderPrompt.RecorderPromptViewModel;
import com.solnero.androidrecorder.view.TouchView;
import com.solnero.androidrecorder.view.volume.VoiceLineWaveView;

/**
 * Data binding of the teleprompter screen (layout activity_recorder_prompt): its views, and the
 * character count bound to the view model's count.
 */
public class ActivityRecorderPromptBinding extends ViewDataBinding {
    public final PromptTitleLayoutBinding titleLayout;
    public final ScrollView scrollView;
    public final EditText editText;
    public final ImageView ivHeadsetPlug;
    public final VoiceLineWaveView voiceWave;
    public final TouchView touchView;
    public final LottieAnimationView lottieAnimation;
    public final View layoutEdit;
    public final View layoutLeft;
    public final View layoutBottom;
    public final View layoutRight;
    public final ImageView iconStart;
    public final TextView labelCount;
    public final TextView labelHeader;
    public final TextView labelHint;
    public final TextView labelTitle;

    @Nullable
    private RecorderPromptViewModel viewModel;
    private boolean dirty = true;

    public ActivityRecorderPromptBinding(DataBindingComponent bindingComponent, View root) {
        // One local field slot, for the count LiveData registered in executeBindings.
        super(bindingComponent, root, 1);
        // The title bar gets its own PromptTitleLayoutBinding, bound from the title_layout view.
        titleLayout = PromptTitleLayoutBinding.bind(root.findViewById(R.id.title_layout));
        scrollView = root.findViewById(R.id.scroll_view);
        editText = root.findViewById(R.id.edit_text);
        ivHeadsetPlug = root.findViewById(R.id.iv_headset_plug);
        voiceWave = root.findViewById(R.id.voice_wave);
        touchView = root.findViewById(R.id.touch_view);
        lottieAnimation = root.findViewById(R.id.lottie_animation);
        layoutEdit = root.findViewById(R.id.layout_edit);
        layoutLeft = root.findViewById(R.id.layout_left);
        layoutBottom = root.findViewById(R.id.layout_bottom);
        layoutRight = root.findViewById(R.id.layout_right);
        iconStart = root.findViewById(R.id.icon_start);
        labelCount = root.findViewById(R.id.label_count);
        labelHeader = root.findViewById(R.id.label_header);
        labelHint = root.findViewById(R.id.label_hint);
        labelTitle = root.findViewById(R.id.label_title);
        // The root's layout tag is cleared and this binding is stored on the root instead, so the
        // data binding library can map the view back to this binding.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable RecorderPromptViewModel viewModel) {
        this.viewModel = viewModel;
        // Marks every view for rebinding; the values are written on the next executeBindings, not
        // here.
        invalidateAll();
    }

    @Nullable
    public RecorderPromptViewModel getViewModel() {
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
        // Only the runtime type is checked and variableId is ignored; null passes and unbinds the
        // view model, after which the count shows 0.
        if (variable == null || variable instanceof RecorderPromptViewModel) {
            setViewModel((RecorderPromptViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered source; any other id returns false.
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
        // Cleared first so a count change during this pass marks the binding dirty again rather
        // than being missed.
        synchronized (this) {
            dirty = false;
        }
        LiveData<Integer> count = viewModel != null ? viewModel.getCountLiveData() : null;
        // With no view model, null is registered and any earlier count observer is removed.
        updateLiveDataRegistration(0, count);
        Integer value = count != null ? count.getValue() : null;
        // An absent model or an unset value both show "0"; otherwise the integer is shown as plain
        // decimal text, e.g. 42 gives "42".
        labelCount.setText(String.valueOf(value != null ? value : 0));
    }
}
