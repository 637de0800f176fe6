package com.melmetra.xpro.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.melmetra.xpro.api.BOResultSet;
import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.ROBOResultSet;
import com.melmetra.xpro.api.sending.Sending;
import com.melmetra.xpro.api.sending.SendingMailingType;
import com.melmetra.xpro.api.splittest.SplitTest;
import com.melmetra.xpro.api.splittestmailing.SplitTestMailing;
import com.melmetra.xpro.api.splittestmailing.SplitTestMailingManager;

import java.text.SimpleDateFormat;

import org.junit.Test;

/**
 * Split tests and split test mailings of the stand-in's data file over SOAP.
 */
public class SplitTestTest extends StandInFixture {

    public SplitTestTest() {
        super("http");
    }

    @Test
    public void splitTestsAndTheirMailings() throws Exception {
        BOResultSet<SplitTest> tests = session.getSplitTestManager().selectAll();
        assertEquals(2, tests.size());
        assertEquals("send time test", session.getSplitTestManager().get(tests.get(1).getId()).getName());

        SplitTestMailingManager manager = session.getSplitTestMailingManager();
        BOResultSet<SplitTestMailing> mailings = manager.selectAll();
        assertEquals(3, mailings.size());
        SplitTestMailing a = manager.get(mailings.get(0).getId());
        assertEquals("subject test, variant A", a.getName());
        assertEquals("Our spring offers", a.getSubject());
        assertEquals(1, a.getListContextId());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm Z").parse("2026-02-12 16:30 +0100"), a.getModificationDatetime());
        assertEquals("subject line test", a.getSplitTest().getName());

        ROBOResultSet<Sending> sendings = a.findSendings();
        assertEquals(1, sendings.size());
        assertEquals(SendingMailingType.SPLIT_TEST_MAILING, sendings.get(0).getType());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm Z").parse("2026-02-15 08:00 +0100"), a.findLastSending().getStartDate());
        assertNull(mailings.get(2).findLastSending());
        sendings.close();
        mailings.close();
        tests.close();
    }

    @Test
    public void unknownIdsEndInDataException() throws Exception {
        int regular = mailing(1).getId();
        try {
            session.getSplitTestMailingManager().get(regular);
            fail();
        } catch (DataException x) {
            assertEquals("No Mailing found for id: " + regular, x.getMessage());
        }
        try {
            session.getSplitTestManager().get(99);
            fail();
        } catch (DataException x) {
            assertEquals("No split test found for id: 99", x.getMessage());
        }
    }
}
