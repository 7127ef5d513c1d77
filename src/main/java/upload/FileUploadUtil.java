/*
 * Reads fixed-size chunks of a file and posts each one as a raw octet-stream HTTP POST, reporting
 * the response text or a failure through UploadCallback. The open connection lives in a static
 * field that uploadBlock sets and clears, so cancel can disconnect it; only one upload at a time
 * is tracked. A static flag turns uploadBlock into a no-op.
 */
package upload;

import com.welbevel.utilslib.utils.LogUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import app.prefs3.AppContext;
import app.util.Logger;
import channel.ChannelResolver;

public class FileUploadUtil {

    /**
     * Holds whichever connection uploadBlock opened last, and is null when none is open.
     */
    private static HttpURLConnection connection;

    public static void cancel() {
        if (connection != null) {
            try {
                connection.disconnect();
            } catch (Exception e) {
                LogUtils.log(e.getMessage());
            }
            connection = null;
        }
    }

    /**
     * 从指定文件中读取指定偏移和大小的内容（文件块）
     *
     * @param offset 开始位置
     * @param file   源文件
     * @param type   大小
     * @return 读取到的字节数组
     */
    public static byte[] readFileChunk(long offset, File file, int type) {
        byte[] buffer = new byte[type];
        int bytesRead;
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            raf.seek(offset);
            // A single read call is made, so a short read returns a trimmed array; for example,
            // 100 bytes left with type 4096 gives a 100-byte array.
            bytesRead = raf.read(buffer);
            // -1 means the offset is at or past the end of the file; an empty array is returned,
            // the same as on IOException.
            if (bytesRead == -1) {
                return new byte[0];
            }
            if (bytesRead == type) {
                return buffer;
            } else {
                byte[] actualBytes = new byte[bytesRead];
                System.arraycopy(buffer, 0, actualBytes, 0, bytesRead);
                return actualBytes;
            }
        } catch (IOException e) {
            Logger.e("FileUploadUtil", e.getMessage() + "");
            return new byte[0];
        }
    }

    private static boolean uploadDisabled = false;

    /**
     * The Boolean is unboxed here, so passing null throws.
     */
    public static void setUploadDisabled(Boolean uploadDisabled) {
        FileUploadUtil.uploadDisabled = uploadDisabled;
    }

    /**
     * 发送POST请求上传文件块
     *
     * @param path       请求的URL路径
     * @param buffer     包含文件块内容的字节数组
     * @param ucallback  上传结果回调
     */
    public static void uploadBlock(String path, byte[] buffer, UploadCallback ucallback) {
        // While disabled, no request is made and the callback is never called.
        if (uploadDisabled) {
            return;
        }

        String result = "";
        URL url;
        try {
            url = new URL(path);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setConnectTimeout(20 * 1000);
            connection.setReadTimeout(20 * 1000);
            // Only URLs starting with https get a hostname verifier, and it defers to the platform
            // default.
            if (path.startsWith("https")) {
                ((HttpsURLConnection) connection).setHostnameVerifier((hostname, session) -> verifyHostname(hostname, session));
            }
            // These identifying headers are sent with every chunk; X-Domain repeats the request
            // host and X-Channel comes from ChannelResolver.
            connection.setRequestProperty("X-Product", "34");
            connection.setRequestProperty("X-Domain", url.getHost());
            connection.setRequestProperty("X-Version", "9.1.3.0");
            connection.setRequestProperty("X-Credits", "YOUR_X_CREDITS");
            connection.setRequestProperty("X-Channel", ChannelResolver.getChannel(AppContext.INSTANCE.getContext()));
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            try (DataOutputStream dos = new DataOutputStream(connection.getOutputStream())) {
                dos.write(buffer);
                dos.flush();

                StringBuilder sb = new StringBuilder();
                InputStreamReader isr;
                // A status below 400 reads the normal body and any other status reads the error
                // body, so an error status still ends in onSuccess with the error text.
                if (connection.getResponseCode() < 400) {
                    isr = new InputStreamReader(connection.getInputStream());
                } else {
                    isr = new InputStreamReader(connection.getErrorStream());
                }
                BufferedReader in = new BufferedReader(isr);
                String line;
                while ((line = in.readLine()) != null) {
                    // Each line gets a trailing newline, so a non-empty result always ends with
                    // one.
                    sb.append(line).append("\n");
                }
                result = sb.toString();
                in.close();
            }
            if (null != ucallback)
                ucallback.onSuccess(result);
        } catch (Exception e) {
            Logger.error("FileUploadUtil", "发送POST请求出错 " + e.getMessage());
            // Any failure, including a bad URL or a timeout, lands here and reports a fixed error
            // message.
            if (null != ucallback)
                ucallback.onError("文件块上传失败");
        } finally {
            // Runs on both success and failure, clearing the shared field so cancel finds no
            // connection afterwards.
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
        }
        Logger.e("FileUploadUtil", "uploadFileBlock " + result);
    }

    private static boolean verifyHostname(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    public interface UploadCallback {
        void onSuccess(String response);

        void onError(String msg);
    }

}
