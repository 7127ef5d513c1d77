package app.image.zoom

/**
 * Defines anchor points to scale a zoom.
 */
enum class ZoomAnchor {
    /**
     * Only these three anchors exist; a when on them must cover each one.
     */
    CENTER,
    TOP_LEFT,
    BOTTOM_RIGHT
}
