package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.text.ValueAdjusterView;

/**
 * 效果面板页面的绑定类
 */
public final class EffectPanelBinding {

    /**
     * The layout root. getRoot exposes it, and bind passes this same object again as
     * rootContainer.
     */
    @NonNull
    private final ConstraintLayout rootView;

    // 视图
    @NonNull
    public final EditText inputText;
    @NonNull
    public final Flow tagFlow;
    @NonNull
    public final ValueAdjusterView valueAdjuster;
    @NonNull
    public final ImageView iconBack;
    @NonNull
    public final ImageView iconMenu;
    @NonNull
    public final ImageView iconPlay;
    @NonNull
    public final ImageView iconPause;
    @NonNull
    public final ImageView iconStop;
    @NonNull
    public final ImageView iconSave;
    @NonNull
    public final ImageView iconShare;
    @NonNull
    public final ImageView iconDelete;
    @NonNull
    public final ImageView iconEdit;
    @NonNull
    public final ImageView iconAdd;
    @NonNull
    public final ImageView iconClose;
    @NonNull
    public final ImageView iconHelp;
    @NonNull
    public final NestedScrollView scrollContent;

    @NonNull
    public final TextView labelTitle;
    @NonNull
    public final TextView labelSubtitle;
    @NonNull
    public final TextView labelTime;
    @NonNull
    public final TextView labelSize;
    @NonNull
    public final TextView labelName;
    @NonNull
    public final TextView labelDate;
    @NonNull
    public final TextView labelStatus;
    @NonNull
    public final TextView labelCount;
    @NonNull
    public final TextView labelHint;
    @NonNull
    public final TextView labelValue;
    @NonNull
    public final TextView labelUnit;
    @NonNull
    public final ConstraintLayout layoutEffect;
    @NonNull
    public final ConstraintLayout layoutEnd;
    @NonNull
    public final ConstraintLayout layoutBottom;
    @NonNull
    public final ConstraintLayout layoutMiddle;
    @NonNull
    public final ConstraintLayout layoutOptions;
    @NonNull
    public final ConstraintLayout layoutPanel;
    // 布局
    @NonNull
    public final ConstraintLayout layoutTop;
    /**
     * When built by bind, this is the same ConstraintLayout as rootView, not a separate child.
     */
    @NonNull
    public final ConstraintLayout rootContainer;
    @NonNull
    public final ConstraintLayout layoutSpeed;
    @NonNull
    public final ConstraintLayout layoutStart;
    @NonNull
    public final ConstraintLayout layoutSwitch;
    @NonNull
    public final ConstraintLayout layoutVolume;

    /**
     * Only bind calls this constructor. Arguments are positional and many share a type: thirteen
     * ConstraintLayouts, twelve ImageViews and eleven TextViews. A swapped argument in bind still
     * compiles and quietly binds the wrong view to a field. The parameter order differs from the
     * field order, so keep the call in bind in step with this list, not with the fields.
     */
    private EffectPanelBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layoutTop,
                               @NonNull ConstraintLayout layoutMiddle, @NonNull ConstraintLayout layoutBottom,
                               @NonNull ConstraintLayout layoutStart, @NonNull ConstraintLayout layoutEnd,
                               @NonNull ConstraintLayout layoutPanel, @NonNull ConstraintLayout rootContainer,
                               @NonNull ConstraintLayout layoutOptions, @NonNull ConstraintLayout layoutSpeed,
                               @NonNull ConstraintLayout layoutVolume, @NonNull ConstraintLayout layoutEffect,
                               @NonNull ConstraintLayout layoutSwitch,
                               @NonNull EditText inputText, @NonNull Flow tagFlow,
                               @NonNull ValueAdjusterView valueAdjuster, @NonNull ImageView iconBack,
                               @NonNull ImageView iconMenu, @NonNull ImageView iconPlay,
                               @NonNull ImageView iconPause, @NonNull ImageView iconStop,
                               @NonNull ImageView iconSave, @NonNull ImageView iconShare,
                               @NonNull ImageView iconDelete, @NonNull ImageView iconEdit,
                               @NonNull ImageView iconAdd, @NonNull ImageView iconClose,
                               @NonNull ImageView iconHelp, @NonNull NestedScrollView scrollContent,
                               @NonNull TextView labelTitle, @NonNull TextView labelSubtitle,
                               @NonNull TextView labelTime, @NonNull TextView labelSize,
                               @NonNull TextView labelName, @NonNull TextView labelDate,
                               @NonNull TextView labelStatus, @NonNull TextView labelCount,
                               @NonNull TextView labelHint, @NonNull TextView labelValue,
                               @NonNull TextView labelUnit) {
        this.rootView = rootView;
        this.inputText = inputText;
        this.tagFlow = tagFlow;
        this.valueAdjuster = valueAdjuster;
        this.iconBack = iconBack;
        this.iconMenu = iconMenu;
        this.iconPlay = iconPlay;
        this.iconPause = iconPause;
        this.iconStop = iconStop;
        this.iconSave = iconSave;
        this.iconShare = iconShare;
        this.iconDelete = iconDelete;
        this.iconEdit = iconEdit;
        this.iconAdd = iconAdd;
        this.iconClose = iconClose;
        this.iconHelp = iconHelp;
        this.scrollContent = scrollContent;
        this.labelTitle = labelTitle;
        this.labelSubtitle = labelSubtitle;
        this.labelTime = labelTime;
        this.labelSize = labelSize;
        this.labelName = labelName;
        this.labelDate = labelDate;
        this.labelStatus = labelStatus;
        this.labelCount = labelCount;
        this.labelHint = labelHint;
        this.labelValue = labelValue;
        this.labelUnit = labelUnit;
        this.layoutTop = layoutTop;
        this.layoutMiddle = layoutMiddle;
        this.layoutBottom = layoutBottom;
        this.layoutStart = layoutStart;
        this.layoutEnd = layoutEnd;
        this.layoutPanel = layoutPanel;
        this.rootContainer = rootContainer;
        this.layoutOptions = layoutOptions;
        this.layoutSpeed = layoutSpeed;
        this.layoutVolume = layoutVolume;
        this.layoutEffect = layoutEffect;
        this.layoutSwitch = layoutSwitch;
    }

    /**
     * Returns the view given to bind. After inflate with attachToParent false, it has no parent
     * yet.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no container, so the root gets no layout params from a parent and is left
     * detached.
     */
    @NonNull
    public static app.databinding.EffectPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, because addView is then called on it. With a
     * null parent this throws NullPointerException.
     */
    @NonNull
    public static app.databinding.EffectPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                             boolean attachToParent) {
        // false is always passed so the inflater returns the layout root rather than parent. Here
        // parent only supplies layout params. Attaching is done separately below so that bind
        // still receives the root.
        View root = inflater.inflate(R.layout.effect_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every child and throws if any one is missing, so a partly filled binding is never
     * returned. The root must be a ConstraintLayout or the casts throw ClassCastException.
     */
    @NonNull
    public static app.databinding.EffectPanelBinding bind(@NonNull View rootView) {
        // Set before each lookup so that after a break it names the view that was not found.
        int id;
        // Each failed lookup breaks out of this block to the throw below. Only the return inside
        // the block leaves normally. Lookups run in the order written, so when several ids are
        // missing, the first one in this order is reported.
        missingId:
        {
            id = R.id.layoutTop;
            ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
            if (layoutTop == null) {
                break missingId;
            }

            id = R.id.layoutMiddle;
            ConstraintLayout layoutMiddle = ViewBindings.findChildViewById(rootView, id);
            if (layoutMiddle == null) {
                break missingId;
            }

            id = R.id.layoutBottom;
            ConstraintLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottom == null) {
                break missingId;
            }

            id = R.id.layoutStart;
            ConstraintLayout layoutStart = ViewBindings.findChildViewById(rootView, id);
            if (layoutStart == null) {
                break missingId;
            }

            id = R.id.layoutEnd;
            ConstraintLayout layoutEnd = ViewBindings.findChildViewById(rootView, id);
            if (layoutEnd == null) {
                break missingId;
            }

            id = R.id.layoutPanel;
            ConstraintLayout layoutPanel = ViewBindings.findChildViewById(rootView, id);
            if (layoutPanel == null) {
                break missingId;
            }

            // The root itself serves as rootContainer. findChildViewById searches the root's
            // children, so the root is cast here rather than looked up.
            ConstraintLayout rootContainer = (ConstraintLayout) rootView;

            id = R.id.layoutOptions;
            ConstraintLayout layoutOptions = ViewBindings.findChildViewById(rootView, id);
            if (layoutOptions == null) {
                break missingId;
            }

            id = R.id.layoutSpeed;
            ConstraintLayout layoutSpeed = ViewBindings.findChildViewById(rootView, id);
            if (layoutSpeed == null) {
                break missingId;
            }

            id = R.id.layoutVolume;
            ConstraintLayout layoutVolume = ViewBindings.findChildViewById(rootView, id);
            if (layoutVolume == null) {
                break missingId;
            }

            id = R.id.layoutEffect;
            ConstraintLayout layoutEffect = ViewBindings.findChildViewById(rootView, id);
            if (layoutEffect == null) {
                break missingId;
            }

            id = R.id.layoutSwitch;
            ConstraintLayout layoutSwitch = ViewBindings.findChildViewById(rootView, id);
            if (layoutSwitch == null) {
                break missingId;
            }

            id = R.id.inputText;
            EditText inputText = ViewBindings.findChildViewById(rootView, id);
            if (inputText == null) {
                break missingId;
            }

            id = R.id.tagFlow;
            Flow tagFlow = ViewBindings.findChildViewById(rootView, id);
            if (tagFlow == null) {
                break missingId;
            }

            id = R.id.valueAdjuster;
            ValueAdjusterView valueAdjuster = ViewBindings.findChildViewById(rootView, id);
            if (valueAdjuster == null) {
                break missingId;
            }

            id = R.id.iconBack;
            ImageView iconBack = ViewBindings.findChildViewById(rootView, id);
            if (iconBack == null) {
                break missingId;
            }

            id = R.id.iconMenu;
            ImageView iconMenu = ViewBindings.findChildViewById(rootView, id);
            if (iconMenu == null) {
                break missingId;
            }

            id = R.id.iconPlay;
            ImageView iconPlay = ViewBindings.findChildViewById(rootView, id);
            if (iconPlay == null) {
                break missingId;
            }

            id = R.id.iconPause;
            ImageView iconPause = ViewBindings.findChildViewById(rootView, id);
            if (iconPause == null) {
                break missingId;
            }

            id = R.id.iconStop;
            ImageView iconStop = ViewBindings.findChildViewById(rootView, id);
            if (iconStop == null) {
                break missingId;
            }

            id = R.id.iconSave;
            ImageView iconSave = ViewBindings.findChildViewById(rootView, id);
            if (iconSave == null) {
                break missingId;
            }

            id = R.id.iconShare;
            ImageView iconShare = ViewBindings.findChildViewById(rootView, id);
            if (iconShare == null) {
                break missingId;
            }

            id = R.id.iconDelete;
            ImageView iconDelete = ViewBindings.findChildViewById(rootView, id);
            if (iconDelete == null) {
                break missingId;
            }

            id = R.id.iconEdit;
            ImageView iconEdit = ViewBindings.findChildViewById(rootView, id);
            if (iconEdit == null) {
                break missingId;
            }

            id = R.id.iconAdd;
            ImageView iconAdd = ViewBindings.findChildViewById(rootView, id);
            if (iconAdd == null) {
                break missingId;
            }

            id = R.id.iconClose;
            ImageView iconClose = ViewBindings.findChildViewById(rootView, id);
            if (iconClose == null) {
                break missingId;
            }

            id = R.id.iconHelp;
            ImageView iconHelp = ViewBindings.findChildViewById(rootView, id);
            if (iconHelp == null) {
                break missingId;
            }

            id = R.id.scrollContent;
            NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
            if (scrollContent == null) {
                break missingId;
            }

            id = R.id.labelTitle;
            TextView labelTitle = ViewBindings.findChildViewById(rootView, id);
            if (labelTitle == null) {
                break missingId;
            }

            id = R.id.labelSubtitle;
            TextView labelSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (labelSubtitle == null) {
                break missingId;
            }

            id = R.id.labelTime;
            TextView labelTime = ViewBindings.findChildViewById(rootView, id);
            if (labelTime == null) {
                break missingId;
            }

            id = R.id.labelSize;
            TextView labelSize = ViewBindings.findChildViewById(rootView, id);
            if (labelSize == null) {
                break missingId;
            }

            id = R.id.labelName;
            TextView labelName = ViewBindings.findChildViewById(rootView, id);
            if (labelName == null) {
                break missingId;
            }

            id = R.id.labelDate;
            TextView labelDate = ViewBindings.findChildViewById(rootView, id);
            if (labelDate == null) {
                break missingId;
            }

            id = R.id.labelStatus;
            TextView labelStatus = ViewBindings.findChildViewById(rootView, id);
            if (labelStatus == null) {
                break missingId;
            }

            id = R.id.labelCount;
            TextView labelCount = ViewBindings.findChildViewById(rootView, id);
            if (labelCount == null) {
                break missingId;
            }

            id = R.id.labelHint;
            TextView labelHint = ViewBindings.findChildViewById(rootView, id);
            if (labelHint == null) {
                break missingId;
            }

            id = R.id.labelValue;
            TextView labelValue = ViewBindings.findChildViewById(rootView, id);
            if (labelValue == null) {
                break missingId;
            }

            id = R.id.labelUnit;
            TextView labelUnit = ViewBindings.findChildViewById(rootView, id);
            if (labelUnit == null) {
                break missingId;
            }

            // The root goes in twice, as rootView and as rootContainer.
            return new app.databinding.EffectPanelBinding((ConstraintLayout) rootView, layoutTop, layoutMiddle, layoutBottom, layoutStart, layoutEnd,
                    layoutPanel, rootContainer, layoutOptions, layoutSpeed, layoutVolume, layoutEffect, layoutSwitch, inputText, tagFlow, valueAdjuster, iconBack, iconMenu,
                    iconPlay, iconPause, iconStop, iconSave, iconShare, iconDelete, iconEdit, iconAdd,
                    iconClose, iconHelp, scrollContent, labelTitle, labelSubtitle, labelTime, labelSize, labelName, labelDate,
                    labelStatus, labelCount, labelHint, labelValue, labelUnit);
        }
        // id still holds the value assigned just before the break, which is the missing view's id.
        // getResourceName turns it into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here keeps the @NonNull return contract; null is never returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
