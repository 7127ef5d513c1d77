/*
 * Pairs an index with a FileExtra and compares by value, so equality and hashCode both use the two
 * fields.
 */
package app.edit

import com.solnero.androidrecorder.data.items.FileExtra

/**
 * Changing index alters hashCode, so it should not change while the object is a hash key.
 */
class TargetExtra(var index: Int, val extra: FileExtra) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TargetExtra) return false

        if (index != other.index) return false
        if (extra != other.extra) return false

        return true
    }

    override fun hashCode(): Int {
        var result = index
        result = 31 * result + extra.hashCode()
        return result
    }

    override fun toString(): String {
        return "TargetExtra(index=$index, extra=$extra)"
    }

}
