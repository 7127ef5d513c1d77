package app.metadata

import app.proto.ProtoFragment
import app.protobuf.ExtensionRegistry
import java.io.InputStream

fun InputStream.load() = use {
    val ver = Version.read(it)
    val proto = if (ver.isCompatible()) {
        val reg = ExtensionRegistry.newInstance().also(ProtoRegistry::register)
        // Parsing resumes where the version ended, because DataInputStream does not read ahead.
        ProtoFragment.parseFrom(it, reg)
    } else {
        null
    }
    proto to ver
}
