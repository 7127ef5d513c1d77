package security;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Every check is delegated to the platform default verifier, so it accepts exactly what that
 * verifier accepts.
 */
public class TrustAllHostnameVerifier implements HostnameVerifier {
    // Captured at class load so that installing this verifier as the default cannot make it call itself
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public boolean verify(String hostName, SSLSession sslSession) {
        return PLATFORM_VERIFIER.verify(hostName, sslSession);
    }
}
