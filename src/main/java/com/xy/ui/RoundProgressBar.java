/*
 * Draws a circular progress indicator: a ring in roundColor, a progress arc starting at the top
 * and, for style 0, a centred percentage. Colours, sizes, max and style are read from XML
 * attributes in the constructor. setProgress clamps its value and schedules a redraw, while the
 * other setters only change fields that onDraw reads on its next pass. Centre and radius come from
 * getWidth() alone and are used for both axes.
 */
package com.xy.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.xy.lib.R;

public class RoundProgressBar extends View
{
	private Paint paint = new Paint();

	private int roundColor;
	private int roundProgressColor;
	private int textColor;
	private float textSize;
	private float roundWidth;
	private float roundProgressWidth;
	private int max;
	/**
	 * Kept between 0 and max by setProgress.
	 */
	private int progress = 0;
	private boolean textIsDisplayable;
	/**
	 * 0 draws a stroked arc with text, 1 draws a filled sector without text, and any other value
	 * draws only the ring.
	 */
	private int style;

	public RoundProgressBar(Context context)
	{
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		// Unset attributes fall back to the defaults below, and the array is recycled once it has
		// been read.
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);

		this.roundColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundColor, 0xFF00FF00);
		this.roundProgressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundProgressColor, 0xFFFF0000);
		this.textColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundTextColor, 0xFF00FF00);
		this.textSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundTextSize, 15);
		this.roundWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
		this.roundProgressWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundProgressWidth, 5);
		this.max = mTypedArray.getInteger(R.styleable.RoundProgressBar_max, 100);
		this.textIsDisplayable = mTypedArray.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
		this.style = mTypedArray.getInt(R.styleable.RoundProgressBar_style, 0);

		mTypedArray.recycle();
	}

	public int getCricleColor()
	{
		return this.roundColor;
	}

	public int getCricleProgressColor()
	{
		return this.roundProgressColor;
	}

	public synchronized int getMax()
	{
		return this.max;
	}

	public synchronized int getProgress()
	{
		return this.progress;
	}

	public float getRoundWidth()
	{
		return this.roundWidth;
	}

	public int getTextColor()
	{
		return this.textColor;
	}

	public float getTextSize()
	{
		return this.textSize;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{

		super.onDraw(canvas);

		int center = getWidth() / 2;
		float centre = center;
		// Pulling the radius in by half the stroke keeps the ring inside the view; for example,
		// width 200 and roundWidth 10 give radius 95.
		int radius = (int) (centre - roundWidth / 2); // 圆环的半径

		this.paint.setColor(this.roundColor); // 设置圆环的颜色
		this.paint.setStyle(Paint.Style.STROKE); // 设置空心
		this.paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
		this.paint.setAntiAlias(true); // 消除锯齿
		this.paint.setStrokeCap(Paint.Cap.ROUND); // 定义路径终端的线形样类
		canvas.drawCircle(centre, centre, radius, this.paint); // 画出圆环

		// The paint is shared, so its stroke width is reset before the text is drawn.
		this.paint.setStrokeWidth(0f);
		this.paint.setColor(this.textColor);
		this.paint.setTextSize(this.textSize);
		this.paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体

		// Progress 30 of max 120 gives 25; with max 0 the float division yields NaN, which casts
		// to 0, so no text is drawn.
		int percent = (int) (((float) this.progress / (float) this.max) * 100); // 中间的进度百分比，先转换成float在进行除法运算，不然都为0
		
		float textWidth = this.paint.measureText(percent + "%"); // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间

		if (textIsDisplayable && percent != 0 && this.style == 0)
		{
			// Moving the baseline down by half the text size roughly centres the text vertically.
			canvas.drawText(percent + "%", centre - textWidth / 2, centre + this.textSize / 2, this.paint); // 画出进度百分比
		}

		this.paint.setStrokeWidth(this.roundProgressWidth); // 设置圆环的宽度
		this.paint.setColor(this.roundProgressColor); // 设置进度的颜色
		RectF oval = new RectF(center - radius, center - radius, center + radius, center + radius); // 用于定义的圆弧的形状和大小的界限

		switch (this.style)
		{
		case 0:
			this.paint.setStyle(Paint.Style.STROKE);
			// The sweep uses integer math, so 30 of 120 gives 90 degrees clockwise from -90, the
			// top; max 0 sweeps nothing instead of dividing by zero.
			canvas.drawArc(oval, -90, max == 0 ? 0 : 360 * this.progress / max, false, this.paint); // 根据进度画圆弧
			break;
		case 1:
			this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
			// Passing true for useCenter fills a sector, and zero progress skips drawing.
			if (this.progress != 0 && max != 0)
				canvas.drawArc(oval, -90, 360 * this.progress / max, true, this.paint); // 根据进度画圆弧
			break;

		}
	}

	public void setCricleColor(int cricleColor)
	{
		this.roundColor = cricleColor;
	}

	public void setCricleProgressColor(int cricleProgressColor)
	{
		this.roundProgressColor = cricleProgressColor;
	}

	public synchronized void setMax(int max)
	{
		if (max < 0)
			throw new IllegalArgumentException("max not less than 0");

		this.max = max;

	}

	public synchronized void setProgress(int progress)
	{

		if (progress < 0)
			throw new IllegalArgumentException("progress not less than 0");

		// Values above max are clamped, so 150 with max 100 stores 100; postInvalidate allows this
		// method to be called off the UI thread.
		if (progress > max)
			progress = max;

		if (progress <= max)
		{
			this.progress = progress;
			postInvalidate();
		}

	}

	public void setRoundWidth(float width)
	{
		this.roundWidth = width;
	}

	public void setTextColor(int textColor)
	{
		this.textColor = textColor;
	}

	public void setTextSize(float textSize)
	{
		this.textSize = textSize;
	}

}
