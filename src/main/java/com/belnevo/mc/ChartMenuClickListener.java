/*
 * On each click, shows the context menu of the view that was clicked, not of a fixed view.
 */
package com.belnevo.mc;

import android.view.View;

class ChartMenuClickListener implements View.OnClickListener {
	final ChartActivity activity;

	ChartMenuClickListener(ChartActivity chartActivity) {
		super();
		activity = chartActivity;
	}

	@Override
	public void onClick(View view) {
		view.showContextMenu();
	}
}
