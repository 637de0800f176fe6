/*
 * Builds descriptors for interval mailings, which fire on a repeating schedule. Four static nested
 * builders, for hourly, daily, weekly and monthly schedules, each produce an IntervalImpl as a
 * TriggerInterval. The caller passes that interval to interval(), and the outer builder only
 * stores it, with no other link to the nested builders. Each nested builder checks arguments as
 * they are set and checks for missing settings only in build(). The outer build() runs validate(),
 * which adds the interval requirement to the parent checks.
 */
package com.melmetra.xpro.apiimpl.triggermailing.descriptor;

import com.melmetra.xpro.api.action.SetValueCommand;
import com.melmetra.xpro.api.triggermailing.descriptor.DailyTriggerIntervalBuilder;
import com.melmetra.xpro.api.triggermailing.descriptor.HourlyTriggerIntervalBuilder;
import com.melmetra.xpro.api.triggermailing.descriptor.IntervalTriggerDescriptorBuilder;
import com.melmetra.xpro.api.triggermailing.descriptor.MonthlyTriggerIntervalBuilder;
import com.melmetra.xpro.api.triggermailing.descriptor.TimeTriggerDispatchInterval;
import com.melmetra.xpro.api.triggermailing.descriptor.TimeTriggerUnit;
import com.melmetra.xpro.api.triggermailing.descriptor.TriggerDescriptor;
import com.melmetra.xpro.api.triggermailing.descriptor.TriggerInterval;
import com.melmetra.xpro.api.triggermailing.descriptor.TriggerType;
import com.melmetra.xpro.api.triggermailing.descriptor.WeeklyTriggerIntervalBuilder;

import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

class IntervalTriggerDescriptorBuilderImpl extends TimeTriggerDescriptorBuilderImpl //
    implements IntervalTriggerDescriptorBuilder
{
  /**
   * Daily schedule: the unit is DAY and the dispatch set is fixed to DAILY, so only the count can
   * be configured.
   */
  static class DailyTriggerIntervalBuilderImpl implements DailyTriggerIntervalBuilder
  {
    /**
     * Boxed so that null marks a count that was never set; build() throws in that case rather than
     * using a default.
     */
    private Integer intervalCount;
    
    @Override
    public TriggerInterval build()
    {
      if (this.intervalCount == null)
      {
        throw new IllegalStateException("interval count must be specified");
      }
      // EnumSet.of gives a one-element set, which IntervalImpl then wraps as unmodifiable.
      final Set<TimeTriggerDispatchInterval> dispatchInterval = EnumSet.of(TimeTriggerDispatchInterval.DAILY);
      return new IntervalImpl(TimeTriggerUnit.DAY, this.intervalCount, dispatchInterval, null);
    }
    
    @Override
    public DailyTriggerIntervalBuilder intervalCount(final int count)
    {
      // The allowed range comes from the DAY unit's own minimum and maximum, and a rejected count
      // leaves any earlier valid count in place.
      if (count < TimeTriggerUnit.DAY.getMinValue())
      {
        throw new IllegalArgumentException("count must not be less than " + TimeTriggerUnit.DAY.getMinValue());
      }
      if (count > TimeTriggerUnit.DAY.getMaxValue())
      {
        throw new IllegalArgumentException("count must not be more than " + TimeTriggerUnit.DAY.getMaxValue());
      }
      
      this.intervalCount = count;
      return this;
    }
  }
  
  /**
   * Same shape as the daily builder, but with the HOUR unit, the HOURLY dispatch value and the
   * HOUR limits.
   */
  static class HourlyTriggerIntervalBuilderImpl implements HourlyTriggerIntervalBuilder
  {
    private Integer intervalCount;
    
    @Override
    public TriggerInterval build()
    {
      if (this.intervalCount == null)
      {
        throw new IllegalStateException("interval count must be specified");
      }
      
      final Set<TimeTriggerDispatchInterval> dispatchInterval = EnumSet.of(TimeTriggerDispatchInterval.HOURLY);
      return new IntervalImpl(TimeTriggerUnit.HOUR, this.intervalCount, dispatchInterval, null);
    }
    
    @Override
    public HourlyTriggerIntervalBuilder intervalCount(final int count)
    {
      if (count < TimeTriggerUnit.HOUR.getMinValue())
      {
        throw new IllegalArgumentException("count must not be less than " + TimeTriggerUnit.HOUR.getMinValue());
      }
      if (count > TimeTriggerUnit.HOUR.getMaxValue())
      {
        throw new IllegalArgumentException("count must not be more than " + TimeTriggerUnit.HOUR.getMaxValue());
      }
      
      this.intervalCount = count;
      return this;
    }
  }
  
  /**
   * Monthly schedule: the caller picks one of three month-relative dispatch intervals and, for two
   * of them, a day number from 1 to 28, which IntervalImpl stores as its dayInterval.
   */
  static class MonthlyTriggerIntervalBuilderImpl implements MonthlyTriggerIntervalBuilder
  {
    private Integer intervalCount;
    private TimeTriggerDispatchInterval dispatchInterval;
    /**
     * Stays null unless day() is called; build() decides for each dispatch interval whether that
     * is allowed.
     */
    private Integer day;
    
    @Override
    public TriggerInterval build()
    {
      if (this.intervalCount == null)
      {
        throw new IllegalStateException("interval count must be specified");
      }
      if (this.dispatchInterval == null)
      {
        throw new IllegalStateException("dispatch interval must be specified");
      }
      
      // Because day() accepts only 1 to 28, any day that has been set makes this throw with
      // LAST_DAY_OF_MONTH, and only an unset day passes.
      if ( this.dispatchInterval == TimeTriggerDispatchInterval.LAST_DAY_OF_MONTH && this.day != null && this.day != 0 )
      {
        throw new IllegalStateException("day must not be != 0 when using the dispatch interval LAST_DAY_OF_MONTH");
      }
      
      // Both day-based intervals need a day; for example, SPECIFIC_DAY_OF_MONTH with day 15 passes
      // and yields an interval with unit MONTH, the chosen count and dayInterval 15.
      if (this.dispatchInterval == TimeTriggerDispatchInterval.SPECIFIC_DAY_OF_MONTH && this.day == null)
      {
        throw new IllegalStateException("day must be specified when using the dispatch interval SPECIFIC_DAY_OF_MONTH");
      }
      
      if ( this.dispatchInterval == TimeTriggerDispatchInterval.SPECIFIC_DAY_BEFORE_END_OF_MONTH && this.day == null )
      {
        throw new IllegalStateException("day must be specified when using the dispatch interval SPECIFIC_DAY_BEFORE_END_OF_MONTH");
      }
      
      // The single chosen dispatch interval becomes a one-element set, the same set-based shape
      // that weekly intervals use.
      final Set<TimeTriggerDispatchInterval> dispatchIntervals = EnumSet.of(this.dispatchInterval);
      return new IntervalImpl(TimeTriggerUnit.MONTH, this.intervalCount, dispatchIntervals, this.day);
    }
    
    @Override
    public MonthlyTriggerIntervalBuilder intervalCount(final int count)
    {
      if (count < TimeTriggerUnit.MONTH.getMinValue())
      {
        throw new IllegalArgumentException("count must not be less than " + TimeTriggerUnit.MONTH.getMinValue());
      }
      if (count > TimeTriggerUnit.MONTH.getMaxValue())
      {
        throw new IllegalArgumentException("count must not be more than " + TimeTriggerUnit.MONTH.getMaxValue());
      }
      
      this.intervalCount = count;
      return this;
    }
    
    @Override
    public MonthlyTriggerIntervalBuilder dispatchInterval(final TimeTriggerDispatchInterval dispatchInterval)
    {
      if (dispatchInterval == null)
      {
        throw new NullPointerException("dispatchInterval must not be null");
      }
      
      // Weekday, daily and hourly values are rejected here, so build() only ever sees one of the
      // three monthly values.
      if (dispatchInterval != TimeTriggerDispatchInterval.LAST_DAY_OF_MONTH
          && dispatchInterval != TimeTriggerDispatchInterval.SPECIFIC_DAY_OF_MONTH
          && dispatchInterval != TimeTriggerDispatchInterval.SPECIFIC_DAY_BEFORE_END_OF_MONTH)
      {
        throw new IllegalArgumentException(
            "dispatchInterval must be one of LAST_DAY_OF_MONTH, SPECIFIC_DAY_OF_MONTH or SPECIFIC_DAY_BEFORE_END_OF_MONTH");
      }
      
      this.dispatchInterval = dispatchInterval;
      return this;
    }
    
    @Override
    public MonthlyTriggerIntervalBuilder day(final int day)
    {
      if (day < 1)
      {
        throw new IllegalArgumentException("day must not be less than 1");
      }
      
      // 28 is the length of the shortest month, so any accepted day exists in every month.
      if (day > 28)
      {
        throw new IllegalArgumentException("day must not be more than 28");
      }
      
      this.day = day;
      return this;
    }
  }
  
  /**
   * Weekly schedule: the caller supplies a non-empty set of weekdays, and the interval uses the
   * WEEK unit.
   */
  static class WeeklyTriggerIntervalBuilderImpl implements WeeklyTriggerIntervalBuilder
  {
    private Integer intervalCount;
    /**
     * Holds the caller's own set rather than a copy, and build() hands this same set to
     * IntervalImpl.
     */
    private Set<TimeTriggerDispatchInterval> dispatchIntervals;
    
    @Override
    public TriggerInterval build()
    {
      if (this.intervalCount == null)
      {
        throw new IllegalStateException("interval count must be specified");
      }
      if (this.dispatchIntervals == null)
      {
        throw new IllegalStateException("dispatch intervals must be specified");
      }
      
      return new IntervalImpl(TimeTriggerUnit.WEEK, this.intervalCount, this.dispatchIntervals, null);
    }
    
    @Override
    public WeeklyTriggerIntervalBuilder intervalCount(final int count)
    {
      if (count < TimeTriggerUnit.WEEK.getMinValue())
      {
        throw new IllegalArgumentException("count must not be less than " + TimeTriggerUnit.WEEK.getMinValue());
      }
      if (count > TimeTriggerUnit.WEEK.getMaxValue())
      {
        throw new IllegalArgumentException("count must not be more than " + TimeTriggerUnit.WEEK.getMaxValue());
      }
      
      this.intervalCount = count;
      return this;
    }
    
    @Override
    public WeeklyTriggerIntervalBuilder dispatchIntervals(final Set<TimeTriggerDispatchInterval> dispatchIntervals)
    {
      if (dispatchIntervals == null)
      {
        throw new NullPointerException("dispatchIntervals must not be null");
      }
      
      // Empty sets are refused, as are sets containing non-weekday values, which are checked next;
      // a rejected set leaves any earlier set in place.
      if (dispatchIntervals.isEmpty())
      {
        throw new IllegalArgumentException("dispatchIntervals must not be empty");
      }
      
      if (!this.containsWeekIntervalsOnly(dispatchIntervals))
      {
        throw new IllegalArgumentException("dispatchIntervals may only contain MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY and SUNDAY");
      }
      
      this.dispatchIntervals = dispatchIntervals;
      return this;
    }
    
    private boolean containsWeekIntervalsOnly(final Set<TimeTriggerDispatchInterval> intervals)
    {
      // Returns false at the first element that is not one of the seven weekdays; for example,
      // {MONDAY, DAILY} stops at DAILY, while an empty set would return true, a case the caller
      // has already ruled out.
      boolean result = true;
      for (final TimeTriggerDispatchInterval interval : intervals)
      {
        if (interval != TimeTriggerDispatchInterval.MONDAY && interval != TimeTriggerDispatchInterval.TUESDAY
            && interval != TimeTriggerDispatchInterval.WEDNESDAY && interval != TimeTriggerDispatchInterval.THURSDAY
            && interval != TimeTriggerDispatchInterval.FRIDAY && interval != TimeTriggerDispatchInterval.SATURDAY
            && interval != TimeTriggerDispatchInterval.SUNDAY)
        {
          result = false;
          break;
        }
      }
      return result;
    }
  }
  
  /**
   * Set only through interval(), which refuses null; validate() throws while it is unset.
   */
  private TriggerInterval interval;
  
  IntervalTriggerDescriptorBuilderImpl()
  {
    super(TriggerType.TIME_TRIGGER_INTERVAL_MAILING);
  }
  
  @Override
  public TriggerDescriptor build()
  {
    validate();
    // Interval mailings carry a schedule instead of an attribute date, so the attribute, offset
    // and modificator slots are null and the interval fills the last slot.
    return new TriggerDescriptorImpl(TriggerType.TIME_TRIGGER_INTERVAL_MAILING, //
        this.startDate, //
        this.sendingTime, //
        this.endDate, //
        this.commands, //
        null, //
        null, //
        null, //
        this.interval);
  }
  
  @Override
  public void validate()
  {
    super.validate();
    if (this.interval == null)
    {
      throw new IllegalStateException("interval must be specified");
    }
  }
  
  @Override
  public IntervalTriggerDescriptorBuilder interval(final TriggerInterval interval)
  {
    // Unlike offset() in the attribute builder, a null argument here throws instead of being
    // ignored.
    if (interval == null)
    {
      throw new NullPointerException("interval may not be null");
    }
    
    this.interval = interval;
    return this;
  }
  
  /**
   * These setter overrides only narrow the return type, so a chain keeps access to interval().
   */
  @Override
  public IntervalTriggerDescriptorBuilderImpl startDate(final Date startDate)
  {
    super.startDate(startDate);
    return this;
  }
  
  @Override
  public IntervalTriggerDescriptorBuilderImpl sendingTime(final Date sendingTime)
  {
    super.sendingTime(sendingTime);
    return this;
  }
  
  @Override
  public IntervalTriggerDescriptorBuilderImpl endDate(final Date endDate)
  {
    super.endDate(endDate);
    return this;
  }
  
  @Override
  public IntervalTriggerDescriptorBuilderImpl attributeValueSetters(final List<SetValueCommand> commands)
  {
    super.attributeValueSetters(commands);
    return this;
  }
}
