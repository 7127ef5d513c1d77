/*
 * Wraps an EnumMap from applicability type to default qualifiers; getQualifier returns the entry
 * for a key, or null when none is set.
 */
package nullability

import kotlin.reflect.jvm.internal.impl.load.java.AnnotationQualifierApplicabilityType
import kotlin.reflect.jvm.internal.impl.load.java.JavaDefaultQualifiers
import java.util.EnumMap

internal class DefaultQualifiers(val qualifiers: EnumMap<AnnotationQualifierApplicabilityType, JavaDefaultQualifiers>) {

    fun getQualifier(key: AnnotationQualifierApplicabilityType): JavaDefaultQualifiers? {
        return qualifiers.get(key)
    }
}
