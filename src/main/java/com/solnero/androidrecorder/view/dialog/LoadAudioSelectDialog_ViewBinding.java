/*
 * Connects LoadAudioSelectDialog to its layout. The constructor looks up six language TextViews
 * and one cancel view in source, stores the TextViews in the dialog's fields and attaches click
 * listeners that forward to the dialog's handlers. A reference to every clicked view is kept here
 * so that unbind can detach the listeners later. unbind clears the dialog's fields and the
 * listeners, and may run only once, since a second call throws.
 */
package com.solnero.androidrecorder.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class LoadAudioSelectDialog_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to mark that the bindings are gone.
     */
    private LoadAudioSelectDialog target;

    /**
     * Each view* field holds a view whose listener was set. These are kept apart from the dialog's
     * fields so unbind can still reach the views after those fields are nulled.
     */
    private View viewTvEn;

    private View viewTvYue;

    private View viewTvSichuan;

    private View viewTvJp;

    private View viewTvSpanish;

    private View viewTvCn;

    private View viewCancel;

    /**
     * source must contain every id looked up here. findRequiredView throws IllegalStateException,
     * quoting the description string, when an id is missing, so a layout without tv_cn fails at
     * bind time rather than on first use.
     */
    public LoadAudioSelectDialog_ViewBinding(final LoadAudioSelectDialog target, View source) {
        this.target = target;

        View view;
        // One view serves as both field and click target: it is looked up once, cast to TextView
        // for tvCn, and its listener forwards to onClickZhBtn.
        view = Utils.findRequiredView(source, R.id.tv_cn, "field 'tvCn' and method 'onClickZhBtn'");
        target.tvCn = Utils.castView(view, R.id.tv_cn, "field 'tvCn'", TextView.class);
        viewTvCn = view;
        // DebouncingOnClickListener ignores further debounced clicks until its posted re-enable
        // runs on the main looper. A fast double tap therefore reports one language and dismisses
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickZhBtn(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_en, "field 'tvEn' and method 'onClickEnBtn'");
        target.tvEn = Utils.castView(view, R.id.tv_en, "field 'tvEn'", TextView.class);
        viewTvEn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEnBtn(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_yue, "field 'tvYue' and method 'onClickYueBtn'");
        target.tvYue = Utils.castView(view, R.id.tv_yue, "field 'tvYue'", TextView.class);
        viewTvYue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickYueBtn(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sichuan, "field 'tvSichuan' and method 'onClickSiChuanBtn'");
        target.tvSichuan = Utils.castView(view, R.id.tv_sichuan, "field 'tvSichuan'", TextView.class);
        viewTvSichuan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSiChuanBtn(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_jp, "field 'tvJp' and method 'onClickJpBtn'");
        target.tvJp = Utils.castView(view, R.id.tv_jp, "field 'tvJp'", TextView.class);
        viewTvJp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickJpBtn(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_spanish, "field 'tvSpanish' and method 'onClickSpanishBtn'");
        target.tvSpanish = Utils.castView(view, R.id.tv_spanish, "field 'tvSpanish'", TextView.class);
        viewTvSpanish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSpanishBtn(v);
            }
        });
        // The cancel view is only a click target and gets no dialog field, so unbind only detaches
        // its listener.
        view = Utils.findRequiredView(source, 2131297260, "method 'onClickCancel'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCancel(v);
            }
        });
    }

    @Override
    public void unbind() {
        LoadAudioSelectDialog target = this.target;
        // target is set to null on the first call, so a second unbind lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the dialog's hold on the views. After this, show() on the
        // dialog would fail on the null TextViews.
        target.tvCn = null;
        target.tvEn = null;
        target.tvYue = null;
        target.tvSichuan = null;
        target.tvJp = null;
        target.tvSpanish = null;

        // Each listener is removed before its reference is dropped, so the views stop calling back
        // into the dialog through the captured target.
        viewTvCn.setOnClickListener(null);
        viewTvCn = null;
        viewTvEn.setOnClickListener(null);
        viewTvEn = null;
        viewTvYue.setOnClickListener(null);
        viewTvYue = null;
        viewTvSichuan.setOnClickListener(null);
        viewTvSichuan = null;
        viewTvJp.setOnClickListener(null);
        viewTvJp = null;
        viewTvSpanish.setOnClickListener(null);
        viewTvSpanish = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
