/*
 * Groups app-wide constants in one object: event-bus names, key strings, request and result codes,
 * paging sizes, permission-dialog keys and notification channel ids. Every member is a
 * compile-time const except SRC_CACHE_PATH, which is computed from Environment when the object is
 * first initialized. Const values are copied into the code that reads them, so a changed value
 * takes effect only where that code is rebuilt.
 */
package module.net

import android.os.Environment

import java.io.File

/**
 * Reading a const member from Kotlin does not initialize this object; only touching SRC_CACHE_PATH
 * runs its external-storage lookup.
 */
object Const {
    //------------------路由------------------

    const val KEY_ROUTER = "key_router"


    //------------------event bus------------------

    //用户信息修改
    const val EVENT_BUS_USER_INFO_CHANGE = "event_bus_user_info_change"
    //登录
    const val EVENT_BUS_LOGIN = "event_bus_login"
    //退出登录
    const val EVENT_BUS_LOGOUT = "event_bus_logout"
    //计划编辑
    const val EVENT_BUS_PLAN_EDIT = "event_bus_plan_edit"
    //计划刷新
    const val EVENT_BUS_PLAN_REFRESH = "event_bus_plan_refresh"
    //计划变更
    const val EVENT_BUS_PLAN_CHANGE = "event_bus_plan_change"
    //库存变更
    const val EVENT_BUS_STOCK_CHANGE = "event_bus_stock_change"
    //宠物切换
    const val EVENT_BUS_PET_CHANGE = "event_bus_pet_change"
    //账户变更
    const val EVENT_BUS_ACCOUNT_CHANGE = "event_bus_account_change"
    //消息变更
    const val EVENT_BUS_MSG_CHANGE = "event_bus_msg_change"

    //计划刷新
    const val EVENT_BUS_JS_REFRESH = "event_bus_js_refresh"
    //计划全选
    const val EVENT_BUS_JS_ALL_SELECT = "event_bus_js_all_select"
    //计划编辑
    const val EVENT_BUS_JS_EDIT = "event_bus_js_edit"

    //新消息
    const val EVENT_BUS_MSG_NEW = "event_bus_msg_new"
    //消息清理
    const val EVENT_BUS_MSG_CLEAN = "event_bus_msg_clean"

    //宠物选择
    const val EVENT_BUS_PET_CHOOSE = "event_bus_pet_choose"
    //开通VIP
    const val EVENT_BUS_VIP = "event_bus_vip"

    //用药刷新
    const val EVENT_BUS_MEDICAL_REFRESH = "event_bus_medical_refresh"
    //相册刷新
    const val EVENT_BUS_GALLERY_REFRESH = "event_bus_gallery_refresh"
    //库房用完
    const val EVENT_BUS_STOCK_TYPE_USE_UP = "event_bus_stock_use_up"
    //库房未用完
    const val EVENT_BUS_STOCK_TYPE_NOT_USE_UP = "event_bus_stock_not_use_up"
    //建议提醒变更
    const val EVENT_BUS_SUGGEST_CHANGE = "event_bus_suggest_change"

    //屏蔽感兴趣的人
    const val EVENT_BUS_SHIELD_INTEREST = "event_bus_shield_interest"
    //屏蔽的人
    const val EVENT_BUS_SHIELD_PEOPLE = "event_bus_shield_people"
    //出行完成
    const val EVENT_BUS_WALK_COMPLETE = "event_bus_walk_complete"
    //月份选择刷新
    const val EVENT_BUS_ACCOUNT_MONTH_CHANGE = "event_bus_account_month_change"
    //月份类型刷新
    const val EVENT_BUS_ACCOUNT_TYPE_CHANGE = "event_bus_account_type_change"

    //宠物广场
    const val EVENT_BUS_PET_SQUARE = "event_bus_pet_square"

    //支付
    const val EVENT_BUS_PAY = "event_bus_pay"



    //------------------key------------------

    val SRC_CACHE_PATH = Environment.getExternalStorageDirectory().toString() + File.separator +
            "PetAlarm/src/"

    /**
     * 0x6F is 111 and 0xDE is 222 in decimal; Android accepts request codes only in the low 16
     * bits, which 111 satisfies.
     */
    const val REQUEST_CODE = 0x6F
    const val RESULT_CODE = 0xDE
    const val RESULT_SUCCESS = "success"


    /**
     * The string value, not the constant name, is what gets stored or sent: TYPE is just "type",
     * while ID is "key_id".
     */
    const val KEY_AVATAR = "avatar"
    const val KEY_NICKNAME = "nickname"
    const val TYPE = "type"
    const val POSITION = "position"
    const val KEY_DATE = "date"
    const val KEY_DAY = "day"
    const val KEY_MOBILE = "key_mobile"

    const val KEY_CODE = "key_code"
    const val PET_ID = "key_pet_id"
    const val USER_ID = "key_user_id"
    const val DEVICE_ID = "key_device_id"
    const val ID = "key_id"

    const val KEY_USER_BACK = "userBack"
    const val KEY_USER_HEADER = "userHeader"
    const val KEY_MONTH = "month"
    const val KEY_YEAR = "year"
    /**
     * The value is spelled "isfresh", unlike the constant name, so anything keyed by the raw
     * string must use that exact spelling.
     */
    const val KEY_ISREFRESH = "isfresh"
    const val KEY_ALARM = "key_alarm"
    const val KEY_ALARM_TITLE = "petalarm_remind_title"
    const val KEY_LEVEL = "level"
    const val KEY_VIP = "vip"
    const val KEY_TOKEN = "token"
    const val EMAIL = "key_email"
    const val KEY_AGREEMENT_PRIVACY = "agreementPrivacy"
    const val CURR_AREA = "curr_area"

    const val KEY_TOKEN_SHARE = "token_share"
    const val KEY_LANGUAGE_POSITION = "key_language_position"
    const val KEY_SUGGEST = "key_suggest"
    const val KEY_DISCOUNT_ID = "key_discount_id"


    const val KEY_PERMISSION_STORE = "key_permission_store"

    const val KEY_IS_HOME_GUIDE = "key_is_home_guide"
    const val KEY_IS_COMMON = "key_is_common"
    const val KEY_JPUSH_ID = "key_jpush_id"
    const val KEY_JPUSH_SELECT_TYPE = "key_jpush_select_type"
    const val KEY_MAIN_SELECT_TYPE = "key_main_select_type"
    const val KEY_SPLASH = "key_splash"
    const val KEY_LATEST_FILE = "key_latest_file"
    const val KEY_AD_PAGE = "key_ad_page"


    const val KEY_IS_ADD = "key_is_add"
    const val KEY_BOOL = "key_bool"
    const val KEY_PET_BEAN = "key_pet_bean"
    const val BEAN = "bean"
    const val LIST = "list"
    const val KEY_PRAISE_PLACE_ORDER_ID = "key_praise_place_order_id"
    const val KEY_PRAISE_PLACE_ORDER_TITLE = "key_praise_place_order_title"
    const val KEY_PLACE_ORDER_RESULT_STATE = "key_place_order_result_state"
    const val KEY_PLACE_ORDER_RESULT_MSG = "key_place_order_result_msg"
    const val KEY_PLACE_ORDER_RESULT_COIN = "key_place_order_result_coin"


    /**
     * Ends in code= so an invitation code is appended directly: code ABC12 yields this prefix
     * followed by ABC12, and the appended text is not encoded here.
     */
    const val QR_CODE_CONTENT = "keeppet://keepPet.app.example/invitationCode?code="

    const val KEY_WEB_VIEW_IS_URL = "key_web_view_is_url"
    const val KEY_WEB_VIEW_IS_HTML = "key_web_view_is_html"
    /**
     * The value reads key_web_view_is_title although the constant is KEY_WEB_VIEW_TITLE; readers
     * using the raw string must use that value.
     */
    const val KEY_WEB_VIEW_TITLE = "key_web_view_is_title"
    const val KEY_WEB_VIEW_CONTENT = "key_web_view_content"
    const val KEY_SELECT_SS = "key_select_ss"
    const val KEY_SELECT_SS_ID = "key_select_ss_id"
    const val KEY_SELECT_SS_CONTENT = "key_select_ss_content"

    const val KEY_ISALLPETS = "is_allpets"
    const val KEY_VIEW = "view"
    /**
     * Fixed Chinese message text for a network error.
     */
    const val THROWABLE_MESSAGE = "网络异常"

    /**
     * The same value as the size = 10 defaults on the paged IApi methods; PAGE_SIZE_MAX asks for
     * 999 items in one page.
     */
    const val PAGE_SIZE = 10
    const val PAGE_SIZE_MAX = 999


    const val NOTIFY_UNREAD = "notify_unread"

    const val LATEST_SCAN = "latest_scan"
    /**
     * These are digit strings and overlap with the pet-type ids below: KEY_FANS and KEY_ID_CAT are
     * both "1", KEY_FAVORITE and KEY_ID_DOG both "2", so a when over both groups cannot tell them
     * apart by value.
     */
    const val KEY_ORDER = "5"
    const val KEY_EXPRESS = "6"
    const val KEY_COMMENT = "3"
    const val KEY_FAVORITE = "2"
    const val KEY_FANS = "1"

    //主页面标题
    const val KEY_ID_CAT = "1"
    const val KEY_ID_DOG = "2"
    /**
     * Unlike cat and dog, the other-pets id is not a small sequence number but "232".
     */
    const val KEY_ID_OTHER = "232"
    const val KEY_HAS_GO_TO_GUIDE = "key_has_go_to_guide"
    /**
     * Typed Long so it can be passed to duration setters that take a Long without conversion.
     */
    const val ANIM_DURATION = 400L

    //权限
    const val KEY_PERMISSION_STORE_DIALOG = "key_permission_store_dialog"
    /**
     * Each permission, and the camera-plus-storage pair, gets its own key string, so the prompt
     * state for one never shares a key with another.
     */
    const val KEY_PERMISSION_LOCATION_DIALOG = "key_permission_location_dialog"
    const val KEY_PERMISSION_CAMERA_DIALOG = "key_permission_camera_dialog"
    const val KEY_PERMISSION_RECORD_AUDIO_DIALOG = "key_permission_record_audio_dialog"
    const val KEY_PERMISSION_READ_PHONE_STATE_DIALOG = "key_permission_read_phone_state_dialog"
    const val KEY_PERMISSION_CAMERA_STORE_DIALOG = "key_permission_camera_store_dialog"


    const val ANDROID_TAG = "android"

    const val KEYWORD = "keyword"

    const val KEY_VIP_TIME = "vip_time"

    /**
     * Notification channel ids; Android keeps a channel's user-facing settings once it is created,
     * so changing an id creates a new channel instead of updating the old one.
     */
    const val NOTIFATION_URGENCY_ID = "com.selvenor.petalarm.notifation.urgency"
    const val NOTIFATION_SLIENCE_ID = "com.selvenor.petalarm.notifation.slience"

    //是否显示生日
    const val KEY_BIRTHDAY_SHOW = "birthday_show"

    const val KEY_PUSH = "key_push"

}
