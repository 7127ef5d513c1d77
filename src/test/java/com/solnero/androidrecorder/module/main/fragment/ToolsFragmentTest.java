package com.solnero.androidrecorder.module.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import app.core.UseCaseRegistry;
import app.util.ClickThrottle;
import com.solnero.androidrecorder.data.enums.EnToolsFragmentClick;
import com.solnero.androidrecorder.data.usecase.ToolsFragmentClick;
import com.solnero.androidrecorder.module.file.activity.ImportAudioActivity;
import com.solnero.androidrecorder.module.main.activity.MainActivity;

import io.reactivex.subjects.PublishSubject;
import media.SoLibraryRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ToolsFragmentTest {

    @Test
    public void importExternalAudioFromTheToolsTabOpensTheImportScreen() throws Exception {
        // A new process starts with an empty use-case registry and a fresh double-tap guard.
        UseCaseRegistry registry = UseCaseRegistry.getInstance();
        Field subject = UseCaseRegistry.class.getDeclaredField("classSubject");
        subject.setAccessible(true);
        subject.set(registry, PublishSubject.create());
        Field useCases = UseCaseRegistry.class.getDeclaredField("useCases");
        useCases.setAccessible(true);
        ((Map<?, ?>) useCases.get(registry)).clear();
        Field lastPass = ClickThrottle.class.getDeclaredField("lastPassTime");
        lastPass.setAccessible(true);
        lastPass.setLong(null, 0L);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_AUDIO);
        // The device has shared storage, and the app holds all-files access there (its app-op is allowed).
        ShadowEnvironment.addExternalDir("shared");
        for (String lib : SoLibraryRegistry.INSTANCE.getLibNames()) {
            new File(SoLibraryRegistry.INSTANCE.getSoFilePath(lib)).createNewFile();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        UseCaseRegistry.getInstance().registerUseCase(new ToolsFragmentClick(EnToolsFragmentClick.ImportExternalAudio, false));
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull("the tool opened a screen", started);
        assertEquals(ImportAudioActivity.class.getName(), started.getComponent().getClassName());
    }
}
