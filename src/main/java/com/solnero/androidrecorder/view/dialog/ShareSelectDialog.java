/*
 * Bottom sheet of share options for one file. Each option wraps the item from setFileExtItem and a
 * share type in a ShareMenuUseCase and registers it with the UseCaseRegistry singleton; the actual
 * sharing is left to whatever observes that registry. Most options also close the sheet. show()
 * refreshes the icon badges and subscribes to UserInfoBeanUseCase so they update while the sheet
 * is open. dismiss() clears subscriptions, so that subscription lasts from show to dismiss.
 */
package com.solnero.androidrecorder.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.databinding.MenuPanelBinding2;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.data.usecase.EnShareMenuType;
import com.solnero.androidrecorder.data.usecase.ShareMenuUseCase;
import com.solnero.androidrecorder.data.usecase.UserInfoBeanUseCase;
import com.solnero.androidrecorder.module.base.dialog.BaseDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.core.UseCaseRegistry;

import app.util.Logger;

import app.util.TextResources;

import app.prefs3.UserSession;

import html.HtmlUtils;

/**
 * 文件分享
 */
public class ShareSelectDialog extends BaseDialog {

    private final String tag = ShareSelectDialog.class.getName();
    /**
     * Shared registry that share choices are published to and that user info is observed from.
     */
    private final UseCaseRegistry transientDataProvider = UseCaseRegistry.getInstance();
    private MenuPanelBinding2 binding;
    /**
     * Stays null unless setFileExtItem is called before an option is tapped; a null item goes into
     * the use case as it is.
     */
    private FileExtItem fileExtItem = null;


    public ShareSelectDialog(Context context) {
        super(context, R.style.EditInfoBottomDialog);

    }

    /**
     * Views map to share types by binding name: panelLayout9 ShareWeChat, 6 ShareQQ, 5 ShareMore,
     * 3 ShareAudioFile, 4 ShareVideo, 2 ShareWord, 1 SharePdf, 8 ShareRecognizeText and 7
     * SharePrivateLink. The title view cancels.
     */
    private void initClickListener() {
        binding.panelLayout9.setOnClickListener(this::onClickWeChatShareBtn);
        binding.panelLayout6.setOnClickListener(this::onClickQQShareBtn);
        binding.panelLayout5.setOnClickListener(this::onClickMoreShareBtn);
        binding.panelLayout3.setOnClickListener(this::onClickFileShareBtn);
        binding.panelLayout4.setOnClickListener(this::onClickGenerateVideoShareBtn);
        binding.panelLayout2.setOnClickListener(this::onClickExportWordFileBtn);
        binding.panelLayout1.setOnClickListener(this::onClickExportPDFFileBtn);
        binding.panelLayout8.setOnClickListener(this::onClickShareRecognizeTextBtn);
        binding.panelLayout7.setOnClickListener(this::onClickSharePrivateLinkBtn);
        binding.titleView.setOnClickListener(this::onClickCancelBtn);
    }

    private void initTitle() {
        // The resource string is parsed as HTML before it goes into the footer.
        String text = TextResources.getStringById(R.string.share_to_other_app_tips);
        binding.footerView.setText(HtmlUtils.fromHtml(text));
    }

    /**
     * When isVip is true, iconView2 to iconView5 are hidden; otherwise all four are shown.
     */
    private void invalidVipInfoView() {
        if (UserSession.getInstance().isVip()) {
            binding.iconView5.setVisibility(View.GONE);
            binding.iconView4.setVisibility(View.GONE);
            binding.iconView3.setVisibility(View.GONE);
            binding.iconView2.setVisibility(View.GONE);
        } else {
            binding.iconView5.setVisibility(View.VISIBLE);
            binding.iconView4.setVisibility(View.VISIBLE);
            binding.iconView3.setVisibility(View.VISIBLE);
            binding.iconView2.setVisibility(View.VISIBLE);
        }
    }

    @SensorsDataInstrumented
    private void onClickCancelBtn(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The PDF, Word and recognized-text options leave the sheet open after registering; every
     * other option dismisses it.
     */
    @SensorsDataInstrumented
    private void onClickExportPDFFileBtn(View view) {
        transientDataProvider.registerUseCase(new ShareMenuUseCase(fileExtItem, EnShareMenuType.SharePdf));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onClickExportWordFileBtn(View view) {
        transientDataProvider.registerUseCase(new ShareMenuUseCase(fileExtItem, EnShareMenuType.ShareWord));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onClickFileShareBtn(View view) {
        transientDataProvider.registerUseCase(new ShareMenuUseCase(fileExtItem, EnShareMenuType.ShareAudioFile));
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onClickGenerateVideoShareBtn(View view) {
        transientDataProvider.registerUseCase(new ShareMenuUseCase(fileExtItem, EnShareMenuType.ShareVideo));
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @SensorsDataInstrumented
    private void onClickMoreShareBtn(View view) {
        transientDataProvider.registerUseCase(new ShareMenuUseCase(fileExtItem, EnShareMenuType.ShareMore));
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onClickQQShareBtn(View view) {
        transientDataProvider.registerUseCase(new ShareMenuUseCase(fileExtItem, EnShareMenuType.ShareQQ));
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onClickSharePrivateLinkBtn(View view) {
        transientDataProvider.registerUseCase(new ShareMenuUseCase(fileExtItem, EnShareMenuType.SharePrivateLink));
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onClickShareRecognizeTextBtn(View view) {
        transientDataProvider.registerUseCase(new ShareMenuUseCase(fileExtItem, EnShareMenuType.ShareRecognizeText));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onClickWeChatShareBtn(View view) {
        transientDataProvider.registerUseCase(new ShareMenuUseCase(fileExtItem, EnShareMenuType.ShareWeChat));
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    public void dismiss() {
        // Pairs with the addSubscribe call in show().
        super.dismiss();
        clearSubscribe();
    }

    /**
     * Returns the item given to setFileExtItem, or null.
     */
    public FileExtItem getFileExtItem() {
        return fileExtItem;
    }

    /**
     * Only logs; no setup happens here.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.e(tag, "onAttachedToWindow");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(tag, "onCreate");
        // Width, animation and bottom placement come from BaseDialog helpers. The binding exists
        // only after this method runs, which the first show() triggers.
        setFullWidthScreen();
        setDefaultDialogAnim();
        binding = MenuPanelBinding2.inflate(getLayoutInflater());
        this.setContentView(binding.getRoot());
        initTitle();
        initClickListener();

        setBottomDialog();
    }


    @Override
    protected void onStart() {
        super.onStart();
        Logger.e(tag, "onStart");
    }

    public void setFileExtItem(FileExtItem fileExtItem) {
        this.fileExtItem = fileExtItem;
    }

    @Override
    public void show() {
        super.show();
        Logger.e(tag, "show");

        // The badges are set once right away and again each time the user-info subscription emits,
        // so a change in membership while the sheet is open takes effect.
        invalidVipInfoView();
        addSubscribe(transientDataProvider.observeExisting(UserInfoBeanUseCase.class)
                .subscribe(userInfoBean -> invalidVipInfoView()));
    }
}
