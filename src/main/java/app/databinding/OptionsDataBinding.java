/*
 * Data-binding class for a settings layout whose view fields live in SetActivityBinding. The
 * public constructor has ViewDataBinding.mapBindings walk the inflated tree into a 29-slot array,
 * with the root in slot 0 and the IDs in VIEWS_WITH_IDS in slots 1 to 28. The private constructor
 * then casts each slot into the superclass. setVariable stores nothing and executeBindings sets no
 * views, so a binding pass only clears mDirtyFlags: invalidateAll sets it, requestRebind schedules
 * executeBindings, and hasPendingBindings reports it in between.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.R;

public class OptionsDataBinding extends SetActivityBinding {

    /**
     * No included layouts are registered; the header at slot 1 is instead wrapped by hand in the
     * private constructor.
     */
    private static final @Nullable ViewDataBinding.IncludedLayouts INCLUDES = null;

    // Child view IDs mapped to their slot in the bindings array
    private static final @Nullable SparseIntArray VIEWS_WITH_IDS;
    static {
        // Slots must stay below the 29 passed to mapBindings and match the indices cast in the
        // private constructor; changing one side alone puts the wrong view in a field.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.content, 1);
        VIEWS_WITH_IDS.put(R.id.alarm_beep_container, 2);
        VIEWS_WITH_IDS.put(R.id.bgm_container, 3);
        VIEWS_WITH_IDS.put(R.id.bgm_self_container, 4);
        VIEWS_WITH_IDS.put(R.id.bgsound_eq_container, 5);
        VIEWS_WITH_IDS.put(R.id.bgs_plus_container, 6);
        VIEWS_WITH_IDS.put(R.id.box_ambientsound, 7);
        VIEWS_WITH_IDS.put(R.id.box_beep, 8);
        VIEWS_WITH_IDS.put(R.id.box_monitoring, 9);
        VIEWS_WITH_IDS.put(R.id.bpc_eq_container, 10);
        VIEWS_WITH_IDS.put(R.id.bpc_plus_container, 11);
        VIEWS_WITH_IDS.put(R.id.bpm_container, 12);
        VIEWS_WITH_IDS.put(R.id.bpm_eq_container, 13);
        VIEWS_WITH_IDS.put(R.id.bpp_container, 14);
        VIEWS_WITH_IDS.put(R.id.bpp_eq_container, 15);
        VIEWS_WITH_IDS.put(R.id.box_forbidden_container, 16);
        VIEWS_WITH_IDS.put(R.id.box_mode, 17);
        VIEWS_WITH_IDS.put(R.id.eq_container, 18);
        VIEWS_WITH_IDS.put(R.id.eq_container2, 19);
        VIEWS_WITH_IDS.put(R.id.eq_container3, 20);
        VIEWS_WITH_IDS.put(R.id.freq_container, 21);
        VIEWS_WITH_IDS.put(R.id.header, 22);
        VIEWS_WITH_IDS.put(R.id.line, 23);
        VIEWS_WITH_IDS.put(R.id.loading_progress_container, 24);
        VIEWS_WITH_IDS.put(R.id.parent_header, 25);
        VIEWS_WITH_IDS.put(R.id.parent_holo_settings, 26);
        VIEWS_WITH_IDS.put(R.id.parent_pop, 27);
        VIEWS_WITH_IDS.put(R.id.save, 28);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public OptionsDataBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, INCLUDES, VIEWS_WITH_IDS));
    }
    private OptionsDataBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed fields, which is why onFieldChange never reacts. A view
        // of another class throws ClassCastException on its cast. An ID absent from the layout
        // leaves its slot null, so that field is null, as the header is when slot 1 is empty.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.CheckBox) bindings[12]
            , (android.widget.CheckBox) bindings[15]
            , (android.widget.CheckBox) bindings[24]
            , (android.widget.Button) bindings[28]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , bindings[1] != null ? IncludedHeaderBinding.bind((View) bindings[1]) : null
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[17]
            );
        // Slot 0 is the root; its layout tag is cleared once mapping is done.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers this binding on root so it can be looked up from the view later.
        setRootTag(root);
        // mDirtyFlags started with all bits set from its initializer; this replaces it with 1 and
        // schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Flag access is locked so a change on one thread is seen by hasPendingBindings and
        // executeBindings on another.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to set, so a pass only clears the flags, after which hasPendingBindings
        // returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
