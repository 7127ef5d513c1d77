package app.round

/**
 * FLOOR_MIN_1 example: 0.4 floors to 0 and is then raised to 1.
 */
enum class RoundType{
    FLOOR,// 向下取整
    FLOOR_MIN_1,// 向下取整 最小为 1
    CEIL,// 向上取整
    ROUND,// 四舍五入
}
