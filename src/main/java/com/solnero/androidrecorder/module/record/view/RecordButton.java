/*
 * A two-state record button view. On construction it inflates its layout, binds a container, an
 * icon and a text view, and draws them from the recording flag and two stored labels. setRecording
 * and setLanguageBean redraw at once. setDefaultText, setRecordingText and setDefaultIcon only
 * store a value, so the caller must call updateView afterwards to show the change. While
 * recording, the icon is hidden and recordingText is shown in white. When idle, the icon shows
 * with defaultText in dark text.
 */
package com.solnero.androidrecorder.module.record.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.launcher.ResourceUtils;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.items.LanguageBean;

public class RecordButton extends RelativeLayout {

    private ViewGroup container;
    private ImageView iconView;
    private TextView textView;

    private boolean recording = false;

    private String defaultText = "";
    private String recordingText = "";

    private int defaultIconRes = 2131231565;

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, 2131558871, this);
        initListeners();
        // Binding must follow inflate, because findViewById only finds the inflated children.
        bindViews();
    }

    private void initListeners() {
    }

    private void bindViews() {
        container = findViewById(R.id.momo);
        iconView = findViewById(R.id.icon_record);
        textView = findViewById(R.id.text);
        // The first draw uses empty labels until a language or text is set.
        updateView();
    }

    public void updateView() {
        // The icon is set in both states, even though it is hidden while recording.
        iconView.setImageResource(defaultIconRes);
        if (recording) {
            container.setBackgroundResource(2131230929);
            textView.setTextColor(Color.parseColor("#FFFFFF"));
            textView.setText(recordingText);
            iconView.setVisibility(GONE);
        } else {
            container.setBackgroundResource(2131230928);
            textView.setTextColor(Color.parseColor("#213143"));
            textView.setText(defaultText);
            iconView.setVisibility(VISIBLE);
        }
    }

    public void setDefaultIcon(String iconName) {
        // The name is resolved to an id through ResourceUtils. Like the int overload, this does
        // not redraw.
        setDefaultIcon(ResourceUtils.getDrawableId(iconName));
    }

    public void setDefaultText(String text) {
        defaultText = text;
    }

    public void setLanguageBean(LanguageBean language) {
        // languageShot becomes the idle label and done becomes the recording label.
        setDefaultText(language.getLanguageShot());
        setRecordingText(language.getDone());
        updateView();
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
        updateView();
    }

    public void setRecordingText(String recordingText) {
        this.recordingText = recordingText;
    }

    public void setDefaultIcon(int defaultIcon) {
        this.defaultIconRes = defaultIcon;
    }
}
