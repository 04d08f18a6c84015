// Stand-in for xUtils 2's WhereBuilder (com.lidroid.xutils, not served by Maven Central): one
// "column operator value" condition; the value goes to SQLite as a bound parameter.
package com.lidroid.xutils.db.sqlite;

import java.util.Arrays;
import java.util.List;

public class WhereBuilder {
    private static final List<String> OPERATORS = Arrays.asList("=", "!=", "<>", "<", "<=", ">", ">=", "LIKE");

    private final String column;
    private final String operator;
    private final Object value;

    private WhereBuilder(String column, String operator, Object value) {
        if (!OPERATORS.contains(operator.toUpperCase())) {
            throw new IllegalArgumentException("unsupported operator: " + operator);
        }
        this.column = column;
        this.operator = operator;
        this.value = value;
    }

    public static WhereBuilder b(String column, String operator, Object value) {
        return new WhereBuilder(column, operator, value);
    }

    /** The condition with a '?' in place of the value. */
    public String toSql() {
        return '"' + column.replace("\"", "\"\"") + "\" " + operator + " ?";
    }

    /** The value, as SQLite binds it (booleans as 1/0). */
    public String[] args() {
        Object v = value instanceof Boolean ? (((Boolean) value) ? 1 : 0) : value;
        return new String[]{v == null ? null : String.valueOf(v)};
    }
}
