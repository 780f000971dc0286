/*
 * Provides one shared OrmLite SQLite helper for the database file xiaoyisi.db at schema version 1,
 * which holds only the tab_user table mapped from UserEntity. getInstance builds that single
 * instance on the application context. getDao caches each DAO by class simple name, so repeated
 * lookups return the same object.
 */
package com.prinerel.spending.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static DatabaseHelper instance;
    private Map<String, Dao> daoCache = new HashMap();

    private DatabaseHelper(Context context) {
        // A null cursor factory means the default one; raising the version number here makes
        // existing installs run onUpgrade.
        super(context, "xiaoyisi.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, UserEntity.class);
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true flag ignores errors if the table is missing; the table is then rebuilt
            // empty, so stored rows are lost on any version change.
            TableUtils.dropTable(connectionSource, UserEntity.class, true);
            onCreate(database, connectionSource);
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        // Holding the application context keeps the singleton from keeping an Activity alive.
        context = context.getApplicationContext();
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) instance = new DatabaseHelper(context);
            }
        }
        return instance;
    }

    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        Dao dao = null;
        // The key is the simple name, so two entity classes with the same simple name in different
        // packages would map to one cached DAO.
        String simpleName = clazz.getSimpleName();

        if (daoCache.containsKey(simpleName)) {
            dao = daoCache.get(simpleName);
        }
        if (dao == null) {
            dao = super.getDao(clazz);
            daoCache.put(simpleName, dao);
        }
        return dao;
    }

    @Override
    public void close() {
        super.close();
        for (String key : daoCache.keySet()) {
            Dao dao = daoCache.get(key);
        }
    }
}
