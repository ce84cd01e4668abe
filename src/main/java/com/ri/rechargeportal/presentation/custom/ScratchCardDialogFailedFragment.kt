/*
 * Shows a losing scratch card in a no-title dialog that blocks cancelling until the card is
 * revealed. newInstance puts the text in the arguments, onCreate copies it to revealText, and
 * onCreateView binds the views, fills in the text and sets up the ScratchCardView overlay and
 * callbacks. onStart sizes, dims and clears the window. On reveal the sad animation plays and the
 * close button appears.
 */
package com.ri.rechargeportal.presentation.custom

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.airbnb.lottie.LottieAnimationView
import com.ri.rechargeportal.R
import com.ri.rechargeportal.presentation.extensions.hide
import com.ri.rechargeportal.presentation.extensions.visible

class ScratchCardDialogFailedFragment : DialogFragment() {

    private var revealText: String? = null

    private lateinit var ivClose: AppCompatImageView
    private lateinit var tvReveal: AppCompatTextView
    private lateinit var tvScratchText: AppCompatTextView
    private lateinit var scratchView: ScratchCardView
    private lateinit var sadAnim: LottieAnimationView

    companion object {
        private const val ARG_REVEAL_TEXT = "arg_reveal_text"

        fun newInstance(revealText: String): ScratchCardDialogFailedFragment {
            val fragment = ScratchCardDialogFailedFragment()
            val args = Bundle()
            args.putString(ARG_REVEAL_TEXT, revealText)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when the fragment was built without newInstance; onCreateView then falls back to a
        // default line.
        revealText = arguments?.getString(ARG_REVEAL_TEXT)
        // Set here because the style must be in place before the dialog is created; 0 lets
        // DialogFragment pick its default theme.
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Width is 92% of the screen, truncated: on a 1080 px wide display, 1080 * 0.92 =
            // 993.6 gives 993 px.
            val w = (resources.displayMetrics.widthPixels * 0.92).toInt()
            setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Runs on every start, so back presses and outside taps stay blocked until the reveal
        // listener sets this to true.
        isCancelable = false
        dialog?.window?.setDimAmount(0.90f)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_scratch_card_failed, container, false)
        tvReveal = view.findViewById(R.id.tvReveal)
        tvScratchText = view.findViewById(R.id.tvScratchText)
        scratchView = view.findViewById(R.id.scratchView)
        sadAnim = view.findViewById(R.id.sad_anim)
        ivClose = view.findViewById(R.id.ivClose)


        tvReveal.text = revealText ?: "Better Luck Next Time!"

        // overlay text color
        scratchView.setOverlayTextColor(ContextCompat.getColor(requireActivity(), R.color.white))

        // set scratch overlay image
        val overlayBmp = BitmapFactory.decodeResource(resources, R.drawable.scratch_bg)
        scratchView.setOverlayImage(overlayBmp)

        scratchView.setRevealThreshold(0.40f) // 40%

        scratchView.setOnScratchStart {
            tvScratchText.hide()
        }

        // The user can only leave after the reveal: cancelling is allowed again and the close
        // button appears.
        scratchView.setOnRevealListener {
            sadAnim.playAnimation()
            isCancelable = true
            ivClose.visible()
        }

        ivClose.setOnClickListener { dismiss() }
        return view
    }

}
