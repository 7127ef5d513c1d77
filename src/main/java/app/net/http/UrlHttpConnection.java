/*
 * Adapts a java.net URLConnection to HttpConnection so the downloader can drive it, and
 * UrlConnectionFactory builds one per URL from a shared, possibly null, UrlConnectionConfig. The
 * constructor opens the connection and applies the optional proxy and timeouts. Callers then set
 * headers and method, call execute, and read status, headers and body. When the URL scheme yields
 * a non-HTTP connection, the HTTP-only calls return 0 or false instead.
 */
package app.net.http;

import com.liulishuo.filedownloader.util.FileDownloadHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

/**
 * implements the http connection by url connection.
 * <p>
 */
public class UrlHttpConnection implements HttpConnection {

    protected URLConnection connection;

    public static class UrlConnectionConfig {

        public UrlConnectionConfig setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public UrlConnectionConfig setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        /**
         * These are boxed so that null means the value was never set, and the URLConnection then
         * keeps its default timeout.
         */
        private Integer connectTimeout;
        private Integer readTimeout;
        private Proxy proxy;
    }

    public UrlHttpConnection(String url, UrlConnectionConfig config) throws IOException {
        this(new URL(url), config);
    }

    /**
     * Opening a connection does not contact the server, so headers, method and timeouts can still
     * be changed after this constructor returns.
     */
    public UrlHttpConnection(URL url, UrlConnectionConfig config) throws IOException {
        if (config != null && config.proxy != null) {
            connection = url.openConnection(config.proxy);
        } else {
            connection = url.openConnection();
        }

        if (config != null) {
            if (config.readTimeout != null) {
                connection.setReadTimeout(config.readTimeout);
            }

            if (config.connectTimeout != null) {
                connection.setConnectTimeout(config.connectTimeout);
            }
        }
    }


    @Override
    public int getResponseCode() throws IOException {
        // A file: or jar: URL gives a plain URLConnection, for which 0 is returned instead of a
        // status code.
        return connection instanceof HttpURLConnection ? ((HttpURLConnection) connection).getResponseCode() : 0;
    }


    @Override
    public InputStream getInputStream() throws IOException {
        return connection.getInputStream();
    }


    @Override
    public Map<String, List<String>> getResponseHeaderFields() {
        return connection.getHeaderFields();
    }

    @Override
    public String getResponseHeaderField(String name) {
        return connection.getHeaderField(name);
    }


    @Override
    public void addHeader(String name, String value) {
        connection.addRequestProperty(name, value);
    }


    @Override
    public boolean dispatchAddResumeOffset(String key, long value) {
        return false;
    }


    @Override
    public void ending() {
        try {
            // If execute was not called, getInputStream connects first. Any IOException, such as
            // one from an error status, is swallowed so that this cleanup does not throw it.
            connection.getInputStream().close();
        } catch (IOException e) {
            // ignore
        }
    }


    @Override
    public boolean setRequestMethod(String value) throws ProtocolException {
        // HttpURLConnection throws ProtocolException for an unknown method or once connected, so
        // this must be called before execute.
        if (connection instanceof HttpURLConnection) {
            ((HttpURLConnection) connection).setRequestMethod(value);
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void execute() throws IOException {
        connection.connect();
    }


    @Override
    public Map<String, List<String>> getRequestHeaderFields() {
        // URLConnection throws IllegalStateException here once connected, so request headers must
        // be read before execute.
        return connection.getRequestProperties();
    }

    public static class UrlConnectionFactory implements FileDownloadHelper.ConnectionCreator {

        private final UrlConnectionConfig config;

        public UrlConnectionFactory() {
            this(null);
        }

        public UrlConnectionFactory(UrlConnectionConfig config) {
            this.config = config;
        }

        @Override
        public HttpConnection create(String url) throws IOException {
            return new UrlHttpConnection(url, config);
        }
    }
}
