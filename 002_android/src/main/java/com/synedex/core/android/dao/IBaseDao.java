package com.synedex.core.android.dao;

import java.util.List;
import java.util.Map;

/**
 * 基础Dao接口，用于所有Dao操作的类必须实现
 */
public interface IBaseDao<T> {
	/**
	 * 插入或更新单个对象
	 * @param object
	 * @return
	 */
	boolean insertOrReplace(T object);


	/**
	 * 插入或更新多个对象
	 * @param objects
	 * @return
	 */
	boolean insertOrReplaceMultObject(final List<T> objects);


	/**
	 * 更新单个对象
	 * @param object
	 */
	void updateObject(T object);

	/**
	 * 更新多个对象
	 *
	 * @param objects
	 */
	void updateMultObject(final List<T> objects);


	/**
	 * 更新不管！！！ 慎用
	 * @param conditions
	 * @param values
	 * @return
	 */
	boolean update(Map<String, String> conditions, Map<String, String> values);


	/**
	 * In AbstractDao, failure returns false instead of throwing.
	 */
	boolean deleteAll();


	void deleteObject(T object);


	boolean deleteMultObject(final List<T> objects);

	String getTablename();

	/**
	 * id is the SQLite rowid.
	 */
	T queryById(long id);


	/**
	 * where is a raw SQL fragment, and params bind to its ? marks in order.
	 */
	List<T> queryObject(String where, String... params);


	List<T> queryObject(Map<String, String> params);

	/**
	 * 查询排序
	 * @param params
	 * @param sorts
	 * @return
	 */
	List<T> queryBySort(Map<String, String> params, Map<String, Boolean> sorts);

	/**
	 * AbstractDao returns null when loading fails.
	 */
	List<T> queryAll();

}
