/*
 * Carries one render error as a plain JavaBean: int codes for error type and mail part, a begin
 * and end position, and an array of message arguments. Each property is only stored and returned,
 * with no checks.
 */
package com.melmetra.xpro.apiservice.mailing7;

import com.melmetra.xpro.apiservice.TString;

/**
 * Transfer bean of one render error: its type, mail part, position and message arguments.
 */
public class RenderErrorData {
	private int errorType;
	private int mailPart;
	/**
	 * Line and column are kept as four separate ints, and an unset one reads as 0 because int
	 * fields start at 0.
	 */
	private int beginLine;
	private int endLine;
	private int beginColumn;
	private int endColumn;
	/**
	 * Null until set. The setter keeps the given array reference rather than a copy, so the getter
	 * hands back the same array.
	 */
	private TString[] msgArgs;

	public RenderErrorData() {
	}

	public int getErrorType() {
		return errorType;
	}

	public void setErrorType(int errorType) {
		this.errorType = errorType;
	}

	public int getMailPart() {
		return mailPart;
	}

	public void setMailPart(int mailPart) {
		this.mailPart = mailPart;
	}

	public int getBeginLine() {
		return beginLine;
	}

	public void setBeginLine(int beginLine) {
		this.beginLine = beginLine;
	}

	public int getEndLine() {
		return endLine;
	}

	public void setEndLine(int endLine) {
		this.endLine = endLine;
	}

	public int getBeginColumn() {
		return beginColumn;
	}

	public void setBeginColumn(int beginColumn) {
		this.beginColumn = beginColumn;
	}

	public int getEndColumn() {
		return endColumn;
	}

	public void setEndColumn(int endColumn) {
		this.endColumn = endColumn;
	}

	public TString[] getMsgArgs() {
		return msgArgs;
	}

	public void setMsgArgs(TString[] msgArgs) {
		this.msgArgs = msgArgs;
	}
}
