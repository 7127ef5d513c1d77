/*
 * Builds the voice-translation language list from a LanguageManager and shows the picker for side
 * 2. It then clicks the second data row through the ListView and checks that the callback gets
 * side 2 with that exact bean, and that the dialog closes. The application statics are set first
 * because the manager and settings read them.
 */
package com.solnero.androidrecorder.view.dialog.country;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.items.LanguageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.lang.config.LanguageConfig;
import app.lang.config.TranslateConfigType;
import app.prefs3.AppContext;
import app.prefs3.AppSettings;
import app.prefs3.LanguageManager;

/**
 * The language picker that voice translation opens: a tap on a row of the list (below the
 * hot-language header) hands the side being set and that language to the caller, and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LanguageCountrySelectDialogTest {

    @Test
    public void pickedLanguageReachesTheCaller() {
        Application app = RuntimeEnvironment.getApplication();
        // Both statics are set before the manager is created, since the language lists are read
        // through them.
        AppContext.application = app;
        AppSettings.getInstance().init(app);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LanguageManager manager = new LanguageManager(new LanguageConfig(TranslateConfigType.VoiceTranslateConfig));
        List<LanguageBean> all = manager.getAllLanguages();
        // At least two languages are needed, because the row clicked below maps to data index 1.
        assertTrue(all.size() > 1);

        LanguageCountrySelectDialog dialog = new LanguageCountrySelectDialog(activity, manager, all);
        List<Object> picked = new ArrayList<>();
        // Side 2 is expected back unchanged. The lambda returns Unit because the listener is a
        // Kotlin function type.
        dialog.safeShow(2, (side, bean) -> { picked.add(side); picked.add(bean); return kotlin.Unit.INSTANCE; });
        ListView list = dialog.findViewById(R.id.side_list);
        assertEquals(1, list.getHeaderViewsCount());
        // With one header, list position header + 1 = 2 is data index 1, which is why the
        // assertion compares against all.get(1).
        int row = list.getHeaderViewsCount() + 1;
        // The row view comes from the adapter itself, and both position and id are passed as the
        // list position.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);

        assertEquals(2, picked.get(0));
        assertSame(all.get(1), picked.get(1));
        assertFalse(dialog.isShowing());
    }
}
