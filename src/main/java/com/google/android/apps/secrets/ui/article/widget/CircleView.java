package com.google.android.apps.secrets.ui.article.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;

import com.google.android.apps.secrets.helpers.DisplayUtils;

/**
 * TextView that draws a circle outline around its content.
 */
public class CircleView extends AppCompatTextView {

	/**
	 * Computed once, when the class loads.
	 */
	private static final int STROKE_WIDTH = DisplayUtils.dpToPx(2);
	private Paint paint;

	public CircleView(Context context) {
		super(context);
		initPaint();
	}

	/**
	 * Initializes the paint to be used for drawing the shape.
	 */
	public void initPaint() {
		paint = new Paint();
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(STROKE_WIDTH);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int height = getMeasuredHeight();
		int width = getMeasuredWidth();

		//Forcing views dimensions to be equal (size of larger dimension)
		int circleDia = Math.max(width, height) + (int) (paint.getStrokeWidth() * 2);
		// Square of the larger side plus one stroke on each side. For example, 40x30 with a 4px
		// stroke becomes 48x48.
		setMeasuredDimension(circleDia, circleDia);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Outline takes the current text color. The radius is one stroke short of the width, and
		// the stroke is centered on the path, so the outer edge meets the view's edge.
		paint.setColor(getCurrentTextColor());

		//Draw the circle with the strokeWidth taken into account
		canvas.drawCircle(
				getWidth() / 2,
				getHeight() / 2,
				(getWidth() - paint.getStrokeWidth()) / 2,
				paint);
	}
}
