package com.ralnerix.office.health580.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/**
 * A WHERE clause of "column op ?" terms joined by AND. Values go in as SQL parameters; a null
 * value becomes IS NULL (for = and like) or IS NOT NULL (for != and <>).
 */
public class WhereBuilder {
    private final StringBuilder sql = new StringBuilder();
    private final List<String> args = new ArrayList<String>();

    private WhereBuilder() {
    }

    public static WhereBuilder b(String column, String op, Object value) {
        return new WhereBuilder().and(column, op, value);
    }

    public WhereBuilder and(String column, String op, Object value) {
        if (sql.length() > 0) {
            sql.append(" AND ");
        }
        sql.append('`').append(column).append("` ");
        if (value == null) {
            boolean not = "!=".equals(op) || "<>".equals(op);
            sql.append(not ? "IS NOT NULL" : "=".equals(op) || "like".equalsIgnoreCase(op) ? "IS NULL" : op + " NULL");
        } else {
            sql.append(op).append(" ?");
            args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
        }
        return this;
    }

    /** The parameter values, in the order of the ? marks. */
    public List<String> getArgs() {
        return args;
    }

    @Override
    public String toString() {
        return sql.toString();
    }
}
