/*
 * Shows an album action menu whose create, rename, order and edit entries are shown or hidden by
 * constructor flags. Each tap goes to one registered OnClickListener, and then the dialog closes.
 * All visibility and label choices are made once in the constructor, so they do not follow later
 * changes. With no listener set, a tap only closes the dialog.
 */
package com.selvenor.petalarm.widget.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.selvenor.petalarm.R
import module.widget.dialog.DialogWrapperKotlin

class AlbumEditDialog(
    context: Context,
    canCreate: Boolean,
    canRename: Boolean,
    canOrder: Boolean,
    canEdit: Boolean,
    isDesc: Boolean):DialogWrapperKotlin(context) {

    @BindView(R.id.tvCreate)
    lateinit var tvCreate:TextView

    @BindView(R.id.tvEdit)
    lateinit var tvEdit:TextView

    @BindView(R.id.tvRename)
    lateinit var tvRename:TextView

    @BindView(R.id.tvOrder)
    lateinit var tvOrder:TextView

    private var listener: OnClickListener? = null

    init {
        val view = View.inflate(context, R.layout.dialog_album_edit, null)

        // Binding must come before the visibility lines below, because the lateinit TextViews are
        // unset until then and reading them would throw.
        ButterKnife.bind(this,view)

        contentView(view)
            .width(0f)
            .height(0f)
            .canceledOnTouchOutside(true)

        tvCreate.visibility = if(canCreate) View.VISIBLE else View.GONE
        tvRename.visibility = if(canRename) View.VISIBLE else View.GONE
        tvOrder.visibility = if(canOrder) View.VISIBLE else View.GONE
        tvEdit.visibility = if(canEdit) View.VISIBLE else View.GONE

        // canCreate overrides the flag results above. When it is true, the order entry is hidden
        // even if canOrder is true. Otherwise the create entry is hidden and isDesc picks the
        // order label, e.g. isDesc = true shows string_album_up_time_asc.
        if(canCreate){
            tvCreate.visibility = View.VISIBLE
            tvOrder.visibility = View.GONE
        }else{
            tvCreate.visibility = View.GONE
            tvOrder.text = if(isDesc)context.getString(R.string.string_album_up_time_asc) else context.getString(R.string.string_album_up_time_desc)
        }
    }

    fun setClickListener(listener: OnClickListener) {
        this.listener = listener
    }

    /**
     * Each branch calls its listener method before dismissing, so the listener runs while the
     * dialog is still showing.
     */
    @OnClick(R.id.tvCreate, R.id.tvUpload, R.id.tvOrder, R.id.tvRename, R.id.tvEdit)
    fun onClick(view: View) {
        when (view.id) {
            R.id.tvCreate -> {
                listener?.onNewClickListener()
                dismiss()
            }

            R.id.tvUpload -> {
                listener?.onUploadClickListener()
                dismiss()
            }

            R.id.tvRename -> {
                listener?.onRenameClickListener()
                dismiss()
            }

            R.id.tvOrder -> {
                listener?.onOrderClickListener()
                dismiss()
            }

            R.id.tvEdit -> {
                listener?.onEditClickListener()
                dismiss()
            }

            else -> {}
        }
    }

    /**
     * Exactly one of these is called per handled tap, matching the tapped view's id.
     */
    interface OnClickListener {
        fun onNewClickListener()
        fun onUploadClickListener()
        fun onRenameClickListener()
        fun onOrderClickListener()
        fun onEditClickListener()
    }
}
