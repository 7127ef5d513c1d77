package app.types

/**
 * Inherits every TypeVisitor operation unchanged and adds no members itself.
 */
interface TypeAnnotated : TypeVisitor
