/*
 * Opens a preview screen for pictures and videos held as ResourcesBean items. singleImage shows
 * one URL. The Fragment view opens a swipeable gallery whose video items start
 * VideoPlayerActivity. The Activity view routes by content and sends one-item lists on to the
 * Context view, which dispatches on bean type: 1 for an image, 2 for a video.
 */
package com.selvenor.petalarm.ui.social

import android.app.Activity
import android.content.Context

import androidx.fragment.app.Fragment

import cc.shinichi.library.ImagePreview

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.previewlibrary.GPreviewBuilder
import com.selvenor.petalarm.ui.common.VideoPlayerActivity

import module.bean.ResourcesBean
import module.util.SDCardUtil
import module.util.TextUtil

import org.jetbrains.anko.startActivity

object ViewImageVideoUtil{
    /**
     * 单张图片预览
     */
    fun singleImage(context: Context, url: String) {
        ImagePreview.getInstance()
                .setContext(context)
                .setImage(url)
                .setTransitionShareElementName("shared_element_container")
                .start()
    }
    /**
     * 多张图片和视频预览
     */
    fun view(fragment: Fragment, list: List<ResourcesBean>,position:Int) {
        GPreviewBuilder.from(fragment)
                .setData(list)
                .setCurrentIndex(position)
                .setSingleFling(false)
                .setDrag(false, 0.37f)
                .setType(GPreviewBuilder.IndicatorType.Dot)
                .setOnVideoPlayerListener { url ->
                    fragment.requireActivity().startActivity<VideoPlayerActivity>("url" to url)
                }
                .start();
    }
    fun view(activity: Activity,list: List<ResourcesBean>,position:Int){
        if (list.isEmpty()) return
        else if (list.size==1) {
            // Casting to Context selects the type-based overload below instead of calling this one
            // again.
            view(activity as Context,list,position)
            return
        }
        //检查是否有视频
        var haveVideo=false
        // This stops at the first item with a non-empty video.
        for(bean in list){
            if (!TextUtil.isEmpty(bean.video)) {
                haveVideo=true;break
            }
        }
        if (haveVideo){
            // In a mixed list only the tapped item is shown: its video plays, or else its image
            // opens alone at index 0.
            if (!TextUtil.isEmpty(list[position].video)) activity.startActivity<VideoPlayerActivity>("url" to list[position].video)
            else if (!TextUtil.isEmpty(list[position].image))ImagePreview.getInstance()
                    .setContext(activity)
                    .setIndex(0)
                    .setImage(list[position].image)
                    .setTransitionShareElementName("shared_element_container")
                    .start()
        }else{
           // Every item here is an image, so position matches urlList directly.
           val urlList=java.util.ArrayList<String>()
            list.forEach {
                urlList.add(it.image)
            }
            ImagePreview.getInstance()
                .setContext(activity)
                .setIndex(position)
                .setImageList(urlList)
                .setTransitionShareElementName("shared_element_container")
                .start()
        }
    }
    /**
     * position must be a valid index of list; a type other than 1 or 2 does nothing.
     */
    fun view(context: Context, list: List<ResourcesBean>, position:Int) {
        var index=position
        val bean=list[position]
        when (bean.type) {
            1 -> {
                //只预览图片，当前项之前的非图片项会使下标前移
                val urlList = java.util.ArrayList<LocalMedia>()
                // For example, [video, image, image] with position 2 has one non-image item before
                // it, so index becomes 1, the tapped item's place in the two-picture urlList.
                for ((i, bean1) in list.withIndex()) {
                    if (bean1.type == 1) {
                        val media = LocalMedia()
                        media.path = bean1.image
                        urlList.add(media)
                    } else
                        if (i < position) index--
                }
                // This cast requires context to be an Activity.
                PictureSelector.create(context as Activity)
                    .externalPicturePreview(index, SDCardUtil.getImagePath(context), urlList, 0)
            }
            2 -> {
                context.startActivity<VideoPlayerActivity>("url" to bean.video)
            }
        }
    }
}
