package app.request;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solnero.androidrecorder.StubServerLog;
import com.solnero.androidrecorder.network.beans.login.UserinfoBean;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.di.AccountInfoServiceFactory;
import app.net.ApiServiceManager;
import app.prefs3.UserSession;
import app.rx.ResponseTransformers;
import app.rx.SchedulerTransformers;

/**
 * The token rule the main screen checks at start: a token stays good until a later sign-in of the
 * same account replaces it; then the check fails and the app signs the user out.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenCheckRequestTest {

    @Test
    public void aReplacedTokenSignsTheUserOut() throws Exception {
        String phone = StubServerLog.newPhone();
        UserinfoBean first = StubServerLog.signIn(phone);
        assertNull("a fresh token is good", check());
        assertTrue(UserSession.getInstance().isLoggedIn());

        StubServerLog.signIn(phone);                                   // the same account signs in again
        UserSession.getInstance().setUserInfo(first);                  // this device still holds the old token
        Throwable expired = check();
        assertNotNull("the old token is refused", expired);
        assertFalse("the user is signed out", UserSession.getInstance().isLoggedIn());
    }

    /** The error of the token check, or null when the token is good. */
    private static Throwable check() throws Exception {
        AtomicReference<Throwable> error = new AtomicReference<>();
        AtomicReference<Object> ok = new AtomicReference<>();
        new TokenCheckRequest(AccountInfoServiceFactory.provideAccountInfoService(ApiServiceManager.getInstance().getRetrofit()),
                new SchedulerTransformers(), new ResponseTransformers()).checkTokenAvailable().subscribe(ok::set, error::set);
        assertTrue(StubServerLog.waitFor(() -> ok.get() != null || error.get() != null, 15_000));
        return error.get();
    }
}
