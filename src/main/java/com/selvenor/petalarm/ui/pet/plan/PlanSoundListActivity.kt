/*
 * Shows the available sounds as a single-choice list, plays a preview of the one tapped and
 * returns its key. id_2 holds the selected key, is seeded from the key_id extra and uses 0 to mean
 * nothing chosen; each row compares its own key with it to draw the check mark. The toolbar's
 * complete action shows a toast and stays open while id_2 is 0, and otherwise returns the key as
 * key_id. Playback goes through the shared MediaPlayerUtil instance and is stopped when the screen
 * is destroyed.
 */
package com.selvenor.petalarm.ui.pet.plan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.view.Menu
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvenor.petalarm.R
import module.base.BaseActivity
import module.bean.SoundBean
import module.ext.ConfigExt
import module.ext.dp2px
import module.ext.myToast
import module.util.MediaPlayerUtil
import module.util.ViewUtil
import module.widget.LinearItemDecoration
import module.widget.MyRVAdapter

class PlanSoundListActivity : BaseActivity() {
    private lateinit var mListAdapter: MyRVAdapter<SoundBean>
    /**
     * Key of the selected sound; 0 blocks completion and suppresses the preview.
     */
    private var id_2 = 0

    override fun getContentViewId(): Int {
        // Reuses the repeat type screen's layout, which supplies the rvList list used below.
        return R.layout.activity_pet_plan_repeat_type
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_1, menu)

        menu.findItem(R.id.item_1).run {
            setActionView(R.layout.toolbar_action_view_text)
            // The action view replaces the default menu item, so taps are handled by this text
            // view's own listener rather than by onOptionsItemSelected.
            actionView.findViewById<TextView>(R.id.text).run {
                setText(R.string.btn_complete)
                setOnClickListener { v ->
                    if (id_2 == 0) {
                        myToast("请选择铃声")
                        return@setOnClickListener
                    }

                    setResult(Activity.RESULT_OK, Intent().putExtra("key_id", id_2))
                    finish()
                }
            }
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun initData(savedInstanceState: Bundle?) {
        val i = intent
        if (i != null)
            id_2 = i.getIntExtra("key_id", id_2)

        setTitle("选择铃声")

        mListAdapter = object : MyRVAdapter<SoundBean>() {

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyRVAdapter.MyBaseViewHolder<SoundBean> {
                return ListViewHolder(parent)
            }
        }
        mListAdapter.addAll(ConfigExt.soundList())

        val rvList = findViewById<RecyclerView>(R.id.rvList)
        rvList.addItemDecoration(
            LinearItemDecoration(getColorById(R.color.divider_default))
                .paddingLeft(dp2px(36f))
        )
        rvList.layoutManager = LinearLayoutManager(mContext)
        rvList.adapter = mListAdapter

        val am = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
        val volume = am.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
        // Example: level 7 of a maximum 15 gives about 0.47, below half, so the low volume toast
        // is shown; the check runs only once, when the screen opens.
        if (volume / maxVolume < 0.5f) {
            myToast("您当前的系统音量低")
        }

    }

    inner class ListViewHolder constructor(parent: ViewGroup) :
        MyRVAdapter.MyBaseViewHolder<SoundBean>(parent, R.layout.item_rv_common_text) {
        private val tvText: TextView = itemView as TextView

        override fun setData(position: Int, data: SoundBean) {
            tvText.text = data.name
            ViewUtil.setDrawableRight(tvText, if (id_2 == data.key) getDrawableById(R.drawable.ic_check) else null)
        }

        init {
            itemView.setOnClickListener {
                // The position can be unknown while the list is being rebound, and such taps are
                // ignored.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val bean = mListAdapter.getItem(adapterPosition)

                id_2 = bean.key
                // Rebinds every row so the check mark moves from the old sound to the new one.
                mListAdapter.notifyDataSetChanged()

                if (id_2 != 0) {
                    // A row whose key is 0 still updates the selection but plays nothing.
                    MediaPlayerUtil.get().play(ConfigExt.getSoundFd(bean.value))
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any preview still playing so it does not keep sounding after this screen is gone.
        MediaPlayerUtil.get().stop()
    }
}
