/*
 * Renders a list of mood entries into a paginated PDF and writes it to a file in the app cache
 * directory. create() runs drawLayout() twice on fresh PdfDocuments: the first pass only counts
 * pages, so the second pass can print "page X of Y" footers with the right total. For each entry
 * sorted by date, drawLayout() draws a colored date bar and a row of rating squares with smile
 * icons. It can also draw location, events (drawEventByColumn or drawEventByBlock), notes
 * (drawNotes, splitLongWord, drawNotesLine) and a photo. All steps share the mutable fields
 * yPosition, canvas, currentPage and paint, and call createNewPageInPDF() when the next block
 * would cross the bottom margin.
 */
package com.fendario.moodistory.util.pdf

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.pdf.PdfDocument
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.AnswerWithEvents
import com.fendario.moodistory.data.model.Event
import com.fendario.moodistory.data.model.ThemeWithColor
import com.fendario.moodistory.extension.formatResourceFileName
import com.fendario.moodistory.extension.photosDirectory
import com.fendario.moodistory.extension.toCalendarUTC
import com.fendario.moodistory.extension.toColorInt
import com.fendario.moodistory.ui.widget.smile_arc.SmileArc
import com.fendario.moodistory.util.FileUtil
import com.fendario.moodistory.util.date.DateUtil

import java.io.File
import java.io.FileOutputStream
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlin.math.min

/**
 * A startTimestamp whose time is 0 is replaced in drawLayout by the oldest entry's date, and
 * because the property is reassigned, the second pass of create() sees the resolved value. A
 * numberOfColumnsForEvents of -1 selects the flowing block layout for events, and values above 4
 * switch to smaller icons and tighter spacing.
 */
class PDFGenerator(
    val context: Context,
    var startTimestamp: Date,
    val endTimestamp: Date,
    val includeLocation: Boolean,
    val includeEvents: Boolean,
    val includeNotes: Boolean,
    val includeImages: Boolean,
    val sortDescending: Boolean,
    val flagOneEntry: Boolean,
    numberOfColumnsForEvents: Int = 4,
    ratingSize: Float = 40f,
    val answers: List<AnswerWithEvents>,
    val themeWithColor: ThemeWithColor
) {
    companion object {
        /**
         * Side length of the square box, in page units, that each photo is scaled to fit inside
         * while keeping its aspect ratio.
         */
        private const val IMAGE_MAX_SIZE = 100
    }

    /**
     * PageInfo receives these sizes truncated by toInt(), so pages are created 595 by 841 units.
     */
    private var pageWidth = 595.2f
    private var pageHeight = 841.8f
    /**
     * Margins on every side; pageHeight - pageBorderY (771.8 by default) is the bottom limit that
     * every page-break check compares against.
     */
    private var pageBorderX = 70f
    private var pageBorderY = 70f
    private var ratingSquare = 40f
    /**
     * Keeps the constructor's rating size unchanged, because ratingSquare itself may be shrunk to
     * 36 for 11-color themes and the ">= 40" tests in drawLayout must still see the requested
     * size.
     */
    private var ratingSquare0 = 40f
    /**
     * Number of event columns, or -1 for the block layout; it also picks the stroke width and
     * glyph size in drawCustomIcon.
     */
    private var eventsNumberOfColumns = 4
    /**
     * Event icon side length; also serves as the height of one event row in the page-break checks.
     */
    var iconSize = 24f
    private var spacingIconToName = 8f
    private var spacingNameToNextIcon = 10f
    private var spacingFromLocationToEvents = 14f

    private var pdfDocument: PdfDocument = PdfDocument()
    private val boldFont = ResourcesCompat.getFont(context, R.font.montserrat_bold)
    private val normalFont = ResourcesCompat.getFont(context, R.font.montserrat_regular)
    var paint = Paint()
    private val mainColor = ContextCompat.getColor(context, R.color.main_background)
    /**
     * Incremented by createNewPageInPDF and reset by create() before each pass.
     */
    private var currentPageNumber = 0
    /**
     * Stays 0 during the first pass and is set at the end of drawLayout, so only the second pass's
     * footers show the real total.
     */
    private var totalNumberOfPages = 0
    private var effectivePageWidth = 0f
    private var effectivePageHeight = 0f
    private var eventsColumnWidth = 0f
    /**
     * Current vertical drawing position measured from the top of the page; every drawing step
     * reads it and advances it.
     */
    private var yPosition = 0f
    /**
     * Page still open in pdfDocument; it is finished when the next page starts or at the end of
     * drawLayout.
     */
    private var currentPage: PdfDocument.Page? = null
    /**
     * Canvas of currentPage; all drawing goes through this field, so it stays null, and draw calls
     * do nothing, until createNewPageInPDF has run.
     */
    var canvas: Canvas? = null


    init {
        eventsNumberOfColumns = numberOfColumnsForEvents
        ratingSquare = ratingSize
        ratingSquare0 = ratingSize

        // Columns above 4 and the block layout (-1) both use 12-unit icons; they differ only in
        // spacingNameToNextIcon, which the block layout uses as the horizontal gap between one
        // event's name and the next icon.
        if (numberOfColumnsForEvents > 4) {
            iconSize = 12f
            spacingIconToName = 3f
            spacingNameToNextIcon = 3f
            spacingFromLocationToEvents = 12f
        } else if (numberOfColumnsForEvents == -1) {
            iconSize = 12f
            spacingIconToName = 3f
            spacingNameToNextIcon = 7f
            spacingFromLocationToEvents = 12f
        }

        // With the default sizes the usable area is 595.2 - 140 = 455.2 wide and 841.8 - 140 =
        // 701.8 high.
        effectivePageWidth = pageWidth - 2 * pageBorderX
        effectivePageHeight = pageHeight - 2 * pageBorderY
        // drawEventByBlock never reads eventsColumnWidth; for the grid, 4 columns give 455.2 / 4 =
        // 113.8 each. This is float division, so 0 columns yields Infinity rather than an
        // exception.
        eventsColumnWidth = if (numberOfColumnsForEvents == -1) {
            80f
        } else {
            effectivePageWidth / numberOfColumnsForEvents
        }

        yPosition = pageBorderY
    }

    /**
     * Called once at the start of drawLayout and again whenever content would cross pageHeight -
     * pageBorderY, so the footer is drawn on each page as soon as it exists.
     */
    private fun createNewPageInPDF() {

        // Finish current page
        currentPage?.let {pdfDocument.finishPage(it)}

        // Reset vertical position
        yPosition = pageBorderY

        // Increment the page number
        currentPageNumber += 1

        // Every page passes 1 as its page number here; the number shown to readers comes from
        // currentPageNumber in the footer instead.
        val pageInfo = PdfDocument.PageInfo.Builder(
            pageWidth.toInt(),
            pageHeight.toInt(),
            1
        ).create()

        val newPage = pdfDocument.startPage(pageInfo)

        currentPage = newPage
        // canvas has to be assigned before drawFooter, because drawFooter writes its text through
        // the canvas field rather than through its parameter.
        canvas = currentPage?.canvas

        canvas?.let {
            drawFooter(it)
        }
    }

    /**
     * Draws a 30 x 30 app icon centered at x = pageWidth / 2, y = pageHeight - pageBorderY / 2
     * (297.6, 806.8 with defaults), with the page counter at the left margin and the site text
     * right-aligned at the right margin, both on a baseline through that same y.
     */
    private fun drawFooter(pageCanvas: Canvas) {

        // Only the typeface is restored at the end; textSize and color stay at 8 and mainColor, so
        // later steps set size and color on paint themselves before drawing.
        val previousTypeface = paint.typeface
        val appIcon = ResourcesCompat.getDrawable(context.resources, R.drawable.app_icon, null)
        appIcon?.let {
            val rect = Rect((pageWidth/2 - 15).toInt(), (pageHeight - pageBorderY/2 - 15).toInt(), (pageWidth/2 - 15).toInt() + 30, (pageHeight - pageBorderY/2 - 15).toInt() + 30)
            it.bounds = rect
            it.draw(pageCanvas)
        }

        paint.textSize = 8f
        paint.color = mainColor

        val bounds = Rect()

        // Fills the pageXofY format string with currentPageNumber and totalNumberOfPages, which is
        // still 0 during the first pass of create().
        val pageXofY = String.format(context.getString(R.string.pageXofY), currentPageNumber, totalNumberOfPages)
        paint.getTextBounds(pageXofY, 0, pageXofY.length, bounds)
        paint.typeface = boldFont
        canvas?.drawText(pageXofY, pageBorderX, pageHeight - pageBorderY/2 - 15 + 30/2f, paint)

        val moodistoryUrl = context.getString(R.string.moodistory_site_shareimage)
        paint.getTextBounds(moodistoryUrl, 0, moodistoryUrl.length, bounds)
        paint.typeface = boldFont
        // Right alignment: x = 525.2 minus the measured text width, so the text ends exactly at
        // the right margin.
        canvas?.drawText(moodistoryUrl, pageWidth - pageBorderX - bounds.width(), pageHeight - pageBorderY/2 - 15 + 30/2f, paint)
        paint.typeface = previousTypeface

    }

    /**
     * Draws one prepared line of note text at the left margin, starting a new page first if that
     * line would cross the bottom margin. yPosition grows by exactly one line height whatever the
     * layout contains, so callers must pass text that fits on a single line; drawNotes and
     * splitLongWord measure with the same font, size and spacing to ensure this.
     */
    private fun drawNotesLine(txt: String, firstFakeLineHeightReal: Float) {
        if (yPosition + firstFakeLineHeightReal > pageHeight - pageBorderY) {
            createNewPageInPDF()
        }

        val textPaint = TextPaint().apply {
            typeface = normalFont
            letterSpacing = 0.015f
            color = mainColor
            textSize = 8f
        }
        val staticLayout = StaticLayout.Builder.obtain(
            txt, 0, txt.length, textPaint, effectivePageWidth.toInt()
        ).setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(0.015f, 1f)
            .setIncludePad(false)
            .build()

        canvas?.let {
            it.save()
            it.translate(pageBorderX, yPosition)
            staticLayout.draw(it)
            it.restore()
        }

        yPosition += firstFakeLineHeightReal
    }

    /**
     * Draws the pieces of a long word that fill whole lines and returns the remaining tail.
     *
     * @param [txt] [String] long word to be split
     * @param [firstFakeLineHeightReal] [Float] line height
     * @return the remaining part of the word, or null if nothing remains
     */
    private fun splitLongWord(txt: String, firstFakeLineHeightReal: Float): String? {

        // Starting guess for how many characters fit on a line; the window [j, i) then grows by
        // one character per iteration from there.
        val estWithFor60 = 38
        val len = txt.length
        var i = estWithFor60
        var j = 0
        var splitDone = false

        // Words shorter than the guess start with the whole word as the window.
        if (i>len) {
            i = len
        }

        val r = Rect()
        while (!splitDone) {
            val txtSplitted = txt.substring(j, i)

            // Matches the typeface and spacing used by drawNotesLine; the text size of 8 is
            // expected to be already set on paint by drawNotes.
            paint.typeface = normalFont
            paint.letterSpacing = 0.015f
            paint.getTextBounds(txtSplitted, 0, txtSplitted.length, r)

            // Once [j, i) is too wide, the piece without its last character, [j, i - 1), is drawn
            // as a full line and the next piece starts at i - 1. Example: if 70 characters of a
            // 100-character word fit, i grows to 71, characters 0 to 69 are drawn, and j becomes
            // 70.
            if (r.width() > effectivePageWidth) {
                val realTxtSplitted = txt.substring(j, i-1)

                drawNotesLine(realTxtSplitted, firstFakeLineHeightReal)
                j = i-1

            } else {
                i+=1

                // Reaching the end of the word stops the loop with i = len, leaving [j, len) as
                // the tail that has not been drawn.
                if (i>=len) {
                    splitDone = true
                    i = len
                }
            }
        }
        // The caller draws the tail or uses it as the start of its next line; an empty word ends
        // with i = j = 0 and yields null.
        return if (j != i) {
            txt.substring(j, i)
        } else {
            null
        }
    }

    /**
     * Greedy word wrap for note text. Each block is one paragraph whose words are appended to
     * stringWith while the joined text fits effectivePageWidth; when the next word would overflow,
     * stringWith is drawn as a line and the word starts the next one. Words wider than a whole
     * line go through splitLongWord, and its tail becomes the start of the next line.
     */
    private fun drawNotes(allBlocks: List<String>, firstFakeLineHeightReal: Float) {

        val r = Rect()
        // These paint settings must match the TextPaint in drawNotesLine so measured widths equal
        // drawn widths; splitLongWord relies on the text size set here.
        paint.typeface = normalFont
        paint.textSize = 8f
        paint.letterSpacing = 0.015f

        allBlocks.forEach forEachBlock@ {
            // Consecutive spaces produce empty words, and an empty block becomes the single word
            // "", which is drawn as an empty line and still moves yPosition down one line height.
            val txtBlockArray = it.split(" ")

            var stringWith = ""
            val numberOfParts = txtBlockArray.size

            txtBlockArray.forEachIndexed forEachWord@{ index, s ->
                if (index==0) {
                    paint.getTextBounds(s, 0, s.length, r)

                    if (r.width() > effectivePageWidth) {
                        val lastPiece = splitLongWord(s, firstFakeLineHeightReal)

                        lastPiece?.let {
                            if (index+1==numberOfParts) {
                                drawNotesLine(it, firstFakeLineHeightReal)
                            } else {
                                stringWith = it
                            }
                        }

                    } else {
                        if (index+1==numberOfParts) {
                            drawNotesLine(s, firstFakeLineHeightReal)
                        } else {
                            stringWith = s
                        }
                    }

                } else {
                    // Every later word is tried joined to the pending line with one space.
                    val joined = "$stringWith $s"
                    paint.getTextBounds(joined, 0, joined.length, r)

                    if (r.width() > effectivePageWidth) {
                        // On overflow the pending line is flushed first, then the word alone is
                        // checked, since it may be wider than a whole line by itself.
                        drawNotesLine(stringWith, firstFakeLineHeightReal)

                        paint.getTextBounds(s, 0, s.length, r)
                        if (r.width() > effectivePageWidth) {
                            val lastPiece = splitLongWord(s, firstFakeLineHeightReal)

                            if (lastPiece != null) {
                                stringWith = lastPiece

                                if (index+1==numberOfParts) {
                                    drawNotesLine(stringWith, firstFakeLineHeightReal)
                                    stringWith = s
                                }
                            } else {
                                stringWith = s
                            }
                        } else {
                            if (index+1==numberOfParts) {
                                drawNotesLine(s, firstFakeLineHeightReal)
                            }
                            stringWith = s
                        }
                    } else {
                        if (index+1==numberOfParts) {
                            drawNotesLine(joined, firstFakeLineHeightReal)
                            stringWith = ""
                        } else {
                            stringWith = joined
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws the icon for events without an icon resource: a stroked circle of diameter iconSize
     * with the first character of the trimmed event name centered inside.
     */
    private fun drawCustomIcon(xPos: Float, yPos: Float, ev: Event) {

        // Translating makes the circle and glyph use coordinates relative to the icon's top-left
        // corner; the restore() at the end undoes it for later drawing.
        canvas?.let {
            it.save()
            it.translate(xPos, yPos)
        }

        // Draw a circle
        val iconCircle = Paint(Paint.ANTI_ALIAS_FLAG)
        iconCircle.apply {
            style = Paint.Style.STROKE
            color = mainColor
            strokeWidth =
                if (eventsNumberOfColumns<=4 && eventsNumberOfColumns!=-1) {
                    1.2f
                } else {
                    0.6f
                }
        }
        canvas?.drawCircle(iconSize/2, iconSize/2, iconSize/2, iconCircle)

        iconCircle.apply {
            style = Paint.Style.FILL
            typeface = normalFont
            textSize = if (eventsNumberOfColumns<=4 && eventsNumberOfColumns!=-1) {
                14f
            } else {
                8f
            }
            textAlign = Paint.Align.CENTER
        }

        // Takes the first Unicode code point rather than the first char, so a surrogate pair stays
        // whole; the trimmed name must contain a character, since codePointAt(0) throws on an
        // empty string.
        val symbol = String(Character.toChars(ev.name.trim().codePointAt(0)))

        val textPaint = TextPaint().apply {
            typeface = normalFont
            letterSpacing = 0f
            color = mainColor
            textSize = iconCircle.textSize
        }

        // This layout is never drawn; only its height is used to place the baseline below.
        val staticLayout = StaticLayout.Builder.obtain(
            symbol, 0, symbol.length, textPaint, iconSize.toInt()
        ).setLineSpacing(0f, 0f)
            .setIncludePad(false)
            .build()

        // The baseline sits at iconSize minus half the layout height plus the stroke width, with
        // the stroke counted three times for the small icons. Example: iconSize 24, stroke 1.2 and
        // layout height h give a baseline at 25.2 - h / 2.
        val textHeight =
            if (eventsNumberOfColumns<=4 && eventsNumberOfColumns!=-1) {
                iconSize - staticLayout.height/2f + iconCircle.strokeWidth
            } else {
                iconSize - staticLayout.height/2f + iconCircle.strokeWidth*3
            }

        // iconCircle's center alignment puts the glyph's horizontal middle at iconSize / 2.
        canvas?.drawText(symbol, iconSize/2, textHeight, iconCircle)

        canvas?.let {
            it.restore()
        }
    }

    /**
     * Lays events out in a grid of eventsNumberOfColumns columns, each cell holding an icon and
     * the event name wrapped to the remaining column width. After a full row with more events
     * left, yPosition moves down one row or a new page starts. The last, possibly partial row is
     * not counted here; drawLayout adds iconSize after the call.
     */
    private fun drawEventByColumn(events: List<Event>) {

        // column runs from 1 to eventsNumberOfColumns and wraps to 0 after a full row; idx counts
        // drawn events to tell whether another row follows.
        var column = 0
        var idx = 0

        events.forEach {
            // xPos is the left edge of the column: with 4 columns of 113.8, the third event starts
            // at 70 + 2 * 113.8 = 297.6.
            idx++
            column++

            val xPos = pageBorderX + column * eventsColumnWidth - eventsColumnWidth

            // Draw icon or custom icon
            if (it.icon.isNullOrEmpty()) {
                drawCustomIcon(xPos, yPosition, it)
            } else {
                // The drawable id is found by name from formatResourceFileName(icon) through
                // getIdentifier; a null drawable leaves the icon slot empty while the name is
                // still drawn.
                val drawable = ResourcesCompat.getDrawable(
                    context.resources,
                    context.resources.getIdentifier(
                        formatResourceFileName(it.icon),
                        "drawable", context.packageName
                    ),
                    null
                )

                // The SRC_ATOP color filter recolors the icon's visible pixels to mainColor while
                // keeping their alpha, so all icons share one color.
                drawable?.let { drawable ->

                    drawable.colorFilter =
                        BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                            mainColor, BlendModeCompat.SRC_ATOP
                        )
                    drawable.setBounds(
                        xPos.toInt(),
                        yPosition.toInt(),
                        (xPos + iconSize).toInt(),
                        (yPosition + iconSize).toInt()
                    )
                    canvas?.let {
                        drawable.draw(it)
                    }
                }
            }

            // Draw name
            val notesX = xPos + iconSize + spacingIconToName
            // With 4 columns and default sizes the name gets 113.8 - 24 - 8 - 10 = 71.8, truncated
            // to 71 for the layout; longer names wrap onto more lines.
            val maxNotesWidth = eventsColumnWidth - iconSize - spacingIconToName - spacingNameToNextIcon
            paint.typeface = normalFont

            val textPaint = TextPaint().apply {
                typeface = normalFont
                letterSpacing = 0.015f
                color = mainColor
                textSize = 8f
            }
            val staticLayout = StaticLayout.Builder.obtain(
                it.name, 0, it.name.length, textPaint, maxNotesWidth.toInt()
            ).setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(0.015f, 1f)
                .setIncludePad(false)
                .build()

            // Centers the name block vertically on the icon, so a two-line name extends equally
            // above and below the icon's middle.
            val textHeight = yPosition + iconSize/2f - staticLayout.height/2f
            canvas?.let { canvas ->
                canvas.save()
                canvas.translate(notesX, textHeight)
                staticLayout.draw(canvas)
                canvas.restore()
            }


            // The page check reserves the next row (iconSize + 7) plus one more icon height: with
            // defaults a break happens once yPosition + 55 > 771.8. After a break yPosition is
            // already at the top margin, so it is not advanced.
            if (column==eventsNumberOfColumns) {
                column = 0

                if (idx<events.size) {
                    newPageStarted = false
                    if (yPosition + iconSize + iconSize + 7f > pageHeight - pageBorderY) {
                        createNewPageInPDF()
                        newPageStarted = true
                    }
                    if (!newPageStarted) {
                        yPosition += iconSize + 7f
                    }
                }
            }
        }
    }

    /**
     * Flows events left to right like words in a paragraph. Each event takes iconSize +
     * spacingIconToName plus its name width, capped at 60. The next event follows after
     * spacingNameToNextIcon if it still fits before the right margin at pageWidth - pageBorderX,
     * otherwise it starts a new row, with the same row advance and page check as
     * drawEventByColumn.
     */
    private fun drawEventByBlock(events: List<Event>) {

        // Running x position within the current row, reset to the left margin on each new row.
        var single = pageBorderX
        val r = Rect()

        events.forEachIndexed { index, event ->

            // Draw icon or custom icon
            if (event.icon.isNullOrEmpty()) {
                drawCustomIcon(single, yPosition, event)
            } else {
                val drawable = ResourcesCompat.getDrawable(
                    context.resources,
                    context.resources.getIdentifier(
                        formatResourceFileName(event.icon),
                        "drawable", context.packageName
                    ),
                    null
                )

                drawable?.let { drawable ->

                    drawable.colorFilter =
                        BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                            mainColor, BlendModeCompat.SRC_ATOP
                        )
                    drawable.setBounds(
                        single.toInt(),
                        yPosition.toInt(),
                        (single + iconSize).toInt(),
                        (yPosition + iconSize).toInt()
                    )

                    canvas?.let {
                        drawable.draw(it)
                    }
                }
            }
            single += (iconSize + spacingIconToName)

            // Draw name
            var maxNotesWidth = 60
            // These paint settings must match the TextPaint below so the measured width equals the
            // drawn width.
            paint.textSize = 8f
            paint.typeface = normalFont
            paint.letterSpacing = 0.015f

            paint.getTextBounds(event.name, 0, event.name.length, r)
            // A name narrower than 60 keeps its measured width; a wider one gets 60 and the layout
            // wraps it. Example: a name 45 wide gets 45, one 90 wide gets 60 and two lines.
            maxNotesWidth =
                if (r.width() > maxNotesWidth) {
                    maxNotesWidth
                } else {
                    r.width()
                }

            val textPaint = TextPaint().apply {
                color = mainColor
                typeface = normalFont
                letterSpacing = 0.015f
                textSize = 8f
            }
            val staticLayout = StaticLayout.Builder.obtain(
                event.name, 0, event.name.length, textPaint, maxNotesWidth
            ).setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(0.15f, 1f)
                .setIncludePad(false)
                .build()

            val textHeight = yPosition + iconSize/2f - staticLayout.height/2f
            canvas?.let { canvas ->
                canvas.save()
                canvas.translate(single, textHeight)
                staticLayout.draw(canvas)
                canvas.restore()
            }


            // single now points just past this event's name.
            single += maxNotesWidth

            // New page/line?
            if (index+1<events.size) {

                maxNotesWidth = 60

                // Peeks at the next event's name width, with the same 60 cap, to see whether the
                // whole next event fits on this row. Example with block sizes (icon 12, gaps 3 and
                // 7): a next name 60 wide needs 7 + 12 + 3 + 60 = 82 more units, so it wraps once
                // single exceeds 525.2 - 82 = 443.2.
                paint.getTextBounds(events[index+1].name, 0, events[index+1].name.length, r)
                maxNotesWidth =
                    if (r.width() > maxNotesWidth) {
                        maxNotesWidth
                    } else {
                        r.width()
                    }

                if (single + spacingNameToNextIcon + iconSize + spacingIconToName + maxNotesWidth > pageWidth - pageBorderX) {

                    single = pageBorderX

                    newPageStarted = false
                    if (yPosition + iconSize + iconSize + 7f > pageHeight - pageBorderY) {
                        createNewPageInPDF()
                        newPageStarted = true
                    }
                    if (!newPageStarted) {
                        yPosition += iconSize + 7f
                    }
                } else {
                    single += spacingNameToNextIcon
                }
            }
        }
    }

    /**
     * Flag shared by all page-break checks: each check resets it to false and sets it after
     * starting a page, and the code that follows skips its leading gap, because a fresh page
     * already starts at the top margin.
     */
    private var newPageStarted = false

    /**
     * Draws the whole document into pdfDocument: the title, then each entry in date order, ending
     * with the last page finished and totalNumberOfPages set to the page count.
     */
    private fun drawLayout() {

        var path: Path?
        var staticLayout: StaticLayout?
        var weekday: String
        var date: String
        var time: String
        var city = ""
        var street = ""
        var country = ""
        var cityStreetCountry: String?
        var cityStreetCountryPaint: TextPaint

        // Clearing currentPage keeps createNewPageInPDF from finishing a page that belongs to the
        // previous pass's document, which create() has already closed.
        currentPage = null

        val datePattern = DateUtil.getFullDateLongPattern()

        val sdf = SimpleDateFormat(datePattern, Locale.getDefault())
        // All dates here are formatted in UTC, matching the UTC calendars below and toCalendarUTC
        // for entry times.
        sdf.timeZone = TimeZone.getTimeZone("UTC")

        val sortedAnswers = if (sortDescending) {
            answers.sortedByDescending { it.answer.date }
        } else {
            answers.sortedBy { it.answer.date }
        }

        val entriesToDate = context.getString(R.string.moodistory_entries)


        // Start timestamp
        if (startTimestamp.time == 0L) {
            // A zero start means "from the oldest entry", which is last when sorting descending
            // and first otherwise; answers must not be empty in this case, since last() and
            // first() throw on an empty list.
            startTimestamp =
                if (sortDescending) {
                    Date(sortedAnswers.last().answer.date)
                } else {
                    Date(sortedAnswers.first().answer.date)
                }
        }

        var cal = Calendar.getInstance()
        cal.timeZone = TimeZone.getTimeZone("UTC")

        cal.time = Date(startTimestamp.time)
        val firstYear = cal.get(Calendar.YEAR)
        val firstMonth = cal.get(Calendar.MONTH)
        val firstDay = cal.get(Calendar.DAY_OF_MONTH)

        cal.time = endTimestamp
        val lastYear = cal.get(Calendar.YEAR)
        val lastMonth = cal.get(Calendar.MONTH)
        val lastDay = cal.get(Calendar.DAY_OF_MONTH)


        var dateRange = "${sdf.format(startTimestamp.time)} - ${sdf.format(endTimestamp.time)}"


        // When start and end fall on the same UTC day, the title shows a single date instead of
        // "start - end".
        if (firstYear == lastYear && firstMonth == lastMonth && firstDay == lastDay) {
            dateRange = sdf.format(endTimestamp.time)
        }


        val bounds = Rect()


        // The first page must exist before anything is drawn, because canvas is null until then.
        createNewPageInPDF()


        // Smaller title
        if (!flagOneEntry) {
            paint.typeface = boldFont
            paint.letterSpacing = 0f
            paint.textSize = 14f
            paint.getTextBounds(entriesToDate, 0, entriesToDate.length, bounds)

            // drawText takes a baseline, so adding the measured text height puts the top of the
            // text near yPosition.
            canvas?.drawText(
                entriesToDate, pageBorderX, yPosition + bounds.height(), paint
            )

            // Define next drawing position
            yPosition += bounds.height()


            // Larger title
            paint.typeface = boldFont
            paint.textSize = 20f
            paint.getTextBounds(dateRange, 0, dateRange.length, bounds)

            yPosition += 10
            canvas?.drawText(dateRange, pageBorderX, yPosition + bounds.height(), paint)

            // Define next drawing position
            yPosition += bounds.height()

        } else {
            // Define next drawing position
            yPosition -= 20f

        }


        // Short time style in the default locale, formatted in UTC like the dates.
        val timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT)

        timeFormat.timeZone = TimeZone.getTimeZone("UTC")

        val sdfEEEE = SimpleDateFormat("EEEE", Locale.getDefault())
        sdfEEEE.timeZone = TimeZone.getTimeZone("UTC")

        val sdfLongDate = SimpleDateFormat(datePattern, Locale.getDefault())
        sdfLongDate.timeZone = TimeZone.getTimeZone("UTC")

        // One Path is reused for every rounded shape and reset before each use.
        path = Path()

        sortedAnswers.forEachIndexed sortedAnswers@ { index, answerWithEvents ->

            val entryTime = answerWithEvents.answer.date.toCalendarUTC().time

            time = timeFormat.format(entryTime)
                .uppercase()
            date = sdfLongDate.format(entryTime)
                .uppercase()
            weekday = sdfEEEE.format(entryTime)
                .uppercase()

            // Location
            answerWithEvents.answer.a2locations?.let { loc ->
                city = loc.locality ?: ""
                // All three are reassigned whenever the entry has a location; when it has none,
                // cityStreetCountry becomes "" below, so values from an earlier entry are never
                // shown.
                street = loc.thoroughfare ?: ""
                country = loc.country ?: ""
            }
            val locationList = ArrayList<String>()
            if (city.isNotEmpty()) {
                locationList.add(city)
            }
            if (street.isNotEmpty()) {
                locationList.add(street)
            }
            if (country.isNotEmpty()) {
                locationList.add(country)
            }
            // Only non-empty parts are joined. Example: locality "Lyon" with no thoroughfare and
            // country "France" gives "Lyon, France".
            cityStreetCountry = answerWithEvents.answer.a2locations?.let { TextUtils.join(", ", locationList) }
            if (cityStreetCountry == null) {
                cityStreetCountry = ""
            }


            cityStreetCountryPaint = TextPaint().apply {
                typeface = normalFont
                textSize = 10f
                letterSpacing = 0f
                color = mainColor
            }

            // The location layout is built before the page check so that its height counts in the
            // reserved space.
            staticLayout = StaticLayout.Builder.obtain(
                cityStreetCountry!!, 0, cityStreetCountry!!.length, cityStreetCountryPaint, effectivePageWidth.toInt()
            ).setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(0f, 1f)
                .setIncludePad(false)
                .build()


            // Mitigation for potential spanning to the next page
            var extraSpaceWhenNeeded = 16f + 8f + 40f + 10f + (staticLayout?.height ?: 0)

            // For the first entry we have extra padding from the top
            if (index==0) {
                extraSpaceWhenNeeded += 20
            }

            // The reserved height is 16 (date bar) + 8 + 40 (rating row) + 10 + the location
            // height, plus 20 for the first entry; a first entry with location height h needs 94 +
            // h units. The location height counts even when includeLocation is false.
            newPageStarted = false
            if (yPosition + extraSpaceWhenNeeded > pageHeight - pageBorderY) {
                createNewPageInPDF()
                newPageStarted = true
            }


            // Date and time - filled corner
            if (index==0 && !newPageStarted) {
                // The first entry gets 28 extra units below the title unless it was moved to a new
                // page.
                yPosition += 28
            }
            // Date bar: 16 high and widened 5 units beyond both margins (65 to 530.2 with
            // defaults). The round rect gives 7-unit corners, and the extra rectangle over its
            // bottom 7 units squares off the lower corners, so only the top is rounded.
            val grayRect = RectF(
                pageBorderX - 5f,
                yPosition,
                pageBorderX - 5f + effectivePageWidth + 10,
                yPosition + 16f
            )
            path?.let {
                it.reset()
                it.addRoundRect(grayRect, 7f, 7f, Path.Direction.CW)
                it.addRect(
                    pageBorderX - 5f,
                    yPosition + 16f - 7f,
                    pageBorderX - 5f + effectivePageWidth + 10f,
                    yPosition + 16f,
                    Path.Direction.CW
                )
            }
            paint.color = themeWithColor.getColorCodeSafe(answerWithEvents.answer.mood).toColorInt()
            canvas?.let {
                canvas?.drawPath(path!!, paint)
            }

            // Write date and time
            val textPaint = TextPaint().apply {
                typeface = boldFont
                textSize = 10f
                letterSpacing = 0.083f
                color = Color.WHITE
            }
            // One line "WEEKDAY, DATE, TIME", upper-cased, in white on the bar, 2 units below its
            // top.
            val dateTimeLayout = StaticLayout.Builder.obtain("$weekday, $date, $time", 0, "$weekday, $date, $time".length, textPaint, effectivePageWidth.toInt())
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(0f, 1f)
                .setIncludePad(false)
                .build()
            canvas?.let { canvas ->
                canvas.save()
                canvas.translate(pageBorderX, yPosition + 2)
                dateTimeLayout.draw(canvas)
                canvas.restore()
            }

            // Moves past the bar (16) and an 8-unit gap to the rating row.
            yPosition += 16f + 8f


            // Rating colors
            val numberOfColors = themeWithColor.colors.size

            // Calculate spacing between colors
            var spacing = 10f

            // Up to 5 colors use a gap of 10; 6 to 10, and 11, spread the squares over the full
            // width when the requested size is at least 40. Example: 10 colors give (455.2 - 400)
            // / 9 ≈ 6.13; 11 colors shrink squares to 36 and give (455.2 - 396) / 10 = 5.92. Zero
            // or more than 11 colors keep 10.
            if (0<numberOfColors && numberOfColors<6) {
                // Up to 5 colors
                spacing = 10f
            } else if (6<=numberOfColors && numberOfColors<11) {
                // 6-10 colors
                spacing =
                    if (ratingSquare0<40f) {
                        10f
                    } else {
                        (effectivePageWidth - numberOfColors*ratingSquare)/(numberOfColors-1)
                    }
            } else if (numberOfColors==11) {
                // 11 colors
                spacing =
                    if (ratingSquare0<40f) {
                        10f
                    } else {                                // Required smaller rating squares
                        // Because ratingSquare is a field that only init sets, the 36 stays for
                        // all later entries and for the second pass.
                        ratingSquare = 36f
                        (effectivePageWidth - numberOfColors * ratingSquare)/(numberOfColors-1)
                    }
            }

            // j is 1-based; the square whose j equals mood + 1 gets the mood color and all others
            // light gray, so mood is a 0-based index into the theme colors.
            for (j in 1..numberOfColors) {
                val singleRect = RectF(
                    pageBorderX + (j-1)*(ratingSquare+spacing),
                    yPosition,
                    pageBorderX + (j-1)*(ratingSquare+spacing) + ratingSquare,
                    yPosition + ratingSquare
                )

                path?.let {
                    it.reset()
                    // The corner radius scales with the square: 7 at size 40, 6.3 at 36.
                    it.addRoundRect(singleRect, ratingSquare/40f*7f, ratingSquare/40f*7f, Path.Direction.CW)
                }

                paint.color =
                    if (answerWithEvents.answer.mood + 1 == j) {
                        themeWithColor.getColorCodeSafe(answerWithEvents.answer.mood).toColorInt()
                    } else {
                        Color.argb(255, 239, 239, 239)
                    }
                paint.style = Paint.Style.FILL
                canvas?.let {
                    canvas?.drawPath(path!!, paint)
                }

                // The smile takes 70% of the square's width, centered: at size 40 it is 28 wide,
                // starts 6 units in and uses a 3.5 stroke.
                drawSmileIcon(
                    pageBorderX + (j-1)*(ratingSquare+spacing) + (ratingSquare - 0.7f*ratingSquare)/2f,
                    yPosition,
                    0.7f*ratingSquare,
                    ratingSquare,
                    ratingSquare/40f*3.5f,
                    j-1,
                    numberOfColors
                )
            }

            yPosition += ratingSquare



            // Location
            if (cityStreetCountry!!.isNotEmpty() && includeLocation) {
                // City, street, country
                yPosition += 10f

                canvas?.let {
                    it.save()
                    it.translate(pageBorderX, yPosition)
                    staticLayout?.draw(it)
                    it.restore()
                }

                yPosition += (staticLayout?.height ?: 0)
            }


            // Events
            if (answerWithEvents.events.isNotEmpty() && includeEvents) {

                // Reserves room for the gap plus one icon row; after a page break the gap is
                // skipped.
                newPageStarted = false
                if (yPosition + (spacingFromLocationToEvents + iconSize) > pageHeight - pageBorderY) {
                    createNewPageInPDF()
                    newPageStarted = true
                }
                if (!newPageStarted) {
                    yPosition += spacingFromLocationToEvents
                }


                // Event by column
                if (eventsNumberOfColumns != -1) {
                    drawEventByColumn(answerWithEvents.events)
                } else {
                    // Event by block
                    drawEventByBlock(answerWithEvents.events)
                }

                // Adds the height of the last event row, which both event drawers leave to this
                // caller.
                yPosition += iconSize
            }


            // Notes
            if (answerWithEvents.answer.notes != null && answerWithEvents.answer.notes!!.isNotEmpty() && includeNotes) {

                val notesPaint = TextPaint().apply {
                    typeface = boldFont
                    textSize = 10f
                    letterSpacing = 0.083f
                    color = mainColor
                }
                val notesPaintRegular = TextPaint().apply {
                    typeface = normalFont
                    textSize = 8f
                    letterSpacing = 0.015f
                    color = mainColor
                }
                var staticLayoutNotes = StaticLayout.Builder.obtain(context.getString(R.string.notes_thoughts), 0, context.getString(R.string.notes_thoughts).length, notesPaint, effectivePageWidth.toInt())
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setLineSpacing(0f, 1f)
                    .setIncludePad(false)
                    .build()

                // Notes and title height
                val notesHeight = staticLayoutNotes.height + 14 + 4

                // Required single line
                val firstFakeLine = context.getString(R.string.pdf_first_fake_line_height)
                // Height of one note line: the laid-out height of the single-line sample string in
                // the regular note font, plus 3. The page check uses this value, while drawNotes
                // gets it minus 1.5 as the per-line advance.
                val firstFakeLineHeight = StaticLayout.Builder.obtain(firstFakeLine, 0, firstFakeLine.length, notesPaintRegular, effectivePageWidth.toInt())
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setLineSpacing(0f, 1f)
                    .setIncludePad(false)
                    .build().height + 3f
                val firstFakeLineHeightReal = firstFakeLineHeight - 1.5f

                newPageStarted = false
                // Keeps the label together with its first note line: label height, the 14 and 4
                // gaps and one line must fit below yPosition.
                if (yPosition + (notesHeight + firstFakeLineHeight) > pageHeight - pageBorderY) {
                    createNewPageInPDF()
                    newPageStarted = true
                }
                if (!newPageStarted) {
                    yPosition += 14
                }


                // Write 'Notes:' label
                canvas?.let { canvas ->
                    canvas.save()
                    canvas.translate(pageBorderX, yPosition)
                    staticLayoutNotes.draw(canvas)
                    canvas.restore()
                }

                // Define next drawing position
                yPosition += staticLayoutNotes.height + 4


                // Write notes
                // Remove spaces at every beginning of a new paragraph
                val txtInBlocks =
                    answerWithEvents.answer.notes!!.replace("\n", "\n ")
                        .split("\n").mapIndexed { index, s ->
                            if (index!=0 && s.length>1) {
                                // A space is appended after each newline, then every segment after
                                // the first loses its first character, i.e. that space; "a\nb"
                                // becomes "a\n b", then ["a", " b"], then ["a", "b"]. A segment
                                // holding only the inserted space, from an empty line, has length
                                // 1 and stays " ", so blank lines still reach drawNotes as their
                                // own block.
                                s.substring(1, s.length)
                            } else {
                                s
                            }
                        }

                if (txtInBlocks.isNotEmpty()) {
                    drawNotes(txtInBlocks, firstFakeLineHeightReal)
                }
            }

            // Write CHOSEN photo
            if (includeImages) {
                // The photo is drawn only when the entry has a non-empty image path and that file
                // exists under photosDirectory().
                answerWithEvents.answer.answer2answerimage?.filePath?.let { filePathStr ->

                    if (filePathStr.isNotEmpty()) {

                        val filePath = context.photosDirectory() + filePathStr
                        val imageFile = File(filePath)

                        // The photo is fitted into an IMAGE_MAX_SIZE box keeping its aspect ratio:
                        // a 500 x 375 bitmap gives width 100 and height 375 * 100 / 500 = 75, and
                        // a square one gives 100 x 100.
                        if (imageFile.exists()) {

                            // Load bitmap
                            val afterBitmap = bitmapForFile(imageFile)

                            // Calculate dimensions to don't exceed max size
                            val height = if (afterBitmap.height > afterBitmap.width) {
                                IMAGE_MAX_SIZE
                            } else {
                                (afterBitmap.height * IMAGE_MAX_SIZE / afterBitmap.width.toFloat()).toInt()
                            }
                            val width = if (afterBitmap.height < afterBitmap.width) {
                                IMAGE_MAX_SIZE
                            } else {
                                (afterBitmap.width * IMAGE_MAX_SIZE / afterBitmap.height.toFloat()).toInt()
                            }

                            newPageStarted = false
                            // Reserves the 14-unit gap plus the scaled image height.
                            if (yPosition + 14 + height.toFloat() > pageHeight - pageBorderY) {
                                createNewPageInPDF()
                                newPageStarted = true
                            }
                            if (!newPageStarted) {
                                yPosition += 14f
                            }

                            // Do round corners
                            canvas?.let { canvas ->
                                canvas.drawRoundRect(
                                    pageBorderX,
                                    yPosition,
                                    pageBorderX + width,
                                    yPosition + height.toFloat(),
                                    4f,
                                    4f,
                                    paint
                                )
                            }
                            // The rounded rectangle is drawn with paint's current color, then the
                            // bitmap is drawn with SRC_IN so it is composited only where that
                            // rectangle was drawn, giving the photo rounded corners.
                            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

                            // Write an image
                            canvas?.let { canvas ->
                                canvas.drawBitmap(
                                    afterBitmap,
                                    Rect(0, 0, afterBitmap.width, afterBitmap.height),
                                    RectF(pageBorderX, yPosition, pageBorderX + width, yPosition + height.toFloat()),
                                    paint
                                )
                            }
                            // Clearing the transfer mode is needed because paint is shared;
                            // otherwise later bars, squares and text would also be drawn with
                            // SRC_IN.
                            paint.xfermode = null

                            // Define next drawing position
                            yPosition += height.toFloat()
                        }
                    }
                }
            }

            // Define next drawing position
            yPosition += 20
        }

        // The last createNewPageInPDF call has left currentPageNumber equal to the number of
        // pages.
        totalNumberOfPages = currentPageNumber

        // The final page must be finished here, since otherwise a page is only finished when
        // another one starts.
        currentPage?.let {pdfDocument.finishPage(it)}
    }

    /**
     * Builds the PDF in two passes and returns the written file. The first pass draws into a
     * document that is closed without being written, only to learn totalNumberOfPages. The second
     * pass redraws with that total known, so its footers read "X of Y", and writes the result.
     * Photos are loaded with a blocking Glide call, so this blocks the calling thread.
     */
    fun create(): File {

        val path = FileUtil.getCacheDir(context, true)

        val pdfFile =
            if (!flagOneEntry) {
                // The name holds the current local time to the second; two exports in the same
                // second share a name, and FileOutputStream then overwrites the earlier file.
                File(path, "Moodistory ${SimpleDateFormat("yyyyMMdd HHmmss", Locale.getDefault()).format(Date())}.pdf")
            } else {
                File(path, "Diary entry ${SimpleDateFormat("yyyyMMdd HHmmss", Locale.getDefault()).format(Date())}.pdf")
            }

        // To count page numbers
        currentPageNumber = 0

        pdfDocument = PdfDocument()
        drawLayout()
        pdfDocument.close()

        // Second pass: currentPageNumber restarts at 0, while totalNumberOfPages keeps the count
        // from the first pass.
        pdfDocument = PdfDocument()
        currentPageNumber = 0
        drawLayout()
        // use() closes the stream even if writeTo throws.
        FileOutputStream(pdfFile).use { pdfDocument.writeTo(it) }
        pdfDocument.close()

        return pdfFile
    }

    /**
     *  Loads the image downscaled so that its longer side is at most 500 px.
     */
    private fun bitmapForFile(imageFile: File): Bitmap {
        // Read only the original dimensions
        var options = BitmapFactory.Options()
        // With inJustDecodeBounds only outWidth and outHeight are filled in; no pixels are
        // decoded.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imageFile.path, options)

        val squareMaxSize = 500 // Maximum size of the longer side

        // Calculate dimensions of the resized image keeping the aspect ratio
        val height = if (options.outWidth < options.outHeight) {
            // The longer side is capped at 500 and the shorter scaled by the same factor in
            // integer arithmetic: a 4000 x 3000 photo gives 500 x 375, and a 300 x 200 one keeps
            // its size.
            min(squareMaxSize, options.outHeight)
        } else {
            options.outHeight * min(squareMaxSize, options.outWidth) / options.outWidth
        }
        val width = if (options.outWidth < options.outHeight) {
            options.outWidth * min(squareMaxSize, options.outHeight) / options.outHeight
        } else {
            min(squareMaxSize, options.outWidth)
        }

        // Load the resized image
        val loadBitmap = Glide.with(context)
            .asBitmap()
            .load(imageFile)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .override(width, height)
            .submit().get()

        // Glide skips both caches, and get() waits on the calling thread until the bitmap is
        // decoded at the override size.
        return loadBitmap
    }

    /**
     * Draws a smile in white, round-capped strokes for rating index currentIcon out of
     * numberOfIcons. The canvas is shifted to (xPos, yPos), and SmileArc.drawSmile draws within
     * circleWidth by circleHeight, both truncated to whole units; restore() then undoes the shift
     * for later drawing.
     */
    private fun drawSmileIcon(xPos: Float, yPos: Float, circleWidth: Float, circleHeight: Float, strokeWidth: Float, currentIcon: Int, numberOfIcons: Int) {
        val circlePen = Paint().apply {
            isAntiAlias = true
            isDither = true
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            this.strokeWidth = strokeWidth
            strokeCap = Paint.Cap.ROUND
        }
        canvas?.let {
            canvas?.save()
            canvas?.translate(xPos, yPos)
            with(SmileArc) { it.drawSmile(circlePen, currentIcon, numberOfIcons, circleWidth.toInt(), circleHeight.toInt()) }
            it.restore()
        }
    }

}
