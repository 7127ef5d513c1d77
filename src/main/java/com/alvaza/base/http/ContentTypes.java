/*
 * Holds OkHttp media types for request bodies; ExtRequstHttp picks JSON or MARKDOWN when posting a
 * string body.
 */
package com.alvaza.base.http;

import okhttp3.MediaType;

class ContentTypes {
    public final static MediaType JSON = MediaType.get("application/json; charset=utf-8");

    public final static MediaType MARKDOWN = MediaType.get("text/x-markdown; charset=utf-8");

    public final static MediaType PNG = MediaType.get("image/png");

    public final static MediaType FORM = MediaType.get("application/x-www-form-urlencoded;charset=utf-8");
}
