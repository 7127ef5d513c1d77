/*
 * Records one step of type alias expansion: the alias, the arguments it was applied to, and a map
 * from its type parameters to those arguments, linked to the enclosing expansion through parent.
 * getReplacement answers substitutions for type parameter constructors, and containsDescriptor
 * walks the parent chain so a caller can check whether an alias already appears in the current
 * expansion.
 */
package types

import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeProjection

class TypeAliasExpansion private constructor(
    private val parent: TypeAliasExpansion?,
    val aliasDescriptor: TypeAliasDescriptor,
    val arguments: List<TypeProjection>,
    private val substitution: Map<TypeParameterDescriptor, TypeProjection>
) {
    companion object {
        fun create(
            parent: TypeAliasExpansion?,
            typeAliasDescriptor: TypeAliasDescriptor,
            arguments: List<TypeProjection>
        ): TypeAliasExpansion {
            // Keys are each parameter's original descriptor; zip stops at the shorter list, so
            // with 2 parameters and 3 arguments the third argument gets no entry.
            val substitution = typeAliasDescriptor.typeConstructor.parameters
                .map { it.original }
                .zip(arguments)
                .toMap()
            return TypeAliasExpansion(parent, typeAliasDescriptor, arguments, substitution)
        }
    }

    fun getReplacement(constructor: TypeConstructor):TypeProjection? {
        val declarationDescriptor = constructor.declarationDescriptor
        return if (declarationDescriptor is TypeParameterDescriptor)
            // A lookup hits only when the constructor's descriptor equals a stored original
            // parameter; other type parameters and non-parameter constructors yield null.
            substitution[declarationDescriptor]
        else
            null
    }

    /**
     * Recursion climbs parent links until the alias matches or the root is passed, so the cost
     * grows with nesting depth.
     */
    fun containsDescriptor(descriptor: TypeAliasDescriptor): Boolean {
        if (aliasDescriptor == descriptor)
            return true
        return if (parent != null)
            parent.containsDescriptor(descriptor)
        else
            false
    }
}
