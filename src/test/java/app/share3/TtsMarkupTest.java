package app.share3;

import static org.junit.Assert.assertEquals;

import com.solnero.androidrecorder.data.items.FileExtra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashSet;

import app.files.FileNameBuilder;
import storage.StoragePathProviderImpl;

/**
 * The marks the text-to-speech editor inserts become speech markup before synthesis: a pause
 * "[1.5s]" a break, a polyphone "行[=hang2]" its pinyin, a number read digit by digit; without
 * background music the text is wrapped in one speak element.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TtsMarkupTest {

    @Test
    public void pausePolyphoneAndNumberMarksBecomeSpeechMarkup() {
        app.prefs3.AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        app.prefs3.AppSettings.getInstance().init(RuntimeEnvironment.getApplication());
        CalnoTroModel model = new CalnoTroModel(RuntimeEnvironment.getApplication(), null,
                new FileNameBuilder(new StoragePathProviderImpl()));
        HashSet<FileExtra> marks = new HashSet<>();
        marks.add(new FileExtra("[1.5s]", "", "", -1));
        marks.add(new FileExtra("[=hang2]", "行", "", -1));
        marks.add(new FileExtra("[=number]", "2024", "", -1));
        model.setFileExtraList(marks);

        String tagged = model.wrapWithBackgroundMusic(model.applyExtraTags("银行[=hang2]开门[1.5s]房间2024[=number]"));

        assertEquals("<speak>银<phoneme alphabet=\"py\" ph=\"hang2\">行</phoneme>开门<break time=\"1.5s\"/>"
                + "房间<say-as interpret-as=\"digits\">2024</say-as></speak>", tagged);
    }
}
