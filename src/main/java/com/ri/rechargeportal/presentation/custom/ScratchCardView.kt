/*
 * A view that draws a cover image and erases it where the finger moves, so whatever is behind the
 * view shows through the cleared pixels. The cover is built from the overlay image once the view
 * has a size. Touches draw clearing strokes onto it and mark which grid cells those strokes
 * covered. onStart runs on the first touch down. When the marked share reaches the threshold, the
 * cover is dropped, the view draws nothing and onReveal runs.
 */
package com.ri.rechargeportal.presentation.custom

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.hypot

class ScratchCardView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var image: Bitmap? = null
    private var overlay: Bitmap? = null
    private var overlayCanvas: Canvas? = null
    /**
     * The stroke radius is 24 dp converted to pixels; the eraser stroke is twice this wide.
     */
    private val radius = 24 * resources.displayMetrics.density
    private val eraser = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        style = Paint.Style.STROKE
        strokeWidth = 2 * radius
        strokeCap = Paint.Cap.ROUND
    }
    // Erased share = share of grid cells whose centre a stroke covered (no pixel reads).
    private val cells = BooleanArray(GRID * GRID)
    private var threshold = 0.5f
    private var started = false
    private var onStart = {}
    private var onReveal = {}
    private var lastX = 0f
    private var lastY = 0f

    fun setOverlayImage(bitmap: Bitmap) {
        image = bitmap
        build()
    }

    // The card draws no text of its own: the layout's tvScratchText carries it.
    fun setOverlayTextColor(color: Int) {}

    fun setRevealThreshold(share: Float) {
        threshold = share
    }

    fun setOnScratchStart(listener: () -> Unit) {
        onStart = listener
    }

    fun setOnRevealListener(listener: () -> Unit) {
        onReveal = listener
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) = build()

    private fun build() {
        val img = image ?: return
        // build needs both an image and a size, so it is called from setOverlayImage and from
        // onSizeChanged and works whichever of the two comes last.
        if (width == 0 || height == 0) return
        overlay = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
            overlayCanvas = Canvas(it).apply { drawBitmap(img, null, Rect(0, 0, width, height), null) }
        }
        // A rebuilt cover starts fully unscratched.
        cells.fill(false)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        overlay?.let { canvas.drawBitmap(it, 0f, 0f, null) }
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        if (overlay == null) return false
        if (e.action == MotionEvent.ACTION_DOWN) {
            lastX = e.x
            lastY = e.y
            if (!started) {
                started = true
                onStart()
            }
        } else if (e.action != MotionEvent.ACTION_MOVE) return true
        overlayCanvas?.drawLine(lastX, lastY, e.x, e.y, eraser)
        mark(lastX, lastY, e.x, e.y)
        lastX = e.x
        lastY = e.y
        // With GRID at 20 there are 400 cells, so the default threshold of 0.5 needs 200 of them
        // covered.
        if (cells.count { it } >= threshold * cells.size) {
            image = null
            overlay = null
            onReveal()
        }
        invalidate()
        return true
    }

    private fun mark(x0: Float, y0: Float, x1: Float, y1: Float) {
        // Samples along the segment at most radius/2 apart. With a radius of 48 px, a 100 px move
        // gives 4 + 1 = 5 steps, so 6 points 20 px apart; each point checks all 400 cell centres.
        val steps = (hypot(x1 - x0, y1 - y0) * 2 / radius).toInt() + 1
        for (s in 0..steps) {
            val x = x0 + (x1 - x0) * s / steps
            val y = y0 + (y1 - y0) * s / steps
            for (i in cells.indices) {
                val cx = (i % GRID + 0.5f) * width / GRID
                val cy = (i / GRID + 0.5f) * height / GRID
                if (hypot(cx - x, cy - y) <= radius) cells[i] = true
            }
        }
    }

    private companion object {
        const val GRID = 20
    }
}
