/*
 * Open class that keeps a usage kind, an optional set of type parameters and optional annotations
 * in private fields. Each member declared here, including hashCode, throws NullPointerException
 * when called, so any value a caller reads comes from an overriding subclass.
 */
package types

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.types.TypeUsage as TypeUsageKind

open class TypeUsage(
    private val usage: TypeUsageKind,
    private val typeParameters: Set<TypeParameterDescriptor>?,
    private val annotations: Annotations?
) {
    open fun getAnnotations(): Annotations = throw NullPointerException()
    open fun getUsage(): TypeUsageKind = throw NullPointerException()
    open fun getTypeParameters(): Set<TypeParameterDescriptor> = throw NullPointerException()
    open fun withTypeParameter(typeParameter: TypeParameterDescriptor): TypeUsage = throw NullPointerException()
    override fun hashCode(): Int = throw NullPointerException()
}
