package com.solnero.androidrecorder.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.text.PlayerSpeedView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.prefs3.ProfileSettings;

/**
 * The player sheet the review page opens: the speed picked on the slider and the loop switch reach
 * the page's holders and the saved settings; a tap outside the sheet closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerSetDialogTest {

    @Test
    public void speedAndLoopReachTheCaller() throws Exception {
        // the review page is reached after the policy was agreed to, which started the tracker
        java.lang.reflect.Method init = com.solnero.androidrecorder.AudioCovertApplication.class.getDeclaredMethod("initSensorsTracker");
        init.setAccessible(true);
        init.invoke(RuntimeEnvironment.getApplication());
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MutableLiveData<Integer> speed = new MutableLiveData<>();
        MutableLiveData<Boolean> loop = new MutableLiveData<>();
        PlayerSetDialog dialog = new PlayerSetDialog(activity);
        dialog.show(speed, loop);

        PlayerSpeedView slider = dialog.findViewById(R.id.speed_view);
        slider.layout(0, 0, 1000, 100);   // six stops, 200 px apart
        long now = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 800f, 50f, 0));
        ((CheckBox) dialog.findViewById(R.id.enable_check_box)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Integer.valueOf(4), speed.getValue());
        assertEquals(4, ProfileSettings.ProfileSettingsCompanion.getInstance().getPlayerSpeed());
        assertEquals(Boolean.TRUE, loop.getValue());

        ((View) dialog.findViewById(R.id.options_list).getParent()).performClick();
        assertFalse(dialog.isShowing());
    }
}
