/*
 * Manages account sharing: it lists the accounts the user shares out and the accounts shared with
 * the user, sends invite-code applications, approves or removes requests, and logs in as a shared
 * account. Two RecyclerArrayAdapters are built once in initData and refilled by getData from a
 * single shareAccountList response. Each row's ListViewHolder reads its item back from the adapter
 * that matches its isShare flag. Switching accounts and leaving share mode both swap the "token"
 * and "token_share" preference entries, then restart MainActivity in a fresh task. When
 * isLoginShare() is true, only the share-mode page shows and no list is loaded.
 */
package com.selvenor.petalarm.ui.share_account

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.ButterKnife
import butterknife.OnClick

import com.torvivan.keepPet.R
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.selvenor.petalarm.ui.main.MainActivity
import com.selvenor.petalarm.ui.qr.QRCodeActivity
import com.selvenor.petalarm.widget.button.ThemeColorButton

import kotlinx.android.synthetic.main.activity_share_account.*

import module.base.App
import module.base.BaseActivity
import module.bean.ShareAccountBean
import module.bean.ShareAccountListBean
import module.ext.isEnglish
import module.ext.isLoginShare
import module.ext.ioScheduler
import module.ext.rxDialog
import module.ext.myToast
import module.ext.dp2px
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.SharedPreferencesUtil
import module.util.image.ImageManager
import module.widget.LinearItemDecoration
import module.widget.dialog.DialogUtil

import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity

@SuppressLint("SetTextI18n")
class ShareAccountActivity : BaseActivity() {

	private val api: IWXAPI = WXAPIFactory.createWXAPI(App.get(), "WX_APP_ID_PLACEHOLDER")

	/**
	 * Holds my_share_list rows. Its holders get isShare = true, so they show the agree and delete
	 * buttons.
	 */
	private lateinit var mListAdapterShare: RecyclerArrayAdapter<ShareAccountListBean.DataBean>
	/**
	 * Holds share_me_list rows. Its holders get isShare = false, so they show only the switch
	 * button.
	 */
	private lateinit var mListAdapterUsable: RecyclerArrayAdapter<ShareAccountListBean.DataBean>
	private var dialog: DialogUtil.TitleMsgDialog? = null
	private var bean: ShareAccountBean? = null

	@OnClick(R.id.btnInvite, R.id.btnPutCode, R.id.btnLogoutShare)
	fun onClick(view: View) {
		when (view.id) {
			R.id.btnInvite -> {//邀请好友
				startActivity<ShareAccountToFriendActivity>()
			}
			// The entered code is sent unchanged. Success only confirms that the application was
			// sent, and the lists are not reloaded here.
			R.id.btnPutCode -> {//输入邀请码
				DialogUtil.showTitleEnterDialog(
					this,
					getString(R.string.string_account_put_in_code),
					getString(R.string.string_account_put_in_code),
					"",
					getString(R.string.btn_cancel),
					getString(R.string.btn_ok)
				) { enterCode: String ->
					getApi().shareAccountApply(enterCode).compose(ioScheduler())
						.compose(ErrorTransformer<Any>())
						.subscribe({
							myToast(getString(R.string.string_already_applied))
						}) { throwable ->
							throwable.printStackTrace()
							// A failure without a message is only logged, with no toast shown.
							if (null != throwable.message) {
								myToast(getString(R.string.string_apply_failed))
							}
						}
				}
			}
			R.id.btnLogoutShare -> {//退出共享模式
				myToast(getString(R.string.string_logout_share_account))
				// Puts back the user's own token that btnSwitch saved under token_share, then
				// removes the saved copy, so the two keys return to their normal-login state.
				SharedPreferencesUtil.put("token", SharedPreferencesUtil.get("token_share", ""))
				SharedPreferencesUtil.remove("token_share")
				toMain()
			}
		}
	}

	/**
	 * NEW_TASK together with CLEAR_TASK drops every activity on the back stack. MainActivity
	 * therefore starts fresh under whichever token was just written, and no screen from the
	 * previous login can be returned to.
	 */
	private fun toMain() {
		startActivity(intentFor<MainActivity>().apply {
			addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
		})
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		menuInflater.inflate(R.menu.menu_1, menu)
		// The QR scan action view is installed only outside share mode. In share mode, the menu_1
		// item stays as it was inflated.
		if (!isLoginShare()) {
			val action = menu.findItem(R.id.item_1)
			action.setActionView(R.layout.toolbar_action_view_image)
			val image = action.actionView.findViewById<ImageView>(R.id.image)
			image.setImageResource(R.drawable.ic_qr_scan)
			image.setOnClickListener {
				startActivity(
					Intent(
						mContext,
						QRCodeActivity::class.java
					)
				)
			}
		}
		return super.onCreateOptionsMenu(menu)
	}

	override fun getContentViewId(): Int {
		return R.layout.activity_share_account
	}

	override fun initData(savedInstanceState: Bundle?) {
		title = getString(R.string.string_share_account)
		// Shrinks both action buttons to 14sp when the English UI is active.
		if (isEnglish()) {
			btnInvite.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
			btnPutCode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
		}
		//============================================被人共享列表RV
		mListAdapterShare = object : RecyclerArrayAdapter<ShareAccountListBean.DataBean>(mContext) {
			override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
				return ListViewHolder(parent, true)
			}
		}
		// With notify-on-change off, clear and addAll do not refresh the list on their own.
		// Because of this, getData calls notifyDataSetChanged after each refill.
		mListAdapterShare.setNotifyOnChange(false)
		rvListShare.recyclerView.setHasFixedSize(true)
		rvListShare.recyclerView.isNestedScrollingEnabled = false
		rvListShare.addItemDecoration(
			LinearItemDecoration(getColorById(R.color.divider_default))
				.paddingHorizontal(getDimensionById(R.dimen.list_padding))
		)
		rvListShare.setLayoutManager(LinearLayoutManager(mContext))
		rvListShare.setAdapter(mListAdapterShare)
		rvListShare.emptyView.findViewById<TextView>(R.id.tvEmptyView).text =
			getString(R.string.string_account_no_share)
		mListAdapterShare.notifyDataSetChanged()
		//===============================================可用共享列表
		mListAdapterUsable = object : RecyclerArrayAdapter<ShareAccountListBean.DataBean>(mContext) {
			override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
				return ListViewHolder(parent, false)
			}
		}
		mListAdapterUsable.setNotifyOnChange(false)
		rvListUsable.recyclerView.setHasFixedSize(true)
		rvListUsable.recyclerView.isNestedScrollingEnabled = false
		rvListUsable.addItemDecoration(
			LinearItemDecoration(getColorById(R.color.divider_default))
				.paddingHorizontal(getDimensionById(R.dimen.list_padding))
		)
		rvListUsable.setLayoutManager(LinearLayoutManager(mContext))
		rvListUsable.setAdapter(mListAdapterUsable)
		rvListUsable.emptyView.findViewById<TextView>(R.id.tvEmptyView).text =
			getString(R.string.string_no_user_invite_you)
		mListAdapterUsable.notifyDataSetChanged()

		// In share mode the list page is hidden and nothing is fetched. The lists load only for a
		// normal login.
		if (isLoginShare()) {
			pageShare.visibility = View.VISIBLE
			pageNormal.visibility = View.GONE
		} else {
			pageShare.visibility = View.GONE
			pageNormal.visibility = View.VISIBLE
			getData()
		}
	}

	/**
	 * Both lists come from one request: my_share_list fills the share list and share_me_list fills
	 * the usable list. Each adapter is cleared before adding, so a reload after agree or delete
	 * replaces the rows instead of appending to them. On failure, the message (if any) is toasted
	 * and the error page is shown.
	 */
	override fun getData() {
		getApi().shareAccountList().compose(ioScheduler()).compose(ErrorTransformer())
			.compose(rxDialog(mContext))
			.subscribe({
				showNormalPage()
				mListAdapterShare.clear()
				mListAdapterShare.addAll(it.my_share_list)
				mListAdapterShare.notifyDataSetChanged()
				mListAdapterUsable.clear()
				mListAdapterUsable.addAll(it.share_me_list)
				mListAdapterUsable.notifyDataSetChanged()
			}) { throwable ->
				throwable.printStackTrace()
				if (null != throwable.message) {
					myToast(throwable.message!!)
				}
				showErrorPage()
			}
	}

	/**
	 * One row layout serves both lists. The isShare flag picks which buttons show and which
	 * adapter bean reads from.
	 */
	inner class ListViewHolder(
		parent: ViewGroup?,
		private val isShare: Boolean
	) :
		BaseViewHolder<ShareAccountListBean.DataBean>(
			parent,
			R.layout.item_rv_share_account
		) {

		private val ivAvatar: ImageView = itemView.findViewById(R.id.ivAvatar)
		private val tvName: TextView = itemView.findViewById(R.id.tvName)
		private val btnAgree: ThemeColorButton = itemView.findViewById(R.id.btnAgree)
		private val btnDelete: ThemeColorButton = itemView.findViewById(R.id.btnDelete)
		private val btnSwitch: ThemeColorButton = itemView.findViewById(R.id.btnSwitch)


		init {
			// Binds the clicks of the row's buttons to onClick below.
			ButterKnife.bind(this, itemView)
		}

		@OnClick(R.id.btnAgree, R.id.btnDelete, R.id.btnSwitch)
		fun onClick(view: View) {
			when (view.id) {
				R.id.btnAgree -> {
					// Status 1 accepts the request and status 2 deletes it. After success, getData
					// reloads both lists so the row shows its new state.
					getApi().shareAccountStatus(bean.id, 1).compose(ioScheduler())
						.compose(ErrorTransformer())
						.compose(rxDialog(mContext))
						.subscribe({
							myToast(getString(R.string.string_has_agreed))
							getData()
						}) { throwable ->
							throwable.printStackTrace()
							if (null != throwable.message) {
								myToast(throwable.message!!)
							}
						}
				}
				R.id.btnDelete -> {
					getApi().shareAccountStatus(bean.id, 2).compose(ioScheduler())
						.compose(ErrorTransformer())
						.compose(rxDialog(mContext))
						.subscribe({
							myToast(getString(R.string.string_has_deleted))
							getData()
						}) { throwable ->
							throwable.printStackTrace()
							if (null != throwable.message) {
								myToast(throwable.message!!)
							}
						}
				}
				R.id.btnSwitch -> {
					getApi().shareAccountSwitch(bean.id).compose(ioScheduler())
						.compose(ErrorTransformer())
						.compose(rxDialog(mContext, "登录中..."))
						.subscribe({
							//保存自己的token，改用共享账号的token登录
							SharedPreferencesUtil.put("token_share", SharedPreferencesUtil.get("token", ""))
							// The response value becomes the active token, after the user's own
							// token was saved under token_share on the line above. btnLogoutShare
							// later reverses this swap.
							SharedPreferencesUtil.put("token", it)
							toMain()
						}) { throwable ->
							throwable.printStackTrace()
							if (null != throwable.message) {
								myToast(throwable.message!!)
							}
						}
				}
			}
		}

		@SuppressLint("SetTextI18n")
		override fun setData(data: ShareAccountListBean.DataBean) {
			ImageManager.loadSquareUrlImage(data.user_info.avatar, ivAvatar, dp2px(40f), dp2px(12f))
			tvName.text = data.user_info.nickname
			val status = data.status
			// The buttons are set from scratch on every bind because holders are reused across
			// rows.
			if (isShare) {
				btnAgree.visibility = View.VISIBLE
				btnDelete.visibility = View.VISIBLE
				btnSwitch.visibility = View.GONE
			} else {
				btnAgree.visibility = View.GONE
				btnDelete.visibility = View.GONE
				btnSwitch.visibility = View.VISIBLE
			}
			// Status 1 hides agree even in the share list. For example, a row with status 1 and
			// isShare true shows only delete.
			if (status == 1) {
				btnAgree.visibility = View.GONE
			}
		}

		/**
		 * Reads the item at click time, using the holder's current dataPosition in the adapter
		 * that matches isShare. Clicks therefore act on the row shown now, not on the row the
		 * holder was first bound to.
		 */
		private val bean: ShareAccountListBean.DataBean
			get() {
					return if (isShare) {
					mListAdapterShare.getItem(dataPosition)
				} else {
					mListAdapterUsable.getItem(dataPosition)
				}

			}
	}
}
