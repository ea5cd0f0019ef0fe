/*
 * Shows a Camera1 preview in a TextureView that is laid out larger than this view, so the image
 * fills it and the overflow is cropped equally on both sides. When the texture becomes available,
 * resumeCamera opens the camera through applyParams, which picks a preview size if none was set,
 * applies orientation and mirroring, chooses a scale type and posts a relayout; onLayout then
 * offsets the texture by half the overflow. After applyParams the frame size in Params is in view
 * orientation, and mFrameSizeSwapped records whether it was swapped from the camera's order. The
 * two map methods convert rectangles between view and frame coordinates with the same crop
 * arithmetic.
 */
package module.widget

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.TextureView
import android.widget.FrameLayout
import java.io.IOException

/**
 * 封装Camera基本操作，只适用于Camera1
 */
class CameraPreview : FrameLayout, TextureView.SurfaceTextureListener {

    /**
     * 画面缩放方式：
     * 横向填满，纵向裁剪 (FIT_WIDTH)
     * 纵向填满，横向裁剪 (FIT_HEIGHT)
     * 根据view与预览画面的宽高比自动判定 (CROP_INSIDE)
     */
    enum class ScaleType {
        /**
         * 横向填满，纵向裁剪
         */
        FIT_WIDTH,

        /**
         * 纵向填满，横向裁剪
         */
        FIT_HEIGHT,

        /**
         * 尺寸自动判定
         */
        CROP_INSIDE
    }

    /**
     * A single callback buffer, allocated once in resumeCamera and handed back to the camera after
     * every frame.
     */
    private var mPreviewBuffer: ByteArray? = null
    private lateinit var textureView: TextureView
    private var surface: SurfaceTexture? = null
    /**
     * Non-null from the moment applyParams opens the camera until releaseCamera.
     */
    var mCamera: Camera? = null

    var previewCallBack: Camera.PreviewCallback? = null

    //记录预览画面如何裁剪，当预览分辨率比例与预览view比例不一致时使用
    var scaleType: ScaleType = ScaleType.CROP_INSIDE

    /**
     * applyParams writes the chosen frame size back into this object, so the instance given to
     * setupCameraParams is changed as well.
     */
    private var params: Params = Params()

    //frameWidth/frameHeight是否已按旋转角度置换
    private var mFrameSizeSwapped = false

    /**
     * A frame width or height of 0 means the closest supported size is chosen from the view size.
     */
    class Params {

        //摄像头ID，传给Camera.open
        var cameraId: Int = 1

        //预览画面旋转角度 default 90 / 270
        var previewRotation: Float = 90f

        //预览画面宽(竖屏画面)
        var frameWidth: Int = 0

        //预览画面高(竖屏画面)
        var frameHeight: Int = 0

        //true为竖屏,false为横屏 default true
        var isPortrait: Boolean = true

        //true为水平镜像,false为非水平镜像 default false
        var isHorizontalMirrored = false
    }

    /**
     * requestLayout is posted through the main looper, so applyParams does not touch layout
     * directly on the calling thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init()
    }

    private fun init(){
        textureView = TextureView(context)
        // Set before the view is attached, so onSurfaceTextureAvailable reaches this class and
        // starts the camera.
        textureView.surfaceTextureListener = this
        addView(textureView)
    }

    fun setupCameraParams(params: Params) {
        this.params = params
        // New Params are treated as unswapped, so their width and height go to the camera exactly
        // as given.
        mFrameSizeSwapped = false
    }

    private fun applyParams() {
        if (mCamera == null) {
            // The camera is opened only once; later calls reuse the open instance.
            mCamera = Camera.open(params.cameraId)
        }
        val parameters = mCamera!!.parameters

        //如果未指定摄像头预览分辨率，则默认查询一个最合适的分辨率
        if (params.frameHeight == 0 || params.frameWidth == 0) {
            val size = getCloselyPreSize(
                params.isPortrait, width, height, parameters.supportedPreviewSizes
            )
            if (size == null) {
                // With no supported size, the camera is released and nothing else is applied, so
                // resumeCamera finds a null camera and skips the preview.
                releaseCamera()
                return
            }
            params.frameWidth = size.width
            params.frameHeight = size.height
        }

        //设置相机预览参数
        if (mFrameSizeSwapped) parameters.setPreviewSize(params.frameHeight, params.frameWidth) //设置预览分辨率
        else parameters.setPreviewSize(params.frameWidth, params.frameHeight) //设置预览分辨率

        if (mCamera != null) mCamera!!.parameters = parameters

        //旋转方向：安装朝向旋转SurfaceView
        if (mCamera != null) mCamera!!.setDisplayOrientation(params.previewRotation.toInt())
        //水平镜像,setScaleY代表垂直镜像
        if (params.isHorizontalMirrored) scaleX = -1f

        //计算旋转角度后宽高置换情况，以确定画面裁剪策略
        if (params.previewRotation % 360 != 90f && params.previewRotation % 360 != 270f) {
            //平时的角度
            if (mFrameSizeSwapped) {
                val temp = params.frameWidth
                // Only a size swapped by an earlier call is swapped back; from here on they are
                // in view orientation.
                params.frameWidth = params.frameHeight
                params.frameHeight = temp
                mFrameSizeSwapped = false
            }
        } else if (!mFrameSizeSwapped) {
            //角度与上下左右颠倒过来了
            val frameHeight = params.frameHeight
            params.frameHeight = params.frameWidth
            params.frameWidth = frameHeight
            mFrameSizeSwapped = true
        }
        // This overwrites any caller-set scaleType, so CROP_INSIDE only applies before the camera
        // is first set up. Example: a 720x1280 frame (ratio 1.78) in a 1080x1800 view (1.67) gives
        // FIT_WIDTH.
        scaleType = if (params.frameHeight * 1.0 / params.frameWidth >= height * 1.0 / width) {
            //预览画面比例大于等于父布局比例，说明预览分辨率在宽度上出现了裁剪，我们选择经宽度缩放然后进行高度裁剪，可以铺满
            ScaleType.FIT_WIDTH
        } else {
            ScaleType.FIT_HEIGHT
        }
        // The relayout is needed because onLayout positions the texture from the new frame size
        // and scale type.
        mHandler.post { requestLayout() }
    }

    fun resumeCamera() {
        if (mCamera == null) applyParams()
        try {
            // Two bytes per pixel is more than the 1.5 bytes per pixel of the default NV21 format;
            // the buffer is never resized when the frame size changes later.
            if (mPreviewBuffer == null) mPreviewBuffer = ByteArray(params.frameWidth * params.frameHeight * 2)
            if(mCamera != null){
                mCamera!!.addCallbackBuffer(mPreviewBuffer)
                mCamera!!.setPreviewCallbackWithBuffer { data, camera ->
                    previewCallBack?.onPreviewFrame(data, camera)
                    // The same buffer is queued again once the callback returns, so the next frame
                    // overwrites the data; a consumer must copy anything it keeps.
                    camera?.addCallbackBuffer(mPreviewBuffer)
                }
                mCamera!!.setPreviewTexture(surface)
                mCamera!!.startPreview()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun releaseCamera() {
        if (mCamera != null) {
            // Callbacks and buffers are detached before the preview stops and the camera is
            // released; clearing mCamera makes the next resumeCamera open it again.
            mCamera!!.setPreviewCallbackWithBuffer(null)
            mCamera!!.addCallbackBuffer(null)
            mCamera!!.setPreviewCallback(null)
            mCamera!!.stopPreview()
            mCamera!!.release()
            mCamera = null
        }
    }

    fun onDestroy(){
        // Only the frame listener is dropped; the camera itself is released when the surface
        // texture is destroyed.
        previewCallBack = null
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        surface.release()
        releaseCamera()
        // The texture is released here and true is returned, after which no more rendering should
        // happen on it.
        return true
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) { }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        this.surface = surface
        resumeCamera()
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        val width = width
        val height = height
        // Until both the frame size and the view size are known, the texture keeps its default
        // layout.
        if (params.frameWidth == 0 || params.frameHeight == 0 || width == 0 || height == 0) {
            return
        }

        val type = resolveScaleType()
        if (type == ScaleType.FIT_HEIGHT) {
            //横向裁剪
            val paddingX =
                (params.frameWidth * height / params.frameHeight - width) / 2
            textureView.layout(-paddingX, 0, width + paddingX, height)
        } else {
            //纵向裁剪
            val paddingY =
                (params.frameHeight * width / params.frameWidth - height) / 2
            textureView.layout(0, -paddingY, width, height + paddingY)
        }
    }

    /**
     * Returns the first size that exactly matches the view in camera order, otherwise the size
     * with the closest width/height ratio, with the earlier entry winning ties; an empty list
     * gives null.
     */
    private fun getCloselyPreSize(
        isPortrait: Boolean,
        surfaceWidth: Int,
        surfaceHeight: Int,
        preSizeList: List<Camera.Size>
    ): Camera.Size? {
        val ReqTmpWidth: Int
        val ReqTmpHeight: Int
        // 当屏幕为垂直的时候需要把宽高值进行调换，保证宽大于高
        if (isPortrait) {
            // Example: a 1080x1920 portrait view asks for 1920x1080, because camera sizes are
            // listed wider than tall.
            ReqTmpWidth = surfaceHeight
            ReqTmpHeight = surfaceWidth
        } else {
            ReqTmpWidth = surfaceWidth
            ReqTmpHeight = surfaceHeight
        }
        //先查找preview中是否存在与surfaceview相同宽高的尺寸
        for (size in preSizeList) {
            if (size.width == ReqTmpWidth && size.height == ReqTmpHeight) {
                return size
            }
        }

        // 得到与传入的宽高比最接近的size
        val reqRatio = ReqTmpWidth.toFloat() / ReqTmpHeight
        var curRatio: Float
        var deltaRatio: Float
        var deltaRatioMin = Float.MAX_VALUE
        var retSize: Camera.Size? = null
        for (size in preSizeList) {
            curRatio = size.width.toFloat() / size.height
            deltaRatio = Math.abs(reqRatio - curRatio)
            if (deltaRatio < deltaRatioMin) {
                deltaRatioMin = deltaRatio
                retSize = size
            }
        }
        return retSize
    }

    /**
     * Converts a rectangle in view coordinates to frame coordinates by adding back the cropped
     * offset and then scaling from view to frame pixels. Example: with a 720x1280 frame in a
     * 1080x1800 view, paddingY is 60 and scale 0.667, so point (540, 0) maps to (360, 40).
     */
    fun mapToOriginalRect(rect: RectF) {
        val params = params
        val width = width
        val height = height

        if (params.frameWidth == 0 || params.frameHeight == 0 || width == 0 || height == 0) {
            return
        }
        val transform = Matrix()
        if (resolveScaleType() == ScaleType.FIT_HEIGHT) {
            //横向裁剪
            val paddingX =
                ((params.frameWidth * height / params.frameHeight - width) / 2)
            val scale =
                (params.frameHeight * 1f / height)
            // The order matters: the offset is in view pixels, so it is added before scaling.
            transform.postTranslate(paddingX.toFloat(), 0f)
            transform.postScale(scale, scale)
        } else {
            //纵向裁剪
            val paddingY =
                ((params.frameHeight * width / params.frameWidth - height) / 2)
            val scale = (params.frameWidth * 1f / width)
            transform.postTranslate(0f, paddingY.toFloat())
            transform.postScale(scale, scale)
        }
        transform.mapRect(rect)
    }

    /**
     * Converts a rectangle from an image of the given raw size into view coordinates by scaling
     * first and then subtracting the crop offset; the crop direction still comes from
     * resolveScaleType and the frame size in Params.
     */
    fun mapFromOriginalRect(
        rectF: RectF,
        rawImgWeight: Int,
        rawImgHeight: Int
    ) {
        val params = params
        val width = width
        val height = height

        if (rawImgWeight == 0 || rawImgHeight == 0 || width == 0 || height == 0
        ) return

        val transform = Matrix()
        if (resolveScaleType() == ScaleType.FIT_HEIGHT) {
            //横向裁剪
            val paddingX =
                ((rawImgWeight * height / rawImgHeight - width) / 2)
            val scale =
                height * 1f / rawImgHeight
            transform.postScale(scale, scale)
            transform.postTranslate(-paddingX.toFloat(), 0f)
        } else {
            //纵向裁剪
            val paddingY =
                ((rawImgHeight * width / rawImgWeight - height) / 2)
            val scale = (width * 1f / rawImgWeight)
            transform.postScale(scale, scale)
            transform.postTranslate(0f, -paddingY.toFloat())
        }
        transform.mapRect(rectF)

        if (params.isHorizontalMirrored) {
            // Mirrors horizontally around the view width. Example: in a 1080-wide view, left 100
            // and right 300 become left 780 and right 980.
            val right = width - rectF.right
            val left = right + rectF.width()
            rectF.left = right
            rectF.right = left
        }
    }

    private fun resolveScaleType(): ScaleType {
        //view的宽高比
        val viewSizeRatio = width * 1f / height
        //预览图片的宽高比
        val previewSizeRatio =
            params.frameWidth * 1f / params.frameHeight
        //计算出的预览画面裁剪策略
        return if (scaleType == ScaleType.CROP_INSIDE) { //view的宽度更大，我们横向填充，纵向裁剪
            // Example: a 1080x1800 view (0.6) is wider than a 720x1280 frame (0.5625), so the
            // width is filled and the height cropped.
            if (viewSizeRatio > previewSizeRatio) ScaleType.FIT_WIDTH else ScaleType.FIT_HEIGHT
        } else {
            scaleType
        }
    }
}
