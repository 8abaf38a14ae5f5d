package io.nn.lpop

object TextUtils {
    /** Drops the blank first and last lines and the indent that all lines share. */
    @JvmStatic
    fun normalize(text: String): String {
        return text.trimIndent()
    }
}
