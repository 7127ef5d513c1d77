/*
 * Exposes a Java element's annotations as Kotlin annotation descriptors, resolving each one only
 * when it is asked for. Lookup and iteration share one memoized mapping per JavaAnnotation, so
 * repeated reads reuse the first result. When a direct match is absent or maps to null, lookup
 * falls back to the mapper's own by-name translation. Iteration appends the mapper's deprecated
 * entry to the directly mapped annotations.
 */
package app.annotations

import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationMapper
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotationOwner
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotation
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations

class LazyAnnotations(
    private val c: LazyJavaResolverContext,
    private val annotationOwner: JavaAnnotationOwner,
    private val includeInherited: Boolean = false
) : Annotations {
    /**
     * Memoized with nullable values, so a Java annotation the mapper cannot map is cached as null
     * and is not mapped a second time.
     */
    private val annotationCache =
        c.components.storageManager.createMemoizedFunctionWithNullableValues { annotation: JavaAnnotation
            ->
            JavaAnnotationMapper.INSTANCE.mapOrResolveJavaAnnotation(
                annotation, c, includeInherited
            )
        }

    override fun findAnnotation(fqName: FqName): AnnotationDescriptor? {
        val annotation = annotationOwner.findAnnotation(fqName)
        if (annotation != null) {
            // A direct match that maps to null does not end the search; control falls through to
            // the by-name lookup below.
            val mapped = annotationCache.invoke(annotation)
            if (mapped != null) {
                return mapped
            }
        }
        return JavaAnnotationMapper.INSTANCE.findMappedJavaAnnotation(fqName, annotationOwner, c)
    }

    // kotlin-reflect's Annotations is read without its Kotlin metadata, so its default member is abstract here.
    override fun hasAnnotation(fqName: FqName): Boolean = findAnnotation(fqName) != null

    /**
     * Counts as non-empty when the owner is only deprecated in Javadoc, matching the extra
     * deprecated lookup that iterator appends.
     */
    override fun isEmpty(): Boolean =
        annotationOwner.annotations.isEmpty() && !annotationOwner.isDeprecatedInJavaDoc

    override fun iterator(): MutableIterator<AnnotationDescriptor> {
        val result = annotationOwner.annotations.asSequence().map {
            annotationCache.invoke(it)
        }.plus(
            JavaAnnotationMapper.INSTANCE.findMappedJavaAnnotation(
                StandardNames.FqNames.deprecated, annotationOwner, c
            )
        ).filterNotNull()
        // The lazy sequence is bridged to a java.util iterator through a spliterator, so mapping
        // happens as the caller advances, and remove is not supported.
        return java.util.Spliterators.iterator(result.asIterable().spliterator())
    }
}
