/*
 * Binds one TypeBean into a row of a type-choice list, loading its icon into the ImageView and its
 * name into the TextView.
 */
package module.common.viewholder

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.torvivan.keepPet.R
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.manager.LanguageUtils

import module.bean.TypeBean
import module.util.image.ImageManager

/**
 * 品种列表holder
 */
open class TypeViewHolder(parent: ViewGroup?) :
    BaseViewHolder<TypeBean>(
        parent,
        R.layout.item_rv_choose_type_list
    ) {
    private val ivIcon: ImageView = itemView.findViewById(R.id.ivIcon)
    private val tvName: TextView = itemView.findViewById(R.id.tvName)

    override fun setData(data: TypeBean) {
        ImageManager.load(data.icon, ivIcon)
        // The three name fields are passed in the order name, nameft, nameen, and the helper's
        // result becomes the label text.
        tvName.text = LanguageUtils.getLocalizedString(data.name, data.nameft, data.nameen)
    }

}
