package com.android.sqws.database;

/**
 * 本地数据库管理类的基类；各管理类通过 DrpApplication 的 DaoSession 取得自己的 Dao。
 */
public abstract class AbstractSQLManager {
}
