/*
 * Shows a pet picker list that loads pets page by page from the API, keeps every loaded pet in
 * petList, and lets the user narrow the rows with a search box. getData fills both the adapter and
 * petList, then calls setKeyword, which rebuilds the adapter from petList using the current search
 * text. Tapping a row returns that pet as JSON under the "bean" extra with RESULT_OK, and the pet
 * passed in through the "chosePet" extra gets a check mark. When the list is empty, a clickable
 * phrase opens PetEditActivity with request code 30, and a result for that code reloads the list.
 */
package com.selvenor.petalarm.ui.pet

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R

import module.base.BaseListActivity
import module.bean.PetBean
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.myToast
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.InputUtil
import module.util.SpannableStringUtil
import module.util.TextUtil
import module.util.TimeUtil
import module.util.image.ImageManager
import module.widget.LinearItemDecoration
import module.widget.listener.SimpleTextChangedListener

import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

class ChosePetListActivity : BaseListActivity<PetBean>() {
  private val TAG = ChosePetListActivity::class.java.simpleName

  private val imageLength = dp2px(60f)
  private val imageRadius = dp2px(8f)

  @BindView(com.torvivan.keepPet.R.id.btnClear) lateinit var btnClear: ImageView

  /**
   * When true, the next search-box change is ignored and the flag is reset to false.
   */
  private var isCodeSetKeyword = false

  /**
   * Pet whose row shows the check mark, parsed from the "chosePet" intent extra in initData.
   */
  private var chosePetBean: PetBean? = null


  private var mItemPosition = 0
  /**
   * Every pet loaded so far across pages; setKeyword filters this copy rather than the adapter,
   * whose contents it replaces.
   */
  private var petList: MutableList<PetBean> = mutableListOf()

  override fun onCreateVH(parent: ViewGroup, viewType: Int): ListViewHolder {
    return ListViewHolder(parent)
  }

  override fun initData(savedInstanceState: Bundle?) {
    super.initData(savedInstanceState)

    setTitle("选择萌宠")

    chosePetBean = JSONObject.parseObject(intent?.getStringExtra("chosePet"), object : TypeReference<PetBean>() {})

    rvList.setBackgroundColor(getColorById(R.color.color_page_default))
    rvList.addItemDecoration(LinearItemDecoration().lineWidthH(dp2px(5f)).showStart(true))

    val tv = rvList.emptyView.findViewById<TextView>(R.id.tvEmptyView)
    val content = "快来" + "添加宠物" + "吧~"
    val ss = SpannableString(content)
    SpannableStringUtil.clickable(ss, "添加宠物", object : ClickableSpan() {
      override fun onClick(widget: View) {
        // Request code 30 is matched in onActivityResult to reload the list when the edit screen
        // returns.
        PetEditActivity.start(mThis, null, 30)
      }
    })
    SpannableStringUtil.foregroundColor(ss, "添加宠物", getColorById(R.color.colorPrimary))
    tv.text = ss
    SpannableStringUtil.clickableFinish(tv)

    findViewById<EditText>(R.id.etSearch).addTextChangedListener(object : SimpleTextChangedListener() {
      override fun afterTextChanged(s: Editable?) {
        if (isCodeSetKeyword) {
          isCodeSetKeyword = false
          return
        }
        val text = s.toString().trim()
        // Either branch calls setKeyword, so the list follows every keystroke; an empty box also
        // resets mItemPosition to 0, while other text moves it from 0 to 1.
        if (TextUtils.isEmpty(text)) {
          mItemPosition = 0
          setKeyword(text)
        } else {
          if (mItemPosition == 0) {
            mItemPosition = 1
          }
          setKeyword(text)
        }
      }
    })

    findViewById<EditText>(R.id.etSearch).setOnEditorActionListener { v, actionId, event ->
      var bRet = false
      // Send, Done and Search IME actions, or a hardware Enter key-down, hide the keyboard and
      // filter; returning true consumes the event, otherwise false leaves it to the system.
      if (actionId == EditorInfo.IME_ACTION_SEND
          || actionId == EditorInfo.IME_ACTION_DONE
          || actionId == EditorInfo.IME_ACTION_SEARCH
          || event != null && KeyEvent.KEYCODE_ENTER == event.keyCode && KeyEvent.ACTION_DOWN == event.action) {

        InputUtil.hideInputManager(mContext, findViewById<EditText>(R.id.etSearch))

        bRet = true
        val text = findViewById<EditText>(R.id.etSearch).text.toString().trim()
        setKeyword(text)

      }
      bRet
    }

    btnClear.setOnClickListener {
      // Clearing the text fires afterTextChanged with an empty string, which restores the full
      // list.
      findViewById<EditText>(R.id.etSearch).setText("")
    }
  }

  /**
   * An empty keyword copies all of petList; otherwise only pets whose name contains the keyword
   * are kept, case-sensitively. For example, with pets Bella and Max, "Ma" leaves only Max and
   * "ma" leaves none.
   */
  private fun setKeyword(keyword: String) {
    val list = mutableListOf<PetBean>()
    if (TextUtil.isEmpty(keyword)) {
      list.addAll(petList)
    }else {
      list.clear()
      petList.forEach {
        if (it.name.indexOf(keyword) != -1) {
          list.add(it)
        }
      }
    }

    mListAdapter.apply {
      clear()
      if (list.isNotEmpty()) {
        addAll(list)
      }
      stopMore()
      notifyDataSetChanged()
    }
  }

  /** Matches [value] against wildcard patterns where `?` is one word character and `*` any run of them. */
  fun checkMatchFNOrFI(strArray: Array<String>, value: String): Boolean {
    // Each non-empty pattern becomes a regex that must match the whole value, and the first match
    // returns true. An empty array, or one holding only empty patterns, yields false. For example,
    // "a?c" becomes a\wc, which matches "abc" but not "abbc".
    var matched = false
    for (s in strArray) {
      if (s == "") {
        continue
      }
      val pattern = s.replace(Regex("\\?"), "\\\\w").replace(Regex("\\*"), "\\\\w*")
      matched = Regex(pattern).matches(value)
      if (matched) {
        break
      }
    }
    return matched
  }

  inner class ListViewHolder(parent: ViewGroup) : BaseViewHolder<PetBean>(parent, R.layout.item_rv_chose_pet_list) {
    @BindView(R.id.ivAvatar_1) lateinit var ivAvatar: ImageView
    @BindView(R.id.ivChose) lateinit var ivChose: ImageView
    @BindView(com.torvivan.keepPet.R.id.tvName) lateinit var tvName: TextView
    @BindView(com.torvivan.keepPet.R.id.tvDuration) lateinit var tvDuration: TextView
    @BindView(R.id.ivGender) lateinit var ivGender: ImageView
    @BindView(R.id.tvDeath) lateinit var tvDeath: TextView

    init {
      ButterKnife.bind(this, itemView)
      itemView.setOnClickListener {
        // The chosen pet goes back as a JSON string under the "bean" extra, taken from the adapter
        // at this row's data position, and the activity closes.
        setResult(RESULT_OK, intentFor<Any>("bean" to JSON.toJSONString(mListAdapter.getItem(dataPosition))))
        finish()
      }
    }

    override fun setData(data: PetBean) {
      ImageManager.loadCircleImage(data.avatar, ivAvatar)
      tvName.text = data.name
      ivGender.setImageResource(if (data.sex==1) R.drawable.ic_gender_male else R.drawable.ic_gender_female)
      // home_at is multiplied by 1000, treating it as seconds, before counting days up to now.
      tvDuration.text = "已与你相伴" + TimeUtil.calcDayCount(data.home_at*1000L, System.currentTimeMillis()) + "天~"
      // The check mark shows only on rows whose id equals the id of chosePetBean.
      ivChose.visibility = if (chosePetBean?.id == data.id) View.VISIBLE else View.GONE
      tvDeath.visibility = if (data.is_death == 1) View.VISIBLE else View.GONE
    }
  }

  override fun hasNoMore(): Boolean { return true }

  override fun getContentViewId(): Int {
    return R.layout.fragment_pet_list
  }

  override fun getData(isRefresh: Boolean) {
    // A refresh restarts at page 1; other loads use the page that the last success advanced to.
    if (isRefresh) {
      page = 1
    }
    getApi().petList(page)
        .compose(ioScheduler())
        .compose(ErrorTransformer())
        .doFinally {
          // The refresh spinner is stopped after both success and error.
          rvList.setRefreshing(false)
        }
        .subscribe({
              Log.e(TAG, " ----宠物-列表（分页） ---333333333333--- $it")
              mListAdapter.apply {
                // Page 1 replaces both the adapter contents and petList; later pages append to
                // both.
                if (page == 1) {
                  clear()
                  petList.clear()
                }
                if (it != null) {
                  addAll(it)
                  petList.addAll(it)
                }
                // A page of fewer than 10 pets is treated as the last, so load-more stops; a full
                // page of 10 keeps it going.
                if (it.size < 10) {
                  stopMore()
                }

                // The page advances only on success, so a failed load retries the same page.
                page++

                mListAdapter.notifyDataSetChanged()

                // Reapplying the current search text rebuilds the adapter from petList, so a
                // search typed earlier also filters the newly loaded pets.
                setKeyword(findViewById<EditText>(R.id.etSearch).text.toString().trim())
              }
            }, {
          it.printStackTrace()
          it.message?.let {
            myToast(it)
          }

          // On error the message, if any, is shown and load-more is paused rather than stopped.
          mListAdapter.pauseMore()
        })
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only request code 30, used by the empty-view link, triggers a reload, whatever the result
    // code.
    if (requestCode == 30) {
      rvList.setRefreshing(true, true)
    }
  }

  companion object {
    fun start(activity: Activity, requestCode: Int) {
      // A positive request code launches for a result; zero or a negative code starts without one.
      if (requestCode > 0) {
        activity.startActivityForResult<ChosePetListActivity>(requestCode)
      } else {
        activity.startActivity<ChosePetListActivity>()
      }
    }

    fun start(fragment: Fragment, requestCode: Int) {
      if (requestCode > 0) {
        // Launching through the fragment delivers the result to the fragment's onActivityResult
        // rather than the activity's.
        fragment.startActivityForResult(fragment.requireActivity().intentFor<ChosePetListActivity>(), requestCode)
      } else {
        fragment.requireActivity().startActivity<ChosePetListActivity>()
      }
    }
  }
}
