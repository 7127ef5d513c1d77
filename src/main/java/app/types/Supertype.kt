package app.types

/**
 * One supertype of a Bounded. It declares nothing: TypeVisitor's extensions answer for it.
 */
interface Supertype
