package app.types

/**
 * A marker that extends Named; TypeVisitor.namedConstructorRef returns one from a Named.
 */
interface TypeConstructorRef : Named
