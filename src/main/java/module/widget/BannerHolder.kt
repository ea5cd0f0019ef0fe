package module.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.Holder
import com.torvivan.keepPet.R
import module.util.image.ImageManager

/**
 * Feeds a list of items into a ConvenientBanner and wires its auto-turning, click and page-change
 * events to open hooks that subclasses override for layout, binding and reactions. setView must be
 * called first, because setData only refreshes and restarts a banner that is already attached. The
 * list passed to setPages is the same instance that setData clears and refills, so the banner
 * always reads the current items.
 */
open class BannerHolder<B> {

    companion object{
        private const val INTERVAL = 5000L
    }

    private var banner: ConvenientBanner<B>? = null

    private val bannerList = arrayListOf<B>()

    var interval: Long = INTERVAL

    fun setView(banner: ConvenientBanner<B>) {
        banner.setPages(::onCreateViewHolder, bannerList)
        banner.setOnItemClickListener {
            // The position indexes the shared list, so the item passed is whatever setData last
            // stored there.
            onItemClick(it, bannerList[it])
        }

        banner.setOnPageChangeListener(object:ViewPager.SimpleOnPageChangeListener(){
            override fun onPageSelected(index: Int) {
                this@BannerHolder.onPageSelected(index)
            }
        })

        this.banner = banner
    }

    fun setData(list: List<B>?, isTurning: Boolean = true) {
        bannerList.clear()
        if (!list.isNullOrEmpty()) bannerList.addAll(list)

        banner?.notifyDataSetChanged()

        // Turning is always stopped first and restarted only when isTurning is true and there are
        // at least two items, so a single image stays still.
        if (banner?.isTurning == true)  banner?.stopTurning()
        if (isTurning && bannerList.size > 1) banner?.startTurning(interval)
    }

    open fun onCreateViewHolder(): Holder<B> = ViewHolder ()

    open fun onPageSelected(position: Int) {}

    open fun onItemClick(position: Int, data: B) {}

    open fun onBindViewHolder(imageView: ImageView, data: B) {
        // Only String items are loaded by default; other item types leave the image empty unless
        // this is overridden.
        if (data is String)
            ImageManager.load(data, imageView)
    }

    open fun getContentViewId() = R.layout.item_banner_image

    inner class ViewHolder : Holder<B> {

        private lateinit var imageView: ImageView

        override fun createView(context: Context): View {
            imageView = View.inflate(context, getContentViewId(), null as ViewGroup?) as ImageView
            return imageView
        }

        override fun UpdateUI(context: Context, position: Int, data: B) {
            onBindViewHolder(imageView, data)
        }
    }
}
