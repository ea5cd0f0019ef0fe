/*
 * Bottom-anchored dialog that lists albums and hands the chosen one to a caller-set callback. With
 * EDIT_TYPE_ADD, a row tap delivers the album and closes the dialog. With any other type, a tap
 * only records albumId and selectBean and redraws the check icons, and Confirm delivers
 * selectBean. Rows read albumList by adapter position, so the list must stay in the adapter's
 * order.
 */
package com.selvenor.petalarm.widget.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.google.gson.internal.LinkedTreeMap
import com.selvenor.petalarm.R
import module.bean.AlbumFolderBean
import module.ext.dp2px
import module.ext.myToast
import module.util.image.ImageManager
import module.widget.LinearItemDecoration
import module.widget.MyRVAdapter
import module.widget.dialog.DialogWrapperKotlin

class AlbumChooseDialog(context: Context, type: Int, albumList: List<AlbumFolderBean>) :
    DialogWrapperKotlin(context) {
    @BindView(com.torvivan.keepPet.R.id.tvTitle)
    lateinit var tvTitle: TextView

    @BindView(com.torvivan.keepPet.R.id.rvList)
    lateinit var rvList: RecyclerView

    @BindView(R.id.rlTitle)
    lateinit var rlTitle: RelativeLayout

    @BindView(R.id.tvCancel)
    lateinit var tvCancel: TextView

    @BindView(R.id.tvConfirm)
    lateinit var tvConfirm: TextView

    companion object {
        // 正常编辑
        const val EDIT_TYPE_NORMAL = 0

        const val EDIT_TYPE_ADD = 1

        // 删除相册
        const val EDIT_TYPE_DELETE = 2

        // 移动相册
        const val EDIT_TYPE_MOVE = 3

        // 移动到回收站
        const val EDIT_TYPE_RECYCLE = 4
    }

    // 编辑类型
    val type: Int = type

    private val imageLength = dp2px(56f)
    private val imageRadius = dp2px(12f)

    // 相册列表
    val albumList: List<AlbumFolderBean> = albumList

    // 相册id
    private var albumId = -1

    /**
     * An albumId of -1 means nothing is chosen yet; each row tap sets selectBean together with
     * albumId, and Confirm checks albumId rather than selectBean.
     */
    private var selectBean: AlbumFolderBean? = null

    lateinit var listAdapter: MyRVAdapter<AlbumFolderBean>

    val context: Context = context

    fun setListener(listener: (AlbumFolderBean) -> Unit) {
        itemListener = listener
    }

    /**
     * Stays null until setListener or a direct assignment sets it; with no callback, a choice just
     * closes the dialog.
     */
    var itemListener: ((AlbumFolderBean) -> Unit)? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.common_list, null)
        ButterKnife.bind(this, view)
        // Height stays 0f for up to five albums and becomes 0.7f from six on, so a list of 6
        // albums gives 0.7f.
        contentView(view)
            .width(1f)
            .height(if (albumList.size > 5) 0.7f else 0f)
            .gravity(Gravity.BOTTOM)
            .animations(R.style.dialog_anim_bottom)

        listAdapter = object : MyRVAdapter<AlbumFolderBean>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
                return ListViewHolder(parent)
            }
        }
        listAdapter.addAll(albumList)
        rvList.run {
            layoutManager = LinearLayoutManager(this.context)
            adapter = listAdapter
            addItemDecoration(
                LinearItemDecoration()
                    .lineWidth(dp2px(12f))
            )
        }
        listAdapter.notifyDataSetChanged()

        rlTitle.visibility = View.VISIBLE

        tvCancel.setOnClickListener { dismiss() }
        tvConfirm.setOnClickListener {
            // A chosen album whose id is negative counts the same as no choice, so the toast shows
            // and the dialog stays open.
            if (albumId < 0) {
                myToast("请选择相册")
                return@setOnClickListener
            }
            selectBean?.let { it1 -> itemListener?.invoke(it1) }
            dismiss()
        }
        // Only move, recycle and add get their own titles; EDIT_TYPE_NORMAL, EDIT_TYPE_DELETE and
        // any other value fall through to the generic choose title.
        tvTitle.text = when (type) {
            EDIT_TYPE_MOVE -> {
                context.getString(R.string.string_album_move_to)
            }
            EDIT_TYPE_RECYCLE -> {
                context.getString(R.string.string_album_recycler_to)
            }
            EDIT_TYPE_ADD -> {
                context.getString(R.string.string_album_add_to)
            }
            else -> {
                context.getString(R.string.string_album_choose)
            }
        }
        // Cancel and Confirm are made visible only outside add mode; in add mode they keep their
        // layout state, since a row tap already finishes the choice.
        if (type != EDIT_TYPE_ADD) {
            tvCancel.visibility = View.VISIBLE
            tvConfirm.visibility = View.VISIBLE
        }
    }

    inner class ListViewHolder : MyRVAdapter.MyBaseViewHolder<AlbumFolderBean> {
        @BindView(R.id.ivAlbumCover)
        lateinit var ivCover: ImageView

        @BindView(R.id.tvAlbumTitle)
        lateinit var tvTitle: TextView

        @BindView(R.id.ivAlbumChoose)
        lateinit var ivChoose: ImageView

        @BindView(R.id.tvAlbumNum)
        lateinit var tvNum: TextView


        constructor(parent: ViewGroup) : super(
            parent, R.layout.item_rv_chose_album_list
        ) {
            ButterKnife.bind(this, itemView)
        }

        override fun setData(position: Int, bean: AlbumFolderBean) {
            tvTitle.text = bean.title
            if (bean.imagenum > 0) {
                // The image field is read as a Gson LinkedTreeMap and its "image" entry is cast to
                // String, so any other shape throws a ClassCastException here.
                val image = bean.image as LinkedTreeMap<String, Any>
                val imageUrl = image.get("image") as String
                ImageManager.load(
                    imageUrl, ivCover, imageLength, imageLength, imageRadius
                )
            } else {
                // Clearing the cover stops a recycled row from showing the previous album's
                // picture.
                ivCover.setImageDrawable(null)
            }
            tvNum.text = "${bean.imagenum}张"
            // The check icon follows albumId, so after a tap the full refresh moves it from the
            // old row to the new one.
            if (type != EDIT_TYPE_ADD) {
                ivChoose.visibility = View.VISIBLE
                ivChoose.setImageResource(
                    if (albumId == bean.id) {
                        R.drawable.ic_pet_chose_check
                    } else R.drawable.ic_pet_chose_uncheck
                )
            }
            // The handler is set again on each bind and reads albumList at adapterPosition;
            // tapping the third row, for example, selects albumList[2].
            itemView.setOnClickListener {
                albumId = albumList.get(adapterPosition).id
                selectBean = albumList.get(adapterPosition)
                if (type == EDIT_TYPE_ADD) {
                    itemListener?.invoke(bean)
                    dismiss()
                } else {
                    listAdapter.notifyDataSetChanged()
                }
            }
        }
    }
}
