/*
 * Shows a winning scratch card in a no-title dialog that cannot be cancelled until the card is
 * revealed. The reveal text goes from newInstance through the arguments bundle into revealText in
 * onCreate, and onCreateView reads it after inflating the layout and binding the views. onStart
 * then fits the window to 92% of the screen width, dims what lies behind it and clears the window
 * background. When ScratchCardView reports the reveal, three Lottie animations start and the close
 * button appears, which dismisses the dialog.
 */
package com.ri.rechargeportal.presentation.custom

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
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

class ScratchCardDialogFragment : DialogFragment() {

    private var revealText: String? = null

    private lateinit var ivClose: AppCompatImageView
    private lateinit var tvReveal: AppCompatTextView
    private lateinit var tvScratchText: AppCompatTextView
    private lateinit var scratchView: ScratchCardView
    private lateinit var celebrationAnim: LottieAnimationView
    private lateinit var fireworkAnim: LottieAnimationView
    private lateinit var giftAnim: LottieAnimationView

    private var mediaPlayer: MediaPlayer? = null

    companion object {
        private const val ARG_REVEAL_TEXT = "arg_reveal_text"

        /**
         * Arguments survive fragment re-creation, unlike constructor parameters, so the text is
         * passed through the bundle.
         */
        fun newInstance(revealText: String): ScratchCardDialogFragment {
            val fragment = ScratchCardDialogFragment()
            val args = Bundle()
            args.putString(ARG_REVEAL_TEXT, revealText)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        revealText = arguments?.getString(ARG_REVEAL_TEXT)
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // toInt truncates: a 720 px screen gives 720 * 0.92 = 662.4, so 662 px, while the
            // height follows the content.
            val w = (resources.displayMetrics.widthPixels * 0.92).toInt()
            setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Reset on each start, so the dialog stays modal until the reveal listener below sets this
        // to true.
        isCancelable = false
        dialog?.window?.setDimAmount(0.90f)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_scratch_card, container, false)
        tvReveal = view.findViewById(R.id.tvReveal)
        tvScratchText = view.findViewById(R.id.tvScratchText)
        scratchView = view.findViewById(R.id.scratchView)
        celebrationAnim = view.findViewById(R.id.celebration_anim)
        fireworkAnim = view.findViewById(R.id.firework_anim)
        giftAnim = view.findViewById(R.id.gift_anim)
        ivClose = view.findViewById(R.id.ivClose)


        // Falls back to a default line when no argument was supplied.
        tvReveal.text = revealText ?: "You won"

        // overlay text color
        scratchView.setOverlayTextColor(ContextCompat.getColor(requireActivity(), R.color.white))

        // set scratch overlay image
        val overlayBmp = BitmapFactory.decodeResource(resources, R.drawable.scratch_bg)
        scratchView.setOverlayImage(overlayBmp)

        scratchView.setRevealThreshold(0.40f) // 40%

        // Hides the instruction once scratching begins.
        scratchView.setOnScratchStart {
            tvScratchText.hide()
        }

        // All three animations and the close button wait for the reveal, which also lets back
        // presses and outside taps cancel the dialog again.
        scratchView.setOnRevealListener {
            celebrationAnim.playAnimation()
            giftAnim.playAnimation()
            isCancelable = true
            fireworkAnim.playAnimation()
            ivClose.visible()
        }

        ivClose.setOnClickListener { dismiss() }

        // The fragment itself stays the listener, so a back press or outside tap also removes it.
        dialog?.setOnDismissListener(this)
        return view
    }

}
