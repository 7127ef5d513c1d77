/*
 * Checks that the speaker list request returns both classes and speakers, and that asking for one
 * class returns only that class's speakers. The repository is built from SingleModule's providers.
 * Each suspend call is run to the end with runBlocking, so the test thread waits for the reply.
 * The first class id from the full list is then used for the second, filtered request.
 */
package com.solnero.androidrecorder.network.repository.net;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solnero.androidrecorder.network.repository.SpeakerClassifyData;
import com.solnero.androidrecorder.network.repository.SpeakerNewBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The speakers of text to speech come from the backend (its stand-in lists espeak-ng's voices):
 * all classes with their speakers, or the speakers of one class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SpeakerListTest {

    @Test
    public void speakersAreListedByClass() throws Exception {
        // Sets the app context holder first, before any service is built from the module.
        app.prefs3.AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        SingleModule module = SingleModule.INSTANCE;
        HttpRepository repository = module.provideUserRepository(module.provideNormalService(),
                module.provideLocalService(), module.provideText2VoiceService(), module.provideOcpcService(),
                module.provideSpeakerService());

        // "0" is the request for every class; the lambda passes runBlocking's continuation to the
        // suspend function, so this thread blocks until the list arrives.
        SpeakerClassifyData all = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> repository.requestVoiceList("0", continuation));
        assertFalse(all.getClassify().isEmpty());
        assertFalse(all.getData().isEmpty());

        String firstClass = all.getClassify().get(0).getClassifyid();
        SpeakerClassifyData one = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> repository.requestVoiceList(firstClass, continuation));
        for (SpeakerNewBean speaker : one.getData()) {
            // String.valueOf lets the speaker's class id be compared with the string id whatever
            // type the getter returns.
            assertTrue(String.valueOf(speaker.getCalssifyid()).equals(firstClass));
        }
    }
}
