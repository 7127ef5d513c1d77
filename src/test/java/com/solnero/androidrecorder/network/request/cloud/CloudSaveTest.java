/*
 * Runs the cloud save flow from start to end. One recording is inserted into the file database and
 * uploaded through the uploader DialogModule builds. It is then saved again, listed, searched,
 * downloaded and deleted, and the test waits for each step with await, which runs the main looper.
 * A second test checks that building a CloudFileInfoBean leaves no open descriptor on the file. A
 * third chains task creation, block upload and merge by hand to record the progress reported for
 * each block. Results from callbacks and Rx subscriptions are caught in lists or one-element
 * arrays, so the lambdas can write them.
 */
package com.solnero.androidrecorder.network.request.cloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.core.UseCaseRegistry;
import app.di.DialogModule;
import app.di.ServiceFactory;
import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.function.db.GreenDaoDbManager;
import com.solnero.androidrecorder.function.db.greendao.FileExtItemDao;
import com.solnero.androidrecorder.network.beans.cloud.CloudListDataBean;
import com.solnero.androidrecorder.network.beans.cloud.CloudListResult;
import com.solnero.androidrecorder.network.beans.cloud.upload.CloudFileInfoBean;
import com.solnero.androidrecorder.network.beans.cloud.upload.CloudUploadFileTaskBean;
import com.solnero.androidrecorder.network.request.cloud.delete.CloudFileDeleteRequest;
import com.solnero.androidrecorder.network.request.cloud.download.CloudFileDownloadModel;
import com.solnero.androidrecorder.network.request.cloud.upload.CloudBlockUploadRequest;
import com.solnero.androidrecorder.network.request.cloud.upload.CloudMergeUploadBlocksRequest;
import com.solnero.androidrecorder.network.request.cloud.upload.CloudUploadTaskModel;
import com.solnero.androidrecorder.network.request.cloud.upload.NewCloudUploadTaskRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

/**
 * Cloud save against stubs/server: a recording is saved to the cloud by the file list's uploader
 * (CloudUploadTaskModel, built as DialogModule provides it), a second save only extends its expiry, and
 * the cloud list shows it, search finds it, it downloads back byte for byte and deletes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CloudSaveTest {

    /** The app's own start-up of the pieces used here, on a plain Application (the app class subscribes singletons that outlive a test). */
    @org.junit.Before
    public void startUp() {
        // Runs before each test, so every singleton below is pointed at that test's Application.
        android.app.Application application = RuntimeEnvironment.getApplication();
        app.prefs3.AppContext.INSTANCE.setApplication(application);
        com.blankj.utilcode.util.Utils.init(application);
        app.prefs3.AppSettings.getInstance().init(application);
        ui.toast.ToastManager.INSTANCE.init(application);
        GreenDaoDbManager.init(application);
    }

    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        // Polls up to 1200 times with 25 ms sleeps, about 30 seconds. Each round runs the posted
        // main-thread work, so callbacks delivered there can fire.
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Checking once more after the loop lets a condition that turned true in the last round
        // pass, and the step's name appears in a failure.
        assertTrue(what, done.getAsBoolean());
    }

    private static CloudListDataBean withTag(CloudListResult result, String tag) {
        for (CloudListDataBean bean : result.getData()) {
            // Returns the first entry with the tag, or null when none carries it; the check after
            // the delete relies on that null.
            if (tag.equals(bean.getFiletag())) return bean;
        }
        return null;
    }

    private static byte[] recording(File file, int size) throws Exception {
        byte[] data = new byte[size];
        // Seeding Random with the size makes the bytes the same for a given size; the returned
        // array is what the downloaded file is compared against.
        new Random(size).nextBytes(data);
        Files.write(file.toPath(), data);
        return data;
    }

    @Test
    public void recordingIsSavedListedFoundDownloadedAndDeleted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // nanoTime in the name keeps each run's file and cloud entry apart, and gives the search a
        // fragment of the name that only this file has.
        File file = new File(context.getCacheDir(), "Cloud memo " + System.nanoTime() + ".m4a");
        // 3 MiB plus 5 bytes is more than one 2 MiB block: a full block, then a last one of 1 MiB
        // plus 5 bytes.
        byte[] data = recording(file, 3 * 1024 * 1024 + 5);
        FileExtItemDao dao = GreenDaoDbManager.getInstance().getDaoSession().getFileExtItemDao();
        FileExtItem item = new FileExtItem().setFilePath(file.getPath()).setFileType("RECORDER");
        // insert returns the row id, which is used later to reload the record.
        long id = dao.insert(item);
        CloudUploadTaskModel uploader = new DialogModule().provideCloudUploader(context, UseCaseRegistry.getInstance(),
                ServiceFactory.INSTANCE.createCloudRepository(ServiceFactory.INSTANCE.createCloudUploadService()));

        List<Object[]> results = new ArrayList<>();
        CloudUploadTaskModel.UploadCallback callback = new CloudUploadTaskModel.UploadCallback() {
            // A success stores two values and an error stores one, so the array length tells which
            // callback fired.
            @Override public void onResult(boolean isExpireUpdate, String fileTag) { results.add(new Object[] {isExpireUpdate, fileTag}); }
            @Override public void onError(String message) { results.add(new Object[] {message}); }
        };
        uploader.postRequest(item, callback);
        await("saved", () -> results.size() == 1);
        assertEquals(2, results.get(0).length);
        // false marks a new upload rather than an expiry update.
        assertEquals(false, results.get(0)[0]);
        String tag = (String) results.get(0)[1];
        // Clearing the session drops cached entities, so load reads the row back from the database
        // and shows that the uploader stored the cloud file info.
        GreenDaoDbManager.getInstance().getDaoSession().clear();
        FileExtItem stored = dao.load(id);
        assertEquals(tag, stored.getCloudFileInfoBean().getFiletag());

        // Saving it again keeps the same cloud file for longer instead of uploading it twice.
        uploader.postRequest(stored, callback);
        await("expiry extended", () -> results.size() == 2);
        // The second save must report an expiry update that carries the same tag.
        assertArrayEquals(new Object[] {true, tag}, results.get(1));

        CloudListResult[] list = {null};
        // Only page 1 is fetched, so the new file must appear on the first page.
        new CloudFileListRequest().requestPage(1).subscribe(r -> list[0] = r);
        await("list", () -> list[0] != null);
        CloudListDataBean bean = withTag(list[0], tag);
        assertNotNull(bean);
        assertEquals(file.getName(), bean.getDatainfo().get(0).getFilename());

        CloudListResult[] found = {null};
        // Characters 6 to 16 of "Cloud memo <nanoTime>.m4a" are "memo " plus the first five
        // digits, for example "MEMO 12345" once in upper case, which checks that search ignores
        // case.
        new CloudSearchListRequest().searchPage(file.getName().substring(6, 16).toUpperCase(), 1).subscribe(r -> found[0] = r);
        await("search", () -> found[0] != null);
        assertNotNull(withTag(found[0], tag));

        CloudFileDownloadModel download = new CloudFileDownloadModel(context);
        download.download(bean, "test");
        // The wait needs both a saved path and the full length before the bytes are compared.
        await("download", () -> download.getSavedPath() != null && new File(download.getSavedPath()).length() == data.length);
        assertArrayEquals(data, Files.readAllBytes(new File(download.getSavedPath()).toPath()));

        CloudListDataBean[] deleted = {null};
        new CloudFileDeleteRequest().deleteFile(bean).subscribe(b -> deleted[0] = b);
        await("delete", () -> deleted[0] != null);
        CloudListResult[] after = {null};
        new CloudFileListRequest().requestPage(1).subscribe(r -> after[0] = r);
        await("list after delete", () -> after[0] != null);
        // After the delete, no entry on page 1 carries the tag.
        assertNull(withTag(after[0], tag));
    }

    /** Reading a file's hash for its upload leaves the file closed. */
    @Test
    public void fileInfoLeavesTheFileClosed() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Hash " + System.nanoTime() + ".m4a");
        recording(file, 1000);
        // Only the constructor's side effect on the file is tested; the object itself is thrown
        // away.
        new CloudFileInfoBean(file);
        // /proc/self/fd holds one link per open descriptor of this process. Canonical paths
        // resolve each link to its file, so a match means the recording is still open. This needs
        // a host with that directory.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertNotEquals(file.getCanonicalFile(), fd.getCanonicalFile());
        }
    }

    /** Blocks are 2 MB, the last one holding the rest; progress is reported at each block's start. */
    @Test
    public void fileGoesUpInTwoMegabyteBlocks() throws Exception {
        // Three blocks, at 0, 2 MB and 4 MB of the 5 MB file.
        assertEquals(List.of(0, 39, 79), uploadedBlocks(5 * 1024 * 1024 + 123));
        // A file of exactly two blocks has no third, empty one, and the upload finishes.
        assertEquals(List.of(0, 50), uploadedBlocks(4 * 1024 * 1024));
    }

    /** Uploads a recording of the given length and returns the progress reported at each block. */
    private static List<Integer> uploadedBlocks(int length) throws Exception {
        // Each call makes its own file with a unique name, so the two uploads in the test do not
        // share a file.
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "Blocks " + System.nanoTime() + ".m4a");
        recording(file, length);

        List<Integer> progress = new ArrayList<>();
        String[] tag = {null};
        String[] error = {null};
        // The requests are built in reverse order of use. Creating the task starts the block
        // upload with the task's upload sign, finishing the blocks starts the merge, and the
        // merge's tag ends the wait.
        CloudMergeUploadBlocksRequest merge = new CloudMergeUploadBlocksRequest(new CloudMergeUploadBlocksRequest.MergeUploadListener() {
            @Override public void onSuccess(String filetag) { tag[0] = filetag; }
            @Override public void onError2(String errorMsg) { error[0] = errorMsg; }
        });
        CloudBlockUploadRequest blocks = new CloudBlockUploadRequest(new CloudBlockUploadRequest.BlockUploadListener() {
            @Override public void onComplete2(String uploadSign) { merge.requestMerge(uploadSign); }
            @Override public void onProgress(int p) { progress.add(p); }
            @Override public void onCheckFailed(String errMsg) { error[0] = errMsg; }
        });
        new NewCloudUploadTaskRequest(new NewCloudUploadTaskRequest.UploadTaskListener() {
            // Both the file and the upload sign for the block upload come from this point, so
            // blocks start only after the task exists.
            @Override public void onTaskCreated(CloudUploadFileTaskBean task) { blocks.startUpload(file, task.getUploadsign()); }
            @Override public void onTaskError(String errorMsg) { error[0] = errorMsg; }
        }).createTask(List.of(new CloudFileInfoBean(file)), "");
        // Either a tag or an error ends the wait; assertNull then fails with the error text if one
        // came.
        await("upload finished", () -> tag[0] != null || error[0] != null);
        assertNull(error[0]);
        // The expected values are each block's start offset as a whole percent of the length,
        // rounded down: 2 MiB of 5 MiB plus 123 bytes is 39.99, reported as 39, and 4 MiB gives
        // 79.
        return progress;
    }
}
