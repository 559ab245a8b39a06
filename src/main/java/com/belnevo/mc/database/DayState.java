package com.belnevo.mc.database;

/**
 * What one day of a predicted cycle holds, as CycleDayList marks it.
 */
public class DayState {
	public boolean cycleStart;
	public boolean period;
	public boolean periodEnd;
	public boolean fertile;
	public boolean ovulation;
}
