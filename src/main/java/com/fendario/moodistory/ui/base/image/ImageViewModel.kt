/*
 * Holds the attached photo bitmap and posts it to observers. showImage receives each newly set
 * bitmap, while animateImageBitmap fires on every expand or collapse toggle, which also flips
 * isPhotoExpanded.
 */
package com.fendario.moodistory.ui.base.image

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import com.fendario.moodistory.ui.base.InvalidateViewModel

open class ImageViewModel(application: Application) : InvalidateViewModel(application) {

    /**
     * Null until the first toggle; the first toggle sets it to false, and each later one inverts
     * it.
     */
    var isPhotoExpanded: Boolean? = null
        private set

    private var selectedPhotoBitmap: Bitmap? = null

    val showImage = MutableLiveData<Bitmap>()
    val animateImageBitmap = MutableLiveData<Bitmap>()

    fun setSelectedPhotoBitmap(bitmap: Bitmap) {
        // The previous bitmap is recycled, so observers must stop drawing it once it is replaced.
        selectedPhotoBitmap?.recycle()
        selectedPhotoBitmap = bitmap
        postImage()
    }

    fun onImageClick() {
        animateExpandCollapseImage()
    }

    fun removeImage() {
        selectedPhotoBitmap = null
    }

    fun removeImageWithCollapse() {
        animateExpandCollapseImage()
        selectedPhotoBitmap = null
    }

    fun isBitmapSelected() = selectedPhotoBitmap != null

    private fun postImage() {
        selectedPhotoBitmap?.let {
            showImage.postValue(it)
        }
    }

    private fun animateExpandCollapseImage() {
        isPhotoExpanded = if(isPhotoExpanded == null) {
            false
        } else {
            !isPhotoExpanded!!
        }
        // removeImageWithCollapse toggles before clearing, so a bitmap is still set here when !!
        // is applied.
        animateImageBitmap.postValue(selectedPhotoBitmap!!)
    }

    override fun reloadData() {}
}
