/*
 * Singleton factory for the four interval builders: daily, weekly, monthly and hourly. Each is a
 * nested class of IntervalTriggerDescriptorBuilderImpl. Every getter makes a new builder, despite
 * the "get" names, so settings made on one builder never leak into another.
 */
package com.melmetra.xpro.apiimpl.triggermailing.descriptor;

import com.melmetra.xpro.api.triggermailing.descriptor.DailyTriggerIntervalBuilder;
import com.melmetra.xpro.api.triggermailing.descriptor.HourlyTriggerIntervalBuilder;
import com.melmetra.xpro.api.triggermailing.descriptor.MonthlyTriggerIntervalBuilder;
import com.melmetra.xpro.api.triggermailing.descriptor.TriggerIntervalBuilderFactory;
import com.melmetra.xpro.api.triggermailing.descriptor.WeeklyTriggerIntervalBuilder;

public class TriggerIntervalBuilderFactoryImpl implements TriggerIntervalBuilderFactory {
   /**
    * Created eagerly when the class loads; the private constructor leaves getInstance() as the
    * only way to reach it.
    */
   private static final TriggerIntervalBuilderFactoryImpl instance = new TriggerIntervalBuilderFactoryImpl();

   private TriggerIntervalBuilderFactoryImpl() {
   }

   public DailyTriggerIntervalBuilder getDailyIntervalBuilder() {
      return new IntervalTriggerDescriptorBuilderImpl.DailyTriggerIntervalBuilderImpl();
   }

   public WeeklyTriggerIntervalBuilder getWeeklyIntervalBuilder() {
      return new IntervalTriggerDescriptorBuilderImpl.WeeklyTriggerIntervalBuilderImpl();
   }

   public MonthlyTriggerIntervalBuilder getMonthlyIntervalBuilder() {
      return new IntervalTriggerDescriptorBuilderImpl.MonthlyTriggerIntervalBuilderImpl();
   }

   public HourlyTriggerIntervalBuilder getHourlyIntervalBuilder() {
      return new IntervalTriggerDescriptorBuilderImpl.HourlyTriggerIntervalBuilderImpl();
   }

   public static TriggerIntervalBuilderFactoryImpl getInstance() {
      return instance;
   }
}
