/*
 * Maps BpmMesureResult objects to the SQLite table BpmMesureResult for the DBFlow ORM. It holds
 * one Property per column, the SQL text for create, insert, update and delete, and the code that
 * binds model fields into those statements or reads them back from a cursor. The binding methods
 * and the SQL strings must agree on column order and placeholder count, because values are bound
 * by position. The id column is an auto-increment primary key: plain inserts leave it out, the
 * saver writes the new row id back through updateAutoIncrement, and update, delete and existence
 * checks all match on id.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bpm.bean;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * One adapter serves the whole table and keeps no per-model state; every method reads or writes
 * only the model passed in.
 */
public final class BpmMesureResult_Table extends ModelAdapter<BpmMesureResult> {


    /**
     * Primary key for this table
     */
    public static final Property<Long> id = new Property<Long>(BpmMesureResult.class,
            "id");

    public static final Property<Long> userID = new Property<Long>(BpmMesureResult.class,
            "userID");

    public static final Property<String> authKey = new Property<String>(BpmMesureResult.class,
            "authKey");

    public static final Property<Integer> mesureUnit = new Property<Integer>(BpmMesureResult.class,
            "mesureUnit");

    public static final Property<Integer> mesureStation = new Property<Integer>(BpmMesureResult.class,
            "mesureStation");

    public static final Property<Integer> systolicPressure = new Property<Integer>(BpmMesureResult.class,
            "systolicPressure");

    public static final Property<Integer> diastolicPressure = new Property<Integer>(BpmMesureResult.class,
            "diastolicPressure");

    public static final Property<Integer> pulse = new Property<Integer>(BpmMesureResult.class,
            "pulse");

    public static final Property<String> testTime = new Property<String>(BpmMesureResult.class,
            "testTime");

    /**
     * The order matches the column lists in getCreationQuery and getCompiledStatementQuery.
     * getAllColumnProperties returns this same array, not a copy, so callers must not change its
     * entries.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, userID, authKey, mesureUnit, mesureStation, systolicPressure, diastolicPressure, pulse, testTime};


    public BpmMesureResult_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<BpmMesureResult> getModelClass() {
        return BpmMesureResult.class;
    }

    @Override
    public final String getTableName() {
        return "`BpmMesureResult`";
    }

    @Override
    public final BpmMesureResult newInstance() {
        return new BpmMesureResult();
    }

    @Override
    public final Property getProperty(String name) {
        // Quoting first lets a bare name such as pulse and a backticked one such as `pulse` reach
        // the same case; any name outside the nine columns throws IllegalArgumentException.
        name = QueryBuilder.quoteIfNeeded(name);
        switch (name) {
            case "`id`": {
                return id;
            }
            case "`userID`": {
                return userID;
            }
            case "`authKey`": {
                return authKey;
            }
            case "`mesureUnit`": {
                return mesureUnit;
            }
            case "`mesureStation`": {
                return mesureStation;
            }
            case "`systolicPressure`": {
                return systolicPressure;
            }
            case "`diastolicPressure`": {
                return diastolicPressure;
            }
            case "`pulse`": {
                return pulse;
            }
            case "`testTime`": {
                return testTime;
            }
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(BpmMesureResult model, Number id) {
        // Receives the row id SQLite assigned to an insert that left id out; the Number is
        // narrowed to long.
        model.id = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(BpmMesureResult model) {
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final ModelSaver<BpmMesureResult> createSingleModelSaver() {
        // The auto-increment saver inserts through getInsertStatementQuery, which omits id so
        // SQLite picks the key, and then stores that key on the model through updateAutoIncrement.
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }


    @Override
    public final void bindToInsertValues(ContentValues values, BpmMesureResult model) {
        // id is left out so that an insert lets SQLite assign it; bindToContentValues adds it for
        // full-row writes.
        values.put("`userID`", model.userID);
        values.put("`authKey`", model.authKey);
        values.put("`mesureUnit`", model.mesureUnit);
        values.put("`mesureStation`", model.mesureStation);
        values.put("`systolicPressure`", model.systolicPressure);
        values.put("`diastolicPressure`", model.diastolicPressure);
        values.put("`pulse`", model.pulse);
        values.put("`testTime`", model.testTime);
    }

    @Override
    public final void bindToContentValues(ContentValues values, BpmMesureResult model) {
        values.put("`id`", model.id);
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, BpmMesureResult model, int start) {
        // Positions are 1-based and shifted by start. With start 0 the eight values fill the eight
        // placeholders of getInsertStatementQuery, userID at 1 and testTime at 8. authKey and
        // testTime may be null and bind as SQL NULL; every other field binds as a long.
        statement.bindLong(1 + start, model.userID);
        statement.bindStringOrNull(2 + start, model.authKey);
        statement.bindLong(3 + start, model.mesureUnit);
        statement.bindLong(4 + start, model.mesureStation);
        statement.bindLong(5 + start, model.systolicPressure);
        statement.bindLong(6 + start, model.diastolicPressure);
        statement.bindLong(7 + start, model.pulse);
        statement.bindStringOrNull(8 + start, model.testTime);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, BpmMesureResult model) {
        // id takes placeholder 1 and the rest shift by one, so with start 1 userID lands at 2 and
        // testTime at 9. That matches the nine columns of getCompiledStatementQuery.
        statement.bindLong(0 + 1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, BpmMesureResult model) {
        // The update has ten placeholders. Positions 1 to 9 are the SET list of
        // getUpdateStatementQuery, with id rewritten to its own value, and position 10 is the
        // WHERE id, so the row is found by the model's current id.
        statement.bindLong(1, model.id);
        statement.bindLong(1 + 1, model.userID);
        statement.bindStringOrNull(2 + 1, model.authKey);
        statement.bindLong(3 + 1, model.mesureUnit);
        statement.bindLong(4 + 1, model.mesureStation);
        statement.bindLong(5 + 1, model.systolicPressure);
        statement.bindLong(6 + 1, model.diastolicPressure);
        statement.bindLong(7 + 1, model.pulse);
        statement.bindStringOrNull(8 + 1, model.testTime);
        statement.bindLong(9 + 1, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, BpmMesureResult model) {
        statement.bindLong(1, model.id);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `BpmMesureResult`(`userID`,`authKey`,`mesureUnit`,`mesureStation`,`systolicPressure`,`diastolicPressure`,`pulse`,`testTime`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `BpmMesureResult`(`id`,`userID`,`authKey`,`mesureUnit`,`mesureStation`,`systolicPressure`,`diastolicPressure`,`pulse`,`testTime`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `BpmMesureResult` SET `id`=?,`userID`=?,`authKey`=?,`mesureUnit`=?,`mesureStation`=?,`systolicPressure`=?,`diastolicPressure`=?,`pulse`=?,`testTime`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `BpmMesureResult` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // AUTOINCREMENT stops SQLite from reusing the ids of deleted rows, and IF NOT EXISTS lets
        // this run against a database that already has the table.
        return "CREATE TABLE IF NOT EXISTS `BpmMesureResult`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userID` INTEGER, `authKey` TEXT, `mesureUnit` INTEGER, `mesureStation` INTEGER, `systolicPressure` INTEGER, `diastolicPressure` INTEGER, `pulse` INTEGER, `testTime` TEXT)";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, BpmMesureResult model) {
        // Columns are looked up by name, so their order in the cursor does not matter. A missing
        // or NULL column yields 0 for numbers and null for strings.
        model.id = cursor.getLongOrDefault("id");
        model.userID = cursor.getLongOrDefault("userID");
        model.authKey = cursor.getStringOrDefault("authKey");
        model.mesureUnit = cursor.getIntOrDefault("mesureUnit");
        model.mesureStation = cursor.getIntOrDefault("mesureStation");
        model.systolicPressure = cursor.getIntOrDefault("systolicPressure");
        model.diastolicPressure = cursor.getIntOrDefault("diastolicPressure");
        model.pulse = cursor.getIntOrDefault("pulse");
        model.testTime = cursor.getStringOrDefault("testTime");
    }

    @Override
    public final boolean exists(BpmMesureResult model, DatabaseWrapper wrapper) {
        // An id of 0 or less marks a model that was never saved, so it is reported absent without
        // a query; otherwise a COUNT over the primary key clause decides.
        return model.id > 0 && SQLite.selectCountOf()
                .from(BpmMesureResult.class)
                .where(getPrimaryConditionClause(model))
                .hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(BpmMesureResult model) {
        OperatorGroup clause = OperatorGroup.clause();
        // The clause holds only id = model.id, so rows are matched on the key alone.
        clause.and(id.eq(model.id));
        return clause;
    }
}
