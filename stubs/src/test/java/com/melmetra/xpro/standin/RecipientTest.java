/*
 * Checks recipient metadata, inserts, lookups, selects, bulk updates, deletes, batch results and
 * unsubscribers through a recipient context of the fixture session. The constructor adds two
 * attributes and sets batch chunks of 3, and seed(n) writes n recipients in one batch, subscribing
 * the even ones to list 1, so seed(25) yields 13 subscribers. The last tests check that refused
 * inserts, an unreadable filter and a released row set each end in their exception.
 */
package com.melmetra.xpro.standin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melmetra.xpro.api.APIException;
import com.melmetra.xpro.api.IndexSelection;
import com.melmetra.xpro.api.list.ListContext;
import com.melmetra.xpro.api.list.StandardListContext;
import com.melmetra.xpro.api.filter.Filter;
import com.melmetra.xpro.api.recipient.Attribute;
import com.melmetra.xpro.api.recipient.BatchChannel;
import com.melmetra.xpro.api.recipient.DuplicateKeyException;
import com.melmetra.xpro.api.recipient.IllegalValueException;
import com.melmetra.xpro.api.recipient.RecipientContext;
import com.melmetra.xpro.api.recipient.RecipientMetaData;
import com.melmetra.xpro.api.recipient.RecipientRowSet;
import com.melmetra.xpro.api.recipient.SelectException;
import com.melmetra.xpro.api.recipient.UnsubscriptionRecipientRowSet;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * Recipients, their attributes, batches and unsubscribers through a {@code RecipientContext} of a
 * session against the xpro server stand-in, over SOAP.
 */
public class RecipientTest extends StandInFixture {

    private RecipientContext cxt;

    private RecipientMetaData md;

    /** 11 attributes: more than the first chunk, so the client fetches the rest; batches go in chunks of 3. */
    public RecipientTest() {
        super("http", "attribute.city", "1", "attribute.score", "3", "api.batchChannel.chunkSize", "3");
    }

    @Before
    public void context() {
        cxt = session.createRecipientContext();
        md = cxt.getMetaData();
    }

    /** Recipients r0@x.de .. r(n-1)@x.de with age i, subscribed to list 1 for even i, sent in one batch. */
    private void seed(int n) throws Exception {
        BatchChannel channel = cxt.createBatchChannel();
        ListContext newsletter = list(1);
        for (int i = 0; i < n; i++) {
            channel.createRecipient("r" + i + "@x.de", false);
            channel.write(attr("age"), i);
            if (i % 2 == 0) {
                channel.subscribeIfNotUnsubscribed(newsletter, new Date());
            }
        }
        channel.executeBatch();
    }

    private void unsubscribe(String... emails) throws Exception {
        for (String email : emails) {
            session.getSubscriptionManager().processUnsubscription((StandardListContext) list(1), email);
        }
    }

    private Attribute attr(String name) throws Exception {
        return md.getUserAttribute(name);
    }

    @Test
    public void contextHandsOutItsAttributes() throws Exception {
        assertTrue(cxt.isKeyUnique());
        assertEquals(11, md.getAttributeCount());
        assertEquals(Store.ID_ATTRIBUTE, md.getIdAttribute().getId());
        assertSame(md.getEmailAttribute(), md.getKeyAttribute());
        assertEquals(Attribute.EMAIL_ATTRIBUTE_TYPE, md.getAttribute(Store.EMAIL_ATTRIBUTE).getType());
        assertEquals(Attribute.DATA_TYPE_DOUBLE, attr("Score").getDataType());
        assertEquals(Attribute.LAST_MODIFICATION_ATTRIBUTE_TYPE, md.getLastModificationAttribute().getType());
        Attribute subscription = md.getSubscriptionAttribute(list(2));
        assertEquals(Store.SUBSCRIPTION_ATTRIBUTES + 2, subscription.getId());
        assertEquals(2, subscription.getListContextId());
        assertTrue(cxt.isUpToDate());
        session.getAttributeManager().create("zip", Attribute.USER_ATTRIBUTE_TYPE, Attribute.DATA_TYPE_STRING);
        assertFalse(cxt.isUpToDate());
        cxt.close();
    }

    @Test
    public void insertedRecipientsAreFoundByKeyKeysAndIds() throws Exception {
        Date subscribed = new Date(System.currentTimeMillis() / 1000 * 1000 - 86400000);
        RecipientRowSet rs = cxt.createRowSet();
        int[] ids = new int[2];
        for (int i = 0; i < 2; i++) {
            rs.moveToInsertRow();
            rs.updateString(md.getEmailAttribute(), "new" + i + "@x.de");
            rs.updateString(attr("firstname"), "Ann" + i);
            rs.updateInteger(attr("age"), 30 + i);
            rs.updateDatetime(md.getSubscriptionAttribute(list(1)), subscribed);
            rs.commitRowUpdate();
            ids[i] = rs.getId();
        }
        assertEquals(2, rs.getRowCount());

        RecipientRowSet byKey = cxt.findByKey("NEW1@x.de");
        assertTrue(byKey.next());
        assertEquals(ids[1], byKey.getId());
        assertEquals("Ann1", byKey.getString(attr("firstname")));
        assertEquals(Integer.valueOf(31), byKey.getInteger(attr("age")));
        assertEquals(subscribed, byKey.getDatetime(md.getSubscriptionAttribute(list(1))));
        assertEquals(2, cxt.findByKeys(new String[] {"new0@x.de", "new1@x.de", "none@x.de"}).getRowCount());
        RecipientRowSet byIds = cxt.findByIds(new int[] {ids[0]});
        assertTrue(byIds.next());
        assertEquals("new0@x.de", byIds.getString(md.getEmailAttribute()));
        assertEquals(2, cxt.select(list(1)).getRowCount());
    }

    @Test
    public void selectsByListFilterAndOrderAndPages() throws Exception {
        seed(25);
        Attribute age = attr("age");
        assertEquals(13, cxt.select(list(1)).getRowCount());
        assertEquals(5, cxt.select("age >= 20").getRowCount());
        assertEquals(Arrays.<Object>asList(8, 6, 4, 2, 0), column(cxt.select(list(1), "age < 10", age, RecipientContext.ORDER_DESC), age));
        // a stored filter's statement, joined with a further one
        Filter young = session.getFilterManager().createFilter(list(1));
        young.updateName("young");
        young.updateStatement("age < 10");
        young.commitUpdate();
        assertEquals(Arrays.<Object>asList(8, 6), column(cxt.select(list(1), young, "age > 5", age, RecipientContext.ORDER_DESC), age));

        RecipientRowSet all = cxt.select(age, RecipientContext.ORDER_ASC);
        assertEquals(25, column(all, age).size());
        assertEquals(24, all.getInteger(age).intValue());
        // back to a row before the last chunk: fetched as the chunk ending there
        all.setRow(3);
        assertEquals("r3@x.de", all.getString(md.getEmailAttribute()));
    }

    @Test
    public void updatesOneRecipientAndSetsAttributeOnMany() throws Exception {
        seed(12);
        RecipientRowSet one = cxt.findByKey("r1@x.de");
        one.next();
        one.updateString(attr("firstname"), "Neu");
        one.commitRowUpdate();
        assertEquals("Neu", one.getString(attr("firstname")));
        assertEquals("Neu", found(cxt, "r1@x.de").getString(attr("firstname")));

        assertTrue(cxt.setAttributeValue(attr("lastname"), "All"));
        RecipientRowSet rs = cxt.select(attr("age"), RecipientContext.ORDER_ASC);
        assertTrue(rs.setAttributeValue(attr("firstname"), "Sel", new IndexSelection(10, 11)));
        assertTrue(rs.setAttributeValue(md.getSubscriptionAttribute(list(2)), new Date()));
        List<Object> lastnames = column(rs, attr("lastname"));
        assertEquals(12, lastnames.size());
        assertTrue(lastnames.stream().allMatch("All"::equals));
        assertEquals("Sel", rs.getString(attr("firstname")));
        rs.setRow(9);
        assertNull(rs.getString(attr("firstname")));
        assertEquals(12, cxt.select(list(2)).getRowCount());
    }

    @Test
    public void deletesRowsAndTheirRecipients() throws Exception {
        seed(4);
        RecipientRowSet rs = cxt.select();
        rs.next();
        rs.deleteRow();
        assertEquals(3, rs.getRowCount());
        rs.deleteRows(new IndexSelection(0, 1));
        assertEquals(1, rs.getRowCount());
        assertEquals(column(cxt.select(), md.getEmailAttribute()), column(rs, md.getEmailAttribute()));
    }

    @Test
    public void batchChannelRunsEveryCommandInChunks() throws Exception {
        seed(3);
        unsubscribe("r2@x.de");
        Date optin = new Date(System.currentTimeMillis() / 1000 * 1000);
        BatchChannel channel = cxt.createBatchChannel();
        channel.createRecipient("n1@x.de", false);
        channel.write(attr("firstname"), "Nina");
        channel.subscribeIfNotUnsubscribed(list(1), optin);
        channel.createRecipient("r0@x.de", false);
        channel.createRecipient("r0@x.de", true);
        channel.writeIfNull(attr("firstname"), "Rolf");
        channel.writeIfNull(attr("firstname"), "Other");
        channel.unsubscribe(list(1));
        channel.selectRecipient("r2@x.de");
        channel.subscribeIfNotUnsubscribed(list(1), optin);
        channel.selectRecipient("none@x.de");
        channel.write(attr("firstname"), "Nobody");
        channel.removeRecipient("r1@x.de");
        int c = BatchChannel.RESULT_COMMITTED, n = BatchChannel.RESULT_NOT_COMMITTED;
        assertArrayEquals(new int[] {c, c, c, BatchChannel.RESULT_FAILURE_DUPLICATE_KEY, c, c, n, c, c, n, BatchChannel.RESULT_FAILURE_KEY_NOT_FOUND, n, c},
                channel.executeBatch());

        Attribute newsletter = md.getSubscriptionAttribute(list(1));
        assertEquals("Nina", found(cxt, "n1@x.de").getString(attr("firstname")));
        assertEquals(optin, found(cxt, "n1@x.de").getDatetime(newsletter));
        assertEquals("Rolf", found(cxt, "r0@x.de").getString(attr("firstname")));
        assertNull(found(cxt, "r0@x.de").getDatetime(newsletter));
        assertNull(found(cxt, "r2@x.de").getDatetime(newsletter));
        assertNull(found(cxt, "r1@x.de"));
    }

    @Test
    public void batchGoesOnAfterAListWithoutSubscriptionAttributeIsRefused() throws Exception {
        seed(1);
        StandardListContext gone = removedList();
        BatchChannel channel = cxt.createBatchChannel();
        channel.selectRecipient("r0@x.de");
        try {
            channel.subscribeIfNotUnsubscribed(gone, new Date());
            fail();
        } catch (IllegalArgumentException x) {
            // the caller goes on with the batch
        }
        try {
            channel.unsubscribe(gone);
            fail();
        } catch (IllegalArgumentException x) {
            // likewise
        }
        channel.write(attr("firstname"), "Rolf");
        int c = BatchChannel.RESULT_COMMITTED;
        assertArrayEquals(new int[] {c, c}, channel.executeBatch());
        assertEquals("Rolf", found(cxt, "r0@x.de").getString(attr("firstname")));
    }

    @Test
    public void unsubscribersAreReadResubscribedAndDeleted() throws Exception {
        seed(6);
        unsubscribe("r0@x.de", "r2@x.de", "r4@x.de");
        UnsubscriptionRecipientRowSet rs = cxt.selectUnsubscriber(list(1), md.getEmailAttribute(), RecipientContext.ORDER_ASC);
        assertEquals(3, rs.getRowCount());
        rs.next();
        assertTrue(System.currentTimeMillis() - rs.getUnsubscriptionDate().getTime() < 60000);
        Date again = new Date(System.currentTimeMillis() / 1000 * 1000);
        rs.resubscribe(again);
        rs.commitRowUpdate();
        Attribute newsletter = md.getSubscriptionAttribute(list(1));
        assertEquals(again, found(cxt, "r0@x.de").getDatetime(newsletter));
        assertTrue(rs.setResubscribe(again, new IndexSelection(1)));
        assertNotNull(found(cxt, "r2@x.de").getDatetime(newsletter));
        rs.deleteRows(new IndexSelection(2));
        assertNull(found(cxt, "r4@x.de"));
        assertEquals(0, cxt.selectUnsubscriber(list(1)).getRowCount());
    }

    @Test
    public void refusedInsertsEndInTheirExceptions() throws Exception {
        seed(1);
        RecipientRowSet rs = cxt.createRowSet();
        rs.moveToInsertRow();
        rs.updateString(md.getEmailAttribute(), "R0@x.de");
        try {
            rs.commitRowUpdate();
            fail();
        } catch (DuplicateKeyException x) {
            // the key is unique
        }
        rs.updateString(md.getEmailAttribute(), "no address");
        try {
            rs.commitRowUpdate();
            fail();
        } catch (IllegalValueException x) {
            assertEquals(Store.EMAIL_ATTRIBUTE, x.getAttributeId());
        }
        assertEquals(1, cxt.select().getRowCount());
    }

    @Test(expected = SelectException.class)
    public void unreadableFilterStatementIsSelectException() throws Exception {
        cxt.select("age ~ 3");
    }

    @Test
    public void releasedRowSetCannotBeRead() throws Exception {
        seed(12);
        RecipientRowSet rs = cxt.select();
        rs.close();
        try {
            rs.setRow(11);
            fail();
        } catch (APIException x) {
            assertTrue(x.getMessage(), x.getMessage().contains("released"));
        }
    }
}
