package com.solnero.androidrecorder;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The log of the backend stand-in (stubs/server) that runs beside the tests: target-server.log, or
 * -Dstub.server.log. The SMS codes of the app's own sign-in are written there instead of sent.
 */
public final class StubServerLog {
    public static final Path PATH = Paths.get(System.getProperty("stub.server.log", "target-server.log"));

    private StubServerLog() {
    }

    /** The last SMS code the server logged for the phone, waiting (and running the main looper) up to 10 s. */
    public static String smsCode(String phone) throws Exception {
        return smsCode(phone, 0);
    }

    /** Lines the log holds now; a code asked for after this shows up below them. */
    public static int lines() throws Exception {
        return Files.exists(PATH) ? Files.readAllLines(PATH, StandardCharsets.UTF_8).size() : 0;
    }

    /** The last SMS code the server logged for the phone after line fromLine. */
    public static String smsCode(String phone, int fromLine) throws Exception {
        String marker = "[sms] to " + phone + " (quicklogin): your code is ";
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Files.exists(PATH)) {
                List<String> lines = Files.readAllLines(PATH, StandardCharsets.UTF_8);
                for (int j = lines.size() - 1; j >= fromLine; j--) {
                    if (lines.get(j).startsWith(marker)) return lines.get(j).substring(marker.length()).trim();
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Runs the main looper until the condition holds or the time (ms) is up. */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        for (long t = 0; t < millis && !condition.getAsBoolean(); t += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    /**
     * What the SMS sign-in screen does, through its requests: ask a code, send it back from the log,
     * keep the signed-in user in the session. Returns the user as the server answered.
     */
    public static com.solnero.androidrecorder.network.beans.login.UserinfoBean signIn(String phone) throws Exception {
        int from = lines();
        new com.solnero.androidrecorder.network.request.login.sms.SmsVerCodeSafeReq().requestSafeSmsCode(phone).subscribe(r -> { }, e -> { });
        String code = smsCode(phone, from);
        if (code == null) throw new AssertionError("no SMS code logged for " + phone);
        java.util.concurrent.atomic.AtomicReference<com.solnero.androidrecorder.network.beans.login.LoginResultBean> result =
                new java.util.concurrent.atomic.AtomicReference<>();
        new com.solnero.androidrecorder.network.request.login.sms.SmsLoginSafeRequest(
                app.di.AccountInfoServiceFactory.provideAccountInfoService(app.net.ApiServiceManager.getInstance().getRetrofit()),
                new app.rx.SchedulerTransformers(), new app.rx.ResponseTransformers()).postRequest(phone, code).subscribe(result::set, e -> { });
        if (!waitFor(() -> result.get() != null, 10_000)) throw new AssertionError("sign-in of " + phone + " got no answer");
        app.prefs3.UserSession.getInstance().setLoginState(1);
        app.prefs3.UserSession.getInstance().setUserInfo(result.get().getUserinfo());
        return result.get().getUserinfo();
    }

    /** A phone number the server has not seen in this run. */
    public static String newPhone() {
        return "139" + String.format("%08d", (System.nanoTime() / 1000) % 100_000_000L);
    }
}
