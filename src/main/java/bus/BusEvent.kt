package bus

/**
 * A message sent through EventBus between screens: [code] says what happened, [data] carries the
 * payload (with [position] for list events) and [clazz] names the payload's type.
 */
class BusEvent<T>(
    val code: Int,
    val data: T? = null,
    val position: Int = 0,
    val clazz: Class<T>? = null
) {
    constructor(code: Int, data: T?, clazz: Class<T>?) : this(code, data, 0, clazz)
}
