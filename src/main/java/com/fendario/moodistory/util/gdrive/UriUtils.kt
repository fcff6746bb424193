/*
 * Copies a file shared through the Google Drive document provider into the app's external files
 * directory and returns it. Only URIs with one of Drive's two storage authorities are handled; any
 * other URI gives null. The copy takes the file name from the provider's cursor, reads the stream
 * once to reject empty content, and then opens it again to write the bytes. Any exception is
 * logged and turns into a null result.
 */
package com.fendario.moodistory.util.gdrive

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream

object UriUtils {

    fun getFileFromGoogleDrive(context: Context, uri: Uri): File? {
        if (isGoogleDriveUri(uri)) {
            return getDriveFilePath(uri, context)
        }
        return null
    }

    fun isGoogleDriveUri(uri: Uri): Boolean {
        return "com.google.android.apps.docs.storage" == uri.authority ||
                "com.google.android.apps.docs.storage.legacy" == uri.authority
    }

    @SuppressLint("Recycle")
    fun getDriveFilePath(uri: Uri, context: Context): File? {
        val returnCursor = context.contentResolver.query(uri, null, null, null, null)
            ?: return null
        val nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        returnCursor.moveToFirst()
        // The display name is lowercased, and File.name drops any directory part, so the copy
        // always lands directly in the external files directory and overwrites a file of the same
        // name.
        val name = File(returnCursor.getString(nameIndex).lowercase()).name
        val file = File(context.getExternalFilesDir(null), name)
        return try {
            val inputStream = context.contentResolver.openInputStream(uri)!!
            var read: Int
            val maxBufferSize = 1 * 1024
            var size = 0L
            inputStream.use {
                // This pass adds 1024 for each read whatever the real count, so size is only good
                // for telling empty from non-empty.
                while (inputStream.read(ByteArray(maxBufferSize)).also { read = it } != -1) {
                    size += maxBufferSize.toLong()
                }
            }

            if (size == 0L) {
                throw Exception("File is empty")
            }

            val inputStream2 = context.contentResolver.openInputStream(uri)!!
            val bytesAvailable = inputStream2.available()
            // The buffer follows available(), capped at 1 MB: 5000 available bytes give a
            // 5000-byte buffer, and 0 falls back to 1 KB.
            val maxBufferSize2 =
                if (bytesAvailable == 0) 1 * 1024 else kotlin.math.min(bytesAvailable, 1 * 1024 * 1024)
            val buffers = ByteArray(maxBufferSize2)
            var byteRead: Int
            inputStream2.use { FileOutputStream(file).use { outputStream ->
                while (inputStream2.read(buffers).also { byteRead = it } != -1) {
                    outputStream.write(buffers, 0, byteRead)
                }
            } }

            Timber.e("Size %s", file.length())
            inputStream2.close()
            Timber.e("Path %s", file.path)
            file
        } catch (e: Exception) {
            Timber.e(e.message)
            null
        } finally {
            // The cursor is closed whether the copy succeeded or failed.
            returnCursor.close()
        }
    }
}
