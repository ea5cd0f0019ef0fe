/*
 * Pairs an integer row type with untyped data and extra payloads, so that one list can mix titles,
 * items, headers, empty rows, dividers and edit rows. The divider holder casts the payload to its
 * nested Params and applies the colours, horizontal padding and pixel height to an ImageView root.
 */
package module.common.viewholder

import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.ImageView

import com.torvivan.keepPet.R

import module.widget.MyRVAdapter

/**
 * 用于不确定列表项的多布局列表的类型
 */
open class ItemType(var type: Int, var data: Any? = null, var extra: Any? = null) {

    /**
     * Codes run from 0 to 5 with no gaps, so a new code needs a value not used here.
     */
    companion object {
        //title
        const val TYPE_TITLE = 0

        //一般列表项
        const val TYPE_ITEM = 1

        //头部（null数据）
        const val TYPE_HEADER = 2

        //空数据（null数据）
        const val TYPE_EMPTY = 3

        //分割线
        const val TYPE_DIVIDER = 4

        // 编辑/保存
        const val TYPE_EDIT = 5
    }

    /**
     * 如果data是分割线，则data需要是Params
     */
    open class DividerRawViewHolder(parent: ViewGroup?) :
            MyRVAdapter.MyBaseViewHolder<ItemType>(parent, R.layout.item_rv_itemtype_divider) {
        /**
         * The layout's root view is the divider itself, so itemView is cast to ImageView.
         */
        val ivDivider: ImageView = itemView as ImageView
        override fun setData(position: Int, data: ItemType?) {
            // A null item or null payload leaves the view as it was last bound. A payload that is
            // not Params throws ClassCastException.
            data?.data?.let {
                val params = data.data as Params
                ivDivider.setImageDrawable(ColorDrawable(params.dividerColor))
                ivDivider.setBackgroundColor(params.bgColor)
                ivDivider.setPadding(params.paddingLeft, 0, params.paddingRight, 0)
                // Height is written into the existing layoutParams. For example, Params(2) gives a
                // row 2 px tall with zero padding and colours of 0.
                ivDivider.layoutParams.height = params.height
            }
        }

        /**
         * 分割线布局参数
         *
         * @param dividerColor 分割线颜色
         * @param bgColor      背景颜色
         * @param paddingLeft  左边距
         * @param paddingRight 右边距
         * @param height       高度  单位：px
         */
        class Params(
            var dividerColor: Int,
            var bgColor: Int,
            var paddingLeft: Int = 0,
            var paddingRight: Int = 0,
            var height: Int = 1
        ) {

            /**
             * 简单的参数，最常用的就是要设置高度
             *
             * @param height 单位：px
             */
            constructor(height: Int) : this(0, 0, 0, 0, height)
        }
    }
}
