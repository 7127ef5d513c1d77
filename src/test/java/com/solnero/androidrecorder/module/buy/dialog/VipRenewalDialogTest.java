package com.solnero.androidrecorder.module.buy.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.liulishuo.filedownloader.services.FileDownloadService;
import app.prefs3.UserSession;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.StubServerLog;
import com.solnero.androidrecorder.data.usecase.pay.PayActivityArgUseCase;
import com.solnero.androidrecorder.module.buy.activity.PayLocalActivity;
import com.solnero.androidrecorder.module.main.activity.MainActivity;
import com.solnero.androidrecorder.network.beans.login.VipBean;
import com.solnero.androidrecorder.network.request.pay.AbTestRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The VIP renewal reminder: a signed-in VIP that ends within seven days is reminded on the home tab once the
 * AB request answers; renew opens the cashier as an old user's repay.
 */
@RunWith(RobolectricTestRunner.class)
public class VipRenewalDialogTest {

    @After
    public void signOut() {
        UserSession.getInstance().setLoginState(0);
        UserSession.getInstance().setUserInfo(null);
        AbTestRequest.Companion.updateCache(false);
    }

    @Test
    public void aVipEndingThisWeekIsRemindedOnTheHomeTabAndRenewOpensTheCashier() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        app.getSharedPreferences("PolicyView", Context.MODE_PRIVATE).edit().putBoolean("agreed", true).commit();
        StubServerLog.signIn(StubServerLog.newPhone());
        VipBean vip = new VipBean();
        // the VIP ends in three days by the server clock (the app takes its time from the server at the start)
        vip.setAuth_value(String.valueOf(java.time.Instant.now().getEpochSecond() + 3 * 86400 + 3600));
        UserSession.getInstance().setVipBean(vip);
        AbTestRequest.Companion.updateCache(true); // this device's AB group (A) is known from an earlier start
        // With the policy agreed the start binds the downloader's services: run them in this process (as Host does).
        for (Class<? extends Service> type : java.util.List.of(FileDownloadService.SeparateProcessService.class,
                FileDownloadService.SharedMainProcessService.class)) {
            Service service = Robolectric.buildService(type).create().get();
            shadowOf((Application) app).setComponentNameAndServiceForBindService(new ComponentName(app, type),
                    service.onBind(new Intent(app, type)));
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String tag = VipRenewalDialog.class.toString();
        assertTrue("the reminder shows", StubServerLog.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return main.getSupportFragmentManager().findFragmentByTag(tag) != null;
        }, 10_000));
        VipRenewalDialog dialog = (VipRenewalDialog) main.getSupportFragmentManager().findFragmentByTag(tag);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", ((TextView) dialog.requireView().findViewById(R.id.vip_renewal_days)).getText().toString());

        dialog.requireView().findViewById(R.id.vip_renewal_done_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull("renew opened nothing", intent);
        assertEquals(PayLocalActivity.class.getName(), intent.getComponent().getClassName());
        PayActivityArgUseCase args = (PayActivityArgUseCase) intent.getSerializableExtra("key.data");
        assertEquals(main.getString(R.string.statistic_old_user_repay), args.getHdCashierTitle());
        assertEquals(main.getString(R.string.statistic_to_expire), args.getHdCashierName());
    }
}
