package app.types

/**
 * A marker that extends Classified; TypeVisitor declares all the operations on it.
 */
interface TypeNode : Classified
