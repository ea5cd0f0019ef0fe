/*
 * Hosts three banner carousels plus three fallback images inflated from one layout. For A and B,
 * each setter shows the carousel when its list has items and the fallback image when the list is
 * empty. Region D has no fallback image, so an empty D list simply hides it. Each carousel gets
 * its own holder, created once in init, which binds images and handles page clicks. Only imageA
 * and imageC get click handlers here, each opening a fixed activity with no extras.
 */
package com.selvenor.petalarm.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bigkoo.convenientbanner.ConvenientBanner
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.breed.BreedEatActivityNew
import com.selvenor.petalarm.ui.social.StudyMainActivity
import module.bean.SquareBannerBean
import org.jetbrains.anko.internals.AnkoInternals

// 自定义广场Banner
class SquareBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var bannerA: ConvenientBanner<SquareBannerBean>? // A区域
    private var bannerB: ConvenientBanner<SquareBannerBean>? // B区域
    private var bannerD: ConvenientBanner<SquareBannerBean>? // D区域
    private val bannerHolderD: SquareBannerHolderD // D区域数据填充
    private val bannerHolderA: SquareBannerHolderA // A区域数据填充
    private val bannerHolderB: SquareBannerHolderB // B区域数据填充

    private var imageA: ImageView? // A区域默认图片
    private var imageB: ImageView? // B区域默认图片
    private var imageC: ImageView? // C区域默认图片

    init {
        // attachToRoot is true, so the inflated children become children of this ConstraintLayout
        // and the lookups below search them.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_square_banner, this, true)

        bannerA = view.findViewById(R.id.bannerA)
        bannerB = view.findViewById(R.id.bannerB)
        bannerD = view.findViewById(R.id.bannerD)

        imageA = view.findViewById(R.id.imageA)
        imageB = view.findViewById(R.id.imageB)
        imageC = view.findViewById(R.id.imageC)

        // Anko starts the activity with an empty extras array.
        imageA?.setOnClickListener { _ -> AnkoInternals.internalStartActivity(context, StudyMainActivity::class.java, arrayOf()) }
        imageC?.setOnClickListener { _ -> AnkoInternals.internalStartActivity(context, BreedEatActivityNew::class.java, arrayOf()) }

        // Holders are created once here and reused by every later setBanner*Data call.
        bannerHolderD = SquareBannerHolderD(context)
        bannerHolderA = SquareBannerHolderA(context)
        bannerHolderB = SquareBannerHolderB(context)
    }

    // 填充A区数据
    fun setBannerAData(list: List<SquareBannerBean>) {
        // An empty list swaps the carousel for the static image instead of showing a blank banner.
        if (list.isEmpty()) {
            bannerA?.visibility = GONE
            imageA?.let { it.visibility = VISIBLE }
        } else {
            bannerA?.visibility = VISIBLE
            imageA?.let { it.visibility = GONE }

            bannerA?.let {
                // Looping is enabled only for more than one item: a single banner stays still,
                // while three banners cycle.
                it.isCanLoop = list.size > 1
                // The holder is bound to this banner before it receives the list.
                bannerHolderA.setView(it)
                bannerHolderA.setData(list)
            }
        }
    }

    // 填充B区数据
    fun setBannerBData(list: List<SquareBannerBean>) {
        if (list.isEmpty()) {
            bannerB?.visibility = GONE
            imageB?.let { it.visibility = VISIBLE }
        } else {
            bannerB?.visibility = VISIBLE
            imageB?.let { it.visibility = GONE }

            bannerB?.let {
                it.isCanLoop = list.size > 1
                bannerHolderB.setView(it)
                bannerHolderB.setData(list)
            }
        }
    }

    fun setBannerDData(list: List<SquareBannerBean>) {
        if (list.isEmpty()) {
            // Region D has no placeholder, so an empty list removes it from the layout entirely.
            bannerD?.visibility = GONE
        } else {
            bannerD?.visibility = VISIBLE

            bannerD?.let {
                it.isCanLoop = list.size > 1
                bannerHolderD.setView(it)
                bannerHolderD.setData(list)
            }
        }

    }
}
