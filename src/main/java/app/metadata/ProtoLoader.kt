/*
 * Reads a version header and parses a builtins package fragment only if that version is
 * compatible. It returns the fragment, or null, paired with the version, and closes the stream.
 */
package app.metadata

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.builtins.BuiltInsProtoBuf
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite
import java.io.InputStream

fun InputStream.load() = use {
    val ver = Version.read(it)
    val proto = if (ver.isCompatible()) {
        val reg = ExtensionRegistryLite.newInstance().also(BuiltInsProtoBuf::registerAllExtensions)
        ProtoBuf.PackageFragment.parseFrom(it, reg)
    } else {
        null
    }
    proto to ver
}
