/*
 * A ViewGroup that places its children at equal angles around a circle inside a square area.
 * onMeasure measures each child with no limit and takes a square of the smaller side; onLayout
 * centres each child on its point of the circle. Every child added gets a click listener that
 * reports its index to the title listener and then to the item listener.
 */
package com.bririzo.helper.circle.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.bririzo.helper.R;

/**
 * Lays its children out evenly on a circle, the first one at firstChildPosition degrees (0 is the
 * top, clockwise). A tapped child becomes the selected one (its title shows) and is reported.
 */
public final class CircleLayout extends ViewGroup {
	private CircleItemListener itemListener;
	private CircleTitleListener titleListener;
	private final float firstChildPosition;

	public CircleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Circle);
		firstChildPosition = a.getFloat(R.styleable.Circle_firstChildPosition, 0f);
		a.recycle();
	}

	public void setItemListener(CircleItemListener listener) {
		this.itemListener = listener;
	}

	public void setTitleListener(CircleTitleListener listener) {
		this.titleListener = listener;
	}

	@Override
	public void onViewAdded(final View child) {
		super.onViewAdded(child);
		// Set on each child as it is added, replacing any click listener the child already had.
		child.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The index is looked up at tap time, so it stays right after earlier children are
				// removed.
				int position = indexOfChild(v);
				if (titleListener != null) {
					// The title is updated before the item listener hears of the selection.
					titleListener.onTitleChanged(position);
				}
				if (itemListener != null) {
					itemListener.onItemSelected(position);
				}
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Children are measured without limits so each reports the size it wants.
		measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
		// When one side's size is 0 the smaller side is 0, so the larger side is used: width 0 and
		// height 600 give a 600 by 600 square.
		if (size == 0) {
			size = Math.max(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
		}
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int count = getChildCount();
		int centerX = (right - left) / 2;
		int centerY = (bottom - top) / 2;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// Half the child's larger side is taken off so the child stays inside the square: in a
			// 600 square with a 100 pixel child, the centre is 300 and the radius 250.
			int radius = Math.min(centerX, centerY) - Math.max(w, h) / 2;
			// Children are spaced 360/count degrees apart: four children starting at 0 sit at 0,
			// 90, 180 and 270 degrees.
			double angle = Math.toRadians(firstChildPosition + 360.0 * i / count);
			int x = centerX + (int) (radius * Math.sin(angle));
			// Sine for x and minus cosine for y put 0 degrees at the top and turn clockwise on
			// screen; at 90 degrees the child centre is x 550, y 300.
			int y = centerY - (int) (radius * Math.cos(angle));
			child.layout(x - w / 2, y - h / 2, x + w / 2, y + h / 2);
		}
	}
}
