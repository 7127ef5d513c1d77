/*
 * Implements SeekableWriter over one file opened read-write, with Factory as the way the
 * downloader obtains writers. Writes go through a BufferedOutputStream on the RandomAccessFile's
 * own descriptor, so seek, setLength and writes share one file position.
 */
package app.storage;

import com.liulishuo.filedownloader.util.FileDownloadHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class RandomAccessFileWriter implements SeekableWriter {
    private final RandomAccessFile file;
    private final FileDescriptor fd;
    private final BufferedOutputStream stream;

    /**
     * Not public, so code outside app.storage creates writers through Factory; mode rw creates the
     * file if absent.
     */
    RandomAccessFileWriter(File file) throws IOException {
        this.file = new RandomAccessFile(file, "rw");
        this.fd = this.file.getFD();
        this.stream = new BufferedOutputStream(new FileOutputStream(this.file.getFD()));
    }

    @Override
    public void seek(long offset) throws IOException {
        // Bytes still in the buffer reach the descriptor only on flush, so they land at the
        // position current then; flush before seeking to keep them at the old offset.
        file.seek(offset);
    }

    @Override
    public void setLength(long length) throws IOException {
        file.setLength(length);
    }

    @Override
    public void flushAndSync() throws IOException {
        // Flush must come first, since sync only forces bytes the descriptor already holds to
        // storage.
        stream.flush();
        fd.sync();
    }

    @Override
    public void write(byte[] bytes, int offset, int length) throws IOException {
        stream.write(bytes, offset, length);
    }

    @Override
    public void close() throws IOException {
        // The stream closes first so its buffered bytes are written before the file closes.
        stream.close();
        file.close();
    }

    public static class Factory implements FileDownloadHelper.OutputStreamCreator {
        @Override
        public SeekableWriter create(File file) throws IOException {
            return new RandomAccessFileWriter(file);
        }

        @Override
        public boolean supportSeek() {
            return true;
        }
    }
}
