/*
 * Shows a labelled header with the current value and, under it, an animated list of choices fed by
 * DropdownAdapter. Tapping the header expands or collapses the list. Picking a row writes its
 * short title or value into the header, closes the list and passes the index to
 * onItemSelectedChangedListener. setDropdownItems loads rows and header value from code, and
 * getSelectedIndex reads the adapter's selection back. One field holds the running animator so
 * each new animation can cancel it.
 */
package com.fendario.moodistory.ui.widget.menu_item

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.fendario.moodistory.R
import com.fendario.moodistory.databinding.LayoutMenuDropdownItemBinding
import com.fendario.moodistory.ui.widget.mood_scale.MiddleDividerItemDecorator

import java.util.Locale

class DropdownItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val EXPAND_LIST_ANIM_DURATION = 300L
        private const val COLLAPSE_LIST_ANIM_DURATION = 300L

        /**
         * The first character becomes the value and the whole string the description, so "Calm"
         * gives value "C" and description "Calm". An empty string throws because index 0 does not
         * exist.
         */
        fun String.toDropdownItem() = DropDownItem(this[0].toString(), this)
    }

    data class DropDownItem(
        val value: String,
        val description: String,
        val shortTitle: String? = null,
        val shortTitleSize: String? = null
    )

    val binding = LayoutMenuDropdownItemBinding.inflate(LayoutInflater.from(context), this, true)

    var onItemSelectedChangedListener: ((index: Int) -> Unit)? = null

    /**
     * The header text and padding are updated and the list closed before the outside listener is
     * told.
     */
    private val dropdownAdapter = DropdownAdapter { item, i ->
        val rating = item.shortTitle ?: item.value

        binding.tvSelectedValue.text = rating
        updateView(rating)
        collapsed()

        onItemSelectedChangedListener?.invoke(i)
    }

    init {
        // In a Japanese locale the description gets no top margin.
        if (Locale.getDefault().language == "ja") {
            val layoutParams = binding.description.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = 0
            binding.description.layoutParams = layoutParams
        }

        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DropdownItemView, defStyleAttr, 0)

            binding.title.text = typedArray.getString(0)
            binding.description.text = typedArray.getString(1)
            typedArray.recycle()
        }

        initRecyclerView()

        binding.containerHeader.setOnClickListener {
            // The list stays visible until a collapse ends, so a tap during a collapse starts
            // another collapse rather than an expansion.
            if (binding.itemRecyclerView.isVisible) {
                collapsed()
            } else {
                expanded()
            }
        }
    }

    /**
     * Disabling also blocks header taps and dims title, description and value to 60% opacity.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        binding.containerHeader.isEnabled = enabled

        if (enabled) {
            binding.title.alpha = 1f
            binding.description.alpha = 1f
            binding.tvSelectedValue.alpha = 1f
        } else {
            binding.title.alpha = 0.6f
            binding.description.alpha = 0.6f
            binding.tvSelectedValue.alpha = 0.6f
        }
    }

    private fun initRecyclerView() {
        val recyclerView = binding.itemRecyclerView

        dividerItemDecoration()?.let {
            recyclerView.addItemDecoration(it)
        }

        recyclerView.adapter = dropdownAdapter
    }

    private fun dividerItemDecoration(): RecyclerView.ItemDecoration? {
        return ContextCompat.getDrawable(context, R.drawable.ic_divider)?.let {
            return MiddleDividerItemDecorator(it)
        }
    }

    fun setDropdownItems(
        items: List<DropDownItem>,
        selectedIndex: Int = 0,
        isTextLeft: Boolean = false
    ) {
        dropdownAdapter.setData(items, selectedIndex)
        dropdownAdapter.isTextLeft = isTextLeft

        // getOrNull keeps an out-of-range index from throwing. The header text is then null, and
        // the padding rule sees an empty string.
        binding.tvSelectedValue.text = items.getOrNull(selectedIndex)?.shortTitle ?: items.getOrNull(selectedIndex)?.value

        items.getOrNull(selectedIndex)?.let {
            // Only "S" changes the header text size here. A value picked later from the list does
            // not resize it.
            if (it.shortTitleSize == "S") {
                val sizeInPixels = resources.getDimensionPixelSize(R.dimen.text_large)
                val scaledDensity = resources.displayMetrics.scaledDensity
                val scaledSizeInSp = sizeInPixels / scaledDensity
                binding.tvSelectedValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, scaledSizeInSp)
            }
        }
        updateView(binding.tvSelectedValue.text.toString())
    }

    fun getSelectedIndex() = dropdownAdapter.selectedIndex

    private fun updateView(value: String) {
        // A lone comma gets 40 px of bottom padding; any other value resets the padding to zero.
        if (value == ",") {
            binding.tvSelectedValue.setPadding(0, 0, 0, 40)
        } else {
            binding.tvSelectedValue.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * Holds the running expand or collapse animator, or null once it has ended.
     */
    private var animation: ValueAnimator? = null

    private fun collapsed() {
        // The list must be visible so it can be measured for its full height.
        binding.itemRecyclerView.isVisible = true

        animation?.cancel()

        // An unspecified height lets the list report the height of all its rows, which the
        // animation then scales. For example, a 300 px list at factor 0.5 is set to 150 px, with
        // the arrow at 90 degrees.
        val widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.UNSPECIFIED)
        val heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)

        binding.itemRecyclerView.measure(widthSpec, heightSpec)
        val height = binding.itemRecyclerView.measuredHeight

        val animator = ValueAnimator.ofFloat(1f, 0f).apply {
            addUpdateListener { value ->
                val factor = value.animatedValue as Float
                binding.itemRecyclerView.layoutParams.height = (height * factor).toInt()
                binding.itemRecyclerView.requestLayout()

                binding.iconDropdown.rotation = (180 * factor)
            }
        }

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // Hiding the list at the end is what makes the next header tap expand it.
                binding.itemRecyclerView.isVisible = false
                this@DropdownItemView.animation = null
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })

        animator.duration = COLLAPSE_LIST_ANIM_DURATION
        animator.start()

        this@DropdownItemView.animation = animator
    }

    /**
     * Mirrors the collapse: the factor runs from 0 to 1, so the height grows to the measured value
     * and the arrow turns to 180 degrees. The list keeps that fixed height after the animation
     * ends.
     */
    private fun expanded() {
        binding.itemRecyclerView.isVisible = true

        animation?.cancel()

        val widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.UNSPECIFIED)
        val heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)

        binding.itemRecyclerView.measure(widthSpec, heightSpec)
        val height = binding.itemRecyclerView.measuredHeight

        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { value ->
                val factor = value.animatedValue as Float
                binding.itemRecyclerView.layoutParams.height = (height * factor).toInt()
                binding.itemRecyclerView.requestLayout()

                binding.iconDropdown.rotation = (180 * factor)
            }
        }

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                this@DropdownItemView.animation = null
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })

        animator.duration = EXPAND_LIST_ANIM_DURATION
        animator.start()

        this@DropdownItemView.animation = animator
    }
}
