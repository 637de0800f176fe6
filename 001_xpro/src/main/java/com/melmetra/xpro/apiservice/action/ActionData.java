/*
 * A plain bean with a no-argument constructor and getter/setter pairs. SoapBindingStub.beanClasses
 * finds it through the ActionService signatures and registers it as an Axis bean type, along with
 * CommandData, which it reaches through the cmds property.
 */
package com.melmetra.xpro.apiservice.action;

import com.melmetra.xpro.apiservice.TString;

/**
 * Transfer bean of an action: its name, event type, list context and commands.
 */
public class ActionData {
	private int id;
	private TString name;
	private int eventType;
	private int listContextId;
	/**
	 * Held by reference; each CommandData pairs keys[i] with values[i] as that command's
	 * parameters.
	 */
	private CommandData[] cmds;

	public ActionData() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public TString getName() {
		return name;
	}

	public void setName(TString name) {
		this.name = name;
	}

	public int getEventType() {
		return eventType;
	}

	public void setEventType(int eventType) {
		this.eventType = eventType;
	}

	public int getListContextId() {
		return listContextId;
	}

	public void setListContextId(int listContextId) {
		this.listContextId = listContextId;
	}

	public CommandData[] getCmds() {
		return cmds;
	}

	public void setCmds(CommandData[] cmds) {
		this.cmds = cmds;
	}
}
