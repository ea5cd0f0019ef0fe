// Stand-in for the unserved library BigImageViewPager (package cc.shinichi.library): only the members this app calls.
package cc.shinichi.library;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/** Full-screen pager of the images given to ImagePreview, with a "current/total" label; a tap closes it. */
public class ImagePreviewActivity extends Activity {

    static final String KEY_IMAGES = "image_preview_images";
    static final String KEY_INDEX = "image_preview_index";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> images = getIntent().getStringArrayListExtra(KEY_IMAGES);
        final ArrayList<String> list = images == null ? new ArrayList<>() : images;

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        root.addView(pager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        final TextView label = new TextView(this);
        label.setTextColor(Color.WHITE);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        label.setPadding(0, pad, 0, 0);
        root.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(ImagePreviewActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> finish());
                Glide.with(ImagePreviewActivity.this).load(list.get(position)).into(image);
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
                label.setText(list.size() > 1 ? (position + 1) + "/" + list.size() : "");
            }
        });
        int index = getIntent().getIntExtra(KEY_INDEX, 0);
        pager.setCurrentItem(index, false);
        label.setText(list.size() > 1 ? (index + 1) + "/" + list.size() : "");
    }
}
