package types

import app.types.Bounded
import app.types.Classified
import app.types.Supertype
import app.types.TypeNode

/**
 * What findUnderlyingType asks of a type system: a type's constructor, an inline class's
 * underlying type or supertype, and nullability.
 */
interface TypeSystemContext {

    fun typeConstructor(type: Classified): Bounded

    /** The supertype an inline class's constructor is declared over, or null. */
    fun getUnderlyingSupertype(constructor: Bounded): Supertype?

    fun getSupertypeType(supertype: Supertype): Classified

    fun isInlineClass(constructor: Bounded): Boolean

    fun getUnderlyingType(type: Classified): Classified?

    fun isNullable(type: Classified): Boolean

    fun isNullableTypeNode(type: TypeNode): Boolean

    fun isNullableInlineType(type: Classified): Boolean

    fun makeNullable(type: Classified): Classified
}
