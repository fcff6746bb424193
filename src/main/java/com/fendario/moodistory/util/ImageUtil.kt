/*
 * Turns a picked image into downscaled JPEG files on disk. processImage copies the source URI into
 * a temp file with copyFile, then compressImageWithThumbnail decodes it once at a reduced sample
 * size and draws it into an HD bitmap and an LD bitmap. It rotates both by the EXIF orientation
 * and writes them as dest and as dest plus ".th.jpeg". createThumbnail and compressImage run the
 * same decode, scale, rotate and encode steps for a single output. Each of these paths finds its
 * file through getRealPathFromURI and picks the subsampling with calculateInSampleSize, and all of
 * it is blocking file and bitmap work.
 */
package com.fendario.moodistory.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.media.ExifInterface
import android.net.Uri
import android.provider.MediaStore

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import kotlin.math.min

import timber.log.Timber

object ImageUtil {

    /**
     * Copies a file from src to path
     * @param context the context from which the method is called
     * @param src the source of the copied file
     * @param path the path to which the file is copied
     */
    fun copyFile(context: Context, src: Uri, path: String) {
        val inputStream = context.contentResolver.openInputStream(src)!!

        // Missing parent folders and the file itself are created first, so path may point into a
        // folder that does not exist yet, and FileOutputStream then writes over an existing file
        // from its start.
        val file = File(path)
        if(!file.parentFile.exists())
            file.parentFile.mkdirs()
        if(!file.exists())
            file.createNewFile()
        val outputStream = BufferedOutputStream(FileOutputStream(file))

        // Copies in chunks of up to 1,000,000 bytes. read returns -1 at end of stream, which ends
        // the loop, and each pass writes only the size bytes actually read.
        val buffer_size = 1000000
        val buffer = ByteArray(buffer_size)
        var size = inputStream.read(buffer, 0, buffer_size)
        while (size > 0) {
            outputStream.write(buffer, 0, size)
            size = inputStream.read(buffer, 0, buffer_size)
        }
        outputStream.close()
        inputStream.close()
    }

    /**
     * Compresses the given image from src to dest
     * Should be called in a background thread, to prevent blocking the main thread for a long time.
     * @param context the context from which the method is called
     * @param src the src image
     * @param dest the destination of the image
     */
    fun processImage(context: Context, src: Uri, dest: String) {
        // The temp file sits in the default temp folder with a "process-" prefix and, since the
        // suffix argument is null, the default ".tmp" suffix.
        val tmp = File.createTempFile("process-", null)
        tmp.deleteOnExit()
        try {
            copyFile(context, src, tmp.absolutePath)
            // The HD copy is fitted into a 2048 by 2048 box and the LD copy into 768 by 768, and
            // both are encoded at JPEG quality 85.
            compressImageWithThumbnail(context, tmp.absolutePath, dest, 2048F / 1F , 85, 768F / 1F, 85)
        } finally {
            // The finally block removes the temp copy even when copying or compression throws, and
            // deleteOnExit above asks for a second removal when the JVM exits.
            tmp.delete()
        }
    }

    /**
     * Compresses an image from imageUri and stores in dest
     * Also creates an LD version of this image
     * @param context the context from which the method is called
     * @param imageUri source image
     * @param dest the destination of the compressed image
     * @param maxResolutionHD Max resolution of the HD image
     * @param compressionQualityHD compression quality of the HD image
     * @param maxResolutionLD Max resolution of the LD image
     * @param compressionQualityLD compression quality of the LD image
     */
    private fun compressImageWithThumbnail(
        context: Context, imageUri: String, dest: String,
        maxResolutionHD: Float, compressionQualityHD: Int,
        maxResolutionLD: Float, compressionQualityLD: Int
    ) {
        // The thumbnail name is dest with ".th.jpeg" appended. For example, dest "pics/a.jpeg"
        // gives "pics/a.jpeg.th.jpeg", which is the same name createThumbnail checks for when it
        // is given "pics/a.jpeg".
        val finalDest      = "$dest.th.jpeg"

        val filename = getRealPathFromURI(context, imageUri)
        var bmp: Bitmap?
        val options = BitmapFactory.Options()
        // With inJustDecodeBounds set, decodeFile reads only the header: it fills outWidth and
        // outHeight and returns no pixels, so bmp stays null until the real decode below.
        options.inJustDecodeBounds = true
        bmp = BitmapFactory.decodeFile(filename, options)
        val actualHeight = options.outHeight
        val actualWidth = options.outWidth.toFloat()

        var maxHeight = maxResolutionHD
        var maxWidth = maxResolutionHD

        // This factor fits the image inside a maxResolutionHD square while keeping its aspect
        // ratio. For 4000x3000 and 2048, min(2048/3000, 2048/4000) = 0.512, which gives 2048x1536.
        // An image smaller than the box gets a factor above 1 and is enlarged, so 1000x500 becomes
        // 2048x1024.
        var actualHeightRatio = maxHeight / actualHeight
        var actualWidthRatio = maxWidth / actualWidth
        var imgRatioScale = min(actualHeightRatio, actualWidthRatio)


        var finalActualWidth = Math.round(imgRatioScale * actualWidth)
        var finalActualHeight = Math.round(imgRatioScale * actualHeight)

        // The LD box uses the same fit: 4000x3000 with 768 gives 0.192, so the LD size is 768x576.
        val actualHeightRatioLD = maxResolutionLD / actualHeight
        val actualWidthRatioLD = maxResolutionLD / actualWidth
        val imgRatioScaleLD = min(actualHeightRatioLD, actualWidthRatioLD)

        var finalActualHeightLD = Math.round(imgRatioScaleLD * actualHeight)
        var finalActualWidthLD = Math.round(imgRatioScaleLD * actualWidth)

        // Subsampling is chosen for the HD size only, and the LD bitmap is drawn from the same
        // decoded pixels. For the 4000x3000 example this gives 2, so the decode yields about
        // 2000x1500.
        options.inSampleSize = calculateInSampleSize(options, finalActualWidth, finalActualHeight)
        options.inJustDecodeBounds = false
        options.inPurgeable = true
        options.inInputShareable = true
        // Hands the decoder a 16 KiB scratch buffer for this decode.
        options.inTempStorage = ByteArray(16 * 1024)

        try {
            // Decodes the full pixels at the chosen sample size. After this call options.outWidth
            // and outHeight hold the decoded bitmap's size, and the ratios below rely on that.
            bmp = BitmapFactory.decodeFile(filename, options)
        } catch (exception: OutOfMemoryError) {
            exception.printStackTrace()

        }

        var scaledBitmap: Bitmap? = null


        try {
            scaledBitmap = Bitmap.createBitmap(finalActualWidth, finalActualHeight, Bitmap.Config.ARGB_8888)
        } catch (exception: OutOfMemoryError) {
            exception.printStackTrace()
        }


        // These are the stretch factors from the decoded size to the target size, for example
        // 2048/2000 = 1.024 on both axes. The decoder may round inSampleSize down to a power of
        // two, so taking the decoded size rather than the requested one keeps the ratios right.
        val ratioX = finalActualWidth / options.outWidth.toFloat()
        val ratioY = finalActualHeight / options.outHeight.toFloat()
        val middleX = finalActualWidth / 2.0f
        val middleY = finalActualHeight / 2.0f

        val scaleMatrix = Matrix()
        // The matrix scales about the target's centre, and the source is drawn centred on that
        // same point, so the decoded image covers the whole target. In the example it is drawn at
        // (24, 18) and grows by 1.024 to fill 2048x1536.
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY)

        val canvas = Canvas(scaledBitmap!!)
        canvas.setMatrix(scaleMatrix)
        canvas.drawBitmap(bmp, middleX - bmp!!.width / 2, middleY - bmp.height / 2, Paint(Paint.FILTER_BITMAP_FLAG))

        var scaledBitmapLD: Bitmap? = null

        try {
            scaledBitmapLD = Bitmap.createBitmap(finalActualWidthLD, finalActualHeightLD, Bitmap.Config.ARGB_8888)
        } catch (exception: OutOfMemoryError) {
            exception.printStackTrace()
        }


        // The LD ratios are taken against the same decoded bitmap, for example 768/2000 = 0.384,
        // so the thumbnail is a reduction of bmp and not of the HD bitmap.
        val ratioXLD = finalActualWidthLD / options.outWidth.toFloat()
        val ratioYLD = finalActualHeightLD / options.outHeight.toFloat()
        val middleXLD = finalActualWidthLD / 2.0f
        val middleYLD = finalActualHeightLD / 2.0f

        val scaleMatrixLD = Matrix()
        scaleMatrixLD.setScale(ratioXLD, ratioYLD, middleXLD, middleYLD)

        val canvasLD = Canvas(scaledBitmapLD!!)
        canvasLD.setMatrix(scaleMatrixLD)
        canvasLD.drawBitmap(bmp, middleXLD - bmp.width / 2, middleYLD - bmp.height / 2, Paint(Paint.FILTER_BITMAP_FLAG))


        try {
            val ei = ExifInterface(filename!!)
            // The orientation is read from the source file's EXIF, because the decoded bitmaps
            // carry none. A missing tag yields ORIENTATION_UNDEFINED.
            val orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
            Timber.d("Exif: $orientation")
            val matrix = Matrix()
            // Only the three pure rotations are handled. Any other value, including flips and
            // undefined, leaves the identity matrix, and the bitmaps keep the orientation they
            // were drawn in.
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> {
                    matrix.postRotate(90f); Timber.d("Exif: $orientation");
                }
                ExifInterface.ORIENTATION_ROTATE_180 -> {
                    matrix.postRotate(180f); Timber.d("Exif: $orientation");
                }
                ExifInterface.ORIENTATION_ROTATE_270 -> {
                    matrix.postRotate(270f); Timber.d("Exif: $orientation");
                }
            }
            // createBitmap with the rotation matrix builds new rotated bitmaps and reassigns the
            // variables. For 90 and 270 degrees width and height swap, so 2048x1536 becomes
            // 1536x2048.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.width, scaledBitmap.height, matrix, true)
            scaledBitmapLD = Bitmap.createBitmap(scaledBitmapLD, 0, 0, scaledBitmapLD.width, scaledBitmapLD.height, matrix, true)

        } catch (e: IOException) {
            e.printStackTrace()
        }

        var out: FileOutputStream? = null

        // Both output files are opened before encoding starts, and any existing content is
        // truncated.
        out = FileOutputStream(dest)
        val out2 = FileOutputStream(finalDest)


        val success: Boolean
        val success2: Boolean
        // Both encodes run before either result is checked, and the finally block closes both
        // streams whether compress succeeds, returns false or throws.
        try {
            success = scaledBitmap!!.compress(Bitmap.CompressFormat.JPEG, compressionQualityHD, out)
            success2 = scaledBitmapLD!!.compress(Bitmap.CompressFormat.JPEG, compressionQualityLD, out2)
        } finally {
            out.close()
            out2.close()
        }
        // A false from compress raises a plain Exception, and by then both output files have
        // already been created and closed.
        if (!success) {
            Timber.e("image in unsupported format."); throw Exception("Image is unsupported.")
        }
        Timber.i("image was compressed as JPEG at $dest")
        if (!success2) {Timber.e("image in unsupported format."); throw Exception("Image is unsupported.") }
        Timber.i("image was compressed as JPEG at $finalDest")

        // Recycling frees the pixel memory of the decoded and final bitmaps, so none of them may
        // be used afterwards.
        bmp.recycle()
        scaledBitmap!!.recycle()
        scaledBitmapLD!!.recycle()

    }

    /**
     * Creates a small thumbnail image of the image stored at imageUri
     * @param context the context from which the method is called
     * @param imageUri source image
     * @param maxResolutionLD Max resolution of the LD image
     * @param compressionQualityLD compression quality of the LD image
     */
    @Throws(FileNotFoundException::class)
    fun createThumbnail(
        context: Context, imageUri: String,
        maxResolutionLD: Float, compressionQualityLD: Int
    ) {
        var scaledBitmap: Bitmap? = null
        // The output names come from imageUri with its last extension removed. "pics/a.png" gives
        // "pics/a.jpeg" and the thumbnail "pics/a.jpeg.th.jpeg", while a name with no dot keeps
        // its whole text as the base.
        val date = imageUri.substringBeforeLast(".")
        val dest = "$date.jpeg"
        val finalDest      = "$dest.th.jpeg"
        val finalDestOld   = "$dest.th.jpg"
        val imgIoOld       = File(finalDestOld)
        val imgIo          = File(finalDest)

        // If the thumbnail already exists the call does nothing, so repeated calls do not encode
        // it again.
        if(imgIo.exists())
            return
        if(imgIoOld.exists())
        {
            // A thumbnail saved under the ".th.jpg" suffix is renamed to the ".th.jpeg" name, and
            // the method returns without decoding anything.
            imgIoOld.renameTo(imgIo);
            return
        }

        // From here the steps match the HD path of compressImageWithThumbnail, with
        // maxResolutionLD as the box size and the result written only to finalDest.
        var filename = getRealPathFromURI(context, imageUri)
        var bmp: Bitmap?
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        bmp = BitmapFactory.decodeFile(filename, options)
        var actualHeight = options.outHeight
        var actualWidth = options.outWidth
        val actualWidth2 = options.outWidth.toFloat()

        val actualHeight2 = options.outHeight.toFloat()

        val maxHeight = maxResolutionLD
        val maxWidth = maxResolutionLD

        val actualHeightRatio = maxHeight / actualHeight
        val actualWidthRatio = maxWidth / actualWidth
        val imgRatioScale = min(actualHeightRatio, actualWidthRatio)


        // Fits the longer side to maxResolutionLD, the same rule as the HD path in compressImageWithThumbnail.
        val finalActualWidth = Math.round(imgRatioScale * actualWidth2)
        val finalActualHeight = Math.round(imgRatioScale * actualHeight2)

        // With a 4000x3000 source and 768, the target is 768x576, and calculateInSampleSize gives
        // 5 because 3000/576 and 4000/768 both round to 5.
        options.inSampleSize = calculateInSampleSize(options, finalActualWidth, finalActualHeight)
        options.inJustDecodeBounds = false
        options.inPurgeable = true
        options.inInputShareable = true
        options.inTempStorage = ByteArray(16 * 1024)

        try {
            bmp = BitmapFactory.decodeFile(filename, options)
        } catch (exception: OutOfMemoryError) {
            exception.printStackTrace()
        }

        try {
            scaledBitmap = Bitmap.createBitmap(finalActualWidth, finalActualHeight, Bitmap.Config.ARGB_8888)
        } catch (exception: OutOfMemoryError) {
            exception.printStackTrace()
        }


        val ratioX = finalActualWidth / options.outWidth.toFloat()
        val ratioY = finalActualHeight / options.outHeight.toFloat()
        val middleX = finalActualWidth / 2.0f
        val middleY = finalActualHeight / 2.0f

        val scaleMatrix = Matrix()
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY)

        val canvas = Canvas(scaledBitmap!!)
        canvas.setMatrix(scaleMatrix)
        canvas.drawBitmap(bmp, middleX - bmp!!.width / 2, middleY - bmp.height / 2, Paint(Paint.FILTER_BITMAP_FLAG))


        try {
            val ei = ExifInterface(filename!!)
            val orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
            Timber.d("Exif: $orientation")
            val matrix = Matrix()
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> {
                    matrix.postRotate(90f); Timber.d("Exif: $orientation");
                }
                ExifInterface.ORIENTATION_ROTATE_180 -> {
                    matrix.postRotate(180f); Timber.d("Exif: $orientation");
                }
                ExifInterface.ORIENTATION_ROTATE_270 -> {
                    matrix.postRotate(270f); Timber.d("Exif: $orientation");
                }
            }
            // Only the single output bitmap is rotated here.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.width, scaledBitmap.height, matrix, true)

        } catch (e: IOException) {
            e.printStackTrace()
        }
        // The stream is opened only after rotation, right before the encode into the thumbnail
        // path.
        val out = FileOutputStream(finalDest)
        val success: Boolean
        try {
            success = scaledBitmap!!.compress(Bitmap.CompressFormat.JPEG, compressionQualityLD, out)
        } finally {
            out.close()
        }
        if (!success) {
            Timber.e("image in unsupported format."); throw Exception("Image is unsupported.")
        }
        Timber.i("image was compressed as JPEG at $finalDest")

        // The bitmaps are released only after a successful write.
        bmp.recycle()
        scaledBitmap!!.recycle()

    }



    /**
     * Single-output form of compressImageWithThumbnail: writes one JPEG at dest, with no LD copy, and returns
     * dest.
     */
    private fun compressImage(context: Context, imageUri: String, dest: String,
                              maxResolution: Float, compressionQuality: Int): String {

        // Runs the same decode, fit, draw and EXIF rotation as compressImageWithThumbnail, but for
        // a single box size, maxResolution.
        var filename = getRealPathFromURI(context, imageUri)
        var bmp: Bitmap?
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        bmp = BitmapFactory.decodeFile(filename, options)
        var actualHeight = options.outHeight
        var actualWidth = options.outWidth
        Timber.i("initialHeight -> " + (options.outHeight.toString() + "\ninitialWidth -> " + options.outWidth.toString()))
        val actualWidth2 = actualWidth.toFloat()

        val actualHeight2 = actualHeight.toFloat()

        val maxHeight = maxResolution
        val maxWidth = maxResolution

        val actualHeightRatio = maxHeight / actualHeight2
        val actualWidthRatio = maxWidth / actualWidth2
        val imgRatioScale = min(actualHeightRatio, actualWidthRatio)


        val finalActualWidth = Math.round(imgRatioScale * actualWidth2)
        val finalActualHeight = Math.round(imgRatioScale * actualHeight2)
        Timber.i("actualHeight -> " + (finalActualWidth.toString() + "\nactualWidth -> " + finalActualHeight.toString()))

        options.inSampleSize = calculateInSampleSize(options, finalActualWidth, finalActualHeight)
        options.inJustDecodeBounds = false
        options.inPurgeable = true
        options.inInputShareable = true
        options.inTempStorage = ByteArray(16 * 1024)

        try {
            bmp = BitmapFactory.decodeFile(filename, options)
        } catch (exception: OutOfMemoryError) {
            exception.printStackTrace()

        }

        var scaledBitmap: Bitmap? = null


        try {
            scaledBitmap = Bitmap.createBitmap(finalActualWidth, finalActualHeight, Bitmap.Config.ARGB_8888)
        } catch (exception: OutOfMemoryError) {
            exception.printStackTrace()
        }


        val ratioX = finalActualWidth / options.outWidth.toFloat()
        val ratioY = finalActualHeight / options.outHeight.toFloat()
        val middleX = finalActualWidth / 2.0f
        val middleY = finalActualHeight / 2.0f

        val scaleMatrix = Matrix()
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY)

        val canvas = Canvas(scaledBitmap!!)
        canvas.setMatrix(scaleMatrix)
        canvas.drawBitmap(bmp, middleX - bmp!!.width / 2, middleY - bmp.height / 2, Paint(Paint.FILTER_BITMAP_FLAG))


        try {
            val ei = ExifInterface(filename!!)
            val orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
            Timber.d("Exif: $orientation")
            val matrix = Matrix()
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> {
                    matrix.postRotate(90f); Timber.d("Exif: $orientation");
                }
                ExifInterface.ORIENTATION_ROTATE_180 -> {
                    matrix.postRotate(180f); Timber.d("Exif: $orientation");
                }
                ExifInterface.ORIENTATION_ROTATE_270 -> {
                    matrix.postRotate(270f); Timber.d("Exif: $orientation");
                }
            }
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.width, scaledBitmap.height, matrix, true)

        } catch (e: IOException) {
            e.printStackTrace()
        }

        var out: FileOutputStream? = null

        // The file at dest is created or truncated here, and compress writes the JPEG into it.
        out = FileOutputStream(dest)

        // A false from compress throws instead of returning, so a returned dest always names a
        // file that compress wrote.
        val success = scaledBitmap!!.compress(Bitmap.CompressFormat.JPEG, compressionQuality, out)
        if (!success) {
            Timber.e("image in unsupported format."); throw Exception("Image is unsupported.")
        }
        Timber.i("image was compressed as JPEG at $dest")

        bmp.recycle()
        scaledBitmap.recycle()

        return dest
    }

    /**
     * Maps a URI string to a filesystem path, which BitmapFactory and ExifInterface both need.
     */
    private fun getRealPathFromURI(context: Context, contentURI: String): String? {
        val contentUri = Uri.parse(contentURI)
        val cursor = context.contentResolver.query(contentUri, null, null, null, null)
        // A URI that no content provider answers, such as a plain absolute path or a file URI,
        // yields a null cursor, and the URI's own path is used instead. For example,
        // "/tmp/process-1.tmp" parses to a path equal to itself.
        return if (cursor == null) {
            contentUri.path
        } else {
            // For a provider result, the path comes from the MediaStore DATA column of the first
            // row.
            cursor.moveToFirst()
            val index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
            cursor.getString(index)
        }
    }

    /**
     * Picks the BitmapFactory subsampling step for a target of reqWidth x reqHeight, reading the
     * source size from options filled by a bounds-only decode.
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        // Raw height and width of image
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        // When the source is larger than the target on either axis, the step starts at the smaller
        // of the two rounded ratios. For example, 4000x3000 to 2048x1536 gives round(1.953) = 2 on
        // both axes.
        if (height > reqHeight || width > reqWidth) {

            val heightRatio = Math.round(height.toFloat() / reqHeight.toFloat())
            val widthRatio = Math.round(width.toFloat() / reqWidth.toFloat())

            if (heightRatio < widthRatio)
                inSampleSize = heightRatio
            else
                inSampleSize = widthRatio
        }
        // After that the step grows by one at a time until the sampled pixel count is at most
        // twice the target's. For 145x145 to 100x100, 1.45 rounds to 1, but 21025 > 20000, so the
        // step becomes 2 (21025/4 = 5256).
        val totalPixels = (width * height).toFloat()
        val totalReqPixelsCap = (reqWidth * reqHeight * 2).toFloat()

        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap)
            inSampleSize++

        return inSampleSize
    }
}
