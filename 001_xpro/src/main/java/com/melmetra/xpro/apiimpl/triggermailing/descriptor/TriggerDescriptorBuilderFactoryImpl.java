/*
 * Singleton factory that hands out a new trigger descriptor builder on every call, so callers
 * never share builder state. Birthday, reminder and follow-up triggers all use
 * AttributeTriggerDescriptorBuilderImpl and differ only in the TriggerType passed in, which
 * decides the kind of descriptor it builds. Action, interval and anniversary triggers each have
 * their own builder class.
 */
package com.melmetra.xpro.apiimpl.triggermailing.descriptor;

import com.melmetra.xpro.api.triggermailing.descriptor.ActionTriggerDescriptorBuilder;
import com.melmetra.xpro.api.triggermailing.descriptor.AnniversaryTriggerDescriptorBuilder;
import com.melmetra.xpro.api.triggermailing.descriptor.AttributeTriggerDescriptorBuilder;
import com.melmetra.xpro.api.triggermailing.descriptor.IntervalTriggerDescriptorBuilder;
import com.melmetra.xpro.api.triggermailing.descriptor.TriggerDescriptorBuilderFactory;
import com.melmetra.xpro.api.triggermailing.descriptor.TriggerType;

public class TriggerDescriptorBuilderFactoryImpl implements TriggerDescriptorBuilderFactory {
   /**
    * Created eagerly when the class loads; the private constructor makes this the only instance,
    * reached through getInstance().
    */
   private static final TriggerDescriptorBuilderFactoryImpl instance = new TriggerDescriptorBuilderFactoryImpl();

   private TriggerDescriptorBuilderFactoryImpl() {
   }

   public ActionTriggerDescriptorBuilder createActionTriggerDescriptorBuilder() {
      return new ActionTriggerDescriptorBuilderImpl();
   }

   public IntervalTriggerDescriptorBuilder createIntervalTriggerDescriptorBuilder() {
      return new IntervalTriggerDescriptorBuilderImpl();
   }

   public AttributeTriggerDescriptorBuilder createBirthdayTriggerDescriptorBuilder() {
      // Same builder class as the reminder and follow-up methods below; only the type constant
      // differs.
      return new AttributeTriggerDescriptorBuilderImpl(TriggerType.TIME_TRIGGER_BIRTHDAY_MAILING);
   }

   public AnniversaryTriggerDescriptorBuilder createAnniversaryTriggerDescriptorBuilder() {
      return new AnniversaryTriggerDescriptorBuilderImpl();
   }

   public AttributeTriggerDescriptorBuilder createReminderTriggerDescriptorBuilder() {
      return new AttributeTriggerDescriptorBuilderImpl(TriggerType.TIME_TRIGGER_REMINDER_MAILING);
   }

   public AttributeTriggerDescriptorBuilder createFollowUpTriggerDescriptorBuilder() {
      return new AttributeTriggerDescriptorBuilderImpl(TriggerType.TIME_TRIGGER_FOLLOW_UP_MAILING);
   }

   public static TriggerDescriptorBuilderFactoryImpl getInstance() {
      return instance;
   }
}
