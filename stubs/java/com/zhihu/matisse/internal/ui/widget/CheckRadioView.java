// Stand-in for Matisse (com.zhihu.android:matisse, not served): its round check mark for the
// "original image" option, shown with the platform's radio button drawables.
package com.zhihu.matisse.internal.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CheckRadioView extends ImageView {

    public CheckRadioView(Context context) {
        this(context, null);
    }

    public CheckRadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChecked(false);
    }

    public void setChecked(boolean enable) {
        setImageResource(enable
                ? android.R.drawable.radiobutton_on_background
                : android.R.drawable.radiobutton_off_background);
        setActivated(enable);
    }
}
