/*
 * Builds descriptors for time triggers tied to an attribute, such as birthday, anniversary,
 * reminder and follow-up mailings. It adds an attribute id and an optional offset to the date,
 * sending-time and command settings held by the parent builder. offset() checks each offset
 * against per-type rules when it is set, while the attribute id is checked only when validate()
 * runs from build(). The constructor refuses types that are not attribute trigger types. The
 * setter overrides only narrow the return type for chaining.
 */
package com.melmetra.xpro.apiimpl.triggermailing.descriptor;

import com.melmetra.xpro.api.action.SetValueCommand;
import com.melmetra.xpro.api.triggermailing.descriptor.AttributeTriggerDescriptorBuilder;
import com.melmetra.xpro.api.triggermailing.descriptor.TimeTriggerOffset;
import com.melmetra.xpro.api.triggermailing.descriptor.TimeTriggerUnit;
import com.melmetra.xpro.api.triggermailing.descriptor.TriggerDescriptor;
import com.melmetra.xpro.api.triggermailing.descriptor.TriggerType;

import java.util.Date;
import java.util.List;

class AttributeTriggerDescriptorBuilderImpl extends TimeTriggerDescriptorBuilderImpl //
    implements AttributeTriggerDescriptorBuilder
{
  /**
   * Boxed so that null means not yet set; validate() throws while it is null, and attribute()
   * accepts any int, including 0 and negatives.
   */
  Integer attributeId;
  /**
   * May stay null, in which case build() passes a null offset on.
   */
  TimeTriggerOffset offset;
  
  AttributeTriggerDescriptorBuilderImpl(TriggerType type)
  {
    super(type);
    if (!type.isAttributeTriggerType())
    {
      throw new IllegalArgumentException("Only attribute trigger types are allowed");
    }
  }
  
  @Override
  public TriggerDescriptor build()
  {
    validate();
    return new TriggerDescriptorImpl(this.type, //
        this.startDate, //
        this.sendingTime, //
        this.endDate, //
        this.commands, //
        this.attributeId, //
        this.offset, //
        null, //
        null);
  }
  
  @Override
  public void validate()
  {
    super.validate();
    if (this.attributeId == null)
    {
      throw new IllegalStateException("attribute must be specified");
    }
  }
  
  @Override
  public AttributeTriggerDescriptorBuilder attribute(int attributeId)
  {
    this.attributeId = attributeId;
    return this;
  }
  
  @Override
  public AttributeTriggerDescriptorBuilder offset(TimeTriggerOffset offset)
  {
    // A null offset is ignored rather than rejected, so an offset stored by an earlier call stays
    // in place.
    if (offset == null)
    {
      return this;
    }
    
    // Each rule applies only to non-zero offsets, so a zero offset passes whatever its unit or
    // type; for example, a reminder offset of 3 WEEK fails the unit check, while 0 WEEK is stored.
    switch (this.type)
    {
    case TIME_TRIGGER_BIRTHDAY_MAILING:
      if ( offset.getValue() != 0 && offset.getUnit() != TimeTriggerUnit.DAY )
      {
        throw new IllegalArgumentException("Illegal offset unit: " + offset.getUnit() + "; only DAY allowed in birthday mailings");
      }
      break;
    
    case TIME_TRIGGER_ANNIVERSARY_MAILING:
      if ( offset.getValue() != 0 && offset.getUnit() != TimeTriggerUnit.DAY )
      {
        throw new IllegalArgumentException("Illegal offset unit: " + offset.getUnit() + "; only DAY allowed in anniversary mailings");
      }
      break;
    
    // The type is checked before the unit, so a reminder offset that is wrong in both reports the
    // type.
    case TIME_TRIGGER_REMINDER_MAILING:
      if ( offset.getValue() != 0 && offset.getType() != TimeTriggerOffset.TimeTriggerOffsetType.IS_IN )
      {
        throw new IllegalArgumentException("Illegal offset type: " + offset.getType() + "; only IS_IN allowed in reminder mailings");
      }
      if (offset.getValue() != 0 && offset.getUnit() != TimeTriggerUnit.DAY)
      {
        throw new IllegalArgumentException("Illegal offset unit: " + offset.getUnit() + "; only DAY allowed in reminder mailings");
      }
      break;
    
    case TIME_TRIGGER_FOLLOW_UP_MAILING:
      if ( offset.getValue() != 0 && offset.getType() != TimeTriggerOffset.TimeTriggerOffsetType.WAS_AGO )
      {
        throw new IllegalArgumentException("Illegal offset type: " + offset.getType() + "; only WAS_AGO allowed in follow-up mailings");
      }
      if (offset.getValue() != 0 && offset.getUnit() != TimeTriggerUnit.DAY)
      {
        throw new IllegalArgumentException("Illegal offset unit: " + offset.getUnit() + "; only DAY allowed in follow-up mailings");
      }
      break;
    
    // Other attribute types store the offset without checks.
    default:
      break;
    }
    
    this.offset = offset;
    return this;
  }
  
  @Override
  public AttributeTriggerDescriptorBuilderImpl startDate(Date startDate)
  {
    super.startDate(startDate);
    return this;
  }
  
  @Override
  public AttributeTriggerDescriptorBuilderImpl sendingTime(Date sendingTime)
  {
    super.sendingTime(sendingTime);
    return this;
  }
  
  @Override
  public AttributeTriggerDescriptorBuilderImpl endDate(Date endDate)
  {
    super.endDate(endDate);
    return this;
  }
  
  @Override
  public AttributeTriggerDescriptorBuilderImpl attributeValueSetters(List<SetValueCommand> commands)
  {
    super.attributeValueSetters(commands);
    return this;
  }
}
