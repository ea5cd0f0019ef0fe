/*
 * Lists brands grouped by type, one row per group, and each row nests its own three-column grid of
 * brand tiles. getData asks the API for the brand list of the enclosing MallCategoryFragment's pet
 * type. It replaces every row with a built recommended group followed by the returned brand types,
 * then stops load-more, because the whole list arrives in one response. initData computes
 * imageHeight, and every tile holder applies it to its image when the holder is created. Tapping a
 * tile opens BrandGoodsListActivity with that brand's id and name.
 */
package com.selvenor.petalarm.ui.mall.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.mall.goods.BrandGoodsListActivity
import module.base.BaseListFragment
import module.bean.BrandBean
import module.bean.BrandListBean
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.myToast
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.DimenUtil
import module.util.ViewUtil
import module.util.image.ImageManager
import module.widget.LinearItemDecoration
import module.widget.MyRVAdapter
import org.jetbrains.anko.internals.AnkoInternals

class MallCategoryBrandFragment : BaseListFragment<BrandListBean.BrandTypesBean>() {
    /**
     * Used both as the grid column count and in the tile height calculation.
     */
    private val span = 3
    /**
     * Serves as the grid's decoration width and is subtracted as the inter-column gap when sizing
     * images, so the two stay consistent.
     */
    private val itemGap = dp2px(10f)

    private var imageHeight = 0
    override fun onCreateVH(parent: ViewGroup, viewType: Int): ListViewHolder {
        return ListViewHolder(parent)
    }

    override fun initData(view: View, savedInstanceState: Bundle?) {
        super.initData(view, savedInstanceState)
        // Height is half a column's width, using integer division: a 1080 px screen, 30 px list
        // padding and a 30 px gap give (1080-60-60)/3/2 = 160.
        imageHeight = (DimenUtil.getScreenWidth(mContext) - getDimensionById(R.dimen.list_padding)*2 - (span-1)*itemGap)/span/2
        rvList.addItemDecoration(LinearItemDecoration().lineWidth(dp2px(5f)))
    }
    override fun getData() {
        getData(true)
    }

    override fun getData(isRefresh: Boolean) {
        // The cast throws if this fragment is not a child of MallCategoryFragment. doFinally
        // clears the refresh indicator after both success and error.
        getApi().brandList((parentFragment as MallCategoryFragment).petTypeId()).compose(ioScheduler()).
            compose(ErrorTransformer<BrandListBean>())
            .doFinally { rvList.setRefreshing(false) }
            .subscribe({ bean ->
                mListAdapter.clear()
                //热门品牌
                val recommendBrand = BrandListBean.BrandTypesBean().also {
                    it.name = "热门品牌"
                    // The recommended brands become an ordinary group so that the same row holder
                    // can render them.
                    it.brands.addAll(bean.recommend_brands)
                }

                // The recommended group is always the first row, ahead of the server's brand
                // types.
                mListAdapter.add(recommendBrand)
                mListAdapter.addAll(bean.brand_types)
                mListAdapter.stopMore()
                mListAdapter.notifyDataSetChanged()
            }, {
                it.printStackTrace()
                // A toast is shown only when the error has a message; pauseMore then leaves
                // load-more in its paused state.
                it.message?.myToast()
                mListAdapter.pauseMore()
            })
    }

    override fun hasNoMore(): Boolean {
        return false
    }

    override fun initLazy(): Boolean {
        return false
    }

    inner class ListViewHolder(parent: ViewGroup):BaseViewHolder<BrandListBean.BrandTypesBean>(parent, R.layout.item_rv_mall_brand_type){
        private val tvName:TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvName)
        private val rvList:RecyclerView = itemView.findViewById(com.torvivan.keepPet.R.id.rvList)

        /**
         * Each group row owns one nested adapter, which is reused whenever the holder is rebound.
         */
        private val listAdapter:MyRVAdapter<BrandBean>

        init {
            listAdapter = object : MyRVAdapter<BrandBean>(){
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyRVAdapter.MyBaseViewHolder<BrandBean> {
                    return BrandViewHolder(parent)
                }
            }
            rvList.addItemDecoration(LinearItemDecoration().lineWidth(itemGap))
            rvList.layoutManager = GridLayoutManager(mContext, span)
            rvList.adapter = listAdapter
        }
        override fun setData(data: BrandListBean.BrandTypesBean) {
            tvName.text = data.name
            // Clearing first keeps a recycled row from showing the previous group's brands.
            listAdapter.clear()
            listAdapter.addAll(data.brands)
            listAdapter.notifyDataSetChanged()
        }


        inner class BrandViewHolder(parent: ViewGroup) : MyRVAdapter.MyBaseViewHolder<BrandBean>(parent, R.layout.item_rv_mall_brand){
            private val ivAvatar:ImageView = itemView.findViewById(com.torvivan.keepPet.R.id.ivAvatar)
            private val tvName :TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvName)
            private val tvCountry:TextView = itemView.findViewById(R.id.tvCountry)

            init {
                itemView.setOnClickListener {
                    // The item is looked up by the current adapter position at click time, in the
                    // enclosing row's nested adapter.
                    val data = listAdapter.getItem(this.adapterPosition)
                    AnkoInternals.internalStartActivity(requireActivity(), BrandGoodsListActivity::class.java,
                        arrayOf("key_id" to data.id, "nickname" to data.name))
                }
                // This is applied once per tile holder, so it depends on initData having set
                // imageHeight before the tiles are created.
                ivAvatar.layoutParams.height = imageHeight
                ViewUtil.setPadding(ivAvatar, dp2px(1f))
            }
            override fun setData(position: Int, data: BrandBean) {
                ImageManager.load(data.icon, ivAvatar)
                tvName.text = data.name
                tvCountry.text = data.country_name
            }
        }

    }
}
