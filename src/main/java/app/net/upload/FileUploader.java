/*
 * Uploads one fixed-size slice of a local file as a raw POST body and returns the server's reply
 * text. uploadFileChunk reads the slice by index, then picks uploadHttps or uploadHttp from the
 * URL prefix. Both send the same headers and body and differ only in timeouts and the hostname
 * check. Each call opens and closes its own file handle and connection, and failures are logged
 * and rethrown.
 */
package app.net.upload;

import app.prefs3.AppContext;
import channel.ChannelResolver;
import com.welbevel.utilslib.utils.LogUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class FileUploader {

    // 分片上传文件
    public static String uploadFileChunk(String url, String path, int index, int size) throws Exception {
        RandomAccessFile file = null;
        String result;
        try {
            file = new RandomAccessFile(path, "r");
            byte[] bytes = new byte[size];
            // The cast to long avoids int overflow: index 3000 with size 1048576 gives offset
            // 3145728000, which is beyond Integer.MAX_VALUE.
            file.seek((long) index * size);
            // read may fill less than size on the last slice, so n, not size, sets how many bytes
            // are sent. For example, a 2500000-byte file with size 1048576 gives n 402848 at index
            // 2.
            int n = file.read(bytes);
            // The check is case-sensitive, so any other prefix, including an uppercase scheme,
            // goes through uploadHttp.
            if (url.startsWith("https://")) {
                result = uploadHttps(url, bytes, n);
            } else {
                result = uploadHttp(url, bytes, n);
            }
        } catch (Exception e) {
            LogUtils.log("Upload file error: " + e);
            throw e;
        } finally {
            if (file != null) {
                // Closing in finally releases the file handle whether the upload succeeded or
                // threw.
                file.close();
            }
        }
        return result;
    }

    /**
     * 上传
     * @param url 请求地址
     * @param bytes 文件片内容
     * @param count 文件片长度
     * @return 返回内容
     * @throws IOException 异常
     */
    private static String uploadHttps(String url, byte[] bytes, int count) throws IOException {
        HttpsURLConnection connection = null;
        try {
            URL url1 = new URL(url);
            connection = (HttpsURLConnection) url1.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            // The hostname check delegates to the platform default verifier.
            connection.setHostnameVerifier(FileUploader::verifyHostname);
            connection.setRequestProperty("X-Product", "34");
            connection.setRequestProperty("X-Domain", url1.getHost());
            connection.setRequestProperty("X-Version", "9.1.3.0");
            connection.setRequestProperty("X-Credits", "YOUR_CREDITS");
            // The channel is looked up on every request through the context held by
            // AppContext.INSTANCE.
            connection.setRequestProperty("X-Channel", ChannelResolver.getChannel(AppContext.INSTANCE.getContext()));
            connection.setRequestProperty("Content-Type", "application/octet-stream");

            // Writing only count bytes keeps the unused tail of the buffer out of the body.
            // Closing the stream completes the request body before the response is read.
            OutputStream outputStream = new DataOutputStream(connection.getOutputStream());
            outputStream.write(bytes, 0, count);
            outputStream.flush();
            outputStream.close();
            StringBuilder sb = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String temp;
            // readLine strips each line ending and a newline is re-added, so a non-empty reply
            // always ends with a newline and CRLF endings become LF.
            while ((temp = reader.readLine()) != null) {
                sb.append(temp);
                sb.append("\n");
            }
            String result = sb.toString();
            reader.close();
            return result;
        } catch (IOException e) {
            LogUtils.log("HttpsUploadFile error: " + e);
            throw e;
        } finally {
            if (connection != null) {
                // disconnect runs in finally on both success and failure; on success the reader
                // has already been closed.
                connection.disconnect();
            }
        }
    }

    private static boolean verifyHostname(String host, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
    }

    private static String uploadHttp(String url, byte[] bytes, int count) throws Exception {
        HttpURLConnection connection = null;
        try {
            URL url1 = new URL(url);
            connection = (HttpURLConnection) url1.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            // Plain HTTP uses 20-second timeouts, shorter than the 30 seconds on the HTTPS path.
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            connection.setRequestProperty("X-Product", "34");
            connection.setRequestProperty("X-Domain", url1.getHost());
            connection.setRequestProperty("X-Version", "9.1.3.0");
            connection.setRequestProperty("X-Credits", "YOUR_CREDITS");
            connection.setRequestProperty("X-Channel", ChannelResolver.getChannel(AppContext.INSTANCE.getContext()));
            connection.setRequestProperty("Content-Type", "application/octet-stream");

            OutputStream outputStream = new DataOutputStream(connection.getOutputStream());
            outputStream.write(bytes, 0, count);
            outputStream.flush();
            outputStream.close();
            StringBuilder sb = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String temp;
            while ((temp = reader.readLine()) != null) {
                sb.append(temp);
                sb.append("\n");
            }
            String result = sb.toString();
            reader.close();
            return result;
        } catch (Exception e) {
            LogUtils.log("HttpUploadFile error: " + e);
            throw e;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
