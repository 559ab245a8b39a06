package com.belnevo.mc.database;

import com.belnevo.mc.Global;

public class CycleDayList {
	private DayState days[];
	
	/**
	 * Day i is index i, counted from 0. Flags outside 0..cycleLength-1 are dropped because the
	 * loop never reaches them.
	 */
	public CycleDayList(int cycleLength, int periodLength) {
		if (periodLength > cycleLength) {
			periodLength = Global.getPeriodLength();
		}
		days = new DayState[cycleLength];
		int ovulationDay;
		// type 1 counts the ovulation day back from the end of the cycle
		if (Global.getOvulationType() == 1) {
			ovulationDay = cycleLength - Global.getOvulationDay();
		} else {
			// For example, a 28-day cycle gives index 14.
			ovulationDay = cycleLength / 2;
		}
		for (int i = 0; i < cycleLength; i++) {
			days[i] = new DayState();
			if (i == 0) {
				days[i].cycleStart = true;
			}
			if (i < periodLength) {
				days[i].period = true;
			}
			// A periodLength of 0 marks neither period nor periodEnd.
			if (i == periodLength - 1) {
				days[i].periodEnd = true;
			}
			// fertile window: eight days before to four days after ovulation
			if ((i >= ovulationDay - 8) && (i <= ovulationDay + 4)) {
				days[i].fertile = true;
			}
			if (i == ovulationDay) {
				days[i].ovulation = true;
			}
		}
	}
	
	public int size() {
		return days.length;
	}
	
	public DayState getDay(int day) {
		return days[day];
	}
}
