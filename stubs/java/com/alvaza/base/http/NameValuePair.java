// Stand-in for com.alvaza.base.http.NameValuePair of the "alvaza" SDK (binary not served): the key/value pair
// its HTTP helpers send as headers and form fields.
package com.alvaza.base.http;

public class NameValuePair {
    private final String key;
    private final String value;

    public NameValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
