/*
 * Uploads an audio file to the server in 1 MiB blocks, one request at a time, and reports the
 * overall result through a PublishSubject. uploadFile resets the counters and computes the block
 * count, then uploadBlock sends blocks through FileBlockUploader, and handleUploadResult asks for
 * the next block, finishes, or fails. On completion CopyVoiceRunnableAlt copies the audio into the
 * exclusive music folder when needed and updates the newest database record. Only after that does
 * it emit success. Callers should obtain the subject from createResultSubject before calling
 * uploadFile, since that method replaces the field and events go to the current subject.
 */
package com.solnero.androidrecorder.network.request.voicetosrt;

import com.welbevel.utilslib.utils.FileUtils;
import com.welbevel.utilslib.utils.LogUtils;
import com.welbevel.utilslib.utils.UserManager;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil;
import com.solnero.androidrecorder.function.db.utils.ext.FileExtItemKtKt;
import com.solnero.androidrecorder.function.statistics.shence.HdSensorsExtUtilKt;
import com.solnero.androidrecorder.network.beans.DefaultResultBean;
import com.solnero.androidrecorder.network.beans.translate.AddTaskBean;

import app.config2.BaseModel;
import app.error.ExceptionMapper;
import app.error.ServerException;
import app.util.Logger;
import media.util.FileRWExtUtil;
import storage.AppFolders;

import thread.ThreadUtils;

import io.reactivex.disposables.Disposable;

import io.reactivex.subjects.PublishSubject;

import java.io.File;

public class VoiceFileUploaderAlt extends BaseModel {

    private final String logTag = VoiceFileUploaderAlt.class.getSimpleName();

    private final FileBlockUploader blockUploader = new FileBlockUploader();
    /**
     * Shared by the upload callbacks and the copy runnable; once onError has been called it is
     * terminated, so later uploads need a fresh subject from createResultSubject.
     */
    private PublishSubject<DefaultResultBean> resultSubject = PublishSubject.create();
    /**
     * Holds only the subscription of the block currently in flight; each new block replaces it.
     */
    private Disposable uploadDisposable;

    // 中间坐标，用于分片上传
    private int currentBlockIndex = 0;
    private int totalBlocks = 0;
    private File audioFile;

    // 常量定义
    private final int blockSize = 1048576;

    public void uploadFile(FileExtItem item, AddTaskBean addTaskBean, File audioFile) {
        Logger.e(logTag, "uploadFile ");
        currentBlockIndex = 0;
        totalBlocks = 1;
        this.audioFile = audioFile;
        long length = audioFile.length();
        // Ceiling division: 2,500,000 bytes gives 2 full blocks plus a remainder, so 3, and
        // exactly 2,097,152 bytes gives 2. An empty file gives 0 blocks, yet block 0 is still
        // requested.
        if (length % blockSize == 0) {
            totalBlocks = (int) length / blockSize;
        } else {
            totalBlocks = (int) length / blockSize + 1;
        }
        uploadBlock(item,addTaskBean, currentBlockIndex, totalBlocks, audioFile);
    }

    /**
     * Disposing stops delivery of the current block's result and emits nothing to the result
     * subject.
     */
    public void cancelUpload() {
        if (uploadDisposable != null) {
            uploadDisposable.dispose();
        }
    }


    private void uploadBlock(FileExtItem item,AddTaskBean addTaskBean, int currentBlockIndex, int totalBlocks, File audioFile) {
        Logger.e(logTag, "uploadAudioByBlock " + currentBlockIndex);
        // The previous block's subscription is disposed before the next one is created; this runs
        // from inside that subscription's own success callback.
        if (uploadDisposable != null) {
            uploadDisposable.dispose();
        }
        uploadDisposable = blockUploader
                .uploadBlock(audioFile.getAbsolutePath(), currentBlockIndex, totalBlocks, blockSize, addTaskBean)
                .subscribe(
                        result -> onBlockUploaded(item,addTaskBean, result),
                        error -> handleUploadError(error)
                );
    }

    /**
     * 文件块上传成功回调
     */
    private void onBlockUploaded(FileExtItem item, AddTaskBean addTaskBean,DefaultResultBean result) throws Exception {
        handleUploadResult(item, addTaskBean, result);
    }

    /**
     * 处理上传结果
     */
    private void handleUploadResult(FileExtItem item, AddTaskBean addTaskBean, DefaultResultBean result) {
        Logger.e(logTag, "delWithUploadBlockAction " + result.getCode());
        // Results arriving after the subscription was disposed, for example after cancelUpload,
        // are dropped.
        if (uploadDisposable != null && uploadDisposable.isDisposed()) {
            return;
        }
        int code = result.getCode();
        // Code 10000 ends the upload: copying and the database update run on a ThreadUtils worker
        // while the local file is deleted concurrently on its own thread. Code 11000 requests the
        // next block. Any other code is reported as a ServerException and the local file is
        // deleted as well.
        if (10000 == code) {
            // 文件上传完成
            HdSensorsExtUtilKt.trackTask(R.string.statistics_task_upload);
            // 上传后音频成功，将音频文件处理到手机存储
            ThreadUtils.execute(new CopyVoiceRunnableAlt(audioFile.getAbsolutePath(), item, addTaskBean));
            deleteLocalFileInBackground(item.getFilePath());
        } else if (11000 == code) {
            // 需继续上传后续操作
            uploadBlock(item, addTaskBean, ++currentBlockIndex, totalBlocks, audioFile);
        } else {
            // 处理上传错误
            handleUploadError(new ServerException(result.getMessage(), result.getCode()));
            deleteLocalFileInBackground(item.getFilePath());
        }
    }

    /**
     * 处理上传错误
     */
    private void handleUploadError(Throwable error) {
        Logger.e(logTag, "delWithUploadBlockAction " + error);
        HdSensorsExtUtilKt.trackTask(R.string.statistics_task_upload_failed);
        // ExceptionMapper converts the raw throwable into the app's exception type before
        // subscribers see it.
        resultSubject.onError(ExceptionMapper.INSTANCE.toAppException(error));
        cancelUpload();
    }

    /**
     * 文件上传成功
     */
    private void onUploadSuccess() {
        Logger.e(logTag, "onUploadAudioToServerReqSuccess ");
        //上传成功
        resultSubject.onNext(new DefaultResultBean());
        cancelUpload();
    }

    public PublishSubject<DefaultResultBean> createResultSubject() {
        resultSubject = PublishSubject.create();
        return resultSubject;
    }

    private void deleteLocalFileInBackground(String filePath) {
        new Thread(() -> deleteFileByName(filePath)).start();
    }

    private static void deleteFileByName(String fileName) {
        try {
            // Only the part after the last "/" is kept and resolved inside
            // UserManager.getDirPath(): "/x/y/rec.mp3" becomes "rec.mp3" in that directory, and a
            // name without "/" is used whole. Any exception, including one from a null name, is
            // logged and swallowed.
            FileUtils.deleteFile(UserManager.getDirPath() + File.separator + fileName.substring(fileName.lastIndexOf("/") + 1));
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        }
    }

    private class CopyVoiceRunnableAlt implements Runnable {
        private final FileExtItem fileItem;
        private final AddTaskBean addTaskBean;
        private final String audioFilePath;
        private String copiedVoiceFilePath;

        /**
         * The second parameter is the FileExtItem and the third the AddTaskBean; they are stored
         * in fileItem and addTaskBean respectively.
         */
        CopyVoiceRunnableAlt(String audioFilePath, FileExtItem addTaskBean, AddTaskBean addTaskRes) {
            this.fileItem = addTaskBean;
            this.addTaskBean = addTaskRes;
            this.audioFilePath = audioFilePath;
            this.copiedVoiceFilePath = audioFilePath;
        }

        @Override
        public void run() {
            Logger.e(logTag, "DelWithVoiceRunnable   ");
            // Audio already inside the exclusive music folder is used in place; anything else is
            // copied there under the outer audioFile's name, so "/cache/rec.mp3" becomes "rec.mp3"
            // inside that folder.
            if (!audioFilePath.contains(AppFolders.getExclusiveMusicFolder())) {
                copiedVoiceFilePath = AppFolders.getExclusiveMusicFolder() + File.separator + audioFile.getName();
                FileRWExtUtil.copyFile(audioFilePath, copiedVoiceFilePath);
            } else {
                copiedVoiceFilePath = audioFilePath;
            }
            Logger.e(logTag, "DelWithVoiceRunnable 源文件:" + audioFilePath + " 复制到:" + copiedVoiceFilePath);

            // The newest stored record matching the item is loaded, and the new path and task tag
            // are written onto it.
            FileExtItem cacheBean = FileExtItemDbUtil.queryNewestItemData(fileItem);
            cacheBean.setFilePath(copiedVoiceFilePath)
                    .setTasktag(addTaskBean.getTasktag());

            FileExtItemKtKt.setShareTaskTag(cacheBean, addTaskBean.getTasktag());
            FileExtItemKtKt.update(cacheBean);

            // Success is emitted only after the copy and the database update finish, so
            // subscribers can read the updated record.
            onUploadSuccess();
        }
    }
}
