// Stand-in for DBFlow's SQLite query entry (not served): only the row count the generated
// adapters' exists() uses.
package com.raizlabs.android.dbflow.sql.language;

public class SQLite {

    public static Select selectCountOf() {
        return new Select(true);
    }
}
