// Stand-in for PageIndicatorView (com.romandanylyk:pageindicatorview), which no registry serves: a row of
// dots, one per page, the selected one filled; it follows a ViewPager's adapter count and selected page.
package com.rd;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class PageIndicatorView extends View implements ViewPager.OnPageChangeListener {

    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private int count;
    private int selection;
    private ViewPager viewPager;
    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateFromPager();
        }
    };

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 4 * density;
        spacing = 8 * density;
        // Fixed colours and sizes, and attrs only goes to View; the library reads radius, padding
        // and colours from its XML attributes.
        selectedPaint.setColor(0xff3f51b5);
        unselectedPaint.setColor(Color.LTGRAY);
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
            if (viewPager.getAdapter() != null) viewPager.getAdapter().unregisterDataSetObserver(adapterObserver);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            if (pager.getAdapter() != null) pager.getAdapter().registerDataSetObserver(adapterObserver);
        }
        updateFromPager();
    }

    private void updateFromPager() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        count = adapter == null ? 0 : adapter.getCount();
        selection = viewPager == null ? 0 : viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = Math.max(0, count);
        if (selection >= this.count) selection = Math.max(0, this.count - 1);
        requestLayout();
        invalidate();
    }

    public int getSelection() {
        return selection;
    }

    public void setSelection(int position) {
        if (position < 0 || position >= count) return;
        selection = position;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(count * 2 * radius + Math.max(0, count - 1) * spacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        float total = count * 2 * radius + Math.max(0, count - 1) * spacing;
        float x = (getWidth() - total) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x, y, radius, i == selection ? selectedPaint : unselectedPaint);
            x += 2 * radius + spacing;
        }
    }
}
