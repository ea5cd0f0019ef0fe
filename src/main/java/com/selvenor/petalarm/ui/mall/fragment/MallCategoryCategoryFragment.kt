/*
 * Shows a two-pane goods category picker: a left list of top-level categories and, on the right, a
 * grid of sub-categories and a grid of brands for the selected one. initData builds three
 * adapters, attaches them to their RecyclerViews, then calls getData, which loads the top-level
 * list and selects the first entry. chooseCategory is the single point that swaps the right-hand
 * content and hides empty sections, and the holders and button clicks read the current parent back
 * through getParentBean. Item clicks open a goods list or brand goods list with the ids and titles
 * as extras.
 */
package com.selvenor.petalarm.ui.mall.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.torvivan.keepPet.R
import com.selvenor.petalarm.ui.mall.goods.BrandGoodsListActivity
import com.selvenor.petalarm.ui.mall.goods.GoodsListActivity
import module.base.BaseFragment
import module.bean.BrandBean
import module.bean.CategoryBean
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.DimenUtil
import module.util.ViewUtil
import module.util.image.ImageManager
import module.widget.LinearItemDecoration
import module.widget.MyRVAdapter
import org.jetbrains.anko.startActivity

//商品分类：左侧一级分类，右侧二级分类和品牌
class MallCategoryCategoryFragment : BaseFragment() {
    /**
     * Set once in initData and applied to each sub-category and brand image as the holders are
     * created.
     */
    private var imageHeightSub: Int = 0 //子分类图片的高
    private var imageHeightBrand: Int = 0//品牌图片高
    /**
     * Text colors for unselected and selected rows, read in initData before any holder binds.
     */
    private var itemColor: Int = 0
    private var itemColorChecked: Int = 0

    /**
     * Created in initData; getData and chooseCategory touch these, so neither may run before
     * initData.
     */
    private lateinit var mListAdapterCategory: MyRVAdapter<CategoryBean>
    private lateinit var mListAdapterCategorySub: MyRVAdapter<CategoryBean.ChildBean>
    private lateinit var mListAdapterBrand: MyRVAdapter<BrandBean>

    //一行三列
    private val spanSub = 3

    //一行二列
    private val spanBrand = 2

    override fun getContentViewId(): Int {
        return R.layout.fragment_mall_category_category
    }

    @SuppressLint("CheckResult")
    override fun initData(viewRoot: View, savedInstanceState: Bundle?) {
        super.initData(viewRoot, savedInstanceState)
        itemColorChecked = getColorById(R.color.colorPrimaryMall)
        itemColor = getColorById(R.color.text_default)

        //计算图片的高度
        imageHeightSub = (DimenUtil.getScreenWidth(mContext) - dp2px(110f)) / spanSub - dp2px(10f)
        // Both heights split the width left after 110dp among the grid columns, minus 10dp; the
        // brand height is halved again. If the screen is 1080 px, dp2px(110f) is 330 and
        // dp2px(10f) is 30, then sub is (750/3)-30 = 220 and brand is ((750/2)-30)/2 = 172 with
        // integer division.
        imageHeightBrand =
            ((DimenUtil.getScreenWidth(mContext) - dp2px(110f)) / spanBrand - dp2px(10f)) / 2
        //一级分类
        mListAdapterCategory = object : MyRVAdapter<CategoryBean>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyBaseViewHolder<CategoryBean> {
                return CategoryViewHolder(parent)
            }
        }
        // Uses the fragment's view rather than viewRoot, so the view must already be attached here
        // or the !! throws.
        view!!.findViewById<RecyclerView>(R.id.rvListType).let {
            it.addItemDecoration(LinearItemDecoration(getColorById(R.color.color_page_default)))
            it.layoutManager = LinearLayoutManager(mContext)
            it.adapter = mListAdapterCategory
        }

        //二级分类
        mListAdapterCategorySub = object : MyRVAdapter<CategoryBean.ChildBean>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyBaseViewHolder<CategoryBean.ChildBean> {
                return SubCategoryViewHolder(parent)
            }
        }
        view!!.findViewById<RecyclerView>(R.id.rvListSubCategory).let {
            // Nested scrolling is off, and fixed size is false because each category swap changes
            // the item count and so the grid's size.
            it.isNestedScrollingEnabled = false
            it.setHasFixedSize(false)
            it.layoutManager = GridLayoutManager(mContext, spanSub)
            it.adapter = mListAdapterCategorySub
        }

        //品牌分类
        mListAdapterBrand = object : MyRVAdapter<BrandBean>() {
            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): MyBaseViewHolder<BrandBean> {
                return BrandViewHolder(parent)
            }
        }
        view!!.findViewById<RecyclerView>(R.id.rvListBrand).let {
            it.isNestedScrollingEnabled = false
            it.setHasFixedSize(false)
            it.layoutManager = GridLayoutManager(mContext, spanBrand)
            it.adapter = mListAdapterBrand
        }


        // Runs last because its success callback writes into all three adapters.
        getData()
    }

    /**
     * 加载一级分类数据
     */
    override fun getData() {
        // Requests the top-level categories for typeId, with a dialog shown while loading; errors
        // pass through ErrorTransformer before reaching the error callback.
        getApi().categoryList(typeId())
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .compose(rxDialog(mContext))
            .subscribe({ list ->
                showNormalPage()

                // Replaces rather than appends, so a repeated load never duplicates rows.
                mListAdapterCategory.clear()
                mListAdapterCategory.addAll(list)
                mListAdapterCategory.notifyDataSetChanged()
                //加载数据成功之后，默认选中第一项
                if (mListAdapterCategory.size > 0) {
                    // An empty result leaves the right-hand lists and titles unchanged, since
                    // chooseCategory is skipped.
                    chooseCategory(0)
                }
            }, {
                // On failure the message is toasted only when non-null, and the error page
                // replaces the content.
                it.printStackTrace()
                it.message?.myToast()
                showErrorPage()
            })
    }

    private fun typeId(): Int {
        // Falls back to 0 when the fragment has no arguments.
        return arguments?.getInt("key_id") ?: 0
    }

    /**
     * 选择分类
     */
    private fun chooseCategory(position: Int) {
        //更新列表
        mListAdapterCategory.itemPosition = position
        // Rebinds every row so the old selection loses its highlight and the new one gains it in
        // CategoryViewHolder.setData.
        mListAdapterCategory.notifyDataSetChanged()

        //刷新二级分类
        val categoryBean = mListAdapterCategory.getItem(position)
        view!!.findViewById<TextView>(R.id.tvTitleSubCategory).text = categoryBean.title
        mListAdapterCategorySub.clear()
        // A null or empty child list leaves the sub grid empty, which then hides the section
        // below.
        if (!categoryBean.child.isNullOrEmpty()) {
            mListAdapterCategorySub.addAll(categoryBean.child!!)
        }
        mListAdapterCategorySub.notifyDataSetChanged()

        // The sub-category title and grid are shown or hidden together, based only on the item
        // count.
        if (mListAdapterCategorySub.size > 0) {
            view!!.findViewById<TextView>(R.id.tvTitleSubCategory).visibility = View.VISIBLE
            view!!.findViewById<RecyclerView>(R.id.rvListSubCategory).visibility = View.VISIBLE
        } else {
            view!!.findViewById<TextView>(R.id.tvTitleSubCategory).visibility = View.GONE
            view!!.findViewById<RecyclerView>(R.id.rvListSubCategory).visibility = View.GONE
        }
        //刷新品牌
        mListAdapterBrand.clear()
        // Brands follow the same rule: null or empty means no items.
        if (!categoryBean.brands.isNullOrEmpty()) {
            mListAdapterBrand.addAll(categoryBean.brands!!)
        }
        mListAdapterBrand.notifyDataSetChanged()

        // The brand title, the all-brands button and the grid always share one visibility.
        if (mListAdapterBrand.size > 0) {
            view!!.findViewById<TextView>(R.id.tvTitleBrand).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.btnAllBrand).visibility = View.VISIBLE
            view!!.findViewById<RecyclerView>(R.id.rvListBrand).visibility = View.VISIBLE
        } else {
            view!!.findViewById<TextView>(R.id.tvTitleBrand).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.btnAllBrand).visibility = View.GONE
            view!!.findViewById<RecyclerView>(R.id.rvListBrand).visibility = View.GONE
        }
    }

    /**
     * 当前选中的一级分类
     */
    private fun getParentBean(): CategoryBean {
        // Assumes chooseCategory has already set itemPosition to a valid index, so it is only
        // meaningful after a successful load.
        return mListAdapterCategory.getItem(mListAdapterCategory.itemPosition)
    }

    /**
     * 一级分类
     */
    inner class CategoryViewHolder(parent: ViewGroup, )
        : MyRVAdapter.MyBaseViewHolder<CategoryBean>(parent, R.layout.item_rv_mall_category) {
        private val ivFlag = itemView.findViewById<View>(R.id.ivFlag)
        private val tvName = itemView.findViewById<TextView>(R.id.tvName)

        override fun setData(position: Int, data: CategoryBean) {
            // Selection is read from the adapter rather than stored per holder, so recycled rows
            // always reflect the current choice.
            val checked = position == mListAdapterCategory.itemPosition

            // 0 is a fully transparent color, clearing the highlight on recycled rows.
            itemView.setBackgroundColor(if (checked) getColorById(R.color.color_page_default) else 0)
            ivFlag.visibility = if (checked) View.VISIBLE else View.INVISIBLE
            tvName.text = data.title
            tvName.setTextColor(if (checked) itemColorChecked else itemColor)
        }

        override fun onItemClick(position: Int) {
            // Clicking a top-level row re-renders the whole right-hand side for that category.
            chooseCategory(position)
        }
    }

    /**
     * 子类目
     */
    inner class SubCategoryViewHolder(parent: ViewGroup)
        : MyRVAdapter.MyBaseViewHolder<CategoryBean.ChildBean>(parent, R.layout.item_rv_mall_category_item) {

        private val ivAvatar = itemView.findViewById<ImageView>(R.id.ivAvatar)
        private val tvName = itemView.findViewById<TextView>(R.id.tvName)

        /**
         * Done once per holder since every sub-category image shares the same computed height.
         */
        init {
            //设置高度
            ivAvatar.layoutParams.height = imageHeightSub
            ivAvatar.scaleType = ImageView.ScaleType.CENTER_CROP
        }

        override fun setData(position: Int, data: CategoryBean.ChildBean) {
            ImageManager.load(data.icon, ivAvatar)
            tvName.text = data.title
        }

        override fun onItemClick(position: Int) {
            // Reads by adapterPosition rather than the position argument to get the bound item.
            val bean = mListAdapterCategorySub.getItem(adapterPosition)

            // The parent id is passed as a string, and the child id and title identify the
            // sub-category.
            requireActivity().startActivity<GoodsListActivity>(
                "p_goods_cat" to getParentBean().id.toString(),
                "goods_cat" to bean.id,
                "nickname" to bean.title
            )
        }
    }

    /**
     * 品牌
     */
    inner class BrandViewHolder(parent: ViewGroup)
        : MyRVAdapter.MyBaseViewHolder<BrandBean>(parent, R.layout.item_rv_mall_category_item) {

        private val tvName = itemView.findViewById<TextView>(R.id.tvName)
        /**
         * Height and a 1dp padding are applied once at creation; setData only swaps the image and
         * name.
         */
        private val ivAvatar = itemView.findViewById<ImageView>(R.id.ivAvatar).apply {
            layoutParams.height = imageHeightBrand
            ViewUtil.setPadding(this, dp2px(1f))
        }

        override fun setData(position: Int, data: BrandBean) {
            ImageManager.load(data.icon, ivAvatar)
            tvName.text = data.name
        }

        override fun onItemClick(position: Int) {
            // Brand taps open the brand goods list keyed by brand id only, without the parent
            // category.
            val bean = mListAdapterBrand.getItem(adapterPosition)

            requireActivity().startActivity<BrandGoodsListActivity>(
                "key_id" to bean.id,
                "nickname" to bean.name
            )
        }
    }

    /**
     * Both "all" buttons open the goods list with only the parent category and no goods_cat extra.
     */
    @OnClick(R.id.btnAllBrand, R.id.btnAllSubCategory)
    fun onClick(view: View) {
        when (view.id) {
            // Both ids share one branch, so either button leads to the same screen.
            R.id.btnAllBrand, R.id.btnAllSubCategory -> {
                requireActivity().startActivity<GoodsListActivity>(
                    "p_goods_cat" to getParentBean().id.toString(),
                    "nickname" to getParentBean().title
                )
            }
        }
    }
}
