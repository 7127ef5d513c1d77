/*
 * OkHttp interceptor that sends each request to the currently selected host of its group and adds
 * the X-Product header. If the call throws, it asks DomainManager for a working alternative,
 * repoints the registered Retrofit instances and retries once on that host. An exception from that
 * retry propagates to the caller. When no alternative exists, it returns a synthetic response
 * whose code, message and body carry the error instead of throwing.
 */
package com.solnero.androidrecorder.domain;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DomainSwitchInterceptor implements Interceptor {
    public static final int NO_HOST_AVAILABLE_EXCEPTION = 50000;
    public static int STATE_ERROR_SERVER = 10003;

    DomainSwitchInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = null;
        String errMsg = "";
        int code = 0;
        Request request = chain.request();
        HttpUrl oldHttpUrl = request.url();
        String oldHost = oldHttpUrl.host();
        String currentDomain = DomainManager.getsInstance().getDomain(oldHost);
        Request newRequest;
        // Hosts outside any group come back unchanged, so only grouped hosts are rewritten.
        if (!currentDomain.equals(oldHost)) {
            HttpUrl.Builder newHttpUrlBuilder = oldHttpUrl.newBuilder();
            newHttpUrlBuilder.host(currentDomain);
            oldHttpUrl = newHttpUrlBuilder.build();

            Request.Builder newReqBuilder = request.newBuilder();
            newReqBuilder.addHeader("X-Product", DomainManager.sProductId);
            newReqBuilder.url(oldHttpUrl);
            newRequest = newReqBuilder.build();
        } else {
            Request.Builder newReqBuilder = request.newBuilder();
            newReqBuilder.addHeader("X-Product", DomainManager.sProductId);
            newRequest = newReqBuilder.build();
        }

        try {
            response = chain.proceed(newRequest);
        } catch (Exception ex) {
            errMsg = ex.getMessage();
            // The lookup uses the request's original host, not the rewritten one, since the groups
            // are keyed by alias.
            String newHost = DomainManager.getsInstance().switchDomain(oldHost);
            if (newHost != null) {
                HttpUrl.Builder newHttpUrlBuilder = oldHttpUrl.newBuilder();
                newHttpUrlBuilder.host(newHost);
                HttpUrl newHttpUrl = newHttpUrlBuilder.build();

                DomainManager.getsInstance().setRetrofitBaseUrl(oldHost, newHost);

                Request.Builder newReqBuilder = newRequest.newBuilder();
                newReqBuilder.url(newHttpUrl);
                // Only one retry is made, and an exception from it is not caught here.
                response = chain.proceed(newReqBuilder.build());
                code = NO_HOST_AVAILABLE_EXCEPTION;
            } else {
                code = STATE_ERROR_SERVER;
            }
        }
        // Reached only when the first call threw and no alternative host was found. A timeout with
        // no backup, for example, gives code 10003, with the exception message as the message and
        // wrapped in braces as the body.
        if (response == null) {
            Response.Builder responseBuilder = new Response.Builder();
            responseBuilder.request(newRequest);
            responseBuilder.protocol(Protocol.HTTP_1_1);
            responseBuilder.code(code);
            responseBuilder.message(errMsg == null ? "" : errMsg);
            responseBuilder.body(ResponseBody.create(null, "{" + errMsg + "}"));
            response = responseBuilder.build();
        }
        return response;
    }
}
