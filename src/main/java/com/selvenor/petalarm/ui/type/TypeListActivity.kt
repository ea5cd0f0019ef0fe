/*
 * Shows a grid of types for the "type" intent extra and lets the user pick one, which is returned
 * to the caller as JSON. Alternatively, the user can enter edit mode, move types between the
 * "mine" and "all" grids, drag to reorder "mine", and save. getData fills myList, allList and
 * diyBean from the server and then calls changeEdit, which rebuilds both adapters from those lists
 * through resetData. Edits live only in the adapters until btnOk posts them with typeEdit and
 * reloads. A separate check decides whether the llMerge banner is shown.
 */
package com.selvenor.petalarm.ui.type

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import com.alibaba.fastjson.JSON
import com.torvivan.keepPet.R
import com.selvenor.petalarm.manager.LanguageUtils

import module.base.BaseActivity
import module.bean.TypeBean
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.SpannableStringUtil
import module.util.image.ImageManager
import module.widget.ItemTouchCallback
import module.widget.LinearItemDecoration
import module.widget.MyRVAdapter

import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.support.v4.startActivityForResult

class TypeListActivity : BaseActivity() {

    /**
     * Only the "mine" grid gets a drag helper, so reordering is possible only there.
     */
    private lateinit var mItemDragHelperMine: ItemTouchHelper
    private lateinit var mListAdapterAll: MyRVAdapter<TypeBean>
    private lateinit var mListAdapterMine: MyRVAdapter<TypeBean>
    /**
     * Server copy of the used types; resetData restores the "mine" grid from this list, discarding
     * unsaved edits.
     */
    private val myList = mutableListOf<TypeBean>()
    /**
     * Holds used types followed by not_used types, so it contains every type the server returned.
     */
    private val allList = mutableListOf<TypeBean>()
    /**
     * The custom_icon entry, appended to the "mine" grid only outside edit mode.
     */
    private var diyBean: TypeBean? = null
    /**
     * Read by every ListViewHolder at bind and click time, so the adapters must be notified after
     * it changes.
     */
    private var isEdit = false
    /**
     * One instance shared by both grids; it is added and removed in step with edit mode.
     */
    private lateinit var itemDecoration: LinearItemDecoration

    @OnClick(R.id.btnBack, R.id.btnEdit, R.id.btnCancel, R.id.btnOk, R.id.btnMerge)
    fun onClick(view: View) {
        when (view.id) {
            R.id.btnBack -> finish()
            R.id.btnEdit -> changeEdit(true)
            R.id.btnCancel -> changeEdit(false)
            R.id.btnOk -> {
                //我的排序
                val mySort = mutableListOf<Map<String, Any>>()
                // Ranks count down so the first item gets the highest value; if the adapter count
                // is 3, the items are sent with ranks 3, 2, 1.
                var rank = 0
                mListAdapterMine.allData.forEach {
                    mySort.add(mapOf(
                            "id" to it.id,
                            "rank" to mListAdapterMine.count - rank
                    ))
                    rank++
                }
                // Built from what is left in the "all" grid, which in edit mode excludes the types
                // moved into "mine".
                val allSort = mutableListOf<Map<String, Any>>()
                rank = 0
                mListAdapterAll.allData.forEach {
                    allSort.add(mapOf(
                            "id" to it.id,
                            "rank" to mListAdapterAll.count - rank
                    ))
                    rank++
                }
                getApi().typeEdit(
                        type(),
                        JSON.toJSONString(mySort),
                        JSON.toJSONString(allSort)
                ).compose(ioScheduler())
                        .compose(ErrorTransformer())
                        .compose(rxDialog(mContext))
                        .subscribe({

                            // Passing reset = false keeps the edited order on screen; getData then
                            // refills the lists and calls changeEdit(false) again with a reset.
                            changeEdit(false, false)
                            getData()
                        }, {
                            it.printStackTrace()
                            it.message?.let { it1 -> myToast(it1) }
                        })

            }
            R.id.btnMerge -> {
                getApi().mergePetNoteType()
                        .compose(ioScheduler())
                        .compose(ErrorTransformer())
                        .compose(rxDialog(mContext))
                        .subscribe({

                            // The banner is hidden only when the server reports true; on false it
                            // stays as it was.
                            if (it) {
                                findViewById<LinearLayout>(com.selvenor.petalarm.R.id.llMerge).visibility = View.GONE
                            }
                        }, {
                            it.printStackTrace()
                            it.message?.let { it1 -> myToast(it1) }
                        })

            }
        }
    }

    /**
     * Defaults to 0 when the extra is absent; the same value goes to typeList, typeEdit and the
     * customize screen.
     */
    private fun type() = intent.getIntExtra("type", 0)

    override fun initData(savedInstanceState: Bundle?) {
        toolbar.navigationIcon = null
        setTitle("更多")
        findViewById<TextView>(R.id.btnEdit).visibility = View.VISIBLE
        pageNormal.visibility = View.GONE
        itemDecoration =
                LinearItemDecoration(getColorById(R.color.color_page_default))
                        .lineWidth(dp2px(1F))
                        .showBorder(true)
        // Holders created here have isAll = false, which selects the delete icon, drag support and
        // removal into the "all" grid.
        mListAdapterMine = object : MyRVAdapter<TypeBean>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
                return ListViewHolder(parent, false)
            }
        }
        findViewById<RecyclerView>(R.id.rvListMine).apply {
            isFocusableInTouchMode = false
            requestFocus()
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            layoutManager = GridLayoutManager(mContext, span)
            adapter = mListAdapterMine
            mItemDragHelperMine = ItemTouchHelper(object : ItemTouchCallback() {
                override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                    // Positions are read before the move; dragging A from 0 to 2 in [A,B,C] gives
                    // removeAt(0) = A, leaving [B,C], and then add(2, A) produces [B,C,A].
                    val fromPosition = viewHolder.adapterPosition
                    val toPosition = target.adapterPosition
                    mListAdapterMine.add(toPosition, mListAdapterMine.removeAt(fromPosition))
                    // Only a move is notified, so the drag animation continues without rebinding
                    // the rows.
                    mListAdapterMine.notifyItemMoved(fromPosition, toPosition)
                    return true
                }
            })
            mItemDragHelperMine.attachToRecyclerView(findViewById(R.id.rvListMine))
        }
        // Holders created here have isAll = true; this grid has no drag helper attached.
        mListAdapterAll = object : MyRVAdapter<TypeBean>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
                return ListViewHolder(parent, true)
            }
        }
        findViewById<RecyclerView>(R.id.rvListAll).apply {
            isFocusableInTouchMode = false
            requestFocus()
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            layoutManager = GridLayoutManager(mContext, span)
            adapter = mListAdapterAll
        }
        getData()
    }

    override fun getData() {
        // Two independent requests run here; the list request shows the dialog and the error page,
        // while the merge check does neither.
        getApi().typeList(type())
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .compose(rxDialog(mContext))
                .subscribe({
                    showNormalPage()
                    myList.clear()
                    myList.addAll(it.used)
                    allList.clear()
                    allList.addAll(it.used)
                    allList.addAll(it.not_used)
                    diyBean = it.custom_icon
                    // Leaves edit mode and rebuilds both adapters from the lists just loaded.
                    changeEdit(false)
                }, {
                    it.printStackTrace()
                    it.message?.let { it1 -> myToast(it1) }
                    showErrorPage()
                })

        // A failure here is only logged, so the banner keeps its previous visibility.
        getApi().checkPetNoteType()
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .subscribe({
                    if (it) {
                        findViewById<LinearLayout>(R.id.llMerge).visibility = View.VISIBLE
                    } else {
                        findViewById<LinearLayout>(R.id.llMerge).visibility = View.GONE
                    }
                }, {
                    it.printStackTrace()
                })

    }

    /**
     * This method drives the whole UI state: decorations, toolbar buttons, titles and the
     * visibility of the "all" section, then optionally the adapter contents.
     */
    private fun changeEdit(_isEdit: Boolean, reset: Boolean = true) {
        isEdit = _isEdit
        if (isEdit) {
            findViewById<RecyclerView>(R.id.rvListMine).addItemDecoration(itemDecoration)
            findViewById<RecyclerView>(R.id.rvListAll).addItemDecoration(itemDecoration)

        } else {
            findViewById<RecyclerView>(R.id.rvListMine).removeItemDecoration(itemDecoration)
            findViewById<RecyclerView>(R.id.rvListAll).removeItemDecoration(itemDecoration)
        }
        findViewById<ImageView>(R.id.btnBack).visibility = if (isEdit) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.btnEdit).visibility = if (isEdit) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.btnCancel).visibility = if (isEdit) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.btnOk).visibility = if (isEdit) View.VISIBLE else View.GONE
        setTitle(if (isEdit) "编辑类型" else "选择类型")

        findViewById<TextView>(R.id.tvTitleMine).apply {
            visibility = if (isEdit) View.VISIBLE else View.GONE
            text = if (isEdit) {
                SpannableString("你可以" + "长按" + "然后拖动调整顺序").apply {
                    SpannableStringUtil.foregroundColor(this, "长按", getColorById(R.color.colorPrimaryMall))
                }
            } else {
                "我的"
            }
        }
        findViewById<TextView>(R.id.tvTitleAll).apply {
            visibility = if (isEdit) View.VISIBLE else View.GONE
            text = if (isEdit) "尚未添加" else "全部"
        }
        // The "all" section is visible only in edit mode, so outside it the user picks only from
        // the "mine" grid.
        findViewById<RelativeLayout>(R.id.rlListAll).apply {
            visibility = if (isEdit) View.VISIBLE else View.GONE
        }
        if (reset) resetData()
    }

    private fun resetData() {
        // Adapters are rebuilt from the server lists, not from their current contents, so unsaved
        // moves are lost here.
        mListAdapterMine.clear()
        mListAdapterMine.addAll(myList)
        if (!isEdit) {
            // The custom entry is kept out of edit mode, so it is never reordered or included in
            // mySort.
            diyBean?.let { mListAdapterMine.add(it) }
        }
        mListAdapterMine.notifyDataSetChanged()
        mListAdapterAll.clear()
        if (isEdit) {
            // Example: with mine holding ids [2,5] and allList holding [2,5,7], only id 7 goes
            // into the "all" grid.
            allList.forEach { mAll ->
                val canAdd = mListAdapterMine.allData.none { mMine -> mAll.id == mMine.id }
                if (canAdd) mListAdapterAll.add(mAll)
            }
        } else {
            allList.forEach {
                mListAdapterAll.add(it)
            }
        }
        mListAdapterAll.notifyDataSetChanged()
    }

    /**
     * One holder class serves both grids; isAll decides which adapter a click reads from and which
     * operation icon is shown.
     */
    inner class ListViewHolder(parent: ViewGroup, private val isAll: Boolean)
        : MyRVAdapter.MyBaseViewHolder<TypeBean>(parent, R.layout.item_rv_main_more) {

        private val ivIcon: ImageView = itemView.findViewById(R.id.ivIcon)
        private val tvName: TextView = itemView.findViewById(R.id.tvName)
        private val ivOp: ImageView = itemView.findViewById(R.id.ivOp)

        init {
            itemView.setOnLongClickListener {
                // Returning false outside the "mine" grid or outside edit mode leaves the long
                // press unconsumed.
                if (!isAll && isEdit) {
                    mItemDragHelperMine.startDrag(this)
                    true
                } else {
                    false
                }
            }
        }

        override fun setData(position: Int, data: TypeBean) {
            ImageManager.load(data.icon, ivIcon)
            tvName.text = LanguageUtils.getLocalizedString(data.name, data.nameft, data.nameen)
            // Shows the add icon in the "all" grid and the delete icon in "mine", and only while
            // editing.
            ivOp.visibility = if (isEdit) View.VISIBLE else View.GONE
            ivOp.setImageResource(
                    if (isAll) R.drawable.ic_main_more_add
                    else R.drawable.ic_main_more_delete
            )
        }

        override fun onItemClick(position: Int) {
            if (isEdit) {
                if (isAll) {
                    // Moved items are appended to the end of "mine".
                    mListAdapterMine.add(mListAdapterAll.removeAt(position))
                } else {
                    mListAdapterAll.add(mListAdapterMine.removeAt(position))
                    // Returned items are re-sorted by ascending id, for example ids [3,9,4] become
                    // [3,4,9], because the subtraction gives a negative result when o1 has the
                    // smaller id.
                    mListAdapterAll.allData.sortWith(kotlin.Comparator { o1, o2 ->
                        o1.id - o2.id
                    })
                }
                // Both adapters are notified in full because one item has moved across grids.
                mListAdapterAll.notifyDataSetChanged()
                mListAdapterMine.notifyDataSetChanged()
            } else {

                val bean = if (isAll) {
                    mListAdapterAll.getItem(position)
                } else {
                    mListAdapterMine.getItem(position)
                }
                // An item with id 0 opens the customize screen with request code 30 instead of
                // returning a result.
                if (bean.id == 0) {
                    this@TypeListActivity.startActivityForResult<CustomizeTypeListActivityNew>(30,
                            "type" to type())
                } else {
                    // The chosen type is serialized with fastjson under "bean" before the activity
                    // finishes.
                    setResult(Activity.RESULT_OK, intentFor<Any>(
                            "bean" to JSON.toJSONString(bean)
                    ))
                    finish()
                }
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads only when the customize screen started with code 30 reports RESULT_OK.
        if (resultCode == Activity.RESULT_OK && requestCode == 30) {
            getData()
        }
    }


    override fun onBackPressedSupport() {
        // In edit mode, back cancels the edit and restores the server lists instead of leaving.
        if (isEdit) {
            changeEdit(false)
        } else
            super.onBackPressedSupport()
    }

    override fun getContentViewId(): Int = R.layout.activity_type_list


    companion object {
        /**
         * Both grids use this column count.
         */
        private const val span = 4

        fun start(activity: Activity, type: Int, requestCode: Int = 0) {
            // A request code of 0 or below starts the activity without expecting a result.
            if (requestCode > 0) {
                activity.startActivityForResult<TypeListActivity>(requestCode, "type" to type)
            } else {
                activity.startActivity<TypeListActivity>("type" to type)
            }
        }

        fun start(fragment: Fragment, type: Int, requestCode: Int = 0) {
            if (requestCode > 0) {
                fragment.startActivityForResult<TypeListActivity>(requestCode, "type" to type)
            } else {
                fragment.startActivity<TypeListActivity>("type" to type)
            }
        }
    }
}
