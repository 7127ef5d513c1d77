package app.types

import app.model.ProjectionKind

/**
 * Translates each ProjectionKind entry one-to-one into the matching Variance value.
 */
fun ProjectionKind.toVariance(): Variance = when (this) {
    ProjectionKind.INVARIANT -> Variance.INV
    ProjectionKind.IN_VARIANCE -> Variance.IN
    ProjectionKind.OUT_VARIANCE -> Variance.OUT
}
