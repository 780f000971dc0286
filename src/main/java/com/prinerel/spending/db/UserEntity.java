/*
 * OrmLite row for table tab_user: the mobile number is the primary key, with a boolean status and
 * a gesture password string beside it. Mobile has a setter but no getter; OrmLite by default reads
 * and writes the annotated fields directly.
 */
package com.prinerel.spending.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tab_user")
public class UserEntity {
    // 用户ID
    @DatabaseField(columnName = "mobile", id = true)
    private String mobile;
    // 用户状态
    @DatabaseField(columnName = "status")
    private boolean status;
    // 用户手势密码
    @DatabaseField(columnName = "gesturePwd")
    private String gesturePwd;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getGesturePwd() {
        return gesturePwd;
    }

    public void setGesturePwd(String gesturePwd) {
        this.gesturePwd = gesturePwd;
    }
}
