package com.melmetra.xpro.api.triggermail;

/**
 * Mode in which a trigger mailing is parsed; the ids are those of
 * {@link com.melmetra.xpro.api.rendering.BuildMode}.
 */
public enum BuildMode {
	/**
	 * The ids 100 to 106 must stay equal to those of the rendering BuildMode, because this enum
	 * mirrors it.
	 */
	NORMAL(100),
	ALTERNATIVEVIEW_ACTIVE(101),
	PREVIEW(102),
	ARCHIVE(103),
	ALTERNATIVEVIEW_INACTIVE(104),
	ALTERNATIVEVIEW_ACTIVE_SIMPLE_LINKS(105),
	NEWSLETTER_SIMPLE_LINKS(106);

	private final int id;


	private BuildMode(int id) {
		this.id = id;
	}


	public int getId() {
		return id;
	}
}
