/*
 * Holds JSR-305 report levels: a global level, an optional level for annotations under migration,
 * and per-annotation overrides keyed by FqName. It compares and hashes by value over those three
 * fields and builds its description array lazily.
 */
package nullability

import kotlin.reflect.jvm.internal.impl.load.java.ReportLevel
import kotlin.reflect.jvm.internal.impl.name.FqName

internal class Jsr305Settings(
    val globalLevel: ReportLevel,
    val migrationLevel: ReportLevel? = null,
    val userDefinedLevelForSpecificAnnotation: Map<FqName, ReportLevel> = emptyMap()
) {
    private val descriptionLazy: Lazy<Array<out String>> = lazy {
        mutableListOf<String>().apply {
            add(globalLevel.description)

            if (migrationLevel != null) {
                add("under-migration:${migrationLevel.description}")
            }

            for ((key, value) in userDefinedLevelForSpecificAnnotation) {
                add("@$key:${value.description}")
            }
        }.toTypedArray()
    }

    /**
     * True only when all three sources ignore. A null migrationLevel makes this false even when
     * the global level is IGNORE.
     */
    val ignoreAll: Boolean
        get() = globalLevel == ReportLevel.IGNORE &&
                migrationLevel == ReportLevel.IGNORE &&
                userDefinedLevelForSpecificAnnotation.isEmpty()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Jsr305Settings) return false

        if (globalLevel != other.globalLevel) return false
        if (migrationLevel != other.migrationLevel) return false
        if (userDefinedLevelForSpecificAnnotation != other.userDefinedLevelForSpecificAnnotation) return false

        return true
    }

    override fun hashCode(): Int {
        var result = globalLevel.hashCode()
        result = 31 * result + (migrationLevel?.hashCode() ?: 0)
        result = 31 * result + userDefinedLevelForSpecificAnnotation.hashCode()
        return result
    }

    override fun toString(): String {
        return "Jsr305Settings(globalLevel=$globalLevel, migrationLevel=$migrationLevel, userDefinedLevelForSpecificAnnotation=$userDefinedLevelForSpecificAnnotation)"
    }
}
