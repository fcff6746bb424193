/*
 * Draws a header pinned at the left edge of a horizontally scrolling RecyclerView for the section
 * of the first visible item. On each frame, onDrawOver asks StickyHeaderInterface for the header
 * position and layout, then inflates, binds and measures a fresh header view. It then shifts the
 * header left when another header reaches its right edge or an event crowds the left padding.
 * fixLayoutSize stores the measured width that getChildInContact reads, so measuring must come
 * before the contact search.
 */
package com.fendario.moodistory.ui.selector.event_selector.view

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class StickHeaderItemDecoration : RecyclerView.ItemDecoration {
    private var mListener: StickyHeaderInterface
    /**
     * Width of the most recently measured sticky header; zero before the first draw.
     */
    private var mStickyHeaderWidth = 0


    constructor (listener: StickyHeaderInterface) {
        mListener = listener
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        val topChild: View = parent.getChildAt(0) ?: return
        val topChildPosition: Int = parent.getChildAdapterPosition(topChild)

        // A top child that is being removed or is not yet bound has no adapter position, so
        // nothing is drawn this frame.
        if (topChildPosition == RecyclerView.NO_POSITION) {
            return
        }

        val headerPos = mListener.getHeaderPositionForItem(topChildPosition)
        val currentHeader = getHeaderViewForItem(headerPos, parent)
        fixLayoutSize(parent, currentHeader)

        // push the sticky header aside when another header touches its right edge
        val contactPoint = currentHeader.right
        val childInContact = getChildInContact(parent, contactPoint, headerPos)
        val translationX =
            if (childInContact != null && mListener.isHeader(parent.getChildAdapterPosition(childInContact)) )
                // minOf with 0 only ever pushes the header leftward: a next header at left 120 and
                // a header width of 150 gives -30, while 200 would give +50, which is clamped to
                // 0.
                minOf(0F, getHeaderShift(currentHeader, childInContact))
            else
                0F

        // check extreme left padding for any events
        val childInContactXPadding = getLowChildInContact(parent)
        // With no crowding event, the header still sits left by 80% of its left padding; for
        // example, padding 20 gives -16.
        val headerShift =
            if (childInContactXPadding != null && !mListener.isHeader(parent.getChildAdapterPosition(childInContactXPadding)))
                minOf(translationX, getEventsShift(currentHeader, childInContactXPadding))
            else
                minOf(translationX, -(currentHeader.paddingLeft * 0.8).toFloat())

        drawHeader(c, currentHeader, headerShift)
    }

    private fun getHeaderViewForItem(headerPos: Int,  parent: RecyclerView): View  {
        val layoutID: Int = mListener.getHeaderLayout(headerPos)
        // A new view is inflated on every draw, so no header state survives between frames.
        val header: View? = LayoutInflater.from(parent.context).inflate(layoutID, parent, false)
        mListener.bindHeaderData(header, headerPos)
        return header!!
    }


    private fun drawHeader(c: Canvas, header: View, translationX: Float) {
        // save and restore keep the translation from leaking into later drawing on the same
        // canvas.
        c.save()
        c.translate(translationX, 0F)
        header.draw(c)
        c.restore()
    }

    private fun getHeaderShift(currentHeader: View, prevHeader: View): Float {
            // Aligns the header's right edge with the other header's left edge: left 100 and width
            // 140 gives -40.
            return (prevHeader.left - currentHeader.getWidth()).toFloat()
    }

    // Shift that keeps the header beside the event, but never more than 80% of its padding to the left
    private fun getEventsShift(currentHeader: View, prevEventChild: View): Float {
        val offset = currentHeader.paddingLeft
        // With padding 22 and child left 10, shift is -3.8 and is kept; with left -20, shift is
        // -33.8, so 22 - 33.8 < 4.4 and the result is -17.6.
        val shift = (prevEventChild.left - 0.6272727272727273 * offset).toFloat()
        if (offset + shift < 0.2 * offset)
            return -(offset * 0.8).toFloat()
        return shift
    }

    private fun getChildInContact(parent: RecyclerView, contactPoint: Int, currentHeaderPos: Int): View? {
        var childInContact: View? = null
        // Scans children from left to right and returns the first whose span covers the contact
        // point; spans of other headers are widened by their width difference from the sticky
        // header.
        for (i in 0 until parent.childCount) {
            var translateWidth = 0

            childInContact = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(childInContact) != currentHeaderPos && mListener.isHeader(parent.getChildAdapterPosition(childInContact))) {
                translateWidth = mStickyHeaderWidth - childInContact.width
            }

            // A child partly scrolled past the left edge uses only its right edge, which drops the
            // added width.
            if (childInContact.left > 0)
                translateWidth = translateWidth + childInContact.right
            else
                translateWidth = childInContact.right

            if (translateWidth > contactPoint && childInContact.left <= contactPoint) {
                break
            }

            // Cleared so that a loop ending without a match returns null.
            childInContact = null
        }
        return childInContact
    }

    // Checks if there are children on extreme left with left padding for larger offseting
    private fun getLowChildInContact(parent: RecyclerView): View? {
        val firstChild: View = parent.getChildAt(0) ?: return null
        // Needs at least two children; a second child slid left of the first child's left padding
        // is the one crowding the header.
        val secondChild: View = parent.getChildAt(1) ?: return null
        val paddingLeft = firstChild.paddingLeft
        if (secondChild.left < paddingLeft)
            return secondChild

        return null
    }


    private fun fixLayoutSize(parent: ViewGroup, view: View) {
        // Width is unconstrained so the header takes its natural width, while height follows the
        // parent's exact height less vertical padding unless the layout params fix it.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.UNSPECIFIED)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.EXACTLY)
        val childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, parent.paddingLeft + parent.paddingRight, view.layoutParams.width)
        val childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, parent.paddingTop + parent.paddingBottom, view.layoutParams.height)

        view.measure(childWidthSpec, childHeightSpec)
        mStickyHeaderWidth = view.measuredWidth
        // The header is laid out at the origin; the canvas translation in drawHeader supplies its
        // on-screen offset.
        view.layout(0, 0, mStickyHeaderWidth, view.measuredHeight)
    }
}
