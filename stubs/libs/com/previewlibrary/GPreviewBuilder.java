// Stand-in for the unserved library previewlibrary (package com.previewlibrary): only the members this app calls.
package com.previewlibrary;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.previewlibrary.enitity.IThumbViewInfo;

import java.util.List;

/** Opens GPreviewActivity, a pager over the given items. */
public class GPreviewBuilder {

    public enum IndicatorType {
        /** One dot per item. */
        Dot,
        /** "current/total". */
        Number
    }

    public interface OnVideoPlayerListener {
        void onPlayerVideo(String url);
    }

    /** Called when a video item is tapped; kept here because the screen can't take it in its Intent. */
    static OnVideoPlayerListener videoPlayerListener;

    private final Fragment fragment;
    private final Intent intent;
    private OnVideoPlayerListener listener;

    private GPreviewBuilder(Fragment fragment) {
        this.fragment = fragment;
        intent = new Intent(fragment.requireContext(), GPreviewActivity.class);
    }

    public static GPreviewBuilder from(Fragment fragment) {
        return new GPreviewBuilder(fragment);
    }

    public <T extends IThumbViewInfo> GPreviewBuilder setData(List<T> list) {
        String[] urls = new String[list.size()];
        String[] videos = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            urls[i] = list.get(i).getUrl();
            videos[i] = list.get(i).getVideoUrl();
        }
        intent.putExtra(GPreviewActivity.KEY_URLS, urls);
        intent.putExtra(GPreviewActivity.KEY_VIDEOS, videos);
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int index) {
        intent.putExtra(GPreviewActivity.KEY_INDEX, index);
        return this;
    }

    /** With true, a tap on an image closes the preview. */
    public GPreviewBuilder setSingleFling(boolean singleFling) {
        intent.putExtra(GPreviewActivity.KEY_SINGLE_FLING, singleFling);
        return this;
    }

    /** With isDrag, dragging down by more than sensitivity of the screen height closes the preview. */
    public GPreviewBuilder setDrag(boolean isDrag, float sensitivity) {
        intent.putExtra(GPreviewActivity.KEY_DRAG, isDrag);
        intent.putExtra(GPreviewActivity.KEY_SENSITIVITY, sensitivity);
        return this;
    }

    public GPreviewBuilder setType(IndicatorType type) {
        intent.putExtra(GPreviewActivity.KEY_TYPE, type.name());
        return this;
    }

    public GPreviewBuilder setOnVideoPlayerListener(OnVideoPlayerListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        videoPlayerListener = listener;
        fragment.startActivity(intent);
    }
}
