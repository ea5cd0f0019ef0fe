/*
 * Shows a top-anchored dialog for choosing between simplified Chinese, traditional Chinese and
 * English, with a check icon on the chosen option. When it is created, it reads the app's current
 * locale from MultiLanguages and preselects the matching option. Tapping a row only moves the
 * check mark and updates languageType. Pressing OK applies that locale, and when setAppLanguage
 * returns true it restarts MainActivity in a fresh task so screens are rebuilt in the new
 * language.
 */
package com.selvenor.petalarm.widget.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.hjq.language.LocaleContract
import com.hjq.language.MultiLanguages
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.main.MainActivity
import module.util.language.LanguageType
import module.widget.dialog.DialogWrapperKotlin

class ChangeLanguageDialog(val context: Context) : DialogWrapperKotlin(context) {
  var listener: DialogInterface.OnClickListener? = null
  /**
   * Holds the pending selection, which is written by changeLanguage and read when OK is pressed;
   * init replaces this initial value before any click.
   */
  var languageType: LanguageType = LanguageType.CHINESE_SIMPLIFIED

  @BindView(R.id.iv_en)
  lateinit var ivEN: ImageView

  @BindView(R.id.iv_zh)
  lateinit var ivZH: ImageView

  @BindView(R.id.iv_zh_tw)
  lateinit var ivZhTW: ImageView

  init {
    val view = LayoutInflater.from(context).inflate(R.layout.dialog_change_language, null)
    ButterKnife.bind(this, view)
    contentView(view).width(1f).gravity(Gravity.TOP).animations(R.style.dialog_anim_top)
    // Language "zh" with country "CN" maps to simplified Chinese, "zh" with any other country (for
    // example "TW") maps to traditional Chinese, and every other language maps to English.
    val lang = MultiLanguages.getAppLanguage(context).language
    val country = MultiLanguages.getAppLanguage(context).country
    if (lang == "zh") {
      languageType = if (country == "CN") LanguageType.CHINESE_SIMPLIFIED else LanguageType.CHINESE_TRADITIONAL
    } else
      languageType = (LanguageType.ENGLISH)
    // This call must come after ButterKnife.bind, because it writes to the bound ImageViews.
    changeLanguage(languageType)
  }

  fun setOnClickListener(l: DialogInterface.OnClickListener) {
    listener = l
  }

  @OnClick(R.id.tv_cancel, R.id.tv_ok, R.id.cl_en, R.id.cl_zh, R.id.cl_zh_tw)
  fun onClick(view: View) {
    when (view.id) {
      R.id.cl_zh -> changeLanguage(LanguageType.CHINESE_SIMPLIFIED)
      R.id.cl_en -> changeLanguage(LanguageType.ENGLISH)
      R.id.cl_zh_tw -> changeLanguage(LanguageType.CHINESE_TRADITIONAL)
      R.id.tv_cancel -> run {
        dismiss();
      }
      R.id.tv_ok -> run {
        // The selection only takes effect here, so Cancel or dismissing the dialog leaves the app
        // language unchanged.
        val result = when (languageType) {
          LanguageType.CHINESE_SIMPLIFIED -> MultiLanguages.setAppLanguage(context, LocaleContract.getSimplifiedChineseLocale())
          LanguageType.CHINESE_TRADITIONAL -> MultiLanguages.setAppLanguage(context, LocaleContract.getTraditionalChineseLocale())
          else -> MultiLanguages.setAppLanguage(context, LocaleContract.getEnglishLocale())
        }
        // The restart happens only when setAppLanguage returns true; otherwise the dialog just
        // closes.
        if (result) {
          val intent = Intent(context, MainActivity::class.java)
          // CLEAR_TASK together with NEW_TASK removes every activity in the task and makes
          // MainActivity the new root, so no older screen stays in the old language.
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
          context.startActivity(intent)
          (context as Activity).overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out)
        }
        dismiss();
      }
    }
  }

  /**
   * Marks exactly one of the three icons as checked and the others as unchecked, then records the
   * type; any other LanguageType value leaves the icons unchanged but is still stored.
   */
  private fun changeLanguage(type: LanguageType) {
    when (type) {
      LanguageType.CHINESE_SIMPLIFIED -> {
        ivZH.setImageResource(R.drawable.ic_pet_chose_check)
        ivZhTW.setImageResource(R.drawable.ic_pet_chose_uncheck)
        ivEN.setImageResource(R.drawable.ic_pet_chose_uncheck)
      }
      LanguageType.CHINESE_TRADITIONAL -> {
        ivZH.setImageResource(R.drawable.ic_pet_chose_uncheck)
        ivZhTW.setImageResource(R.drawable.ic_pet_chose_check)
        ivEN.setImageResource(R.drawable.ic_pet_chose_uncheck)
      }
      LanguageType.ENGLISH -> {
        ivZH.setImageResource(R.drawable.ic_pet_chose_uncheck)
        ivZhTW.setImageResource(R.drawable.ic_pet_chose_uncheck)
        ivEN.setImageResource(R.drawable.ic_pet_chose_check)
      }
      else -> {
      }
    }
    languageType = type
  }
}
