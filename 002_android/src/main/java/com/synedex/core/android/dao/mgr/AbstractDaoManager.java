/*
 * Base for managers that hand out a greenDAO open helper, master and session, all supplied by
 * subclasses. closeDataBase closes the helper before asking the subclass to close its session, and
 * setDebug switches query logging.
 */
package com.synedex.core.android.dao.mgr;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.query.QueryBuilder;

public abstract class AbstractDaoManager<S extends AbstractDaoSession, M extends AbstractDaoMaster, H extends DatabaseOpenHelper> {
	protected static final String TAG = AbstractDaoManager.class.getSimpleName();

	public abstract H getHelper();

	public abstract M getDaoMaster();

	public abstract S getDaoSession();

	public abstract void clearCache();

	protected abstract void closeDaoSession();

	/**
	 * Both flags are static on QueryBuilder, so this turns logging on or off for every query in
	 * the process, not only this manager's.
	 */
	public void setDebug(boolean isDebug) {
		QueryBuilder.LOG_SQL = isDebug;
		QueryBuilder.LOG_VALUES = isDebug;
	}

	public void closeDataBase() {
		closeHelper();
		closeDaoSession();
	}

	public abstract void deleSQL();

	private void closeHelper() {
		// A subclass that returns a null helper makes closing a no-op here; the session is still
		// closed afterwards.
		if (getHelper() != null) {
			getHelper().close();
		}
	}

}
