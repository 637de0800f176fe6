/*
 * Read-only view of a UserDTO. Each getter reads the wrapped DTO on every call, and the creation
 * value is converted through getTime().
 */
package com.melmetra.xpro.apiimpl.core;

import com.melmetra.xpro.api.User;
import com.melmetra.xpro.apiservice.core2.UserDTO;

import java.util.Date;

public class UserImpl implements User {

    private UserDTO user;

    public UserImpl(UserDTO user) {
        super();
        this.user = user;
    }

    public String getUsername() {
        return user.getUsername();
    }

    public String getEMail() {
        return user.getEmail();
    }

    public String getRealName() {
        return user.getRealname();
    }

    public String getDescription() {
        return user.getDescription();
    }

    public Date getCreationDate() {
        // Throws NullPointerException if the DTO holds no creation value.
        return user.getCreationdate().getTime();
    }

}
