package com.melmetra.xpro.example;

import com.melmetra.xpro.api.Session;
import com.melmetra.xpro.api.ServerTime;
import com.melmetra.xpro.api.User;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * Example of the library: opens a session, prints the server time and the logged-in user, and
 * closes the session. Start: {@code SessionExample <applicationUrl> <user> <password>}, where an
 * http:// URL talks SOAP and a hessian:// URL talks Hessian.
 */
public class SessionExample {

    public static void main(String[] args) throws Exception {
        if (args.length < 3) {
            System.out.println("Usage: SessionExample <applicationUrl> <user> <password>");
            return;
        }
        Session session = Session.createRemoteSession(args[0], args[1], args[2]);
        try {
            ServerTime time = session.getServerTime();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone(time.getTimezoneId()));
            System.out.println("server time: " + format.format(time.getDatetime()) + " " + time.getTimezoneId());
            User user = session.getUserContext().whoAmI();
            System.out.println("user: " + user.getUsername() + " <" + user.getEMail() + ">, " + user.getRealName());
        } finally {
            session.close();
        }
    }
}
