package com.melmetra.xpro.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melmetra.xpro.api.BOResultSet;
import com.melmetra.xpro.api.BusinessObject;
import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.IndexSelection;
import com.melmetra.xpro.api.Session;
import com.melmetra.xpro.api.UpdateException;
import com.melmetra.xpro.api.blacklist.BlacklistEntry;
import com.melmetra.xpro.api.blacklist.BlacklistManager;
import com.melmetra.xpro.api.filter.Filter;
import com.melmetra.xpro.api.filter.FilterManager;
import com.melmetra.xpro.api.list.ListContext;
import com.melmetra.xpro.api.recipient.BlackListException;
import com.melmetra.xpro.api.recipient.RecipientContext;
import com.melmetra.xpro.api.recipient.RecipientRowSet;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

/**
 * Blacklist and filter jobs through {@link Session} against the xpro server stand-in, over SOAP
 * (http://). Whether an address is blacklisted shows where it counts: the recipient port refuses to
 * insert it.
 */
public class BlacklistTest extends StandInFixture {

    public BlacklistTest() {
        super("http");
    }

    @Test
    public void blacklistEntriesAreFoundSelectedByDateChangedAndRemoved() throws Exception {
        BlacklistManager bm = session.getBlacklistManager();
        Date start = new Date();
        BlacklistEntry anna = add(bm, "anna@example.com", "asked to be left out");
        Date between = new Date();
        Thread.sleep(20);
        add(bm, "@spam.example", "the whole domain");
        assertTrue(refused("Anna@Example.com"));
        assertTrue(refused("x@spam.example"));
        assertFalse(refused("ben@example.com"));

        BlacklistEntry spam = bm.findByPattern("@spam.example");
        assertEquals("the whole domain", spam.getDescription());
        assertEquals(Arrays.asList("anna@example.com", "@spam.example"), values(bm.selectAll(), BlacklistEntry::getPattern));
        assertEquals(Arrays.asList("@spam.example"), values(bm.selectAll(1, 1), BlacklistEntry::getPattern));
        assertEquals(Arrays.asList("anna@example.com"), values(bm.selectBefore(between), BlacklistEntry::getPattern));
        assertEquals(Arrays.asList("@spam.example"), values(bm.selectAfter(between), BlacklistEntry::getPattern));
        assertEquals(Arrays.asList("anna@example.com"), values(bm.selectBetween(start, between), BlacklistEntry::getPattern));

        spam.updatePattern(".spam.example");
        spam.commitUpdate();
        assertEquals("the whole domain", ((BlacklistEntry) bm.get(spam.getId())).getDescription());
        assertFalse(refused("x@spam.example"));
        assertTrue(refused("x@mail.spam.example"));

        assertTrue(bm.remove(anna.getId()));
        assertFalse(refused("anna@example.com"));
        BOResultSet rest = bm.selectAll();
        assertTrue(rest.remove(new IndexSelection(0)));
        assertEquals(0, bm.selectAll().size());
        assertFalse(refused("x@mail.spam.example"));
    }

    @Test
    public void blacklistErrorPaths() throws Exception {
        BlacklistManager bm = session.getBlacklistManager();
        assertNull(bm.findByPattern("nobody@example.com"));
        BlacklistEntry anna = add(bm, "anna@example.com", null);
        assertUpdateFails(UpdateException.ERROR_TYPE_DUPLICATE_KEY_VALUE, () -> add(bm, "ANNA@example.com", null));
        assertUpdateFails(UpdateException.ERROR_TYPE_ILLEGAL_VALUE, () -> add(bm, " ", null));
        bm.remove(anna.getId());
        assertReloadFails(anna);
    }

    @Test
    public void filtersAreCreatedInAListReloadedSelectedAndRemoved() throws Exception {
        FilterManager fm = session.getFilterManager();
        Filter adults = add(fm, list(1), "adults", "age >= 18");
        add(fm, list(3), "young", "age < 30");
        assertEquals(1, fm.get(adults.getId()).getListContextId());

        adults.updateStatement("age >= 21");
        adults.reload();
        assertEquals("age >= 18", adults.getStatement());
        adults.updateStatement("age >= 21");
        adults.commitUpdate();
        Filter stored = fm.get(adults.getId());
        assertEquals("adults", stored.getName());
        assertEquals("age >= 21", stored.getStatement());
        assertTrue(stored.getCreationDatetime() != null);

        assertEquals(Arrays.asList("adults"), values(fm.select(list(1)), Filter::getName));
        assertEquals(Arrays.asList("adults", "young"), values(fm.selectAll(), Filter::getName));
        assertTrue(fm.remove(adults.getId()));
        assertEquals(0, fm.select(list(1)).size());
        assertTrue(fm.selectAll().remove(new IndexSelection(0)));
        assertEquals(0, fm.selectAll().size());
    }

    @Test
    public void filterErrorPaths() throws Exception {
        FilterManager fm = session.getFilterManager();
        assertUpdateFails(UpdateException.ERROR_TYPE_ILLEGAL_VALUE, () -> add(fm, removedList(), "nowhere", "age > 1"));
        Filter f = add(fm, list(1), "adults", "age >= 18");
        fm.remove(f.getId());
        assertReloadFails(f);
    }

    /** Whether inserting a recipient of that address through a recipient row set fails as blacklisted (else it is inserted). */
    private boolean refused(String email) throws Exception {
        RecipientContext rc = session.createRecipientContext();
        RecipientRowSet rs = rc.createRowSet();
        rs.moveToInsertRow();
        rs.updateString(rc.getMetaData().getEmailAttribute(), email);
        try {
            rs.commitRowUpdate();
            return false;
        } catch (BlackListException x) {
            return true;
        } finally {
            rc.close();
        }
    }

    private static BlacklistEntry add(BlacklistManager bm, String pattern, String description) throws Exception {
        BlacklistEntry e = bm.createBlacklistEntry();
        e.updatePattern(pattern);
        e.updateDescription(description);
        e.commitUpdate();
        return e;
    }

    private static Filter add(FilterManager fm, ListContext list, String name, String statement) throws Exception {
        Filter f = fm.createFilter(list);
        f.updateName(name);
        f.updateStatement(statement);
        f.commitUpdate();
        return f;
    }

    private interface Update {
        void run() throws Exception;
    }

    private static void assertUpdateFails(int type, Update update) throws Exception {
        try {
            update.run();
            fail("update accepted");
        } catch (UpdateException x) {
            assertEquals(x.getMessage(), type, x.getErrorType());
        }
    }

    private static void assertReloadFails(BusinessObject bo) {
        try {
            bo.reload();
            fail("reload of a removed object");
        } catch (DataException x) {
            // removed
        }
    }
}
