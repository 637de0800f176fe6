/*
 * Builds descriptors for time triggers, which need a start date and a sending time and may have an
 * end date and value-setter commands. The constructor accepts only a TriggerType whose
 * isTimeTriggerType() is true. Each setter returns the builder for chaining. build() runs
 * validate() before making the immutable TriggerDescriptorImpl, so both required values must be
 * set first.
 */
package com.melmetra.xpro.apiimpl.triggermailing.descriptor;

import com.melmetra.xpro.api.action.SetValueCommand;
import com.melmetra.xpro.api.triggermailing.descriptor.TimeTriggerDescriptorBuilder;
import com.melmetra.xpro.api.triggermailing.descriptor.TriggerDescriptor;
import com.melmetra.xpro.api.triggermailing.descriptor.TriggerType;

import java.util.Date;
import java.util.List;

class TimeTriggerDescriptorBuilderImpl implements TimeTriggerDescriptorBuilder {
   final TriggerType type;
   Date startDate;
   Date sendingTime;
   Date endDate;
   List<SetValueCommand> commands;

   TimeTriggerDescriptorBuilderImpl(TriggerType type) {
      if(!type.isTimeTriggerType()) {
         throw new IllegalArgumentException("Only time trigger types are allowed");
      } else {
         this.type = type;
      }
   }

   public TriggerDescriptor build() {
      this.validate();
      // The four trailing nulls are attribute id, offset, column modificator and interval, none of
      // which a time trigger carries.
      return new TriggerDescriptorImpl(this.type, this.startDate, this.sendingTime, this.endDate, this.commands, null, null, null, null);
   }

   public void validate() {
      if(this.startDate == null) {
         throw new IllegalStateException("The start date must be specified");
      } else if(this.sendingTime == null) {
         throw new IllegalStateException("The sending time must be specified");
      } else if(this.endDate != null && !this.endDate.equals(this.startDate) && this.endDate.before(this.startDate)) {
         throw new IllegalStateException("The end date must be after the start date");
      }
   }

   public TimeTriggerDescriptorBuilder startDate(Date startDate) {
      // The caller's Date is copied, so changing it later does not reach the builder; null still
      // throws.
      startDate = startDate != null?new Date(startDate.getTime()):null;
      if(startDate == null) {
         throw new NullPointerException("The start date may not be null");
      } else {
         this.startDate = startDate;
         return this;
      }
   }

   public TimeTriggerDescriptorBuilder sendingTime(Date sendingTime) {
      sendingTime = sendingTime != null?new Date(sendingTime.getTime()):null;
      if(sendingTime == null) {
         throw new NullPointerException("The sending time may not be null");
      } else {
         this.sendingTime = sendingTime;
         return this;
      }
   }

   public TimeTriggerDescriptorBuilder endDate(Date endDate) {
      this.endDate = endDate != null?new Date(endDate.getTime()):null;
      return this;
   }

   public TimeTriggerDescriptorBuilder attributeValueSetters(List<SetValueCommand> commands) {
      // The list reference is kept as given, so changes to it before build() show up in the
      // descriptor.
      this.commands = commands;
      return this;
   }
}
