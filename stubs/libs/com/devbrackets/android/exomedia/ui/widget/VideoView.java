// Stand-in for the unusable library ExoMedia (package com.devbrackets.android.exomedia.ui.widget): only the members this app calls.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

/** A FrameLayout around the platform VideoView, centred, with ExoMedia's listener and control calls. */
public class VideoView extends FrameLayout {

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnErrorListener {
        boolean onError(Exception e);
    }

    private final android.widget.VideoView videoView;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new android.widget.VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        videoView.setOnPreparedListener(mp -> listener.onPrepared());
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        videoView.setOnCompletionListener(mp -> listener.onCompletion());
    }

    public void setOnErrorListener(OnErrorListener listener) {
        // ExoMedia passes the player's own exception; here it is a plain Exception that names the
        // MediaPlayer what and extra codes.
        videoView.setOnErrorListener((mp, what, extra) -> listener.onError(new Exception("playback error " + what + "/" + extra)));
    }

    public void setVideoPath(String path) {
        videoView.setVideoPath(path);
    }

    public void start() {
        videoView.start();
    }

    public void pause() {
        videoView.pause();
    }

    /** Plays again from the beginning. */
    public void restart() {
        videoView.seekTo(0);
        videoView.start();
    }

    public void release() {
        videoView.stopPlayback();
    }
}
