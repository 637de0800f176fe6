package com.melmetra.xpro.apiservice.reporting;

/**
 * Transfer bean of a report ticket: its remote reference and the state of the report so far.
 */
public class TicketData {
	private String remoteRefId;
	/**
	 * fetchData is the state when the ticket was made. Later states come from
	 * ReportingService.fetch.
	 */
	private FetchData fetchData;

	public TicketData() {
	}

	public String getRemoteRefId() {
		return remoteRefId;
	}

	public void setRemoteRefId(String remoteRefId) {
		this.remoteRefId = remoteRefId;
	}

	public FetchData getFetchData() {
		return fetchData;
	}

	public void setFetchData(FetchData fetchData) {
		this.fetchData = fetchData;
	}
}
