package app.types

/**
 * Extends Classified with no added members, so it serves as a marker.
 */
interface Named : Classified
