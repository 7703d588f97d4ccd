/*
 * Maps BraDb objects to and from rows of the SQLite table BraDb through the DBFlow ModelAdapter
 * contract. It supplies the SQL text, the column properties, and the code that binds fields to
 * statements and reads them back from cursors. The static Property fields back both
 * ALL_COLUMN_PROPERTIES and getProperty, so queries can name columns in a typed way.
 * AutoIncrementModelSaver works with updateAutoIncrement and getAutoIncrementingId to handle the
 * id key. Updates, deletes and exists all match rows on id. Each bind method must keep the same
 * column order as its matching query string, because parameters are bound by position.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean;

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

public final class BraDb_Table extends ModelAdapter<BraDb> {

    /**
     * id 默认
     */
    public static final Property<Long> id = new Property<Long>(BraDb.class, "id");

    /**
     * timeStr
     */
    public static final Property<Long> timeStr = new Property<Long>(BraDb.class, "timeStr");

    /**
     * dateType
     */
    public static final Property<Long> dateType = new Property<Long>(BraDb.class, "dateType");

    /**
     * affiliationDate
     */
    public static final Property<String> affiliationDate = new Property<String>(BraDb.class, "affiliationDate");

    /**
     * step
     */
    public static final Property<Integer> step = new Property<Integer>(BraDb.class, "step");

    /**
     * heart
     */
    public static final Property<Integer> heart = new Property<Integer>(BraDb.class, "heart");

    /**
     * heart1
     */
    public static final Property<Integer> heart1 = new Property<Integer>(BraDb.class, "heart1");

    /**
     * heart2
     */
    public static final Property<Integer> heart2 = new Property<Integer>(BraDb.class, "heart2");

    /**
     * heart3
     */
    public static final Property<Integer> heart3 = new Property<Integer>(BraDb.class, "heart3");

    /**
     * All of the properties of this Model
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, timeStr, dateType, affiliationDate, step,
            heart, heart1, heart2, heart3};

    public BraDb_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<BraDb> getModelClass() {
        return BraDb.class;
    }

    @Override
    public final String getTableName() {
        return "`BraDb`";
    }

    @Override
    public final BraDb newInstance() {
        return new BraDb();
    }

    @Override
    public final Property getProperty(String columnName) {
        // Column names may arrive quoted or bare, so quoting first lets both "step" and "`step`"
        // reach the same case. Any name outside the nine columns, such as "steps", falls through
        // to the exception.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`":
                return id;
            case "`timeStr`":
                return timeStr;
            case "`dateType`":
                return dateType;
            case "`affiliationDate`":
                return affiliationDate;
            case "`step`":
                return step;
            case "`heart`":
                return heart;
            case "`heart1`":
                return heart1;
            case "`heart2`":
                return heart2;
            case "`heart3`":
                return heart3;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(BraDb model, Number id) {
        // Receives the key the database generated for a new row. longValue() narrows whatever
        // Number subclass is passed into the long id field.
        model.id = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(BraDb model) {
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final ModelSaver<BraDb> createSingleModelSaver() {
        // This saver is paired with updateAutoIncrement, so a key generated on insert is written
        // back into model.id instead of being lost.
        return new AutoIncrementModelSaver<BraDb>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, BraDb model) {
        // id is left out here so this set of values matches the column list of
        // getInsertStatementQuery and lets SQLite assign the key.
        values.put("`timeStr`", model.timeStr);
        values.put("`dateType`", model.dateType);
        values.put("`affiliationDate`", model.affiliationDate);
        values.put("`step`", model.step);
        values.put("`heart`", model.heart);
        values.put("`heart1`", model.heart1);
        values.put("`heart2`", model.heart2);
        values.put("`heart3`", model.heart3);
    }

    @Override
    public final void bindToContentValues(ContentValues values, BraDb model) {
        // Puts id first and then reuses the insert values, so the full row is written with the key
        // the model already holds.
        values.put("`id`", model.id);
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, BraDb model, int start) {
        // Positions are offset by start: with start 0, the eight fields fill placeholders 1 to 8
        // of getInsertStatementQuery. Their order must match that column list. affiliationDate is
        // the only column bound with bindStringOrNull, so a null string becomes SQL NULL.
        statement.bindLong(start + 1, model.timeStr);
        statement.bindLong(start + 2, model.dateType);
        statement.bindStringOrNull(start + 3, model.affiliationDate);
        statement.bindLong(start + 4, model.step);
        statement.bindLong(start + 5, model.heart);
        statement.bindLong(start + 6, model.heart1);
        statement.bindLong(start + 7, model.heart2);
        statement.bindLong(start + 8, model.heart3);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, BraDb model) {
        int start = 0;
        // id takes placeholder 1, so passing start 1 below shifts the other fields to 2 through 9.
        // That matches the nine-column list of getCompiledStatementQuery. With start 0, timeStr
        // would overwrite id's slot.
        statement.bindLong(start + 1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, BraDb model) {
        // Placeholders 1 to 9 fill the SET list in column order, and placeholder 10 is the WHERE
        // key. Both use model.id, so an update rewrites the row in place and keeps its key.
        statement.bindLong(1, model.id);
        statement.bindLong(2, model.timeStr);
        statement.bindLong(3, model.dateType);
        statement.bindStringOrNull(4, model.affiliationDate);
        statement.bindLong(5, model.step);
        statement.bindLong(6, model.heart);
        statement.bindLong(7, model.heart1);
        statement.bindLong(8, model.heart2);
        statement.bindLong(9, model.heart3);
        statement.bindLong(10, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, BraDb model) {
        // The single placeholder is the WHERE `id`=? of getDeleteStatementQuery, so only the row
        // with this model's key is removed.
        statement.bindLong(1, model.id);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `BraDb`(`timeStr`,`dateType`,`affiliationDate`,`step`,`heart`,`heart1`,`heart2`,`heart3`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `BraDb`(`id`,`timeStr`,`dateType`,`affiliationDate`,`step`,`heart`,`heart1`,`heart2`,`heart3`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `BraDb` SET `id`=?,`timeStr`=?,`dateType`=?,`affiliationDate`=?,`step`=?,`heart`=?,`heart1`=?,`heart2`=?,`heart3`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `BraDb` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes the statement harmless to run when the table is already present, but
        // it never alters the columns of an existing table.
        return "CREATE TABLE IF NOT EXISTS `BraDb`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `timeStr` INTEGER, `dateType` INTEGER, `affiliationDate` TEXT, `step` INTEGER, `heart` INTEGER, `heart1` INTEGER, `heart2` INTEGER, `heart3` INTEGER)";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, BraDb model) {
        // Values are read by column name rather than index, so the column order in the cursor does
        // not matter. The OrDefault getters give a default value instead of failing when a column
        // is absent or null.
        model.id = cursor.getLongOrDefault("id");
        model.timeStr = cursor.getLongOrDefault("timeStr");
        model.dateType = cursor.getLongOrDefault("dateType");
        model.affiliationDate = cursor.getStringOrDefault("affiliationDate");
        model.step = cursor.getIntOrDefault("step");
        model.heart = cursor.getIntOrDefault("heart");
        model.heart1 = cursor.getIntOrDefault("heart1");
        model.heart2 = cursor.getIntOrDefault("heart2");
        model.heart3 = cursor.getIntOrDefault("heart3");
    }

    @Override
    public final boolean exists(BraDb model, DatabaseWrapper wrapper) {
        // An id of 0 or less short-circuits to false without any query, treating the model as
        // unsaved. Otherwise it counts rows matching the primary clause and reports whether any
        // exist.
        return model.id > 0 && SQLite.selectCountOf()
            .from(BraDb.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(BraDb model) {
        // id is the only primary key, so one equality is the whole clause; for example, a model
        // whose id is 42 yields id = 42.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }
}
