// Stand-in for DBFlow's FlowManager (com.raizlabs.android.dbflow, not served): holds the one
// database of the library and finds each model's generated "<Model>_Table" adapter.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

public class FlowManager {

    private static DatabaseDefinition sDatabase;

    /**
     * Opens the database for this application. Called again with another application (a new
     * process, or a new test), the old database is closed and the new one is used.
     */
    public static synchronized void init(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sDatabase != null) {
            if (sDatabase.getContext() == appContext) return;
            sDatabase.close();
        }
        sDatabase = new DatabaseDefinition(appContext);
    }

    public static synchronized DatabaseDefinition getDatabase() {
        if (sDatabase == null) {
            throw new IllegalStateException("FlowManager.init(Context) has not been called");
        }
        return sDatabase;
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        return getDatabase().getModelAdapterForTable(modelClass);
    }
}
