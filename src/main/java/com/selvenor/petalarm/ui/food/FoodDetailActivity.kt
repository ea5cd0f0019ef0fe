/*
 * Shows the details of one food item. The item is a FoodListBean that arrives as a JSON string in
 * the "bean" intent extra. initData reads the app language, parses the extra with fastjson, and
 * then fills the title, the photo and each text row. For every text it passes the bean's three
 * variants of that field to LanguageUtils.getLocalizedString. The ticket text becomes a row of
 * styled buttons in llTicket, one per word. getContentViewId supplies the layout whose views
 * initData looks up by id.
 */
package com.selvenor.petalarm.ui.food

import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.hjq.language.MultiLanguages
import com.selvenor.petalarm.R
import com.selvenor.petalarm.manager.LanguageUtils
import com.selvenor.petalarm.widget.ColorManager
import com.selvenor.petalarm.widget.button.ThemeColorButton
import com.selvenor.petalarm.widget.textview.MainColorTextView

import module.base.BaseActivity
import module.bean.FoodListBean
import module.ext.dp2px
import module.util.image.ImageManager
import module.util.language.LanguageType

class FoodDetailActivity : BaseActivity() {
    /**
     * Stays CHINESE_SIMPLIFIED unless the app language is zh with a country other than CN. For
     * example, zh-TW gives CHINESE_TRADITIONAL, and en-US keeps the default.
     */
    var languageType = LanguageType.CHINESE_SIMPLIFIED
    override fun initData(savedInstanceState: Bundle?) {
        val language = MultiLanguages.getAppLanguage(mContext).language
        val country = MultiLanguages.getAppLanguage(mContext).country
        if ("zh" == language) {
            languageType = if ("CN" == country) {
                LanguageType.CHINESE_SIMPLIFIED
            } else {
                LanguageType.CHINESE_TRADITIONAL
            }
        }
        val json = intent.getStringExtra("bean")
        // A missing or empty extra skips all of the filling below. The layout keeps its own
        // content, and no title is set here.
        if (!TextUtils.isEmpty(json)) {
            val bean =
                JSONObject.parseObject(json, object : TypeReference<FoodListBean>() {})
            setTitle(
                LanguageUtils.getLocalizedString(
                    bean!!.name,
                    bean.nameft,
                    bean.nameen
                )
            )
            // The photo and the name both come from the same parsed bean.
            ImageManager.load(bean!!.photourl, findViewById<ImageView>(R.id.ivFoodPhoto), dp2px(83f), dp2px(83f), dp2px(12f))
            findViewById<MainColorTextView>(R.id.tvFoodName).text= LanguageUtils.getLocalizedString(
                bean.name,
                bean.nameft,
                bean.nameen
            )
            // The label string and the localized value are joined with no separator, so any
            // spacing must be inside the string resource.
            findViewById<TextView>(R.id.tvHeat).text=getString(R.string.string_food_heat)+
            LanguageUtils.getLocalizedString(
                bean.heat,
                bean.heatft,
                bean.heaten
            )

            findViewById<TextView>(R.id.tvFat).text=getString(R.string.string_food_fat)+ LanguageUtils.getLocalizedString(
                bean.fat,
                bean.fatft,
                bean.faten
            )
            // Visibility depends only on the base accessories field, not on the variant chosen
            // below. So the row is hidden when that field is empty, even if the other two variants
            // hold text.
            findViewById<LinearLayout>(R.id.llAccessories).visibility=if(TextUtils.isEmpty(bean.accessories)){
                View.GONE
            }else{
                View.VISIBLE
            }
            findViewById<MainColorTextView>(R.id.tvAccessories).text= LanguageUtils.getLocalizedString(
                bean.accessories,
                bean.accessoriesft,
                bean.accessoriesen
            )
            findViewById<MainColorTextView>(R.id.tvIngredients).text= LanguageUtils.getLocalizedString(
                bean.food,
                bean.foodft,
                bean.fooden
            )
            findViewById<MainColorTextView>(R.id.tvFun).text= LanguageUtils.getLocalizedString(
                bean.practice,
                bean.practiceft,
                bean.practiceen
            )
            findViewById<MainColorTextView>(R.id.tvSuggestion).text= LanguageUtils.getLocalizedString(
                bean.suggestions,
                bean.suggestionsft,
                bean.suggestionsen
            )
            // One tag button per whitespace-separated word of the ticket text
            LanguageUtils.getLocalizedString(
                bean.ticket,
                bean.ticketft,
                bean.ticketen
            ).split("\\s+".toRegex()).filter { it.isNotEmpty() }.let {
                // Splitting on runs of whitespace and dropping empties turns " rice  egg " into
                // ["rice", "egg"], so extra spaces never produce blank buttons. Buttons are added
                // to llTicket in word order.
                it.forEachIndexed { index, word ->
                    ThemeColorButton(this).apply {
                        text = word
                        // Each button wraps its word in width, and its height is fixed at 35dp.
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            dp2px(35f)
                        ).also { lp ->
                            if (index != it.lastIndex) {
                                // Only buttons before the last get a 16dp end margin. The spacing
                                // therefore sits between buttons, and a single word gets no margin
                                // at all.
                                lp.marginEnd=dp2px(16f)
                            }
                        }
                        gravity=Gravity.CENTER_VERTICAL
                        setPadding(dp2px(12f),0,dp2px(12f),0)
                        setCornerRadius(dp2px(12f).toFloat())
                        // Colours are read from ColorManager at the moment each button is built.
                        setBackgroundColor(ColorManager.zhuse4)
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                        setTextColor(ColorManager.titleZhuse2)
                    }.let {btn->
                        findViewById<LinearLayout>(R.id.llTicket).addView(btn)
                    }
                }
            }
        }
    }

    /**
     * initData finds every view it fills by id in this layout.
     */
    override fun getContentViewId(): Int {
        return R.layout.activity_food_detail
    }
}
