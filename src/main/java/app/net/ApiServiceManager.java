/*
 * Holds one lazily created set of Retrofit clients, each bound to a base URL from UrlConfig with
 * its own timeout values, and hands them out through getters. getInstance builds the set on its
 * first call and returns the same object afterwards. The nested class's private constructor makes
 * that call the only way to get one.
 */
package app.net;

import app.config.UrlConfig;

import retrofit2.Retrofit;

public class ApiServiceManager {
    private static RetrofitClients instance;

    public static RetrofitClients getInstance() {
        if (instance == null) {
            instance = new RetrofitClients();
        }
        return instance;
    }

    /**
     * Fields initialize in declaration order when the object is constructed, so all six clients
     * are built together during getInstance's first call.
     */
    public static class RetrofitClients {

        private final Retrofit primary = RetrofitFactory.createRetrofit(
                UrlConfig.getApiHost());

        /**
         * The two numbers go to createRetrofitWithTimeout's timeout parameters; how
         * RetrofitFactory applies them decides their unit.
         */
        private final Retrofit tertiary = RetrofitFactory.createRetrofitWithTimeout(
                UrlConfig.getKuaishouApiUrl(),
                3L,
                3L);

        private final Retrofit secondary = RetrofitFactory.createRetrofit(
                UrlConfig.getOssFileUrl());

        /**
         * Same host as primary but with the shorter timeouts; getNetworkCheckRetrofit returns this
         * one.
         */
        private final Retrofit backup = RetrofitFactory.createRetrofitWithTimeout(
                UrlConfig.getApiHost(),
                3L,
                3L);

        private final Retrofit upload = RetrofitFactory.createRetrofitWithTimeout(
                UrlConfig.getOssAssetsUrl(),
                5L,
                20L);

        private final Retrofit log = RetrofitFactory.createRetrofitWithTimeout(
                UrlConfig.getIconvertApiUrl(),
                3L,
                3L);

        public Retrofit getBaseCloudUrlRetrofit() {
            return secondary;
        }

        public Retrofit getBaseOcpcRetrofit() {
            return tertiary;
        }

        public Retrofit getRetrofit() {
            return primary;
        }

        /** The base-URL client is the primary one. */
        public Retrofit getBaseUrlRetrofit() {
            return primary;
        }

        public Retrofit getNetworkCheckRetrofit() {
            return backup;
        }

        private RetrofitClients() {
        }
    }
}
