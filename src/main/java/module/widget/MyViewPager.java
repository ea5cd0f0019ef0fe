/*
 * Shows a fixed list of ready-made Views as swipeable pages. The nested adapter never creates
 * pages: instantiateItem attaches the list's View to the pager and returns that same View as the
 * page key, isViewFromObject matches by identity, and destroyItem detaches it again. As a result,
 * each View is reused every time its page comes back.
 */
package module.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * ViewPager whose pages are plain Views, through the nested MyPagerAdapter.
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(@NonNull Context context) {
        super(context);
    }

    /**
     * Constructor used when the pager is inflated from a layout XML.
     */
    public MyViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * One page per view of the list, in list order.
     */
    public static class MyPagerAdapter extends PagerAdapter {

        /**
         * Each View is added to the pager when its page is instantiated, so it must have no other
         * parent at that moment; addView throws otherwise. An empty list gives zero pages.
         */
        private final List<? extends View> viewList;

        public MyPagerAdapter(List<? extends View> viewList) {
            this.viewList = viewList;
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Identity check works because instantiateItem returns the page View itself as its
            // key.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = viewList.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
