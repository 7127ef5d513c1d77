package com.solnero.sensors;

/*
 * Stand-in for the company analytics wrapper com.solnero.sensors (not served by any registry),
 * written from the app's calls. Events go to the real Sensors Data SDK (SensorsDataAPI), which
 * sends nothing without a configured server.
 */
public class UrlManager {
    private final String serverUrl;

    private UrlManager(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /** Where events are sent; empty means the SDK keeps them local. */
    public String getServerUrl() {
        return serverUrl;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String serverUrl = "";

        public Builder serverUrl(String url) {
            this.serverUrl = url;
            return this;
        }

        public UrlManager build() {
            return new UrlManager(serverUrl);
        }
    }
}
