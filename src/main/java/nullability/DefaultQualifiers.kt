package nullability

import java.util.EnumMap

internal class DefaultQualifiers(val qualifiers: EnumMap<SubtitleValidationError, ResultUtil>) {

    /**
     * Returns null when no qualifier is registered for the given key.
     */
    fun getQualifier(key: SubtitleValidationError): ResultUtil? {
        return qualifiers.get(key)
    }
}
