/*
 * Provides a generic greenDAO-backed implementation of IBaseDao for one entity class. Every
 * operation goes through the manager returned by the subclass's getDaoManager(): it takes the
 * session from that manager and, where a per-entity DAO is needed, looks it up by the stored
 * clazz. Most writes catch exceptions, log them while DUBUG is set, and report failure as false or
 * by doing nothing. update and the two map-based queries let exceptions reach the caller.
 * Map-based methods build raw SQL with one ? placeholder per key and bind the values as strings in
 * key iteration order.
 */
package com.synedex.core.android.dao;

import android.database.sqlite.SQLiteDatabase;

import com.synedex.core.android.dao.mgr.AbstractDaoManager;
import com.synedex.core.android.util.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public abstract class AbstractDao<T, M extends AbstractDaoManager> implements IBaseDao<T> {

	protected static final String TAG = AbstractDao.class.getSimpleName();

	protected static final boolean DUBUG = true;
	/**
	 * Entity class used to look up the greenDAO DAO and its table name; it is set once by the
	 * constructor.
	 */
	protected Class clazz;

	public AbstractDao(Class<T> clazz) {
		this.clazz = clazz;
	}

	/** 获取DaoManager */
	public abstract M getDaoManager();


	/**
	 * 添加一个对象
	 * 
	 * @param object
	 * @return
	 */
	@Override
	public boolean insertOrReplace(T object) {
		boolean flag = false;
		try {
			// insertOrReplace returns the new row ID, so -1 counts as failure; an exception also
			// leaves the result false.
			flag = getDaoManager().getDaoSession().insertOrReplace(object) != -1;
		} catch (Exception e) {
			if (DUBUG) {
				LogUtils.e(TAG, e.toString());
			}
		}
		return flag;
	}


	/**
	 * 添加多个对象
	 *
	 * @param objects
	 * @return
	 */
	@Override
	public boolean insertOrReplaceMultObject(final List<T> objects) {
		boolean flag = false;
		// Null or empty lists return false without touching the database.
		if (null == objects || objects.isEmpty()) {
			return false;
		}
		try {
			// All rows are written inside one session transaction, so an exception from any insert
			// leaves the batch uncommitted and the method returns false.
			getDaoManager().getDaoSession().runInTx(() -> {
				for (T object : objects) {
					getDaoManager().getDaoSession().insertOrReplace(object);
				}
			});
			flag = true;
		} catch (Exception e) {
			if (DUBUG) {
				LogUtils.e(TAG, e.toString());
			}
			flag = false;
		}
		return flag;
	}


	/**
	 * 更新一个对象
	 * 
	 * @param object
	 */
	@Override
	public void updateObject(T object) {
		if (null == object) {
			return;
		}
		try {
			getDaoManager().getDaoSession().update(object);
		} catch (Exception e) {
			if (DUBUG) {
				LogUtils.e(TAG, e.toString());
			}
		}
	}


	/**
	 * 更新多个对象
	 * 
	 * @param objects
	 */
	@Override
	public void updateMultObject(final List<T> objects) {
		if (null == objects || objects.isEmpty()) {
			return;
		}
		try {
			// updateInTx updates the whole list in a single transaction; errors are only logged.
			getDaoManager().getDaoSession().getDao(clazz).updateInTx(objects);
		} catch (Exception e) {
			if (DUBUG) {
				LogUtils.e(TAG, e.toString());
			}
		}
	}


	/**
	 * 更新不管！！！ 慎用
	 * @param conditions
	 * @param values
	 * @return
	 */
	@Override
	public boolean update(Map<String, String> conditions, Map<String, String> values) {
		if (values != null) {
			// Writes through the helper's writable database rather than entity objects. Keys are
			// inserted into the SQL as column names, while values go through placeholders.
			SQLiteDatabase db = this.getDaoManager().getHelper().getWritableDatabase();
			List<Object> bindArgs = new ArrayList<>();
			StringBuilder value_sql = new StringBuilder();
			for (String key : values.keySet()) {
				if (!StringUtils.isEmpty(value_sql.toString())) {
					value_sql.append(",");
				}
				// Example: values {name=a, age=3} produce "name=?,age=?" with bind args ["a","3"],
				// in the map's iteration order.
				value_sql.append(key).append("=?");
				// A null map value is bound as SQL NULL.
				bindArgs.add(values.get(key) == null ? null : String.valueOf(values.get(key)));
			}
			StringBuilder condition_sql = new StringBuilder();
			for (String key : conditions == null ? Collections.<String>emptySet() : conditions.keySet()) {
				if (!StringUtils.isEmpty(condition_sql.toString())) {
					condition_sql.append(" and ");
				}
				condition_sql.append(key).append("=?");
				// Condition values are added after the SET values, which matches the placeholder
				// order in the final SQL. A null condition value becomes the string "null" through
				// String.valueOf.
				bindArgs.add(String.valueOf(conditions.get(key)));
			}
			String table = getDaoManager().getDaoSession().getDao(clazz).getTablename();
			// No conditions update every row.
			String sql = "update " + table + " set " + value_sql + (condition_sql.length() > 0 ? " where "+ condition_sql : "");
			// Exceptions from execSQL are not caught, so true only means the statement ran without
			// throwing.
			db.execSQL(sql, bindArgs.toArray());
			return true;
		}
		// A null values map returns false without executing anything.
		return false;
	}


	/**
	 * 删除所有对象
	 * 
	 * @return
	 */
	@Override
	public boolean deleteAll() {
		boolean flag = false;
		try {
			getDaoManager().getDaoSession().deleteAll(clazz);
			flag = true;
		} catch (Exception e) {
			if (DUBUG) {
				LogUtils.e(TAG, e.toString());
			}
			flag = false;
		}
		return flag;
	}


	/**
	 * 删除对象
	 * 
	 * @param object
	 */
	@Override
	public void deleteObject(T object) {
		try {
			getDaoManager().getDaoSession().delete(object);
		} catch (Exception e) {
			if (DUBUG) {
				LogUtils.e(TAG, e.toString());
			}
		}
	}


	@Override
	public boolean deleteMultObject(final List<T> objects) {
		boolean flag = false;
		if (null == objects || objects.isEmpty()) {
			return false;
		}
		try {
			getDaoManager().getDaoSession().getDao(clazz).deleteInTx(objects);
			flag = true;
		} catch (Exception e) {
			if (DUBUG) {
				LogUtils.e(TAG, e.toString());
			}
			flag = false;
		}
		return flag;
	}

	@Override
	public String getTablename() {
		return getDaoManager().getDaoSession().getDao(clazz).getTablename();
	}

	/** 根据行ID查询对象 **/
	@Override
	public T queryById(long id) {
		// Looks up by SQLite rowid through loadByRowId, not by the entity's key property; the cast
		// is unchecked because clazz is a raw Class.
		return (T) getDaoManager().getDaoSession().getDao(clazz).loadByRowId(id);
	}


	/** 按原始条件语句查询对象 **/
	@Override
	public List<T> queryObject(String where, String... params) {
		// The manager's cache is cleared before each raw query. where is handed to queryRaw
		// unchanged, so it must carry its own "where" keyword, for example "where name=?".
		getDaoManager().clearCache();
		List<T> objects = null;
		try {
			Object obj = getDaoManager().getDaoSession().getDao(clazz);
			// Returns null when the session has no DAO for clazz; an exception also leaves the
			// result null rather than an empty list.
			if (null == obj) {
				return null;
			}
			objects = getDaoManager().getDaoSession().getDao(clazz).queryRaw(where, params);
		} catch (Exception e) {
			if (DUBUG) {
				LogUtils.e(TAG, e.toString());
			}
		}
		return objects;
	}


	@Override
	public List<T> queryObject(Map<String, String> params) {
		getDaoManager().clearCache();
		String where = "";
		List<String> args = new ArrayList<>();
		// i marks the first key so that only it gets the "where " prefix. A null or empty map
		// yields an empty clause, which returns all rows. Example: {a=1, b=2} becomes "where a=?
		// and b=?" with args ["1","2"].
		int i = 0;
		if (params != null) {
			for (String key : params.keySet()) {
				String param = params.get(key);
				String filter = key + "=?";
				args.add(String.valueOf(param));
				if (i == 0) {
					where = where + "where " + filter;
				} else {
					where = where + " and " + filter;
				}
				i++;
			}
		}
		return getDaoManager().getDaoSession().getDao(clazz).queryRaw(where, args.toArray(new String[0]));
	}


	@Override
	public List<T> queryBySort(Map<String, String> params, Map<String, Boolean> sorts) {
		getDaoManager().clearCache();
		StringBuilder where = new StringBuilder();
		List<String> args = new ArrayList<>();
		int i = 0;
		if (params != null) {
			for (String key : params.keySet()) {
				String param = params.get(key);
				String filter = key + "=?";
				args.add(String.valueOf(param));
				if (i == 0) {
					where.append("where ").append(filter).append(" ");
				} else {
					where.append("and ").append(filter).append(" ");
				}
				i++;
			}
		}
		// Each sort key becomes an order-by column, descending when mapped to true and ascending
		// by default otherwise. Example: params {a=1} with sorts {t=true, n=false} gives "where
		// a=? order by t desc,n ".
		if (sorts != null && sorts.size()>0) {
			i=0;
			for (String sort : sorts.keySet()) {
				if (i == 0) {
					where.append("order by ");
				} else {
					where.append(",");
				}
				where.append(sort).append(" ");
				if (sorts.get(sort)) {
					where.append("desc");
				}
				i++;
			}
		}
		return getDaoManager().getDaoSession().getDao(clazz).queryRaw(where.toString(), args.toArray(new String[0]));
	}


	@Override
	public List<T> queryAll() {
		List<T> objects = null;
		try {
			// An exception leaves the result null.
			objects = getDaoManager().getDaoSession().getDao(clazz).loadAll();

		} catch (Exception e) {
			if (DUBUG) {
				LogUtils.e(TAG, e.toString());
			}
		}
		return objects;
	}

	public void closeDataBase() {
		// Closing is delegated to the manager that owns the database.
		getDaoManager().closeDataBase();
	}

}
