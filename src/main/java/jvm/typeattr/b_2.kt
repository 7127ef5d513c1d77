package jvm.typeattr

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.TypeUsage

// Builds attributes for this usage, visiting the given type parameter if present.
fun TypeUsage.a(
    isForAnnotationParameter: Boolean = false,
    isRaw: Boolean = false,
    typeParameter: TypeParameterDescriptor? = null
): JavaTypeAttributes {
    // Flexibility and default type keep their defaults. A null typeParameter leaves the visited
    // set null, not empty.
    return JavaTypeAttributes(
        this,
        isRaw = isRaw,
        isForAnnotationParameter = isForAnnotationParameter,
        visitedTypeParameters = typeParameter?.let { setOf(it) }
    )
}
