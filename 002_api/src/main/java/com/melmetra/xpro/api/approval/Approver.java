package com.melmetra.xpro.api.approval;

import com.melmetra.xpro.api.BusinessObject;

/**
 * A person who approves mailings: name, email, a comment and the ids of the lists it approves for.
 */
public interface Approver extends BusinessObject {

    public String getName();

    public void updateName(String name);

    public String getEmail();

    public void updateEmail(String email);

    public String getComment();

    public void updateComment(String comment);

    /**
     * Ids of the lists for which this approver approves mailings.
     */
    public int[] getLists();

    public void updateLists(int[] lists);
}
