package com.belnevo.mc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.MonthDisplayHelper;
import android.widget.ImageView;

import com.belnevo.mc.database.CalendarDatabase;
import com.belnevo.mc.database.CycleDayList;

import java.util.Calendar;
import java.util.Date;

/**
 * Shows one month as a 6 by 7 grid of day cells under a weekday header row. The layout fields are
 * static, so measuring any instance overwrites the sizes used by every instance.
 */
@SuppressLint("ViewConstructor")
public class MonthView extends ImageView {
	private int month;
	private int year;
	MonthDisplayHelper helper;

	private static int cellWidth;
	private static int cellHeight;
	private static int gap;
	private static int gridLeft;
	private static int gridTop;

	private DayCell[][] cells = new DayCell[6][7];
	private TextCell[] headerCells = new TextCell[7];
	private static String[] weekdayLabels = new String[7];

	public MonthView(Context context, int year, int month, String[] weekdayLabels) {
		super(context, null, 0);
		this.year = year;
		this.month = month;
		// Stored in a static field, so every view's headers use the labels passed to the most
		// recently constructed view.
		MonthView.weekdayLabels = weekdayLabels;
		initHelper();
	}

	/**
	 * Fill the days before the first marked day in the grid, deriving cycle
	 * and period lengths for those days by searching for the previous event.
	 * 
	 * @param index
	 *            - the index of the first marked day in the grid
	 * @param days
	 *            - the day array
	 * @return always zero
	 */
	private int fillPreviousMonthCells(int index, DayData[] days) {
		// Lays the cycle that ends at index backwards from it. Cells before the grid start are
		// skipped. Example: index 10 and cycle 28 give firstDay -18, so cells 0..9 get day numbers
		// 19..28.
		int cycleLength = 0;
		int periodLength = 0;

		if (days[index].predicted) {
			cycleLength = Global.getCycleLength();
			periodLength = Global.getPeriodLength();
		} else {
			CalendarDatabase db = new CalendarDatabase(getContext());
			// previousEnd is only needed once an earlier event exists, because the method returns
			// without it otherwise.
			Date previousStart = db.findPreviousDate(days[index].date, 1);
			Date previousEnd = null;
			if (previousStart != null)
				previousEnd = db.findPreviousDate(days[index].date, 2);
			db.close();
			if (previousStart == null)
				return 0; // no earlier event found; give up

			cycleLength = Utils.daysBetween(previousStart, days[index].date);
			if (previousEnd != null)
				periodLength = Utils.daysBetween(previousStart, previousEnd) + 1;
			if (periodLength < Global.getMinPeriodLength()
					|| periodLength > Global.getMaxPeriodLength())
				periodLength = Global.getPeriodLength();
		}

		int firstDay = index - cycleLength;
		int lastDay = index;

		CycleDayList cycle = new CycleDayList(cycleLength, periodLength);
		// Stops before index, so the marked cell itself is left for fillFollowingCells.
		for (int i = firstDay; i < lastDay; i++) {
			if (i >= 0) {
				int dayNum = i - firstDay;
				days[i].cycleDay = dayNum + 1;
				days[i].period = cycle.getDay(dayNum).period
						|| cycle.getDay(dayNum).cycleStart;
				days[i].periodEnd = cycle.getDay(dayNum).periodEnd;
				days[i].ovulation = cycle.getDay(dayNum).ovulation;
				days[i].fertile = cycle.getDay(dayNum).fertile;
			}
		}

		return 0;
	}

	/**
	 * Fill the cells from the cycle that began before the first cell, when no
	 * cell in the grid is marked, deriving cycle and period lengths from the
	 * surrounding events.
	 * 
	 * @param days
	 *            - the day array
	 * @return always zero
	 */
	private int fillLeadingCells(DayData[] days) {
		int cycleLength = Global.getCycleLength();
		int periodLength = Global.getPeriodLength();

		CalendarDatabase db = new CalendarDatabase(getContext());
		Date previousStart = db.findPreviousDate(days[0].date, 1);
		// The following event is only looked up when the last cell is not a
		// predicted day.
		Date nextStart = null;
		// days[41] is the last cell of the grid.
		if (previousStart != null && !days[41].predicted)
			nextStart = db.findAdjacentDate(days[0].date, 1, false);
		Date previousEnd = db.findPreviousDate(days[0].date, 2);
		db.close();
		if (previousStart == null)
			return 0; // no earlier event found; give up

		// Days from the previous event to the first cell.
		int daysOfPrevCycle = Utils.daysBetween(previousStart, days[0].date);

		// If we have a following event, use it to determine the cycle length.
		// If not, move the previous event forward by the default cycle length
		// less one day, until the first cell falls within one cycle of it.
		if (nextStart != null)
			cycleLength = Utils.daysBetween(previousStart, nextStart);
		else {
			Calendar tempDate = null;
			if (previousStart != null) {
				tempDate = Calendar.getInstance();
				tempDate.set(Calendar.YEAR, previousStart.getYear() + 1900);
				tempDate.set(Calendar.MONTH, previousStart.getMonth());
				tempDate.set(Calendar.DAY_OF_MONTH, previousStart.getDate());
			}
			int i = 0;
			// Each step adds the default cycle length less one day, at most 15 times. Example:
			// default 28 and an event 60 days before the first cell: 60 becomes 33, then 6, and
			// the loop stops.
			while (daysOfPrevCycle > cycleLength && i < 15) {
				tempDate.add(Calendar.DAY_OF_MONTH,
						(Global.getCycleLength() - 1));
				previousStart = tempDate.getTime();
				daysOfPrevCycle = Utils.daysBetween(previousStart, days[0].date);
				++i;
			}
			if (daysOfPrevCycle > cycleLength)
				return 0; // no matching cycle found; give up
		}

		// previousStart may already have been moved forward by the loop above.
		if (previousEnd != null)
			periodLength = Utils.daysBetween(previousStart, previousEnd) + 1;
		if (periodLength < Global.getMinPeriodLength()
				|| periodLength > Global.getMaxPeriodLength())
			periodLength = Global.getPeriodLength();

		// The first cell is daysOfPrevCycle days into the cycle, so the cycle starts at a negative
		// index. Example: 6 days in with a 28-day cycle gives -6..21, and cells 0..21 are numbered
		// 7..28.
		int firstDay = 0 - daysOfPrevCycle;
		int lastDay = firstDay + cycleLength;

		CycleDayList cycle = new CycleDayList(cycleLength, periodLength);
		for (int i = firstDay; i < lastDay; i++) {
			// Both ends are clamped, because this cycle can start before the grid and end after
			// it.
			if (i >= 0 && i < 42) {
				int dayNum = i - firstDay;
				days[i].cycleDay = dayNum + 1;
				days[i].period = cycle.getDay(dayNum).period
						|| cycle.getDay(dayNum).cycleStart;
				days[i].periodEnd = cycle.getDay(dayNum).periodEnd;
				days[i].ovulation = cycle.getDay(dayNum).ovulation;
				days[i].fertile = cycle.getDay(dayNum).fertile;
			}
		}

		return 0;
	}

	private void initHelper() {
		// Reading the fields back through a lenient Calendar moves a month outside 0..11 into the
		// adjacent year. Day 1 is set first so that a day such as 31 cannot roll over.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DATE, 1);
		c.set(Calendar.MONTH, month);
		c.set(Calendar.YEAR, year);
		helper = new MonthDisplayHelper(c.get(Calendar.YEAR),
				c.get(Calendar.MONTH), Global.getWeekStart());
	}

	/**
	 * Fill days after the specified day to fill out the cycle in which that day
	 * falls, until the first day of the next cycle.
	 * 
	 * @param index
	 *            - the index of the first day of the cycle
	 * @param days
	 *            - the day array
	 * @return the number of days of the cycle after the specified day
	 */
	private int fillFollowingCells(int index, DayData[] days) {
		int cycleLength;
		int periodLength;

		// Predicted starts use the default lengths. Recorded starts measure to the next stored
		// events.
		if (days[index].predicted) {
			cycleLength = Global.getCycleLength();
			periodLength = Global.getPeriodLength();
		} else {
			CalendarDatabase db = new CalendarDatabase(getContext());
			Date nextStart = db.findAdjacentDate(days[index].date, 1, false);
			Date nextEnd = db.findAdjacentDate(days[index].date, 2, true);
			db.close();

			if (nextStart != null)
				cycleLength = Utils.daysBetween(days[index].date, nextStart);
			else
				cycleLength = Global.getCycleLength();

			if (nextEnd == null)
				periodLength = Global.getPeriodLength();
			else
				periodLength = Utils.daysBetween(days[index].date, nextEnd) + 1;
			if (periodLength < Global.getMinPeriodLength()
					|| periodLength > Global.getMaxPeriodLength())
				periodLength = Global.getPeriodLength();
		}

		int firstDay = index;
		int lastDay = index + cycleLength;

		CycleDayList cycle = new CycleDayList(cycleLength, periodLength);
		for (int i = firstDay; i < lastDay; i++) {
			// The cycle may run past the last of the 42 cells. index is never negative, so only
			// the upper bound is checked.
			if (i < 42) {
				int dayNum = i - firstDay;
				days[i].cycleDay = dayNum + 1;
				// Copying predicted makes every day of a predicted cycle count as future when
				// drawn.
				days[i].predicted = days[index].predicted;
				days[i].period = cycle.getDay(dayNum).period
						|| cycle.getDay(dayNum).cycleStart;
				days[i].periodEnd = cycle.getDay(dayNum).periodEnd;
				days[i].ovulation = cycle.getDay(dayNum).ovulation;
				days[i].fertile = cycle.getDay(dayNum).fertile;
			}
		}

		// Equals cycleLength - 1 whatever part of the cycle fits in the grid, so 27 for a 28-day
		// cycle and -1 for a zero-length one.
		return lastDay - firstDay - 1;
	}

	/**
	 * Lay out the calendar grid without populating it. Calculate the gaps and
	 * the size of the cells.
	 */
	private void measureCells() {
		// Horizontally there are ten gaps: two at each side plus six between the columns.
		// Vertically there are nine: two at top and bottom plus five between rows. Example: width
		// 720 and gap 4 give (720 - 40) / 7 = 97.
		gap = Global.getCalendarValue(3);
		int hHeight = Global.getCalendarValue(1);

		cellWidth = (getWidth() - (gap * 10)) / 7;
		cellHeight = (getHeight() - (gap * 9) - hHeight) / 6;

		// Splits the remainder of the integer division to centre the grid. With the numbers above,
		// 720 - 679 - 40 = 1, halved to 0, so gridLeft is 8.
		gridLeft = gap * 2 + (getWidth() - (cellWidth * 7) - (gap * 10)) / 2;
		gridTop = gap * 2 + (getHeight() - hHeight - (cellHeight * 6)
				- (gap * 9))
				/ 2 + hHeight;
	}

	/**
	 * Layout headers for the day of week.
	 */
	private void layoutHeaders() {
		// Header cells share the column positions of the grid. This needs measureCells to have run
		// first.
		Rect headerRect = new Rect(gridLeft, 0, gridLeft + cellWidth,
				Global.getCalendarValue(1));

		for (int i = 0; i < headerCells.length; i++) {
			headerCells[i] = new TextCell(weekdayLabels[i], new Rect(
					headerRect));
			headerRect.offset(cellWidth + gap, 0);
		}
	}

	/**
	 * Populate the cells of this view with the dates of the month, add markers
	 * from the database and from the predicted cycles, mark the current day,
	 * and give each cell the appropriate background according to its status.
	 */
	private void populateCells() {
		Calendar today = Calendar.getInstance();
		Calendar firstDay = Calendar.getInstance();
		// Day 1 is set before month and year so that today's day number cannot roll into the next
		// month.
		firstDay.set(Calendar.DAY_OF_MONTH, 1);
		firstDay.set(Calendar.MONTH, month);
		firstDay.set(Calendar.YEAR, year);
		// HOUR and AM_PM both 0 give midnight. The equals() comparisons below need the times to
		// match exactly.
		firstDay.set(Calendar.HOUR, 0);
		firstDay.set(Calendar.MINUTE, 0);
		firstDay.set(Calendar.SECOND, 0);
		firstDay.set(Calendar.MILLISECOND, 0);
		firstDay.set(Calendar.AM_PM, 0);
		Calendar lastDay = (Calendar) firstDay.clone();

		if (!helper.isWithinCurrentMonth(0, 0))
			firstDay.add(Calendar.MONTH, -1);
		firstDay.set(Calendar.DAY_OF_MONTH, helper.getDayAt(0, 0));
		if (!helper.isWithinCurrentMonth(5, 6))
			lastDay.add(Calendar.MONTH, 1);
		lastDay.set(Calendar.DAY_OF_MONTH, helper.getDayAt(5, 6));
		// The query's upper bound is exclusive: a day later, so the last cell's rows are read.
		lastDay.add(Calendar.DAY_OF_MONTH, 1);

		// Both arrays hold the same objects. The flat index is row * 7 + column, so row 2, column
		// 3 is cell 17.
		DayData[][] days = new DayData[6][7];
		DayData[] flatDays = new DayData[42];

		Calendar c = (Calendar) firstDay.clone();
		for (int i = 0; i < 6; i++) {
			for (int j = 0; j < 7; j++) {
				days[i][j] = new DayData(this);
				if (helper.isWithinCurrentMonth(i, j))
					days[i][j].inMonth = true;
				days[i][j].date = c.getTime();
				flatDays[(i * 7) + j] = days[i][j];
				c.add(Calendar.DAY_OF_MONTH, 1);
			}
		}

		CalendarDatabase db = new CalendarDatabase(getContext());
		Cursor cursor = db.queryDayRange(firstDay.getTime(), lastDay.getTime());
		// Advance through the result set, marking days according to the event
		// types stored in the database.
		if (cursor.moveToFirst()) {
			for (int i = 0; i < 42; i++) {
				if (!cursor.isAfterLast()) {
					Date date = db.parseDate(cursor);
					// The merge relies on rows ordered by date. A cell with no row for the current
					// cursor date is skipped without advancing the cursor.
					if (!date.equals(flatDays[i].date))
						continue;
					// Several rows can share a date. This consumes all of them for one cell.
					do {
						switch (db.getDayType(cursor)) {
						case 1:
							flatDays[i].period = true;
							break;
						case 2:
							flatDays[i].periodEnd = true;
							break;
						case 3:
							flatDays[i].sex = true;
							break;
						case 4:
							flatDays[i].pill = true;
							break;
						}
					} while (cursor.moveToNext()
							&& db.parseDate(cursor).equals(flatDays[i].date));
				}
			}
		}
		cursor.close();
		db.close();

		// Mark the predicted event days of the next 16 cycles, where they fall
		// within the displayed range.
		Date periodStartDate = Global.getPeriodStartDate();
		if (periodStartDate != null) {
			Calendar d = Calendar.getInstance();
			d.setTime(periodStartDate);
			// Sixteen predicted starts, each one default cycle after the last. With 28 days they
			// fall 28, 56 and so on up to 448 days after the start date.
			for (int i = 0; i <= 15; i++) {
				d.add(Calendar.DAY_OF_MONTH, Global.getCycleLength());
				if (d.getTime().compareTo(flatDays[0].date) >= 0
						&& d.getTime().compareTo(flatDays[41].date) <= 0) {
					for (int j = 0; j < 42; j++) {
						if (flatDays[j].date.equals(d.getTime())) {
							flatDays[j].period = true;
							flatDays[j].predicted = true;
						}
					}
				}
			}

			// Fill in the cycles following each marked day, and the days
			// before the first one.
			int filledCycles = 0;
			// Only the first marked day also backfills the cells before it.
			for (int i = 0; i < 42; i++) {
				if (flatDays[i].period) {
					if (filledCycles == 0) {
						fillPreviousMonthCells(i, flatDays);
						filledCycles++;
					}

					// The next cell examined is i + filled. A 28-day cycle found at cell 5 fills
					// cells 5..32, and the scan resumes at cell 32.
					int filled = fillFollowingCells(i, flatDays);
					if (filled > 0) {
						filled--;
						i += filled;
						filledCycles++;
					}
				}
			}

			if (filledCycles == 0)
				fillLeadingCells(flatDays);
		}

		// 0 matches no cell because getDate() returns 1..31.
		int todayDate = 0;
		if (helper.getYear() == today.get(Calendar.YEAR)
				&& helper.getMonth() == today.get(Calendar.MONTH))
			todayDate = today.get(Calendar.DAY_OF_MONTH);

		Rect cellRect = new Rect(gridLeft, gridTop, gridLeft + cellWidth,
				gridTop + cellHeight);

		// Days after the end of the current cycle count as future.
		Calendar cycleEnd = null;
		if (periodStartDate != null) {
			cycleEnd = Calendar.getInstance();
			cycleEnd.setTime(periodStartDate);
			cycleEnd.add(Calendar.DAY_OF_MONTH, (Global.getCycleLength() - 1));
		}
		for (int i = 0; i < cells.length; i++) {
			for (int j = 0; j < cells[i].length; j++) {
				// Compares day numbers only. inMonth keeps the same number in an adjacent month
				// from matching.
				Boolean isToday = days[i][j].date.getDate() == todayDate
						&& days[i][j].inMonth;
				Boolean isFuture = days[i][j].date.compareTo(today.getTime()) > 0
						|| days[i][j].predicted
						|| (cycleEnd != null && days[i][j].date
								.compareTo(cycleEnd.getTime()) > 0);
				int icon;
				// Day types: 1 weekend, 0 normal, -1 outside the month.
				if (days[i][j].inMonth) {
					// In-month codes are 21, 31 and 41, and outside-month codes 22, 32 and 42.
					// Future days use the value 2 higher.
					if (!days[i][j].period && !days[i][j].periodEnd) {
						if (days[i][j].ovulation)
							icon = isFuture ? 33 : 31;
						else if (days[i][j].fertile)
							icon = isFuture ? 43 : 41;
						else
							icon = 0;
					} else
						icon = isFuture ? 23 : 21;

					// Weekend columns depend on the first day of the week: columns 5 and 6 for
					// Monday, 0 and 6 for Sunday.
					if ((Global.getWeekStart() == Calendar.MONDAY && (j == 5 || j == 6))
							|| (Global.getWeekStart() == Calendar.SUNDAY && (j == 0 || j == 6)))
						cells[i][j] = new DayCell(
								days[i][j].date,
								days[i][j].cycleDay,
								1,
								isToday,
								new Rect(cellRect),
								isToday ? 1 : 2,
								icon,
								days[i][j].sex ? 11 : 0,
								days[i][j].pill ? 13 : 0);
					else
						cells[i][j] = new DayCell(
								days[i][j].date,
								days[i][j].cycleDay,
								0,
								isToday,
								new Rect(cellRect),
								isToday ? 1 : 2,
								icon,
								days[i][j].sex ? 11 : 0,
								days[i][j].pill ? 13 : 0);
				} else {
					if (!days[i][j].period && !days[i][j].periodEnd) {
						if (days[i][j].ovulation)
							icon = isFuture ? 34 : 32;
						else if (days[i][j].fertile)
							icon = isFuture ? 44 : 42;
						else
							icon = 0;
					} else
						icon = isFuture ? 24 : 22;

					cells[i][j] = new DayCell(
							days[i][j].date,
							days[i][j].cycleDay,
							-1,
							isToday,
							new Rect(cellRect),
							3,
							icon,
							days[i][j].sex ? 12 : 0,
							days[i][j].pill ? 14 : 0);
				}
				cellRect.offset(cellWidth + gap, 0);
			}
			// Move down one row and back to the first column.
			cellRect.offset(0, cellHeight + gap);
			cellRect.left = gridLeft;
			cellRect.right = gridLeft + cellWidth;
		}
	}

	/**
	 * Find the cell which covers the specified point.
	 * 
	 * @param x
	 *            - x-coordinate of the point to search for
	 * @param y
	 *            - y-coordinate of the point to search for
	 * @return the cell, or null if no cell found covering the point
	 */
	public DayCell findCell(int x, int y) {
		for (DayCell[] c : cells) {
			for (DayCell day : c) {
				if (day.containsPoint(x, y))
					return day;
			}
		}
		return null;
	}

	/**
	 * Return the month number for this view.
	 * 
	 * @return the month number
	 */
	public int getMonth() {
		return month;
	}

	/**
	 * Return the year for this view.
	 * 
	 * @return the year
	 */
	public int getYear() {
		return year;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (TextCell t : headerCells) {
			t.draw(canvas);
		}
		for (DayCell[] d : cells) {
			for (DayCell c : d) {
				// Every cell is drawn using the height of cell bitmap 21.
				c.draw(canvas, Global.getCellBitmap(21).getHeight());
			}
		}
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// Order matters because measureCells sets the sizes that the next two steps read.
		// populateCells queries the database on every layout pass.
		measureCells();
		layoutHeaders();
		populateCells();
		super.onLayout(changed, left, top, right, bottom);
	}
}
