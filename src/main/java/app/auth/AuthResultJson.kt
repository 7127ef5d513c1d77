/*
 * Holds the checked flag that Gson reads from the auth SDK's click callback JSON; equality and
 * hashing depend on that one flag alone.
 */
package app.auth

class AuthResultJson {
    var isChecked: Boolean = false
        private set

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj !is AuthResultJson) {
            return false
        }
        val other = obj as AuthResultJson?
        if (this.isChecked != other!!.isChecked) {
            return false
        }
        return true
    }


    /**
     * Maps the flag to 1 or 0, consistent with equals.
     */
    override fun hashCode(): Int {
        return if (this.isChecked) 1 else 0
    }

    override fun toString(): String {
        return "JsonObj(isChecked=" + this.isChecked + ")"
    }

}
