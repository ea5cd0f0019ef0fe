package com.selvenor.petalarm.ui.type

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvenor.petalarm.R
import module.bean.CustomizeTypeBean
import module.ext.isEnglish
import module.util.image.ImageManager

/**
 * The custom type list: types in use, the divider row (id -10086), then the unused ones. A row in
 * use offers btnDelete (stop using), an unused one btnAdd (use again); rows are reordered by
 * dragging.
 */
class CustomizeTypeAdapter(data: List<CustomizeTypeBean>?) :
    BaseItemDraggableAdapter<CustomizeTypeBean, BaseViewHolder>(R.layout.item_rv_customize_type_sort, data) {

    override fun convert(helper: BaseViewHolder, item: CustomizeTypeBean) {
        val isDivider = item.id == -10086
        helper.getView<View>(R.id.llTypeRow).visibility = if (isDivider) View.GONE else View.VISIBLE
        helper.getView<View>(R.id.tvDivider).visibility = if (isDivider) View.VISIBLE else View.GONE
        if (isDivider) return
        ImageManager.load(item.icon, helper.getView<ImageView>(R.id.ivIcon))
        helper.setText(R.id.tvName, if (isEnglish() && item.nameen.isNotEmpty()) item.nameen else item.name)
        helper.getView<View>(R.id.btnDelete).visibility = if (item.is_use == 1) View.VISIBLE else View.GONE
        helper.getView<View>(R.id.btnAdd).visibility = if (item.is_use == 1) View.GONE else View.VISIBLE
        helper.addOnClickListener(R.id.btnDelete, R.id.btnAdd)
    }
}
