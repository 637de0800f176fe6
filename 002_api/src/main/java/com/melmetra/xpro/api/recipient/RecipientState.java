/*
 * Recipient existence states, each with a fixed numeric id for storage.
 */
package com.melmetra.xpro.api.recipient;

public enum RecipientState
{

	UNKNOWN(0), EXISTENT(1), DELETED(2);

	private final int id;

	RecipientState(int id)
	{
		this.id = id;
	}

	public int getId()
	{
		return id;
	}

	/**
	 * Linear lookup over the values; an unmatched id such as 5 returns UNKNOWN, the same as id 0.
	 */
	public static RecipientState byId(int id)
	{
		for (RecipientState state : values())
			if (state.getId() == id)
				return state;
		return UNKNOWN;
	}
}
