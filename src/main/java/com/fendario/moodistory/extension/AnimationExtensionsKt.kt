/*
 * Runs view animations on the main thread. A wiggle waits a random 0–149 ms, plays a start
 * animation and then the wiggle animation. A per-view token in a weak map lets a newer start or a
 * stop cancel steps still pending. The other helpers fade or move a view through its
 * ViewPropertyAnimator, or play an animation resource after a post.
 */
package com.fendario.moodistory.extension

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator

import com.fendario.moodistory.R

import java.util.WeakHashMap

import kotlin.random.Random

/**
 * One main-looper handler serves all wiggles, so delayed starts run on the UI thread.
 */
private val wiggleHandler = Handler(Looper.getMainLooper())

// The token holds no reference to its view, so a view that is never stopped can still be collected.
private val wiggleTokens = WeakHashMap<View, Any>()

fun View.startWiggleAnimation() {
    // A fresh token replaces any earlier one for this view, which makes that earlier call's
    // pending work a no-op.
    val token = Any()
    wiggleTokens[this] = token
    wiggleHandler.postDelayed({
        if (wiggleTokens[this] !== token) return@postDelayed
        val animStart = AnimationUtils.loadAnimation(context, R.anim.anim_start_wiggle)
        animStart.interpolator = AccelerateInterpolator()
        animStart.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(anim: Animation) {}
            override fun onAnimationEnd(anim: Animation) {
                // The start animation may end after a stop or a newer start, and this check keeps
                // the wiggle from launching then.
                if (wiggleTokens[this@startWiggleAnimation] !== token) return
                val wiggle = AnimationUtils.loadAnimation(context, R.anim.anim_wiggle)
                wiggle.interpolator = AccelerateDecelerateInterpolator()
                startAnimation(wiggle)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        startAnimation(animStart)
    }, getRandomAnimationOffset())
}

fun View.stopWiggleAnimation() {
    // Removing the token first turns pending runnables and listeners into no-ops before the
    // running animation is cleared.
    wiggleTokens.remove(this)
    clearAnimation()
}

fun View.animateAlpha(alpha: Float, duration: Long): ViewPropertyAnimator {
    val viewPropertyAnimator = animate()
    viewPropertyAnimator.alpha(alpha)
    viewPropertyAnimator.duration = duration
    viewPropertyAnimator.start()
    return viewPropertyAnimator
}

fun View.animateY(yValue: Float, duration: Long): ViewPropertyAnimator {
    val viewPropertyAnimator = animate()
    viewPropertyAnimator.y(yValue)
    viewPropertyAnimator.duration = duration
    viewPropertyAnimator.start()
    return viewPropertyAnimator
}

fun View.animateWith(animId: Int) {
    this.post {
        AnimationUtils.loadAnimation(context, animId).also {
            it.interpolator = LinearInterpolator()
            startAnimation(it)
        }
    }
}

/**
 * Gets offset for animation with a bit of randomness to avoid consistency in animations showed on UI
 */
private fun getRandomAnimationOffset() = Random.nextLong(0, 150)
