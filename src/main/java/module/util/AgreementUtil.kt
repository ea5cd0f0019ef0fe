/*
 * Opens the user agreement or the privacy policy in the in-app web view, choosing the page from
 * the language the app has set rather than from the device. Both methods use the same four-way
 * choice: simplified Chinese for mainland China, any other Chinese, English, and a fallback page
 * for every other language. They differ only in the pages and the title they pass.
 */
package module.util

import android.content.Context
import com.torvivan.keepPet.R
import com.hjq.language.MultiLanguages
import module.base.App
import module.common.activity.WebViewActivity

class AgreementUtil {

    companion object {

        fun gotoUserAgreement(context: Context) {
            //根据国家不同处理链接地址
            var language = MultiLanguages.getAppLanguage(App.get()).language
            // Language and country are read from the application object through MultiLanguages,
            // not from the passed context, so an in-app language switch decides the page.
            var country = MultiLanguages.getAppLanguage(App.get()).country
            var url = ""
            // The zh plus CN test has to come before the plain zh test, which would otherwise
            // catch mainland users too; for example zh with HK or TW falls to the second branch.
            if (language == "zh" && country == "CN") {//中文-简体-中国大陆地区
                url = "http://pages.app-host.example/xieyi/index.html"
            } else if (language == "zh") {//中文-繁体-其他地区港澳台
                url = "http://pages.app-host.example/xieyi/ftindex.html"
            } else if (language == "en") {//英文
                url = "http://pages.app-host.example/xieyi/enindex.html"
            } else {
                url = "http://pages.app-host.example/xieyi/envipuser.html"
            }
            // The title is resolved in the caller's context, and the two boolean flags go to
            // WebViewActivity.start unchanged.
            WebViewActivity.start(
                context,
                context.getString(R.string.string_setting_agreement), url, true,
                false
            )
        }

        fun gotoPrivacyAgreement(context: Context) {
            //根据国家不同处理链接地址
            var language = MultiLanguages.getAppLanguage(App.get()).language
            var country = MultiLanguages.getAppLanguage(App.get()).country
            var url = ""
            if (language == "zh" && country == "CN") {//中文-简体-中国大陆地区
                url = "http://pages.app-host.example/xieyi/policy.html"
            } else if (language == "zh") {//中文-繁体-其他地区港澳台
                url = "http://pages.app-host.example/xieyi/ftpolicy.html"
            } else if (language == "en") {//英文
                url = "http://pages.app-host.example/xieyi/enpolicy.html"
            } else {
                url = "http://pages.app-host.example/xieyi/envipuser.html"
            }
            WebViewActivity.start(
                context,
                context.getString(R.string.string_setting_privacy),
                url, true,
                false
            )
        }

    }
}
