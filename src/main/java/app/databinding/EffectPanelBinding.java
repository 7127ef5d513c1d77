/*
 * Holds typed references to every view with an ID in the view_record_and_translating_fs layout, so
 * callers can use them without their own lookups. Callers can call inflate, which hands the new
 * root to bind, or they can pass an already inflated root straight to bind. bind looks up each
 * required ID under the root in a fixed order. It stops at the first one not found and throws a
 * NullPointerException naming that ID's resource. Only when all are present does it call the
 * private constructor, so every final field is set once and never null.
 */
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
     * The bound layout root, returned by getRoot. It is the same object as rootContainer, because
     * bind casts the root itself for both.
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
    public final ImageView ivPermissionTip;
    @NonNull
    public final ImageView iconSave;
    @NonNull
    public final ImageView iv1MinVip;
    @NonNull
    public final ImageView ivLineReduce;
    @NonNull
    public final ImageView iconEdit;
    @NonNull
    public final ImageView ivLineAdd;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView iconHelp;
    @NonNull
    public final NestedScrollView nsvSubResult;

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
    public final TextView tvFuncStatusTip;
    @NonNull
    public final TextView labelCount;
    @NonNull
    public final TextView labelHint;
    @NonNull
    public final TextView labelValue;
    @NonNull
    public final TextView labelUnit;
    @NonNull
    public final ConstraintLayout clLanguage;
    @NonNull
    public final ConstraintLayout clSave;
    @NonNull
    public final ConstraintLayout clBottom;
    @NonNull
    public final ConstraintLayout clContent;
    @NonNull
    public final ConstraintLayout clSettingDetail;
    @NonNull
    public final ConstraintLayout clSettingPanel;
    // 布局
    @NonNull
    public final ConstraintLayout clHeader;
    /**
     * Not looked up by ID: bind fills it with the root view cast to ConstraintLayout, so it and
     * getRoot() are the same instance.
     */
    @NonNull
    public final ConstraintLayout rootContainer;
    @NonNull
    public final ConstraintLayout clMark;
    @NonNull
    public final ConstraintLayout clStartPauseContinue;
    @NonNull
    public final ConstraintLayout clSettings;
    @NonNull
    public final ConstraintLayout clFuncTip;
    @NonNull
    public final ConstraintLayout clActionBtn;
    @NonNull
    public final ConstraintLayout clAudioSource;

    /**
     * Private, so instances come only from bind, which has already checked every view for null.
     * The parameters are positional and many share a type, such as the fifteen ConstraintLayout
     * ones. Swapping two same-typed arguments in bind compiles but wires the wrong view into a
     * field.
     */
    private EffectPanelBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clHeader,
                               @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clBottom,
                               @NonNull ConstraintLayout clStartPauseContinue, @NonNull ConstraintLayout clSave,
                               @NonNull ConstraintLayout clSettingPanel, @NonNull ConstraintLayout rootContainer,
                               @NonNull ConstraintLayout clSettingDetail, @NonNull ConstraintLayout clMark,
                               @NonNull ConstraintLayout clAudioSource, @NonNull ConstraintLayout clLanguage,
                               @NonNull ConstraintLayout clSettings,
                               @NonNull ConstraintLayout clFuncTip, @NonNull ConstraintLayout clActionBtn,
                               @NonNull EditText inputText, @NonNull Flow tagFlow,
                               @NonNull ValueAdjusterView valueAdjuster, @NonNull ImageView iconBack,
                               @NonNull ImageView iconMenu, @NonNull ImageView iconPlay,
                               @NonNull ImageView iconPause, @NonNull ImageView ivPermissionTip,
                               @NonNull ImageView iconSave, @NonNull ImageView iv1MinVip,
                               @NonNull ImageView ivLineReduce, @NonNull ImageView iconEdit,
                               @NonNull ImageView ivLineAdd, @NonNull ImageView ivClose,
                               @NonNull ImageView iconHelp, @NonNull NestedScrollView nsvSubResult,
                               @NonNull TextView labelTitle, @NonNull TextView labelSubtitle,
                               @NonNull TextView labelTime, @NonNull TextView labelSize,
                               @NonNull TextView labelName, @NonNull TextView labelDate,
                               @NonNull TextView tvFuncStatusTip, @NonNull TextView labelCount,
                               @NonNull TextView labelHint, @NonNull TextView labelValue,
                               @NonNull TextView labelUnit) {
        // Assignment order differs from parameter order without effect, since each field is
        // matched by name; only the argument order in bind must match the parameter list.
        this.rootView = rootView;
        this.inputText = inputText;
        this.tagFlow = tagFlow;
        this.valueAdjuster = valueAdjuster;
        this.iconBack = iconBack;
        this.iconMenu = iconMenu;
        this.iconPlay = iconPlay;
        this.iconPause = iconPause;
        this.ivPermissionTip = ivPermissionTip;
        this.iconSave = iconSave;
        this.iv1MinVip = iv1MinVip;
        this.ivLineReduce = ivLineReduce;
        this.iconEdit = iconEdit;
        this.ivLineAdd = ivLineAdd;
        this.ivClose = ivClose;
        this.iconHelp = iconHelp;
        this.nsvSubResult = nsvSubResult;
        this.labelTitle = labelTitle;
        this.labelSubtitle = labelSubtitle;
        this.labelTime = labelTime;
        this.labelSize = labelSize;
        this.labelName = labelName;
        this.labelDate = labelDate;
        this.tvFuncStatusTip = tvFuncStatusTip;
        this.labelCount = labelCount;
        this.labelHint = labelHint;
        this.labelValue = labelValue;
        this.labelUnit = labelUnit;
        this.clHeader = clHeader;
        this.clContent = clContent;
        this.clBottom = clBottom;
        this.clStartPauseContinue = clStartPauseContinue;
        this.clSave = clSave;
        this.clSettingPanel = clSettingPanel;
        this.rootContainer = rootContainer;
        this.clSettingDetail = clSettingDetail;
        this.clMark = clMark;
        this.clAudioSource = clAudioSource;
        this.clLanguage = clLanguage;
        this.clSettings = clSettings;
        this.clFuncTip = clFuncTip;
        this.clActionBtn = clActionBtn;
    }

    /**
     * Returns the root this instance was bound to. When inflate ran with attachToParent false, the
     * caller must add it to a hierarchy itself.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): the root is left detached and gets no layout
     * parameters from a container.
     */
    @NonNull
    public static app.databinding.EffectPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static app.databinding.EffectPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                             boolean attachToParent) {
        // The parent goes to the inflater with attachToRoot false, so the root's layout_
        // attributes become LayoutParams of the parent's type, while attaching is left to the
        // explicit addView below. With attachToParent true the parent must be non-null, or addView
        // fails with a NullPointerException.
        View root = inflater.inflate(R.layout.view_record_and_translating_fs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attaching, so if an ID is missing the root has already been added to
        // parent when the exception is thrown.
        return bind(root);
    }

    /**
     * Accepts any View, but the root must be a ConstraintLayout. Otherwise the cast for
     * rootContainer throws ClassCastException once the six lookups before it have succeeded.
     */
    @NonNull
    public static app.databinding.EffectPanelBinding bind(@NonNull View rootView) {
        // Always holds the ID of the most recent lookup, so when the labelled block is left by
        // break it names exactly the view that was not found.
        int id;
        // Each lookup that returns null leaves this block with break missingId and skips the
        // return, landing on the error path below; the block itself always ends in return.
        missingId:
        {
            // Lookups run in this order, which decides which ID is reported when several are
            // missing: with both clHeader and labelUnit absent, only clHeader is named.
            id = R.id.clHeader;
            ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
            if (clHeader == null) {
                break missingId;
            }

            id = R.id.clContent;
            ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
            if (clContent == null) {
                break missingId;
            }

            id = R.id.clBottom;
            ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
            if (clBottom == null) {
                break missingId;
            }

            id = R.id.clStartPauseContinue;
            ConstraintLayout clStartPauseContinue = ViewBindings.findChildViewById(rootView, id);
            if (clStartPauseContinue == null) {
                break missingId;
            }

            id = R.id.clSave;
            ConstraintLayout clSave = ViewBindings.findChildViewById(rootView, id);
            if (clSave == null) {
                break missingId;
            }

            id = R.id.clSettingPanel;
            ConstraintLayout clSettingPanel = ViewBindings.findChildViewById(rootView, id);
            if (clSettingPanel == null) {
                break missingId;
            }

            // The root is not searched for by ID but cast and reused, so this step cannot fail on
            // a missing view, only on a root of another type.
            ConstraintLayout rootContainer = (ConstraintLayout) rootView;

            id = R.id.clSettingDetail;
            ConstraintLayout clSettingDetail = ViewBindings.findChildViewById(rootView, id);
            if (clSettingDetail == null) {
                break missingId;
            }

            id = R.id.clMark;
            ConstraintLayout clMark = ViewBindings.findChildViewById(rootView, id);
            if (clMark == null) {
                break missingId;
            }

            id = R.id.clAudioSource;
            ConstraintLayout clAudioSource = ViewBindings.findChildViewById(rootView, id);
            if (clAudioSource == null) {
                break missingId;
            }

            id = R.id.clLanguage;
            ConstraintLayout clLanguage = ViewBindings.findChildViewById(rootView, id);
            if (clLanguage == null) {
                break missingId;
            }

            id = R.id.clSettings;
            ConstraintLayout clSettings = ViewBindings.findChildViewById(rootView, id);
            if (clSettings == null) {
                break missingId;
            }

            id = R.id.clFuncTip;
            ConstraintLayout clFuncTip = ViewBindings.findChildViewById(rootView, id);
            if (clFuncTip == null) {
                break missingId;
            }

            id = R.id.clActionBtn;
            ConstraintLayout clActionBtn = ViewBindings.findChildViewById(rootView, id);
            if (clActionBtn == null) {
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

            id = R.id.ivPermissionTip;
            ImageView ivPermissionTip = ViewBindings.findChildViewById(rootView, id);
            if (ivPermissionTip == null) {
                break missingId;
            }

            id = R.id.iconSave;
            ImageView iconSave = ViewBindings.findChildViewById(rootView, id);
            if (iconSave == null) {
                break missingId;
            }

            id = R.id.iv1MinVip;
            ImageView iv1MinVip = ViewBindings.findChildViewById(rootView, id);
            if (iv1MinVip == null) {
                break missingId;
            }

            id = R.id.ivLineReduce;
            ImageView ivLineReduce = ViewBindings.findChildViewById(rootView, id);
            if (ivLineReduce == null) {
                break missingId;
            }

            id = R.id.iconEdit;
            ImageView iconEdit = ViewBindings.findChildViewById(rootView, id);
            if (iconEdit == null) {
                break missingId;
            }

            id = R.id.ivLineAdd;
            ImageView ivLineAdd = ViewBindings.findChildViewById(rootView, id);
            if (ivLineAdd == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iconHelp;
            ImageView iconHelp = ViewBindings.findChildViewById(rootView, id);
            if (iconHelp == null) {
                break missingId;
            }

            id = R.id.nsvSubResult;
            NestedScrollView nsvSubResult = ViewBindings.findChildViewById(rootView, id);
            if (nsvSubResult == null) {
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

            id = R.id.tvFuncStatusTip;
            TextView tvFuncStatusTip = ViewBindings.findChildViewById(rootView, id);
            if (tvFuncStatusTip == null) {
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

            // Arguments must follow the constructor's parameter order. For example, rootContainer
            // is the eighth argument, right after clSettingPanel, exactly as the constructor
            // declares it.
            return new app.databinding.EffectPanelBinding((ConstraintLayout) rootView, clHeader, clContent, clBottom, clStartPauseContinue, clSave,
                    clSettingPanel, rootContainer, clSettingDetail, clMark, clAudioSource, clLanguage, clSettings, clFuncTip, clActionBtn, inputText, tagFlow, valueAdjuster, iconBack, iconMenu,
                    iconPlay, iconPause, ivPermissionTip, iconSave, iv1MinVip, ivLineReduce, iconEdit, ivLineAdd,
                    ivClose, iconHelp, nsvSubResult, labelTitle, labelSubtitle, labelTime, labelSize, labelName, labelDate,
                    tvFuncStatusTip, labelCount, labelHint, labelValue, labelUnit);
        }
        // getResourceName returns the full name in package:type/entry form. For example, if only
        // labelUnit is absent, every earlier lookup succeeds and the message ends in
        // ":id/labelUnit".
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here makes a layout that lacks a required view fail at bind time rather than
        // later, when a field would first be used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
