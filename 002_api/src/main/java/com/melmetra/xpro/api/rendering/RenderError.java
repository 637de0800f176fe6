package com.melmetra.xpro.api.rendering;

/**
 * One error found while parsing or building a mail: its type, the mail part and its position.
 */
public class RenderError {

	private final int errorType;

	private final int mailPart;

	private final int beginLine;

	private final int endLine;

	private final int beginColumn;

	private final int endColumn;

	private final String[] msgArgs;


	/**
	 * All fields are final and set only here. The position runs from the begin line and column to
	 * the end line and column within the mail part.
	 */
	public RenderError(int errorType, int mailPart, int beginLine, int endLine, int beginColumn, int endColumn, String[] msgArgs) {
		this.errorType = errorType;
		this.mailPart = mailPart;
		this.beginLine = beginLine;
		this.endLine = endLine;
		this.beginColumn = beginColumn;
		this.endColumn = endColumn;
		this.msgArgs = msgArgs;
	}


	public int getErrorType() {
		return errorType;
	}


	public int getMailPart() {
		return mailPart;
	}


	public int getBeginLine() {
		return beginLine;
	}


	public int getEndLine() {
		return endLine;
	}


	public int getBeginColumn() {
		return beginColumn;
	}


	public int getEndColumn() {
		return endColumn;
	}


	/**
	 * Returns the arguments of the error message.
	 */
	public String[] getMsgArgs() {
		// Returns the stored array itself, not a copy.
		return msgArgs;
	}
}
