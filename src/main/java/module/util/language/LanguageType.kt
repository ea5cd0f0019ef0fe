/*
 * Pairs each supported language with a locale-style code and a name written in that language, and
 * offers a lookup from code back to the constant.
 */
package module.util.language

/**
 * 语言类型枚举
 */
enum class LanguageType(
    val languageCode: String,
    val displayName: String
) {
    /**
     * 英语
     */
    ENGLISH("en", "English"),
    
    /**
     * 简体中文
     */
    CHINESE_SIMPLIFIED("zh-CN", "简体中文"),
    
    /**
     * 繁体中文
     */
    CHINESE_TRADITIONAL("zh-TW", "繁體中文"),
    
    /**
     * 西班牙语
     */
    SPANISH("es", "Español"),
    
    /**
     * 法语
     */
    FRENCH("fr", "Français"),
    
    /**
     * 德语
     */
    GERMAN("de", "Deutsch"),
    
    /**
     * 日语
     */
    JAPANESE("ja", "日本語"),
    
    /**
     * 韩语
     */
    KOREAN("ko", "한국어"),
    
    /**
     * 俄语
     */
    RUSSIAN("ru", "Русский"),
    
    /**
     * 葡萄牙语
     */
    PORTUGUESE("pt", "Português");
    
    companion object {
        /**
         * 根据语言代码获取对应的枚举类型
         * @param code 语言代码
         * @return 对应的语言类型，如果没有找到则返回null
         */
        fun fromLanguageCode(code: String): LanguageType? {
            // A linear scan with exact, case-sensitive comparison, so "zh-cn" or plain "zh" return
            // null; values() builds a new array on each call.
            return values().find { it.languageCode == code }
        }
    }
}
