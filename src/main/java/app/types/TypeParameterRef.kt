package app.types

/**
 * A marker that extends Bounded; TypeVisitor.parameterSupertype maps it to a Supertype.
 */
interface TypeParameterRef : Bounded
