/*
 * Shows a bottom sheet where the user picks a font, a background color and a text color, each on
 * its own ViewPager page kept in step with a RadioGroup of tabs. The font page lists materials
 * fetched from the API into a companion-level cache shared by every dialog instance, with a
 * system-font row placed first. Picking a font downloads it through DownloadManager and reports
 * the local file path. Both color pages show ResExt.colorList in a ten-column grid, and each pick
 * updates the matching init field, redraws the list to move the highlight and invokes the matching
 * optional callback.
 */
package com.selvenor.petalarm.ui.camera.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.ButterKnife

import com.torvivan.keepPet.R

import module.base.BaseActivity
import module.bean.MaterialBean
import module.ext.ResExt
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.sp2px
import module.net.DownloadManager
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.DimenUtil
import module.util.FileUtil
import module.util.SpannableStringUtil
import module.util.ViewUtil
import module.widget.MyRVAdapter
import module.widget.MyViewPager
import module.widget.dialog.DialogWrapperKotlin

class TextEditDialog(context: Context, var initFont: String, var initBgColor: Int, var initTextColor: Int): DialogWrapperKotlin(context) {

    /**
     * Tab ids in page order: index i of this list is page i of vpList, which both listeners in
     * init rely on.
     */
    private val tabIdList = listOf(
        com.selvenor.petalarm.R.id.rbFont,
        com.selvenor.petalarm.R.id.rbBgColor,
        com.selvenor.petalarm.R.id.rbTextColor
    )

    @BindView(R.id.tabs)
    lateinit var tabs: RadioGroup
    @BindView(R.id.vpList)
    lateinit var vpList: MyViewPager

    /**
     * Pages in order: the font list (in a layout that also holds an error view), then background
     * colors, then text colors.
     */
    private var viewList = ArrayList<View>()
    private lateinit var pageError: View
    private lateinit var rvListFont: RecyclerView

    lateinit var mListAdapterFont: MyRVAdapter<MaterialBean>
    lateinit var mListAdapterBgColor: MyRVAdapter<Int>
    lateinit var mListAdapterTextColor: MyRVAdapter<Int>

    /**
     * Invoked after each selection; the font callback gets a local file path, or an empty string
     * for the system font.
     */
    var onFontCallback: ((path: String) -> Unit)? = null
    var onBgColorCallback: ((color: Int) -> Unit)? = null
    var onTextColorCallback: ((color: Int) -> Unit)? = null

    private val span = 10
    /**
     * Width of one grid cell: with a 1080 px screen and span 10 this is 108 px.
     */
    private var itemLength = DimenUtil.getScreenWidth(context) / span
    private var colorBorderLength = dp2px(2f)
    /**
     * Side of an unselected swatch: half a cell plus the border, e.g. 108 / 2 + 6 = 60 if
     * dp2px(2f) gives 6; the selected swatch fills the whole cell.
     */
    private var colorLength = itemLength / 2 + colorBorderLength

    private val vpAdapter: MyViewPager.MyPagerAdapter

    init {
        val view = LayoutInflater.from(context).inflate(com.selvenor.petalarm.R.layout.dialog_camera_text_edit, null)
        // Binding must come first, since tabs and vpList are used below.
        ButterKnife.bind(this, view)
        // Height is a 46 dp strip plus (3 + ceil(colors / span)) cells; (span + n - 1) / span
        // rounds up, so 25 colors give 34 / 10 = 3 rows and a total of 46 dp + 6 * itemLength.
        contentView(view)
            .width(1f)
            .height(dp2px(46f) + (3 + (span + ResExt.colorList.size - 1) / span) * itemLength)
            .dimAmount(0f)
            .gravity(Gravity.BOTTOM)
            .animations(com.selvenor.petalarm.R.style.dialog_anim_bottom)

        viewList.add(LayoutInflater.from(context).inflate(com.selvenor.petalarm.R.layout.common_list_error, null))
        viewList.add(LayoutInflater.from(context).inflate(com.selvenor.petalarm.R.layout.common_list, null))
        viewList.add(LayoutInflater.from(context).inflate(com.selvenor.petalarm.R.layout.common_list, null))

        vpAdapter = MyViewPager.MyPagerAdapter(viewList)
        vpList.setAdapter(vpAdapter)
        // A limit of size - 1 keeps all three pages attached while switching tabs.
        vpList.setOffscreenPageLimit(viewList.size - 1)

        // Swiping checks the matching tab; RadioGroup fires no change when the id is already
        // checked, so the two listeners do not loop.
        vpList.addOnPageChangeListener(object: ViewPager.SimpleOnPageChangeListener(){
            override fun onPageSelected(position: Int) {
                tabs.check(tabIdList[position])
            }
        })

        // Finds the page whose tab id matches and scrolls to it; an id not in tabIdList leaves the
        // page unchanged.
        tabs.setOnCheckedChangeListener { group, checkedId ->
            for (i in tabIdList.indices) {
                if (tabIdList[i] == checkedId) {
                    vpList.setCurrentItem(i, true)
                    break
                }
            }
        }

        // Lists are filled before the first tab is checked; checking it fires the listener above
        // and shows page 0.
        initFontList()
        initBgColor()
        initTextColor()

        tabs.check(tabIdList[0])
    }

    /**
     * Page 0 holds both the list and an error view; getDataList toggles which one is visible.
     */
    private fun initFontList() {
        pageError = viewList[0].findViewById(com.selvenor.petalarm.R.id.pageError)
        rvListFont = viewList[0].findViewById(R.id.rvList)

        mListAdapterFont = object : MyRVAdapter<MaterialBean>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FontViewHolder {
                return FontViewHolder(parent)
            }
        }
        rvListFont.layoutManager = LinearLayoutManager(rvListFont.context)
        rvListFont.adapter = mListAdapterFont

        getDataList()
    }

    private fun getDataList() {
        // The request runs only while the shared cache is empty; later dialogs reuse the cached
        // list until clear() is called.
        if (materialList.isNullOrEmpty()) {
            getApi().cameraMaterialList(1)
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .subscribe({
                    rvListFont.visibility = View.VISIBLE
                    pageError.visibility = View.GONE
                    // Replaces rather than appends, so the cache holds only the latest response.
                    materialList.clear()
                    materialList.addAll(it)

                    setDataList()
                }, {
                    // On failure the cache stays empty, so the next getDataList call retries the
                    // request.
                    it.printStackTrace()
                    it.message?.let { message -> myToast(message) }
                    rvListFont.visibility = View.GONE
                    pageError.visibility = View.VISIBLE
                })
        } else {
            setDataList()
        }
    }

    private fun setDataList() {
        mListAdapterFont.clear()
        // A placeholder for the system font goes first, so adapter position p maps to
        // materialList[p - 1].
        mListAdapterFont.add(MaterialBean().apply { resource = "" })
        mListAdapterFont.addAll(materialList)
        mListAdapterFont.notifyDataSetChanged()
    }

    inner class FontViewHolder(parent: ViewGroup) : MyRVAdapter.MyBaseViewHolder<MaterialBean>(parent, com.selvenor.petalarm.R.layout.item_rv_image_edit_font) {
        private val tvText: TextView = itemView as TextView

        override fun setData(position: Int, data: MaterialBean) {
            // Row 0 is current when no font is set; other rows compare their download target path
            // with initFont, which holds that path after a successful download.
            val isCurrent = if (position == 0) TextUtils.isEmpty(initFont) else DownloadManager.getDstFilePath(data.resource) == initFont
            tvText.setTextColor(Color.parseColor(if (isCurrent) "#FEB148" else "#333333"))

            // Rows with id 0 are labelled "系统字体" (system font); others show the title, plus a red
            // 13 sp "[未下载]" (not downloaded) tag when the target file is absent.
            if (data.id == 0) {
                tvText.text = "系统字体"
            } else {
                if (FileUtil.isFileExists(DownloadManager.getDstFilePath(data.resource))) {
                    tvText.text = data.title
                } else {
                    val spannableString = SpannableString(data.title + " [未下载]")
                    SpannableStringUtil.foregroundColor(spannableString, "[未下载]", Color.RED)
                    SpannableStringUtil.textSize(spannableString, "[未下载]", sp2px(13f))
                    tvText.text = spannableString
                }
            }
        }

        override fun onItemClick(position: Int) {
            // Row 0 needs no download: clearing initFont selects the system font.
            if (position == 0) {
                initFont = ""
                mListAdapterFont.notifyDataSetChanged()
                onFontCallback?.invoke(initFont)
            } else {
                val url = mListAdapterFont.getItem(position).resource
                // The callbacks cast the dialog's context to BaseActivity to show and hide a
                // progress dialog.
                DownloadManager.get().download(url, callback = object : DownloadManager.Callback{
                    override fun start(url: String) {
                        (context as BaseActivity).showProgressDialog("加载字体中...")
                    }

                    override fun succeed(url: String, path: String) {
                        (context as BaseActivity).dismissProgressDialog()
                        // The highlight moves only once the file is on disk, and the callback gets
                        // the local path.
                        initFont = path
                        mListAdapterFont.notifyDataSetChanged()
                        onFontCallback?.invoke(initFont)
                    }

                    override fun fail(url: String, error: String?) {
                        (context as BaseActivity).dismissProgressDialog()
                        myToast(error ?: "加载失败，请稍后再试")
                        // Removes whatever was written to the target path, so setData's existence
                        // check does not show a partial file as downloaded.
                        FileUtil.deleteFileOrDir(DownloadManager.getDstFilePath(url))
                    }
                })
            }
        }
    }

    private fun initBgColor() {
        mListAdapterBgColor = object : MyRVAdapter<Int>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
                return object : ColorViewHolder(parent) {
                    /**
                     * Checked when this cell's color equals the current background color;
                     * onItemClick updates it and redraws every cell so the old highlight clears.
                     */
                    override fun isChecked(position: Int): Boolean {
                        val item = getItem(position)
                        return item != null && item == initBgColor
                    }

                    override fun onItemClick(position: Int) {
                        initBgColor = mListAdapterBgColor.getItem(position)
                        mListAdapterBgColor.notifyDataSetChanged()
                        onBgColorCallback?.invoke(initBgColor)
                    }
                }
            }
        }
        mListAdapterBgColor.addAll(ResExt.colorList)

        viewList[1].findViewById<RecyclerView>(R.id.rvList).apply {
            layoutManager = GridLayoutManager(context, span)
            adapter = mListAdapterBgColor
        }
    }

    private fun initTextColor() {
        // Same scheme as the background list, driven by initTextColor and onTextColorCallback.
        mListAdapterTextColor = object : MyRVAdapter<Int>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
                return object : ColorViewHolder(parent) {
                    override fun isChecked(position: Int): Boolean {
                        val item = getItem(position)
                        return item == initTextColor
                    }

                    override fun onItemClick(position: Int) {
                        initTextColor = mListAdapterTextColor.getItem(position)
                        mListAdapterTextColor.notifyDataSetChanged()
                        onTextColorCallback?.invoke(initTextColor)
                    }
                }
            }
        }
        mListAdapterTextColor.addAll(ResExt.colorList)

        viewList[2].findViewById<RecyclerView>(R.id.rvList).apply {
            layoutManager = GridLayoutManager(context, span)
            adapter = mListAdapterTextColor
        }
    }

    /**
     * Color cell whose swatch size marks selection; each list's subclass supplies isChecked and
     * the click action.
     */
    abstract inner class ColorViewHolder(parent: ViewGroup): MyRVAdapter.MyBaseViewHolder<Int>(parent, com.selvenor.petalarm.R.layout.item_rv_camera_color) {
        private val ivColor:ImageView = itemView.findViewById(com.selvenor.petalarm.R.id.ivColor)

        init {
            // Every cell is one itemLength, so span cells fill the screen width.
            ViewUtil.setLayoutParams(itemView.layoutParams, itemLength)
        }

        abstract fun isChecked(position: Int): Boolean

        override fun setData(position: Int, data: Int) {
            val checked = isChecked(position)

            //保证白色也是可见的
            (ivColor.drawable.mutate() as GradientDrawable).apply {
                // The drawable was mutated above, so setting its color and stroke affects only
                // this cell.
                setColor(data)
                // The border is the color's bitwise inverse made opaque: -1 - data flips every bit
                // and or restores full alpha, so white 0xFFFFFFFF gets 0xFF000000 and red
                // 0xFFFF0000 gets 0xFF00FFFF. Black would get a white border, so it gets light
                // grey instead.
                setStroke(colorBorderLength, if (data != Color.BLACK) -1 - data or 0xff000000.toInt() else Color.parseColor("#C7C7C7"))
            }

            // The checked swatch fills the cell; the others shrink to colorLength.
            ViewUtil.setLayoutParams(ivColor.layoutParams, if (checked) itemLength else colorLength)
        }
    }

    companion object {
        /**
         * Shared by all dialog instances, so the font list is fetched only while this list is
         * empty.
         */
        private val materialList = ArrayList<MaterialBean>()

        /**
         * Empties the cache so the next dialog fetches the list again.
         */
        fun clear() {
            TextEditDialog.materialList.clear()
        }
    }
}
