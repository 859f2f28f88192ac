/*
 * Shows a ViewPager's page titles as a horizontally scrolling row of TextViews and keeps that row
 * in step with the pager. setViewPager registers a page listener and builds the tabs. While the
 * pager scrolls, the strip moves so the moving tab stays centred, and the indicator line is
 * redrawn. A page selection recolours the tabs. The indicator follows currentPosition and
 * currentPositionOffset, the text colour follows selectedPosition, and every style setter
 * reapplies the styles to all tabs.
 */
package com.xy.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Scrolling row of tabs, one per page title of a ViewPager. Clicking a tab selects its page; the
 * selected tab is shown in the indicator colour, with a line of the indicator height under it
 * that follows the pager while it scrolls.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView
{
	private final LinearLayout tabsContainer;
	private final Paint indicatorPaint = new Paint();
	private ViewPager pager;
	/**
	 * The page at the left edge of the pager, and the fraction (0 to 1) scrolled toward the next
	 * page, as reported by onPageScrolled. Together they place the indicator.
	 */
	private int currentPosition;
	private float currentPositionOffset;
	/**
	 * The page whose tab text gets the indicator colour. It changes only when a page is selected,
	 * not while the pager scrolls.
	 */
	private int selectedPosition;
	private int indicatorColor = 0xFF666666;
	private int indicatorHeight;
	private int textColor = Color.DKGRAY;
	private int textSize = 14;
	private int typefaceStyle = Typeface.NORMAL;
	private final int tabPadding;

	public PagerSlidingTabStrip(Context context)
	{
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setFillViewport(true);
		// A ViewGroup skips onDraw unless told otherwise, and onDraw is where the indicator is
		// painted.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		float density = getResources().getDisplayMetrics().density;
		tabPadding = (int) (12 * density);
		indicatorHeight = (int) (2 * density);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * The pager's adapter must be set before this call, because the tabs are built from it once,
	 * here. Each call adds one more page listener to the pager.
	 */
	public void setViewPager(ViewPager pager)
	{
		this.pager = pager;
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{
				currentPosition = position;
				currentPositionOffset = positionOffset;
				View tab = tabsContainer.getChildAt(position);
				if (tab != null)
					scrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - getWidth() / 2 + tab.getWidth() / 2, 0);
				invalidate();
			}

			@Override
			public void onPageSelected(int position)
			{
				selectedPosition = position;
				updateTabStyles();
			}

			@Override
			public void onPageScrollStateChanged(int state)
			{
			}
		});
		notifyDataSetChanged();
	}

	private void notifyDataSetChanged()
	{
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		// A pager without an adapter leaves the strip empty.
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++)
		{
			// Copied into a final local so each click listener keeps its own page.
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			tab.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					pager.setCurrentItem(position);
				}
			});
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		currentPosition = selectedPosition = pager.getCurrentItem();
		updateTabStyles();
	}

	private void updateTabStyles()
	{
		for (int i = 0; i < tabsContainer.getChildCount(); i++)
		{
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			// TextView.setTextSize(float) takes scaled pixels, matching the unit of textSize.
			tab.setTextSize(textSize);
			tab.setTypeface(null, typefaceStyle);
			tab.setTextColor(i == selectedPosition ? indicatorColor : textColor);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		View tab = tabsContainer.getChildAt(currentPosition);
		if (tab == null || indicatorHeight <= 0)
			return;
		float left = tab.getLeft();
		float right = tab.getRight();
		View next = tabsContainer.getChildAt(currentPosition + 1);
		if (next != null && currentPositionOffset > 0)
		{
			// Slides both edges toward the next tab. Moving from 0–100 toward 100–250 at offset
			// 0.5 gives 50–175, so the line also changes width between tabs of different widths.
			left += currentPositionOffset * (next.getLeft() - left);
			right += currentPositionOffset * (next.getRight() - right);
		}
		indicatorPaint.setColor(indicatorColor);
		// Drawn along the bottom edge, indicatorHeight pixels tall. The canvas is already in the
		// strip's scrolled coordinates, so tab positions can be used directly.
		canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
	}

	public void setIndicatorHeight(int indicatorHeightPx)
	{
		indicatorHeight = indicatorHeightPx;
		invalidate();
	}

	public void setIndicatorColorResource(int resId)
	{
		indicatorColor = getResources().getColor(resId);
		updateTabStyles();
	}

	public void setTextColorResource(int resId)
	{
		textColor = getResources().getColor(resId);
		updateTabStyles();
	}

	/**
	 * Text size in scaled pixels (sp).
	 */
	public void setTextSize(int textSizeSp)
	{
		textSize = textSizeSp;
		updateTabStyles();
	}

	/**
	 * Typeface style of the tab texts, e.g. Typeface.BOLD.
	 */
	public void setTypeface(int style)
	{
		typefaceStyle = style;
		updateTabStyles();
	}
}
