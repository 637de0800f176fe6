package com.melmetra.xpro.api.triggermailing.descriptor;

/**
 * Hands out a new builder for each kind of {@link TriggerInterval}.
 */
public interface TriggerIntervalBuilderFactory {

	/**
	 * Only hourly, daily, weekly and monthly builders are offered here; TimeTriggerUnit.YEAR has
	 * none.
	 */
	public DailyTriggerIntervalBuilder getDailyIntervalBuilder();

	public WeeklyTriggerIntervalBuilder getWeeklyIntervalBuilder();

	public MonthlyTriggerIntervalBuilder getMonthlyIntervalBuilder();

	public HourlyTriggerIntervalBuilder getHourlyIntervalBuilder();
}
