package app.types

/**
 * Where a node or alias comes from (TypeVisitor.nodeWithOrigin, aliasOrigin). It declares nothing.
 */
interface Origin
