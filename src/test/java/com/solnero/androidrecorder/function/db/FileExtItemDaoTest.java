/*
 * Checks that FileExtItem records are stored in the app's GreenDAO database under Robolectric.
 * Before each test, the app context is pointed at the Robolectric application, the database
 * manager is initialised and the DAO is taken from its session. The tests cover a round trip of
 * every set field, a lookup by path through FileExtItemDbUtil, and rows surviving when the stored
 * schema version is lowered and the manager is initialised again.
 */
package com.solnero.androidrecorder.function.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.function.db.greendao.FileExtItemDao;
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.prefs3.AppContext;

/** A file record goes into the app's GreenDAO database and comes back with its fields. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileExtItemDaoTest {

    private FileExtItemDao dao;

    @Before
    public void openDatabase() {
        Application app = RuntimeEnvironment.getApplication();
        // AppContext gets the application before the manager is initialised. FileExtItemDbUtil's
        // static queries below take no context argument.
        AppContext.INSTANCE.setApplication(app);
        GreenDaoDbManager.init(app);
        dao = GreenDaoDbManager.getInstance().getDaoSession().getFileExtItemDao();
    }

    @Test
    public void fileRecordRoundTrip() {
        FileExtItem item = new FileExtItem()
                .setFilePath("/sdcard/Recorder/meeting.m4a")
                .setFileType("RECORDER")
                .setCreateTime(1700000000000L)
                .setAudioLength(61500L)
                .setState("1")
                .setTasktag("task-42");
        long id = dao.insert(item);

        // Clearing the session's identity scope makes load read the row back from the database
        // instead of returning the cached object that insert registered.
        GreenDaoDbManager.getInstance().getDaoSession().clear();
        FileExtItem back = dao.load(id);
        assertNotNull(back);
        assertEquals("/sdcard/Recorder/meeting.m4a", back.getFilePath());
        assertEquals("RECORDER", back.getFileType());
        assertEquals(1700000000000L, back.getCreateTime());
        assertEquals(61500L, back.getAudioLength());
        assertEquals("1", back.getState());
        assertEquals("task-42", back.getTasktag());
    }

    @Test
    public void lookupByPathFindsTheStoredRecordOnly() {
        dao.insert(new FileExtItem().setFilePath("/sdcard/Recorder/a.wav").setFileType("RECORDER"));

        FileExtItem found = FileExtItemDbUtil.queryItemDataByFilePath("/sdcard/Recorder/a.wav");
        assertNotNull(found);
        assertEquals("RECORDER", found.getFileType());
        // Both a path that was never stored and a null path give null rather than an exception.
        assertNull(FileExtItemDbUtil.queryItemDataByFilePath("/sdcard/Recorder/missing.wav"));
        assertNull(FileExtItemDbUtil.queryItemDataByFilePath(null));
    }

    @Test
    public void schemaUpgradeKeepsRows() {
        long id = dao.insert(new FileExtItem().setFilePath("/sdcard/Recorder/kept.mp3"));
        // An older stored schema version makes the next start migrate every table.
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the init call below already sees version 1.
        app.getSharedPreferences("GreenDaoDbManager", 0).edit().putInt("db_version", 1).commit();
        GreenDaoDbManager.init(app);
        // The id from before the migration must still load the same row through the new session's
        // DAO.
        FileExtItem back = GreenDaoDbManager.getInstance().getDaoSession().getFileExtItemDao().load(id);
        assertNotNull(back);
        assertEquals("/sdcard/Recorder/kept.mp3", back.getFilePath());
    }
}
