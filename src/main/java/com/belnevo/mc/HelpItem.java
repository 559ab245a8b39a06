/*
 * Holds the three resource ids behind one help row: an icon drawable plus title and description
 * strings. HelpAdapter reads them by position and resolves them, and the constructor stores them
 * through the setters.
 */
package com.belnevo.mc;

class HelpItem {
	final HelpActivity activity;
	private int iconRes;
	private int titleRes;
	private int descriptionRes;
	
	public HelpItem(HelpActivity helpActivity, int icon, int title, int description) {
		super();
		activity = helpActivity;
		setIconRes(icon);
		setTitleRes(title);
		setDescriptionRes(description);
	}
	
	public int getIconRes() {
		return iconRes;
	}

	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}

	public int getTitleRes() {
		return titleRes;
	}
	
	public void setTitleRes(int titleRes) {
		this.titleRes = titleRes;
	}

	public int getDescriptionRes() {
		return descriptionRes;
	}

	public void setDescriptionRes(int descriptionRes) {
		this.descriptionRes = descriptionRes;
	}
}
