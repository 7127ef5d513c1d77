package media.compress

/**
 * 压缩模式
 */
enum class CompressMode {
    /**
     * 仅质量压缩
     */
    QUALITY_ONLY,

    /**
     * 仅缩放（降低分辨率）
     */
    SCALE,

    /**
     * 先缩放后质量压缩
     */
    RESIZE_THEN_QUALITY,

    /**
     * 仅按inSampleSize降低分辨率
     */
    SAMPLE_BY_IN_SAMPLE_SIZE,
}
