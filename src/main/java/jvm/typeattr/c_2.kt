/*
 * Lists the three flexibility kinds that JavaTypeAttributes carries; INFLEXIBLE is its default.
 */
package jvm.typeattr

enum class c_2 {
    INFLEXIBLE,
    FLEXIBLE_UPPER_BOUND,
    FLEXIBLE_LOWER_BOUND
}
