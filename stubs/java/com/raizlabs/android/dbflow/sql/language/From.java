// Stand-in for DBFlow's From (not served): the table part of a Select.
package com.raizlabs.android.dbflow.sql.language;

public class From<T> {

    final Select select;
    final Class<T> table;

    From(Select select, Class<T> table) {
        this.select = select;
        this.table = table;
    }

    /** With no condition the query reads the whole table. */
    public Where<T> where(SQLOperator... conditions) {
        return new Where<>(this, conditions);
    }
}
