// Stand-in for DBFlow's Select (not served): SELECT * (or COUNT(*)) FROM a model's table.
package com.raizlabs.android.dbflow.sql.language;

public class Select {

    final boolean count;

    public Select() {
        this(false);
    }

    Select(boolean count) {
        this.count = count;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(this, table);
    }
}
