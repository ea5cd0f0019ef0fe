/*
 * Shows one topic's detail screen: the TopicListBean passed in the launching intent is drawn at
 * once, then topicDetail is requested and the screen is redrawn from the response. upDataUi fills
 * the header, adds the post list fragment only once, redraws the follow button and shows up to
 * three active-user avatars. A TopicFollowChangeBean event posted with pos -1 flips the local
 * follow flag on the main thread, which works because useEventBus returns true.
 */
package com.selvenor.petalarm.ui.social

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.widget.TextView

import androidx.core.view.isVisible

import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.social.fragment.PostListFragment
import com.selvenor.petalarm.widget.button.FollowTopicButton
import com.selvenor.petalarm.widget.relativeLayout.CircleBorderRelativeLayout

import module.base.BaseActivity
import module.bean.PostBean
import module.bean.TopicFollowChangeBean
import module.bean.TopicListBean
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.myToast
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.image.ImageManager
import module.widget.MyRVAdapter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class TopicSquareActivity : BaseActivity() {
    companion object {
        const val TOPICBEAN = "topicid"
        /**
         * The context must be an Activity or the cast throws, and the topic is sent under
         * TOPICBEAN, which initData reads back with getSerializableExtra.
         */
        fun starts(context: Context, topic: TopicListBean) {
            (context as Activity).startActivity<TopicSquareActivity>(TOPICBEAN to topic)
        }
    }

    /**
     * This is replaced as a whole by the topicDetail response, so every view is redrawn from it
     * rather than patched.
     */
    private lateinit var bean: TopicListBean
    private lateinit var mListAdapter: MyRVAdapter<PostBean>
    override fun getContentViewId(): Int {
        return R.layout.activity_topic_square
    }

    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgReceived(item: TopicFollowChangeBean) {
        //来自话题详情
        if (item.pos == -1) {
            // Only 0 becomes 1, so any other value, such as 1 or 2, becomes 0, and setFollow then
            // redraws the button to match.
            bean.is_follow = if (bean.is_follow == 0) 1 else 0
            setFollow()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // This throws if the extra is absent or is not a TopicListBean.
        bean=intent.getSerializableExtra(TOPICBEAN) as TopicListBean
        // Drawing the intent's copy first fills the screen before the network reply arrives.
        upDataUi()
        getData()
    }
    private fun upDataUi(){
        setTitle(getString(R.string.string_topic_detail))
        findViewById<TextView>(R.id.tvTopic).text=bean.name
        findViewById<TextView>(R.id.tvDes).text=bean.description
        findViewById<TextView>(R.id.tvFollowNum).text=getString(R.string.string_follow)+":"+bean.followcount
        findViewById<TextView>(R.id.tvPostNum).text=getString(R.string.string_posts)+":"+bean.count
        ImageManager.load(bean.avatar,findViewById(R.id.ivAvatar),dp2px(80f),dp2px(80f),dp2px(8f))
        // upDataUi runs again after getData, and the fragment manager can also restore the
        // fragment after recreation, so this check keeps a second list from being added.
        if (supportFragmentManager.findFragmentById(R.id.flContainer) == null) addChildFragment(R.id.flContainer,PostListFragment().put("show_topic",bean.id.toInt()).put("url","topic/hfeedlist"))
        setFollow()
        // Avatars show only for 1 to 3 users, so an empty or longer list leaves every slot as the
        // layout set it; visibility is only ever set to true here.
        if ((bean.userlist?.size?:0)in 1..3){
            bean.userlist?.forEachIndexed { index, userOpenBean ->
                when(index){
                    0->{
                        findViewById<CircleBorderRelativeLayout>(R.id.rlAvatar1).isVisible=true
                        ImageManager.loadCircleImage(userOpenBean.avatar,findViewById(R.id.ivActiveAvatar1))
                    }
                    1->{
                        findViewById<CircleBorderRelativeLayout>(R.id.rlAvatar2).isVisible=true
                        ImageManager.loadCircleImage(userOpenBean.avatar,findViewById(R.id.ivActiveAvatar2))
                    }
                    2->{
                        findViewById<CircleBorderRelativeLayout>(R.id.rlAvatar3).isVisible=true
                        ImageManager.loadCircleImage(userOpenBean.avatar,findViewById(R.id.ivActiveAvatar3))
                    }
                }
            }
        }
    }

    override fun getData() {
        // On success the response replaces bean and the whole screen is redrawn; on failure the
        // error is printed and its message, if any, is toasted.
        getApi().topicDetail(bean.id).compose(ioScheduler()).compose(ErrorTransformer()).subscribe({
            bean=it
            upDataUi()
        },{
            it.printStackTrace()
            it.message?.let { msg -> myToast(msg) }
        })
    }

    private fun setFollow(){
        findViewById<FollowTopicButton>(R.id.btnFollow).apply {
            setFollowed(bean.is_follow==1)
            // The click listener is set again on each redraw and passes -1, the same pos that
            // onMsgReceived acts on.
            setOnClickListener {
                toggleTopicFollow(mContext, -1,bean)
            }
        }
    }

}
