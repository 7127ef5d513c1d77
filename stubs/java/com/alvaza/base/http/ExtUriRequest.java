// Stand-in for com.alvaza.base.http.ExtUriRequest of the "alvaza" SDK (binary not served): one request's address
// with its form fields or its JSON/text body, as AsyncHttpClient, ExtRequstHttp and HttpClient build and read it.
package com.alvaza.base.http;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class ExtUriRequest {
    private String url;
    private ArrayList<NameValuePair> params;
    private String paramStr;

    public ExtUriRequest(String url, NameValuePair... params) {
        this.url = url;
        this.params = params == null ? null : new ArrayList<>(Arrays.asList(params));
    }

    public ExtUriRequest(String url, ArrayList<NameValuePair> params) {
        this.url = url;
        this.params = params;
    }

    public ExtUriRequest(String url, Map<String, String> params) {
        this.url = url;
        if (params != null) {
            this.params = new ArrayList<>();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                this.params.add(new NameValuePair(entry.getKey(), entry.getValue()));
            }
        }
    }

    /** A JSON or plain-text body. */
    public ExtUriRequest(String url, String paramStr) {
        this.url = url;
        this.paramStr = paramStr;
    }

    /** The form fields sent beside a JSON body. */
    public void setFormData(ArrayList<NameValuePair> params) {
        this.params = params;
    }

    public String getUrl() {
        return url;
    }

    public ArrayList<NameValuePair> getParams() {
        return params;
    }

    public String getParamStr() {
        return paramStr;
    }

    public void recycle() {
        url = null;
        params = null;
        paramStr = null;
    }
}
