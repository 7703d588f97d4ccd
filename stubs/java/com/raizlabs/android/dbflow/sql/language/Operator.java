// Stand-in for DBFlow's Operator (not served): one column compared with one value, e.g.
// `timeStr`<=? with the value as its parameter.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class Operator<T> implements SQLOperator {

    private final String column;
    private final String operation;
    private final T value;

    public Operator(String column, String operation, T value) {
        this.column = column;
        this.operation = operation;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        if (value == null && "=".equals(operation)) {
            query.append(column).append(" IS NULL");
            return;
        }
        query.append(column).append(operation).append('?');
        args.add(String.valueOf(value));
    }
}
