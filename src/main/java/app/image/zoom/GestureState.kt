package app.image.zoom

/**
 * Defines the states of a touch gesture.
 */
enum class GestureState {
    /**
     * NONE is the idle value; a variable of this type holds exactly one state.
     */
    NONE,
    DRAG,
    ZOOM,
    FLING,
    ANIMATE_ZOOM
}
