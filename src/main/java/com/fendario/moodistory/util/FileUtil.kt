package com.fendario.moodistory.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.widget.ImageView

import java.io.File
import java.io.IOException

object FileUtil {
    /**
     * Loads an image from assets
     * @param context context
     * @param imageView ImageView into which the image should be loaded
     * @param fileName file to load
     */
    fun loadImageFromAsset(context: Context, imageView: ImageView, fileName: String) {
        try {
            // A missing asset throws IOException and leaves the ImageView's current drawable in
            // place.
            val drawable = context.assets.open("event_icons/${fileName}").use { inputStream ->
                Drawable.createFromStream(inputStream, null)
            }
            imageView.setImageDrawable(drawable)
        }
        catch (ex: IOException) {
           ex.printStackTrace()
        }
    }

    /**
     * Loads an image into a bitmap
     * @param filePath absolute file path of the image
     * @return Bitmap of the image
     */
    fun loadImageFromBitmap(filePath: String) : Bitmap? {
        return BitmapFactory.decodeFile(filePath)
    }

    /**
     * Returns the cache directory of a given context
     * @param context context
     * @param clear whether clear the cache
     * @return cache directory
     */
    fun getCacheDir(context: Context, clear: Boolean) : File {
        // getExternalFilesDir returns null when shared storage is unavailable; the fallback is a
        // "cache" folder inside the internal cache directory.
        var dir: File? = context.getExternalFilesDir("cache")
        if (dir == null) {
            dir = File(context.cacheDir, "cache")
        }
        if (!dir.exists()) {
            dir.mkdir()
        }
        if(clear)
        {
            // Only plain files directly inside the directory are deleted; subfolders stay.
            // listFiles gives null when the directory can't be listed, and then nothing is
            // removed.
            dir.listFiles()?.forEach {
                if(it.isFile)
                    it.delete()
            }
        }
        return dir
    }

    /**
     * Checks whether a given file exists
     * @param filePath absolute file path
     * @return Boolean value - true if exists, false if not
     */
    fun fileExitsAt(filePath: String) : Boolean {
        return File(filePath).exists()
    }
}
