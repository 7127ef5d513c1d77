/*
 * Full-screen dialog that shows two vertical lists of languages, a hot list and a full list, and
 * reports the language the user taps. onCreate inflates the layout, binds the views, creates one
 * adapter per list with this dialog as the tap listener, and configures both RecyclerViews. show()
 * then fills both adapters from LanguageManager. A tap in either list reaches
 * onGoogleLanguageCountrySelectAdapterItem, which forwards the item and the current enTranslateSet
 * value to the CountrySelectListener and then dismisses, so callers should set the listener and
 * translate setting before a tap can occur.
 */
package com.solnero.androidrecorder.view.dialog.country;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.items.LanguageBean;
import com.solnero.androidrecorder.manager.language.LanguageManager;
import com.solnero.androidrecorder.utils.AppLogger;
import com.solnero.androidrecorder.module.base.dialog.BaseDialog;
import com.solnero.androidrecorder.module.main.adapter.GoogleLanguageCountrySelectAdapter;
import com.solnero.androidrecorder.view.decoration.divider.DividerItemDecoration;

public class GoogleLanguageCountrySelectDialog extends BaseDialog implements GoogleLanguageCountrySelectAdapter.OnLanguageSelectListener {


    /**
     * Both lists are filled in by ButterKnife.bind in onCreate and stay null before that.
     */
    @BindView(R.id.recyclerview_all)
    RecyclerView recyclerViewAll;
    @BindView(R.id.recyclerview_hot)
    RecyclerView recyclerViewHot;
    /**
     * The two lists use separate adapters, but both report taps to this dialog, so a pick from
     * either list takes the same path.
     */
    private GoogleLanguageCountrySelectAdapter adapterHot;
    private GoogleLanguageCountrySelectAdapter adapterAll;

    private CountrySelectListener listener;
    private String tag = "GoogleLanguageCountrySelectDialog";
    //转译设置，随选择结果一起回传给监听器
    private int enTranslateSet = 1;

    public GoogleLanguageCountrySelectDialog(Context context) {
        super(context, R.style.DialogStyle);

    }

    /**
     * Must run before initView, because initView attaches these adapters to the lists.
     */
    private void initData() {

        adapterHot = new GoogleLanguageCountrySelectAdapter(mContext);
        adapterHot.setListener(this);
        adapterAll = new GoogleLanguageCountrySelectAdapter(mContext);
        adapterAll.setListener(this);
    }

    private void initRecyclerView(RecyclerView recyclerView, GoogleLanguageCountrySelectAdapter adapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, 1);
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.divider_vertical_100);
        // The divider drawable is applied only when the resource resolves; otherwise the
        // decoration keeps its own default.
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable);
        }
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(adapter);
    }

    private void initView() {

        initRecyclerView(recyclerViewHot, adapterHot);
        initRecyclerView(recyclerViewAll, adapterAll);
    }

    @OnClick({R.id.iv_cancel, R.id.base_dialog_cancel})
    public void onClickCloseBtn(View v) {
        AppLogger.d(tag, "show");
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreenProgressDialog();
        setContentView(R.layout.dialog_google_translate_select_country);
        // Binding has to follow setContentView, since the views are looked up in the content just
        // set.
        ButterKnife.bind(this);
        initData();
        initView();

    }

    @Override
    public void onGoogleLanguageCountrySelectAdapterItem(LanguageBean country) {
        // The listener is optional; without one the selection is dropped, but the dialog still
        // closes.
        if (this.listener != null) {
            this.listener.onCountrySelected(enTranslateSet, country);
        }
        dismiss();
    }

    /**
     * Passed unchanged as the first argument of onCountrySelected; it stays 1 if never set.
     */
    public void setEnTranslateSet(int enTranslateSet) {
        this.enTranslateSet = enTranslateSet;
    }

    public void setListener(CountrySelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        // Dialog.show runs onCreate on first display, which creates the adapters, so the items are
        // set only after super.show() to avoid null adapters.
        super.show();
        AppLogger.d(tag, "show");
        // Runs on every show, so each display reads LanguageManager's lists as they are at that
        // moment.
        adapterHot.setItems(LanguageManager.getInstance().getHotLanguages());
        adapterAll.setItems(LanguageManager.getInstance().getAllLanguages());
    }
}
