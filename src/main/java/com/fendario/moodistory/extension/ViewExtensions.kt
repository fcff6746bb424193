/*
 * Helpers that extend Android views: they turn colour strings into backgrounds and text colours,
 * find drawables by name, rebuild ConstraintLayout params, tell taps from long presses, load
 * bitmaps off the main thread, and put inline images into text. The touch helper keeps the press
 * time and a long-press flag in local variables that its listener captures, and a Handler passed
 * in by the caller schedules the long-press callback. updateImageView joins these together: it
 * picks the thumbnail or the full image, loads it through loadBitmapAsync, and adds the touch
 * listener only after a bitmap exists. The async helpers do their work on a background dispatcher
 * and deliver the result on Main, unless the view has left the window first.
 */
package com.fendario.moodistory.extension

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.fendario.moodistory.data.model.Address
import com.fendario.moodistory.data.model.Answer
import com.fendario.moodistory.databinding.LayoutHomeLongViewBinding
import com.fendario.moodistory.util.FileUtil
import com.fendario.moodistory.util.VerticalImageSpan
import com.fendario.moodistory.util.location.LocationTitleHelper

import kotlin.math.abs

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Converts a dimension resource to whole pixels for the current display density.
 */
fun View.getDimen(resourceId: Int): Int {
    return context.resources.getDimensionPixelSize(resourceId)
}

fun View.setBackground(colorCode: String) {
    // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a known colour name; if parsing fails the
    // exception is swallowed and the old background stays.
    try {
        setBackgroundColor(Color.parseColor(colorCode))
    } catch (e: Throwable) {
    }
}

/**
 * Precondition: the background must be a ColorDrawable; getBackgroundColorOfView returns 0 instead
 * of throwing.
 */
fun View.getBackgroundColor(): Int {
    return (background as ColorDrawable).color
}

fun TextView.setColorText(colorCode: String) {
    try {
        // Same rule as setBackground: a colour string that can't be parsed leaves the current text
        // colour in place.
        setTextColor(Color.parseColor(colorCode))
    } catch (e: Throwable) {
    }
}

fun CardView.setCardBackground(colorCode: String) {
    // Same rule as setBackground: a colour string that can't be parsed leaves the current card
    // colour in place.
    try {
        setCardBackgroundColor(Color.parseColor(colorCode))
    } catch (e: Throwable) {
    }
}

fun ImageView.setIconResource(fileName: String) {
    // getIdentifier looks up the converted name among drawables and returns 0 when there is no
    // match.
    val resId: Int =
        context.resources.getIdentifier(
            formatResourceFileName(fileName),
            "drawable",
            context.packageName
        )
    setImageResource(resId)
}

// Converts camelCase names to resource-style snake_case (e.g. "iconSad" -> "icon_sad")
fun formatResourceFileName(fileName: String): String {
    return fileName.map {
        // Only ASCII capitals are converted, so a leading capital also gets an underscore:
        // "IconSad" becomes "_icon_sad".
        if (it in 'A'..'Z') "_${it.lowercase()}" else it.toString()
    }.joinToString("")
}

fun View.startColorAnimation(fromColor: Int, toColor: Int, animDuration: Long) {
    // ArgbEvaluator blends each colour channel on its own, so the fade passes through real
    // in-between colours rather than blending the packed int.
    val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), fromColor, toColor)
    colorAnimation.duration = animDuration
    // The animator isn't kept anywhere, so the caller can't cancel it; it runs for the full
    // duration.
    colorAnimation.addUpdateListener { animator -> setBackgroundColor(animator.animatedValue as Int) }
    colorAnimation.start()
}

fun View.changeHeightInsideConstraintLayout(
    height: Int? = null,
    width: Int? = null,
    endToEnd: Int? = null,
    endToStart: Int? = null,
    topToTop: Int? = null,
    topToBottom: Int? = null,
    bottomToBottom: Int? = null,
    bottomToTop: Int? = null,
    startToEnd: Int? = null,
    startToStart: Int? = null,
    leftMargin: Int? = null,
    topMargin: Int? = null,
    rightMargin: Int? = null,
    bottomMargin: Int? = null
) {
    // Precondition: the view's parent is a ConstraintLayout.
    val params = layoutParams as ConstraintLayout.LayoutParams
    // Builds new params, and each null argument keeps its old value. For example, height = 200
    // alone keeps the width, the listed constraints and the margins. Any field not copied below
    // goes back to its default.
    val newParams = ConstraintLayout.LayoutParams(
        width ?: params.width,
        height ?: params.height
    ).apply {
        this.endToEnd = endToEnd ?: params.endToEnd
        this.endToStart = endToStart ?: params.endToStart
        this.topToTop = topToTop ?: params.topToTop
        this.topToBottom = topToBottom ?: params.topToBottom
        this.bottomToBottom = bottomToBottom ?: params.bottomToBottom
        this.bottomToTop = bottomToTop ?: params.bottomToTop
        this.startToEnd = startToEnd ?: params.startToEnd
        this.startToStart = startToStart ?: params.startToStart
        this.leftMargin = leftMargin ?: params.leftMargin
        this.topMargin = topMargin ?: params.topMargin
        this.rightMargin = rightMargin ?: params.rightMargin
        this.bottomMargin = bottomMargin ?: params.bottomMargin
    }
    layoutParams = newParams
    // Makes sure the view is measured again with the new params.
    requestLayout()
}

fun View.getLocationOnScreen(): Point {
    val location = IntArray(2)
    this.getLocationOnScreen(location)
    // Screen coordinates of the view's top-left corner.
    return Point(location[0], location[1])
}

fun View.isEventHappenedInside(event: MotionEvent): Boolean {
    val viewLocation = IntArray(2).also { getLocationOnScreen(it) }
    val x = viewLocation[0]
    val y = viewLocation[1]
    // Both edges count as inside: a view at x=100 that is 50 wide accepts rawX from 100 to 150.
    // rawX and rawY are screen coordinates, which match getLocationOnScreen.
    val widthRange = IntRange(start = x, endInclusive = x + this.width)
    val heightRange = IntRange(start = y, endInclusive = y + this.height)
    if (event.rawX.toInt() in widthRange) {
        val insideHeight = event.rawY.toInt() in heightRange
        Timber.d("setOnTouchListener ranges $widthRange, $heightRange, ")
        Timber.d("setOnTouchListener event ${event.x}, ${event.y}, ")
        if (insideHeight) {
            return true
        }
    }
    return false
}

/**
 * Returns true for every event, so the view's own click and long-click handling never runs.
 */
@SuppressLint("ClickableViewAccessibility")
fun View.setCustomOnTouchListener(
    handler: Handler,
    onLongClick: () -> Unit,
    onReleaseLongClick: () -> Unit,
    onClick: () -> Unit,
    longClickDelay: Long = 500
) {
    // State shared by the local functions and the listener; a value of 0 means no press is in
    // progress.
    var actionDownEventTime = 0L
    var longClickExecuted = false

    fun actionUp(event: MotionEvent) {
        // Example with a 500 ms delay and the press at 1000: a release at 1300 (300 < 500) is a
        // tap, and a release at 1700 (700 > 500) ends a long press. A release at exactly 500 ms
        // takes the last branch.
        if (abs(actionDownEventTime - event.eventTime) < longClickDelay) {
            if (this.isEventHappenedInside(event)) {
                onClick()
            }
            // Clearing the flag stops the pending runnable from firing onLongClick after a tap.
            longClickExecuted = false
        } else if (abs(actionDownEventTime - event.eventTime) > longClickDelay) {
            onReleaseLongClick()
            longClickExecuted = true
        } else {
            longClickExecuted = false
        }
        actionDownEventTime = 0L
    }

    fun actionDown(event: MotionEvent) {
        actionDownEventTime = event.eventTime
        // Setting the flag lets the delayed runnable fire, unless an early release or a cancel
        // clears it first.
        longClickExecuted = true
        // Removes every pending callback on this handler, including ones posted by other views
        // that share it, so only the latest press can trigger a long press.
        handler.removeCallbacksAndMessages(null)

        handler.postDelayed({
            if (longClickExecuted) {
                onLongClick()
            }
        }, longClickDelay)
    }

    // A cancel drops the pending long press without calling onClick or onReleaseLongClick.
    fun actionCancel() {
        longClickExecuted = false
        actionDownEventTime = 0L
        handler.removeCallbacksAndMessages(null)
    }

    // ACTION_MOVE is ignored, so dragging outside the view doesn't cancel a long press.
    this.setOnTouchListener { _, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                actionDown(event)
            }

            MotionEvent.ACTION_UP -> {
                actionUp(event)
            }

            MotionEvent.ACTION_CANCEL -> {
                actionCancel()
            }
        }
        true
    }
}

fun LayoutHomeLongViewBinding.updateLocationView(address: Address?) {
    // Visibility depends only on locality, while the title text is always set from the whole
    // address.
    location.visibility = if (address?.locality != null) View.VISIBLE else View.GONE
    location.text = LocationTitleHelper.getLocationTitle(address)
}

fun LayoutHomeLongViewBinding.updateImageView(
    context: Context,
    answer: Answer,
    position: Int,
    handler: Handler,
    onLongClick: ((View, Bitmap) -> Unit)?,
    onReleaseLongClick: (() -> Unit)?,
    onClick: ((Int, Answer) -> Unit)?
) {
    val imagePath = context.photosDirectory() + answer.answer2answerimage?.filePath
    var path = ""

    // Prefers the thumbnail, whose path is the full path plus ".th.jpeg", then falls back to the
    // full file. If neither exists, nothing is loaded or changed.
    if (FileUtil.fileExitsAt("$imagePath.th.jpeg")) {
        path = "$imagePath.th.jpeg"
    } else if (FileUtil.fileExitsAt(imagePath)) {
        path = imagePath
    }

    if (path != "") {
        root.loadBitmapAsync(imagePath = path) { bitmap ->
            if (bitmap != null) {
                image.setImageBitmap(bitmap)
                // The touch handling is added only after decoding succeeds, so the long-press
                // callback gets this bitmap and container.
                imageContainer.setCustomOnTouchListener(
                    handler = handler,
                    onLongClick = { onLongClick?.invoke(imageContainer, bitmap) },
                    onReleaseLongClick = { onReleaseLongClick?.invoke() },
                    onClick = { onClick?.invoke(position, answer) },
                    longClickDelay = 500
                )
            }
        }
    }
}

fun View.loadBitmapAsync(
    imagePath: String?,
    onBitmapReady: (Bitmap?) -> Unit
) {
    // For a null or empty path, the callback runs at once with null on the caller's thread.
    if (imagePath.isNullOrEmpty()) {
        onBitmapReady(null)

    } else {
        val dispatcher = Dispatchers.IO
        // Each call gets a new scope on Main, so onBitmapReady runs on the UI thread.
        val handlerScope = CoroutineScope(context = Dispatchers.Main)
        // Cancels the work when the view leaves the window
        val listener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(p0: View) {
            }

            override fun onViewDetachedFromWindow(p0: View) {
                handlerScope.cancel()
                this@loadBitmapAsync.removeOnAttachStateChangeListener(this)
            }
        }
        addOnAttachStateChangeListener(listener)
        handlerScope.launch {
            // Decoding runs on IO, and any exception becomes a null result.
            val deferredResult: Deferred<Bitmap?> = this.async(dispatcher) {
                try {
                    FileUtil.loadImageFromBitmap(imagePath)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
            // Once detachment has cancelled the scope, the callback is skipped. Cancellation
            // during await throws, and the catch absorbs it.
            if (isActive) {
                try {
                    onBitmapReady(deferredResult.await())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Removes the listener when the load finishes, so the view no longer holds on to the
            // finished scope.
            this@loadBitmapAsync.removeOnAttachStateChangeListener(listener)
        }
    }
}

/**
 * Generic form of loadBitmapAsync. heavyTask runs on Default unless another dispatcher is given,
 * and a null result can mean either a null return or an exception.
 */
fun <T> View.doAsync(
    heavyTask: CoroutineScope.() -> T?,
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
    result: (T?) -> Unit
) {
    val handlerScope = CoroutineScope(context = Dispatchers.Main)
    // Cancels the work when the view leaves the window
    val listener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(p0: View) {
        }

        override fun onViewDetachedFromWindow(p0: View) {
            handlerScope.cancel()
            this@doAsync.removeOnAttachStateChangeListener(this)
        }
    }
    addOnAttachStateChangeListener(listener)
    handlerScope.launch {
        val deferredResult: Deferred<T?> = this.async(dispatcher) {
            try {
                heavyTask()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        if (isActive) {
            try {
                result(deferredResult.await())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        this@doAsync.removeOnAttachStateChangeListener(listener)
    }
}

fun View.getBackgroundColorOfView(): Int {
    val drawable = this.background as? ColorDrawable
    // Doesn't throw: returns 0 when the background is null or isn't a ColorDrawable.
    return drawable?.color ?: 0 // Return 0 if no color is found
}

fun TextView.addImage(atText: String, imgSrc: Int, imgWidth: Int, imgHeight: Int) {
    val ssb = SpannableStringBuilder(text)
    val drawable = ContextCompat.getDrawable(context, imgSrc) ?: return
    // Mutating means the bounds set here don't change other users of the same drawable resource.
    drawable.mutate()

    //set bounds of your image
    drawable.setBounds(0, 0, imgWidth, imgHeight)
    val startIndex = text.indexOf(atText)
    // The first match of atText is replaced by the image: in "Tap + to add", "+" gives the span 4
    // to 5. Precondition: atText occurs in the text.
    val endIndex = startIndex + atText.length

    ssb.setSpan(VerticalImageSpan(drawable), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    setText(ssb, TextView.BufferType.SPANNABLE)
}

fun TextView.addImageLast(imgSrc: Int, imgWidth: Int, imgHeight: Int) {
    // Adds three spaces: "Pro" becomes "Pro   " (length 6), and the span covers 4 to 6, leaving
    // one plain space before the image.
    val textNew = "$text   "
    text = textNew
    val ssb = SpannableStringBuilder(text)

    val drawable = ContextCompat.getDrawable(context, imgSrc) ?: return
    drawable.mutate()

    //set bounds of your image
    drawable.setBounds(0, 0, imgWidth, imgHeight)

    val startIndex = text.length - 2
    val endIndex = startIndex + 2

    ssb.setSpan(VerticalImageSpan(drawable), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    setText(ssb, TextView.BufferType.SPANNABLE)
}

fun View.visibleOrGoneProUser(isProUser: Boolean) {
    // Inverted on purpose: pro users get GONE.
    if (isProUser) {
        this.visibility = View.GONE
    } else {
        this.visibility = View.VISIBLE
    }
}

fun TextView.showStrikeThrough(show: Boolean) {
    // Sets or clears only the strike-through bit and keeps the other paint flags.
    paintFlags = if (show) {
        paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    } else {
        paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }
}
