/*
 * Shows the "new version" prompt as a DialogFragment and forwards the choice to an
 * UpdateDialogListener. newInstance puts the UpdateInfo in the arguments Bundle, which survives
 * recreation, and the listener in a plain field, which does not. onCreateDialog reads the info
 * back, inflates the layout, fills fixed texts and adds two buttons that call the listener and
 * dismiss. onStart closes a restored instance that has no listener, and onDetach drops the
 * listener.
 */
package com.selvenor.petalarm.ui.update

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.selvenor.petalarm.R

class UpdateDialog : DialogFragment() {

    private var updateInfo: UpdateInfo? = null
    private var listener: UpdateDialogListener? = null

    companion object {
        private const val ARG_UPDATE_INFO = "update_info"

        fun newInstance(updateInfo: UpdateInfo, listener: UpdateDialogListener): UpdateDialog {
            return UpdateDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_UPDATE_INFO, updateInfo)
                }
                this.listener = listener
            }
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throwing here means instances must come from newInstance, which always sets this
        // argument.
        updateInfo = arguments?.getParcelable<UpdateInfo>(ARG_UPDATE_INFO)
            ?: throw IllegalStateException("UpdateInfo not provided")

        val view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null)

        view.findViewById<TextView>(R.id.updateTitle).text = "发现新版本"
        view.findViewById<TextView>(R.id.updateMessage).text = "新版本修复了已知bug，优化了用户体验"
        // The version line is left empty.
        view.findViewById<TextView>(R.id.versionInfo).text = ""
        return AlertDialog.Builder(requireContext())
            .setView(view)
            .setCancelable(true)
            .setNegativeButton("稍后") { _, _ ->
                listener?.onCancelClicked()
                dismiss()
            }
            .setPositiveButton("更新") { _, _ ->
                listener?.onUpdateClicked()
                dismiss()
            }
            .create()
    }

    override fun onStart() {
        super.onStart()
        // A dialog restored after recreation has lost its AppUpdater, so its buttons could start nothing.
        if (listener == null) dismissAllowingStateLoss()
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference keeps the detached fragment from holding AppUpdater and its
        // Activity; a later start then finds no listener and dismisses.
        listener = null
    }

    interface UpdateDialogListener {
        fun onUpdateClicked()
        fun onCancelClicked()
    }
}
