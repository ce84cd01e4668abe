/*
 * Exercises the scratch card dialogs and the scratch view itself with synthetic touch events.
 * `drag` sweeps the card row by row. `scratch` hosts a dialog in an empty activity and checks it
 * in a fixed sequence: the revealed text, then a small scratch that must not reveal, then a large
 * scratch that must reveal, start the given animations and allow closing, then dismissal. The
 * threshold test feeds a bare view the same drags and counts its scratch-start and reveal
 * callbacks.
 */
package com.ri.rechargeportal.scratch

import android.graphics.Bitmap
import android.os.Looper.getMainLooper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.airbnb.lottie.LottieAnimationView
import com.ri.rechargeportal.R
import com.ri.rechargeportal.idleUntil
import com.ri.rechargeportal.presentation.custom.ScratchCardDialogFailedFragment
import com.ri.rechargeportal.presentation.custom.ScratchCardDialogFragment
import com.ri.rechargeportal.presentation.custom.ScratchCardView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import org.robolectric.util.ReflectionHelpers.callInstanceMethod
import java.time.Duration.ofSeconds

@RunWith(RobolectricTestRunner::class)
class ScratchCardTest {
    /**
     * Sends, for each row 10 px apart from the top to `fy` of the height, a press at the left edge
     * and a move to `fx` of the width. For example, on a 480 px view with `fy` 0.3 the rows run
     * from y 0 to y 140, which is 15 rows.
     */
    private fun drag(v: View, fx: Float, fy: Float) {
        var y = 0f
        while (y < v.height * fy) {
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, y, 0))
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, v.width * fx, y, 0))
            y += 10
        }
    }

    private fun scratch(f: DialogFragment, text: String, vararg anims: Int) {
        val a = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        f.showNow(a.supportFragmentManager, null)
        // Robolectric keeps a dialog's window hidden, and Lottie plays only in a shown one.
        callInstanceMethod<Unit>(f.requireDialog().window!!.decorView.parent, "handleAppVisibility", from(Boolean::class.java, true))
        // Runs one second of main-looper time so that the dialog's layout and start-up work finish
        // before any touch.
        shadowOf(getMainLooper()).idleFor(ofSeconds(1))
        val v = f.requireView()
        val card = v.findViewById<View>(R.id.scratchView)
        val close = v.findViewById<View>(R.id.ivClose)
        assertEquals(text, v.findViewById<TextView>(R.id.tvReveal).text.toString())
        drag(card, .2f, .2f)
        // After a scratch of 20% width by 20% height, the hint is hidden but the card is still not
        // revealed: the close button is hidden and the dialog cannot be cancelled.
        assertFalse(v.findViewById<View>(R.id.tvScratchText).isShown || close.isShown || f.isCancelable)
        // Full width by half height crosses the reveal threshold.
        drag(card, 1f, .5f)
        // Every animation id passed in must be playing after the reveal.
        idleUntil { anims.all { v.findViewById<LottieAnimationView>(it).isAnimating } }
        assertTrue(close.isShown && f.isCancelable)
        // Once revealed, the won card closes by back press too, the other by its close button.
        if (f is ScratchCardDialogFragment) f.requireDialog().onBackPressed() else close.performClick()
        idleUntil { !f.isAdded }
    }

    @Test
    fun won() = scratch(
        ScratchCardDialogFragment.newInstance("Rs 50"), "Rs 50",
        R.id.celebration_anim, R.id.firework_anim, R.id.gift_anim
    )

    @Test
    fun betterLuck() = scratch(ScratchCardDialogFailedFragment(), "Better Luck Next Time!", R.id.sad_anim)

    @Test
    fun revealsOnceAtThreshold() {
        // Each pair is a threshold and the number of reveals expected when a full-width drag
        // reaches 30% of the height.
        for ((share, reveals) in listOf(.5f to 0, .3f to 1)) {
            val v = ScratchCardView(RuntimeEnvironment.getApplication(), null)
            var n = 0
            var s = 0
            v.setOnScratchStart { s++ }
            v.setOnRevealListener { n++ }
            v.setRevealThreshold(share)
            // A 1×1 overlay is enough for the view to track scratched area once it is laid out at
            // 480×480.
            v.setOverlayImage(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
            v.layout(0, 0, 480, 480)
            // The second identical drag covers no new ground. The pair checked below shows that
            // scratch start fires once over both drags, and that reveal fires at most once: not at
            // 0.5, and once at 0.3.
            repeat(2) { drag(v, 1f, .3f) }
            assertEquals(1 to reveals, s to n)
        }
    }
}
