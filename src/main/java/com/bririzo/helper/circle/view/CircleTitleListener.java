package com.bririzo.helper.circle.view;

// told which child of the circle is now selected, to show its title
public interface CircleTitleListener {
	void onTitleChanged(int position);
}
