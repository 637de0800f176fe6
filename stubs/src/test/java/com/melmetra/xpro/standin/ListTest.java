/*
 * Exercises the list manager of a fixture session, which the constructor sets to Hessian and
 * extends with a system list as id 4 and an administration list as id 5. The tests create, edit,
 * select and remove lists, switch the blacklist feature, and compare a cached list size with a
 * recomputed one. They also change and round-trip list properties and approval values, and check
 * the exception each refused call raises.
 */
package com.melmetra.xpro.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melmetra.xpro.api.BOResultSet;
import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.FeatureNotAvailableException;
import com.melmetra.xpro.api.Features;
import com.melmetra.xpro.api.IndexSelection;
import com.melmetra.xpro.api.UpdateException;
import com.melmetra.xpro.api.list.AdminListContext;
import com.melmetra.xpro.api.list.FilterListContext;
import com.melmetra.xpro.api.list.ListContext;
import com.melmetra.xpro.api.list.ListContextManager;
import com.melmetra.xpro.api.list.ListSize;
import com.melmetra.xpro.api.list.StandardListContext;
import com.melmetra.xpro.api.list.SystemListContext;
import com.melmetra.xpro.api.property.ApprovalPropertyValue;
import com.melmetra.xpro.api.property.Property;
import com.melmetra.xpro.api.property.PropertyNames;
import com.melmetra.xpro.api.subscription.SubscriptionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * Lists, their features, sizes and properties through the list managers of a session, over
 * Hessian, against the xpro server stand-in with the sample settings plus a system and an
 * administration list.
 */
public class ListTest extends StandInFixture {

    private ListContextManager lists;

    public ListTest() {
        super("hessian", "list.4.name", SystemListContext.NAME, "list.4.type", "1", "list.5.name", AdminListContext.NAME, "list.5.type", "4");
    }

    @Before
    public void manager() {
        lists = session.getListContextManager();
    }

    @Test
    public void listsAreReadCreatedChangedAndRemoved() throws Exception {
        assertEquals("the monthly newsletter", lists.get(1).getDescription());
        assertTrue(lists.findByName(SystemListContext.NAME) instanceof SystemListContext);
        assertTrue(lists.get(5) instanceof AdminListContext);

        StandardListContext club = lists.createStandardList();
        club.updateName("club");
        club.updateDescription("members only");
        club.commitUpdate();
        assertTrue(club.getId() > 5);
        assertEquals("members only", lists.findByName("club").getDescription());

        FilterListContext adults = lists.createFilterList();
        adults.updateName("adults");
        adults.updateFilterStmt("age >= 18");
        adults.commitUpdate();
        adults.updateName("grown-ups");
        adults.updateDescription("18 and older");
        adults.updateFilterStmt("age > 17");
        adults.commitUpdate();
        FilterListContext read = (FilterListContext) lists.get(adults.getId());
        assertEquals("grown-ups", read.getName());
        assertEquals("age > 17", read.getFilterStmt());
        club.updateDescription("changed, not committed");
        club.reload();
        assertEquals("members only", club.getDescription());

        for (int i = 0; i < 10; i++) {
            StandardListContext l = lists.createStandardList();
            l.updateName("list" + i);
            l.commitUpdate();
        }
        BOResultSet<ListContext> all = lists.selectAll();
        assertEquals(17, all.size());
        List<String> names = new ArrayList<String>();
        for (ListContext l : all) {
            names.add(l.getName());
        }
        assertEquals("list9", names.get(16));
        assertEquals("newsletter", all.get(0).getName());

        assertTrue(lists.remove(club.getId()));
        assertFalse(lists.remove(4)); // the system list stays
        assertTrue(all.remove(new IndexSelection(15, 16)));
        assertEquals(15, all.size());
        assertNull(lists.findByName("list9"));
        assertEquals(14, lists.selectAll().size());
    }

    @Test
    public void featuresAreSwitchedAndSizesComputed() throws Exception {
        StandardListContext offers = (StandardListContext) lists.get(2);
        assertTrue(offers.isFeatureEnabled(Features.BLACKLIST_FEATURE_ID));
        assertTrue(offers.disableFeature(Features.BLACKLIST_FEATURE_ID));
        assertFalse(lists.get(2).isFeatureEnabled(Features.BLACKLIST_FEATURE_ID));
        assertTrue(offers.enableFeature(Features.BLACKLIST_FEATURE_ID));
        assertTrue(offers.isFeatureEnabled(Features.BLACKLIST_FEATURE_ID));

        SubscriptionManager subscriptions = session.getSubscriptionManager();
        subscriptions.processSubscription("ann@example.com", "Ms", offers, "form", Collections.singletonMap("age", 30));
        subscriptions.processSubscription("tim@example.com", "Mr", offers, "form", Collections.singletonMap("age", 12));
        ListSize size = offers.getListSize(true);
        assertEquals(2, size.getSize());
        subscriptions.processSubscription(offers, "joe@example.com");
        assertEquals(size.getCreationTime(), offers.getListSize().getCreationTime());
        assertEquals(2, offers.getListSize().getSize());
        assertEquals(3, offers.getListSize(true).getSize());

        FilterListContext adults = lists.createFilterList();
        adults.updateName("adults");
        adults.updateFilterStmt("age >= 18");
        adults.commitUpdate();
        assertEquals(1, adults.getListSize().getSize());
    }

    @Test
    public void propertiesAreReadChangedAndApprovalValuesFormatted() throws Exception {
        ListContext newsletter = lists.get(1);
        Property sender = newsletter.findProperty(PropertyNames.MAIL_SENDER_ADDRESS);
        assertEquals("newsletter@example.com", sender.getInternalValue());
        sender.updateInternalValue("news@example.org");
        sender.commitUpdate();
        assertEquals("news@example.org", lists.get(1).findProperty(PropertyNames.MAIL_SENDER_ADDRESS).getInternalValue());
        assertEquals("newsletter@example.com", lists.get(2).findProperty(PropertyNames.MAIL_SENDER_ADDRESS).getInternalValue());

        BOResultSet<Property> all = newsletter.selectProperties();
        assertEquals(17, all.size());
        List<String> names = new ArrayList<String>();
        for (Property p : all) {
            names.add(p.getName());
        }
        assertEquals(PropertyNames.UNSUBSCRIBE_NOT_IN_LIST, names.get(16));

        Property approval = newsletter.findProperty(PropertyNames.APPROVAL_ACTIVE);
        String value = approval.getFormatter().createApprovalPropertyValue(
                new ApprovalPropertyValue(ApprovalPropertyValue.APPROVAL_TYPE_ESCALATION, 5, 7));
        approval.updateInternalValue(value);
        approval.commitUpdate();
        approval.reload();
        ApprovalPropertyValue back = approval.getFormatter().parseApprovalPropertyValue(approval);
        assertEquals(ApprovalPropertyValue.APPROVAL_TYPE_ESCALATION, back.getApprovalType());
        assertEquals(5, back.getPrimaryApproverId());
        assertEquals(7, back.getSecondaryApproverId());
    }

    @Test
    public void errorsReachTheCallerAsTheClientMapsThem() throws Exception {
        assertNull(lists.findByName("no such list"));
        StandardListContext offers = (StandardListContext) lists.get(2);
        try {
            offers.enableFeature(99);
            fail();
        } catch (FeatureNotAvailableException x) {
            assertEquals("99", x.getMessage());
        }
        offers.updateName("newsletter");
        try {
            offers.commitUpdate();
            fail();
        } catch (UpdateException x) {
            assertEquals(UpdateException.ERROR_TYPE_DUPLICATE_KEY_VALUE, x.getErrorType());
        }
        FilterListContext broken = lists.createFilterList();
        broken.updateName("broken");
        broken.updateFilterStmt("age is adult");
        try {
            broken.commitUpdate();
            fail();
        } catch (UpdateException x) {
            assertEquals(FilterListContext.ATTRIBUTE_FILTER_STMT, x.getErrorSource());
        }
        Property approval = offers.findProperty(PropertyNames.APPROVAL_ACTIVE);
        approval.updateInternalValue("escalation");
        approval.commitUpdate();
        try {
            approval.getFormatter().parseApprovalPropertyValue(approval);
            fail();
        } catch (IllegalArgumentException x) {
            assertTrue(x.getMessage(), x.getMessage().contains("escalation"));
        }
        lists.remove(2);
        try {
            offers.reload();
            fail();
        } catch (DataException x) {
            assertEquals("list deleted", x.getMessage());
        }
    }
}
