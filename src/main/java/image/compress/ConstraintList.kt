package image.compress

/**
 * ConstraintList class represents a list of constraints that can be applied to an image file.
 */
class ConstraintList {
    /**
     * Keeps insertion order and allows duplicates. getConstraints returns this live list, so
     * callers' changes alter it.
     */
    private val constraintList: MutableList<ImageConstraint> = mutableListOf()

    /**
     * Retrieves the list of constraints.
     *
     * @return The list of constraints.
     */
    fun getConstraints() = constraintList

    /**
     * Adds a constraint to the constraint list.
     *
     * @param constraint The constraint to be added.
     */
    fun addConstraint(constraint: ImageConstraint) {
        constraintList.add(constraint)
    }
}
