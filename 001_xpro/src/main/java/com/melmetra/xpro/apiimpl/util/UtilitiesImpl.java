/*
 * Forwards utility calls to remote services fetched by name from the SessionContext on every call.
 * Error descriptors in a reply become exceptions. A RemoteException goes to the context's
 * notify().
 */
package com.melmetra.xpro.apiimpl.util;

import com.melmetra.xpro.api.FeatureNotAvailableException;
import com.melmetra.xpro.api.list.ListContext;
import com.melmetra.xpro.api.util.TellAFriendException;
import com.melmetra.xpro.api.util.Utilities;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiservice.core2.Core2Service;
import com.melmetra.xpro.apiservice.core2.IntHolder;
import com.melmetra.xpro.apiservice.mailing7.Mailing7Service;

import java.rmi.RemoteException;

public class UtilitiesImpl implements Utilities {
   protected final SessionContext sc;

   public UtilitiesImpl(SessionContext sc) {
      this.sc = sc;
   }

   public void tellAFriend(ListContext listContext, int mailingId, int recipientId, boolean takeProfile, String email, String textIntro, String htmlIntro) throws TellAFriendException {
      try {
         Core2Service service = (Core2Service)this.sc.getService("Core2Service");
         IntHolder ret = service.tellAFriend(this.sc.sessionId(), listContext.getId(), mailingId, recipientId, takeProfile, email, textIntro, htmlIntro);
         // A null descriptor means success. Type -1 raises FeatureNotAvailableException, and any
         // other type raises TellAFriendException with the server's type and message.
         if(ret.getExcDesc() != null) {
            if(ret.getExcDesc().getType() == -1) {
               throw new FeatureNotAvailableException("feature not enabled");
            }

            throw new TellAFriendException(ret.getExcDesc().getType(), ret.getExcDesc().getMsg());
         }
      } catch (RemoteException x) {
         this.sc.notify(x);
      }

   }

   public boolean existsTestRecipient(int idToCheck) {
      try {
         Mailing7Service service = (Mailing7Service)this.sc.getService("Mailing7Service");
         // This service takes a full context from createCxt(), while the call above passes only
         // the session id.
         return service.existsTestRecipient(this.sc.createCxt(), idToCheck);
      } catch (RemoteException x) {
         this.sc.notify(x);
         // Returned only if notify() itself does not throw, so a failed call reads as no test
         // recipient.
         return false;
      }
   }
}
