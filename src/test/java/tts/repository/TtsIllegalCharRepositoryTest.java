package tts.repository;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.solnero.androidrecorder.feature.calnotro.ui.CalnoTroViewModel;
import com.welbevel.utilslib.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.api.error.ErrorEventChannel;
import app.calnotro.rules.IllegalCharFilter;
import app.calnotro.rules.IllegalCharRuleStore;
import app.di.NetworkModule;
import app.di.OcrServiceFactory;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The text is cleaned before it is spoken: first by the built-in rules (HTML space and ampersand
 * to blanks, angle brackets to book-title marks), then by the rules the backend hands out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TtsIllegalCharRepositoryTest {

    @Test
    public void builtInRulesThenTheBackendsRules() throws Exception {
        app.prefs3.AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        TtsIllegalCharRepository repository = new TtsIllegalCharRepository(
                OcrServiceFactory.provideTtsIllegalCharApi(NetworkModule.INSTANCE.provideBaseRetrofit()),
                NetworkModule.INSTANCE.provideErrorHandler(new ErrorEventChannel()),
                new IllegalCharRuleStore(SpUtils.getInstance("calnotro-test"), new Gson()));

        // "&nbsp;" goes before "&", so it becomes one blank rather than " nbsp;"
        assertEquals("Tom and Jerry 《Part 1》", new CalnoTroViewModel(new IllegalCharFilter(repository))
                .filterText("Tom&nbsp;and\tJerry <Part 1>"));

        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> repository.refreshRules(continuation));
        // the backend's list replaces them: "|", "~" and control characters become blanks
        assertEquals("a b c 《d》", new CalnoTroViewModel(new IllegalCharFilter(repository))
                .filterText("a|b~c\u0001<d>"));
    }
}
