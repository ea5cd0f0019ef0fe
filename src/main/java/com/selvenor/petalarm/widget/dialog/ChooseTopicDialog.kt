/*
 * Shows a bottom-sheet dialog that lists topics page by page from the server, with keyword search.
 * The user taps a row to highlight it, and Confirm passes that topic to the onItemClick callback.
 * getTopicList shares the page and requestId state with the adapter's load-more, pull-to-refresh
 * and search callbacks. Refresh and search restart at page 1, while load-more continues from the
 * next page. Responses from superseded requests are dropped by comparing request ids.
 */
package com.selvenor.petalarm.widget.dialog

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.BindView
import butterknife.ButterKnife
import com.torvivan.keepPet.R
import com.jude.easyrecyclerview.EasyRecyclerView
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.selvenor.petalarm.widget.ColorManager
import com.selvenor.petalarm.widget.linearLayout.ThemeColorLinearLayout
import com.selvenor.petalarm.widget.relativeLayout.CircleBorderRelativeLayout
import module.bean.TopicListBean
import module.ext.ioScheduler
import module.ext.myToast
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.InputUtil
import module.widget.dialog.DialogWrapperKotlin

open class ChooseTopicDialog(val context: Context) : DialogWrapperKotlin(context) {

  @BindView(R.id.rvList)
  lateinit var rvList: EasyRecyclerView

  @BindView(com.selvenor.petalarm.R.id.tvClose)
  lateinit var tvClose: TextView

  @BindView(com.selvenor.petalarm.R.id.tvConfirm)
  lateinit var tvConfirm: TextView

  @BindView(R.id.etSearch)
  lateinit var etSearch: EditText

  /**
   * Next page to request; it is reset to 1 on refresh and advanced only after a successful
   * response.
   */
  private var page = 1

  /**
   * Incremented for every request, and a response is applied only if its id is still the latest,
   * so a slow earlier search cannot overwrite newer results.
   */
  private var requestId = 0

  /**
   * Index into listAdapter.allData of the highlighted row, or -1 when nothing is chosen.
   */
  var selectPosition = -1

  lateinit var listAdapter: RecyclerArrayAdapter<TopicListBean>

  init {
    val mRootView = View.inflate(context, com.selvenor.petalarm.R.layout.choose_topic_text_list, null)
    ButterKnife.bind(this, mRootView)
    contentView(mRootView).gravity(Gravity.BOTTOM).width(1f).animations(com.selvenor.petalarm.R.style.dialog_anim_bottom)
    listAdapter = object : RecyclerArrayAdapter<TopicListBean>(context) {
      override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return ListViewHolder(parent)
      }
    }

    // The load-more footer calls onMoreShow when it scrolls into view, which requests the next
    // page using the current search text.
    listAdapter.setMore(com.selvenor.petalarm.R.layout.item_easyrecyclerview_load_more, object : RecyclerArrayAdapter.OnMoreListener {
      override fun onMoreShow() {
        getTopicList(false, etSearch.text.toString());
      }

      override fun onMoreClick() {
      }

    })
    listAdapter.setNoMore(com.selvenor.petalarm.R.layout.item_easyrecyclerview_no_more)
    listAdapter.setError(com.selvenor.petalarm.R.layout.item_easyrecyclerview_error, object : RecyclerArrayAdapter.OnErrorListener {
      override fun onErrorShow() {
      }

      // Tapping the error footer calls resumeMore, which brings back the load-more footer so the
      // next page can be requested again.
      override fun onErrorClick() {
        listAdapter.resumeMore()
      }
    })
    // Automatic notifications are off; getTopicList calls notifyDataSetChanged once after it
    // clears and adds a page.
    listAdapter.setNotifyOnChange(false);
    rvList.layoutManager = LinearLayoutManager(rvList.context)
    rvList.adapter = listAdapter
    rvList.setRefreshListener { getTopicList(true, etSearch.text.toString()) }
    // The second true also invokes the refresh listener, which loads the first page when the
    // dialog opens.
    rvList.setRefreshing(true, true)
    tvClose.setOnClickListener { dismiss() }
    tvConfirm.setOnClickListener {
      // Confirm does nothing unless the selection lies within the current data; for example, with
      // 10 items selectPosition must be between 0 and 9.
      if (selectPosition in 0..(listAdapter.allData.size - 1)) {
        onItemClick?.invoke(listAdapter.allData[selectPosition] ?: TopicListBean())
        dismiss()
      }
    }
    // The IME send, done or search actions, or an Enter key-down, hide the keyboard and start a
    // fresh search; other actions return false so default handling runs.
    etSearch.setOnEditorActionListener { view, actionId, event ->
      if (actionId == EditorInfo.IME_ACTION_SEND ||
        actionId == EditorInfo.IME_ACTION_DONE ||
        actionId == EditorInfo.IME_ACTION_SEARCH ||
        event != null && KeyEvent.KEYCODE_ENTER == event.keyCode && KeyEvent.ACTION_DOWN == event.action
      ) {
        InputUtil.hideInputManager(context, etSearch)
        getTopicList(true, etSearch.text.toString())
        return@setOnEditorActionListener true;
      }
      return@setOnEditorActionListener false;
    };
  }

  private fun getTopicList(isRefresh: Boolean, keywords: String = "") {
    if (isRefresh) page = 1
    // The page is copied into a local so the handlers use the page this request asked for, even if
    // a later request changes page in the meantime.
    val requestPage = page
    val id = ++requestId
    getApi().topicList("topic/topiclistxin", requestPage, keywords.trim()).compose(ioScheduler())
      .compose(ErrorTransformer())
      .doFinally {
        rvList?.setRefreshing(false)
      }.subscribe({
        if (id != requestId) return@subscribe
        // A first-page result replaces the list instead of being appended to it.
        if (requestPage == 1) listAdapter.clear()

        if (!it.isNullOrEmpty()) listAdapter.addAll(it)

        // A page with fewer than 10 rows is treated as the last one; for example, 7 results stop
        // load-more and show the no-more footer.
        if (it.size < 10) listAdapter.stopMore()

        // After page 1 succeeds, the next load-more asks for page 2.
        page = requestPage + 1
        listAdapter.notifyDataSetChanged()
      }, {
        it.printStackTrace()
        if (id != requestId) return@subscribe
        it.message?.let {
          myToast(it)
        }
        // On failure, load-more is paused and the error footer is shown so the user can tap it to
        // retry.
        listAdapter.pauseMore()
      })
  }

  /**
   * Stored as a lambda with a receiver; a (TopicListBean) -> Unit function can be assigned to it
   * because both take the bean as their only argument.
   */
  private var onItemClick: ((TopicListBean.() -> Unit))? = null

  fun setOnItemClick(listener: (TopicListBean) -> Unit) {
    onItemClick = listener
  }

  inner class ListViewHolder(parent: ViewGroup) :
    BaseViewHolder<TopicListBean>(parent, com.selvenor.petalarm.R.layout.item_rv_topic_choose) {

    private val tv = itemView.findViewById<TextView>(com.selvenor.petalarm.R.id.tv)
    private val tvJinHao = itemView.findViewById<TextView>(com.selvenor.petalarm.R.id.tvJinHao)
    private val rootView = itemView.findViewById<ThemeColorLinearLayout>(R.id.rootView)
    private val circleBg = itemView.findViewById<CircleBorderRelativeLayout>(com.selvenor.petalarm.R.id.circleBgTopic)
    /**
     * The highlight is set from selectPosition at bind time; a click stores this row's position
     * and rebinds every row so the previous highlight is cleared and the colours swap.
     */
    override fun setData(data: TopicListBean?) {
      tv.text = data?.name

      itemView.setOnClickListener {
        selectPosition = dataPosition
        listAdapter.notifyDataSetChanged()
      }
      if (selectPosition == dataPosition) {
        rootView.setBackgroundColor(ColorManager.zhuse)
        circleBg.setBackgroundColor(Color.WHITE)
        tv.setTextColor(Color.WHITE)
        tvJinHao.setTextColor(ColorManager.zhuse2)
      } else {
        rootView.setBackgroundColor(Color.WHITE)
        circleBg.setBackgroundColor(ColorManager.zhuse)
        tv.setTextColor(ColorManager.zhuse2)
        tvJinHao.setTextColor(Color.WHITE)
      }
    }
  }
}
