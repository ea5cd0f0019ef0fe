/*
 * Lists sound clips of the current type, plays one clip at a time through a single MediaPlayer,
 * and toggles clip ids in a saved list stored as JSON in SharedPreferences under KEY. Row clicks
 * come in through the ButterKnife binding class. They update playPosition and the player, then
 * rebind the rows. setData reads playPosition and the saved list to choose each row's icons. The
 * player callbacks reset playPosition, so the icons go back when a clip ends or fails.
 */
package com.selvenor.petalarm.ui.camera

import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.ButterKnife
import butterknife.OnClick
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R
import module.base.BaseListFragment
import module.bean.AcousticsListBean
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.myToast
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.SharedPreferencesUtil
import module.widget.LinearItemDecoration
import java.io.IOException

class AcousticsListFragment : BaseListFragment<AcousticsListBean>()  {

    /**
     * Set to true by the add button. Nothing in this class sets it back to false.
     */
    var isChange = false //是否添加过，或者取消过

    private var type = 0

    /**
     * Position of the row shown as playing. -1 means no row is playing.
     */
    private var playPosition = -1
    private var mediaPlayer: MediaPlayer? = null
    /**
     * True only from onPrepared until completion or release. pause is only called while this is
     * true.
     */
    private var isPrepared = false


    fun setType(type: Int) {
        this.type = type
        // Triggers a reload so the list is fetched again with the new type.
        rvList.setRefreshing(true, true)
    }

    override fun onMsgReceived(msg: String) {
        super.onMsgReceived(msg)
        if (msg == "event_bus_medical_refresh"){
            rvList.setRefreshing(true, true)
        }
    }

    override fun onCreateVH(parent: ViewGroup, viewType: Int): ListViewHolder {
        return ListViewHolder(parent)
    }

    override fun initDataLazy(view: View, savedInstanceState: Bundle?) {
        super.initDataLazy(view, savedInstanceState)
        rvList.addItemDecoration(LinearItemDecoration().lineWidthH(dp2px(14f)))
    }



    override fun getData(isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
        }
        getApi().getAcousticsList(type)
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .doFinally {
                    rvList.setRefreshing(false)
                }
                .subscribe({
                    mListAdapter.apply {
                        if (page == 1){
                            clear()
                        }
                        if (it != null) {
                            addAll(it)
                        }
                        // Fewer than 10 clips means there are no further pages.
                        if (it.size < 10) {
                            stopMore()
                        }
                        page++
                        notifyDataSetChanged()
                    }
                }, {
                    it.printStackTrace()
                    it.message?.myToast()
                    mListAdapter.pauseMore()
                })
    }

    override fun hasMore() = false
    override fun hasNoMore() = false


    private fun handleMusicItemClick(musicItem: AcousticsListBean) {
        // The bean's own isPlaying flag decides whether to pause or start a new clip.
        if (musicItem.isPlaying) {
            pauseCurrentTrack()
        } else {
            playTrack(musicItem)
        }
    }

    private fun playTrack(musicItem: AcousticsListBean) {
        // The previous player is released first, so two clips never play at once.
        releaseMediaPlayer()
        mediaPlayer = MediaPlayer().apply {
            setAudioStreamType(AudioManager.STREAM_MUSIC)
            try {
                setDataSource(musicItem.fileurl)
                // Preparation runs in the background and playback starts only in the prepared
                // callback.
                prepareAsync()
                setOnPreparedListener {
                    isPrepared = true
                    start()
                    updateNotification(musicItem)
                }
                // When a clip ends, the row's icon goes back to stopped and pause is blocked until
                // a new clip is prepared.
                setOnCompletionListener {
                    playPosition = -1
                    mListAdapter.notifyDataSetChanged()
                    isPrepared = false
                }
                // Returning true marks the error as handled, so Android does not also call the
                // completion listener.
                setOnErrorListener { mp, what, extra ->
                    Log.e("MusicPlayer", "Error: what=$what extra=$extra")
                    playPosition = -1
                    mListAdapter.notifyDataSetChanged()
                    true
                }
            } catch (e: IOException) {
                // This covers a data source that can't be set. The player stays assigned but is
                // never prepared.
                Log.e("MusicPlayer", "Error setting data source", e)
                playPosition = -1
            }
        }
    }

    private fun pauseCurrentTrack() {
        // An unprepared player can't be paused, so it is released instead.
        if (isPrepared) mediaPlayer?.pause() else releaseMediaPlayer()
        playPosition = -1
        mListAdapter.notifyDataSetChanged()
    }

    private fun updateNotification(musicItem: AcousticsListBean) {
    }

    private fun releaseMediaPlayer() {
        mediaPlayer?.release()
        mediaPlayer = null
        isPrepared = false
    }

    /**
     * Returns a new mutable list, so callers can edit it without touching the stored string.
     */
    private fun getMusicList(): MutableList<String> {
        val l = mutableListOf<String>()
        try {
            val list = JSONObject.parseObject<List<String>>(
                    SharedPreferencesUtil.get(KEY, ""),
                    object : TypeReference<List<String>>() {},
            )
            l.addAll(list)
        } catch (e: Exception) {
            // missing or malformed data leaves the list empty
        }
        return l
    }

    /**
     * Toggles the id. For example, with stored ["3","7"], addMusic("7") saves ["3"] and
     * addMusic("9") saves ["3","7","9"].
     */
    private fun addMusic(musicId: String) {
        if (TextUtils.isEmpty(musicId)) return
        val idList = getMusicList()
        if (idList.contains(musicId)) {
            idList.remove(musicId)
        } else {
            idList.add(musicId)
        }
        SharedPreferencesUtil.put(KEY, JSON.toJSONString(idList))
    }


    override fun useEventBus() = true


    override fun onDestroy() {
        super.onDestroy()
        // Frees the native player so it doesn't outlive the fragment.
        releaseMediaPlayer()
    }

    inner class ListViewHolder(parent: ViewGroup?)
        : BaseViewHolder<AcousticsListBean>(parent, R.layout.item_rv_acoustics_list){

        private val tvMusicName : TextView = itemView.findViewById(R.id.tvMusicName)
        private val ivPlay : ImageView = itemView.findViewById(R.id.iv_player)
        private val ivAdd : ImageView = itemView.findViewById(R.id.iv_add)


        init {
            // Connects the @OnClick method through the binding class named after this holder.
            ButterKnife.bind(this, itemView)
        }

        @OnClick(R.id.iv_player, R.id.iv_add)
        fun onClick(v: View) {
            when (v.id) {
                R.id.iv_player -> {
                    val musicItem = mListAdapter.getItem(adapterPosition) as AcousticsListBean
                    // Tapping the row already marked as playing pauses it. Any other row becomes
                    // the playing row and starts.
                    if (playPosition == dataPosition) {
                        pauseCurrentTrack()
                    } else {
                        playPosition = dataPosition
                        handleMusicItemClick(musicItem)
                        mListAdapter.notifyDataSetChanged()
                    }
                }

                R.id.iv_add -> {
                    // 添加到常用声音列表
                    val musicItem = mListAdapter.getItem(adapterPosition) as AcousticsListBean
                    // The add icon is redrawn right away by the rebind below, because setData
                    // rereads the saved list.
                    addMusic(musicItem.id)
                    mListAdapter.notifyDataSetChanged()
                    isChange = true
                }
            }
        }


        override fun setData(data: AcousticsListBean) {
            tvMusicName.text = data.name

            if (playPosition == adapterPosition) {
                ivPlay.setImageResource(R.drawable.ic_music_play_start_white)
            } else {
                ivPlay.setImageResource(R.drawable.ic_music_play_stop_white)
            }

            // The saved list is read from preferences again on every bind.
            if (getMusicList().contains(data.id)) {
                ivAdd.setImageResource(R.drawable.ic_music_added)
            } else {
                ivAdd.setImageResource(R.drawable.ic_music_add)
            }

        }

    }


    companion object{
        const val KEY = "music_add_keyword"
    }
}
