/*
 * Wraps a Java element's annotations in a LazyAnnotations bound to this resolver context, with
 * inherited annotations left off by default.
 */
package app.annotations

import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotationOwner
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations

fun LazyJavaResolverContext.createAnnotations(annotationsOwner: JavaAnnotationOwner): Annotations {
    return LazyAnnotations(this, annotationsOwner)
}
