package com.melmetra.xpro.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melmetra.xpro.api.APIException;
import com.melmetra.xpro.api.list.StandardListContext;
import com.melmetra.xpro.api.recipient.IllegalValueException;
import com.melmetra.xpro.api.recipient.RecipientMetaData;
import com.melmetra.xpro.api.recipient.SelectException;
import com.melmetra.xpro.api.testprofiles.TestRecipientContext;
import com.melmetra.xpro.api.testprofiles.TestRecipientRowSet;

import org.junit.Test;

/**
 * Test recipients of lists through a {@code TestRecipientContext} of a session against the xpro
 * server stand-in, over Hessian.
 */
public class TestRecipientTest extends StandInFixture {

    /** 11 attributes: the client fetches those past the first chunk with the test context's ref. */
    public TestRecipientTest() {
        super("hessian", "attribute.city", "1", "attribute.score", "3");
    }

    @Test
    public void testRecipientsAreCreatedSelectedChangedAndDeleted() throws Exception {
        TestRecipientContext cxt = session.createTestRecipientContext();
        RecipientMetaData md = session.createRecipientContext().getMetaData();

        String[][] testers = {{"1", "Tester A", "a@test.de", "Ann"}, {"1", "Tester B", "b@test.de", "Ben"}, {"2", "Tester C", "c@test.de", "Ann"}};
        for (String[] t : testers) {
            TestRecipientRowSet rs = cxt.createRowSet(list(Integer.parseInt(t[0])));
            rs.moveToInsertRow();
            rs.updateName(t[1]);
            rs.updateString(md.getEmailAttribute(), t[2]);
            rs.updateString(md.getUserAttribute("firstname"), t[3]);
            rs.updateDouble(md.getUserAttribute("score"), 1.5);
            rs.commitRowUpdate();
            assertEquals(t[1], rs.getName());
        }
        assertEquals(3, store.testRecipients.size());

        assertEquals(2, cxt.select(list(1)).getRowCount());
        TestRecipientRowSet ann = cxt.select(list(1), "firstname = 'Ann'");
        assertEquals(1, ann.getRowCount());
        ann.next();
        assertEquals("a@test.de", ann.getString(md.getEmailAttribute()));
        assertEquals(Double.valueOf(1.5), ann.getDouble(md.getUserAttribute("score")));
        ann.updateName("Tester A2");
        ann.updateString(md.getUserAttribute("firstname"), "Anna");
        ann.commitRowUpdate();
        TestRecipient stored = store.testRecipients.get(ann.getId());
        assertEquals("Tester A2", stored.name);
        assertEquals("Anna", stored.getAttributes().get("firstname"));

        ann.deleteRow();
        assertEquals(0, ann.getRowCount());
        assertEquals(2, store.testRecipients.size());

        cxt.close();
        try {
            cxt.select(list(1));
            fail();
        } catch (APIException x) {
            assertTrue(x.getMessage(), x.getMessage().contains("released"));
        }
    }

    @Test
    public void unknownListIsASelectErrorAndTakesNoInsert() throws Exception {
        TestRecipientContext cxt = session.createTestRecipientContext();
        StandardListContext gone = removedList();
        try {
            cxt.select(gone);
            fail("selected the test recipients of a removed list");
        } catch (SelectException x) {
            assertEquals("unknown list " + gone.getId(), x.getMessage());
        }
        TestRecipientRowSet rs = cxt.createRowSet(gone);
        rs.moveToInsertRow();
        rs.updateName("Tester");
        rs.updateString(session.createRecipientContext().getMetaData().getEmailAttribute(), "a@test.de");
        try {
            rs.commitRowUpdate();
            fail("inserted into a removed list");
        } catch (IllegalValueException x) {
            assertEquals("unknown list " + gone.getId(), x.getMessage());
        }
        assertEquals(0, store.testRecipients.size());
    }
}
