/*
 * Onboarding overlay that inflates a layout of hint circles, finger images, bottom tab icons with
 * arrows and a tap-to-continue label, and shows a different subset for each OnboardType passed to
 * updateViewTab. Taps on the hints, the root or the tab icons, and left or right swipes, are
 * forwarded to the Listener. Each hint and finger pair pulses through its own ValueAnimator kept
 * in pulseAnimators, and a finished pulse starts the next one only while it is still the
 * registered animator for its hint. Attaching starts the pulses and resumes the label fade, and
 * detaching cancels them. The label fades in and out forever after a delayed start posted on
 * tapHandler.
 */
package com.fendario.moodistory.ui.widget.finger

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible

import com.fendario.moodistory.R
import com.fendario.moodistory.databinding.LayoutFingerHomeBinding

class FingerHomeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as parent and attached, so the layout's views become children of
     * this FrameLayout as soon as the object is built.
     */
    private val binding: LayoutFingerHomeBinding = LayoutFingerHomeBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Reassigned on every startAnimation call, so it holds only the pulse started last, whichever
     * of the three pairs that is.
     */
    var animator: ValueAnimator? = null
    /**
     * At most one running pulse per hint view. An entry is replaced whenever that hint's pulse
     * restarts, and a finished pulse checks this map to decide whether to loop.
     */
    private val pulseAnimators = mutableMapOf<AppCompatImageView, ValueAnimator>()
    private var tapAnimator: ObjectAnimator? = null
    /**
     * Used only for the delayed start of the tap label, so clearing all its callbacks touches
     * nothing else.
     */
    private val tapHandler = Handler(Looper.getMainLooper())
    var listener: Listener? = null
    /**
     * Last type given to updateViewTab, and null until the first call.
     */
    var currentType: OnboardType? = null

    init {
        // Each hint circle reports its own action: right for a new entry, left for the menu and
        // center for home.
        binding.imvHintRight.setOnClickListener {
            listener?.onAddNewEntryClicked()
        }
        binding.imvHintLeft.setOnClickListener {
            listener?.onMenuClicked()
        }
        binding.imvHintCenter.setOnClickListener {
            listener?.onHomeClicked()
        }
        // The root and all six tab icons and arrows below report the same generic onClicked.
        binding.root.setOnClickListener {
            listener?.onClicked()
        }

        binding.arrowCalendarIc.setOnClickListener { listener?.onClicked() }
        binding.calendarIc.setOnClickListener { listener?.onClicked() }
        binding.arrowHomeIc.setOnClickListener { listener?.onClicked() }
        binding.homeIc.setOnClickListener { listener?.onClicked() }
        binding.arrowAnalyticsIc.setOnClickListener { listener?.onClicked() }
        binding.analyticsIc.setOnClickListener { listener?.onClicked() }

        // A right swipe counts as the same onClicked as a tap, and only a left swipe has its own
        // callback. Both handlers return true to report the gesture as handled.
        binding.root.setOnTouchListener(object : OnSwipeTouchListener() {
            override fun onSwipeRight(): Boolean {
                listener?.onClicked()
                return true
            }

            override fun onSwipeLeft(): Boolean {
                listener?.onSwipeLeft()
                return true
            }
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // All three pulses start here whether or not their pairs are visible, so a pair that
        // updateViewTab shows later may already be pulsing.
        startAnimation(false, binding.imvHintCenter, binding.imvFingerCenter)
        startAnimation(false, binding.imvHintLeft, binding.imvFingerLeft)
        startAnimation(false, binding.imvHintRight, binding.imvFingerRight)
        binding.homeIc.isSelected = true
        // Resumes the label fade only if the label was showing. start() runs the animator again
        // from its beginning.
        if (binding.tvTapContinue.isVisible) tapAnimator?.start()
    }

    /**
     * Cancels any pulse already registered for viewHint before starting a new one, so each hint
     * keeps one entry. The old pulse's end callback then fails the identity check below.
     */
    private fun startAnimation(isReverted: Boolean, viewHint: AppCompatImageView, viewFinger: AppCompatImageView) {
        pulseAnimators.remove(viewHint)?.cancel()
        // The value runs 0 to 1 and back to 0 over ANIMATION_DURATION. At the peak of 1 the hint
        // reaches scale 1.0 and alpha 0.3 while the finger shrinks to 0.8. At 0 the hint sits at
        // scale 0.9 and is fully transparent, and the finger is back at 1.0.
        animator = ValueAnimator.ofFloat(0f, 1f, 0f).apply {
            // Registered before start() so the end callback can compare against this exact
            // instance.
            pulseAnimators[viewHint] = this
            addUpdateListener {
                val fraction = it.animatedValue as Float
                viewHint.scaleX = 0.9f + 0.1f * fraction
                viewHint.scaleY = 0.9f + 0.1f * fraction
                viewHint.alpha = 0.3f * fraction
                viewFinger.scaleX = 1f - 0.2f * fraction
                viewFinger.scaleY = 1f - 0.2f * fraction
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}
                // cancel() also ends with onAnimationEnd, so this runs for cancelled pulses too. A
                // restart happens only if the whole overlay is still visible and this animator is
                // still the one registered for viewHint; a replacement or the clear on detach
                // stops it. An 800 ms pulse plus an 800 ms wait makes a 1600 ms cycle.
                override fun onAnimationEnd(animator: Animator) {
                    // Loop the pulse while this view stays visible
                    postDelayed({
                        if (isVisible && pulseAnimators[viewHint] === animator) {
                            startAnimation(!isReverted, viewHint, viewFinger)
                        }
                    }, ANIMATION_DURATION)
                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
            duration = ANIMATION_DURATION
            start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Every running pulse is cancelled; onAttachedToWindow starts them again.
        pulseAnimators.values.forEach { it.cancel() }
        pulseAnimators.clear()
        // Only cancelled, not dropped, so onAttachedToWindow can start the same animator again if
        // the label is still visible.
        tapAnimator?.cancel()
    }

    /**
     * Resets the overlay to a blank state by hiding every hint, finger, tab icon and arrow and
     * stopping the tap label. It then shows only the set for type. Each call replaces the previous
     * layout, so the onboarding advances by calling it with each type in turn.
     */
    fun updateViewTab(type: OnboardType) {
        currentType = type
        binding.run {
            root.setBackgroundColor(Color.TRANSPARENT)
            viewArrow.visibility = INVISIBLE
            viewAlphaBottom.visibility = INVISIBLE
            // The swipe intro fades out over 600 ms and becomes INVISIBLE only when the fade ends.
            if (tvSwipeLeftCancelIntro.isVisible) {
                tvSwipeLeftCancelIntro.animate()
                    .translationY(0f)
                    .alpha(0f)
                    .setDuration(600)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            tvSwipeLeftCancelIntro.visibility = INVISIBLE
                        }
                    })
            }
            // Same reset as at the start of showViewTapContinue, so types that don't show the
            // label leave it hidden with no pending delayed start.
            binding.tvTapContinue.clearAnimation()
            tapHandler.removeCallbacksAndMessages(null)
            tapAnimator?.cancel()
            binding.tvTapContinue.visibility = GONE

            bottomNavigationBg.visibility = INVISIBLE
            calendarIc.visibility = INVISIBLE
            homeIc.visibility = INVISIBLE
            analyticsIc.visibility = INVISIBLE
            arrowCalendarIc.visibility = INVISIBLE
            arrowHomeIc.visibility = INVISIBLE
            arrowAnalyticsIc.visibility = INVISIBLE

            imvHintRight.visibility = INVISIBLE
            imvFingerRight.visibility = INVISIBLE
            imvFingerLeft.visibility = INVISIBLE
            imvHintLeft.visibility = INVISIBLE
            imvFingerCenter.visibility = INVISIBLE
            imvHintCenter.visibility = INVISIBLE
            viewBgCenter.visibility = INVISIBLE

            when (type) {
                // NONE adds the bottom shade behind the label, while ONLY_TAP_TO_CONTINUE shows
                // just the label on a transparent overlay.
                OnboardType.NONE -> {
                    viewAlphaBottom.visibility = VISIBLE
                    showViewTapContinue()
                }

                OnboardType.ONLY_TAP_TO_CONTINUE -> {
                    showViewTapContinue()
                }

                (OnboardType.ADD_TAB) -> {
                    // The right pair is only made visible here. Its pulse is the one begun in
                    // onAttachedToWindow, whereas the left and center pairs are restarted below.
                    imvHintRight.visibility = VISIBLE
                    imvFingerRight.visibility = VISIBLE
                }

                (OnboardType.SETTING_TAB) -> {
                    startAnimation(false, imvHintLeft, imvFingerLeft)
                    imvHintLeft.visibility = VISIBLE
                    imvFingerLeft.visibility = VISIBLE
                }

                (OnboardType.HOME_TAB) -> {
                    // Only this type dims the overlay. For every other type the reset above sets
                    // the background back to transparent.
                    root.setBackgroundColor(root.context.getColor(R.color.text_black_color_opacity_40))
                    startAnimation(false, imvHintCenter, imvFingerCenter)
                    imvFingerCenter.visibility = VISIBLE
                    imvHintCenter.visibility = VISIBLE
                    viewBgCenter.visibility = VISIBLE
                }

                (OnboardType.THREE_TAB) -> {
                    // Shows all three tabs with their arrows, together with the swipe intro text.
                    viewArrow.visibility = VISIBLE

                    tvSwipeLeftCancelIntro.visibility = VISIBLE
                    bottomNavigationBg.visibility = VISIBLE
                    calendarIc.visibility = VISIBLE
                    homeIc.visibility = VISIBLE
                    analyticsIc.visibility = VISIBLE
                    arrowCalendarIc.visibility = VISIBLE
                    arrowHomeIc.visibility = VISIBLE
                    arrowAnalyticsIc.visibility = VISIBLE

                    viewAlphaBottom.visibility = VISIBLE
                    showViewTapContinue()
                }

                (OnboardType.CAL_TAB) -> {
                    // The background changes here and in the next two types are not undone by the
                    // reset at the top. They stay on viewThreeTab and on the highlighted icon for
                    // any later type.
                    viewThreeTab.setBackgroundColor(Color.TRANSPARENT)
                    calendarIc.setBackgroundResource(R.drawable.bg_tab_home_hint)
                    viewArrow.visibility = VISIBLE

                    bottomNavigationBg.visibility = VISIBLE
                    calendarIc.visibility = VISIBLE
                    homeIc.visibility = INVISIBLE
                    analyticsIc.visibility = INVISIBLE
                    arrowCalendarIc.visibility = VISIBLE
                    arrowHomeIc.visibility = INVISIBLE
                    arrowAnalyticsIc.visibility = INVISIBLE

                    viewAlphaBottom.visibility = VISIBLE
                    showViewTapContinue()
                }

                (OnboardType.ANA_TAB) -> {
                    viewThreeTab.setBackgroundColor(Color.TRANSPARENT)
                    analyticsIc.setBackgroundResource(R.drawable.bg_tab_home_hint)
                    viewArrow.visibility = VISIBLE
                    bottomNavigationBg.visibility = VISIBLE
                    calendarIc.visibility = INVISIBLE
                    homeIc.visibility = INVISIBLE
                    analyticsIc.visibility = VISIBLE
                    arrowCalendarIc.visibility = INVISIBLE
                    arrowHomeIc.visibility = INVISIBLE
                    arrowAnalyticsIc.visibility = VISIBLE

                    viewAlphaBottom.visibility = VISIBLE
                    showViewTapContinue()
                }

                (OnboardType.HOME_SLIDE_TAB) -> {
                    viewThreeTab.setBackgroundColor(Color.TRANSPARENT)
                    homeIc.setBackgroundResource(R.drawable.bg_tab_home_hint)
                    viewArrow.visibility = VISIBLE
                    bottomNavigationBg.visibility = VISIBLE
                    calendarIc.visibility = INVISIBLE
                    homeIc.visibility = VISIBLE
                    analyticsIc.visibility = INVISIBLE
                    arrowCalendarIc.visibility = INVISIBLE
                    arrowHomeIc.visibility = VISIBLE
                    arrowAnalyticsIc.visibility = INVISIBLE

                    viewAlphaBottom.visibility = VISIBLE
                    showViewTapContinue()
                }
            }
        }
    }

    /**
     * Hides the label at alpha 0 at once. After 2200 ms it starts a fade that goes from 0 to 1 in
     * 1000 ms and back again in REVERSE mode, repeating forever as a 2 s cycle. Calling it again
     * before the delay passes drops the earlier pending start, so only one fade runs.
     */
    fun showViewTapContinue() {
        tapHandler.removeCallbacksAndMessages(null)
        tapAnimator?.cancel()
        binding.tvTapContinue.clearAnimation()
        binding.tvTapContinue.visibility = GONE
        binding.tvTapContinue.alpha = 0f
        tapHandler.postDelayed({
            tapAnimator = ObjectAnimator.ofFloat(binding.tvTapContinue, "alpha", 0f, 1f).apply {
                duration = 1000L
                repeatCount = ObjectAnimator.INFINITE
                interpolator = LinearInterpolator()
                repeatMode = ObjectAnimator.REVERSE
            }.apply { start() }
            binding.tvTapContinue.visibility = VISIBLE
        }, 2200L)
    }

    /**
     * Hides the tab bar and every hint and finger image. It leaves the tap label, bottom shade,
     * center background and swipe intro as they are, and stops no animator, so pulses keep running
     * on the hidden views.
     */
    fun clearAllView() {
        binding.viewArrow.visibility = INVISIBLE
        binding.bottomNavigationBg.visibility = INVISIBLE
        binding.calendarIc.visibility = INVISIBLE
        binding.homeIc.visibility = INVISIBLE
        binding.analyticsIc.visibility = INVISIBLE
        binding.arrowCalendarIc.visibility = INVISIBLE
        binding.arrowHomeIc.visibility = INVISIBLE
        binding.arrowAnalyticsIc.visibility = INVISIBLE

        binding.imvHintRight.visibility = INVISIBLE
        binding.imvFingerRight.visibility = INVISIBLE
        binding.imvFingerLeft.visibility = INVISIBLE
        binding.imvHintLeft.visibility = INVISIBLE
        binding.imvFingerCenter.visibility = INVISIBLE
        binding.imvHintCenter.visibility = INVISIBLE
    }

    /**
     * onClicked covers taps on the root, on every tab icon and arrow, and a right swipe. The other
     * callbacks each map to a single hint or gesture.
     */
    interface Listener {
        fun onAddNewEntryClicked()
        fun onMenuClicked()
        fun onHomeClicked()
        fun onClicked()
        fun onSwipeLeft()
    }

    companion object {
        /**
         * Serves both as the length of one pulse and as the pause before the next one starts.
         */
        private const val ANIMATION_DURATION = 800L
    }
}
