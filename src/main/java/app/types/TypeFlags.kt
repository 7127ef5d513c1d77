package app.types

/**
 * The flags of a node (TypeVisitor.nodeFlags). It declares nothing: TypeVisitor's extensions answer for it.
 */
interface TypeFlags
