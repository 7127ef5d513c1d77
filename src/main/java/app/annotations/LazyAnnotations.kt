package app.annotations

import app.text2.FqName
import mapping.JavaAnnotationMapper
import structure.AnnotationOwner
import structure.JavaAnnotation
import builtins.StandardNames
import descriptors.AnnotationDescriptor
import app.annotations.Annotations

class LazyAnnotations(
    private val c: LazyContext,
    private val annotationOwner: AnnotationOwner,
    private val includeInherited: Boolean = false
) : Annotations {
    /**
     * Mapping is memoized per JavaAnnotation, and null results are cached too, so an unmappable
     * annotation is mapped only once.
     */
    private val annotationCache =
        c.components.storageManager.createMemoizedFunctionWithNullableValues { annotation: JavaAnnotation
            ->
            JavaAnnotationMapper.mapAnnotation(
                annotation, c, includeInherited
            )
        }

    /**
     * A direct annotation that maps to a descriptor wins. If it is missing or maps to null, the
     * lookup falls back to the mapped-annotation search by name.
     */
    override fun findAnnotation(fqName: FqName): AnnotationDescriptor? {
        val annotation = annotationOwner.findAnnotation(fqName)
        if (annotation != null) {
            val mapped = annotationCache.invoke(annotation)
            if (mapped != null) {
                return mapped
            }
        }
        return JavaAnnotationMapper.findMappedAnnotation(fqName, annotationOwner, c)
    }

    /**
     * A deprecated owner counts as non-empty even when it has no annotations.
     */
    override val isEmpty: Boolean
        get() = annotationOwner.annotations.isEmpty() && !annotationOwner.isDeprecated

    override fun iterator(): Iterator<AnnotationDescriptor> {
        // The sequence is lazy, so mapping runs during iteration. Unmappable entries are dropped,
        // and the extra mapped annotation comes last.
        val result = annotationOwner.annotations.asSequence().map {
            annotationCache.invoke(it)
        }.plus(
            JavaAnnotationMapper.findMappedAnnotation(
                StandardNames.FqNames.annotationFqName, annotationOwner, c
            )
        ).filterNotNull()
        return result.iterator()
    }
}
