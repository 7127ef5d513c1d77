package app.types

/**
 * A marker for callable references: a Named with no members added.
 */
interface CallableRef : Named
