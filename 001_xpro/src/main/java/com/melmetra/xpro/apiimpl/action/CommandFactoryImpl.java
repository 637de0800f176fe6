/*
 * Builds new, unsaved command objects for actions by filling fresh CommandData records through the
 * CommandImpl constructors. Each method picks a fixed sub-type number that ends up in the
 * command's parameters. The caller therefore supplies only list context, attribute or mailing ids,
 * expressions and processing flags.
 */
package com.melmetra.xpro.apiimpl.action;

import com.melmetra.xpro.api.action.CommandFactory;
import com.melmetra.xpro.api.action.DeleteRecipientCommand;
import com.melmetra.xpro.api.action.SendActionMailCommand;
import com.melmetra.xpro.api.action.SendMailCommand;
import com.melmetra.xpro.api.action.SetValueCommand;
import com.melmetra.xpro.api.action.SubUnsubscriptionCommand;
import com.melmetra.xpro.api.action.SubscriptionCommand;
import com.melmetra.xpro.api.action.UnsubscriptionCommand;

/**
 * @exclude
 */
public class CommandFactoryImpl implements CommandFactory
{
	public DeleteRecipientCommand createDeleteRecipientCmd()
	{
		return new CommandImpl.RemoveRecipientCmd();
	}
	
	public SetValueCommand createSetValueCmd(int attributeId, String expression)
	{
		// The three set-value variants differ only in the sub-type stored under parameter key 2: 2
		// here, 0 for absolute, 1 for relative. For example, createSetAbsoluteValueCmd(7, "x")
		// stores "7", "0" and "x".
		return new CommandImpl.SetValueCmd(
			attributeId, 2,
			expression);
	}
	
	public SetValueCommand createSetAbsoluteValueCmd(int attributeId, String absoluteValue) {
		return new CommandImpl.SetValueCmd(
			attributeId, 0,
			absoluteValue);
	}
	
	public SetValueCommand createSetRelativeValueCmd(int attributeId, String relativeValue) {
		return new CommandImpl.SetValueCmd(
			attributeId, 1,
			relativeValue);
	}
	
	@Deprecated
	public SubUnsubscriptionCommand createSubscriptionCmd(int listContextId,
											boolean subscriptionProcessingEnabled)
	{
		// The deprecated variants all produce the combined change-subscription command type. They
		// tell subscribe, unsubscribe and unsubscribe-all apart only by sub-type 0, 1 or 2.
		return new CommandImpl.SubUnsubscriptionCmd(
			listContextId, 0,
			subscriptionProcessingEnabled);
	}
	
	@Deprecated
	public SubUnsubscriptionCommand createUnsubscriptionCmd(int listContextId,
											boolean unsubscriptionProcessingEnabled)
	{
		return new CommandImpl.SubUnsubscriptionCmd(
			listContextId, 1,
			unsubscriptionProcessingEnabled);
	}
	
	@Deprecated
	public SubUnsubscriptionCommand createUnsubscribeAllCmd()
	{
		return new CommandImpl.SubUnsubscriptionCmd(
			1,
			2,
			false);
	}
	
	public SubscriptionCommand createSubscriptionCmd2(int listContextId,
								boolean subscriptionProcessingEnabled)
	{
		// The newer variants use separate command types, and the stored sub-type equals that
		// type's number: 5 here and 6 for targeted unsubscription.
		return new CommandImpl.SubscriptionCmd(
				listContextId, 5,
				subscriptionProcessingEnabled);
	}
	
	public UnsubscriptionCommand createUnsubscribeAllCmd2()
	{
		return new CommandImpl.UnsubscriptionCmd(
				1,
				2,
				false);
	}
	
	public UnsubscriptionCommand createUnsubscriptionCmd2(int listContextId,
								boolean unsubscriptionProcessingEnabled)
	{
		return new CommandImpl.UnsubscriptionCmd(
				listContextId, 6,
				unsubscriptionProcessingEnabled);
	}
	
	public SendMailCommand createSendLastNewsletterCmd(int listContextId)
	{
		// Stores mailing id 0 and send mode 1, whereas createSendMailCmd stores the given mailing
		// id and mode 0.
		return new CommandImpl.SendMailCmd(listContextId);
	}
	
	public SendMailCommand createSendMailCmd(int listContextId, int mailingId)
	{
		return new CommandImpl.SendMailCmd(listContextId, mailingId);
	}
	
	public SendActionMailCommand createSendActionMailCmd(int listContextId, 
			int actionMailingId)
	{
		return new CommandImpl.SendActionMailCmd(listContextId, actionMailingId);
	}
	
}
