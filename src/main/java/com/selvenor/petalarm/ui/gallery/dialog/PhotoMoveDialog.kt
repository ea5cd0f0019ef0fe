/*
 * Dialog holding two layouts in one view, a moving state and a done state, and switching between
 * them by visibility. show always starts in the moving state; once the move ends the caller calls
 * showConfirmLayout, which shows the done text and its button.
 */
package com.selvenor.petalarm.ui.gallery.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.selvenor.petalarm.R
import module.widget.dialog.DialogWrapperKotlin

/**
 * Shows "moving count photos" while a move runs; showConfirmLayout switches to the done state,
 * whose button closes the screen with RESULT_OK so the album list reloads.
 */
class PhotoMoveDialog(private val activity: Activity, private val count: Int) : DialogWrapperKotlin(activity) {

    private val llMoving: View
    private val llConfirm: View
    private val tvMoving: TextView
    private val tvConfirm: TextView

    init {
        val view = View.inflate(activity, R.layout.dialog_photo_move, null)
        llMoving = view.findViewById(R.id.llMoving)
        llConfirm = view.findViewById(R.id.llConfirm)
        tvMoving = view.findViewById(R.id.tvMoving)
        tvConfirm = view.findViewById(R.id.tvMoveDone)
        // This button is the only way out, since back and outside taps are turned off below; it
        // hands RESULT_OK to the activity before finishing it.
        view.findViewById<View>(R.id.btnMoveConfirm).setOnClickListener {
            dismiss()
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
        contentView(view)
            .width(0.7f)
            .height(0f)
            .cancelable(false)
            .canceledOnTouchOutside(false)
    }

    override fun show(): DialogWrapperKotlin {
        tvMoving.text = activity.getString(R.string.media_photo_moving, count)
        llMoving.visibility = View.VISIBLE
        llConfirm.visibility = View.GONE
        return super.show()
    }

    /**
     * Only toggles visibility and does not call show itself.
     */
    fun showConfirmLayout() {
        tvConfirm.text = activity.getString(R.string.media_photo_moved, count)
        llMoving.visibility = View.GONE
        llConfirm.visibility = View.VISIBLE
    }
}
