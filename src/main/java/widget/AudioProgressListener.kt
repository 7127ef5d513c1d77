package widget

/**
 * Events of the trim handles of ScopeView / MiniScopeView: a handle moved (progress 0..1 of the
 * track) and a handle was grabbed (dragging true) or released, and whether it is the left one.
 */
interface AudioProgressListener {
    fun onLeftProgressChanged(value: Float)
    fun onRightProgressChanged(value: Float)
    fun onDragStateChanged(dragging: Boolean, isLeft: Boolean)
}
