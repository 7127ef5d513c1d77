/*
 * A menu item view with an icon, a label and an optional VIP badge. It tints the icon and label by
 * state: #333333 normally, #007EF6 while pressed, and #dddddd when disabled or when the tag is
 * Boolean false. The constructor reads two resource attributes and inflates the layout.
 * onTouchEvent recolors on press and release, and setEnabled and setTag reset the colors. Each
 * touch branch still returns the superclass result, so click handling is unchanged. Whichever of
 * setEnabled or setTag ran last decides the resting color.
 */
package com.solnero.androidrecorder.module.record.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnero.androidrecorder.R;

public class RecorderMenuView extends LinearLayout {

    private ImageView iconView;
    private TextView labelView;
    private ImageView vipLabelView;

    /**
     * -1 means the attribute was absent. initView applies a value only when it is greater than
     * zero.
     */
    private int iconResId = -1;
    private int labelResId = -1;

    public RecorderMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RecorderMenuView);
            iconResId = array.getResourceId(0, -1);
            labelResId = array.getResourceId(1, -1);
            // The TypedArray is recycled once both ids are read, and it is not used after this.
            array.recycle();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.view_recorder_menu, this, true);
        iconView = view.findViewById(R.id.menu_icon);
        labelView = view.findViewById(R.id.menu_label);
        vipLabelView = view.findViewById(R.id.vip_label);

        // With no icon attribute, the layout's image is left as it is and receives no tint.
        if (iconResId > 0) {
            iconView.setImageResource(iconResId);
            iconView.setColorFilter(Color.parseColor("#333333"));
        }
        if (labelResId > 0) {
            labelView.setText(labelResId);
            labelView.setTextColor(Color.parseColor("#333333"));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean enable = isEnabled();
        if (enable) {
            // A Boolean false tag turns off the pressed feedback but still lets the superclass
            // handle the touch. A null or non-Boolean tag does not block the feedback.
            if (getTag() instanceof Boolean && !((Boolean) getTag())) {
                return super.onTouchEvent(event);
            }
            // Only DOWN, UP and CANCEL recolor. A MOVE that leaves the view keeps the pressed blue
            // until UP or CANCEL arrives.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    iconView.setPressed(true);
                    iconView.setColorFilter(Color.parseColor("#007EF6"));
                    labelView.setPressed(true);
                    labelView.setTextColor(Color.parseColor("#007EF6"));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    iconView.setPressed(false);
                    iconView.setColorFilter(Color.parseColor("#333333"));
                    labelView.setPressed(false);
                    labelView.setTextColor(Color.parseColor("#333333"));
                    break;
                default:
                    break;
            }
            return super.onTouchEvent(event);
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Enabling restores the normal colors even if the tag is false, and disabling greys the
        // view whatever the tag is.
        if (enabled) {
            // The null checks cover calls made before initView has bound the children.
            if (iconView != null) {
                iconView.setPressed(false);
                iconView.setColorFilter(Color.parseColor("#333333"));
            }
            if (labelView != null) {
                labelView.setPressed(false);
                labelView.setTextColor(Color.parseColor("#333333"));
            }
        } else {
            if (iconView != null) {
                iconView.setPressed(false);
                iconView.setColorFilter(Color.parseColor("#dddddd"));
            }
            if (labelView != null) {
                labelView.setPressed(false);
                labelView.setTextColor(Color.parseColor("#dddddd"));
            }
        }
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        // Only Boolean tags are supported here. The cast and unboxing fail for null or any other
        // type, after super.setTag has already stored the value.
        if ((Boolean) tag) {
            if (iconView != null) {
                iconView.setPressed(false);
                iconView.setColorFilter(Color.parseColor("#333333"));
            }
            if (labelView != null) {
                labelView.setPressed(false);
                labelView.setTextColor(Color.parseColor("#333333"));
            }
        } else {
            if (iconView != null) {
                iconView.setPressed(false);
                iconView.setColorFilter(Color.parseColor("#dddddd"));
            }
            if (labelView != null) {
                labelView.setPressed(false);
                labelView.setTextColor(Color.parseColor("#dddddd"));
            }
        }
    }

    public void setVipLabelVisibility(int visibility) {
        // If the layout has no vip_label view, the call does nothing.
        if (vipLabelView != null){
            vipLabelView.setVisibility(visibility);
        }
    }
}
