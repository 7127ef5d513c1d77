/*
 * Immutable record of a clip's id, paths and time span; srcPath is readable only through toString.
 */
package app.callavio

class AudioClip(
    val id: Long,
    private val srcPath: String,
    val destPath: String,
    val startTime: Long,
    val endTime: Long
) {
    override fun toString(): String {
        return "id=$id srcPath=$srcPath destPath=$destPath startTime=$startTime endTime=$endTime"
    }
}
