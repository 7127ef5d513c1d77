/*
 * Tags each outgoing request with identifying headers. If the call fails while the network is up,
 * it retries once against a fallback host looked up by the request's host. A host already recorded
 * in AppSettings' pending items, or a fallback failing with a host, connect or timeout error,
 * triggers the service-unavailable broadcast and ends in an IOException. switchToBackupDomain both
 * rewrites the URL and records the chosen fallback, and later calls check that record.
 */
package app.net;

import android.util.Log;

import app.broadcast.BroadcastSender;
import channel.ChannelResolver;
import app.config.UrlConfig;
import app.error.ServerException;
import app.prefs3.AppContext;
import app.prefs3.AppSettings;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class DomainFallbackInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request originalRequest = chain.request();

        // header() replaces any same-named header already on the request. X-Domain carries the
        // host the request was first aimed at.
        Request request = originalRequest.newBuilder()
                .header("X-Product", "YOUR_PRODUCT_ID")
                .header("X-Domain", originalRequest.url().host())
                .header("X-Version", "9.1.3.0")
                .header("X-Credits", "YOUR_CREDITS_KEY")
                .header("X-Channel", ChannelResolver.getChannel(AppContext.INSTANCE.getContext()))
                .build();

        Response response = null;

        try {
            response = chain.proceed(request);
            Log.e("yccs", "请求>>" + response);
        } catch (Exception e) {
            Log.e("yccs", "请求失败>>" + e.toString());

            // With no network the catch does nothing more, and the request is sent again unchanged
            // below.
            if (NetworkUtils.isNetworkAvailable()) {
                String url = "https://" + chain.request().url().host() + "/";
                Log.e("yccs", "请求URL>>" + url);

                if (AppSettings.getInstance().getPendingItems().contains(url)) {
                    Log.e("yccs", "请求失败直接弹窗>>");
                    handleServiceUnavailable();
                    try {
                        throw new ServerException("当前服务不可用", 678);
                    } catch (Exception inner) {
                        throw new IOException("", new Throwable());
                    }
                } else {
                    try {
                        Request backupRequest = switchToBackupDomain(chain);
                        // headers() replaces the whole header set with the tagged request's, which
                        // drops the domain header switchToBackupDomain added, so it is put back
                        // next.
                        Request.Builder backupBuilder = backupRequest.newBuilder().headers(request.headers());
                        if (backupRequest.header("domain") != null) {
                            backupBuilder.header("domain", backupRequest.header("domain"));
                        }
                        response = chain.proceed(backupBuilder.build());
                        Log.e("yccs", "请求失败22>>" + response);
                    } catch (Exception ex) {
                        // Only these three network errors lead to the unavailable path. Any other
                        // failure is only logged, leaving response null so the original request is
                        // sent again below.
                        if ((ex instanceof UnknownHostException) ||
                                (ex instanceof ConnectException) ||
                                (ex instanceof SocketTimeoutException)) {
                            handleServiceUnavailable();
                            try {
                                throw new ServerException("当前服务不可用", 678);
                            } catch (Exception inner2) {
                                throw new IOException("", new Throwable());
                            }
                        } else {
                            Log.e("yccs", "请求失败备用域名>>" + ex);
                        }
                    }
                }
            }
        }

        // Reached when the first attempt failed and nothing was thrown out above. This second
        // proceed is not caught, so its failure goes to the caller.
        if (response == null) {
            response = chain.proceed(request);
        }

        return response;
    }

    /**
     * The limit flag lets the domain-unused broadcast go out only while the flag is still false;
     * the first call sets it.
     */
    private void handleServiceUnavailable() {
        if (!AppSettings.getInstance().isLimitFlag()) {
            AppSettings.getInstance().setLimitFlag(true);
            BroadcastSender.sendDomainUnused();
        }
    }

    public Request switchToBackupDomain(Chain chain) {
        Request originalRequest = chain.request();
        String host = "https://" + originalRequest.url().host() + "/";
        String backupDomain = UrlConfig.fallbackHosts.get(host);
        if (backupDomain == null) {
            return originalRequest;
        }

        Log.e("yccs", "备用域名>>" + backupDomain);

        Request switchedRequest = originalRequest.newBuilder()
                .header("domain", backupDomain)
                .build();

        HttpUrl url = switchedRequest.url();
        String domain = switchedRequest.header("domain");

        // Recorded before the value is parsed, so a fallback counts as tried even when HttpUrl.get
        // then throws on a malformed value.
        AppSettings.getInstance().getPendingItems().add(backupDomain);

        HttpUrl backupUrl = HttpUrl.get(domain);

        // Only scheme, host and port change; path, query and fragment are kept.
        HttpUrl newUrl = url.newBuilder()
                .scheme(backupUrl.scheme())
                .host(backupUrl.host())
                .port(backupUrl.port())
                .build();

        return switchedRequest.newBuilder()
                .url(newUrl)
                .build();
    }
}
