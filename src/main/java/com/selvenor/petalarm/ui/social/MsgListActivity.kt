/*
 * Turns the type extra into an Int, picks the title from it, and hands the same Int to a new
 * MessageListFragment in the container.
 */
package com.selvenor.petalarm.ui.social

import android.os.Bundle
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.social.fragment.MessageListFragment
import module.base.BaseActivity

/**
 * 互动消息列表：承载MessageListFragment。extra "type" is a String: "1" new fans, "2" likes,
 * "3" comments; none (a push) lists every kind.
 */
class MsgListActivity : BaseActivity() {

    override fun getContentViewId(): Int = R.layout.activity_toolbar_fragment

    override fun initData(savedInstanceState: Bundle?) {
        // A missing or non-numeric extra becomes 0: "2" gives 2 and the likes title, "x" gives 0
        // and the all title.
        val type = intent.getStringExtra("type")?.toIntOrNull() ?: 0
        setTitle(getString(when (type) {
            1 -> R.string.string_msg_fans
            2 -> R.string.string_msg_likes
            3 -> R.string.string_msg_comments
            else -> R.string.string_msg_all
        }))
        // After recreation the FragmentManager restores the fragment itself; replacing it again
        // would discard that state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, MessageListFragment().put("type", type))
                .commit()
        }
    }
}
