/*
 * Shows a horizontal, single-select list of pets fetched from the pet-list API. When isShowAll is
 * true, a synthetic entry with id 0 is put in front of the fetched pets. The row whose id equals
 * selectPetId is drawn bold on one background colour and the other rows on another. Each fetch
 * first cancels the previous one through cancelPetList. If the view is detached while a request is
 * still running, that request is cancelled and fetched again on the next attach.
 */
package com.selvenor.petalarm.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.main.model.PetModel
import com.selvenor.petalarm.widget.relativeLayout.ThemeColorRelativeLayout
import module.bean.PetBean
import module.ext.ioScheduler
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.widget.MyRVAdapter

/**
 * 宠物横向列表
 * isShowAll: 是否在首位显示“全部宠物”
 */
class PetListRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {

    private var onItemClickListener: OnItemClickListener? = null
    /**
     * Read from the isShowAll XML attribute in init, defaulting to true when the attribute or the
     * whole AttributeSet is absent.
     */
    private var isShowAll = true
    private var adapter: MyRVAdapter<PetBean>? = object : MyRVAdapter<PetBean>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyBaseViewHolder<PetBean> {
            return ListViewHolder(parent)
        }
    }
    /**
     * Starts at 0, so with isShowAll the synthetic id-0 entry is highlighted first; otherwise init
     * replaces it with the current pet id from PetModel.
     */
    private var selectPetId = 0
    /**
     * Disposes the latest request and returns true only if it was still running. It returns false
     * once the request has finished or been disposed, and the field is null before the first fetch
     * and after detach.
     */
    private var cancelPetList: (() -> Boolean)? = null
    /**
     * Set only by onDetachedFromWindow when it interrupted a running request.
     */
    private var reloadPetListOnAttach = false

    init {
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.PetListRecyclerView)
            isShowAll = a.getBoolean(R.styleable.PetListRecyclerView_isShowAll, true)
            a.recycle()
        }

        // Must run after the attribute is read, because the branch depends on the final isShowAll
        // value.
        if (!isShowAll) {
            selectPetId = PetModel.getPetBean().id
        }
        setAdapter(adapter)
        getPetList()
    }

    fun getPetList() {

        val list = mutableListOf<PetBean>()

        // Cancels any earlier request so a slower, older response cannot overwrite the newer list.
        cancelPetList?.invoke()
        val request = getApi().petList()
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .subscribe({
                    list.clear()
                    it?.let { list.addAll(it) }

                    // Example: if the server returns pets with ids 5 and 7, the adapter receives
                    // [id 0 "all pets" entry, 5, 7]; a null response leaves only the id 0 entry.
                    if (isShowAll) {
                        val bean = PetBean()
                        bean.id = 0
                        bean.name = context.getString(R.string.string_all_pet)
                        list.add(0, bean)
                    }
                    adapter?.clearAndAddAll(list)
                    adapter?.notifyDataSetChanged()
                }, {
                    it.printStackTrace()
                    it.message
                }
                )
        cancelPetList = {
            if (!request.isDisposed) {
                request.dispose()
                true
            } else {
                false
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (reloadPetListOnAttach) {
            reloadPetListOnAttach = false
            getPetList()
        }
    }

    override fun onDetachedFromWindow() {
        // Only a request that was still in flight sets the reload flag. A finished request already
        // filled the adapter, so a later attach does not fetch again.
        if (cancelPetList?.invoke() == true) {
            reloadPetListOnAttach = true
        }
        cancelPetList = null
        super.onDetachedFromWindow()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.onItemClickListener = listener
    }

    /**
     * Replaces the items exactly as given, with no synthetic id-0 entry added, and leaves
     * selectPetId unchanged.
     */
    fun setData(newItems: List<PetBean>) {
        adapter?.clear()
        adapter?.addAll(newItems)
        adapter?.notifyDataSetChanged()
    }

    inner class ListViewHolder(parent: ViewGroup) : MyRVAdapter.MyBaseViewHolder<PetBean>(parent, R.layout.item_rv_js_pet_list) {

        private val rlBg = itemView.findViewById<ThemeColorRelativeLayout>(R.id.rlBg)
        private val tvName: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvPetName)

        override fun setData(position: Int, data: PetBean?) {
            tvName.text = data?.name
            // Selection is matched by id, so any items sharing the selected id are all
            // highlighted.
            if (selectPetId == data!!.id) {
                tvName.setTypeface(null, Typeface.BOLD)
                rlBg.setBackgroundColor(ColorManager.zhuse)
            } else {
                tvName.setTypeface(null, Typeface.NORMAL)
                rlBg.setBackgroundColor(ColorManager.zhuse3)
            }
        }

        override fun onItemClick(position: Int) {
            // The selection is stored first and every row is rebound so the old highlight clears,
            // and only then is the external listener told which bean was clicked.
            selectPetId = adapter?.getItem(position)?.id!!
            adapter?.notifyDataSetChanged()
            onItemClickListener?.onItemClick(adapter?.getItem(position)!!)
        }
    }


    interface OnItemClickListener {
        fun onItemClick(item: PetBean)
    }
}
