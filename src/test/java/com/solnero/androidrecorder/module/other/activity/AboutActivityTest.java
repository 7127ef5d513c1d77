package com.solnero.androidrecorder.module.other.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.solnero.androidrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 45: the About page shows the app version (engine A while the user may not use B) and its back button closes it. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTheVersionAndClosesOnBack() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("V9.1.3.0A", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        assertEquals(about.getString(R.string.str_more_option_app_about),
                ((TextView) about.findViewById(R.id.includedPanelRoot).findViewById(R.id.primary_text)).getText().toString());

        about.findViewById(R.id.includedPanelRoot).findViewById(R.id.icon).performClick();
        assertTrue(about.isFinishing());
    }
}
