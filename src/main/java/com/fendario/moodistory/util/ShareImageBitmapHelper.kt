/*
 * Builds bitmaps for sharing. It renders views into ARGB_8888 bitmaps, fills a solid-colour bitmap
 * sized like a sample, draws further bitmaps onto a base at given offsets, and masks a bitmap to
 * rounded corners. Both mergeBitmap overloads draw into the very bitmap they receive and return
 * it, so a background from getBackgroundBitmap can serve as the base and is changed in place.
 */
package com.fendario.moodistory.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.view.View

import androidx.core.content.ContextCompat

import com.fendario.moodistory.R

object ShareImageBitmapHelper {
    fun getBitmapFromView(v: View, width: Int = v.width, height: Int = v.height): Bitmap {
        // A view not yet laid out has zero width or height, which Bitmap.createBitmap rejects. In
        // that case the fallback is a 1x1 bitmap filled with main_background before the view draws
        // onto it.
        return if (width != 0 && height != 0) {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            v.draw(canvas)
            bitmap
        } else {
            val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(ContextCompat.getColor(v.context, R.color.main_background))
            v.draw(canvas)
            bitmap
        }
    }

    fun getBackgroundBitmap(sample: Bitmap, color: Int): Bitmap {
        val shareBitmap = Bitmap.createBitmap(
            sample.width,
            sample.height, Bitmap.Config.ARGB_8888
        )
        // Every pixel takes the given colour, and the sample only supplies the dimensions.
        shareBitmap.eraseColor(color)
        return shareBitmap
    }

    fun mergeBitmap(shareBitmap: Bitmap, bitmapList: List<Bitmap>, leftPositionList: List<Float>,
                    topPositionList: List<Float>): Bitmap {
        val canvas = Canvas(shareBitmap)

        // leftPositionList and topPositionList are read in step with bitmapList, so each needs at
        // least as many entries or an IndexOutOfBoundsException is thrown. Later bitmaps paint
        // over earlier ones.
        for (x in bitmapList.indices) {
            val currentBitmap = bitmapList[x]
            val left = leftPositionList[x]
            val top = topPositionList[x]
            canvas.drawBitmap(currentBitmap, left, top, null)
        }
        return shareBitmap
    }

    fun mergeBitmap(mainBitmap: Bitmap, bitmapsToMerge: List<BitmapToDraw>): Bitmap {
        val canvas = Canvas(mainBitmap)

        for (bitmapToDraw in bitmapsToMerge) {
            // Entries whose bitmap is null are skipped, and the others are drawn in list order.
            bitmapToDraw.bitmap?.let { canvas.drawBitmap(it, bitmapToDraw.leftPosition, bitmapToDraw.topPosition, null) }
        }
        return mainBitmap
    }

    fun getRoundedCornerBitmap(bmp: Bitmap, px: Float): Bitmap {
        val output = Bitmap.createBitmap(bmp.width, bmp.height,
            Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)

        val paint = Paint()
        val rect = Rect(0, 0, bmp.width, bmp.height)
        val rectF = RectF(rect)

        paint.isAntiAlias = true
        // Clears the output to fully transparent, then draws an opaque anti-aliased rounded
        // rectangle with corner radius px to act as the mask.
        canvas.drawARGB(0,0,0,0)
        canvas.drawRoundRect(rectF, px, px, paint)

        // SRC_IN keeps source pixels only where the mask has alpha, so bmp appears inside the
        // rounded shape and the corners stay transparent.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bmp, rect, rect, paint)

        return output
    }
}
