// Stand-in for DBFlow's IProperty (not served): a column of a table.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {

    /** The quoted column name, e.g. "`timeStr`". */
    String getQuery();
}
