/*
 * Static facade that sends HTTP requests through two shared clients. A lazily built
 * AsyncHttpClient serves the async post methods, and a lazily built OkHttpClient serves the
 * blocking post, get and URL-check calls. Callers set state first through init and setHeaderList;
 * these store globalParams, headerList, appKey and signSecret, and push the unsigned
 * globalParams-plus-headerList set to the async client as default headers. At send time
 * mergeParams combines globalParams, a freshly timestamped signed set and headerList, and hands
 * that list to each request; GETs and uploads send it as OkHttp request headers. The
 * string-returning blocking methods catch exceptions and return an empty or fixed message string
 * instead of throwing.
 */
package com.alvaza.base.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alvaza.base.http.AsyncHttpClient;
import com.alvaza.base.http.AsyncHttpResponseHandler;
import com.alvaza.base.http.ExtRequstHttp;
import com.alvaza.base.http.ExtUriRequest;
import com.alvaza.base.http.NameValuePair;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field and method is static, so any subclass made through the protected constructor shares
 * the same clients and parameter lists.
 */
public class HttpClient {
    protected static final String TAG = HttpClient.class.getName();

    /**
     * buildSignParams reads this on every request, so a later init takes effect on the next
     * request without rebuilding anything.
     */
    private static String appKey;
    /**
     * When null or empty, buildSignParams sends only Appkey and Timestamp, without Nonce or
     * Signature.
     */
    private static String signSecret;
    /**
     * Caller-supplied entries; mergeParams places them last, after the signed set.
     */
    private static ArrayList<NameValuePair> headerList = new ArrayList<>();
    /**
     * Base entries set by init(NameValuePair...); they come first in every merged list, and
     * ShutDown clears them.
     */
    private static ArrayList<NameValuePair> globalParams = new ArrayList<>();
    /**
     * One generator shared by all requests, used only for the nonce.
     */
    private static final SecureRandom NONCE_RANDOM = new SecureRandom();
    public static interface IUploadProgress {
        void onProgress(int progress);
    }
    /**
     * Created on first use by getAsyncClient under the class lock, then kept; ShutDown does not
     * reset it.
     */
    protected static AsyncHttpClient mHttpClient;
     /**
      * Created on the first successful getSyncClient call; stays null if that call's SSL setup
      * throws.
      */
     protected static OkHttpClient mSyncHttpClient;

    protected HttpClient() {

    }

    /**
     * Call before any request: until then appKey is null and no Nonce or Signature is sent. Each
     * request signs its own fresh set; globalParams is left as it is.
     */
    public static void init(String appKey1, String signSecret1) {
        appKey = appKey1;
        signSecret = signSecret1;
        refreshHeaders();
    }

    /**
     * Hostnames listed here are rejected by the sync client's hostname verifier through exact
     * string equality, before the platform check runs.
     */
    private static String[] blockedHosts = new String[] {

    };

    /**
     * Order is globalParams, then a freshly signed set, then headerList. The signed set is built
     * anew on every call. These lists are mutated without locking, so they should
     * be set before requests start.
     */
    private static ArrayList<NameValuePair> mergeParams() {
        ArrayList<NameValuePair> params = new ArrayList<>();
        int size = globalParams.size();
        for (int i = 0; i < size; i++) {
            params.add(globalParams.get(i));
        }
        // Example: with one global entry, one headerList entry and signSecret set, the result has
        // six entries in this order: global, Appkey, Timestamp, Nonce, Signature, header.
        ArrayList<NameValuePair> tempList = buildSignParams();
        int tempSize = tempList.size();
        for (int i = 0; i < tempSize; i++) {
            params.add(tempList.get(i));
        }
        tempSize = headerList.size();
        for (int i = 0; i < tempSize; i++) {
            params.add(headerList.get(i));
        }
        return params;
    }

    /**
     * Replaces rather than appends, then refreshes so the async client's defaults match the new
     * list.
     */
    private static void setGlobalParams(ArrayList<NameValuePair> globalParams1) {
        globalParams.clear();
        globalParams.addAll(globalParams1);
        refreshHeaders();
    }

    /**
     * Unlike mergeParams, this set has no Appkey, Timestamp or signature, because those must be
     * fresh per request. Calling getAsyncClient here creates the async client if it doesn't exist
     * yet.
     */
    private static void refreshHeaders() {
        ArrayList<NameValuePair> headers = new ArrayList<>();
        int size = globalParams.size();
        for (int i = 0; i < size; i++) {
            headers.add(globalParams.get(i));
        }
        size = headerList.size();
        for (int i = 0; i < size; i++) {
            headers.add(headerList.get(i));
        }
        getAsyncClient().setHeader(headers);
    }

    private static ArrayList<NameValuePair> buildSignParams() {
        // The same timestamp string goes into both the Timestamp entry and the signature input, so
        // the two always match.
        long timestamp = System.currentTimeMillis();
        String time = Long.toString(timestamp);
        // nextInt(9000000) yields 0 to 8999999, so the nonce spans 1000000 to 9999999 and always
        // has seven digits.
        String nonce = Integer.toString(1000000 + NONCE_RANDOM.nextInt(9000000));
        ArrayList<NameValuePair> parems = new ArrayList<>();
        parems.add(new NameValuePair("Appkey", appKey));
        parems.add(new NameValuePair("Timestamp", time));
        if (!TextUtils.isEmpty(signSecret)) {
            // Signature=SHA1(Appsecret + "Nonce" + "Timestamp")
            String signature = SHA1.toSHA1(signSecret + nonce + time);
            parems.add(new NameValuePair("Nonce", nonce));
            parems.add(new NameValuePair("Signature", signature));
        }
        return parems;
    }


    /**
     * toJsonString turns the params into one JSON object body; the headers are the merged list
     * built at call time.
     */
    public static void asyncPostJson(String url, AsyncHttpResponseHandler response, NameValuePair... params) {
        String json = toJsonString(params);
        getAsyncClient().AsyncPostJson(null, url, mergeParams(), response, json);
    }
    /**
     * Only this overload forwards a Context to AsyncPost; asyncPostJson and the other asyncPost
     * overloads pass null.
     */
    public static void asyncPost(Context context, String url, AsyncHttpResponseHandler response, NameValuePair... params) {
        getAsyncClient().AsyncPost(context, url, response, mergeParams(), params);
    }

    public static void asyncPost(String url, AsyncHttpResponseHandler response, NameValuePair... params) {
        getAsyncClient().AsyncPost(null, url, response, mergeParams(), params);
    }

    /**
     * A non-null headers list replaces the merged list entirely. No globalParams, headerList or
     * signed entries are sent unless the caller included them; null falls back to mergeParams.
     */
    public static void asyncPost(String url, AsyncHttpResponseHandler response, ArrayList<NameValuePair> headers, NameValuePair... params) {
        getAsyncClient().AsyncPost(null, url, response, headers == null ? mergeParams() : headers, params);
    }

    public static void asyncPost(String url, AsyncHttpResponseHandler response, HashMap<String, String> params) {
        getAsyncClient().AsyncPost(null, url, response, mergeParams(), params);
    }

    public static void asyncPost(String url, HttpResHandler response, ArrayList<NameValuePair> params) {
        getAsyncClient().AsyncPost(null, url, response, mergeParams(), params);
    }

    public static void cancelAsyncPost(Activity activityOrFragment) {
        getAsyncClient().cancelRequests(activityOrFragment, true);
    }

    /**
     * Blocking; any exception is printed and reported as an empty string.
     */
    public static String post(String url, boolean isVersion, NameValuePair... params) {
        ExtUriRequest req = new ExtUriRequest(url, params);
        ArrayList<NameValuePair> list = mergeParams();
        try {
            return ExtRequstHttp.doMake(null, getSyncClient(), list, req, null);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Sends the body string as given, with the same merged list and the same empty-string result
     * on exception.
     */
    public static String post(String url, String body) {
        try {
            return ExtRequstHttp.doMake(null, getSyncClient(), mergeParams(), new ExtUriRequest(url, body), null);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Passes null params, which the four-argument overload treats as no extra form fields.
     */
    public static String postFile(IUploadProgress iUploadProgress, String url, List<NameValuePair> files) {
        return postFile(iUploadProgress, url, files, null);
    }

    public static String post(String url, NameValuePair... params) {
        return post(url, false, params);
    }

    /**
     * headerList, appKey and signSecret are kept, and the async client's default headers are not
     * refreshed. mHttpClient is not reset, so later async calls get this same shut-down instance.
     */
    public static void ShutDown() {

        getAsyncClient().shutdown();
        if (globalParams != null)
            globalParams.clear();

    }

    /**
     * Blocking counterpart of asyncPostJson: the same JSON body and merged list, and an empty
     * string on any exception.
     */
    public static String PostJson(String url, NameValuePair... params) {
        try {
            String json = toJsonString(params);
            ExtUriRequest req = new ExtUriRequest(url, json);
            ArrayList<NameValuePair> list = mergeParams();
            String rep = ExtRequstHttp.doMake(null, getSyncClient(), list, req, null);
            return rep;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Example: pairs (a,"1") and (b,"2") give an object with keys a and b mapped to those strings;
     * null or empty input gives "{}". On a JSONException the pairs already added are kept.
     */
    private static String toJsonString(NameValuePair[] params) {
        JSONObject json = new JSONObject();
        try {
            if (params != null && params.length > 0) {
                for (NameValuePair pair : params) {
                    json.put(pair.getKey(), pair.getValue());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    /**
     * Runs asynchronously on the shared sync client; the merged list becomes headers and the
     * params go into the query. The handler's onStart runs before enqueue, and onResponse closes
     * the response without reading it.
     */
    public static void get(String url, AsyncHttpResponseHandler response, NameValuePair... params) {
        try {
            OkHttpClient client = getSyncClient();
            Call call = client.newCall(newHeaderRequestBuilder().url(buildGetUrl(url, params)).build());
            if (response != null)
                response.onStart();
            call.enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Closing releases the connection to OkHttp's pool.
                    response.close();
                }

            });
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Form fields from params come before file parts. Each files entry uses its key as the part
     * name and its value as a file path, and the part's filename is the last path segment. Returns
     * the body text on success, a fixed failure message on a non-2xx reply, and an empty string on
     * an exception or a missing body; a null files list throws inside the try and also yields an
     * empty string.
     */
    public static String postFile(IUploadProgress iUploadProgress, String url, List<NameValuePair> files, NameValuePair... params) {
        try {
            Request.Builder builder = newRequestBuilder(url);
            if (builder == null)
                return "";
            MultipartBody.Builder multiBuilder = new MultipartBody.Builder();
            multiBuilder.setType(MultipartBody.FORM);
            // 可不传额外参数
            int size = params == null ? 0 : params.length;
            for (int i = 0; i < size; i++) {
                NameValuePair pair = params[i];
                multiBuilder.addFormDataPart(pair.getKey(), pair.getValue());// name
            }
            size = files.size();
            for (int i = 0; i < size; i++) {
                NameValuePair pair = files.get(i);
                File file = new File(pair.getValue());
                // A null media type leaves the part's content type unset.
                multiBuilder.addFormDataPart(pair.getKey(), file.getName(), RequestBody.create(null, file));
            }
            MultipartBody multipart = multiBuilder.build();
            Request request = builder.post(multipart).build();

            // A separate client is built for each upload, with 50-second connect and read limits;
            // it shares neither the connection pool nor the blockedHosts verifier of
            // getSyncClient.
            OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                    // 设置超时时间
                    .connectTimeout(50, TimeUnit.SECONDS)
                    .readTimeout(50, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();

            Response response = okHttpClient.newCall(request).execute();
            // A non-2xx response is closed before the fixed message is returned, so its connection
            // is released.
            if (null == response || !response.isSuccessful()) {
                if (null != response)
                    response.close();
                return "上传失败";
            }
            ResponseBody responseBody = response.body();

            if (responseBody != null) {
                // string() reads the whole body into memory and closes it.
                String re = response.body().string();
                return re;
            }
        } catch (Exception exception) {
             exception.printStackTrace();

        }
        return "";
    }

    private static String buildGetUrl(String url, NameValuePair... params) {
        StringBuffer result = new StringBuffer();
        if (params != null && params.length > 0) {
            result.append(url + "?");
            boolean isFirst = true;
            for (NameValuePair pair : params) {
                if (!isFirst)
                    result.append("&" + pair.getKey() + "=" + pair.getValue());
                else {
                    result.append(pair.getKey() + "=" + pair.getValue());

                    isFirst = false;
                }

            }

        } else
            result.append(url);
        return result.toString();
    }

    /**
     * Sets no URL and no Connection or Charset headers, so callers must call url before build.
     * addHeader keeps duplicates, so a key present in both globalParams and headerList is sent
     * twice.
     */
    private static Request.Builder newHeaderRequestBuilder() {
        ArrayList<NameValuePair> merge = mergeParams();

        Request.Builder builder = new Request.Builder();

        if (merge != null) {
            int size = merge.size();

            for (int i = 0; i < size; i++) {
                NameValuePair pair = merge.get(i);
                builder.addHeader(pair.getKey(), pair.getValue());
            }

        }
        return builder;

    }

    /**
     * The two fixed headers come before the merged list, so a merged entry with the same name adds
     * a second value rather than replacing them.
     */
    private static Request.Builder newRequestBuilder(String url) {
        Request.Builder requestBuilder = new Request.Builder().url(url);
        requestBuilder.addHeader("Connection", "Keep-Alive");
        requestBuilder.addHeader("Charset", "UTF-8");
        ArrayList<NameValuePair> merge = mergeParams();
        if (merge != null) {
            int size = merge.size();
            for (int i = 0; i < size; i++) {
                NameValuePair pair = merge.get(i);
                requestBuilder.addHeader(pair.getKey(), pair.getValue());
            }


        }
        return requestBuilder;
    }

    /**
     * Trust managers come from the platform default keystore (a null KeyStore). The socket factory
     * is rebuilt on every call, but only a call that finds mSyncHttpClient null installs it. If
     * setup throws on that call, null is returned and the next call tries again.
     */
    private static synchronized OkHttpClient getSyncClient() {
        try {
            // 使用系统默认的证书校验
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            SSLContext context = SSLContext.getInstance("SSL");
            context.init(null, trustManagers, new SecureRandom());
            SSLSocketFactory sslSocketFactory = context.getSocketFactory();
            if (mSyncHttpClient == null) {
                mSyncHttpClient = new OkHttpClient().newBuilder()
                        // 设置超时时间
                        .connectTimeout(20, TimeUnit.SECONDS)
                        .readTimeout(20, TimeUnit.SECONDS)
                        .writeTimeout(20, TimeUnit.SECONDS)
                        .sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0])
                        .hostnameVerifier(new HostnameVerifier() {

                            @Override
                            public boolean verify(String hostname, SSLSession session) {
                                // An empty hostname fails. Any other host passes only when it is
                                // absent from blockedHosts and the platform's default verifier
                                // accepts it.
                                if (TextUtils.isEmpty(hostname)) {
                                    return false;
                                }
                                return !Arrays.asList(blockedHosts).contains(hostname)
                                        && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                            }
                        })
                        .build();
            }
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        return mSyncHttpClient;

    }

    /**
     * Shares the class lock with getSyncClient, so the two lazy creations never run at the same
     * time.
     */
    private static synchronized AsyncHttpClient getAsyncClient() {
        if (mHttpClient == null) {
            mHttpClient = new AsyncHttpClient();
        }
        return mHttpClient;
    }



    /**
     * Blocking GET with merged headers and query params. A 2xx reply returns the body text, or ""
     * when there is no body. A non-2xx reply and an exception each return their own fixed message,
     * so callers tell failure apart only by comparing against those strings.
     */
    public static String get(final String url, NameValuePair... params) {
        try {
            Call call = getSyncClient().newCall(newHeaderRequestBuilder().url(buildGetUrl(url, params)).build());
            Response response = call.execute();
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                if (body != null) {
                    return body.string();
                } else {
                    return "";
                }
            } else {
                response.close();
                return "返回值异常ResponseCode!=200";
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "返回值异常ResponseCode:-200";
        }

    }

    /**
     * Replaces globalParams entirely; signed parameters are not kept here.
     * Null or no arguments leave it empty.
     */
    public static void init(NameValuePair... params) {
        globalParams.clear();

        if (params != null && params.length > 0) {

            for (int i = 0; i < params.length; i++) {
                globalParams.add(params[i]);
            }

        }
        // Pushes the new globalParams, together with headerList, to the async client's defaults.
        refreshHeaders();
    }

    /**
     * Copies the entries, so later changes to the caller's list have no effect; null or empty
     * clears headerList before the refresh.
     */
    public static void setHeaderList(List<NameValuePair> headers) {
        headerList.clear();
        if (headers != null && headers.size() > 0) {
            int size = headers.size();

            for (int i = 0; i < size; i++) {
                headerList.add(headers.get(i));
            }
        }
        refreshHeaders();
    }

    /**
     * 地址访问是否正常,使用get方式
     * 必须在子线程才能调用
     *
     * @return true正常:false异常
     */
    public static boolean checkUrlByGetMethod(String url) {
        // Sends a bare request with none of the merged headers. A 2xx reply counts as reachable
        // only when contentLength is positive, so an unknown length (-1) or an empty body gives
        // false. Only IOException is caught.
        try {
            Request request = new Request.Builder().url(url).build();
            Response response = getSyncClient().newCall(request).execute();
            if (null != response && response.isSuccessful()) {
                long contentSize = 0;
                ResponseBody reponseBody = response.body();
                contentSize = reponseBody.contentLength();
                reponseBody.close();
                return contentSize > 0;
            }
            if (null != response)
                response.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

}
