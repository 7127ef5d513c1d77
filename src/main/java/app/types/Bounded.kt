package app.types

/**
 * A type constructor with supertypes and bounds (the base of ClassifierRef, TypeParameterRef and TypeProjection). It declares nothing: TypeVisitor's extensions answer for it.
 */
interface Bounded
