/*
 * Writes rows that arrive as maps into greenDAO tables using bulk REPLACE INTO statements. The map
 * form resolves each key to an entity class in a given package and passes that class's rows to the
 * list form. The list form builds one multi-row statement per 50 rows, keeping only keys that are
 * columns of the entity's DAO, and runs it on the helper's writable database. checkColumnExists
 * separately asks SQLite's table info whether a column exists.
 */
package com.synedex.core.android.dao.util;

import android.database.Cursor;

import com.synedex.core.android.dao.AbstractDao;
import com.synedex.core.android.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.database.Database;

public class DaoUtils {
    private final static String TAG = "DaoUtils";

    /**
     * 同步数据
     */
    public static boolean replaces(AbstractDao baseDao, String bean_package, Map<String, ArrayList<Map<String, Object>>> map) throws DaoException {
        // Each key is a simple class name under bean_package; with package "a.b" and key "Order",
        // the class looked up is "a.b.Order". The key "user_kid" is always skipped.
        Set<String> keys = map.keySet();
        try {
            for (String key : keys) {
                if ("user_kid".equals(key)) {
                    continue;
                }
                Class claz = null;
                try {
                    claz = Class.forName(String.format("%s.%s", bean_package, key));
                } catch (ClassNotFoundException e) {
                    LogUtils.e(TAG, "sync data not found class!", e);
                }
                // An unknown class name is logged and skipped instead of failing the sync, and a
                // null row list is skipped as well.
                if (claz == null) continue;
                ArrayList<Map<String, Object>> values = map.get(key);
                if (values != null)
                    try {
                        DaoUtils.replaces(baseDao, values, claz);
                    } catch (Exception e) {
                        LogUtils.w(TAG, e.getMessage());
                        // Rethrowing lets the outer catch wrap the error, so the first failing
                        // table ends the loop. Pages already executed for earlier tables are not
                        // undone here.
                        throw e;
                    }
            }
            return true;
        } catch (Exception ex) {
            // Any failure, including a DaoException from the list form, leaves as a new
            // DaoException whose message carries the cause's message.
            throw new DaoException("instartBatchData error " + ex.getMessage());
        }
    }

    public static void replaces(AbstractDao baseDao, List<Map<String, Object>> values, Class claz) throws DaoException {
        int pageSize = 50;
        // Ceiling division: 120 rows give 120/50 + 1 = 3 pages, covering indexes 0–49, 50–99 and
        // 100–119. An empty list gives 0 pages and runs no SQL.
        int page_total = values.size() % pageSize == 0 ? values.size() / pageSize : (values.size() / pageSize + 1);
        int succTotal = 0;
        for (int page = 0; page < page_total; page++) {
            StringBuilder sql = new StringBuilder();
            sql.append("REPLACE INTO ");
            String table = baseDao.getDaoManager().getDaoSession().getDao(claz).getTablename();
            sql.append(table);
            StringBuilder sbFields = new StringBuilder();
            // The column list is taken from the first row's keys on every page. The value tuples
            // below line up with it only while every row has the same keys in the same iteration
            // order.
            Map<String, Object> map = values.get(0);
            for (String field : map.keySet()) {
                // Keys with no matching DAO column are dropped here and again in each row, so
                // extra fields in the incoming data are ignored.
                if (!exists(baseDao, claz, field))
                    continue;
                if (sbFields.length() > 0) {
                    sbFields.append(",");
                }
                sbFields.append(field);
            }
            sql.append("(").append(sbFields.toString()).append(") VALUES");
            StringBuilder sb = new StringBuilder();
            // The upper bound is clamped to the list size, so the last page takes only the rows
            // that are left.
            for (int i = page * pageSize; i < Math.min((page + 1) * pageSize, values.size()); i++) {
                Map<String, Object> obj = values.get(i);
                StringBuilder sbValues = new StringBuilder();
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sbValues.append("(");
                for (String field : obj.keySet()) {
                    if (!exists(baseDao, claz, field))
                        continue;
                    Object value = obj.get(field);
                    // A length above 1 means a value already follows the opening parenthesis, so a
                    // comma is needed first.
                    if (sbValues.length() > 1) {
                        sbValues.append(",");
                    }
                    // quotes inside the value are doubled so the SQL literal stays intact; null stays NULL
                    sbValues.append(value == null ? "NULL" : "'" + String.valueOf(value).replace("'", "''") + "'");
                }
                sbValues.append(")");
                sb.append(sbValues);
            }
            sql.append(sb);
            // A failed page is logged and stops the sync with a DaoException.
            try {
                // SQLite's REPLACE deletes any existing row with a conflicting key and then
                // inserts the new one.
                baseDao.getDaoManager().getHelper().getWritableDatabase().execSQL(sql.toString());
                LogUtils.i(TAG, "执行" + sql + "成功");
            } catch (Exception e) {
                LogUtils.e(TAG, e.toString());
                throw new DaoException(e);
            }
        }
        LogUtils.i(TAG, String.format("default size:%s sync batch data success: %s", values.size(), succTotal));
    }

    /**
     * Compares the field against the DAO's column names with case-sensitive equals. It runs for
     * every field of every row.
     */
    private static boolean exists(AbstractDao baseDao, Class claz, String field) {
        org.greenrobot.greendao.AbstractDao<?, ?> dao = baseDao.getDaoManager().getDaoSession().getDao(claz);
        for (String column : dao.getAllColumns()) {
            if (column.equals(field))
                return true;
        }
        return false;
    }

    /**
     * 判断表中是否存在指定的字段
     */
    public static boolean checkColumnExists(Database db, String tableName, String columnName) {
        boolean result = false;
        Cursor cursor = null;
        try {
            // This is true when the table has a column of that name, in any case.
            cursor = db.rawQuery("select * from pragma_table_info(?) where name = ? collate nocase", new String[]{tableName, columnName});
            if (null != cursor && cursor.moveToFirst()) {
                result = true;
            }
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }


}
