/*
 * Holds every setting a wheel picker reads, as public mutable fields: callbacks, labels, initial
 * option indices, per-wheel cycling and text offsets, colors, text sizes and divider style. The
 * constructor fills in defaults, so a caller only overwrites the fields it cares about before the
 * picker consumes the object. The integer passed to the constructor chooses between two layout
 * resources and has no other effect.
 */
package com.solnero.androidrecorder.view.pickview;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.solnero.androidrecorder.R;
import picker.CustomListener;
import picker.UriCopier;
import picker.UriUtil;

public class PickerOptions {
    public Context context;

    public ViewGroup containerView;
    public Typeface font;
    public float lineSpacingMultiplier;
    public UriUtil optionsSelectListener;
    public UriCopier timeSelectListener;
    public CustomListener customListener;
    public View.OnClickListener cancelClickListener;
    public String label1;
    public String label2;
    public String label3;
    public String label4;
    public String label5;
    public String label6;
    public String submitText;
    public String cancelText;
    public String titleText;
    public int option1;
    public int option2;
    public int option3;
    public int xOffset1;
    public int xOffset2;
    public int xOffset3;
    public boolean cyclic1;
    public boolean cyclic2;
    public boolean cyclic3;
    public boolean isRestoreItem;
    public int gravity;
    public int submitColor;
    public int cancelColor;
    public int titleColor;
    public int titleBackgroundColor;
    public int backgroundColor;
    public int textSizeSubmitCancel;
    public int textSizeTitle;
    public int textSizeContent;
    public int textColorOut;
    public int textColorCenter;
    public int dividerColor;
    public int outSideColor;
    public boolean isDialog;
    public boolean cancelable;
    public boolean isCenterLabel;
    public WheelView.DividerType dividerType;
    public int dividerWidth;
    public boolean isAlphaGradient;
    /**
     * When true, a parent wheel change resets the child wheel to index 0 instead of keeping its
     * current index; WheelOptions takes this flag in its constructor.
     */
    public boolean isUnlinked;
    public int layoutRes;

    /**
     * Every field not assigned here keeps the Java default: null for the listeners, texts and
     * labels, 0 for option indices and x offsets.
     */
    public PickerOptions(int type) {
        cyclic1 = false;
        cyclic2 = false;
        cyclic3 = false;
        isRestoreItem = false;
        gravity = Gravity.CENTER;
        // Colors are packed ARGB ints; the 0xFF high byte makes each default fully opaque.
        submitColor = 0xFF1675FE;
        cancelColor = 0xFF1675FE;
        titleColor = 0xFF333333;
        titleBackgroundColor = 0xFFFFFFFF;
        backgroundColor = 0xFFFFFFFF;
        textSizeSubmitCancel = 15;
        textSizeTitle = 17;
        textSizeContent = 18;
        textColorOut = 0xFFA8A8A8;
        textColorCenter = 0xFF2A2A2A;
        dividerColor = 0xFFD5D5D5;
        outSideColor = 0xFFFFFFFF;
        lineSpacingMultiplier = 2.5F;
        isDialog = false;
        cancelable = true;
        isCenterLabel = false;
        font = Typeface.MONOSPACE;//字体样式
        dividerType = WheelView.DividerType.FILL;
        dividerWidth = 12;
        isAlphaGradient = false;
        isUnlinked = false;
        // Only type 1 selects the named options layout; every other value, including 0 and
        // negatives, falls through to the numeric layout id.
        if (type == 1) {
            layoutRes = R.layout.pickerview_options;
        } else {
            layoutRes = 2131558832;
        }
    }
}
