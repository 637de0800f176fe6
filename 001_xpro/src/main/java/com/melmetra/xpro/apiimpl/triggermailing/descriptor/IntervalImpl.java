/*
 * Immutable value object describing how often an interval trigger fires: a time unit, a count of
 * those units, a set of dispatch intervals and an optional day number, any of which may be null.
 * equals() and hashCode() both use all four fields, so two intervals built from equal values can
 * stand in for each other as map keys or set members.
 */
package com.melmetra.xpro.apiimpl.triggermailing.descriptor;

import com.melmetra.xpro.api.triggermailing.descriptor.TimeTriggerDispatchInterval;
import com.melmetra.xpro.api.triggermailing.descriptor.TimeTriggerUnit;
import com.melmetra.xpro.api.triggermailing.descriptor.TriggerInterval;

import java.util.Collections;
import java.util.Set;

public final class IntervalImpl implements TriggerInterval
{
  private final TimeTriggerUnit intervalUnit;
  private final Integer intervalCount;
  private final Set<TimeTriggerDispatchInterval> dispatchIntervals;
  private final Integer dayInterval;
  
  public IntervalImpl(final TimeTriggerUnit intervalUnit, final Integer intervalCount, final Set<TimeTriggerDispatchInterval> dispatchIntervals,
      final Integer dayInterval)
  {
    this.intervalUnit = intervalUnit;
    this.intervalCount = intervalCount;
    // Wrapping the set in an unmodifiable view means callers of getDispatchIntervals() cannot add
    // or remove elements through the returned set; a null set stays null.
    this.dispatchIntervals = dispatchIntervals != null ? Collections.unmodifiableSet(dispatchIntervals) : null;
    this.dayInterval = dayInterval;
  }
  
  @Override
  public TimeTriggerUnit getIntervalUnit()
  {
    return this.intervalUnit;
  }
  
  @Override
  public Integer getIntervalCount()
  {
    return this.intervalCount;
  }
  
  @Override
  public Set<TimeTriggerDispatchInterval> getDispatchIntervals()
  {
    return this.dispatchIntervals;
  }
  
  @Override
  public Integer getDayInterval()
  {
    return this.dayInterval;
  }
  
  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = 1;
    // A null field contributes 0, so with all four fields null the result is 1 multiplied by 31
    // four times, which is 923521.
    result = prime * result + ((this.dayInterval == null) ? 0 : this.dayInterval.hashCode());
    result = prime * result + ((this.dispatchIntervals == null) ? 0 : this.dispatchIntervals.hashCode());
    result = prime * result + ((this.intervalCount == null) ? 0 : this.intervalCount.hashCode());
    result = prime * result + ((this.intervalUnit == null) ? 0 : this.intervalUnit.hashCode());
    return result;
  }
  
  @Override
  public boolean equals(final Object obj)
  {
    if (this == obj)
    {
      return true;
    }
    if (obj == null)
    {
      return false;
    }
    // Comparing exact classes rejects any object that is not an IntervalImpl before the cast
    // below.
    if (this.getClass() != obj.getClass())
    {
      return false;
    }
    final IntervalImpl other = (IntervalImpl) obj;
    if (this.dayInterval == null)
    {
      if (other.dayInterval != null)
      {
        return false;
      }
    }
    else if (!this.dayInterval.equals(other.dayInterval))
    {
      return false;
    }
    if (this.dispatchIntervals == null)
    {
      if (other.dispatchIntervals != null)
      {
        return false;
      }
    }
    else if (!this.dispatchIntervals.equals(other.dispatchIntervals))
    {
      return false;
    }
    if (this.intervalCount == null)
    {
      if (other.intervalCount != null)
      {
        return false;
      }
    }
    else if (!this.intervalCount.equals(other.intervalCount))
    {
      return false;
    }
    // Enum constants are singletons, so an identity comparison is enough and also treats two null
    // units as equal.
    if (this.intervalUnit != other.intervalUnit)
    {
      return false;
    }
    return true;
  }
  
}
