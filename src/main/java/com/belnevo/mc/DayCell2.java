package com.belnevo.mc;

import java.util.Date;

/**
 * A calendar day's data, stored prior to being laid out.
 */
class DayCell2 {
	final MonthView owner;

	/**
	 * Every flag starts false and date starts null. MonthView sets date for all 42 cells before
	 * any is read.
	 */
	public boolean inMonth;
	public boolean flagged;
	public Date date;
	public int dayOfMonth;
	public boolean hasEventType1;
	public boolean hasEventType2;
	public boolean hasRangeStart;
	public boolean hasRangeEnd;
	public boolean hasEventType3;
	public boolean hasEventType4;

	public DayCell2(MonthView monthView) {
		owner = monthView;
		inMonth = false;
		flagged = false;
		date = null;
		dayOfMonth = 0;
		hasEventType1 = false;
		hasEventType2 = false;
		hasRangeStart = false;
		hasRangeEnd = false;
		hasEventType3 = false;
		hasEventType4 = false;
	}
}
