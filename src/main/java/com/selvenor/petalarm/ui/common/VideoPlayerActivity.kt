/*
 * Plays the video at the "url" intent extra in a VideoView that starts once prepared and restarts
 * on completion, so it loops. Player errors, or an exception while setting up, reveal an error
 * view, and tapping that view closes the screen. onPause pauses the player and onDestroy releases
 * it, each finding the view again by id.
 */
package com.selvenor.petalarm.ui.common

import android.os.Bundle
import android.view.View
import android.widget.TextView

import butterknife.OnClick

import com.devbrackets.android.exomedia.ui.widget.VideoView
import com.selvenor.petalarm.R

import module.base.BaseActivity

class VideoPlayerActivity : BaseActivity() {

    private var url: String = ""

    override fun getContentViewId(): Int = R.layout.activity_video_player

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("")

        // A missing extra becomes an empty string, which is still passed to setVideoPath.
        url = intent.getStringExtra("url") ?: ""

        try {
            val mediaPlayer = findViewById<VideoView>(R.id.mediaPlayer)
            mediaPlayer.setOnPreparedListener { mediaPlayer.start() }
            mediaPlayer.setOnCompletionListener { mediaPlayer.restart() }
            // A playback failure also shows the error view.
            mediaPlayer.setOnErrorListener {
                findViewById<TextView>(R.id.tvErrorView).visibility = View.VISIBLE
                // Returning true marks the error as handled by this listener.
                true
            }
            mediaPlayer.setVideoPath(url)
        } catch (e: Exception) {
            findViewById<TextView>(R.id.tvErrorView).visibility = View.VISIBLE
        }


        appBar.background = null
    }

    override fun onPause() {
        super.onPause()
        findViewById<VideoView>(R.id.mediaPlayer)?.run {
            pause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released here so it holds no resources after the screen is gone.
        findViewById<VideoView>(R.id.mediaPlayer)?.run {
            release()
        }
    }

    @OnClick(com.torvivan.keepPet.R.id.tvErrorView)
    fun onClick(view: View) {
        when(view.id) {
            com.torvivan.keepPet.R.id.tvErrorView -> {
                finish()
            }
        }
    }

}
