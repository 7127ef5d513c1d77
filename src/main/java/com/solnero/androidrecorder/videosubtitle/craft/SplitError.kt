/*
 * Three plain error values with no data or behavior of their own.
 */
package com.solnero.androidrecorder.videosubtitle.craft

// 时间校验错误类型
enum class SplitError {
  INVALID_POSITION,
  NEGATIVE_DURATION,
  TOO_SHORT
}
