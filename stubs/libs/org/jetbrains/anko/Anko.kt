// Stand-in for the unserved library Anko (package org.jetbrains.anko): only the members this app calls.
package org.jetbrains.anko

import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import org.jetbrains.anko.internals.AnkoInternals
import java.io.Serializable

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(this, T::class.java, params)

inline fun <reified T : Activity> Activity.startActivityForResult(requestCode: Int, vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivityForResult(this, T::class.java, requestCode, params)

inline fun <reified T : Any> Context.intentFor(vararg params: Pair<String, Any?>): Intent =
    AnkoInternals.createIntent(this, T::class.java, params)

inline fun <reified T : Service> Context.stopService(vararg params: Pair<String, Any?>): Boolean =
    stopService(AnkoInternals.createIntent(this, T::class.java, params))

@Suppress("UNCHECKED_CAST")
inline fun <reified T : View> View.find(id: Int): T = findViewById<View>(id) as T

@Suppress("UNCHECKED_CAST")
inline fun <reified T : View> Activity.find(id: Int): T = findViewById<View>(id) as T

/**
 * Reading this property gives currentTextColor in this stub, unlike Anko, whose getter is
 * deprecated at error level and throws when called.
 */
var TextView.textColor: Int
    get() = currentTextColor
    set(v) = setTextColor(v)

@Suppress("UNCHECKED_CAST")
fun bundleOf(vararg params: Pair<String, Any?>): Bundle {
    val b = Bundle()
    for ((key, value) in params) {
        when (value) {
            null -> b.putSerializable(key, null)
            is Int -> b.putInt(key, value)
            is Long -> b.putLong(key, value)
            is CharSequence -> b.putCharSequence(key, value)
            is Float -> b.putFloat(key, value)
            is Double -> b.putDouble(key, value)
            is Char -> b.putChar(key, value)
            is Short -> b.putShort(key, value)
            is Byte -> b.putByte(key, value)
            is Boolean -> b.putBoolean(key, value)
            is Bundle -> b.putBundle(key, value)
            is Parcelable -> b.putParcelable(key, value)
            is Array<*> -> when {
                value.isArrayOf<String>() -> b.putStringArray(key, value as Array<String>)
                value.isArrayOf<CharSequence>() -> b.putCharSequenceArray(key, value as Array<CharSequence>)
                value.isArrayOf<Parcelable>() -> b.putParcelableArray(key, value as Array<Parcelable>)
                else -> b.putSerializable(key, value as Serializable)
            }
            is IntArray -> b.putIntArray(key, value)
            is LongArray -> b.putLongArray(key, value)
            is FloatArray -> b.putFloatArray(key, value)
            is DoubleArray -> b.putDoubleArray(key, value)
            is CharArray -> b.putCharArray(key, value)
            is ShortArray -> b.putShortArray(key, value)
            is BooleanArray -> b.putBooleanArray(key, value)
            is ByteArray -> b.putByteArray(key, value)
            is Serializable -> b.putSerializable(key, value)
            else -> throw IllegalArgumentException("Bundle value $key has wrong type ${value.javaClass.name}")
        }
    }
    return b
}
