package com.lorralor.new_android.model.dto

/**
 * A video file of an exercise; either field may be missing.
 */
class Video {
    /**
     * Either may be null, so callers check before loading.
     */
    var url: String? = null
    var size: String? = null
}
