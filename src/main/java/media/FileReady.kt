package media

import java.io.File

/** The file is there to be read: an existing, non-empty regular file. */
fun File.isFileReady(): Boolean = isFile && length() > 0
