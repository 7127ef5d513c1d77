package app.storage;

import com.liulishuo.filedownloader.stream.FileDownloadOutputStream;

import java.io.IOException;

/**
 * seek and setLength may declare IllegalAccessException; implementations are free to narrow this to
 * IOException.
 */
public interface SeekableWriter extends FileDownloadOutputStream {
    void seek(long offset) throws IOException, IllegalAccessException;

    void setLength(long length) throws IOException, IllegalAccessException;

    void flushAndSync() throws IOException;

    void write(byte[] bytes, int offset, int length) throws IOException;

    void close() throws IOException;
}
