/*
 * Reads login, VIP, user-id, privacy-consent and language state from shared preferences and the
 * app locale. The autoLogin extensions run a block only when a token is stored, and otherwise open
 * the login screen.
 */
package module.ext

import android.app.Activity
import android.text.TextUtils

import androidx.fragment.app.Fragment

import com.hjq.language.MultiLanguages
import com.selvenor.petalarm.ui.login.LoginActivity

import module.base.App
import module.util.SharedPreferencesUtil

fun isLogin(): Boolean {
    // Any non-empty token counts as logged in, and a missing key reads as an empty string.
    return !TextUtils.isEmpty(SharedPreferencesUtil.get("token", ""))
}

fun isLoginShare(): Boolean {
    return !TextUtils.isEmpty(SharedPreferencesUtil.get("token_share", ""))
}

fun isVip(): Boolean {
    return SharedPreferencesUtil.get("vip", false)
}

fun isSelf(userId: Int): Boolean {
    // A missing id reads as 0, so isSelf(0) is true when no id is stored.
    return SharedPreferencesUtil.get("key_user_id", 0) == userId
}


/**
 * 是否已经同意了隐私协议
 */
fun isAgreePrivacy():Boolean{
    return SharedPreferencesUtil.get("agreementPrivacy", false)
}

fun isEnglish(): Boolean {
    return (MultiLanguages.getAppLanguage(App.get())).language == "en"
}

fun <T : Fragment> T.autoLogin(block: T.() -> Unit) {
    if (isLogin()) {
        block()
    } else {
        // activity!! throws if the fragment is not attached to an activity.
        LoginActivity.starts(activity!!)
    }
}

fun <T : Activity> T.autoLogin(block: T.() -> Unit) {
    if (isLogin()) {
        block()
    } else {
        LoginActivity.starts(this)
    }
}
