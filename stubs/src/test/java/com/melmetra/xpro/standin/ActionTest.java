/*
 * Tests create actions and approvers through the managers of the fixture's session, built with
 * "hessian", commit them, and check what get, select, selectAll, reload and removal return
 * afterwards. A second handle that commits a new name shows up in the first handle after reload,
 * and the first handle's uncommitted empty command list is lost. An approver with no email is
 * refused in commitUpdate with an illegal-value error, and nothing is stored.
 */
package com.melmetra.xpro.standin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melmetra.xpro.api.IndexSelection;
import com.melmetra.xpro.api.UpdateException;
import com.melmetra.xpro.api.action.Action;
import com.melmetra.xpro.api.action.ActionManager;
import com.melmetra.xpro.api.action.Command;
import com.melmetra.xpro.api.action.CommandFactory;
import com.melmetra.xpro.api.action.SetValueCommand;
import com.melmetra.xpro.api.action.SubscriptionCommand;
import com.melmetra.xpro.api.approval.Approver;
import com.melmetra.xpro.api.approval.ApproverManager;

import java.util.Arrays;
import java.util.Iterator;

import org.junit.Test;

/**
 * Actions and approvers of the xpro server stand-in, over Hessian (hessian://), through the managers
 * of a remote session.
 */
public class ActionTest extends StandInFixture {

    public ActionTest() {
        super("hessian");
    }

    @Test
    public void actionWithCommandsIsStoredReloadedSelectedAndRemoved() throws Exception {
        ActionManager am = session.getActionManager();
        CommandFactory f = am.getCommandFactory();
        Action welcome = am.createAction(list(1));
        welcome.updateName("welcome");
        welcome.updateEventType(Action.EVENT_TYPE_SUBSCRIBE);
        welcome.updateCommands(new Command[] {f.createSetAbsoluteValueCmd(10, "yes"), f.createSubscriptionCmd2(2, true)});
        welcome.commitUpdate();
        Action other = am.createAction(list(2));
        other.updateName("other");
        other.commitUpdate();

        Action stored = am.get(welcome.getId());
        Command[] cmds = stored.getCommands();
        assertEquals(Arrays.asList("welcome", Action.EVENT_TYPE_SUBSCRIBE, 1), Arrays.asList(stored.getName(), stored.getEventType(), stored.getListContextId()));
        assertEquals(Arrays.asList(10, "yes"), Arrays.asList(((SetValueCommand) cmds[0]).getAttributeId(), ((SetValueCommand) cmds[0]).getExpression()));
        assertEquals(Arrays.asList(2, true), Arrays.asList(((SubscriptionCommand) cmds[1]).getListContextId(), ((SubscriptionCommand) cmds[1]).isProcessingEnabled()));

        // only the flagged name changes; reload shows it with the stored commands, not the uncommitted ones
        stored.updateName("welcome new");
        stored.commitUpdate();
        welcome.updateCommands(new Command[0]);
        welcome.reload();
        assertEquals("welcome new", welcome.getName());
        assertEquals(2, welcome.getCommands().length);

        assertEquals(Arrays.asList("welcome new"), values(am.select(list(1)), Action::getName));
        assertEquals(Arrays.asList("welcome new", "other"), values(am.selectAll(), Action::getName));
        assertTrue(am.remove(welcome.getId()));
        assertEquals(Arrays.asList("other"), values(am.selectAll(), Action::getName));
    }

    @Test
    public void approversAreSelectedByListAndRemovedFromTheResultSet() throws Exception {
        ApproverManager apm = session.getApproverManager();
        Approver anna = apm.createApprover();
        anna.updateName("Anna");
        anna.updateEmail("anna@example.com");
        anna.updateComment("newsletter and customers");
        anna.updateLists(new int[] {1, 3});
        anna.commitUpdate();
        Approver bob = apm.createApprover();
        bob.updateName("Bob");
        bob.updateEmail("bob@example.com");
        bob.updateComment("");
        bob.updateLists(new int[] {2});
        bob.commitUpdate();

        Approver stored = (Approver) apm.select(list(3)).get(0);
        assertEquals(Arrays.asList("Anna", "anna@example.com", "newsletter and customers"), Arrays.asList(stored.getName(), stored.getEmail(), stored.getComment()));
        assertArrayEquals(new int[] {1, 3}, stored.getLists());
        assertEquals(Arrays.asList("Bob"), values(apm.select(list(2)), Approver::getName));
        assertEquals(Arrays.asList("Anna", "Bob"), values(apm.selectAll(), Approver::getName));

        assertTrue(apm.selectAll().remove(new IndexSelection(0)));
        assertEquals(Arrays.asList("Bob"), values(apm.selectAll(), Approver::getName));
    }

    @Test
    public void iteratorRemovesEveryApproverItPasses() throws Exception {
        ApproverManager apm = session.getApproverManager();
        for (String name : new String[] {"Anna", "Bob", "Carla"}) {
            Approver a = apm.createApprover();
            a.updateName(name);
            a.updateEmail(name + "@example.com");
            a.updateComment("");
            a.commitUpdate();
        }
        Iterator<?> all = apm.selectAll().iterator();
        while (all.hasNext()) {
            all.next();
            all.remove();
        }
        assertEquals(0, apm.selectAll().size());
    }

    @Test
    public void approverMissingARequiredFieldIsRefusedBeforeSending() throws Exception {
        ApproverManager apm = session.getApproverManager();
        Approver noEmail = apm.createApprover();
        noEmail.updateName("Carla");
        noEmail.updateComment("");
        try {
            noEmail.commitUpdate();
            fail();
        } catch (UpdateException x) {
            assertEquals(UpdateException.ERROR_TYPE_ILLEGAL_VALUE, x.getErrorType());
        }
        assertEquals(0, apm.selectAll().size());
    }
}
