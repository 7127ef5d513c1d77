package app.annotations

import structure.AnnotationOwner
import app.annotations.Annotations

/**
 * includeInherited keeps its default of false here.
 */
fun LazyContext.createAnnotations(annotationsOwner: AnnotationOwner): Annotations {
    return LazyAnnotations(this, annotationsOwner)
}
