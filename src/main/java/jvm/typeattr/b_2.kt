package jvm.typeattr

import types.r1_2
import wk.f1_2

// Builds attributes for this usage, visiting the given type parameter if present.
fun r1_2.a(
    isForAnnotationParameter: Boolean = false,
    isRaw: Boolean = false,
    typeParameter: f1_2? = null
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
