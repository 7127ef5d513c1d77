/*
 * Bottom dialog where the user picks a recognition scene and then one of that scene's languages;
 * the choice is stored through RecognitionPrefs and reported to a Callback. onCreate loads all
 * scenes from SceneDataSource and sets up two lists. show() restores the saved scene and language
 * and keeps a second copy of them as the history to fall back to. Picking a scene refills the
 * language list with that scene's languages, and picking a language records it and notifies the
 * callback. Cancel writes the history pair back. The callback is called without null checks, so
 * the dialog must be built with one.
 */
package com.solnero.androidrecorder.module.record.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.config.prefs.RecognitionPrefs;
import com.solnero.androidrecorder.logic.recognize.scene.data.SceneDataSource;
import com.solnero.androidrecorder.util.AppLogger;
import com.solnero.androidrecorder.module.base.dialog.BaseDialog;
import com.solnero.androidrecorder.module.record.adapter.SceneAdapter;
import com.solnero.androidrecorder.module.record.adapter.SceneLanguageAdapter;
import com.solnero.androidrecorder.network.beans.local.AliLanguageBean;
import com.solnero.androidrecorder.network.beans.local.AliSceneBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择场景和语言的弹窗
 */
public class RecognizeSceneAndLanguageDialog
        extends BaseDialog
        implements SceneAdapter.OnSceneAddListener, SceneLanguageAdapter.OnSceneLanguageAddListener {

    private static final String TAG = "RecognizeSceneAndLanguageDialog";

    /**
     * Created once in initRecyclerViewLanguage and reused; its items are replaced each time a
     * scene is picked.
     */
    private SceneLanguageAdapter mSceneLanguageAdapter;

    private AliLanguageBean mAliLanguageBean;

    /**
     * Language read from prefs in show(); onClickCancel sends and saves it again.
     */
    private AliLanguageBean mHistoryAliLanguageBean;

    private AliSceneBean mHistoryAliSceneBean;


    @BindView(R.id.recyclerViewScene)
    RecyclerView mRecyclerViewScene;

    @BindView(R.id.recyclerViewLanguage)
    RecyclerView mRecyclerViewLanguage;

    private SceneAdapter mSceneAdapter;
    /**
     * The scene currently picked. onSceneLanguageAdapterAdd saves its title id together with the
     * language, so it must be set, by show() or by a scene pick, before any language event.
     */
    private AliSceneBean mAliSceneBean;

    private SceneDataSource mAliSceneData;
    /**
     * Filled once by initData and handed to the scene adapter on every show().
     */
    private List<AliSceneBean> mList = new ArrayList<>();
    private Callback mCallback;

    public RecognizeSceneAndLanguageDialog(Context context, Callback callback) {
        super(context, R.style.DialogStyleNoMask);
        this.mContext = context;
        this.mCallback = callback;
    }

    /**
     * Runs only from onCreate, so the scene list is appended once per dialog instance.
     */
    private void initData() {
        mAliSceneData = new SceneDataSource();
        mList.addAll(mAliSceneData.getScenes());
    }

    private void initRecyclerViewLanguage(Context context, RecyclerView recyclerView) {
        if(mSceneLanguageAdapter == null){
            mSceneLanguageAdapter = new SceneLanguageAdapter(context,this);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The language list uses recycle_view_divider and the scene list uses
        // recycle_view_divider_vertical; if the drawable is missing, the decoration keeps its
        // default divider.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable itemDecoration = ContextCompat.getDrawable(context, R.drawable.recycle_view_divider);
        if (itemDecoration != null) {
            dividerItemDecoration.setDrawable(itemDecoration);
        }
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(mSceneLanguageAdapter);
    }

    private void initRecyclerViewScene(Context context, RecyclerView recyclerView) {
        if(mSceneAdapter == null){
            mSceneAdapter = new SceneAdapter(context,this);
        }
        // 创建一个线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // 设置布局管理器
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable itemDecoration = ContextCompat.getDrawable(context, R.drawable.recycle_view_divider_vertical);
        if(itemDecoration!=null){
            dividerItemDecoration.setDrawable(itemDecoration);
        }
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(mSceneAdapter);
    }

    /**
     * Must run after ButterKnife.bind, because both RecyclerView fields are null until then.
     */
    private void initView(){
        initRecyclerViewScene(mContext,mRecyclerViewScene);
        initRecyclerViewLanguage(mContext,mRecyclerViewLanguage);
    }

    public interface Callback{

        void onDismissed();
        void onSelectionChanged(AliSceneBean aliSceneBean, AliLanguageBean aliLanguageBean);

        void onSaveRequested();

    }

    /**
     * Every close path, including a user language tap, reports onDismissed after the window is
     * dismissed.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        mCallback.onDismissed();
    }

    /**
     * Has no body; the binding still gives bg_dialog_in a listener, so taps on the dialog body do
     * nothing.
     */
    @OnClick(R.id.bg_dialog_in)
    public void onClickInSide(View view) {

    }

    /**
     * Cancel and the language label both end here. The history pair captured in show() is sent to
     * onSelectionChanged and written back to prefs, which undoes any selection reported or saved
     * since show().
     */
    @OnClick({R.id.cancel, R.id.tv_language})
    public void onClickCancel(View view) {
        //刷新页面
        mCallback.onSelectionChanged(mHistoryAliSceneBean, mHistoryAliLanguageBean);
        //状态保存
        RecognitionPrefs.saveSceneTitleId(mContext, mHistoryAliSceneBean.getTitleId());
        RecognitionPrefs.saveLanguage(mContext, mHistoryAliLanguageBean);
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullWidthScreen();
        setDefaultDialogAnim();
        setContentView(R.layout.dialog_recognize_scene_language);
        // Binding comes before initView because the lists are set up on the bound RecyclerView
        // fields.
        ButterKnife.bind(this);
        setBottomDialog();
        // initData and initView run here once per instance, so show() can rely on mAliSceneData
        // and both adapters existing.
        initData();
        initView();
    }

    /**
     * Stores the picked scene and replaces the language list with that scene's languages; nothing
     * is saved until a language is chosen.
     */
    @Override
    public void onSceneAdapterAdd(AliSceneBean data, int position, boolean isUserOperate, boolean isAutoSelected) {
        AppLogger.d(TAG, "onSceneAdapterAdd " + data.getTitleId() + " isUserOperate:" + isUserOperate);
        mAliSceneBean = data;
        mSceneLanguageAdapter.setItems(mAliSceneBean.getList());
    }

    @Override
    public void onSceneLanguageAdapterAdd(AliLanguageBean data, int position, boolean isUserOperate, boolean isAutoSelected) {
        AppLogger.d(TAG, "onSceneLanguageAdapterAdd " + data.getTextId() + " isUserOperate:" + isUserOperate);
        mAliLanguageBean = data;

        // Example: a user tap with isAutoSelected false dismisses (firing onDismissed), saves the
        // scene and language, calls onSaveRequested and then onSelectionChanged. An automatic
        // selection reaches only onSelectionChanged.
        if (isUserOperate){
            dismiss();
        }
        if (!isAutoSelected) {
            //设置弹窗需要记忆
            RecognitionPrefs.saveSceneTitleId(mContext, mAliSceneBean.getTitleId());
            RecognitionPrefs.saveLanguage(mContext, mAliLanguageBean);
            mCallback.onSaveRequested();
        }

        //刷新页面
        mCallback.onSelectionChanged(mAliSceneBean, mAliLanguageBean);
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first display, so the adapters and the scene data
        // exist before they are used below.
        super.show();
        mSceneAdapter.setScenes(mList);
        // The result is dereferenced right away, so the saved title id must map to a scene.
        mAliSceneBean = mAliSceneData.getSceneByTitleId(RecognitionPrefs.getSceneTitleId(mContext));
        // Kept in its own field, so later picks that reassign mAliSceneBean leave the history
        // field unchanged.
        mHistoryAliSceneBean = mAliSceneData.getSceneByTitleId(RecognitionPrefs.getSceneTitleId(mContext));
        mSceneAdapter.selectByTitleId(mAliSceneBean.getTitleId());
        mAliLanguageBean = RecognitionPrefs.getLanguage(mContext);
        mHistoryAliLanguageBean = RecognitionPrefs.getLanguage(mContext);
        // Asks the language adapter to select the saved language.
        mSceneLanguageAdapter.selectHistoryItem(mAliLanguageBean);
    }
}
