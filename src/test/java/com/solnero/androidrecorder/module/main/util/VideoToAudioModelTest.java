/*
 * Builds a two-second test video with ffmpeg, runs VideoToAudioModel.translate on it, and then
 * polls the database until a VIDEO_TO_AUDIO item appears. The test then checks that this item's
 * file is an mp3 of about two seconds that holds only an audio stream. The shared helpers in
 * AudioToolModelsTest receive the command name and its arguments, and ffprobe's output comes back
 * as text.
 */
package com.solnero.androidrecorder.module.main.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.function.db.greendao.FileExtItemDao;
import com.solnero.androidrecorder.function.db.GreenDaoDbManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

import app.files.FileNameBuilder;
import app.media.transcode.MediaTranscoder;
import app.prefs3.AppContext;
import kotlinx.coroutines.Dispatchers;
import storage.StoragePathProviderImpl;
import ui.toast.ToastManager;

/** Video to audio: the model pulls the sound track of a video into an mp3 and files it as a new item. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoToAudioModelTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void videoSoundTrackBecomesAnAudioFileInTheList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // These app-wide singletons are bound to the Robolectric application before the model is
        // built, because the model and the DAO lookup below use them.
        AppContext.INSTANCE.setApplication(app);
        GreenDaoDbManager.init(app);
        ToastManager.INSTANCE.init(app);
        File video = new File(tmp.getRoot(), "clip.mp4");
        // Both lavfi sources last 2 s, and -shortest ends the file at the shorter one, so the clip
        // is 2 s. -nostdin keeps ffmpeg from reading input, and -y overwrites a file left behind.
        AudioToolModelsTest.ffmpeg("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10:duration=2",
                "-f", "lavfi", "-i", "sine=frequency=440:duration=2", "-shortest", "-c:v", "mpeg4", "-c:a", "aac", video.getPath());
        assertTrue(video.isFile());

        VideoToAudioModel model = new VideoToAudioModel(app, new FileNameBuilder(new StoragePathProviderImpl()),
                new MediaTranscoder(Dispatchers.getIO(), () -> true, (context, dirs) -> { }));
        model.translate(video);

        FileExtItemDao dao = GreenDaoDbManager.getInstance().getDaoSession().getFileExtItemDao();
        List<FileExtItem> items = null;
        // Up to 1200 rounds of about 25 ms each give the work roughly 30 s. Idling the main looper
        // each round lets work posted to the main thread run before the query.
        for (int i = 0; i < 1200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            items = dao.queryBuilder().where(FileExtItemDao.Properties.FileType.eq("VIDEO_TO_AUDIO")).list();
            if (!items.isEmpty()) break;
            Thread.sleep(25);
        }
        // Exactly one item is expected, so a duplicate insert fails here as surely as no insert.
        assertEquals(1, items.size());
        File audio = new File(items.get(0).getFilePath());
        assertNotNull(audio);
        assertTrue(audio.getName().endsWith(".mp3"));
        assertEquals(2.0, AudioToolModelsTest.duration(audio), 0.15);
        // csv=p=0 prints one bare codec_type per stream, so a trimmed "audio" means the file has a
        // single audio stream and no video.
        String streams = AudioToolModelsTest.ffmpeg("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0", audio.getPath());
        assertEquals("audio", streams.trim());
    }
}
