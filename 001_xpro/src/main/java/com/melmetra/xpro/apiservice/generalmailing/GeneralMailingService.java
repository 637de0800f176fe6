/*
 * Declares the remote mailing operations, each taking the caller's SessionCxt first and able to
 * throw RemoteException. selectAll and find open result sets that fetchBOs reads by remote
 * reference, index and direction. Rendering goes through a renderer reference: parseMail or
 * parseMailWithSendingId return a ParseResult, buildMail and buildMailForTestRecipient take a
 * renderer reference and a recipient, and getInputStream reads a stream, such as an attachment, by
 * renderer reference and stream id.
 */
package com.melmetra.xpro.apiservice.generalmailing;

import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.TDatetime;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote general mailing service: read and search mailings of every type, and render them.
 */
public interface GeneralMailingService extends Remote {

	public GeneralMailingData get(SessionCxt sessionCxt, long mailingId) throws RemoteException;

	public ResultSetData selectAll(SessionCxt sessionCxt) throws RemoteException;

	public GeneralMailingData[] fetchBOs(SessionCxt sessionCxt, String remoteRefId, int index, int direction) throws RemoteException;

	public ResultSetData find(SessionCxt sessionCxt, int[] mailingTypes, int[] listIds, long[] mailingIds, String[] names, String[] subjects, TDatetime createdStart, TDatetime createdEnd, TDatetime modifiedStart, TDatetime modifiedEnd, int orderAttribute, int orderType) throws RemoteException;

	public ParseResult parseMail(SessionCxt sessionCxt, long mailingId, int buildMode) throws RemoteException;

	public ParseResult parseMailWithSendingId(SessionCxt sessionCxt, long mailingId, int buildMode, long sendingId) throws RemoteException;

	public BuildResult buildMail(SessionCxt sessionCxt, String rendererRefId, int recipientId, int preferredMailType) throws RemoteException;

	public BuildResult buildMailForTestRecipient(SessionCxt sessionCxt, String rendererRefId, int testRecipientId, int preferredMailType) throws RemoteException;

	public String getInputStream(SessionCxt sessionCxt, String rendererRefId, String streamId) throws RemoteException;
}
