/*
 * Finds the type a type ultimately stands for by recursing through underlying supertypes and
 * inline class underlying types, then adjusting nullability as the recursion returns. One visited
 * set of type constructors is shared across the whole walk, and meeting a constructor again yields
 * null, which every level passes straight up. A type that has neither an underlying supertype nor
 * inline class status is returned unchanged.
 */
package types

import app.types.Bounded
import app.types.Classified
import app.types.TypeNode

fun TypeSystemContext.findUnderlyingType(inlineClassType: Classified):Classified? {
    return findUnderlyingTypeRecursive(this, inlineClassType, HashSet())
}

private fun findUnderlyingTypeRecursive(
    context: TypeSystemContext,
    type: Classified,
    visited: HashSet<Bounded>
):Classified? {
    val constructor = context.typeConstructor(type)
    // HashSet.add returns false for a constructor already seen, so a cycle ends the search with
    // null.
    if (!visited.add(constructor))
        return null
    val supertype = context.getUnderlyingSupertype(constructor)

    if (supertype != null) {
        val supertypeType = context.getSupertypeType(supertype)
        val subtypeRec = findUnderlyingTypeRecursive(context, supertypeType, visited) ?: return null
        var supertypeNullable = context.isInlineClass(context.typeConstructor(supertypeType))
                || (supertypeType is TypeNode && context.isNullableTypeNode(supertypeType))
        // When the resolved type is a nullable type node, the original type is nullable and the
        // supertype is inline or itself a nullable node, the supertype made nullable is returned
        // instead of the deeper type.
        if (subtypeRec is TypeNode && context.isNullableTypeNode(subtypeRec)
            && context.isNullable(type)
            && supertypeNullable
        )
            return context.makeNullable(supertypeType)

        // A nullable inline type whose resolved type is not nullable gets that type made nullable,
        // so the nullability is not lost.
        if (!context.isNullable(subtypeRec) && context.isNullableInlineType(type))
            return context.makeNullable(subtypeRec)

        return subtypeRec
    }
    else if (context.isInlineClass(constructor)) {
        val underlyingType = context.getUnderlyingType(type) ?: return null
        val baseType = findUnderlyingTypeRecursive(context, underlyingType, visited) ?: return null
        // For a nullable inline class, an already nullable base means the inline type itself is
        // returned; a non-null base is made nullable instead.
        if (context.isNullable(type)) {
            if (context.isNullable(baseType) || baseType is TypeNode && context.isNullableTypeNode(baseType))
                return type
            else
                return context.makeNullable(baseType)
        }
        else
            return baseType
    }
    else {
        return type
    }
}
