package com.melmetra.xpro.api.triggermailing.descriptor;

/**
 * Kind of trigger of a trigger mailing: an action, or a time trigger; the birthday, anniversary,
 * reminder and follow-up triggers are time triggers on a date attribute of the recipient.
 */
public enum TriggerType {
	/**
	 * The first flag marks a time trigger, the second a trigger on a recipient date attribute.
	 * Every attribute trigger is also a time trigger; the interval trigger is a time trigger
	 * without an attribute.
	 */
	ACTION_MAILING(1, false, false),
	TIME_TRIGGER_BIRTHDAY_MAILING(2, true, true),
	TIME_TRIGGER_ANNIVERSARY_MAILING(3, true, true),
	TIME_TRIGGER_REMINDER_MAILING(4, true, true),
	TIME_TRIGGER_FOLLOW_UP_MAILING(5, true, true),
	TIME_TRIGGER_INTERVAL_MAILING(6, true, false),

	UNKNOWN(-1, false, false);

	private final int typeId;

	private final boolean timeTriggerType;

	private final boolean attributeTriggerType;


	private TriggerType(int typeId, boolean timeTriggerType, boolean attributeTriggerType) {
		this.typeId = typeId;
		this.timeTriggerType = timeTriggerType;
		this.attributeTriggerType = attributeTriggerType;
	}


	public int getTypeId() {
		return typeId;
	}


	public boolean isTimeTriggerType() {
		return timeTriggerType;
	}


	public boolean isAttributeTriggerType() {
		return attributeTriggerType;
	}


	/**
	 * Returns the type with the given id, or UNKNOWN.
	 */
	public static TriggerType byTypeId(int typeId) {
		// Any id that is not listed, such as 0, gives UNKNOWN, and both of its flags are false.
		for (TriggerType type : values()) {
			if (type.typeId == typeId) {
				return type;
			}
		}
		return UNKNOWN;
	}
}
