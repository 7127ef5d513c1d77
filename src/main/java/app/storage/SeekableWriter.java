package app.storage;

import java.io.IOException;

/**
 * seek and truncate may declare IllegalAccessException; implementations are free to narrow this to
 * IOException.
 */
public interface SeekableWriter {
    void seek(long offset) throws IOException, IllegalAccessException;

    void truncate(long length) throws IOException, IllegalAccessException;

    void flushAndSync() throws IOException;

    void write(byte[] bytes, int offset, int length) throws IOException;

    void close() throws IOException;
}
