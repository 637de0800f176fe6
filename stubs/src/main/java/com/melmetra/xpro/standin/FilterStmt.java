package com.melmetra.xpro.standin;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the xpro server: the filter statements it reads, in one plain form: conditions
 * {@code <name> <op> <value>} joined by {@code AND}, where op is one of {@code = != < > <= >= LIKE}
 * and value a number, {@code true}/{@code false} or a text in single quotes ({@code %} a wildcard
 * for LIKE). An empty statement selects everything. Names are compared without case.
 */
public class FilterStmt {

    private static final Pattern CONDITION = Pattern.compile(
            "\\s*([A-Za-z_][A-Za-z0-9_.]*)\\s*(<=|>=|!=|=|<|>|(?i:like))\\s*('((?:[^']|'')*)'|-?[0-9]+(?:\\.[0-9]+)?|(?i:true|false))\\s*");

    private final List<String[]> conditions = new ArrayList<String[]>();

    /** @throws ParseException when the statement is not of that form */
    public FilterStmt(String stmt) throws ParseException {
        if (stmt == null || stmt.trim().length() == 0) {
            return;
        }
        for (String part : stmt.split("(?i)\\s+and\\s+")) {
            Matcher m = CONDITION.matcher(part);
            if (!m.matches()) {
                throw new ParseException("cannot read filter statement [" + stmt + "] at [" + part.trim() + "]", 0);
            }
            String value = m.group(4) != null ? m.group(4).replace("''", "'") : m.group(3);
            conditions.add(new String[] {m.group(1).toLowerCase(), m.group(2).toLowerCase(), value});
        }
    }

    /** Whether values (by lower case name) meet every condition; a missing value meets none. */
    public boolean matches(Map<String, Object> values) {
        for (String[] c : conditions) {
            if (!meets(values.get(c[0]), c[1], c[2])) {
                return false;
            }
        }
        return true;
    }

    private static boolean meets(Object v, String op, String value) {
        if (v == null) {
            return false;
        }
        if (op.equals("like")) {
            String regex = ("\\Q" + value.toLowerCase() + "\\E").replace("%", "\\E.*\\Q");
            return String.valueOf(v).toLowerCase().matches(regex);
        }
        int cmp;
        if (v instanceof Number && value.matches("-?[0-9.]+")) {
            cmp = Double.compare(((Number) v).doubleValue(), Double.parseDouble(value));
        } else if (v instanceof Date && value.matches("-?[0-9]+")) {
            cmp = Long.compare(((Date) v).getTime(), Long.parseLong(value));
        } else {
            cmp = String.valueOf(v).compareToIgnoreCase(value);
        }
        switch (op) {
        case "=":
            return cmp == 0;
        case "!=":
            return cmp != 0;
        case "<":
            return cmp < 0;
        case ">":
            return cmp > 0;
        case "<=":
            return cmp <= 0;
        default:
            return cmp >= 0;
        }
    }
}
