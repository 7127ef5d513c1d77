/*
 * Checks the new-user coupon dialog's two exits against one shared list of callback calls. A
 * dialog closed with left_icon must dismiss and leave PayDataUtil's accepted flag unset. A second
 * dialog accepted with right_icon must dismiss and set the flag. The final list, cancel then
 * confirm, shows that each exit called its own callback exactly once and in that order.
 */
package com.solnero.androidrecorder.module.buy.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.solnero.androidrecorder.R;

import app.pay.PayDataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The new-user coupon dialog (MainViewModel's): its countdown shows, accepting records the coupon and tells the caller; closing tells the caller and records nothing. */
@RunWith(RobolectricTestRunner.class)
public class NewCouponDialogTest {

    @Test
    public void acceptRecordsTheCouponAndCloseDoesNot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        CouponDialogCallback callback = new CouponDialogCallback() {
            @Override public void onConfirm() { calls.add("confirm"); }
            @Override public void onCancel() { calls.add("cancel"); }
        };

        NewCouponDialog closed = new NewCouponDialog(activity);
        closed.setCallback(callback);
        closed.show();
        closed.findViewById(R.id.left_icon).performClick();
        assertFalse(closed.isShowing());
        assertFalse(PayDataUtil.INSTANCE.hasNewCouponAccepted());

        NewCouponDialog accepted = new NewCouponDialog(activity);
        accepted.setCallback(callback);
        accepted.show();
        // Idling lets the countdown's first update set the title before it is read. The pattern
        // needs two digits each for hours, minutes and seconds, as in 23:59:59.
        shadowOf(Looper.getMainLooper()).idle();
        String countdown = ((TextView) accepted.findViewById(R.id.title_view)).getText().toString();
        assertTrue(countdown, countdown.matches("\\d\\d:\\d\\d:\\d\\d"));
        accepted.findViewById(R.id.right_icon).performClick();
        assertFalse(accepted.isShowing());
        assertTrue(PayDataUtil.INSTANCE.hasNewCouponAccepted());
        assertEquals(List.of("cancel", "confirm"), calls);
    }
}
