/*
 * Gives fragments the same base layout and the same dialog, toast and navigation helpers as
 * BaseActivity, reusing its file-level open and alert. The binding lives only between onCreateView
 * and onDestroyView, so helpers that touch it do nothing outside that window.
 */
package com.ri.rechargeportal.presentation.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.ri.rechargeportal.R
import com.ri.rechargeportal.databinding.BaseLayoutBinding
import com.ri.rechargeportal.datastore.PreferenceHelper
import org.koin.android.ext.android.inject

/** A fragment whose content goes into the base layout's container, with the screens' dialogs. */
open class BaseFragment : Fragment() {
    var baseBinding: BaseLayoutBinding? = null
    val preferenceHelper: PreferenceHelper by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        baseBinding = BaseLayoutBinding.inflate(inflater, container, false)
        return baseBinding?.root
    }

    override fun onDestroyView() {
        // Cleared so the fragment holds no views after they are destroyed; handleLoading then does
        // nothing.
        baseBinding = null
        super.onDestroyView()
    }

    fun handleLoading(loading: Boolean) {
        baseBinding?.progressBar?.isVisible = loading
    }

    fun handleShowErrorAlertDialog(error: String?) {
        // requireContext throws when the fragment is not attached, so this helper and the other
        // dialog helpers must run while it is attached.
        error?.let { requireContext().alert(null, it, getString(android.R.string.ok), null) }
    }

    fun handleToastResponse(message: String) = Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()

    fun handleRedirection(target: Class<*>) = requireActivity().open(target, R.anim.slide_in, R.anim.slide_out)

    fun handleFinishAnimationWithBack(target: Class<*>) {
        // Opens the target with the back animations, then finishes the host activity, not just
        // this fragment.
        requireActivity().open(target, R.anim.pop_enter, R.anim.pop_exit)
        requireActivity().finish()
    }

    fun handleShowAlertDialog(title: String, message: String, onYes: () -> Unit, onNo: () -> Unit = {}) =
        requireContext().alert(title, message, getString(R.string.Yes), getString(R.string.No), onYes, onNo)
}
