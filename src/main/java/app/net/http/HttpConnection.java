package app.net.http;

import com.liulishuo.filedownloader.connection.FileDownloadConnection;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.List;
import java.util.Map;

/**
 * the http connection api defination.
 * <p>
 */
public interface HttpConnection extends FileDownloadConnection {

    /**
     * The URL-based implementation returns 0 when the connection is not HTTP.
     */
    int getResponseCode() throws IOException;


    InputStream getInputStream() throws IOException;


    Map<String, List<String>> getResponseHeaderFields();

    String getResponseHeaderField(String name);

    /**
     * Adds rather than replaces, so a repeated name keeps every value; call before execute.
     */
    void addHeader(String name, String value);

    /**
     * Releases the response side of the connection and reports no failure.
     */
    void ending();

    /**
     * Set the method for the URL request, one of:
     * <ul>
     *  <li> {@code GET} </li>
     *  <li> {@code POST} </li>
     *  <li> {@code HEAD} </li>
     *  <li> {@code OPTIONS} </li>
     *  <li> {@code PUT} </li>
     *  <li> {@code DELETE} </li>
     *  <li> {@code TRACE} </li>
     * </ul>
     * <p>
     * are legal, subject to protocol restrictions.
     *
     * @param value the method to use
     * @return whether the method could be set on this connection
     */
    boolean setRequestMethod(String value) throws ProtocolException;

    /**
     * 同步执行
     * @throws IOException
     */
    void execute() throws IOException;


    /**
     * Returns a Map of general request
     * properties for this connection.  The Map keys
     * are Strings that represent the request-header
     * field names.  Each Map value is a List
     * of Strings that represents the corresponding
     * field values.
     *
     * @throws IllegalStateException if already connected
     */
    Map<String, List<String>> getRequestHeaderFields();

    /**
     * Whether the content length under key matches value; the URL-based implementation always
     * returns false.
     */
    boolean dispatchAddResumeOffset(String key, long value);

}
