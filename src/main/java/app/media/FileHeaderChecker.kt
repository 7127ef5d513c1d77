/*
 * Reads the first ten bytes of a file, renders them as uppercase hex and reports whether they
 * equal one fixed signature string. toHexString2 does the rendering, and matchesHeader does the
 * file I/O and the comparison. Any IOException is printed and gives false.
 */
package app.media

import java.io.IOException
import java.io.RandomAccessFile
import java.util.Locale

object FileHeaderChecker {

    private var md5Pattern = "/[a-z0-9]{32}"

    private fun toHexString2(bs: ByteArray?): String? {
        val sb = StringBuilder()
        if (bs == null || bs.isEmpty()) { // 为 null 或为空
            return null
        } else {
            for (b in bs) {
                // Masking with 0xFF turns negative bytes into 0..255, and a leading zero pads
                // single digits, so each byte becomes exactly two characters.
                val s = Integer.toHexString(b.toInt() and 0xFF).uppercase(Locale.ROOT)
                if (s.length < 2) {
                    sb.append(0)
                }
                sb.append(s)
            }
            println("HexString: $sb")
        }
        return sb.toString()
    }

    /**
     * 读取文件前 10 个字节，判断是否与指定文件头一致
     */
    fun matchesHeader(path: String): Boolean {
        var isSolneroFile = false
        val accessFile: RandomAccessFile
        try {
            accessFile = RandomAccessFile(path, "r")
            val bs = ByteArray(10)
            accessFile.use { it.read(bs) }
            val s2: String? = toHexString2(bs)
            if ("02232153494C4B5F5633" == s2) {
                isSolneroFile = true
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return isSolneroFile
        }
        return isSolneroFile
    }
}
