/*
 * Shows a row of indicator items, one ImageView per GradientDrawable, with one item drawn in the
 * checked colour and size. drawables and the child views share indices, so each add or remove on
 * one is done on the other too. setCount builds the row from the current shape, gap and colours,
 * setItemPosition restyles all items, and setItemOffset blends colours between two neighbours
 * while a pager scrolls.
 */
package module.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.graphics.ColorUtils;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class IndicatorView extends LinearLayout {
    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Holds one drawable per child view, in child order; setItemPosition and setCount treat child
     * i as the view showing drawables.get(i).
     */
    List<GradientDrawable> drawables = new ArrayList<>();

    int shape;

    int width, height, radius;
    int widthChecked, heightChecked, radiusChecked;
    int gap;
    int color, colorChecked;

    public void setShapeRect(int width, int height, int radius) {
        this.shape = GradientDrawable.RECTANGLE;
        // One size for both states, so only the colour tells the checked item apart.
        this.widthChecked = this.width = width;
        this.heightChecked = this.height = height;
        this.radiusChecked = this.radius = radius;
    }

    public void setShapeRect(int width, int height, int radius, int widthChecked, int heightChecked, int radiusChecked) {
        this.shape = GradientDrawable.RECTANGLE;
        this.width = width;
        this.height = height;
        this.radius = radius;
        this.widthChecked = widthChecked;
        this.heightChecked = heightChecked;
        this.radiusChecked = radiusChecked;
    }

    /**
     * The radius here sets only the size, width and height both 2 * radius; ovals never get a
     * corner radius.
     */
    public void setShapeOval(int radius) {
        this.shape = GradientDrawable.OVAL;
        this.radius = radius;
        this.widthChecked = this.width = radius * 2;
        this.heightChecked = this.height = radius * 2;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    public void setColor(int colorUnchecked, int colorChecked) {
        this.color = colorUnchecked;
        this.colorChecked = colorChecked;
    }

    /**
     * Existing items are kept, so shape and gap changes affect only newly added items. Inner
     * items get half the gap on each side, giving a full gap between neighbours. Selection always
     * resets to item 0.
     */
    public void setCount(int count) {
        if (drawables.size() > count) {
            //减少
            for (int i = drawables.size() - 1; i >= count; i--) {
                // Removing from the end keeps drawables and children aligned by index.
                drawables.remove(i);
                removeViewAt(i);
            }
            if (count > 0) {
                // The new last item drops the half-gap it had towards the removed neighbour.
                LayoutParams lastP = (LayoutParams) getChildAt(count - 1).getLayoutParams();
                lastP.rightMargin = 0;
            }
        } else if (drawables.size() < count) {
            // 增加
            for (int i = drawables.size(); i < count; i++) {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setShape(shape);
                if (shape == GradientDrawable.RECTANGLE) {
                    drawable.setCornerRadius(radius);
                }
                drawables.add(drawable);
                ImageView view = new ImageView(getContext());
                view.setImageDrawable(drawable);
                LayoutParams p = new LayoutParams(width, height);
                if (i > 0) {
                    // gap / 2 uses integer division, so an odd gap of 9 leaves 4 + 4 = 8 pixels
                    // between neighbours.
                    p.leftMargin = gap / 2;
                    ((LayoutParams) getChildAt(i - 1).getLayoutParams()).rightMargin = gap / 2;
                }
                if (i < count - 1) {
                    p.rightMargin = gap / 2;
                }
                addView(view, p);
            }
        }
        setItemPosition(0);
    }

    /**
     * A position outside 0 to size - 1 leaves every item unchecked. Only the existing LayoutParams
     * are edited, so size changes take effect through the requestLayout at the end.
     */
    public void setItemPosition(int position) {
        for (int i = 0; i < drawables.size(); i++) {
            setItemColor(i, (i == position ? colorChecked : color));
            // The checked item takes the checked size, and for rectangles the checked radius.
            LayoutParams p = (LayoutParams) getChildAt(i).getLayoutParams();
            p.width = i == position ? widthChecked : width;
            p.height = i == position ? heightChecked : height;
            if (shape == GradientDrawable.RECTANGLE) {
                drawables.get(i).setCornerRadius(i == position ? radiusChecked : radius);
            }
        }
        requestLayout();
    }

    public void setItemOffset(int position, float offset) {
        if (offset == 0) {
            setItemPosition(position);
        } else {
            // Blends from checked towards unchecked by offset, so at offset 0.25 the current item
            // shows 75% of the checked colour while the next shows 25%; sizes are not blended and
            // switch only when the offset returns to 0.
            int selectColor = ColorUtils.blendARGB(colorChecked, color, offset);
            setItemColor(getItemPositionSafe(position), selectColor);
            int unselectColor = ColorUtils.blendARGB(color, colorChecked, offset);
            setItemColor(getItemPositionSafe(position + 1), unselectColor);
        }
    }

    /**
     * Wraps the index into range, so with 5 items position 5 maps to 0 and -1 to 4; this makes the
     * first item the neighbour of the last.
     */
    private int getItemPositionSafe(int currPosition) {
        int s = drawables.size();
        return (currPosition + s) % s;
    }

    private void setItemColor(int position, int color) {
        GradientDrawable drawable = drawables.get(position);
        drawable.setColor(color);
    }

    /**
     * One item per page of the pager's adapter, following its scrolling. If no shape was set, the
     * items are 8dp dots, 8dp apart; if no colours were set, grey and the primary yellow.
     */
    public void setViewPager(ViewPager viewPager) {
        // A zero width means no shape setter ran; the dot size is 8 * density truncated, 22 pixels
        // at density 2.75.
        if (width == 0) {
            int dot = (int) (8 * getResources().getDisplayMetrics().density);
            shape = GradientDrawable.OVAL;
            widthChecked = width = dot;
            heightChecked = height = dot;
            gap = dot;
        }
        // Equal colours, including both left at zero, would make the checked item look like the
        // rest, so defaults replace them.
        if (color == colorChecked) {
            setColor(0xFFCCCCCC, 0xFFF3C744);
        }
        setCount(viewPager.getAdapter().getCount());
        setItemPosition(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                setItemOffset(position, positionOffset);
            }
        });
    }

    public enum ShapeEnum {
        RECT, OVAL
    }
}
