package com.melmetra.xpro.api.triggermailing.descriptor;

/**
 * Offset of a time trigger from the date of its attribute: a value in a unit, before (IS_IN) or
 * after (WAS_AGO) that date.
 */
public class TimeTriggerOffset {

	/**
	 * Direction of the offset.
	 */
	public enum TimeTriggerOffsetType {
		/**
		 * The ids 1 and 2 are the stored codes; byId throws for any other id.
		 */
		IS_IN(1),
		WAS_AGO(2);

		private final int id;


		private TimeTriggerOffsetType(int id) {
			this.id = id;
		}


		public int getId() {
			return id;
		}


		/**
		 * @throws IllegalArgumentException	if no offset type has the given id
		 */
		public static TimeTriggerOffsetType byId(int id) throws IllegalArgumentException {
			for (TimeTriggerOffsetType type : values()) {
				if (type.id == id) {
					return type;
				}
			}
			throw new IllegalArgumentException("unknown offset type: " + id);
		}
	}

	private final TimeTriggerOffsetType type;

	private final TimeTriggerUnit unit;

	private final int value;


	/**
	 * The values are stored as given, without checks; the builders check an offset when it is set.
	 * For example, (IS_IN, unit, 3) is three units before the attribute's date, and (WAS_AGO,
	 * unit, 3) is three units after it.
	 */
	public TimeTriggerOffset(TimeTriggerOffsetType type, TimeTriggerUnit unit, int value) {
		this.type = type;
		this.unit = unit;
		this.value = value;
	}


	public TimeTriggerOffsetType getType() {
		return type;
	}


	public TimeTriggerUnit getUnit() {
		return unit;
	}


	public int getValue() {
		return value;
	}
}
