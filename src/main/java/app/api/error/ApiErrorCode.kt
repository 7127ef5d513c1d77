/*
 * Turns numeric API result codes into enum constants through a lookup map built once from every
 * constant.
 */
package app.api.error

enum class ApiErrorCode(val code: Int) {
    SUCCESS(10000),
    ERROR_10011(10011),
    ERROR_11110(11110),
    ERROR_18430(18430),
    ERROR_18431(18431),
    ERROR_18432(18432),
    ERROR_18433(18433),
    ERROR_18434(18434),
    ERROR_19036(19036),
    ERROR_19050(19050),
    ERROR_19051(19051),
    ERROR_10060(10060),
    ERROR_20008(20008),
    ERROR_OTHER(-1),
    NETWORK_ERROR(-2),
    UNKNOWN_ERROR(-3);

    companion object {
        private val codeMap = values().associateBy(ApiErrorCode::code)
        /**
         * Unlisted codes, such as 12345, become UNKNOWN_ERROR rather than null.
         */
        fun fromCode(code: Int): ApiErrorCode = codeMap[code] ?: UNKNOWN_ERROR

    }

}
