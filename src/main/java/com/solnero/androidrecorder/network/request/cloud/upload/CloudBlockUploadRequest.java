/*
 * Uploads one local file to cloud storage in 2 MiB blocks, sent one at a time in order, and
 * reports progress, completion or failure to a BlockUploadListener on the main thread. startUpload
 * checks the file name, then prepareBlocks runs on a ThreadUtils thread to split the file into
 * CloudUploadingItem entries and send the first one. Each successful FileUploadUtil reply advances
 * blockIndex and sends the next block, while errors schedule a retry of the current block.
 * blockIndex, retryCount, blocks and cancelled are shared across these callbacks.
 */
package com.solnero.androidrecorder.network.request.cloud.upload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.network.beans.DefaultResultBean;
import com.solnero.androidrecorder.network.beans.cloud.upload.CloudUploadingItem;

import app.config.UrlConfig;
import app.config2.BaseModel;
import app.util.FileNameUtils;
import app.util.Logger;

import app.thread.ThreadUtils;

import java.io.File;
import java.util.ArrayList;

import upload.FileUploadUtil;

public class CloudBlockUploadRequest extends BaseModel implements Handler.Callback {
    /**
     * 2097152 is 2 × 1024 × 1024 bytes; it is both the read size of each chunk and the distance
     * between block offsets.
     */
    private static final int BLOCK_SIZE = 2097152;
    /**
     * 当前分块下标
     */
    private int blockIndex = 0;
    /**
     * 分块上传失败重试次数
     */
    private int retryCount = 0;
    private final String tag = "CloudBlockUploadingReq";
    private ArrayList<CloudUploadingItem> blocks;
    private final BlockUploadListener listener;
    private File file;
    /**
     * Checked in the upload callbacks so that replies arriving after cancel neither advance nor
     * retry.
     */
    private boolean cancelled = false;
    /**
     * Sent with every block URL and also handed to onComplete2 as the file tag.
     */
    private String uploadSign;
    private long fileLength;
    private final Handler handler;

    public interface BlockUploadListener {

        void onComplete2(String filetag);

        void onProgress(int progress);

        void onCheckFailed(String errMsg);

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    public void cancel() {
        cancelled = true;
        FileUploadUtil.setUploadDisabled(true);
        FileUploadUtil.cancel();
    }

    public CloudBlockUploadRequest(BlockUploadListener listener) {
        // Bound to the main looper, so listener calls and delayed retries run on the main thread,
        // whatever thread the upload callback uses.
        handler = new Handler(Looper.getMainLooper());
        this.listener = listener;
    }

    private void handleUploadSuccess(DefaultResultBean result) {
        if (result == null) {
            handleBlockError(context.getString(R.string.hint_uploadfailed));
            return;
        }

        // A success on the last block finishes the upload; with three blocks, for example, success
        // on index 2 moves blockIndex to 3 and calls notifyComplete.
        if (result.getCode() == 10000) {
            // 下一个
            blockIndex++;
            if (blockIndex >= blocks.size()) {
                notifyComplete(uploadSign);
            } else {
                // 上传分块
                uploadBlock(blocks.get(blockIndex));
            }
        } else {
            handleBlockError(context.getString(R.string.hint_uploadfailed));
        }
    }

    private void handleBlockError(String errorMsg) {
        // 重试
        Logger.debug(tag, "onReqResultFail " + errorMsg);
        // retryCount is shared by all blocks and reset in startUpload and notifyComplete. After ten retries
        // in total, the next failure reports onCheckFailed.
        if (retryCount < 10) {
            Logger.debug(tag, "onReqResultFail " + retryCount);
            retryCount++;
            Logger.info(tag, "错误重试 " + blocks.get(blockIndex));
            // After one second the block at the current blockIndex is read and sent again, and its
            // URL is rebuilt.
            handler.postDelayed(this::retryUploadBlock, 1000L);
        } else {
            notifyCheckFailed(errorMsg);
        }
    }

    private void uploadBlock(CloudUploadingItem blockInfo) {
        byte[] chunkData = FileUploadUtil.readFileChunk(blockInfo.getStreampos(),
                file, BLOCK_SIZE);
        Logger.info(tag, "postNextBlock " + fileLength + " " + blockInfo.getStreampos());
        // Progress is the block's start offset as a percentage of the file length, reported before
        // sending. A 5242880-byte file in three blocks reports 0, 40 and 80, so 100 is never sent
        // from here.
        notifyProgress((int) (((float) blockInfo.getStreampos() / (float) fileLength) * 100));
        if (chunkData != null && chunkData.length > 0) {
            // The stored length is replaced by the bytes actually read, so the shorter last block
            // is sent with its real size.
            blockInfo.setStreamlen(chunkData.length);
            String uploadUrl = buildBlockUrl(blockInfo);
            Logger.info(tag, "postNextBlock " + uploadUrl);
            FileUploadUtil.uploadBlock(uploadUrl, chunkData, new FileUploadUtil.UploadCallback() {
                @Override
                public void onSuccess(String responseBody) {
                    if (cancelled) {
                        return;
                    }

                    DefaultResultBean result = new Gson()
                            .fromJson(responseBody, DefaultResultBean.class);
                    handleUploadSuccess(result);
                }

                @Override
                public void onError(String errorMessage) {
                    if (cancelled) {
                        return;
                    }
                    handleBlockError(context.getString(R.string.hint_upload_network_error));
                }
            });
        } else {
            // A null or empty read counts as a failed block and goes through the same retry path
            // as a network error.
            Logger.debug(tag, "读取的该分块为null");
            handleBlockError(context.getString(R.string.hint_uploadfailed));
        }
    }

    private void prepareBlocks(File file) {
        this.file = file;
        fileLength = this.file.length();
        // 分块信息准备
        long blockCount = 1L;
        // The count rounds up as 1 + (length − 1) / 2097152: 2097152 bytes give one block and
        // 5242880 bytes give 1 + 2 = 3, while any file no longer than one block gets exactly one.
        if (this.file.length() > BLOCK_SIZE) {
            blockCount += (this.file.length() - 1) / BLOCK_SIZE;
        }

        blocks = new ArrayList<>();
        for (int i = 0; i < blockCount; i++) {
            // The offset is computed in long, because i * 2097152 in int arithmetic would overflow
            // from block 1024 on, that is past 2 GiB.
            CloudUploadingItem blockInfo = new CloudUploadingItem(i, BLOCK_SIZE, (long) i * BLOCK_SIZE,
                    uploadSign, 0);
            blocks.add(blockInfo);
        }
        // 上传第一个分块
        blockIndex = 0;
        uploadBlock(blocks.get(blockIndex));
    }

    private String buildBlockUrl(CloudUploadingItem blockInfo) {
        String baseUrl = UrlConfig.getOssFileUrl();
        String blockUrl = baseUrl.concat("v1/file/upload?")
                .concat("streamlen=").concat("" + blockInfo.getStreamlen())
                .concat("&streampos=").concat("" + blockInfo.getStreampos())
                .concat("&uploadsign=").concat(blockInfo.getUploadsign())
                .concat("&fileindex=").concat("" + blockInfo.getFileindex());
        Logger.info(tag, "getUploadFileBlockUrl " + blockUrl);
        return blockUrl;
    }

    private void notifyComplete(String filetag) {
        Logger.info(tag, "onReqComplete ");
        retryCount = 0;
        handler.post(() -> {
            if (listener != null) {
                listener.onComplete2(filetag);
            }
        });
    }

    private void notifyCheckFailed(String errorMessage) {
        Logger.debug(tag, "onReqCheckFail " + errorMessage);
        handler.post(() -> {
            if (listener != null) {
                listener.onCheckFailed(errorMessage);
            }
        });
    }

    private void notifyProgress(int progress) {
        Logger.debug(tag, "onReqProgress " + progress);
        handler.post(() -> {
            if (listener != null) {
                listener.onProgress(progress);
            }
        });
    }

    private void retryUploadBlock() {
        uploadBlock(blocks.get(blockIndex));
    }

    private void prepareBlocksInBackground(File file) {
        prepareBlocks(file);
    }

    public void startUpload(File file, String uploadSignature) {
        // Clears state left by an earlier cancel or failure, so the same instance can be started
        // again.
        cancelled = false;
        retryCount = 0;
        FileUploadUtil.setUploadDisabled(false);
        this.uploadSign = uploadSignature;

        // Check filename validity
        String fileName = file.getName();
        // A rejected name stops before any block is read; the message is picked by length, with
        // under 5 characters too short, over 100 too long, and anything else invalid.
        if (FileNameUtils.hasInvalidFileChars(fileName)) {
            if (fileName.length() < 5) {
                notifyCheckFailed(context.getString(R.string.hint_filenametooshort));
            } else if (fileName.length() > 100) {
                notifyCheckFailed(context.getString(R.string.hint_transfer_filename_max));
            } else {
                notifyCheckFailed(context.getString(R.string.hint_filenameinvalid));
            }
            return;
        }

        // Prepare blocks in background thread
        ThreadUtils.execute(() -> prepareBlocksInBackground(file));
    }

}
