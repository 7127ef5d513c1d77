/*
 * A binary version read as a big-endian int count followed by that many ints; for example, 3,1,0,7
 * yields 1.0.7, which matches COMPATIBLE.
 */
package app.metadata

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion
import java.io.DataInputStream
import java.io.IOException
import java.io.InputStream

class Version(vararg numbers: Int) : BinaryVersion(*numbers) {

    fun isCompatible(): Boolean {
        return isCompatibleTo(COMPATIBLE)
    }

    companion object Reader {

        @JvmField
        val COMPATIBLE = Version(1, 0, 7)

        @JvmField
        val EMPTY = Version()

        @Throws(IOException::class)
        fun read(stream: InputStream) = DataInputStream(stream).run {
            // A count of zero or less yields an empty version.
            Version(*(1..readInt()).map { readInt() }.toIntArray())
        }

    }
}
