package com.bririzo.helper.circle.view;

// told which child of the circle was tapped (its position among the children)
public interface CircleItemListener {
	void onItemSelected(int position);
}
