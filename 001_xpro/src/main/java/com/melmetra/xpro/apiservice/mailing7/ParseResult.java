package com.melmetra.xpro.apiservice.mailing7;

/**
 * Transfer bean of a parse: result type, the renderer's remote reference and the parse errors.
 */
public class ParseResult {
	private int resultType;
	/**
	 * Null until set.
	 */
	private String remoteRefId;
	/**
	 * May be null as well as empty, so callers must check both before iterating.
	 */
	private RenderErrorData[] errors;

	public ParseResult() {
	}

	public int getResultType() {
		return resultType;
	}

	public void setResultType(int resultType) {
		this.resultType = resultType;
	}

	public String getRemoteRefId() {
		return remoteRefId;
	}

	public void setRemoteRefId(String remoteRefId) {
		this.remoteRefId = remoteRefId;
	}

	public RenderErrorData[] getErrors() {
		return errors;
	}

	public void setErrors(RenderErrorData[] errors) {
		this.errors = errors;
	}
}
