/*
 * Shows the current user's avatar, worn pendant and nickname from a profile passed as JSON in the
 * "userBean" extra, and hosts a PendantsListFragment below them. initData parses the profile and
 * fills the header. It then gives the avatar and pendant id to the fragment and places the
 * fragment in frameLayout. reSetPendant lets code holding this activity change the pendant image
 * shown over the avatar.
 */
package com.selvenor.petalarm.ui.user

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.user.fragment.PendantsListFragment
import module.base.BaseActivity
import module.bean.UserProfileBean
import module.util.image.ImageManager

class PendantsActivity : BaseActivity() {
    var userBean: UserProfileBean? = null
    var pendantsListFragment: PendantsListFragment? = null

    override fun initData(savedInstanceState: Bundle?) {
        title = getString(R.string.string_my_zhuangban)
        userBean = JSONObject.parseObject(intent.getStringExtra("userBean"), object : TypeReference<UserProfileBean?>() {})
        // When there is no parsed profile, the header keeps its layout defaults, but the fragment
        // is still added with null values.
        if (userBean != null) {
            ImageManager.loadCircleImage(userBean!!.avatar, findViewById<ImageView>(R.id.ivAvatar))
            // The pendant view becomes visible only when the profile has a non-empty pendant.
            if (!TextUtils.isEmpty(userBean!!.pendant)) {
                findViewById<ImageView>(R.id.ivPendants).visibility = View.VISIBLE
                ImageManager.load(userBean!!.pendant, findViewById<ImageView>(R.id.ivPendants))
            }
            findViewById<TextView>(R.id.tvUserName).text = userBean!!.nickname
        }

        val transaction = supportFragmentManager.beginTransaction()
        pendantsListFragment = PendantsListFragment()
        pendantsListFragment?.put("avatar", userBean?.avatar)
        pendantsListFragment?.put("pendant_id", userBean?.pendantid)
        pendantsListFragment?.let {
            transaction.replace(com.torvivan.keepPet.R.id.frameLayout, it)
        }
        transaction.commit()
    }


    /**
     * Always makes the pendant view visible, even when the profile had no pendant.
     */
    fun reSetPendant(pendant: String) {
        findViewById<ImageView>(R.id.ivPendants).visibility = View.VISIBLE
        ImageManager.load(pendant, findViewById<ImageView>(R.id.ivPendants))
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_pendants
    }

}
