/*
 * Immutable trigger descriptor that normalizes its times when it is built. The sending time is cut
 * down to whole minutes. The start and end dates keep their day but take the sending time's hour
 * and minute, in the default time zone that Calendar.getInstance() uses. Getters hand out copies
 * of the Dates, so callers cannot change the stored values.
 */
package com.melmetra.xpro.apiimpl.triggermailing.descriptor;

import com.melmetra.xpro.api.action.SetValueCommand;
import com.melmetra.xpro.api.triggermailing.descriptor.TimeTriggerOffset;
import com.melmetra.xpro.api.triggermailing.descriptor.TriggerDescriptor;
import com.melmetra.xpro.api.triggermailing.descriptor.TriggerInterval;
import com.melmetra.xpro.api.triggermailing.descriptor.TriggerType;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class TriggerDescriptorImpl implements TriggerDescriptor {
   private final TriggerType type;
   private final Date startDate;
   private final Date sendingTime;
   private final Date endDate;
   private final List<SetValueCommand> attributeValueSetters;
   private final Integer attributeId;
   private final TimeTriggerOffset offset;
   private final TimeTriggerOffset columnModificator;
   private final TriggerInterval interval;

   public TriggerDescriptorImpl(TriggerType type, Date startDate, Date sendingTime, Date endDate, List<SetValueCommand> attributeValueSetters, Integer attributeId, TimeTriggerOffset offset, TimeTriggerOffset columnModificator, TriggerInterval interval) {
      this.type = type;
      // A null or empty list is stored as null, so getAttributeValueSetters() returns null rather
      // than an empty list. A non-empty list is wrapped read-only, but it still reflects later
      // changes to the caller's list.
      this.attributeValueSetters = attributeValueSetters != null && !attributeValueSetters.isEmpty()?Collections.unmodifiableList(attributeValueSetters):null;
      this.attributeId = attributeId;
      this.offset = offset;
      this.columnModificator = columnModificator;
      this.interval = interval;
      // The truncated sending time stays in this Calendar because the start and end dates below
      // read its hour and minute. A non-null start or end date therefore needs a non-null sending
      // time.
      Calendar time = null;
      if(sendingTime != null) {
         time = Calendar.getInstance();
         time.setTime(sendingTime);
         // Calendar fields 13 and 14 are SECOND and MILLISECOND, so 14:37:52.250 becomes
         // 14:37:00.000.
         time.set(13, 0);
         time.set(14, 0);
         this.sendingTime = time.getTime();
      } else {
         this.sendingTime = null;
      }

      // start and end dates take the hour and minute of the sending time
      Calendar calendar;
      if(startDate != null) {
         calendar = Calendar.getInstance();
         calendar.setTime(startDate);
         // Fields 11 and 12 are HOUR_OF_DAY and MINUTE. With a 14:37 sending time, a start date at
         // midnight becomes 14:37:00.000 on the same day.
         calendar.set(11, time.get(11));
         calendar.set(12, time.get(12));
         calendar.set(13, 0);
         calendar.set(14, 0);
         this.startDate = calendar.getTime();
      } else {
         this.startDate = null;
      }

      if(endDate != null) {
         calendar = Calendar.getInstance();
         calendar.setTime(endDate);
         // The end date is normalized the same way as the start date, so both fall on the same
         // time of day.
         calendar.set(11, time.get(11));
         calendar.set(12, time.get(12));
         calendar.set(13, 0);
         calendar.set(14, 0);
         this.endDate = calendar.getTime();
      } else {
         this.endDate = null;
      }

   }

   public TriggerType getType() {
      return this.type;
   }

   public Date getStartDate() {
      // Returns a fresh copy each call, because Date is mutable; the same holds for the other two
      // date getters.
      return this.startDate == null?null:new Date(this.startDate.getTime());
   }

   public Date getSendingTime() {
      return this.sendingTime == null?null:new Date(this.sendingTime.getTime());
   }

   public Date getEndDate() {
      return this.endDate == null?null:new Date(this.endDate.getTime());
   }

   public List<SetValueCommand> getAttributeValueSetters() {
      return this.attributeValueSetters;
   }

   public Integer getAttributeId() {
      return this.attributeId;
   }

   public TimeTriggerOffset getOffset() {
      return this.offset;
   }

   public TimeTriggerOffset getColumnModificator() {
      return this.columnModificator;
   }

   public TriggerInterval getInterval() {
      return this.interval;
   }
}
