/*
 * Maps the generic command record used by the action service to typed command objects and back. A
 * record carries a type number and parallel key and value arrays. convert picks a subclass from
 * the type, and each subclass reads its fields by key 1, 2 or 3 through getParameter and
 * getInteger, which build a key-to-value map on first use. Constructors taking plain arguments
 * create a fresh record, set its type and write every parameter as a string, so reading a field
 * back reparses it. Converting in the other direction just unwraps each object's record.
 */
package com.melmetra.xpro.apiimpl.action;

import com.melmetra.xpro.api.action.Command;
import com.melmetra.xpro.api.action.DeleteRecipientCommand;
import com.melmetra.xpro.api.action.SendActionMailCommand;
import com.melmetra.xpro.api.action.SendMailCommand;
import com.melmetra.xpro.api.action.SetValueCommand;
import com.melmetra.xpro.api.action.SubUnsubscriptionCommand;
import com.melmetra.xpro.api.action.SubscriptionCommand;
import com.melmetra.xpro.api.action.UnsubscriptionCommand;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.action.CommandData;

import java.util.HashMap;

/**
 * @exclude
 */
public abstract class CommandImpl implements Command
{
	/**
	 * Shared empty result returned for null or empty input, so callers get the same instance each
	 * time.
	 */
	protected static final Command[] EMTPY_CMDS = new Command[0];
	
	/**
	 * Type numbers stored in the record; convert switches on them, and each argument constructor
	 * writes its own.
	 */
	protected static final int SET_VALUE_CMD_TYPE = 1;
	protected static final int CHANGE_SUBSCRIPTION_CMD_TYPE = 2;
	protected static final int SEND_MAIL_CMD_TYPE = 3;
	protected static final int DELETE_MEMBER_CMD_TYPE = 4;
	protected static final int SUBSCRIBE_MEMBER_CMD_TYPE = 5;
	protected static final int UNSUBSCRIBE_MEMBER_CMD_TYPE = 6;
	protected static final int SEND_ACTION_MAIL_CMD_TYPE = 7;
	
	/**
	 * Parameter keys: every subclass keeps its first field under key 1, its second under key 2 and
	 * its third under key 3.
	 */
	protected static final Integer ONE = new Integer(1);
	protected static final Integer TWO = new Integer(2);
	protected static final Integer THREE = new Integer(3);

	protected final CommandData data;
	/**
	 * Built on the first getParameter call and never rebuilt, so it assumes the keys and values in
	 * data do not change afterwards.
	 */
	protected HashMap<Integer, String> params;
	
	public CommandImpl(CommandData data)
	{
		this.data = data;
	}

	/**
	* @see com.melmetra.xpro.api.action.Command#getCmdType()
	*/
	public int getCmdType()
	{
		// Returns the record's type number; several subclasses override this to return a stored
		// parameter instead.
		return data.getType();
	}
	
	protected Integer getInteger(Integer parameterKey)
	{
		// Returns null when the parameter is absent or empty; otherwise it parses the value, so
		// "42" gives 42 and a non-numeric value throws NumberFormatException.
		String tmp = getParameter(parameterKey);
		if (tmp == null || tmp.length() == 0)
			return null;
		return Integer.valueOf(tmp);
	}

	protected String getParameter(Integer parameterKey)
	{
		// Pairs keys[i] with values[i], so the values array must be at least as long as the keys
		// array; a repeated key keeps its last value.
		if (params == null) {
			params = new HashMap<Integer, String>();
			Integer[] keys = TConvert.convertArray(data.getKeys());
			String[] values = TConvert.convertArray(data.getValues());
			for (int i = 0; i < keys.length; i++)
				params.put(keys[i], values[i]);
		}
		return params.get(parameterKey);
	}
	
	protected CommandData getCommandData()
	{
		return data;
	}

	public static Command[] convert(CommandData[] datas)
	{
		// Each element must be non-null because its type is read directly. Unrecognised types
		// become UnknownCmd, which keeps the record, so converting back returns it unchanged.
		if (datas == null || datas.length == 0)
			return EMTPY_CMDS;
		Command[] cs = new Command[datas.length];
		for (int i = 0; i < cs.length; i++) {
			switch (datas[i].getType()) {
			case SET_VALUE_CMD_TYPE:
				cs[i] = new SetValueCmd(datas[i]);
				break;
			case CHANGE_SUBSCRIPTION_CMD_TYPE:
				cs[i] = new SubUnsubscriptionCmd(datas[i]);
				break;
			case SEND_MAIL_CMD_TYPE:
				cs[i] = new SendMailCmd(datas[i]);
				break;
			case DELETE_MEMBER_CMD_TYPE:
				cs[i] = new RemoveRecipientCmd(datas[i]);
				break;
			case SUBSCRIBE_MEMBER_CMD_TYPE:
				cs[i] = new SubscriptionCmd(datas[i]);
				break;
			case UNSUBSCRIBE_MEMBER_CMD_TYPE:
				cs[i] = new UnsubscriptionCmd(datas[i]);
				break;
			case SEND_ACTION_MAIL_CMD_TYPE:
				cs[i] = new SendActionMailCmd(datas[i]);
				break;
			default:
				cs[i] = new UnknownCmd(datas[i]);
				break;
			}
		}
		return cs;
	}

	public static CommandData[] convert(Command[] cmds)
	{
		// Does the reverse of the method above: null gives null, and each element must be a
		// CommandImpl or the cast fails. The records themselves are returned, not new ones.
		if (cmds == null)
			return null;
		CommandData[] cs = new CommandData[cmds.length];
		for (int i = 0; i < cs.length; i++)
			cs[i] = ((CommandImpl) cmds[i]).getCommandData();
		return cs;
	}
	
	static class SetValueCmd extends CommandImpl implements SetValueCommand
	{
		public SetValueCmd(CommandData data)
		{
			super(data);
		}
		
		public SetValueCmd(int attributeId, int type, String expr)
		{
			// Writes the attribute id, sub-type and expression under keys 1, 2 and 3.
			super(new CommandData());
			data.setType(SET_VALUE_CMD_TYPE);
			data.setKeys(TConvert.convertArray(
				new Integer[] { ONE, TWO, THREE }));
			data.setValues(TConvert.convertArray(
				new String[] { Integer.toString(attributeId),
							Integer.toString(type), expr }));
		}
		
		public Integer getAttributeId()
		{
			return getInteger(ONE);
		}
		
		/**
		 * @return The type of the expression, or 0 if none is stored.
		 */
		public int getCmdType()
		{
			// Unlike the base method, this returns the stored sub-type, not the record type 1; a
			// command built by createSetRelativeValueCmd returns 1.
			Integer type = getInteger(TWO);
			if (type == null)
				return 0;
			return type;
		}
		
		public String getExpression()
		{
			return getParameter(THREE);
		}

		public String toString()
		{
			return new StringBuilder()
				.append("SetValueCommand - attributeId: ").append(getInteger(ONE))
				.append(", cmdType: ").append(getInteger(TWO))
				.append(", expression: ").append(getParameter(THREE))
				.toString();
		}
	}
	
	@Deprecated
	static class SubUnsubscriptionCmd extends CommandImpl
		implements SubUnsubscriptionCommand
	{
		public SubUnsubscriptionCmd(CommandData data)
		{
			super(data);
		}
		
		public SubUnsubscriptionCmd(int listContextId, int type,
									boolean processingEnabled)
		{
			super(new CommandData());
			// The flag is stored as "1" or "0", which isProcessingEnabled compares against 1.
			data.setType(CHANGE_SUBSCRIPTION_CMD_TYPE);
			data.setKeys(TConvert.convertArray(
				new Integer[] { ONE, TWO, THREE }));
			data.setValues(TConvert.convertArray(
				new String[] { Integer.toString(listContextId),
							Integer.toString(type),
							(processingEnabled ? "1" : "0") }));
		}
		
		public Integer getListContextId()
		{
			return getInteger(ONE);
		}
		
		/**
		 * @return The command type. See {@link SubUnsubscriptionCommand} for more
		 * 			information.
		 */
		public int getCmdType()
		{
			Integer type = getInteger(TWO);
			if (type == null)
				return 0;
			return type;
		}
		
		/**
		 * @return true if the stored processing flag is 1.
		 */
		public boolean isProcessingEnabled()
		{
			Integer bool = getInteger(THREE);
			if (bool == null)
				return false;
			// Any stored value other than 1, such as 0 or 2, reads as false.
			return (bool.intValue() == 1 ? true : false);
		}
		
		public String toString()
		{
			// Prints the raw stored flag value, not the boolean.
			return new StringBuilder()
				.append("SubUnsubscriptionCommand - listContextId: ").append(getInteger(ONE))
				.append(", cmdType: ").append(getInteger(TWO))
				.append(", processingEnabled: ").append(getInteger(THREE))
				.toString();

		}
	}
	
	static class SubscriptionCmd extends CommandImpl
		implements SubscriptionCommand
	{
		public SubscriptionCmd(CommandData data)
		{
			super(data);
		}
		
		public SubscriptionCmd(int listContextId, int type,
									boolean processingEnabled)
		{
			super(new CommandData());
			data.setType(SUBSCRIBE_MEMBER_CMD_TYPE);
			data.setKeys(TConvert.convertArray(
				new Integer[] { ONE, TWO, THREE }));
			data.setValues(TConvert.convertArray(
				new String[] { Integer.toString(listContextId),
							Integer.toString(type),
							(processingEnabled ? "1" : "0") }));
		}
		
		public Integer getListContextId()
		{
			return getInteger(ONE);
		}
		
		/**
		 * @return The command type. See {@link SubscriptionCommand} for more
		 * 			information.
		 */
		public int getCmdType()
		{
			Integer type = getInteger(TWO);
			// Without a stored sub-type this falls back to the record's own type number 5, while
			// SubUnsubscriptionCmd falls back to 0.
			if (type == null)
				return SUBSCRIBE_MEMBER_CMD_TYPE;
			return type;
		}
		
		/**
		 * @return true if the stored processing flag is 1.
		 */
		public boolean isProcessingEnabled()
		{
			Integer bool = getInteger(THREE);
			if (bool == null)
				return false;
			return (bool.intValue() == 1 ? true : false);
		}
		
		public String toString()
		{
			return new StringBuilder()
				.append("SubscriptionCommand - listContextId: ").append(getInteger(ONE))
				.append(", cmdType: ").append(getInteger(TWO))
				.append(", processingEnabled: ").append(getInteger(THREE))
				.toString();

		}
	}
	
	static class UnsubscriptionCmd extends CommandImpl
		implements UnsubscriptionCommand
	{
		public UnsubscriptionCmd(CommandData data)
		{
			super(data);
		}
		
		public UnsubscriptionCmd(int listContextId, int type,
									boolean processingEnabled)
		{
			super(new CommandData());
			data.setType(UNSUBSCRIBE_MEMBER_CMD_TYPE);
			data.setKeys(TConvert.convertArray(
				new Integer[] { ONE, TWO, THREE }));
			data.setValues(TConvert.convertArray(
				new String[] { Integer.toString(listContextId),
							Integer.toString(type),
							(processingEnabled ? "1" : "0") }));
		}
		
		public Integer getListContextId()
		{
			return getInteger(ONE);
		}
		
		/**
		 * @return The command type. See {@link UnsubscriptionCommand} for more
		 * 			information.
		 */
		public int getCmdType()
		{
			Integer type = getInteger(TWO);
			// Falls back to 6, the unsubscribe type number, when no sub-type is stored.
			if (type == null)
				return UNSUBSCRIBE_MEMBER_CMD_TYPE;
			return type;
		}
		
		/**
		 * @return true if the stored processing flag is 1.
		 */
		public boolean isProcessingEnabled()
		{
			Integer bool = getInteger(THREE);
			if (bool == null)
				return false;
			return (bool.intValue() == 1 ? true : false);
		}
		
		public String toString()
		{
			return new StringBuilder()
				.append("UnsubscriptionCommand - listContextId: ").append(getInteger(ONE))
				.append(", cmdType: ").append(getInteger(TWO))
				.append(", processingEnabled: ").append(getInteger(THREE))
				.toString();

		}
	}
	
	static class SendMailCmd extends CommandImpl
		implements SendMailCommand
	{
		public SendMailCmd(CommandData data)
		{
			super(data);
		}
		
		/**
		 * Key 3 holds the send mode: 0 with an explicit mailing id here, and 1 with mailing id 0
		 * in the one-argument constructor.
		 */
		public SendMailCmd(int listContextId, int mailingId)
		{
			super(new CommandData());
			data.setType(SEND_MAIL_CMD_TYPE);
			data.setKeys(TConvert.convertArray(
				new Integer[] { ONE, TWO, THREE }));
			data.setValues(TConvert.convertArray(
				new String[] { Integer.toString(listContextId),
							Integer.toString(mailingId),
							Integer.toString(0) }));	// Send custom mailing
		}
		
		public SendMailCmd(int listContextId) {
			super(new CommandData());
			data.setType(SEND_MAIL_CMD_TYPE);
			data.setKeys(TConvert.convertArray(
				new Integer[] { ONE, TWO, THREE }));
			data.setValues(TConvert.convertArray(
				new String[] { Integer.toString(listContextId),
							Integer.toString(0),	// mailingId is zero when sending last mailing
							Integer.toString(1) }));	// Send last newsletter
		}
		
		public int getCmdType() {
			// Reads key 3, the send mode, rather than key 2 as the other subclasses do; a record
			// without it counts as mode 1.
			Integer type = getInteger(THREE);
			if (type == null)
				return 1;
			return type;
		}
		
		public Integer getListContextId()
		{
			return getInteger(ONE);
		}
		
		public Integer getMailingId()
		{
			return getInteger(TWO);
		}
		
		public String toString()
		{
			// Leaves out the send mode stored under key 3.
			return new StringBuilder()
				.append("SendMailCommand - listContextId: ").append(getInteger(ONE))
				.append(", mailingId: ").append(getInteger(TWO))
				.toString();
		}
	}
	
	static class RemoveRecipientCmd extends CommandImpl 
		implements DeleteRecipientCommand
	{
		public RemoveRecipientCmd(CommandData data) 
		{
			super(data);
		}
		
		public RemoveRecipientCmd()
		{
			// Only the type is set; no keys or values are written for this command.
			super(new CommandData());
			data.setType(DELETE_MEMBER_CMD_TYPE);
		}
		
		/* (non-Javadoc)
		 * @see java.lang.Object#toString()
		 */
		public String toString() 
		{
			return "RemoveCommand";
		}
	}
	
	static class SendActionMailCmd extends CommandImpl
		implements SendActionMailCommand 
	{
		public SendActionMailCmd(CommandData data)
		{
			super(data);
		}
		
		/**
		 * Writes only keys 1 and 2, so this record has no key 3 and no send mode.
		 */
		public SendActionMailCmd(int listContextId, int actionMailingId)
		{
			super(new CommandData());
			data.setType(SEND_ACTION_MAIL_CMD_TYPE);
			data.setKeys(TConvert.convertArray(
				new Integer[] { ONE, TWO }));
			data.setValues(TConvert.convertArray(
				new String[] { Integer.toString(listContextId),
							Integer.toString(actionMailingId) }));
		}
		
		public Integer getListContextId()
		{
			return getInteger(ONE);
		}
		
		public Integer getMailingId()
		{
			return getInteger(TWO);
		}
		
		public String toString()
		{
			return new StringBuilder()
				.append("SendActionMailCommand - listContextId: ").append(getInteger(ONE))
				.append(", actionMailingId: ").append(getInteger(TWO))
				.toString();
		}
	}
	
	/**
	 * Holds a record whose type convert did not recognise. It exposes only the base type number
	 * and passes the record back unchanged when converted.
	 */
	static class UnknownCmd extends CommandImpl
	{
		public UnknownCmd(CommandData data)
		{
			super(data);
		}
	}

}
