package app.types

/**
 * The type arguments of a node (ArgumentList is one). It declares nothing: TypeVisitor's typeArgsCount/typeArgsAt read it.
 */
interface TypeArgs
