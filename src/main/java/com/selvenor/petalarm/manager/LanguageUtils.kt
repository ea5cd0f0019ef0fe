/*
 * Chooses one of three caller-supplied strings from the app language that MultiLanguages reports.
 */
package com.selvenor.petalarm.manager

import com.hjq.language.MultiLanguages

import module.base.App

object LanguageUtils {
    /**
     * 根据当前语言环境获取不同的文本
     * @param simplifiedChinese 简体中文（大陆）
     * @param traditionalChinese 繁体中文（港、澳、台等）
     * @param english 英文
     */
    fun getLocalizedString(
        simplifiedChinese: String,
        traditionalChinese: String,
        english: String
    ): String {
        val language = MultiLanguages.getAppLanguage(App.get()).language
        val country = MultiLanguages.getAppLanguage(App.get()).country

        // Only zh with country CN gives simplified text; zh with any other country, such as zh-TW,
        // zh-HK or none, gives traditional; every other language gets English.
        return when {
            language == "zh" && country == "CN" -> simplifiedChinese
            language == "zh" -> traditionalChinese // 其他繁体地区都用traditionalChinese
            language == "en" -> english
            else -> english // 默认使用英文
        }
    }
}
