/*
 * Builds descriptors for anniversary mailings by extending the attribute trigger builder with one
 * more required setting, the column modificator, a TimeTriggerOffset passed to
 * TriggerDescriptorImpl in the slot after the offset. The inherited setters are overridden only to
 * return this concrete type, so a chain such as
 * attribute(3).offset(o).columnModificator(m).build() can still reach the anniversary-specific
 * method. build() runs validate() first, which runs the parent checks and then requires a
 * modificator.
 */
package com.melmetra.xpro.apiimpl.triggermailing.descriptor;

import com.melmetra.xpro.api.action.SetValueCommand;
import com.melmetra.xpro.api.triggermailing.descriptor.AnniversaryTriggerDescriptorBuilder;
import com.melmetra.xpro.api.triggermailing.descriptor.TimeTriggerOffset;
import com.melmetra.xpro.api.triggermailing.descriptor.TriggerDescriptor;
import com.melmetra.xpro.api.triggermailing.descriptor.TriggerType;

import java.util.Date;
import java.util.List;

class AnniversaryTriggerDescriptorBuilderImpl extends AttributeTriggerDescriptorBuilderImpl //
    implements AnniversaryTriggerDescriptorBuilder
{
  /**
   * Null until columnModificator() is called, and validate() throws while it stays null.
   */
  TimeTriggerOffset columnModificator;
  
  AnniversaryTriggerDescriptorBuilderImpl()
  {
    // The parent constructor rejects any type whose isAttributeTriggerType() is false, so this
    // fixed type has to pass that check.
    super(TriggerType.TIME_TRIGGER_ANNIVERSARY_MAILING);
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
        this.columnModificator, //
        null);
  }
  
  @Override
  public void validate()
  {
    super.validate();
    if (this.columnModificator == null)
    {
      throw new IllegalStateException("column modificator must be specified");
    }
  }
  
  @Override
  public AnniversaryTriggerDescriptorBuilder columnModificator(TimeTriggerOffset columnModificator)
  {
    if (columnModificator == null)
    {
      throw new NullPointerException("columnModificator must not be null");
    }
    
    // A modificator with value 0 is accepted whatever its type, while any non-zero value must be
    // WAS_AGO, so 0 with IS_IN passes and 2 with IS_IN throws.
    if ( columnModificator.getValue() != 0 && columnModificator.getType() != TimeTriggerOffset.TimeTriggerOffsetType.WAS_AGO )
    {
      throw new IllegalArgumentException("Illegal column modificator type: " + columnModificator.getType() + "; only WAS_AGO allowed in anniversary mailings");
    }
    
    this.columnModificator = columnModificator;
    return this;
  }
  
  @Override
  public AnniversaryTriggerDescriptorBuilderImpl attribute(int attributeId)
  {
    super.attribute(attributeId);
    return this;
  }
  
  @Override
  public AnniversaryTriggerDescriptorBuilderImpl offset(TimeTriggerOffset offset)
  {
    super.offset(offset);
    return this;
  }
  
  @Override
  public AnniversaryTriggerDescriptorBuilderImpl startDate(Date startDate)
  {
    super.startDate(startDate);
    return this;
  }
  
  @Override
  public AnniversaryTriggerDescriptorBuilderImpl sendingTime(Date sendingTime)
  {
    super.sendingTime(sendingTime);
    return this;
  }
  
  @Override
  public AnniversaryTriggerDescriptorBuilderImpl endDate(Date endDate)
  {
    super.endDate(endDate);
    return this;
  }
  
  @Override
  public AnniversaryTriggerDescriptorBuilderImpl attributeValueSetters(List<SetValueCommand> commands)
  {
    super.attributeValueSetters(commands);
    return this;
  }
}
