/*
 * Shows a bottom-anchored dialog with six language buttons so the user can pick the recognition
 * language for an imported audio or video file. ButterKnife binds the six TextViews and the click
 * handlers in onCreate. Each language handler records a task label, passes the matching
 * EnRecognizeLanguage to the registered listener and then dismisses. show(LoadFileType) stores the
 * file kind, and show() fills the buttons from either the audio or the video string set.
 * addCallback must be called before a tap for the choice to reach the caller.
 */
package com.solnero.androidrecorder.view.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage;
import com.solnero.androidrecorder.function.statistics.shence.HdSensorsExtUtilKt;
import com.solnero.androidrecorder.module.base.dialog.BaseDialog;
import app.util.Logger;

/**
 * 导入音频提示
 */
public class LoadAudioSelectDialog extends BaseDialog {
    private String tag = "LoadAudioSelectDialog";

    @BindView(R.id.tv_cn)
    TextView tvCn;
    @BindView(R.id.tv_en)
    TextView tvEn;
    @BindView(R.id.tv_yue)
    TextView tvYue;
    @BindView(R.id.tv_sichuan)
    TextView tvSichuan;
    @BindView(R.id.tv_jp)
    TextView tvJp;
    @BindView(R.id.tv_spanish)
    TextView tvSpanish;

    /**
     * Single callback slot: addCallback replaces any earlier listener, and while it stays null the
     * buttons only record their label and dismiss.
     */
    private OnLanguageSelectListener listener;


    /**
     * Receives the tapped view and the chosen language, and is called before the dialog dismisses.
     */
    public interface OnLanguageSelectListener
    {
        void onLanguageSelected(View v, EnRecognizeLanguage language);
    }


    public LoadAudioSelectDialog(Context context) {
        super(context, 2131821246);
    }

    /**
     * Returns this so set-up can be chained, e.g. new
     * LoadAudioSelectDialog(ctx).addCallback(l).show(LoadFileType.VIDEO).
     */
    public LoadAudioSelectDialog addCallback(OnLanguageSelectListener listener){
        this.listener = listener;
        return this;
    }

    /**
     * Closes without notifying the listener, so cancelling produces no language callback at all.
     */
    @OnClick(2131297260)
    public void onClickCancel(View v){
        dismiss();
    }

    /**
     * Every language handler keeps the same order: record the label with trackTask, notify the
     * listener if one is set, then dismiss. The Sichuan button maps to SCH, Cantonese to YUE and
     * Mandarin to ZH.
     */
    @OnClick(R.id.tv_en)
    public void onClickEnBtn(View v){
        HdSensorsExtUtilKt.trackTask("导入外部音频_英语");
        if(this.listener != null){
            listener.onLanguageSelected(v, EnRecognizeLanguage.EN);
        }

        dismiss();
    }

    @OnClick(R.id.tv_jp)
    public void onClickJpBtn(View v){
        HdSensorsExtUtilKt.trackTask("导入外部音频_日语");
        if(this.listener != null){
            listener.onLanguageSelected(v, EnRecognizeLanguage.JA);
        }

        dismiss();
    }

    @OnClick(R.id.tv_sichuan)
    public void onClickSiChuanBtn(View v){
        HdSensorsExtUtilKt.trackTask("导入外部音频_四川话");
        if(this.listener != null){
            listener.onLanguageSelected(v, EnRecognizeLanguage.SCH);
        }

        dismiss();
    }

    @OnClick(R.id.tv_spanish)
    public void onClickSpanishBtn(View v){
        HdSensorsExtUtilKt.trackTask("导入外部音频_西班牙语");
        if(this.listener != null){
            listener.onLanguageSelected(v, EnRecognizeLanguage.ES);
        }

        dismiss();
    }

    @OnClick(R.id.tv_yue)
    public void onClickYueBtn(View v){
        HdSensorsExtUtilKt.trackTask("导入外部音频_粤语");
        if(this.listener != null){
            listener.onLanguageSelected(v, EnRecognizeLanguage.YUE);
        }
        dismiss();
    }

    @OnClick(R.id.tv_cn)
    public void onClickZhBtn(View v){
        HdSensorsExtUtilKt.trackTask("导入外部音频_普通话");
        if(this.listener != null){
            listener.onLanguageSelected(v, EnRecognizeLanguage.ZH);
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(tag, "onCreate");

        setFullWidthScreen();
        setDefaultDialogAnim();

        setContentView(2131492965);
        // Binding must follow setContentView, because the binder looks up the tv_* views inside
        // the content just set. Binding earlier would throw on the missing required views.
        ButterKnife.bind(this);

        setBottomDialog();
    }

    /**
     * Kept across shows: it starts as AUDIO and only show(LoadFileType) changes it, so after
     * show(VIDEO) a later plain show() still uses the video strings.
     */
    private LoadFileType loadFileType=LoadFileType.AUDIO;
    public enum LoadFileType{
        AUDIO,VIDEO;
    }
    public void show(LoadFileType loadFileType) {
        this.loadFileType=loadFileType;
        show();
    }
    @Override
    public void show() {
        // super.show() comes first because on the first show the dialog runs onCreate, which binds
        // tvCn and the other fields. Setting text before that would hit null fields.
        super.show();

        Resources resources = mContext.getResources();
        // VIDEO selects the second string set, and any other value, including the default AUDIO,
        // takes the else branch.
        if(loadFileType==LoadFileType.VIDEO){
            tvCn.setText(resources.getString(2131755130));
            tvEn.setText(resources.getString(2131755192));
            tvYue.setText(resources.getString(2131756185));
            tvSichuan.setText(resources.getString(2131755650));
            tvJp.setText(resources.getString(2131755357));
            tvSpanish.setText(resources.getString(2131755659));
        }else{
            tvCn.setText(resources.getString(2131755129));
            tvEn.setText(resources.getString(2131755191));
            tvYue.setText(resources.getString(2131756184));
            tvSichuan.setText(resources.getString(2131755649));
            tvJp.setText(resources.getString(2131755356));
            tvSpanish.setText(resources.getString(2131755658));
        }
    }
}
