/*
 * Holds one calendar day's flags, date and cycle day in public mutable fields, bound to a
 * MonthView.
 */
package com.belnevo.mc;

import java.util.Date;

/**
 * A calendar day's data, stored prior to being laid out.
 */
class DayData {
	final MonthView owner;

	public boolean inMonth;
	public boolean predicted;
	public Date date;
	public int cycleDay;
	public boolean period;
	public boolean periodEnd;
	public boolean ovulation;
	public boolean fertile;
	public boolean sex;
	public boolean pill;

	/**
	 * Starts every field at false, null or 0, which Java's defaults already give.
	 */
	public DayData(MonthView monthView) {
		owner = monthView;
		inMonth = false;
		predicted = false;
		date = null;
		cycleDay = 0;
		period = false;
		periodEnd = false;
		ovulation = false;
		fertile = false;
		sex = false;
		pill = false;
	}
}
