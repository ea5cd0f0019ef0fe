/*
 * Lets the user choose a destination album folder for a set of already-picked photos and then
 * sends the move request. getData loads folders into the base list adapter, leaving out the folder
 * given in the intent. Tapping a row stores selectPosition and reveals the toolbar confirm action,
 * which calls requestMove with that folder's id and shows a shared PhotoMoveDialog. The header row
 * runs the same flow with id 0. A successful move reloads the list and switches the dialog to its
 * confirm layout after 500 ms.
 */
package com.selvenor.petalarm.ui.gallery

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.gallery.dialog.PhotoMoveDialog
import module.base.BaseListActivity
import module.bean.AlbumFolderBean
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.myToast
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.widget.LinearItemDecoration

class GallerySelectListActivity : BaseListActivity<AlbumFolderBean>() {
    /**
     * Read from the "choosePhotoList" extra and passed unchanged to movePhoto; requestMove asserts
     * it is non-null.
     */
    private var chooseList: String? = null
    /**
     * Defaults to 0 when the extra is absent and is only used to size the PhotoMoveDialog.
     */
    private var chooseListSize: Int? = null
    /**
     * Folder excluded from the list; a missing extra gives 0, which then hides any folder whose id
     * is 0.
     */
    private var folderId: Int? = null
    private lateinit var headerView: HeaderView
    /**
     * Index among data items, not counting the header; -1 means nothing is picked, and every
     * successful load resets it.
     */
    private var selectPosition = -1
    private var btnAction: TextView? = null
    private var moveDialog: PhotoMoveDialog? = null


    override fun onCreateVH(parent: ViewGroup, viewType: Int) =
        GalleryFolderViewHolder(parent)

    /**
     * The confirm action starts hidden and only appears after a row click, so selectPosition is a
     * real index by the time it can be tapped.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_1, menu)

        val item = menu.findItem(R.id.item_1)
        item.setActionView(R.layout.toolbar_action_view_text)
        val tvConfirm = item.actionView.findViewById<TextView>(R.id.text)
        tvConfirm.text = "确定"
        tvConfirm.setOnClickListener {
            requestMove(mListAdapter.getItem(selectPosition).id)
            // The dialog is built once and reused by both the confirm action and the header.
            if (moveDialog == null) {
                moveDialog = PhotoMoveDialog(this@GallerySelectListActivity, chooseListSize!!)
            }
            moveDialog?.show()
        }
        tvConfirm.visibility = View.GONE
        btnAction = tvConfirm
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * getData starts before the extras are read, but its filter reads folderId only when the
     * response is handled.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        setTitle("选择相册")
        rvList.addItemDecoration(LinearItemDecoration().lineWidth(dp2px(20f)))

        rvList.layoutManager = LinearLayoutManager(mContext)
        rvList.setBackgroundColor(Color.WHITE)
        getData(true)

        chooseList = intent.getStringExtra("choosePhotoList")
        chooseListSize = intent.getIntExtra("photoListSize", 0)
        folderId = intent.getIntExtra("folderId", 0)
        headerView = HeaderView()
        mListAdapter.addHeader(headerView)


    }

    /**
     * On success, the selection is cleared and confirm is hidden because rows may shift. The list
     * is cleared on page 1 or on refresh, matching folders are appended, and the page is advanced.
     * On error, load-more is paused.
     */
    override fun getData(isRefresh: Boolean) {
        getApi().albumFolderList()
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally {
                rvList.isRefreshing = false
            }
            .subscribe({ list ->
                selectPosition = -1
                btnAction?.visibility = View.GONE
                with(mListAdapter) {
                    if (page == 1 || isRefresh) {
                        clear()
                    }
                    // The folder the photos currently belong to is not offered as a target
                    list?.forEach { bean ->
                        if (this@GallerySelectListActivity.folderId != bean.id) {
                            add(bean)
                        }

                    }
                    // A null list counts as 0; for example, a reply with 7 folders calls stopMore
                    // because it holds fewer than 10.
                    if ((list?.size ?: 0) < 10) {
                        stopMore()
                    }
                    page++
                    mListAdapter.notifyDataSetChanged()
                    // A click records the data index and rebinds every row, so only one check mark
                    // shows.
                    mListAdapter.setOnItemClickListener { pos ->
                        selectPosition = pos
                        btnAction?.visibility = View.VISIBLE
                        mListAdapter.notifyDataSetChanged()
                    }

                }
            }, {
                it.printStackTrace()
                it.message?.let { msg -> myToast(msg) }
                mListAdapter.pauseMore()
            })


    }

    private fun requestMove(folderId: Int) {
        getApi().movePhoto(folderId, chooseList!!)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally {

            }
            .subscribe({
                Handler().postDelayed({
                    moveDialog?.showConfirmLayout()
                }, 500)
                rvList.isRefreshing = true
                getData(true)
            }, {
                it.printStackTrace()
                // The dialog is dismissed only when the error carries a message; otherwise it
                // stays open.
                it.message?.let { message ->
                    myToast(message)
                    moveDialog?.dismiss()
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        moveDialog?.dismiss()
    }

    /**
     * All four base-class switches return false; loading here is started only from initData and
     * after a successful move.
     */
    override fun autoRefresh() = false

    override fun hasNoMore() = false

    override fun hasRefresh() = false

    override fun needLoadMore() = false

    /**
     * Header row whose tv_select button moves the photos with target id 0.
     */
    inner class HeaderView : RecyclerArrayAdapter.ItemView {
        var tvSelect: TextView? = null
        override fun onCreateView(parent: ViewGroup?): View {
            val view =
                inflater.inflate(R.layout.item_header_select_gallery, parent, false)
            tvSelect = view.findViewById(R.id.tv_select)
            return view
        }

        override fun onBindView(headerView: View?) {
            tvSelect?.setOnClickListener {
                requestMove(0)
                if (moveDialog == null) {
                    moveDialog = PhotoMoveDialog(this@GallerySelectListActivity, chooseListSize!!)
                }
                moveDialog?.show()
            }
        }
    }

    inner class GalleryFolderViewHolder(parent: ViewGroup) :
        BaseViewHolder<AlbumFolderBean>(
            parent,
            R.layout.item_rv_gallery_select_list
        ) {
        /**
         * Only tvName and ivCheck are bound in setData.
         */
        private var rootView: ConstraintLayout = itemView.findViewById(R.id.rootView)
        private var ivCover: ImageView = itemView.findViewById(R.id.iv_gallery_cover)
        private var tvName: TextView = itemView.findViewById(R.id.tv_gallery_name)
        private var tvNum: TextView = itemView.findViewById(R.id.tv_gallery_num)
        private var ivCheck: ImageView = itemView.findViewById(R.id.ivCheck)

        override fun setData(data: AlbumFolderBean?) {
            super.setData(data)
            tvName.text = data?.title
            // The header takes the first adapter position
            ivCheck.visibility =
                if (selectPosition == adapterPosition - 1) View.VISIBLE else View.GONE
        }
    }


}
