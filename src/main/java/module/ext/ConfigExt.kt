/*
 * Supplies the fixed option data behind the app's pickers, reminders and sounds. Labels come from
 * string resources, read either through a passed Context or through App.get(); date, time and
 * number lists are built in loops, while the rest are literal tables. Every call builds a new
 * list, so callers may change what they get back. Several lists are matched to the constants by
 * position, not by key, so reordering an entry changes what a chosen index means. SoundBean file
 * names are the asset paths that getSoundFd opens.
 */
package module.ext

import android.content.Context
import android.content.res.AssetFileDescriptor
import com.torvivan.keepPet.R
import java.util.Calendar
import module.base.App
import module.bean.KVBean
import module.bean.NotificationBean
import module.bean.SoundBean
import module.bean.TypeBean
import module.util.DataUtil

object ConfigExt {

    /**
     * Step between entries in minuteList: 60 / 5 gives 12 entries, 0 through 55.
     */
    const val minuteStep = 5

    /**
     * Each value equals the index of its label in repeatTypeList; index 5 (custom) has no
     * constant.
     */
    const val REPEAT_TYPE_ONCE = 0
    const val REPEAT_TYPE_DAY = 1
    const val REPEAT_TYPE_MONTH = 2
    const val REPEAT_TYPE_YEAR = 3
    const val REPEAT_TYPE_WEEK = 4

    /**
     * The values skip 3, so these cannot be used as list indices.
     */
    const val ICON_TYPE_TX = 1
    const val ICON_TYPE_JZ = 2
    const val ICON_TYPE_JS = 4
    const val ICON_TYPE_TH = 5

    const val IMAGE_SUFFIX = "jpg" // image 默认 jpg

    fun itemOptionList(context: Context): List<String> {
        return listOf(context.getString(R.string.btn_edit), context.getString(R.string.btn_delete))
    }

    /**
     * Position i matches REPEAT_TYPE value i, e.g. index 4 is every week and equals
     * REPEAT_TYPE_WEEK.
     */
    fun repeatTypeList(): List<String> {
        return mutableListOf(
            App.get().getString(R.string.string_not_repeat),
            App.get().getString(R.string.string_every_day),
            App.get().getString(R.string.string_every_month),
            App.get().getString(R.string.string_every_year),
            App.get().getString(R.string.string_every_week),
            App.get().getString(R.string.string_custom)
        )
    }

    /**
     * Has no "once" entry, so index i matches REPEAT_TYPE value i + 1: day is 0 for
     * REPEAT_TYPE_DAY, week is 3 for REPEAT_TYPE_WEEK.
     */
    fun repeatTypeUnitList(): List<String> {
        return mutableListOf(
            App.get().getString(R.string.string_day),
            App.get().getString(R.string.string_month),
            App.get().getString(R.string.string_year),
            App.get().getString(R.string.string_week),
        )
    }

    /**
     * Starts from the current moment and changes only year, month and date, so the time of day is
     * left as it is. Month is zero-based, so the default 0 is January. The default lenient
     * Calendar rolls bad dates over, e.g. month 1 with day 31 turns into a date in March.
     */
    fun getCalendar(startYear: Int = 2000, startMonth: Int = 0, startDay: Int = 1): Calendar {
        val calendar: Calendar = Calendar.getInstance()
        calendar[Calendar.YEAR] = startYear
        calendar[Calendar.MONTH] = startMonth
        calendar[Calendar.DATE] = startDay
        return calendar
    }

    /**
     * Both ends are inclusive, so the defaults give every year from 2000 to this year. The default
     * end year is read on each call, and the list is empty if startYear is greater than endYear.
     */
    fun yearList(startYear: Int = 2000, endYear: Int = Calendar.getInstance().get(Calendar.YEAR)): List<String> {
        val list = arrayListOf<String>()
        for (i in startYear..endYear) {
            list.add(i.toString())
        }
        return list
    }


    /**
     * Same range as yearList but as Ints, so index i in one list matches index i in the other.
     */
    fun yearIntList(startYear: Int = 2000, endYear: Int = Calendar.getInstance().get(Calendar.YEAR)): List<Int> {
        val list = arrayListOf<Int>()
        for (i in startYear..endYear) {
            list.add(i)
        }
        return list
    }

    /**
     * Labels run 1 to 12 while the list index runs 0 to 11, the same as Calendar.MONTH.
     */
    fun monthList(): List<String> {
        val list = arrayListOf<String>()
        for (i in 1..12) {
            list.add("${i}月")
        }
        return list
    }

    /**
     * Index 0 is Monday, whereas Calendar.DAY_OF_WEEK counts Sunday as 1 and Monday as 2, so an
     * index must be converted before it is used with Calendar.
     */
    fun dayOfWeekList(): List<String> {
        return listOf("星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日")
    }

    /**
     * Always 31 entries whatever the month, so a caller must check the chosen day against the real
     * month length.
     */
    fun dayOfMonthList(): List<String> {
        val list = arrayListOf<String>()
        for (i in 1..31) {
            list.add(i.toString())
        }
        return list
    }

    fun dayOfMonthUnitList(): List<String> {
        val list = arrayListOf<String>()
        for (i in 1..31) {
            list.add("${i}日")
        }
        return list
    }

    /**
     * Entries 0 to 23, each passed to DataUtil.matchLength with a width of 2.
     */
    fun hourList(): List<String> {
        val list = arrayListOf<String>()
        for (i in 0..23) {
            val s = DataUtil.matchLength(i, 2)
            list.add(s)
        }
        return list
    }

    fun minuteList(): List<String> {
        val list = arrayListOf<String>()
        var i = 0
        while (i < 60) {
            val s = DataUtil.matchLength(i, 2)
            list.add(s)
            i += minuteStep
        }
        return list
    }

    /**
     * Keys are the strings "0", "1" and "2", not ints.
     */
    fun sterilizeList(context: Context): List<KVBean> {
        val list = arrayListOf<KVBean>()
        list.add(KVBean("0", context.getString(R.string.string_sterilize_plan)))
        list.add(KVBean("1", context.getString(R.string.string_sterilize_no)))
        list.add(KVBean("2", context.getString(R.string.string_sterilize_yes)))
        return list
    }

    fun sexList(): List<String> {
        return listOf("GG", "MM")
    }

    fun stateList(): List<String> {
        return listOf("在身边", "去宠星了")
    }

    /**
     * The icon field holds the drawable resource id written as a decimal string, and id 0 marks
     * this entry.
     */
    fun customizeType(): TypeBean {
        val bean = TypeBean()
        bean.id = 0
        bean.icon =  R.drawable.com_cm_ztdy.toString()
        bean.name = "自定义"
        return bean
    }

    /**
     * The middle value is an asset file name for getSoundFd; entry 0 has an empty name, and its
     * label stands for the system default sound.
     */
    fun soundList(): List<SoundBean> {
        return mutableListOf(
            SoundBean(0, "", "默认（系统）"),
            SoundBean(1, "Cartoon Bell Jingle 03.aac", "金铃"),
            SoundBean(2, "Cartoon Bell Sleigh Bells Shakes Short 04.aac", "雪橇铃铛"),
            SoundBean(3, "Cartoon Drum Beat 01.aac", "卡通鼓拍"),
            SoundBean(4, "Cartoon Drum Cymbal Tap 01.aac", "鼓钹"),
            SoundBean(5, "Cartoon Jack In The Box Song And Pop 01.aac", "春天"),
            SoundBean(6, "Cartoon Spring Cartoon  Spring 05.aac", "弹簧"),
        )
    }

    /**
     * AssetManager.openFd throws an IOException if the asset is missing or stored compressed. The
     * caller owns the returned descriptor and must close it.
     */
    fun getSoundFd(name: String): AssetFileDescriptor {
        return App.get().assets.openFd(name)
    }

    /**
     * 25 entries with titles as keys. The title at index 3 repeats the one at index 0, so from
     * index 3 on, positions do not match notificationEnglishBodyList entry for entry.
     */
    fun notificationBodyList(): List<NotificationBean> = mutableListOf(
        NotificationBean("剪指甲", "指甲太长会扎进肉垫垫里，保持一个舒服的姿势，安抚好宠物的情绪绝对是个好方法。"),
        NotificationBean("外驱", "痒～痒～痒～上一次驱虫是什么时候？定期做好体内外驱虫，毛孩子开心，铲屎官放心！"),
        NotificationBean("狂犬疫苗", "注射狂犬病疫苗可减低狗只和人感染狂犬病的风险，还是很有必要的哦～ "),
        NotificationBean("剪指甲", "指甲太长会扎进肉垫垫里，保持一个舒服的姿势，安抚好宠物的情绪绝对是个好方法。"),
        NotificationBean("猫三联疫苗", "猫三联疫苗为核心疫苗,记得带上你的猫猫去打针啦～"),
        NotificationBean("喂食", "科学喂养，爱它就要好好养！"),
        NotificationBean("买猫粮", "生活向前看,娃娃等着干饭第一位。"),
        NotificationBean("买猫砂", "囤货准备，只要你是铲屎官，每天都是双十一！"),
        NotificationBean("铲屎", "在大大的猫砂盆里面挖呀挖呀挖～～"),
        NotificationBean("洗澡", "今天天气宜洗澡，臭宝洗完重获“新宠”，人间绝美！"),
        NotificationBean("刷牙", "保护口腔健康，才能吃嘛嘛香～"),
        NotificationBean("检查耳道", "定期为宠物清洁耳道可以及时察觉隐藏的疾病，以免对宠物的健康造成危害。"),
        NotificationBean("遛宠", "多遛弯多运动，喂些蔬菜肉类辅食，增强体质，身体茁壮。"),
        NotificationBean("绝育", "从此告别恋爱脑，世间情爱都是过眼云烟，一心只爱铲屎官。"),
        NotificationBean("寄养", "主子舒心,铲屎官放心!你寄养时候负责听话,我负责去旅行! "),
        NotificationBean("体检", "爱它就给它最健康的生活。"),
        NotificationBean("保险", "我是你的全世界，你是我的可爱多～ "),
        NotificationBean("生日", "你的可爱治愈了我的一切。生日快乐～宝贝！"),
        NotificationBean("狗四联", "为了宠物的身心健康，家长们一定要重视疫苗接种。"),
        NotificationBean("狗六联", "为了宠物的身心健康，家长们一定要重视疫苗接种。"),
        NotificationBean("罐头零食", "一颗小小的零食就能让它开心到转圈圈，快乐就是这么简单！"),
        NotificationBean("内驱", "做好预防，跟毛孩子亲密接触也不用担心啦～"),
        NotificationBean("医疗", "愿每个宠物都能被世界温柔相待！"),
        NotificationBean("玩具", "我喜欢这个温柔而又毛柔柔的小可爱，就像是身陷一个温暖而又蓬松的梦中。"),
        NotificationBean("训练", "奖罚分明、科学耐心的训练，不仅可以改掉毛孩子的坏习惯，还可以与铲屎官们增进感情哦～ "),
    )

    /**
     * Also 25 entries, with no repeated title; the last one (Apparel) has no counterpart with the
     * same title in the other list.
     */
    fun notificationEnglishBodyList(): List<NotificationBean> = mutableListOf(
        NotificationBean(
            "Nail Trimming",
            "Long nails can dig into paw pads. A comfy position and a calm furbaby make trimming easy!"
        ),
        NotificationBean(
            "External Deworming",
            "Protect against fleas & ticks"
        ),
        NotificationBean(
            "Rabies Vaccine",
            "Rabies vaccines reduce infection risks for both pets and humans"
        ),
        NotificationBean(
            "Feline Triple Vaccine",
            "Don’t skip your cat’s essential FVRCP shot!"
        ),
        NotificationBean("Feeding", "Science-Based Care for True Love"),
        NotificationBean("Buy Cat Food", "Life goes on, but snack time for your fur baby is non-negotiable!"),
        NotificationBean("Buy Cat Litter", "Get ready to stock up, as long as you are a pet owner, every day is Double Eleven!"),
        NotificationBean("Scoop Poop", "Time for cleanup duty～"),
        NotificationBean("Bathing", "Regular baths keep furbaby fresh and healthy!"),
        NotificationBean("Teeth Brushing", "Remember to use pet-safe toothpaste"),
        NotificationBean("Ear Canal Check", "Regular ear inspections prevent infections"),
        NotificationBean("Walk the Pet", "Sunshine alert! Grab poop bags and furbaby's glow collar for adventure time"),
        NotificationBean("Neutering", "Spaying reduces furbaby's risk of mammary tumors by 90%"),
        NotificationBean("Boarding", "Don't forget to pack furbaby's favorite blanket and toys! Familiar scents bring comfort."),
        NotificationBean("Physical Exam", "True love means giving them lifelong health."),
        NotificationBean("Insurance", "I’m your universe, you’re my sweet ~"),
        NotificationBean("Birthday", "Your cuteness heals everything. Happy birthday, sweetheart~!"),
        NotificationBean("Dog Four-in-One Vaccine", "Vaccination is essential for your pet's health!"),
        NotificationBean("Dog Six-in-One Vaccine", "Vaccination is essential for your pet's health!"),
        NotificationBean("Canned Treats", "Every treat makes furbaby spin with joy—happiness is just that simple"),
        NotificationBean("Internal Deworming", "Warrior furbaby ready! Choose gear: Med or Spray"),
        NotificationBean("Medical", "May every pet be treated with love and kindness"),
        NotificationBean("Toys", "Put down your phone and play - these moments build unbreakable trust"),
        NotificationBean("Training", "Consistent practice makes perfect"),
        NotificationBean("Apparel", "The time’s up for it . Please act now!."),
    )

}
