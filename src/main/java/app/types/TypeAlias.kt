package app.types

/**
 * A TypeNode subtype with no members; TypeVisitor reads its parts.
 */
interface TypeAlias : TypeNode
