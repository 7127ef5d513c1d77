package app.types

/**
 * A single-method functional interface, so a lambda can supply areEqual.
 */
fun interface TypeEquality {

    fun areEqual(a: TypeNode, b: TypeNode): Boolean
}
