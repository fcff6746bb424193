/*
 * Splits a title into lines that fit this vertical LinearLayout's width and reveals them with a
 * scale animation, using one CustomScaleTextView per line. obtainAttributes fills the title, text
 * size, letter spacing and line spacing from XML at construction, and setText can replace the
 * title afterwards. Each start call rebuilds the children from getStringList, then either runs the
 * shared ValueAnimator or simply makes every line visible. onProgressUpdate maps the animator's
 * updates onto per-line progress so that lines begin scaling one after another. The animator's
 * start, end and cancel events are forwarded to the registered MultilineScaleTextListener.
 */
package com.fendario.moodistory.ui.widget.multiline_scale_text_view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import com.fendario.moodistory.R
import com.fendario.moodistory.extension.getFont
import com.fendario.moodistory.extension.getStringLength
import com.fendario.moodistory.ui.widget.scale_text_view.CustomScaleTextView
import java.util.Locale
import kotlin.math.floor

class MultilineScaleTextView(context: Context, private val attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Gets onStart when the animation starts and onEnd when it ends or is cancelled; stays null
     * until setCallback is called.
     */
    private var callback: MultilineScaleTextListener? = null

    private var letterSpacing: Float = 0f
    /**
     * Set in obtainAttributes during init, which the non-null assertions below rely on.
     */
    private var textSize: Float? = null
    private var title: String? = null

    /**
     * Public, so it can be changed between construction and start; it becomes the bottom padding
     * of each line, truncated to whole pixels.
     */
    var lineSpacing: Float = 0f

    /**
     * A single animator is reused across start calls, and stop cancels it.
     */
    private val animator = ValueAnimator.ofFloat(0f, MAX_VALUE)
    /**
     * Holds the child views in line order; onProgressUpdate indexes into it.
     */
    private val viewList: MutableList<CustomScaleTextView> = mutableListOf()

    init{
        orientation = VERTICAL
        animator.addListener(object: Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                callback?.onEnd()
            }

            override fun onAnimationCancel(animation: Animator) {
                callback?.onEnd()
            }

            override fun onAnimationStart(animation: Animator) {
                callback?.onStart()
            }
        })

        animator.addUpdateListener {
            // Stretches 0..1 to 0..(n+1)/n for n lines, so the last line still has time to grow
            // after it starts; with n=2 it ends at 1.5. With no lines this gives a non-finite
            // value, which onProgressUpdate drops by returning early.
            val newProgress = (it.animatedValue as Float) * ((viewList.size + 1f) / viewList.size)
            onProgressUpdate(newProgress)
        }
        obtainAttributes()
    }



    fun setCallback(callback: MultilineScaleTextListener){
        this.callback = callback
    }

    private fun obtainAttributes(){
        // Styleable entries are read by index 0 to 3, and each one falls back to a dimension
        // resource default.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.MultilineScaleTextView, 0, 0)
        title = typedArray.getString(2)
        textSize = typedArray.getDimension(3, context.resources.getDimension(R.dimen.text_large))
        val defLetterSpacing = TypedValue()
        context.resources.getValue(R.dimen.default_letter_spacing, defLetterSpacing, true)
        letterSpacing = typedArray.getFloat(0, defLetterSpacing.float)
        lineSpacing = typedArray.getDimension(1, context.resources.getDimension(R.dimen.default_line_spacing))
        typedArray.recycle()
    }

    fun stop(){
        if(animator.isRunning){
            animator.cancel()
        }
    }

    /**
     * Does nothing while title is null; otherwise it removes all children and rebuilds one view
     * per line, so calling it again restarts from scratch.
     */
    fun start(duration: Long = MULTILINE_ANIMATION_DURATION){

        title?.also {
            this.removeAllViews()
            viewList.clear()

            val stringList = getStringList(it)
            stringList.forEach {  s -> addCustomScaleTextView(s)}

            // A duration of zero or less skips the animator, so no callback fires and setProgress
            // is never called.
            if(duration > 0L){
                startAnimation(duration)
            }else{
                processWithoutAnimation()
            }
        }

    }

    private fun processWithoutAnimation(){
        viewList.forEach {
            it.visibility = View.VISIBLE
        }
    }

    private fun addCustomScaleTextView(text: String){

        val customScaleTextView = CustomScaleTextView(context, null, R.style.TextHeadline1)
        if(lineSpacing != 0f) customScaleTextView.setPadding(0, 0, 0, lineSpacing.toInt())

        this.addView(customScaleTextView)

        customScaleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize!!)
        customScaleTextView.text = text


        if(letterSpacing != 0f)  customScaleTextView.letterSpacing = letterSpacing

        customScaleTextView.init()
        // Lines start hidden until onProgressUpdate or processWithoutAnimation reveals them.
        customScaleTextView.visibility = View.INVISIBLE

        viewList.add(customScaleTextView)
    }

    private fun startAnimation(duration: Long){
        animator.duration = duration
        animator.repeatCount = 0
        animator.start()
    }

    private fun onProgressUpdate(progress: Float) {
        if(viewList.size == 0){
            return
        }

        val currentLineIndex: Int = floor(((progress / (MAX_VALUE / viewList.size)))).toInt().coerceAtMost(viewList.size - 1)
        (0..currentLineIndex).forEach {
            val correctedFloat = (viewList.size * progress - it) / MULTILINE_ANIMATION_OFFSET
            viewList[it].setProgress(correctedFloat)

            if(viewList[it].visibility != View.VISIBLE){
                viewList[it].visibility = View.VISIBLE
            }
        }
    }

    fun getText(): String?{
        return title
    }

    fun setText(title: String){
        this.title = title
    }

    /**
     * Uses a throwaway view, never added to the layout, to get the line height at the configured
     * text size.
     */
    fun getLineHeight(dummyText: String): Float{

        val view = CustomScaleTextView(context, null, R.style.TextHeadline1)
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize!!)
        view.text = dummyText

        view.init()
        return view.lineHeight.toFloat()
    }

    // Japanese text is split per code point, other languages per word or line break
    private fun getStringList(title: String): List<String>{
        var arr = if(Locale.getDefault().language == "ja"){
            title.codePoints().toArray().map{ String(Character.toChars(it)) }.toTypedArray()
        }else{
            // Tokens are runs of non-whitespace or a single newline; all other whitespace is
            // dropped.
            Regex("\\S+|\\n").findAll(title).map { it.value }.toList().toTypedArray()
        }

        var lastResult = ""

        var currentLineIndex = 1
        // While element k (counted from 0) is processed this equals k+1, so the test against
        // arraySize - 1 matches the second-to-last code point.
        var currentCharIndex = 1

        val list = mutableListOf<String>()

        if(Locale.getDefault().language == "ja"){
            val arraySize = arr.count()
            for(string in arr){
                if(string == "\n"){
                    list.add(lastResult)
                    currentLineIndex++
                    lastResult = ""
                    currentCharIndex++
                    continue
                }

                // Before the fourth line, the last two code points stay together: if both fit on
                // the current line, the second-to-last is appended; if only it fits, both move to
                // a new line and the loop stops; if it does not fit, it starts a new line.
                if(currentLineIndex < 4 && currentCharIndex == arraySize - 1){
                    if((lastResult + string).getStringLength(textSize!!, letterSpacing, context.getFont(R.font.montserrat_bold)) < this.width){
                        val lastEl = arr.last()
                        if((lastResult + string + lastEl).getStringLength(textSize!!, letterSpacing, context.getFont(R.font.montserrat_bold)) < this.width){
                            lastResult += string
                            currentCharIndex++
                            continue
                        }else{
                            list.add(lastResult)
                            lastResult = string + lastEl
                            break
                        }
                    }else if(lastResult != ""){
                        list.add(lastResult)
                        currentLineIndex++
                        lastResult = string
                        currentCharIndex++
                        continue
                    }
                }else if(lastResult != "" && (lastResult + string).getStringLength(textSize!!, letterSpacing, context.getFont(R.font.montserrat_bold)) >= this.width){
                    list.add(lastResult)
                    currentLineIndex++
                    lastResult = string
                    currentCharIndex++
                    continue
                }

                lastResult += string
                currentCharIndex++
            }
        }else{
            for (string: String in arr) {
                // A newline flushes the current line even when it is empty, so consecutive
                // newlines produce empty entries.
                if(string == "\n"){
                    list.add(lastResult)
                    lastResult = ""
                    continue
                }

                // If "Good morning" fits but adding "sunshine" would not, the lines become "Good
                // morning " and "sunshine ", each keeping its trailing space.
                if(lastResult != "" && (lastResult + " " + string).getStringLength(textSize!!, letterSpacing, context.getFont(R.font.montserrat_bold)) >= this.width){
                    list.add(lastResult)
                    lastResult = string + " "
                    continue
                }

                lastResult += string + " "
            }
        }

        // Adds the unfinished line, including the pair of code points set aside before the break
        // above.
        if(lastResult != ""){
            list.add(lastResult)
        }
        return list
    }

    companion object{
        /**
         * Divisor for per-line progress; a larger value slows how fast each line grows.
         */
        const val MULTILINE_ANIMATION_OFFSET = 1.5f
        const val MAX_VALUE = 1f
        const val MULTILINE_ANIMATION_DURATION = 1000L
    }

}
