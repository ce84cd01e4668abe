// Stand-in for uk.co.deanwild:materialshowcaseview, which no registry serves: only what ProfileFragment calls.
package uk.co.deanwild.materialshowcaseview

import android.app.Activity
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

interface IShowcaseListener {
    fun onShowcaseDisplayed(showcaseView: MaterialShowcaseView?)
    fun onShowcaseDismissed(showcaseView: MaterialShowcaseView?)
}

/** Overlay in the mask colour around the target, with title, content and a dismiss text that closes it. */
class MaterialShowcaseView(activity: Activity) : LinearLayout(activity) {
    private var target: View? = null
    private var mask = 0
    private var fade = 0L
    private var listener: IShowcaseListener? = null
    private val texts = List(3) { TextView(activity).also(::addView) }

    init {
        orientation = VERTICAL
        setPadding(48, 48, 48, 48)
        setWillNotDraw(false)
        isClickable = true
        texts[2].setOnClickListener { dismiss() }
    }

    private fun spot() = target?.let {
        val p = IntArray(2)
        it.getLocationInWindow(p)
        android.graphics.Rect(p[0], p[1], p[0] + it.width, p[1] + it.height)
    }

    override fun onDraw(c: Canvas) {
        c.save()
        spot()?.let { c.clipRect(it, android.graphics.Region.Op.DIFFERENCE) }
        c.drawColor(mask)
        c.restore()
    }

    fun show(activity: Activity) {
        (activity.window.decorView as ViewGroup).addView(this, -1, -1)
        alpha = 0f
        animate().alpha(1f).duration = fade
        post { spot()?.let { setPadding(48, it.bottom + 48, 48, 48) } }
        listener?.onShowcaseDisplayed(this)
    }

    private fun dismiss() {
        (parent as? ViewGroup)?.removeView(this)
        listener?.onShowcaseDismissed(this)
    }

    class Builder(activity: Activity) {
        private val v = MaterialShowcaseView(activity)
        private fun set(f: MaterialShowcaseView.() -> Unit) = apply { v.f() }
        fun setTarget(t: View?) = set { target = t }
        fun setTitleText(s: CharSequence) = set { texts[0].text = s }
        fun setContentText(s: CharSequence) = set { texts[1].text = s }
        fun setDismissText(s: CharSequence) = set { texts[2].text = s }
        fun setDismissOnTouch(b: Boolean) = set { if (b) setOnClickListener { dismiss() } }
        fun setMaskColour(c: Int) = set { mask = c }
        fun setTitleTextColor(c: Int) = set { texts[0].setTextColor(c) }
        fun setContentTextColor(c: Int) = set { texts[1].setTextColor(c) }
        fun setDismissTextColor(c: Int) = set { texts[2].setTextColor(c) }
        /**
         * The argument is ignored and nothing changes in this stub, whose onDraw always leaves the
         * target's bounding rectangle unmasked; the library's method switches the highlight from
         * its default circle to a rectangle, full width when the argument is true.
         */
        fun withRectangleShape(fullWidth: Boolean) = this
        fun setFadeDuration(ms: Int) = set { fade = ms.toLong() }
        fun setListener(l: IShowcaseListener) = set { listener = l }
        fun build() = v
    }
}
