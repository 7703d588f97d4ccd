/*
 * Maps BondDevices objects to and from the seven-column `BondDevices` SQLite table through
 * DBFlow's ModelAdapter contract. The static Property fields name the columns for queries and for
 * getProperty. The bind methods fill statement placeholders in the exact column order of the
 * matching SQL strings, and loadFromCursor reads a row back. `id` is an autoincrement key: inserts
 * leave it out and updateAutoIncrement stores the generated value on the model. Update, delete,
 * exists and the primary condition all match rows on `id`.
 */
package com.peldadex.btcomlib.models.bluetooth.products.nb;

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

public final class BondDevices_Table extends ModelAdapter<BondDevices> {
  public static final Property<Long> id = new Property<Long>(BondDevices.class, "id");

  public static final Property<Integer> type = new Property<Integer>(BondDevices.class, "type");

  public static final Property<Integer> _id = new Property<Integer>(BondDevices.class, "_id");

  public static final Property<String> create_time = new Property<String>(BondDevices.class, "create_time");

  public static final Property<String> device_id = new Property<String>(BondDevices.class, "device_id");

  public static final Property<String> user_id = new Property<String>(BondDevices.class, "user_id");

  public static final Property<String> sn = new Property<String>(BondDevices.class, "sn");

  /**
   * Same column order as the creation query and the seven-column compiled insert;
   * getAllColumnProperties hands out this shared array.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,type,_id,create_time,device_id,user_id,sn};

  public BondDevices_Table(DatabaseDefinition database) {
    super(database);
  }

  @Override
  public final Class<BondDevices> getModelClass() {
    return BondDevices.class;
  }

  @Override
  public final String getTableName() {
    return "`BondDevices`";
  }

  @Override
  public final BondDevices newInstance() {
    return new BondDevices();
  }

  @Override
  public final Property getProperty(String name) {
    // Every case label is backtick-quoted, so quoting first lets callers pass either `id` or the
    // bare name id.
    name = QueryBuilder.quoteIfNeeded(name);
    switch (name) {
      case "`id`": {
        return id;
      }
      case "`type`": {
        return type;
      }
      case "`_id`": {
        return _id;
      }
      case "`create_time`": {
        return create_time;
      }
      case "`device_id`": {
        return device_id;
      }
      case "`user_id`": {
        return user_id;
      }
      case "`sn`": {
        return sn;
      }
      default: {
        // Names of columns that belong to other tables land here and throw; the method never
        // returns null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(BondDevices model, Number id) {
    // Receives the key SQLite assigned on insert and narrows the Number to a long on the model.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(BondDevices model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<BondDevices> createSingleModelSaver() {
    // The autoincrement saver works with updateAutoIncrement, getAutoIncrementingId and
    // getAutoIncrementingColumnName, so `id` is treated as database-assigned rather than written
    // by the caller.
    return new AutoIncrementModelSaver<BondDevices>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, BondDevices model) {
    // `id` is left out so the six values line up with getInsertStatementQuery and SQLite picks the
    // key; bindToContentValues adds `id` in front for full-row writes.
    values.put("`type`",  model.type );
    values.put("`_id`",  model._id );
    values.put("`create_time`",  model.create_time );
    values.put("`device_id`",  model.device_id );
    values.put("`user_id`",  model.user_id );
    values.put("`sn`",  model.sn );
  }

  @Override
  public final void bindToContentValues(ContentValues values, BondDevices model) {
    values.put("`id`",  model.id );
    bindToInsertValues(values,  model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, BondDevices model, int start) {
    // Placeholders are 1..6 shifted by start. A start of 0 fits the six-placeholder insert query;
    // bindToStatement passes 1 so they become 2..7 after `id`. Integers go through bindLong, and
    // strings through bindStringOrNull so a null field binds SQL NULL.
    statement.bindLong(1 + start,  model.type );
    statement.bindLong(2 + start,  model._id );
    statement.bindStringOrNull(3 + start,  model.create_time );
    statement.bindStringOrNull(4 + start,  model.device_id );
    statement.bindStringOrNull(5 + start,  model.user_id );
    statement.bindStringOrNull(6 + start,  model.sn );
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, BondDevices model) {
    // `id` takes placeholder 1 and the other six take 2..7, matching the seven columns of
    // getCompiledStatementQuery.
    statement.bindLong(1 + 0,  model.id );
    bindToInsertStatement(statement,  model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, BondDevices model) {
    // Placeholders 1..7 fill the SET list, including `id` itself; 8 fills the WHERE clause. The
    // row is therefore found by the model's current id.
    statement.bindLong(1,  model.id );
    statement.bindLong(2,  model.type );
    statement.bindLong(3,  model._id );
    statement.bindStringOrNull(4,  model.create_time );
    statement.bindStringOrNull(5,  model.device_id );
    statement.bindStringOrNull(6,  model.user_id );
    statement.bindStringOrNull(7,  model.sn );
    statement.bindLong(8, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, BondDevices model) {
    // The single placeholder is the WHERE `id`=? of getDeleteStatementQuery.
    statement.bindLong(1, model.id);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `BondDevices`(`type`,`_id`,`create_time`,`device_id`,`user_id`,`sn`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `BondDevices`(`id`,`type`,`_id`,`create_time`,`device_id`,`user_id`,`sn`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `BondDevices` SET `id`=?,`type`=?,`_id`=?,`create_time`=?,`device_id`=?,`user_id`=?,`sn`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `BondDevices` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // `_id` is an ordinary INTEGER column, separate from the autoincrement primary key `id`.
    return "CREATE TABLE IF NOT EXISTS `BondDevices`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` INTEGER, `_id` INTEGER, `create_time` TEXT, `device_id` TEXT, `user_id` TEXT, `sn` TEXT)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, BondDevices model) {
    // Columns are read by name, not by position, so the cursor's column order does not have to
    // match the table's.
    model.id = cursor.getLongOrDefault("id");
    model.type = cursor.getIntOrDefault("type");
    model._id = cursor.getIntOrDefault("_id");
    model.create_time = cursor.getStringOrDefault("create_time");
    model.device_id = cursor.getStringOrDefault("device_id");
    model.user_id = cursor.getStringOrDefault("user_id");
    model.sn = cursor.getStringOrDefault("sn");
  }

  @Override
  public final boolean exists(BondDevices model, DatabaseWrapper wrapper) {
    // A model whose id is 0 or negative is reported as absent without running the count query,
    // because of the short-circuit &&.
    return model.id > 0 && SQLite.selectCountOf()
    .from(BondDevices.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(BondDevices model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only `id` identifies a row; the other columns play no part in matching.
    clause.and(id.eq(model.id));
    return clause;
  }
}
