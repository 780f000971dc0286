/*
 * Thin wrapper over the shared helper's UserEntity DAO, keyed by mobile number, for insert,
 * delete, update and lookup. Each method catches SQLException and only prints it, so callers get
 * no failure signal. queryById returns null both for a missing row and for a failed query.
 */
package com.prinerel.spending.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class UserDao {
    private DatabaseHelper helper;
    private Dao<UserEntity, String> dao;
    private Context context;

    public UserDao(Context context) {
        this.context = context;
        try {
            helper  = DatabaseHelper.getInstance(context);
            // If this lookup throws, dao stays null and every later method fails with a
            // NullPointerException.
            dao = helper.getDao(UserEntity.class);
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void insert(UserEntity entity) {
        try {
            dao.create(entity);
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(String mobile) {
        try {
            dao.deleteById(mobile);
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(UserEntity entity) {
        try {
            dao.update(entity);
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public UserEntity queryById(String mobile) {
        UserEntity result = null;
        try {
            result = dao.queryForId(mobile);
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }
}
