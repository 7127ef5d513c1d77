/*
 * Shows a bottom sheet listing destination folders and reports the one the user taps through
 * FolderSelectCallback. On each show the list is rebuilt from FileExtItemDbUtil.listFolders(null).
 * When the current name is the root, the stored folders are listed as they are. Otherwise a root
 * entry comes first, and folders with an empty folder name or a name equal to the current one are
 * left out. The window is then sized to the list length, and tapping a row or cancel dismisses the
 * dialog.
 */
package com.solnero.androidrecorder.module.main.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil;
import app.util.DensityUtil;
import com.solnero.androidrecorder.module.base.dialog.BaseDialog;
import com.solnero.androidrecorder.module.main.adapter.MoveToFolderAdapter;
import androidx.recyclerview.widget.DividerItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 移动到文件夹弹窗
 */
public class MoveToFolderDialog extends BaseDialog implements MoveToFolderAdapter.FolderItemListener {

    private static final String TAG = "MoveToFolderDialog";

    /**
     * This name is matched against each folder's last path segment in show(), so set it through
     * setCurFileExtItem before calling show.
     */
    private String mCurFileName = null;
    private MoveToFolderAdapter mAdapter;

    private FolderSelectCallback mCallback;

    public MoveToFolderDialog(Context context) {
        super(context, R.style.BottomDialog);
        // The adapter exists from construction so onCreate can attach it; show() replaces its
        // initial contents.
        mAdapter = new MoveToFolderAdapter(mContext, this);
        setBottomDialog();
    }

    public void setCallback(FolderSelectCallback callback){
        this.mCallback = callback;
    }

    public void setCurFileExtItem(String curFileName){
        this.mCurFileName = curFileName;
    }

    private void fitDialogHeight(List<FileExtItem> items){
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Fewer than six rows wrap their content, while six or more fix the window at 460 dp and
        // the list scrolls. For example, 5 rows wrap and 9 rows get 460 dp.
        if(items == null || items.size() < 6){
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(params);
        } else {
            params.height = DensityUtil.dp2px(460.0F);
            params.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(params);
        }
    }

    @Override
    public void show() {
        // super.show() runs first because on the first show it triggers onCreate, which attaches
        // the adapter before items are pushed into it and before the window attributes are
        // changed.
        super.show();
        ArrayList<FileExtItem> items = new ArrayList<>();
        if (FileExtItemDbUtil.isRootFolder(mCurFileName)) {
            items.addAll(FileExtItemDbUtil.listFolders(null));
        } else {
            FileExtItem rootFolder = new FileExtItem();
            rootFolder.setFilePath(FileExtItemDbUtil.getRootFolder().getAbsolutePath());
            rootFolder.setFileType("FOLDER");
            items.add(rootFolder);
            List<FileExtItem> folderItems = FileExtItemDbUtil.listFolders(null);
            for (FileExtItem item : folderItems) {
                if (!TextUtils.isEmpty(item.getFolderName())) {
                    File folder = new File(item.getFilePath());
                    // Skips the folder whose name matches the current one; for example, with
                    // mCurFileName set to Notes, a folder at a/b/Notes is not offered.
                    if (!folder.getName().equals(mCurFileName)) {
                        items.add(item);
                    }
                }
            }
        }
        mAdapter.setItems(items);
        fitDialogHeight(items);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullWidthScreen();
        setDefaultDialogAnim();
        setContentView(R.layout.dialog_move_to_folder);
        ButterKnife.bind(this);

        // 设置 recyclerview
        RecyclerView recyclerView = findViewById(R.id.rv_content);
        initRecyclerView(recyclerView);
    }

    @OnClick({R.id.btn_cancel})
    void onClickCancel(View view) {
        dismiss();
    }

    private void initRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The divider uses recycler_item_gap when that drawable resolves, and otherwise keeps the
        // decoration's default divider.
        DividerItemDecoration space = new DividerItemDecoration(mContext, RecyclerView.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.recycler_item_gap);
        if (drawable != null) {
            space.setDrawable(drawable);
        }
        recyclerView.addItemDecoration(space);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onMoveToFolderAdapterItem(MoveToFolderAdapter.FolderVH vh, int position, FileExtItem fileExtItem) {
        if(mCallback != null){
            File folder = new File(fileExtItem.getFilePath());
            // An empty folder name marks the root entry, which is reported with isRootFolder true.
            boolean isRoot = TextUtils.isEmpty(fileExtItem.getFolderName());
            mCallback.onFolderSelected(folder, isRoot);
        }
        // Dismisses whether or not a callback is set, so a tap without one simply closes the
        // dialog.
        dismiss();
    }

    public interface FolderSelectCallback{
        void onFolderSelected(File folder, boolean isRootFolder);
    }
}
