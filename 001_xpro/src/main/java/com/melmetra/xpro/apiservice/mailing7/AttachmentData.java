package com.melmetra.xpro.apiservice.mailing7;

/**
 * Transfer bean of an attachment of a built mail; its content is read through the stream id.
 */
public class AttachmentData {
	private String name;
	private String contentType;
	/**
	 * size is a long, so sizes above the int range fit. It reads 0 until set.
	 */
	private long size;
	/**
	 * Only a stream reference is held here; the bean carries none of the attachment's content.
	 */
	private String streamId;

	public AttachmentData() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public String getStreamId() {
		return streamId;
	}

	public void setStreamId(String streamId) {
		this.streamId = streamId;
	}
}
