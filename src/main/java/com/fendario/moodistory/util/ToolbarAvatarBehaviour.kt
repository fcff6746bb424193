/*
 * Moves, scales and fades three children of a ConstraintLayout as the AppBarLayout it depends on
 * changes. On each change, start positions, sizes and travel distances are captured once, behind
 * null or zero sentinels. After that, each child is placed by linear formulas in dependency.y, the
 * app bar's vertical offset. The avatar travels toward a point centred in the toolbar and shrinks
 * to half size, while the speak line and title slide, shrink and fade.
 */
package com.fendario.moodistory.util

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.appbar.AppBarLayout
import com.fendario.moodistory.R

import kotlin.math.pow
import kotlin.math.sqrt

class ToolbarAvatarBehaviour(private val context: Context, attributeSet: AttributeSet):
    CoordinatorLayout.Behavior<ConstraintLayout>(context, attributeSet) {

    /**
     * Pixel height of the theme's actionBarSize. It stays 0, and is retried on every call, for as
     * long as the attribute does not resolve.
     */
    var toolbarHeight = 0
    var avatarStartPoint: Pair<Float, Float>? = null
    var avatarStartSize: Pair<Int, Int>? = null
    var toolbarCenterPoint: Pair<Float, Float>? = null
    var avatarDistance = 0f
    /**
     * App bar height minus toolbar height: the span of dependency.y for a full animation, and the
     * divisor in every formula below.
     */
    var toolbarAnimationPathDistance = 0

    var speakLineStartPoint: Pair<Float, Float>? = null
    var speakLineStartSize: Pair<Int, Int>? = null
    var speakLineDistance = 0

    var titleStartPoint: Pair<Float, Float>? = null
    var titleStartSize: Pair<Int, Int>? = null
    var titleDistance = 0

    // fraction of avatar scale visible after scrolling
    private val scaleFactor = 0.5

    override fun layoutDependsOn(parent: CoordinatorLayout, child: ConstraintLayout, dependency: View): Boolean {
        return dependency is AppBarLayout
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: ConstraintLayout, dependency: View): Boolean {
        // initToolbarProperties runs once per child, but its guards turn later calls into no-ops
        // once values are set. Children with other ids are left untouched.
        for (x in 0 until child.childCount) {
            val currentChild = child.getChildAt(x)
            initToolbarProperties(dependency)
            when (currentChild.id) {
                R.id.avatarImageView -> {
                    initAvatarProperties(currentChild, dependency)
                    updateAvatarPosition(currentChild, dependency)
                }
                R.id.speakLineView -> {
                    initSpeakLineProperties(currentChild, dependency)
                    updateSpeakLineAnimation(currentChild, dependency)
                }
                R.id.titleMultilineScaleTextView -> {
                    // Throws ClassCastException if the title view is not a LinearLayout.
                    currentChild as LinearLayout
                    initTitleProperties(currentChild, dependency)
                    updateTitleAnimation(currentChild, dependency)
                }
            }
        }

        return false
    }

    private fun initToolbarProperties(dependency: View) {
        // A zero value means not yet resolved, so the theme lookup repeats until it succeeds.
        if (toolbarHeight == 0) {
            val tv = TypedValue()
            if (context.theme.resolveAttribute(R.attr.actionBarSize, tv, true)) {
                toolbarHeight =
                    TypedValue.complexToDimensionPixelSize(tv.data, context.resources.displayMetrics)
            }
        }
        if (toolbarAnimationPathDistance == 0) {
            toolbarAnimationPathDistance = dependency.height - toolbarHeight
        }
    }

    private fun initAvatarProperties(child: View, dependency: View) {
        // This is the top-left position that centres the unscaled child in the toolbar; for
        // example, app bar width 1080 and child width 200 give x = 540 - 100 = 440. It reads
        // toolbarHeight, so initToolbarProperties must run before it.
        if (toolbarCenterPoint == null) {
            toolbarCenterPoint =
                (dependency.width / 2 - child.width * scaleFactor).toFloat() to (toolbarHeight / 2 -
                        child.height * scaleFactor).toFloat()
        }
        if (avatarStartPoint == null) {
            avatarStartPoint = child.x to child.y
        }
        if (avatarStartSize == null) {
            avatarStartSize = child.width to child.height
        }
        if (avatarDistance == 0f) {
            avatarDistance = getDistanceBetweenTwoPoints(child.x to child.y, toolbarCenterPoint!!)
        }
    }

    private fun initSpeakLineProperties(child: View, dependency: View) {
        if (speakLineStartPoint == null) {
            speakLineStartPoint = child.x to child.y
        }
        if (speakLineStartSize == null) {
            speakLineStartSize = child.width to child.height
        }
        if (speakLineDistance == 0) {
            speakLineDistance = dependency.height - toolbarHeight
        }
    }

    private fun initTitleProperties(child: LinearLayout, dependency: View) {
        if (titleStartPoint == null) {
            titleStartPoint = child.x to child.y
        }
        if (titleStartSize == null) {
            titleStartSize = child.width to child.height
        }
        if (titleDistance == 0) {
            titleDistance = dependency.height - toolbarHeight
        }
    }

    private fun updateAvatarPosition(child: View, dependency: View) {
        // Interpolates linearly by dependency.y / toolbarAnimationPathDistance. At 0 the avatar
        // sits at its start point, and at -toolbarAnimationPathDistance it reaches
        // toolbarCenterPoint. For example, with a distance of 400 and y = -200 it is halfway
        // there, scaled to 0.75.
        child.x = avatarStartPoint!!.first - (toolbarCenterPoint!!.first - avatarStartPoint!!.first) * (dependency.y / toolbarAnimationPathDistance)
        child.y = avatarStartPoint!!.second - (toolbarCenterPoint!!.second - avatarStartPoint!!.second) * (dependency.y / toolbarAnimationPathDistance)
        child.scaleX = getAvatarScaleValue(dependency.y)
        child.scaleY = getAvatarScaleValue(dependency.y)
    }

    private fun updateSpeakLineAnimation(child: View, dependency: View) {
        // speakLineDistance equals toolbarAnimationPathDistance, so x shifts by -y/1.05. For
        // example, with distance 400, a 40 px tall view and y = -400, x grows by about 381 and y
        // drops by 160000/420, about 381.
        child.x = (speakLineStartPoint!!.first - (speakLineDistance * dependency.y / (toolbarAnimationPathDistance * 1.05))).toFloat()
        child.y = speakLineStartPoint!!.second + (speakLineDistance * dependency.y) / (toolbarAnimationPathDistance + speakLineStartSize!!.second / 2)
        child.alpha = getAlphaValue(dependency.y)
        child.scaleX = getTextScaleValue(dependency.y)
        child.scaleY = getTextScaleValue(dependency.y)
    }

    private fun updateTitleAnimation(child: LinearLayout, dependency: View) {
        // Same shape as the speak line, but the horizontal shift is -y/3.7, so at y = -400 x grows
        // by only about 108.
        child.x = (titleStartPoint!!.first - (titleDistance * dependency.y / (toolbarAnimationPathDistance * 3.7))).toFloat()
        child.y = titleStartPoint!!.second + (titleDistance * dependency.y) / (toolbarAnimationPathDistance + titleStartSize!!.second / 2)
        child.scaleX = getTextScaleValue(dependency.y)
        child.scaleY = getTextScaleValue(dependency.y)
        child.alpha = getAlphaValue(dependency.y)
    }

    /**
     * Alpha reaches 0 at dependency.y = -0.9 × distance and goes negative beyond that. For
     * example, distance 400 and y = -200 give 1 - 200/360, about 0.44.
     */
    private fun getAlphaValue(dependencyValue: Float) = (1 + (dependencyValue / (toolbarAnimationPathDistance * 0.9))).toFloat()

    /**
     * Scale falls linearly from 1 at y = 0 to 0.5 at y = -toolbarAnimationPathDistance.
     */
    private fun getAvatarScaleValue(dependencyValue: Float) = (1 + (scaleFactor * dependencyValue / toolbarAnimationPathDistance)).toFloat()

    private fun getTextScaleValue(dependencyValue: Float) = (1 + (scaleFactor * dependencyValue / toolbarAnimationPathDistance)).toFloat()

    private fun getDistanceBetweenTwoPoints(firstPoint: Pair<Float, Float>, secondPoint: Pair<Float, Float>): Float {
        return sqrt(
            (secondPoint.first - firstPoint.first).toDouble().pow(2).toFloat() + (secondPoint.second - firstPoint.second).toDouble()
                .pow(2).toFloat()
        )
    }
}
