/*
 * Tests the checks made by the trigger interval and descriptor builders, which come from the two
 * factory implementations' getInstance methods. Intervals are built first and then passed into
 * descriptor builders, so several tests reuse daily() as a minimal valid interval. Setters are
 * expected to throw NullPointerException for null and IllegalArgumentException for unsuitable
 * values at once. build throws IllegalStateException for missing or conflicting settings.
 */
package com.melmetra.xpro.apiimpl.triggermailing.descriptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.melmetra.xpro.api.triggermailing.descriptor.AnniversaryTriggerDescriptorBuilder;
import com.melmetra.xpro.api.triggermailing.descriptor.AttributeTriggerDescriptorBuilder;
import com.melmetra.xpro.api.triggermailing.descriptor.IntervalTriggerDescriptorBuilder;
import com.melmetra.xpro.api.triggermailing.descriptor.MonthlyTriggerIntervalBuilder;
import com.melmetra.xpro.api.triggermailing.descriptor.TimeTriggerDispatchInterval;
import com.melmetra.xpro.api.triggermailing.descriptor.TimeTriggerOffset;
import com.melmetra.xpro.api.triggermailing.descriptor.TimeTriggerOffset.TimeTriggerOffsetType;
import com.melmetra.xpro.api.triggermailing.descriptor.TimeTriggerUnit;
import com.melmetra.xpro.api.triggermailing.descriptor.TriggerDescriptor;
import com.melmetra.xpro.api.triggermailing.descriptor.TriggerDescriptorBuilderFactory;
import com.melmetra.xpro.api.triggermailing.descriptor.TriggerInterval;
import com.melmetra.xpro.api.triggermailing.descriptor.TriggerIntervalBuilderFactory;
import com.melmetra.xpro.api.triggermailing.descriptor.TriggerType;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;

import org.junit.Test;

/**
 * Checks the rules the trigger descriptor and interval builders enforce, with the factories the
 * trigger mailing manager hands out.
 */
public class TriggerDescriptorBuildersTest {

	/**
	 * JUnit 4 makes a new test instance per method, so these fields are fetched again for each
	 * test; each assertion calls the factory again rather than sharing a builder variable.
	 */
	private final TriggerDescriptorBuilderFactory descriptors = TriggerDescriptorBuilderFactoryImpl.getInstance();
	private final TriggerIntervalBuilderFactory intervals = TriggerIntervalBuilderFactoryImpl.getInstance();

	/**
	 * Builds a date in the default time zone with a 1-based month, shifted for Calendar, so
	 * date(2024, 3, 1, ...) sets Calendar.MARCH. clear() first zeroes every field, milliseconds
	 * included, so equal arguments give equal Date values.
	 */
	private static Date date(int year, int month, int day, int hour, int minute, int second) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, day, hour, minute, second);
		return c.getTime();
	}

	/**
	 * start is midnight on 1 March 2024; only the time of day of time, 09:30:42, matters, as the
	 * date test below shows.
	 */
	private final Date start = date(2024, 3, 1, 0, 0, 0);
	private final Date time = date(2000, 1, 1, 9, 30, 42);

	/**
	 * Smallest valid interval: the daily builder needs only a count, because it fills in the DAILY
	 * dispatch interval itself.
	 */
	private TriggerInterval daily() {
		return intervals.getDailyIntervalBuilder().intervalCount(1).build();
	}

	@Test
	public void intervalCountMustLieInTheRangeOfItsUnit() {
		// intervalCount checks the bound at once, not at build; the range differs per unit and its
		// limits are inclusive, since dayMax itself builds below.
		int dayMax = TimeTriggerUnit.DAY.getMaxValue();
		assertThrows(IllegalArgumentException.class, () -> intervals.getDailyIntervalBuilder().intervalCount(TimeTriggerUnit.DAY.getMinValue() - 1));
		assertThrows(IllegalArgumentException.class, () -> intervals.getDailyIntervalBuilder().intervalCount(dayMax + 1));
		assertThrows(IllegalArgumentException.class, () -> intervals.getHourlyIntervalBuilder().intervalCount(TimeTriggerUnit.HOUR.getMaxValue() + 1));
		assertThrows(IllegalArgumentException.class, () -> intervals.getWeeklyIntervalBuilder().intervalCount(TimeTriggerUnit.WEEK.getMinValue() - 1));
		assertThrows(IllegalArgumentException.class, () -> intervals.getMonthlyIntervalBuilder().intervalCount(TimeTriggerUnit.MONTH.getMaxValue() + 1));

		TriggerInterval interval = intervals.getDailyIntervalBuilder().intervalCount(dayMax).build();
		assertEquals(TimeTriggerUnit.DAY, interval.getIntervalUnit());
		assertEquals(Integer.valueOf(dayMax), interval.getIntervalCount());
		assertEquals(EnumSet.of(TimeTriggerDispatchInterval.DAILY), interval.getDispatchIntervals());
	}

	@Test
	public void intervalNeedsItsCountAndDispatchIntervals() {
		// Daily and hourly fail for the missing count; weekly and monthly still fail with a count
		// because their dispatch intervals are unset.
		assertThrows(IllegalStateException.class, () -> intervals.getDailyIntervalBuilder().build());
		assertThrows(IllegalStateException.class, () -> intervals.getHourlyIntervalBuilder().build());
		assertThrows(IllegalStateException.class, () -> intervals.getWeeklyIntervalBuilder().intervalCount(1).build());
		assertThrows(IllegalStateException.class, () -> intervals.getMonthlyIntervalBuilder().intervalCount(1).build());
	}

	@Test
	public void weeklyDispatchIntervalsMustBeWeekdays() {
		// The set is checked when passed: null, an empty set, or DAILY next to a weekday is
		// rejected, while a set of weekdays passes.
		assertThrows(NullPointerException.class, () -> intervals.getWeeklyIntervalBuilder().dispatchIntervals(null));
		assertThrows(IllegalArgumentException.class,
				() -> intervals.getWeeklyIntervalBuilder().dispatchIntervals(Collections.<TimeTriggerDispatchInterval> emptySet()));
		assertThrows(IllegalArgumentException.class, () -> intervals.getWeeklyIntervalBuilder()
				.dispatchIntervals(EnumSet.of(TimeTriggerDispatchInterval.MONDAY, TimeTriggerDispatchInterval.DAILY)));

		// Count 2 with Monday and Friday gives a WEEK interval whose dispatch set equals the one
		// passed in.
		TriggerInterval interval = intervals.getWeeklyIntervalBuilder().intervalCount(2)
				.dispatchIntervals(EnumSet.of(TimeTriggerDispatchInterval.MONDAY, TimeTriggerDispatchInterval.FRIDAY)).build();
		assertEquals(TimeTriggerUnit.WEEK, interval.getIntervalUnit());
		assertEquals(EnumSet.of(TimeTriggerDispatchInterval.MONDAY, TimeTriggerDispatchInterval.FRIDAY), interval.getDispatchIntervals());
	}

	@Test
	public void monthlyDispatchIntervalMustBeAMonthlyOne() {
		// A weekday or DAILY is refused at once; monthly dispatch takes only monthly values.
		assertThrows(NullPointerException.class, () -> intervals.getMonthlyIntervalBuilder().dispatchInterval(null));
		assertThrows(IllegalArgumentException.class, () -> intervals.getMonthlyIntervalBuilder().dispatchInterval(TimeTriggerDispatchInterval.MONDAY));
		assertThrows(IllegalArgumentException.class, () -> intervals.getMonthlyIntervalBuilder().dispatchInterval(TimeTriggerDispatchInterval.DAILY));
	}

	@Test
	public void monthlyDayMustLieIn1To28AndFitTheDispatchInterval() {
		// day() checks the range 1..28 at once, so 28 builds below and 29 fails; 28 is the highest
		// day that every month has.
		assertThrows(IllegalArgumentException.class, () -> intervals.getMonthlyIntervalBuilder().day(0));
		assertThrows(IllegalArgumentException.class, () -> intervals.getMonthlyIntervalBuilder().day(29));
		// The pairing of day and dispatch interval is checked only at build: both SPECIFIC_
		// variants need a day, and LAST_DAY_OF_MONTH must not have one.
		assertThrows(IllegalStateException.class, () -> intervals.getMonthlyIntervalBuilder().intervalCount(1)
				.dispatchInterval(TimeTriggerDispatchInterval.SPECIFIC_DAY_OF_MONTH).build());
		assertThrows(IllegalStateException.class, () -> intervals.getMonthlyIntervalBuilder().intervalCount(1)
				.dispatchInterval(TimeTriggerDispatchInterval.SPECIFIC_DAY_BEFORE_END_OF_MONTH).build());
		assertThrows(IllegalStateException.class, () -> intervals.getMonthlyIntervalBuilder().intervalCount(1)
				.dispatchInterval(TimeTriggerDispatchInterval.LAST_DAY_OF_MONTH).day(5).build());

		MonthlyTriggerIntervalBuilder builder = intervals.getMonthlyIntervalBuilder().intervalCount(3)
				.dispatchInterval(TimeTriggerDispatchInterval.SPECIFIC_DAY_OF_MONTH).day(28);
		TriggerInterval interval = builder.build();
		assertEquals(TimeTriggerUnit.MONTH, interval.getIntervalUnit());
		assertEquals(EnumSet.of(TimeTriggerDispatchInterval.SPECIFIC_DAY_OF_MONTH), interval.getDispatchIntervals());
		assertEquals(Integer.valueOf(28), interval.getDayInterval());
	}

	@Test
	public void intervalDescriptorNeedsStartDateSendingTimeAndInterval() {
		// Each setter rejects null at once; each build then leaves out one of start date, sending
		// time and interval and fails.
		assertThrows(NullPointerException.class, () -> descriptors.createIntervalTriggerDescriptorBuilder().startDate(null));
		assertThrows(NullPointerException.class, () -> descriptors.createIntervalTriggerDescriptorBuilder().sendingTime(null));
		assertThrows(NullPointerException.class, () -> descriptors.createIntervalTriggerDescriptorBuilder().interval(null));
		assertThrows(IllegalStateException.class,
				() -> descriptors.createIntervalTriggerDescriptorBuilder().sendingTime(time).interval(daily()).build());
		assertThrows(IllegalStateException.class,
				() -> descriptors.createIntervalTriggerDescriptorBuilder().startDate(start).interval(daily()).build());
		assertThrows(IllegalStateException.class,
				() -> descriptors.createIntervalTriggerDescriptorBuilder().startDate(start).sendingTime(time).build());
	}

	@Test
	public void timeDescriptorEndDateMustNotBeBeforeStartDate() {
		// 28 February 2024 lies before start, so build fails; the same builder then takes an end
		// date equal to start, and validate() must not throw, so equal dates are allowed.
		IntervalTriggerDescriptorBuilder builder = descriptors.createIntervalTriggerDescriptorBuilder()
				.startDate(start).sendingTime(time).interval(daily()).endDate(date(2024, 2, 28, 0, 0, 0));
		assertThrows(IllegalStateException.class, () -> builder.build());

		builder.endDate(start).validate();
	}

	@Test
	public void timeDescriptorDatesTakeTheSendingTimeToTheMinute() {
		// The sending time replaces each date's time of day, cut to the minute: 1 March 00:00 and
		// 30 April 23:59 both become 09:30:00, and the 42 seconds are dropped.
		TriggerInterval interval = daily();
		TriggerDescriptor descriptor = descriptors.createIntervalTriggerDescriptorBuilder()
				.startDate(start).sendingTime(time).endDate(date(2024, 4, 30, 23, 59, 0)).interval(interval).build();

		assertEquals(TriggerType.TIME_TRIGGER_INTERVAL_MAILING, descriptor.getType());
		assertEquals(date(2024, 3, 1, 9, 30, 0), descriptor.getStartDate());
		assertEquals(date(2024, 4, 30, 9, 30, 0), descriptor.getEndDate());
		assertEquals(interval, descriptor.getInterval());
	}

	@Test
	public void attributeDescriptorNeedsAnAttribute() {
		// Birthday and reminder fail at build without an attribute; follow-up with attribute 42
		// builds and carries no interval.
		assertThrows(IllegalStateException.class,
				() -> descriptors.createBirthdayTriggerDescriptorBuilder().startDate(start).sendingTime(time).build());
		assertThrows(IllegalStateException.class,
				() -> descriptors.createReminderTriggerDescriptorBuilder().startDate(start).sendingTime(time).build());

		TriggerDescriptor descriptor = descriptors.createFollowUpTriggerDescriptorBuilder()
				.startDate(start).sendingTime(time).attribute(42).build();
		assertEquals(TriggerType.TIME_TRIGGER_FOLLOW_UP_MAILING, descriptor.getType());
		assertEquals(Integer.valueOf(42), descriptor.getAttributeId());
		assertNull(descriptor.getInterval());
	}

	@Test
	public void attributeOffsetMustSuitTheTriggerType() {
		// offset() checks the type at once: birthday refuses "in 2 weeks" but takes a zero offset,
		// reminder refuses WAS_AGO and takes IS_IN, and follow-up is the other way round.
		TimeTriggerOffset inTwoWeeks = new TimeTriggerOffset(TimeTriggerOffsetType.IS_IN, TimeTriggerUnit.WEEK, 2);
		TimeTriggerOffset threeDaysAgo = new TimeTriggerOffset(TimeTriggerOffsetType.WAS_AGO, TimeTriggerUnit.DAY, 3);
		TimeTriggerOffset inThreeDays = new TimeTriggerOffset(TimeTriggerOffsetType.IS_IN, TimeTriggerUnit.DAY, 3);
		TimeTriggerOffset none = new TimeTriggerOffset(TimeTriggerOffsetType.IS_IN, TimeTriggerUnit.MONTH, 0);

		assertThrows(IllegalArgumentException.class, () -> descriptors.createBirthdayTriggerDescriptorBuilder().offset(inTwoWeeks));
		assertThrows(IllegalArgumentException.class, () -> descriptors.createReminderTriggerDescriptorBuilder().offset(threeDaysAgo));
		assertThrows(IllegalArgumentException.class, () -> descriptors.createFollowUpTriggerDescriptorBuilder().offset(inThreeDays));

		descriptors.createBirthdayTriggerDescriptorBuilder().offset(none);
		descriptors.createReminderTriggerDescriptorBuilder().offset(inThreeDays);
		AttributeTriggerDescriptorBuilder followUp = descriptors.createFollowUpTriggerDescriptorBuilder()
				.startDate(start).sendingTime(time).attribute(7).offset(threeDaysAgo);
		assertEquals(threeDaysAgo, followUp.build().getOffset());
	}

	@Test
	public void anniversaryDescriptorNeedsAWasAgoColumnModificator() {
		// The column modificator must be WAS_AGO: null and IS_IN fail at once, and leaving it out
		// fails at build even with start date, sending time and attribute set.
		TimeTriggerOffset yearAgo = new TimeTriggerOffset(TimeTriggerOffsetType.WAS_AGO, TimeTriggerUnit.YEAR, 1);
		assertThrows(NullPointerException.class, () -> descriptors.createAnniversaryTriggerDescriptorBuilder().columnModificator(null));
		assertThrows(IllegalArgumentException.class, () -> descriptors.createAnniversaryTriggerDescriptorBuilder()
				.columnModificator(new TimeTriggerOffset(TimeTriggerOffsetType.IS_IN, TimeTriggerUnit.YEAR, 1)));
		assertThrows(IllegalStateException.class,
				() -> descriptors.createAnniversaryTriggerDescriptorBuilder().startDate(start).sendingTime(time).attribute(5).build());

		AnniversaryTriggerDescriptorBuilder builder = descriptors.createAnniversaryTriggerDescriptorBuilder()
				.startDate(start).sendingTime(time).attribute(5).columnModificator(yearAgo);
		TriggerDescriptor descriptor = builder.build();
		assertEquals(TriggerType.TIME_TRIGGER_ANNIVERSARY_MAILING, descriptor.getType());
		assertEquals(yearAgo, descriptor.getColumnModificator());
	}

	@Test
	public void actionDescriptorHasNothingButItsType() {
		// The action builder builds with nothing set, and every date, attribute, offset and
		// interval getter then returns null.
		TriggerDescriptor descriptor = descriptors.createActionTriggerDescriptorBuilder().build();
		assertEquals(TriggerType.ACTION_MAILING, descriptor.getType());
		assertNull(descriptor.getStartDate());
		assertNull(descriptor.getEndDate());
		assertNull(descriptor.getAttributeValueSetters());
		assertNull(descriptor.getAttributeId());
		assertNull(descriptor.getOffset());
		assertNull(descriptor.getInterval());
	}
}
