/*
 * Shows a bottom export menu that passes the chosen export type to a Callback and then closes. The
 * owner sets the VIP flag and the translate text before calling show(). show() hides the two
 * translation options when there is no translate text, and shows or hides the four VIP badges by
 * the flag. Every export click passes the current VIP flag to the callback, so the caller, not
 * this dialog, decides what the flag means.
 */
package com.solnero.androidrecorder.module.record.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.base.dialog.BaseDialog;

public class ExportSelectDialog extends BaseDialog {

    @BindView(R.id.btn_translate_result)
    View mBtnTranslateResult;

    @BindView(R.id.btn_recognize_and_translate_result)
    View mBtnRecognizeAndTranslateResult;

    @BindView(R.id.iv_vip_export_audio)
    View mIvVipExportAudio;

    @BindView(R.id.iv_vip_export_recognize_result)
    View mIvVipExportRecognizeResult;

    @BindView(R.id.iv_vip_export_translate_result)
    View mIvVipExportTranslateResult;


    @BindView(R.id.iv_vip_export_recognize_translate_result)
    View mIvVipExportRecognizeTranslateResult;

    private Callback mCallback;

    /**
     * Defaults to false, so the badges stay hidden and callbacks receive false unless
     * setShowVip(true) is called before the click.
     */
    private boolean mShowVip = false;

    /**
     * Only tested for emptiness in show(), and its content is never read here; TextUtils.isEmpty
     * counts both null and "" as empty.
     */
    private String mTranslateCache;

    /**
     * Takes effect at the next show(), because button visibility is set only there.
     */
    public void setTranslateCache(String translateCache) {
        this.mTranslateCache = translateCache;
    }

    /**
     * Each method receives the VIP flag as it stands at click time.
     */
    public interface Callback{
        void onExportAudio(boolean showVip);
        void onExportRecognizeResult(boolean showVip);

        void onExportTranslateResult(boolean showVip);
        void onExportAllResult(boolean showVip);
    }

    public ExportSelectDialog(Context context, Callback callback) {
        super(context, R.style.DialogStyleNoMask);
        this.mCallback = callback;
    }

    @OnClick(R.id.cancel)
    public void onClickCancel(){
        dismiss();
    }

    @OnClick(R.id.btn_recognize_and_translate_result)
    public void onClickExportAllResultBtn(){
        // A null callback is skipped, so the click still closes the dialog; the other export
        // handlers follow the same notify-then-dismiss pattern.
        if(mCallback != null){
            mCallback.onExportAllResult(mShowVip);
        }

        dismiss();
    }
    @OnClick(R.id.btn_export_audio)
    public void onClickExportAudioBtn(){
        if(mCallback != null){
            mCallback.onExportAudio(mShowVip);
        }

        dismiss();
    }

    @OnClick(R.id.btn_export_recognize_result)
    public void onClickExportRecognizeResultBtn(){
        if(mCallback != null){
            mCallback.onExportRecognizeResult(mShowVip);
        }

        dismiss();
    }

    @OnClick(R.id.btn_translate_result)
    public void onClickExportTranslateResultBtn(){
        if(mCallback != null){
            mCallback.onExportTranslateResult(mShowVip);
        }

        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullWidthScreen();
        setDefaultDialogAnim();
        setContentView(R.layout.dialog_export_select);
        setBottomDialog();
        // Binding needs the layout inflated by setContentView above; until it runs, every
        // @BindView field is null.
        ButterKnife.bind(this);
    }

    /**
     * Returns this so calls can be chained, e.g. new ExportSelectDialog(ctx,
     * cb).setShowVip(true).show().
     */
    public ExportSelectDialog setShowVip(boolean show){
        this.mShowVip = show;
        return this;
    }

    @Override
    public void show() {
        // super.show() creates the dialog on its first display, which runs onCreate and the view
        // binding, so the bound fields may only be touched after this call.
        super.show();
        // Example: a null or empty cache hides both the translate-only button and the
        // recognize-plus-translate button, which leaves only the audio and recognize exports.
        if(TextUtils.isEmpty(mTranslateCache)){
            mBtnTranslateResult.setVisibility(View.GONE);
            mBtnRecognizeAndTranslateResult.setVisibility(View.GONE);
        } else{
            mBtnTranslateResult.setVisibility(View.VISIBLE);
            mBtnRecognizeAndTranslateResult.setVisibility(View.VISIBLE);
        }
        if(mShowVip){
            mIvVipExportAudio.setVisibility(View.VISIBLE);
            mIvVipExportRecognizeResult.setVisibility(View.VISIBLE);
            mIvVipExportTranslateResult.setVisibility(View.VISIBLE);
            mIvVipExportRecognizeTranslateResult.setVisibility(View.VISIBLE);
        } else {
            mIvVipExportAudio.setVisibility(View.GONE);
            mIvVipExportRecognizeResult.setVisibility(View.GONE);
            mIvVipExportTranslateResult.setVisibility(View.GONE);
            mIvVipExportRecognizeTranslateResult.setVisibility(View.GONE);
        }
    }
}
