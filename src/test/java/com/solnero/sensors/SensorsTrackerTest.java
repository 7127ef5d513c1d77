package com.solnero.sensors;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solnero.sensors.bean.ContextProperty;
import com.solnero.sensors.bean.HdClick;
import com.solnero.sensors.bean.HdClickType;
import com.solnero.sensors.bean.HdContextProperties;
import com.solnero.sensors.bean.HdEvent;
import com.solnero.sensors.bean.HdTaskResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Collections;

/** Events handed to the analytics wrapper reach the Sensors SDK and the app's track log. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SensorsTrackerTest {

    @Test
    public void clickAndTaskEventsAreLogged() {
        Application app = RuntimeEnvironment.getApplication();
        SensorsTrackerFactory.createInstance(app, false, UrlManager.builder().build());
        SensorsTracker tracker = SensorsTrackerFactory.getSensorsTracker();

        HdClick click = new HdClick();
        click.setHd_title("Home");
        click.setHd_name("Record");
        click.setHd_click_type(HdClickType.Button);
        tracker.trackHdEventClick(click, new HdContextProperties());

        HdContextProperties ab = new HdContextProperties();
        ab.setProperty(ContextProperty.AB, Collections.singletonList(HdEvent.Task), "B");
        tracker.trackTask("convert", 1.5f, HdTaskResult.Success, ab);

        File[] logs = tracker.getTrackLogger().getTrackLog();
        assertNotNull(logs);
        String text = tracker.getTrackLogger().getTrackLogDetail(logs[0].getAbsolutePath());
        assertTrue(text, text.contains("HdEventClick") && text.contains("\"hd_name\":\"Record\"") && text.contains("\"hd_click_type\":\"Button\""));
        assertTrue(text, text.contains("Task") && text.contains("\"hd_ab\":\"B\"") && text.contains("\"hd_result\":\"Success\""));

        tracker.getTrackLogger().clear();
        File[] after = tracker.getTrackLogger().getTrackLog();
        assertTrue(after == null || after.length == 0);
    }
}
