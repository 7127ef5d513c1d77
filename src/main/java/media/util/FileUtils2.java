package media.util;

import java.io.File;

/**
 * File checks and deletes used by the media jobs. Paths may be given as File or String; a null or
 * empty path counts as a missing file.
 */
public final class FileUtils2 {

    private FileUtils2() {
    }

    private static File of(String path) {
        return path == null || path.isEmpty() ? null : new File(path);
    }

    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    public static boolean exists(String path) {
        return exists(of(path));
    }

    public static boolean notExists(File file) {
        return !exists(file);
    }

    public static boolean isFileExists(File file) {
        return file != null && file.isFile();
    }

    public static boolean isFileExists(String path) {
        return isFileExists(of(path));
    }

    /** An existing, readable, non-empty file. */
    public static boolean isFileAvailable(File file) {
        return isFileExists(file) && file.canRead() && file.length() > 0;
    }

    /** Same as isFileAvailable. */
    public static boolean isValidFile(File file) {
        return isFileAvailable(file);
    }

    public static boolean isMissing(File file) {
        return !isFileExists(file);
    }

    public static boolean isFileMissing(File file) {
        return !isFileExists(file);
    }

    public static boolean isFileMissing(String path) {
        return isFileMissing(of(path));
    }

    /** An existing file whose extension is one of the app's audio formats (AudioFormat). */
    public static boolean isAudioFile(File file) {
        if (!isFileExists(file)) return false;
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0) return false;
        String ext = name.substring(dot + 1);
        for (com.solnero.androidrecorder.data.enums.AudioFormat f : com.solnero.androidrecorder.data.enums.AudioFormat.values()) {
            if (f.getFormat().equalsIgnoreCase(ext)) return true;
        }
        return false;
    }

    /** Deletes a file or a whole directory; true when nothing is left. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) return true;
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) delete(child);
        }
        return file.delete();
    }

    public static boolean delete(String path) {
        return delete(of(path));
    }

    public static boolean deleteFile(File file) {
        return delete(file);
    }

    public static boolean deleteFile(String path) {
        return delete(of(path));
    }

    /** The file name without its last extension. */
    public static String getFileNameNoExtension(File file) {
        if (file == null) return "";
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static String getFileNameNoExtension(String path) {
        return getFileNameNoExtension(of(path));
    }

    public static String getNameWithoutExtension(File file) {
        return getFileNameNoExtension(file);
    }

    /** Deletes the files directly in the directory (not the directory itself); a missing directory is left alone. */
    public static void clearDirectory(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isFile()) f.delete();
        }
    }

    /** Makes the directory (and its parents) when missing; true when it exists afterwards. */
    public static boolean ensureDirectory(File dir) {
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    /** The folder {@code name} in the app's external files folder (its files folder when there is none), made when missing. */
    public static String getDirPath(android.content.Context context, String name) {
        File base = context.getExternalFilesDir(null);
        if (base == null) base = context.getFilesDir();
        File dir = new File(base, name);
        ensureDirectory(dir);
        return dir.getAbsolutePath();
    }

    /** Makes the file's parent directory and removes an old file at its place. */
    public static boolean prepareFile(File file) {
        if (file == null) return false;
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory()) parent.mkdirs();
        return !file.exists() || file.delete();
    }

    /**
     * Whether the file's name extension agrees with the container its content shows (format as
     * given by AudioFileUtil.getFormat; "mp4"/"aac"/"3gp" names count as the "m4a" container).
     */
    public static boolean isFormatMatch(File file, String format) {
        if (file == null || format == null || format.isEmpty()) return false;
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(java.util.Locale.ROOT);
        if (ext.equals(format)) return true;
        return format.equals("m4a") && (ext.equals("mp4") || ext.equals("aac") || ext.equals("3gp"));
    }
}
