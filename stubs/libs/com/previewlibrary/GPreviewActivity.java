// Stand-in for the unserved library previewlibrary (package com.previewlibrary): only the members this app calls.
package com.previewlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Full-screen pager of the items given to GPreviewBuilder. Images load through the
 * ZoomMediaLoader loader; tapping a video item hands its address to the builder's video listener.
 */
public class GPreviewActivity extends Activity {

    static final String KEY_URLS = "preview_urls";
    static final String KEY_VIDEOS = "preview_videos";
    static final String KEY_INDEX = "preview_index";
    static final String KEY_SINGLE_FLING = "preview_single_fling";
    static final String KEY_DRAG = "preview_drag";
    static final String KEY_SENSITIVITY = "preview_sensitivity";
    static final String KEY_TYPE = "preview_type";

    private String[] urls;
    private String[] videos;
    private boolean drag;
    private float sensitivity;
    private float downY;
    private TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        urls = getIntent().getStringArrayExtra(KEY_URLS);
        videos = getIntent().getStringArrayExtra(KEY_VIDEOS);
        if (urls == null) {
            urls = new String[0];
            videos = new String[0];
        }
        final boolean singleFling = getIntent().getBooleanExtra(KEY_SINGLE_FLING, false);
        drag = getIntent().getBooleanExtra(KEY_DRAG, false);
        sensitivity = getIntent().getFloatExtra(KEY_SENSITIVITY, 0.5f);
        final boolean dots = !GPreviewBuilder.IndicatorType.Number.name().equals(getIntent().getStringExtra(KEY_TYPE));

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        root.addView(pager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        indicator.setPadding(0, 0, 0, pad);
        root.addView(indicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page is a plain ImageView scaled with FIT_CENTER, so it cannot be pinched
                // or zoomed in this stub, unlike the library's pages, which are zoomable photo
                // views.
                ImageView image = new ImageView(GPreviewActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ZoomMediaLoader.getInstance().getLoader().displayImage(GPreviewActivity.this, urls[position], image);
                final String video = videos[position];
                image.setOnClickListener(v -> {
                    if (!TextUtils.isEmpty(video)) {
                        if (GPreviewBuilder.videoPlayerListener != null) {
                            GPreviewBuilder.videoPlayerListener.onPlayerVideo(video);
                        }
                    } else if (singleFling) {
                        finish();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position, dots);
            }
        });
        int index = getIntent().getIntExtra(KEY_INDEX, 0);
        pager.setCurrentItem(index, false);
        showIndicator(index, dots);
    }

    private void showIndicator(int position, boolean dots) {
        if (urls.length < 2) {
            indicator.setText("");
        } else if (dots) {
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < urls.length; i++) {
                text.append(i == position ? "\u25CF" : "\u25CB");
            }
            indicator.setText(text);
        } else {
            indicator.setText((position + 1) + "/" + urls.length);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (drag) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downY = ev.getRawY();
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP
                    && ev.getRawY() - downY > sensitivity * getWindow().getDecorView().getHeight()) {
                finish();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
