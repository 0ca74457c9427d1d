/*
 * Measures Glide's default disk cache folder under the app cache directory by summing file sizes
 * recursively. It formats the total as KB, MB or GB with two decimals.
 */
package com.pritarix.meet

import android.content.Context
import com.bumptech.glide.load.engine.cache.DiskCache
import java.io.File
import java.util.Locale

object GlideUtil {

    /**
     * Glide 磁盘缓存大小, 如 "1.25MB"
     */
    fun getCacheSize(context: Context): String {
        val size = getFolderSize(File(context.cacheDir, DiskCache.Factory.DEFAULT_DISK_CACHE_DIR))
        return formatSize(size)
    }

    private fun getFolderSize(file: File): Long {
        if (!file.exists()) return 0
        if (file.isFile) return file.length()
        var size = 0L
        // listFiles returns null on an I/O error, and that directory then adds 0.
        file.listFiles()?.forEach { size += getFolderSize(it) }
        return size
    }

    private fun formatSize(size: Long): String {
        val kb = size / 1024.0
        // Anything under 1024 bytes reports 0KB. For example, 1,310,720 bytes is 1280 KB, which is
        // 1.25 MB, so it prints 1.25MB.
        if (kb < 1) return "0KB"
        val mb = kb / 1024
        if (mb < 1) return String.format(Locale.US, "%.2fKB", kb)
        val gb = mb / 1024
        if (gb < 1) return String.format(Locale.US, "%.2fMB", mb)
        return String.format(Locale.US, "%.2fGB", gb)
    }
}
