/*
 * Shows a full-width dialog at the bottom of the screen that lists the varieties under a given
 * parent id and lets the user narrow that list by typing a search term. The list is fetched once
 * from the network while the dialog is being built. The fetched result is kept in list so that
 * each text change can run filterData on it again and replace the adapter contents. Both the
 * network callback and the text watcher go through filterData with the current keyword. Tapping a
 * row passes its VarietyBean to onItemClick and closes the dialog.
 */
package com.selvenor.petalarm.widget.dialog

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.selvenor.petalarm.R

import module.bean.VarietyBean
import module.ext.ioScheduler
import module.ext.myToast
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.widget.dialog.DialogWrapperKotlin
import module.widget.listener.SimpleTextChangedListener

class PetVarietyListDialog(context: Context, parentId: String) : DialogWrapperKotlin(context) {

    @BindView(R.id.iv_back)
    lateinit var ivBack: ImageView

    @BindView(R.id.et_search)
    lateinit var etSearch: EditText

    @BindView(R.id.rv_variety)
    lateinit var recyclerView: RecyclerView

    /**
     * Full, unfiltered result of the fetch. It stays null until the response arrives, and until
     * then filtering yields an empty list.
     */
    var list: List<VarietyBean>? = null
    /**
     * Trimmed search text. When it is null or empty, filterData returns the whole list.
     */
    var keyword: String? = null

    /**
     * Set by the caller. If it is null, tapping a row only dismisses the dialog.
     */
    var onItemClick: ((VarietyBean) -> Unit)? = null

    lateinit var listAdapter: RecyclerArrayAdapter<VarietyBean>

    init {
        val view = View.inflate(context, R.layout.dialog_pet_variety_list, null)
        // Must run before ivBack, etSearch or recyclerView are touched, because these lateinit
        // fields are filled by this binding.
        ButterKnife.bind(this, view)
        contentView(view).width(1f).gravity(Gravity.BOTTOM)

        ivBack.setOnClickListener { dismiss() }

        listAdapter =
            object : RecyclerArrayAdapter<VarietyBean>(context) {
                override fun OnCreateViewHolder(
                    parent: ViewGroup?,
                    viewType: Int
                ): BaseViewHolder<VarietyBean> {
                    return ListViewHolder(parent)
                }
            }

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = listAdapter

        // Re-filter the loaded varieties whenever the search text changes
        etSearch.addTextChangedListener(object : SimpleTextChangedListener() {
            override fun afterTextChanged(s: Editable?) {
                keyword = s.toString().trim()
                val filterList = filterData(list)
                // Clearing first leaves only the matches for the new keyword, so typing a second
                // letter replaces the rows instead of appending to them.
                listAdapter.clear()
                listAdapter.addAll(filterList)
                listAdapter.notifyDataSetChanged()
            }
        })

        // Runs last so that the adapter and the text watcher already exist when the result comes
        // back.
        getTypeList(parentId)
    }


    private fun getTypeList(parentId: String) {
        getApi().getTypeByParent(parentId)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .subscribe({
                // Stored so that later keyword changes can filter the full result again.
                list = it
                // Adds the result filtered by the current keyword.
                listAdapter.addAll(filterData(it))
            }, {
                it.printStackTrace()
                it.message?.myToast()
            })
    }


    // Returns the varieties whose name contains the keyword, or the whole list when no keyword is set
    private fun filterData(list: List<VarietyBean>?): List<VarietyBean> {
        val filterData = mutableListOf<VarietyBean>()
        // Null or empty input gives a new empty list, whatever the keyword is.
        if (list == null || list.isEmpty()) {
            return filterData
        }
        if (TextUtils.isEmpty(keyword)) {
            return list
        }
        list.forEach {
            // This is a case-sensitive substring test: the keyword "cat" matches "Bobcat" but not
            // "Cat". keyword is non-null here because TextUtils.isEmpty returns true for null.
            if (it.name.contains(keyword!!)) {
                filterData.add(it)
            }
        }
        return filterData
    }



    inner class ListViewHolder(parent: ViewGroup?) :
        BaseViewHolder<VarietyBean>(parent, R.layout.item_rv_variety_choose) {

        private val tv: TextView = itemView.findViewById(R.id.tv)

        override fun setData(data: VarietyBean?) {
            tv.text = data?.name.toString()

            itemView.setOnClickListener {
                // The callback runs before dismiss, so the caller receives the choice while the
                // dialog is still showing.
                onItemClick?.invoke(data!!)
                dismiss()
            }

        }
    }


}
