// Stand-in for the base class of the "alvaza" SDK's virtual media (vendor binary, not served): result
// codes of an export, the size type and the track factory.
package com.alvaza;

import com.alvaza.exception.InvalidArgumentException;

import java.io.File;

public abstract class BaseVirtual {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILED = -1;
    public static final int WHAT_EXPORT_CANCEL = -2;

    public static class Size {
        public final int width;
        public final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int width() {
            return width;
        }

        public int height() {
            return height;
        }
    }

    public static Music createMusic(String path) throws InvalidArgumentException {
        if (path == null || !new File(path).isFile()) throw new InvalidArgumentException("no such audio file: " + path);
        return new Music(path);
    }
}
