/*
 * Shape drawable that paints up to four independent border edges, whose widths come from a RectF's
 * left, top, right and bottom. Without a dash setting, each edge is a filled rectangle along its
 * side. With a positive dash width and gap, each edge is a stroked line through the middle of that
 * edge's band, drawn with a dash path effect and one reused Path. An all-zero border leaves
 * mBorder null, and draw then paints nothing.
 */
package com.android.sqws.widget;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

public class BorderShape extends Shape
{
	private RectF mBorder = null;
	private DashPathEffect mPathEffect = null;
	private Path mPath = null;
	
    @Override
	public void draw(Canvas canvas, Paint paint)
	{		
		if(mBorder == null)
		{
			return;
		}
		
		// The width and height are the size last given to the shape through resize.
		float w = getWidth();
		float h = getHeight();
		
    	if(mPathEffect == null)
		{
			if(mBorder.left > 0.0f)
			{
				canvas.drawRect(0.0f, 0.0f, mBorder.left, h, paint);
			}

			if(mBorder.top > 0.0f)
			{
				canvas.drawRect(0.0f, 0.0f, w, mBorder.top, paint);
			}

			if(mBorder.right > 0.0f)
			{
				canvas.drawRect(w - mBorder.right, 0.0f, w, h, paint);
			}

			if(mBorder.bottom > 0.0f)
			{
				canvas.drawRect(0.0f, h - mBorder.bottom, w, h, paint);
			}
		}
		else
		{
			// Need to check the current paint, since it could be used in other places...
			if(paint.getPathEffect() != mPathEffect)
			{
				// The style and the path effect are set on the caller's paint and stay on it after
				// draw returns.
				paint.setStyle(Paint.Style.STROKE);
				paint.setPathEffect(mPathEffect);
			}

			if(mBorder.left > 0.0f)
			{
				paint.setStrokeWidth(mBorder.left);
				// The line is offset by half the stroke so the stroke covers exactly 0 to left.
				// For example, left = 4 draws at x = 2 with width 4, covering x 0 to 4.
				initPath(mBorder.left / 2.0f, 0.0f, mBorder.left / 2.0f, h);
				canvas.drawPath(mPath, paint);
			}

			if(mBorder.top > 0.0f)
			{
				paint.setStrokeWidth(mBorder.top);
				initPath(0.0f, mBorder.top / 2.0f, w, mBorder.top / 2.0f);
				canvas.drawPath(mPath, paint);
			}

			if(mBorder.right > 0.0f)
			{
				paint.setStrokeWidth(mBorder.right);
				initPath(w - mBorder.right / 2.0f, 0.0f, w - mBorder.right / 2.0f, h);
				canvas.drawPath(mPath, paint);
			}

			if(mBorder.bottom > 0.0f)
			{
				paint.setStrokeWidth(mBorder.bottom);
				initPath(0.0f, h - mBorder.bottom / 2.0f, w, h - mBorder.bottom / 2.0f);
				canvas.drawPath(mPath, paint);
			}
		}
	}

	public BorderShape(RectF border)
	{
		this(border, 0.0f, 0.0f);
	}
	
	public BorderShape(RectF border, float dashWidth, float dashGap)
	{
		super();
		
		if(border.left != 0.0f || border.top != 0.0f || border.right != 0.0f || border.bottom != 0.0f)
		{
			// The constructor keeps the caller's RectF itself, while setBorder copies into its own
			// rect.
			mBorder = border;
			
			// Both values must be positive for dashing; otherwise the edges are solid, as with the
			// one-argument constructor, which passes zeros.
			if(dashWidth > 0.0f && dashGap > 0.0f)
			{
				mPathEffect = new DashPathEffect(new float[] {dashWidth, dashGap}, 0.0f);
				mPath = new Path();
			}
		}
	}
	
	public void setBorder(RectF border)
	{
		// setBorder never creates mPathEffect or mPath, so whether the edges are dashed is fixed
		// by the constructor.
		if(border.left == 0.0f && border.top == 0.0f && border.right == 0.0f && border.bottom == 0.0f)
		{
			mBorder = null;
		}
		else
		{
			if(mBorder == null)
			{
				mBorder = new RectF(border);
			}
			else
			{
				mBorder.set(border);
			}
		}
	}
	
	/**
	 * When no border is set, the passed rect is returned unchanged.
	 */
	public RectF getBorder(RectF border)
	{
		if(mBorder != null && border != null)
		{
			border.set(mBorder);
		}
		
		return border;
	}
	
	private void initPath(float startx, float starty, float endx, float endy)
    {
    	mPath.reset();
    	mPath.moveTo(startx, starty);
    	mPath.lineTo(endx, endy);
	}
}
