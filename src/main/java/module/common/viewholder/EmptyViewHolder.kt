package module.common.viewholder

import android.view.ViewGroup

import com.torvivan.keepPet.R

import module.widget.MyRVAdapter

/**
 * 空数据ViewHolder
 */
open class EmptyViewHolder<M>(parent: ViewGroup?) :
        MyRVAdapter.MyBaseViewHolder<M>(parent, R.layout.empty_view){
}
