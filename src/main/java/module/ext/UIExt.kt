package module.ext

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import module.common.dialog.LoadingDialog
import module.util.ClipboardUtil
import module.util.GloabUtils
import module.util.SDCardUtil

// ---------------------------------------------------------------- toast

/**
 * Short toast through the application context; safe to call from any thread.
 */
fun myToast(msg: CharSequence?) {
    if (msg == null) return
    val context = GloabUtils.getContext() ?: return
    if (Looper.myLooper() == Looper.getMainLooper()) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    } else {
        Handler(Looper.getMainLooper()).post { Toast.makeText(context, msg, Toast.LENGTH_SHORT).show() }
    }
}

@JvmName("myToastExt")
fun CharSequence?.myToast() = myToast(this)

// ---------------------------------------------------------------- units

/** dp to whole pixels with the system density. */
fun dp2px(dp: Float): Int =
    (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics) + 0.5f).toInt()

@JvmName("dp2pxExt")
fun Float.dp2px(): Int = dp2px(this)

/** sp to whole pixels with the system font scale. */
fun sp2px(sp: Float): Int =
    (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().displayMetrics) + 0.5f).toInt()

@JvmName("sp2pxExt")
fun Float.sp2px(): Int = sp2px(this)

// ---------------------------------------------------------------- Rx

/** Work on the io scheduler, results on the main thread. */
fun <T> ioScheduler(): ObservableTransformer<T, T> = ObservableTransformer { upstream ->
    upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

/**
 * Shows a LoadingDialog (with msg, when given) from subscription until the stream ends or is
 * disposed. A null context shows nothing.
 */
fun <T> rxDialog(context: Context?, msg: String? = null): ObservableTransformer<T, T> = ObservableTransformer { upstream ->
    if (context == null) return@ObservableTransformer upstream
    var dialog: LoadingDialog? = null
    upstream
        .doOnSubscribe { dialog = LoadingDialog(context).setMsg(msg).apply { show() } }
        .doFinally { dialog?.dismiss() }
}

@JvmName("rxDialogExt")
fun <T> Context.rxDialog(msg: String? = null): ObservableTransformer<T, T> = rxDialog(this, msg)

// ---------------------------------------------------------------- clipboard

/** Copies text to the clipboard, then toasts toast when given. */
fun copy(context: Context, text: String, toast: String?) {
    ClipboardUtil.copy(context, text)
    myToast(toast)
}

fun Context.copy(text: String) = copy(this, text, null)

// ---------------------------------------------------------------- formats

/** Milliseconds as a date text, "yyyy-MM-dd" unless another pattern is given. */
fun formatDay(time: Long, pattern: String = "yyyy-MM-dd"): String =
    SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))

@JvmName("formatDayExt")
fun Long.formatDay(pattern: String = "yyyy-MM-dd"): String = formatDay(this, pattern)

/** At most two decimals and no trailing zeros: 12.0 gives "12", 12.5 gives "12.5". */
fun Number.formatInt(): String =
    BigDecimal(toString()).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()

/**
 * "￥" and the amount with two decimals, e.g. "￥12.50". With sizes (px), the sign gets sizeSign and
 * the decimal part sizeDecimal, the whole number keeps the view's text size.
 */
fun formatMoney(value: Number, sizeSign: Int = 0, sizeDecimal: Int = 0): CharSequence {
    val amount = BigDecimal(value.toString()).setScale(2, RoundingMode.HALF_UP).toPlainString()
    val text = SpannableString("￥$amount")
    if (sizeSign > 0) {
        text.setSpan(AbsoluteSizeSpan(sizeSign), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    if (sizeDecimal > 0) {
        val dot = text.indexOf('.')
        text.setSpan(AbsoluteSizeSpan(sizeDecimal), dot, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return text
}

@JvmName("formatMoneyExt")
fun Number.formatMoney(sizeSign: Int = 0, sizeDecimal: Int = 0): CharSequence = formatMoney(this, sizeSign, sizeDecimal)

// ---------------------------------------------------------------- images

private fun toMedia(list: List<String>): ArrayList<LocalMedia> = ArrayList(list.map { LocalMedia().apply { path = it } })

/** Full-screen viewer over the images (urls or paths), opened at position. */
fun Activity.viewLargeImage(list: List<String>, position: Int) {
    PictureSelector.create(this).externalPicturePreview(position, SDCardUtil.getImagePath(this), toMedia(list), 0)
}

fun Fragment.viewLargeImage(list: List<String>, position: Int) {
    PictureSelector.create(this).externalPicturePreview(position, SDCardUtil.getImagePath(requireContext()), toMedia(list), 0)
}

/** host is the Activity or Fragment to open the viewer from. */
fun viewLargeImage(host: Any, list: List<String>, position: Int) {
    when (host) {
        is Activity -> host.viewLargeImage(list, position)
        is Fragment -> host.viewLargeImage(list, position)
    }
}
