package module.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.torvivan.keepPet.R;

import jp.wasabeef.glide.transformations.BlurTransformation;

import module.base.App;

public class ImageManager {

    public static final String FOREWARD_SLASH = "/";

    public static final String ANDROID_RESOURCE = "android.resource://";

    /**
     * Glide requests started from the application context follow the application's lifecycle
     * rather than an Activity's, so they are not cancelled when a screen is destroyed.
     */
    private static Context getContext(){
        return App.get();
    }

    /**
     * 补全url
     */
    private static String wrapUrl(String url){
        // Turning null into an empty string keeps the startsWith checks below from ever seeing
        // null.
        if (url == null)
            return "";
        // Any value beginning with http, https included, passes through unchanged.
        if (url.startsWith("http"))
            return url;
        if(!url.startsWith("file://")){
            url = "file://" + url;
        }
        return url;
    }

    /**
     * 直接加载图片
     */
    public static void loadNormal(String url, ImageView imageView){
        // A bare request with no error drawable, no priority and no transformation, unlike the
        // other loaders.
        Glide.with(getContext())
                .load(wrapUrl(url))
                .into(imageView);
    }

    /**
     * 默认加载图片：失败时显示默认图
     */
    public static void load(String url, ImageView imageView){
        // Both apply calls merge into one option set: dontAnimate and the default error image come
        // from the first, HIGH priority from the second. dontAnimate makes animated sources such
        // as GIFs decode as a static image.
        Glide.with(getContext()).load(wrapUrl(url))
                .apply(new RequestOptions().dontAnimate()
                        .error(getDefaultImage()))
                .apply(new RequestOptions().priority(Priority.HIGH))
                .into(imageView);
    }


    /**
     * Works like load(url, imageView) but takes a caller-chosen error resource and adds a
     * GlideRoundRectTransform built from radius through transform().
     */
    public static void loadWithError(String url, ImageView imageView,int radius,int errorDefaultRes){
        Glide.with(getContext())
                .load(wrapUrl(url))
                .apply(new RequestOptions().dontAnimate()
                        .error(errorDefaultRes))
                .apply(new RequestOptions().priority(Priority.HIGH))
                .transform(new GlideRoundRectTransform(radius))
                .into(imageView);
    }

    /**
     * Glide calls the listener when the request fails or the resource is ready, so the caller can
     * react; a listener that returns true takes over updating the target itself.
     */
    public static void load(String url, ImageView imageView, RequestListener<Drawable> listener){
        Glide.with(getContext()).load(wrapUrl(url))
                .apply(new RequestOptions().dontAnimate()
                        .error(getDefaultImage()))
                .apply(new RequestOptions().priority(Priority.HIGH))
                .listener(listener)
                .into(imageView);
    }


    /**
     * 默认加载图片：指定宽度
     */
    public static void load(String url, ImageView imageView,int width){
        // Passes 0 in the radius and height slots of the four-argument GlideRoundRectTransform,
        // following the context, radius, width, height order used by the overload further down, so
        // only width is set.
        Glide.with(getContext()).load(wrapUrl(url))
                .apply(new RequestOptions().dontAnimate()
                        .transform(new GlideRoundRectTransform(getContext(),0,width,0))
                        .error(getDefaultImage())
                )
                .apply(new RequestOptions().priority(Priority.HIGH))
                .into(imageView);
    }


    public static void loadHeight(String url,ImageView imageView,int height){
        Glide.with(getContext())
                .load(String.format("%1$s?x-oss-process=image/resize,h_%2$s",url,height))
                .apply(new RequestOptions()
                        .error(getDefaultImage())
                )
                .apply(new RequestOptions().priority(Priority.HIGH))
                .into(imageView);
    }


    /**
     * 默认加载图片：图片圆角，单位px
     */
    public static void loadRadius(String url, ImageView imageView,int radius){
        Glide.with(getContext()).load(url)
                .apply(new RequestOptions().dontAnimate()
                        .transform(new GlideRoundRectTransform(radius))
                        .error(getDefaultImage())
                )
                .apply(new RequestOptions().priority(Priority.HIGH))
                .into(imageView);
    }









    /**
     * 圆角
     */
    public static void load(String url, ImageView imageView,int width,int height,int radiusInPx){
        // GlideRoundRectTransform receives its arguments in the order context, radius, width,
        // height. The Drawable and Bitmap overloads below build the same transform for in-memory
        // sources.
        Glide.with(getContext()).load(wrapUrl(url))
                .apply(new RequestOptions().dontAnimate()
                        .transform(new GlideRoundRectTransform(getContext(),radiusInPx,width,height))
                        .error(getDefaultImage()))
                .apply(new RequestOptions().priority(Priority.HIGH))
                .into(imageView);
    }


    public static void load(Drawable drawable, ImageView imageView,int width,int height,int radiusInPx){
        Glide.with(getContext()).load(drawable)
                .apply(new RequestOptions().dontAnimate()
                        .transform(new GlideRoundRectTransform(getContext(),radiusInPx,width,height))
                        .error(getDefaultImage()))
                .apply(new RequestOptions().priority(Priority.HIGH))
                .into(imageView);
    }

    public static void load(Bitmap bitmap, ImageView imageView,int width,int height,int radiusInPx){
        Glide.with(getContext()).load(bitmap)
                .apply(new RequestOptions().dontAnimate()
                        .transform(new GlideRoundRectTransform(getContext(),radiusInPx,width,height))
                        .error(getDefaultImage()))
                .apply(new RequestOptions().priority(Priority.HIGH))
                .into(imageView);
    }

    /**
     * 圆角
     */
    public static void loadRound(String url, ImageView imageView) {
        Glide.with(getContext()).load(wrapUrl(url))
                .apply(new RequestOptions().dontAnimate()
                        .transform(new GlideRoundRectTransform())
                        .error(getDefaultImage()))
                .apply(new RequestOptions().priority(Priority.HIGH))
                .into(imageView);
    }


    /**
     * 不缓存
     */
    public static void loadNoCache(String url, ImageView imageView) {
        // Because both the memory cache and the disk cache are skipped, every call fetches and
        // decodes the source again, so a file replaced at the same path shows its new contents but
        // nothing is reused between calls.
        Glide.with(getContext()).load(wrapUrl(url))
                .apply(new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .error(getDefaultImage()))
                .apply(new RequestOptions().priority(Priority.HIGH))
                .into(imageView);
    }

    /**
     * 正方形：Url图片
     */
    public static void loadSquareUrlImage(String url, ImageView imageView, int imageRoundWidth) {
        Glide.with(getContext())
                .load(String.format("%1$s?x-oss-process=image/resize,m_fill,w_%2$s,h_%3$s",
                        url, imageRoundWidth,imageRoundWidth))
                .apply(new RequestOptions()
                        .error(getDefaultImage()))
                .apply(new RequestOptions().priority(Priority.HIGH))
                .into(imageView);
    }


    /**
     * 正方形：Url图片
     */
    public static void loadSquareUrlImage(String url, ImageView imageView, int imageRoundWidth, int roundRadius) {
        // Uses the same resize query as the overload above, then applies GlideRoundSquareTransform
        // with roundRadius to the decoded image.
        Glide.with(getContext())
                .load(String.format("%1$s?x-oss-process=image/resize,m_fill,w_%2$s,h_%3$s",
                        url, imageRoundWidth,imageRoundWidth))
                .apply(new RequestOptions()
                        .transform(new GlideRoundSquareTransform(getContext(), roundRadius))
                        .error(getDefaultImage())
                )
                .apply(new RequestOptions().priority(Priority.HIGH))
                .into(imageView);
    }

    /**
     * 正方形：本地图片
     */
    public static void loadSquareLocalImage(String localPath, ImageView imageView) {
        Glide.with(getContext()).load("file://" + localPath)
                .apply(new RequestOptions()
                        .error(getDefaultImage()))
                .apply(new RequestOptions().priority(Priority.HIGH))
                .into(imageView);
    }

    /**
     * 正方形：本地图片
     */
    public static void loadSquareLocalImage(String localPath,
                                            ImageView imageView, int roundRadius) {
        Glide.with(getContext()).load("file://" + localPath)
                .apply(new RequestOptions()
                        .transform(new GlideRoundSquareTransform(getContext(), roundRadius))
                        .error(getDefaultImage()))
                .apply(new RequestOptions().priority(Priority.HIGH))
                .into(imageView);
    }

    /**
     * 圆形图片
     */
    public static void loadCircleImage(String url, ImageView imageView) {
        // A null or empty url sets the default avatar directly and starts no Glide request, since
        // TextUtils.isEmpty treats both as empty.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(getDefaultAvatar());
            return;
        }
        // This overload uses the default avatar as its error drawable, while the other circle
        // loaders fall back to the default image.
        Glide.with(getContext()).load(url)
                .apply(new RequestOptions().error(getDefaultAvatar()))
                .apply(new RequestOptions().priority(Priority.HIGH))
                .apply(RequestOptions.circleCropTransform())
                .into(imageView);
    }

    /**
     * 黑白灰色圆形图片
     */
    public static void loadGaryCircleImage(String url, ImageView imageView) {
        // An empty url shows the default avatar, but a failed load shows the default image,
        // because the error option uses getDefaultImage.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(getDefaultAvatar());
            return;
        }
        Glide.with(getContext()).load(url)
                .apply(new RequestOptions()
                        .error(getDefaultImage()))
                .apply(new RequestOptions().priority(Priority.HIGH))
                .apply(new RequestOptions()
                        .transform(new GlideGrayCircleTransform(getContext())))
                .into(imageView);
    }

    /**
     * 圆形图片：url加裁剪
     */
    public static void loadCircleImage(String url, ImageView imageView, int avatarSize) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(getDefaultAvatar());
            return;
        }
        Glide.with(getContext()).load(url.startsWith("http://imgstore") ?
                String.format("%1$s?x-oss-process=image/resize,m_fill,w_%2$s,h_%3$s",
                        url, avatarSize,avatarSize)
                : url)
                .apply(new RequestOptions()
                        .error(getDefaultImage()))
                .apply(new RequestOptions().priority(Priority.HIGH))
                .apply(RequestOptions.circleCropTransform())
                .into(imageView);
    }

    /**
     * url模糊图片
     */
    public static void loadBlurImage(String url, ImageView imageView, int imageRoundWidth) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(getDefaultAvatar());
            return;
        }
        Glide.with(getContext()).load(url.startsWith("http://imgstore") ?
                String.format("%1$s?x-oss-process=image/resize,m_fill,w_%2$s,h_%3$s",
                        url, imageRoundWidth,imageRoundWidth)
                : url)
                .apply(new RequestOptions()
                        .error(getDefaultImage()))
                .apply(new RequestOptions().priority(Priority.HIGH))
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(),
                        new BlurTransformation(imageRoundWidth, 1))))
                .into(imageView);
    }

    /**
     * 本地 圆形图片
     */
    public static void loadCircleLocalImage(String localPath, ImageView imageView) {
        Glide.with(getContext()).load("file://" + localPath)
                .apply(new RequestOptions()
                        .error(getDefaultImage()))
                .apply(new RequestOptions().priority(Priority.HIGH))
                .apply(RequestOptions.circleCropTransform())
                .into(imageView);
    }


    /**
     * 图片 高斯模糊
     */
    public static void displayGaussian(Context context, String url, ImageView imageView) {
        // Uses the caller's Context instead of the application one, so the request follows that
        // component's lifecycle, and stackblur_default serves as both placeholder and error image.
        // Glide keeps only the last transition set, so the 500 ms cross-fade is the one that takes
        // effect. BlurTransformation(50, 8) blurs with radius 50 after scaling the bitmap down by
        // a factor of 8.
        Glide.with(context)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions()
                        .error(R.drawable.stackblur_default)
                        .placeholder(R.drawable.stackblur_default))
                .transition(DrawableTransitionOptions.withCrossFade(500))
                .transform(new BlurTransformation(50, 8))
                .into(imageView);
    }


    /**
     * Drawable 圆形图片
     */
    public static void loadCircleByDrawable(Drawable drawable,ImageView imageView){
        Glide.with(getContext()).load(drawable)
                .apply(new RequestOptions().dontAnimate()
                        .error(getDefaultImage()))
                .apply(new RequestOptions().priority(Priority.HIGH))
                .apply(RequestOptions.circleCropTransform())
                .into(imageView);
    }


    /**
     * Resource id shown for empty URLs in the circle, gray and blur loaders, and as the failure
     * image of loadCircleImage(url, imageView).
     */
    private static int getDefaultAvatar(){
        return R.drawable.ic_default_avatar;
    }

    /**
     * Resource id that most loaders use as their error image.
     */
    private static int getDefaultImage(){
        return R.drawable.shape_rect_default;
    }
}
