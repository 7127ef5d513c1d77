/*
 * Binds ShareSelectDialog's layout. Two VIP label ImageViews and a text-content TextView become
 * dialog fields, and eight share or cancel buttons get debounced listeners that forward the tapped
 * view to the matching handler. The buttons are never exposed as dialog fields; only this binding
 * keeps them, so that unbind can detach their listeners. unbind runs once, clearing the three
 * fields and the eight listeners.
 */
package com.solnero.androidrecorder.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class ShareSelectDialog_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private ShareSelectDialog target;

    private View viewWeChatShare;

    private View viewQQShare;

    private View viewMoreShare;

    private View viewFileShare;

    private View viewGenerateVideoShare;

    private View viewShareRecognizeText;

    private View viewSharePrivateLink;

    private View viewCancel;

    public ShareSelectDialog_ViewBinding(final ShareSelectDialog target, View source) {
        this.target = target;

        View view;
        // The three display views are bound before any listener and take no clicks here. A type
        // mismatch in the layout throws from findRequiredViewAsType.
        target.ivShareRecognizeTextVipLabel = Utils.findRequiredViewAsType(source, R.id.iv_share_recognize_text_vip_label, "field 'ivShareRecognizeTextVipLabel'", ImageView.class);
        target.mTvShareRecognizeTextContent = Utils.findRequiredViewAsType(source, R.id.tv_share_recognize_text_content, "field 'mTvShareRecognizeTextContent'", TextView.class);
        target.ivSharePrivateLinkVipLabel = Utils.findRequiredViewAsType(source, R.id.iv_share_private_link_vip_label, "field 'ivSharePrivateLinkVipLabel'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_wechat_share, "method 'onClickWeChatShareBtn'");
        viewWeChatShare = view;
        // DebouncingOnClickListener blocks clicks across all debounced views until the first
        // click's posted re-enable runs. Tapping two share buttons at the same instant therefore
        // triggers only the first handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickWeChatShareBtn(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_share_qq, "method 'onClickQQShareBtn'");
        viewQQShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickQQShareBtn(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_more_share, "method 'onClickMoreShareBtn'");
        viewMoreShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMoreShareBtn(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_file_share, "method 'onClickFileShareBtn'");
        viewFileShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFileShareBtn(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_generate_video_for_share, "method 'onClickGenerateVideoShareBtn'");
        viewGenerateVideoShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickGenerateVideoShareBtn(v);
            }
        });
        // The recognized-text and private-link buttons are wired like the others. Their VIP labels
        // bound above are separate views and receive no clicks.
        view = Utils.findRequiredView(source, R.id.btn_share_recognize_text, "method 'onClickShareRecognizeTextBtn'");
        viewShareRecognizeText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickShareRecognizeTextBtn(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_share_private_link, "method 'onClickSharePrivateLinkBtn'");
        viewSharePrivateLink = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSharePrivateLinkBtn(v);
            }
        });
        // Cancel forwards the tapped view like every other button in this binding.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickCancelBtn'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCancelBtn(v);
            }
        });
    }

    @Override
    public void unbind() {
        ShareSelectDialog target = this.target;
        // A second unbind throws IllegalStateException, since target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields leaves the dialog with no references to the label and content
        // views.
        target.ivShareRecognizeTextVipLabel = null;
        target.mTvShareRecognizeTextContent = null;
        target.ivSharePrivateLinkVipLabel = null;

        // Each listener is set to null before its reference is dropped, so no button keeps the
        // dialog reachable through its anonymous listener.
        viewWeChatShare.setOnClickListener(null);
        viewWeChatShare = null;
        viewQQShare.setOnClickListener(null);
        viewQQShare = null;
        viewMoreShare.setOnClickListener(null);
        viewMoreShare = null;
        viewFileShare.setOnClickListener(null);
        viewFileShare = null;
        viewGenerateVideoShare.setOnClickListener(null);
        viewGenerateVideoShare = null;
        viewShareRecognizeText.setOnClickListener(null);
        viewShareRecognizeText = null;
        viewSharePrivateLink.setOnClickListener(null);
        viewSharePrivateLink = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
