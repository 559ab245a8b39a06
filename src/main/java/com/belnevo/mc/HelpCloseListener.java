/*
 * Click handler that closes the help screen by finishing the help activity it was given.
 */
package com.belnevo.mc;

import android.view.View;

class HelpCloseListener implements View.OnClickListener {
	final HelpActivity activity;

    HelpCloseListener(HelpActivity helpActivity) {
	    super();
	    activity = helpActivity;
    }

	@Override
	public void onClick(View view) {
  		activity.finish();
	}
}
