/*
 * Builds the descriptor for action-triggered mailings, which carries only the trigger type
 * ACTION_MAILING and passes null for every date, command, attribute, offset, modificator and
 * interval slot.
 */
package com.melmetra.xpro.apiimpl.triggermailing.descriptor;

import com.melmetra.xpro.api.triggermailing.descriptor.ActionTriggerDescriptorBuilder;
import com.melmetra.xpro.api.triggermailing.descriptor.TriggerDescriptor;
import com.melmetra.xpro.api.triggermailing.descriptor.TriggerType;

class ActionTriggerDescriptorBuilderImpl implements ActionTriggerDescriptorBuilder
{
  @Override
  public TriggerDescriptor build()
  {
    return new TriggerDescriptorImpl(TriggerType.ACTION_MAILING, //
        null, //
        null, //
        null, //
        null, //
        null, //
        null, //
        null, //
        null);
  }
  
  /**
   * Left empty because this builder has no settable fields to check.
   */
  public void validate()
  {
    // nothing to do
  }
}
