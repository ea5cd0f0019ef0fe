package module.util

import android.content.Context
import android.content.SharedPreferences

/**
 * App-wide key/value store on one SharedPreferences file. init must run first (App.onCreate).
 * The value type is taken from the default (get) or the value itself (put).
 */
object SharedPreferencesUtil {

    private const val FILE_NAME = "share_data"

    private lateinit var sp: SharedPreferences

    @JvmStatic
    fun init(context: Context) {
        sp = context.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Stores value under its own type; a null value removes the key.
     */
    @JvmStatic
    fun put(key: String, value: Any?) {
        val editor = sp.edit()
        when (value) {
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Double -> editor.putFloat(key, value.toFloat())
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    /**
     * Reads key with the type of def; def is returned when the key is missing or holds another type.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> get(key: String, def: T): T {
        if (!sp.contains(key)) return def
        return try {
            when (def) {
                is String -> sp.getString(key, def) as T
                is Int -> sp.getInt(key, def) as T
                is Boolean -> sp.getBoolean(key, def) as T
                is Long -> sp.getLong(key, def) as T
                is Float -> sp.getFloat(key, def) as T
                is Double -> sp.getFloat(key, def.toFloat()).toDouble() as T
                else -> (sp.all[key] as T?) ?: def
            }
        } catch (e: ClassCastException) {
            def
        }
    }

    /**
     * The stored value whatever its type, or null.
     */
    @JvmStatic
    operator fun get(key: String): Any? = sp.all[key]

    @JvmStatic
    fun remove(key: String) {
        sp.edit().remove(key).apply()
    }
}
