/*
 * Displays the activity_search_account_details layout under the 记账 title. Its click handler and
 * getData have empty bodies, so initData only sets the title and calls a load that does nothing.
 */
package com.selvenor.petalarm.ui.account

import android.os.Bundle
import android.view.View
import butterknife.OnClick
import com.selvenor.petalarm.R
import module.base.BaseActivity

class SearchAccountDetailsActivity : BaseActivity() {
    private var name = ""
    private var avatar = ""
    
    @OnClick(R.id.ll_user_info, R.id.menu_settings)
    fun onClick(view: View) {
        when (view.id) {
            R.id.ll_user_info -> {

            }

            R.id.menu_settings -> {
            }

        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("记账")
        getData()

    }

    override fun getContentViewId(): Int {
        return R.layout.activity_search_account_details
    }

    override fun getData() {

    }
}
