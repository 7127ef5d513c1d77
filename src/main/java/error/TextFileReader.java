/*
 * Reads a whole text file into a String after guessing its charset. detectCharset looks for a
 * UTF-16 or UTF-8 byte-order mark in the first three bytes. Failing that, it scans for a UTF-8
 * three-byte sequence and otherwise falls back to GBK. readText opens the file a second time to
 * decode it with that result.
 */
package error;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class TextFileReader {
    /**
     * 检测文件的编码
     *
     * @param file 需要知道编码的文件
     * @return 编码的名字，如：UTF-16BE
     * @throws IOException
     */
    public String detectCharset(File file) throws IOException {
        // Returned for an empty file and whenever the scan finds no UTF-8 evidence.
        String charset = "GBK";
        try (BufferedInputStream bin = new BufferedInputStream(new FileInputStream(file));) {
            byte[] first3Bytes = new byte[3];
            boolean checked = false;
            bin.mark(0);
            int read = bin.read(first3Bytes, 0, 3);
            if (read == -1) {
                return charset;
            } else if (first3Bytes[0] == (byte) 0xFF && first3Bytes[1] == (byte) 0xFE) {
                charset = "UTF-16LE";
                checked = true;
            } else if (first3Bytes[0] == (byte) 0xFE && first3Bytes[1] == (byte) 0xFF) {
                charset = "UTF-16BE";
                checked = true;
            } else if (first3Bytes[0] == (byte) 0xEF && first3Bytes[1] == (byte) 0xBB
                    && first3Bytes[2] == (byte) 0xBF) {
                charset = "UTF-8";
                checked = true;
            }

            // Rewinds to the start so the scan re-reads the bytes already inspected.
            bin.reset();

            if (!checked) {
                // Bytes below 0x80 pass, and a two-byte lead followed by one continuation byte is
                // skipped. A stray continuation byte, a lead of 0xF0 or above, or any broken
                // sequence ends the scan with the current result. E.g. E4 B8 AD settles UTF-8,
                // while text holding only ASCII and two-byte pairs such as C3 A9 stays GBK.
                while ((read = bin.read()) != -1) {
                    if (read >= 0xF0)
                        break;
                    if (0x80 <= read && read <= 0xBF)
                        break;
                    if (0xC0 <= read && read <= 0xDF) {
                        // At end of file read returns -1, which fails the range test and stops the
                        // scan.
                        read = bin.read();
                        if (0x80 <= read && read <= 0xBF) {
                            continue;
                        } else {
                            break;
                        }
                    } else if (0xE0 <= read && read <= 0xEF) {
                        read = bin.read();
                        if (0x80 <= read && read <= 0xBF) {
                            read = bin.read();
                            if (0x80 <= read && read <= 0xBF) {
                                charset = "UTF-8";
                                break;
                            } else
                                break;
                        } else {
                            break;
                        }
                    }
                }
            }
            bin.close();
        }
        return charset;
    }

    public String readText(File file) throws Exception {
        StringBuilder sb = new StringBuilder("");
        String charset = detectCharset(file);
        try (InputStream in = new FileInputStream(file);
             InputStreamReader inReader = new InputStreamReader(in, charset);
             BufferedReader reader = new BufferedReader(inReader);) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips \n, \r and \r\n, so every line, the last included, ends with a
                // single \n.
                sb.append(line).append("\n");
            }
            reader.close();
            return sb.toString();
        } catch (Exception e) {
            throw e;
        }
    }
}
