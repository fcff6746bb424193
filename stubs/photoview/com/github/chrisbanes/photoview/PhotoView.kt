// Stand-in for the PhotoView library's PhotoView (com.github.chrisbanes.photoview), written for
// this project: an ImageView that zooms and pans its picture through an image matrix.
package com.github.chrisbanes.photoview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView

open class PhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ImageView(context, attrs, defStyle) {

    /** The attacher that drives this view's matrix; the latest one made for it takes over. */
    internal var attacher: PhotoViewAttacher? = null

    init {
        PhotoViewAttacher(this)
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        attacher?.update()
    }
}
