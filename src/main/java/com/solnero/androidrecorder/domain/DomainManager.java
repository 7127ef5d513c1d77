/*
 * Keeps a singleton registry of host groups and a shared OkHttp client for probing hosts, so
 * requests can move from a failing host to a working alternative. The map is built lazily, and
 * every host name of a group is a key pointing at the same Domain, so any alias finds its group.
 * isDomainValid probes a host with a GET carrying the product header. When the group has a verify
 * string, the probe also checks the machine id header from the health path. domainTest selects the
 * first reachable host per key on a new thread. switchDomain is called by the interceptor after a
 * failure, and setRetrofitBaseUrl rewrites registered Retrofit instances to the new host.
 */
package com.solnero.androidrecorder.domain;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;

public class DomainManager {
    /**
     * Product id sent as X-Product on probes and, through the interceptor, on every request; it
     * stays empty until init is called.
     */
    static String sProductId = "";
    /**
     * Single client with 30-second connect, read and write timeouts, used by isDomainValid for
     * host probes.
     */
    private static final OkHttpClient sOkHttpClient;
    /**
     * Retrofit instances grouped by the host of their base URL; filled by putRetrofitToMap and
     * read by setRetrofitBaseUrl.
     */
    private final Map<String, Set<Retrofit>> mRetrofitMap = new HashMap<>();
    private Map<String, Domain> mDomainMap;
    private DomainSwitchInterceptor mDomainSwitchInterceptor;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30 , TimeUnit.SECONDS);
        builder.readTimeout(30 , TimeUnit.SECONDS);
        builder.writeTimeout(30 , TimeUnit.SECONDS);

        sOkHttpClient = builder.build();
    }

    private DomainManager() {
    }

    /**
     * Holder-class idiom: the instance is created when InstanceHolder is first loaded.
     */
    public static DomainManager getsInstance() {
        return InstanceHolder.sInstance;
    }

    public static void init(String productId) {
        sProductId = productId;
    }

    public static boolean isDomainValid(String url, String verifyKey) {
        // Only groups with a verify string probe the /health path; the others probe the bare host
        // URL.
        String urlStr = url + (verifyKey.isEmpty() ? "" : "/health");
        Request.Builder builder = new Request.Builder();
        builder.addHeader("X-Product", sProductId);
        builder.get();
        builder.url(urlStr);
        Request request = builder.build();
        try {
            // The call is synchronous, so each probe blocks its caller until a response arrives or
            // a timeout fails it; try-with-resources closes the response.
            try (Response response = sOkHttpClient.newCall(request).execute()) {
                if (verifyKey.isEmpty()) {
                    return response.isSuccessful();
                } else {
                    String machineId = response.header("x-machineid");
                    // A host passes only with a 2xx status and an x-machineid header exactly equal
                    // to the verify string, such as "20-201".
                    return response.isSuccessful() && machineId != null && machineId.equals(verifyKey);
                }
            }
        } catch (IOException e) {
            // A network failure counts as unreachable: the stack trace is printed and false is
            // returned.
            e.printStackTrace();
        }
        return false;
    }

    // Selects the first reachable host for each given domain key
    private void selectValidDomains(String[] domains, Runnable callback) {
        // The label lets a successful probe jump to the next key, so later hosts in that group are
        // not probed.
        nextName:
        for (String domain : domains) {
            Domain domainBean = DomainManager.this.getDomainMap().get(domain);
            if (domainBean == null) {
                continue;
            }
            // Hosts are tried in declaration order, main host first; if none answers, the previous
            // selection is kept.
            for (String url : domainBean.getAllDomainList()) {
                if (isDomainValid((domainBean.isHttps() ? "https://" : "http://") + url, domainBean.getVerify())) {
                    domainBean.setSelection(url);
                    continue nextName;
                }
            }
        }

        // Runs on the probing thread after every key is processed, even if no host was reachable.
        if (callback != null) {
            callback.run();
        }
    }

    public void domainTest(final String[] bizDomain) {
        domainTest(bizDomain, null);
    }

    public String getDomain(String bizType) {
        Domain domainBean = getDomainMap().get(bizType);
        if (domainBean == null) {
            // A host without a group is returned unchanged, which lets the interceptor leave such
            // requests as they are.
            return bizType;
        }
        return domainBean.getCurrentDomain();
    }

    public Domain getDomainBean(String bizType) {
        return getDomainMap().get(bizType);
    }

    /**
     * Each group below lists a main host and one backup. Groups with code 201 require the machine
     * id check; groups with -1 accept any successful response.
     */
    public Map<String, Domain> getDomainMap() {
        if (mDomainMap == null) {
            mDomainMap = new HashMap<>();
            this.pushDomain(201, "app.alpha-site.example", "app2.backup-net.example");
            this.pushDomain(-1, "oss.alpha-site.example", "oss2.backup-net.example");
            this.pushDomain(201, "h5.bravo-site.example", "api2.backup-net.example");
            this.pushDomain(201, "user.api.charlie-site.example", "user2.backup-net.example");
            this.pushDomain(201, "voice.alpha-site.example", "voice2.backup-net.example");
            this.pushDomain(-1, "tj.delta-site.example", "tj2.backup-net.example");
            this.pushDomain(201, "www.echo-site.example", "echo.backup-net.example");
            this.pushDomain(-1, "shortvideoapi.foxtrot-site.example", "shortvideoapi2.backup-net.example");
            this.pushDomain(201, "wallpaper.foxtrot-site.example", "wallpaper.backup-net.example");
            this.pushDomain(201, "iconvert-api.golf-site.example", "iconvert-api.backup-net.example");
            this.pushDomain(201, "videoeditor.foxtrot-site.example", "videoeditor.backup-net.example");
            this.pushDomain(201, "certificate.foxtrot-site.example", "certificate.backup-net.example");
            this.pushDomain(201, "vesystem.hotel-site.example", "vesystem.backup-net.example");
            this.pushDomain(201, "aesystem.hotel-site.example", "aesystem.backup-net.example");
            this.pushDomain(201, "pesystem.hotel-site.example", "pesystem.backup-net.example");
            // The only group probed and rewritten over plain http.
            this.pushDomain(-1, false, "paper.alpha-site.example", "paper.backup-net.example");
            // The backup name is concatenated, giving wwwalpha.backup-net.example.
            this.pushDomain(201, "www.alpha-site.example", "www" + "alpha.backup-net.example");
            this.pushDomain(201, "www.india-site.example", "www" + "india.backup-net.example");
        }

        return mDomainMap;
    }

    public DomainSwitchInterceptor getDomainSwitchInterceptor() {
        if (mDomainSwitchInterceptor == null) {
            mDomainSwitchInterceptor = new DomainSwitchInterceptor();
        }
        return mDomainSwitchInterceptor;
    }

    private void pushDomain(int verifyKey, boolean isHttps, String... domains) {
        Domain domain = new Domain(verifyKey, isHttps, domains);
        // The same Domain object is stored under every alias, so a selection made through one name
        // is seen through all of them.
        for (String domainStr : domains) {
            mDomainMap.put(domainStr, domain);
        }
    }

    /**
     * Adds an https group. It must be called after getDomainMap has built the map, because
     * mDomainMap is written directly.
     */
    public void pushDomain(int kVerifyKey, String... domains) {
        pushDomain(kVerifyKey, true, domains);
    }

    public void putRetrofitToMap(Retrofit retrofit) {
        HttpUrl baseUrl = retrofit.baseUrl();
        // Keyed by host only, so instances that share a host but differ in path share one set.
        String host = baseUrl.host();
        Set<Retrofit> retrofitSet = mRetrofitMap.get(host);
        if (retrofitSet == null) {
            retrofitSet = new HashSet<>();
            mRetrofitMap.put(host, retrofitSet);
        }
        retrofitSet.add(retrofit);
    }

    /**
     * The private baseUrl field is replaced through reflection, and serviceMethodCache is cleared
     * so that service methods are rebuilt against the new host. The scheme follows the group's setting.
     * Failures are only printed.
     */
    public void setRetrofitBaseUrl(String oldHost, String newTruthHost) {
        // Does nothing unless the old host is a registered alias and Retrofit instances are stored
        // under it.
        Domain domainBean = getDomainBean(oldHost);
        if (domainBean == null) {
            return;
        }
        Set<Retrofit> retrofitSet = mRetrofitMap.get(oldHost);
        if (retrofitSet == null || retrofitSet.isEmpty()) {
            return;
        }
        for (Retrofit retrofit : retrofitSet) {
            if (retrofit == null) {
                continue;
            }
            HttpUrl oldHttpUrl = retrofit.baseUrl();
            // Instances already on the new host are left as they are.
            if (oldHttpUrl.host().equals(newTruthHost)) {
                continue;
            }
            HttpUrl.Builder newHttpUrlBuilder = oldHttpUrl.newBuilder();
            // Only the scheme and host change; the path of the old base URL is kept.
            newHttpUrlBuilder.scheme(domainBean.isHttps() ? "https" : "http");
            newHttpUrlBuilder.host(newTruthHost);
            HttpUrl baseUrl = newHttpUrlBuilder.build();

            try {
                Field baseUrlField = Retrofit.class.getDeclaredField("baseUrl");
                baseUrlField.setAccessible(true);
                baseUrlField.set(retrofit, baseUrl);
                baseUrlField.setAccessible(false);
                Field serviceMethodCacheField = Retrofit.class.getDeclaredField("serviceMethodCache");
                serviceMethodCacheField.setAccessible(true);
                Object serviceMethodCache = serviceMethodCacheField.get(retrofit);
                serviceMethodCacheField.setAccessible(false);
                if (serviceMethodCache instanceof Map) {
                    ((Map<?, ?>) serviceMethodCache).clear();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Picks a working alternative for the failing host bizType, skipping bizType itself. For
     * example, with main A, backup B and a failure on A, B is probed and selected if healthy. A
     * listed URL equal to the current selection is returned without probing. Returns null when
     * there is no group or no alternative responds.
     */
    public String switchDomain(String bizType) {
        String newDomain = null;
        Domain domainBean = getDomainMap().get(bizType);
        if (domainBean == null) {
            return newDomain;
        }
        List<String> urls = domainBean.getAllDomainList();
        // Removes the entry only from the copy, so the group's list stays intact.
        urls.remove(bizType);
        String currentUrl = domainBean.getCurrentDomain();
        for (String url : urls) {
            if (!url.equals(currentUrl)) {
                if (isDomainValid((domainBean.isHttps() ? "https://" : "http://") + url, domainBean.getVerify())) {
                    // The selection changes only after a successful probe; a failed probe moves on
                    // to the next URL.
                    domainBean.setSelection(url);
                } else {
                    continue;
                }
            }
            newDomain = url;
            break;
        }
        return newDomain;
    }

    public void domainTest(final String[] bizDomain, Runnable callback) {
        // Each call starts a new thread, so the caller returns at once and any callback fires
        // later from that thread.
        new Thread(() -> {
            selectValidDomains(bizDomain, callback);
        }).start();
    }

    private static final class InstanceHolder {
        static final DomainManager sInstance = new DomainManager();
    }
}
