package app.model

/**
 * The variance written at a type projection; app.types' toVariance maps each one to a Variance.
 */
enum class ProjectionKind {
    INVARIANT,
    IN_VARIANCE,
    OUT_VARIANCE
}
