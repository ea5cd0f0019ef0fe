// Stand-in for the unserved library ConvenientBanner (package com.bigkoo.convenientbanner): only the members this app calls.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.List;

/**
 * A ViewPager banner over a list of items. Each page is made by a Holder from the creator given
 * to setPages. With looping on (the default) and more than one item the pages wrap around, and
 * startTurning moves to the next page at a fixed interval. Positions given to the listeners are
 * indexes into the item list.
 */
public class ConvenientBanner<T> extends FrameLayout {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /** Pages on each side of the start page when looping. */
    private static final int LOOP_PAGES = 500;

    private final ViewPager viewPager;
    private CBViewHolderCreator<T> creator;
    private List<T> data;
    private boolean canLoop = true;
    private boolean turning;
    private long interval;
    private OnItemClickListener onItemClickListener;
    private ViewPager.OnPageChangeListener onPageChangeListener;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            int count = adapter.getCount();
            if (turning && count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
                postDelayed(this, interval);
            }
        }
    };

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            int size = data == null ? 0 : data.size();
            return isLooping() ? size * LOOP_PAGES * 2 : size;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final int index = toIndex(position);
            Holder<T> holder = creator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), index, data.get(index));
            view.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(index);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    /**
     * Reads no custom XML attributes, so a canLoop value set in a layout is ignored here, unlike
     * the library, which takes it from the layout.
     */
    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrolled(toIndex(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageSelected(toIndex(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /** Sets the page maker and the items; the list is kept, not copied. */
    public ConvenientBanner<T> setPages(CBViewHolderCreator<T> holderCreator, List<T> datas) {
        creator = holderCreator;
        data = datas;
        notifyDataSetChanged();
        return this;
    }

    /** Rebuilds the pages from the item list and goes back to the first item. */
    public void notifyDataSetChanged() {
        viewPager.setAdapter(null);
        viewPager.setAdapter(adapter);
        if (isLooping()) {
            viewPager.setCurrentItem(data.size() * LOOP_PAGES, false);
        }
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public ConvenientBanner<T> setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        onPageChangeListener = listener;
        return this;
    }

    public ConvenientBanner<T> setPageTransformer(ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(true, transformer);
        return this;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public boolean isCanLoop() {
        return canLoop;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        if (creator != null) {
            notifyDataSetChanged();
        }
    }

    public boolean isTurning() {
        return turning;
    }

    /**
     * Touching the banner does not pause turning in this stub, while the library stops on touch
     * down and starts again on release.
     */
    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        stopTurning();
        turning = true;
        interval = autoTurningTime;
        postDelayed(turnTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    private boolean isLooping() {
        return canLoop && data != null && data.size() > 1;
    }

    private int toIndex(int position) {
        return data == null || data.isEmpty() ? position : position % data.size();
    }
}
