package app.types

/**
 * A marker type that extends Bounded and declares no members of its own.
 */
interface ClassifierRef : Bounded
