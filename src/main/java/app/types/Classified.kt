package app.types

/**
 * A type as TypeVisitor sees it (the base of TypeNode and Named). It declares nothing: every question about it is a TypeVisitor extension.
 */
interface Classified
