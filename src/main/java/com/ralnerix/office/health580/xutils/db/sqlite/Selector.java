/*
 * Holds the parts of one SELECT on an entity's table and renders them. toString builds the SQL
 * with ? placeholders, and getArgs returns the matching values. Both read the same state, so they
 * should be taken together, as DbUtils.findAll does for rawQuery. Every builder method changes
 * this object and returns it, so calls can be chained.
 */
package com.ralnerix.office.health580.xutils.db.sqlite;

import com.ralnerix.office.health580.xutils.DbUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A SELECT over one entity's table: where/and terms, one ORDER BY and a LIMIT.
 */
public class Selector {
    private final Class<?> entityType;
    private WhereBuilder where;
    private String orderBy;
    private int limit;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    /**
     * Replaces any earlier condition rather than adding to it.
     */
    public Selector where(String column, String op, Object value) {
        where = WhereBuilder.b(column, op, value);
        return this;
    }

    public Selector and(String column, String op, Object value) {
        // Calling and() before any where() simply starts the condition.
        if (where == null) {
            return where(column, op, value);
        }
        where.and(column, op, value);
        return this;
    }

    /** desc true sorts descending, false ascending. */
    public Selector orderBy(String column, boolean desc) {
        // A later call replaces the earlier order. The column name goes inside backquotes exactly
        // as given.
        orderBy = "`" + column + "`" + (desc ? " DESC" : " ASC");
        return this;
    }

    public Selector limit(int limit) {
        // A value of 0 or less means no LIMIT clause.
        this.limit = limit;
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** The parameter values, in the order of the ? marks of toString(). */
    public String[] getArgs() {
        List<String> args = new ArrayList<String>();
        if (where != null) {
            args.addAll(where.getArgs());
        }
        // The limit value goes last, matching the LIMIT ? that toString places after the WHERE
        // terms.
        if (limit > 0) {
            args.add(String.valueOf(limit));
        }
        return args.toArray(new String[args.size()]);
    }

    @Override
    public String toString() {
        // Selects every column; DbUtils.findAll maps them back to fields by name.
        StringBuilder sql = new StringBuilder("SELECT * FROM `").append(DbUtils.getTableName(entityType)).append('`');
        if (where != null) {
            sql.append(" WHERE ").append(where);
        }
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit > 0) {
            sql.append(" LIMIT ?");
        }
        return sql.toString();
    }
}
