package app.types

/**
 * Extends Bounded without adding members, so it acts as a marker subtype.
 */
interface TypeProjection : Bounded
