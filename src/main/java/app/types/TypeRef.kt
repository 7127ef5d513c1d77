package app.types

/**
 * One type argument of a node (an ArgumentList element). It declares nothing: TypeVisitor's extensions answer for it.
 */
interface TypeRef
