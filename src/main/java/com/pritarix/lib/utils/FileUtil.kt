/*
 * Static file helpers for copying from assets or between files, writing text, summing folder sizes
 * and turning a Uri into a file-system path. Failure handling differs by helper: copyAssetFile
 * propagates IOException, copyFile turns any exception into false, writeFile logs writer errors
 * but can still throw from createNewFile, and getPath returns an empty string when no path is
 * found.
 */
package com.pritarix.lib.utils

import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetManager
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object FileUtil {

    @Throws(IOException::class)
    fun copyAssetFile(assets: AssetManager, filePath: String, newFile: File) {
        // Both streams start null so finally can close whichever ones were actually opened.
        var `is`: InputStream? = null
        var os: OutputStream? = null
        try {
            `is` = assets.open(filePath)
            os = FileOutputStream(newFile)
            val buffer = ByteArray(1024)
            var byteCount = `is`.read(buffer)
            // read returns -1 at end of stream, which ends the loop.
            while (byteCount > 0) {
                os.write(buffer, 0, byteCount)
                byteCount = `is`.read(buffer)
            }
        } finally {
            `is`?.close()
            os?.close()
        }
    }

    fun copyFile(oldPath: String, newPath: String): Boolean {
        return copyFile(File(oldPath), File(newPath))
    }

    fun copyFile(oldFile: File, newFile: File): Boolean {
        try {
            val inputStream = FileInputStream(oldFile)
            val outStream = FileOutputStream(newFile)
            val bufferedInputStream = BufferedInputStream(inputStream)
            val bufferedOutputStream = BufferedOutputStream(outStream)
            val byteArray = ByteArray(1024)
            var byteRead = bufferedInputStream.read(byteArray)
            while (byteRead > 0) {
                bufferedOutputStream.write(byteArray, 0, byteRead)
                byteRead = bufferedInputStream.read(byteArray)
            }
            // The flush is required because only the raw streams are closed below; without it,
            // bytes still held in the BufferedOutputStream buffer would never reach the file.
            bufferedOutputStream.flush()
            inputStream.close()
            outStream.close()
            return true
        } catch (e: Exception) {
            Log.e("fileUtil", e.toString())
            return false
        }
    }

    @Throws(IOException::class)
    fun writeFile(filePathName: String, content: String) {
        writeFile(File(filePathName), content)
    }

    @Throws(IOException::class)
    fun writeFile(filePathName: File, content: String) {
        // createNewFile can throw IOException, for instance when the parent folder is missing, and
        // that escapes to the caller.
        if (!filePathName.exists()) {
            filePathName.createNewFile()
        }

        var fileWriter: FileWriter? = null
        try {
            // FileWriter opened without append truncates the file, so content replaces whatever
            // was there before.
            fileWriter = FileWriter(filePathName)
            fileWriter.write("")
            fileWriter.write(content)
            fileWriter.flush()
            fileWriter.close()
        } catch (e: Exception) {
            Log.e("fileUtil", e.toString())
            fileWriter?.close()
        }

    }

    /**
     * Recursively sums file lengths under a directory; a plain file or an empty or unreadable
     * folder yields 0, because listFiles returns null or an empty array there.
     */
    fun folderSize(file: File): Long {
        var size: Long = 0
        try {
            val fileList = file.listFiles()
            if (fileList == null || fileList.size == 0) {
                return 0
            }
            for (subFile in fileList) {
                size += if (subFile.isDirectory) {
                    folderSize(subFile)
                } else {
                    subFile.length()
                }
            }
        } catch (e: Exception) {
            // After an exception, the partial sum gathered so far is returned.
            Log.e("fileUtil", e.toString())
        }
        return size
    }

    /**
     * uri -> 文件路径, 取不到时返回空串
     */
    fun getPath(context: Context, uri: Uri?): String {
        if (uri == null) return ""
        // A file Uri already carries the path directly.
        if (ContentResolver.SCHEME_FILE == uri.scheme) {
            return uri.path ?: ""
        }
        if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
            // Media-provider document ids have the form type:id; for example "video:42" picks the
            // video table and queries _id=42, and any type other than video or audio falls back to
            // images.
            if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents" == uri.authority
            ) {
                val split = DocumentsContract.getDocumentId(uri).split(":")
                val contentUri = when (split[0]) {
                    "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    else -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                }
                // When the document id has no colon, the selection argument defaults to an empty
                // string.
                return getDataColumn(context, contentUri, "_id=?", arrayOf(split.getOrElse(1) { "" }))
            }
            // Any other content Uri is queried directly for its DATA column.
            return getDataColumn(context, uri, null, null)
        }
        return ""
    }

    /**
     * Returns the DATA column of the first row, or an empty string when the query returns null,
     * has no rows, lacks the column, holds null or throws; use closes the cursor even on the early
     * return.
     */
    private fun getDataColumn(context: Context, uri: Uri, selection: String?, args: Array<String>?): String {
        try {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), selection, args, null)
                ?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                        if (index >= 0) return cursor.getString(index) ?: ""
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }
}
