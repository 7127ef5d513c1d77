// Stand-in for com.alvaza.base.net.HttpResHandler of the "alvaza" SDK (binary not served): the response
// handler type HttpClient.asyncPost takes with a field list.
package com.alvaza.base.net;

import com.alvaza.base.http.AsyncHttpResponseHandler;

public class HttpResHandler extends AsyncHttpResponseHandler {
}
