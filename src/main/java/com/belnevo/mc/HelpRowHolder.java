/*
 * Caches one help row's icon, title and description views for reuse by HelpAdapter.
 */
package com.belnevo.mc;

import android.widget.ImageView;
import android.widget.TextView;

class HelpRowHolder {
	final HelpAdapter adapter;

	ImageView icon;
	TextView  title;
	TextView  description;

	HelpRowHolder(HelpAdapter helpAdapter) {
		super();
		adapter = helpAdapter;
	}
}
