/*
 * Dialog offering two choices, a new album or an upload, that reports the tapped one to a
 * caller-set listener and then closes.
 */
package com.selvenor.petalarm.widget.dialog

import android.content.Context
import android.view.View
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.selvenor.petalarm.R
import com.selvenor.petalarm.widget.button.ThemeColorButton
import module.widget.dialog.DialogWrapperKotlin

class AlbumAddDialog(context: Context) : DialogWrapperKotlin(context) {
    @BindView(R.id.btnNew)
    lateinit var btnNew: ThemeColorButton

    @BindView(R.id.btnUpload)
    lateinit var btnUpload: ThemeColorButton

    private var listener: OnClickListener? = null

    fun setClickListener(listener: OnClickListener) {
        this.listener = listener
    }

    init {

        // The view is inflated and bound before contentView receives it, because ButterKnife fills
        // btnNew and btnUpload and wires their taps to onClick from this view.
        val view = View.inflate(context, R.layout.dialog_album_add, null);
        ButterKnife.bind(this, view);

        contentView(view)
            .width(0f)
            .height(0f)
            .canceledOnTouchOutside(true)
    }

    /**
     * Both buttons route here, and the dialog dismisses after either tap; if no listener was set,
     * a tap only closes it.
     */
    @OnClick(R.id.btnUpload, R.id.btnNew)
    fun onClick(view: View) {
        when (view.id) {
            R.id.btnNew -> {
                listener?.onNewAlbumClickListener()
                dismiss()
            }
            R.id.btnUpload -> {
                listener?.onUploadClickListener()
                dismiss()
            }
        }
    }

    interface OnClickListener {
        fun onNewAlbumClickListener()
        fun onUploadClickListener()
    }
}
