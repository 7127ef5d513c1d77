/*
 * Computes a hex digest by feeding a stream to MessageDigest in 1024-byte chunks and writing each
 * result byte as two lowercase hex characters. hexDigest closes the stream it reads. Any exception
 * there gives an empty string, while a file that cannot be opened gives null.
 */
package security.digest;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileDigest {

    public static String hexDigest(InputStream inputStream) {
        MessageDigest myHashChecker = null;
        try {
            myHashChecker = MessageDigest.getInstance("");
            int n = 0;
            byte[] buffer = new byte[1024];

            while ((n = inputStream.read(buffer, 0, 1024)) != -1) {
                myHashChecker.update(buffer, 0, n);
            }
            inputStream.close();
            byte[] messageDigest = myHashChecker.digest();

            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking turns a signed byte such as -1 into 255, and values below 16 get a
                // leading zero, so 10 becomes "0a".
                int v = messageDigest[i] & 0xFF;
                if (v < 16) {
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString((v)));
            }
            return hexString.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String hexDigestOfFile(String path) {
        try (InputStream inputStream = new FileInputStream(path)) {
            return hexDigest(inputStream);
        } catch (Exception e) {
            // unreadable file: fall through to null
        }
        return null;
    }
}
