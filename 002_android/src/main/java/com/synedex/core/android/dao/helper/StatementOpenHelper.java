/*
 * Runs versioned schema scripts for a greenDAO database, where subclasses supply handlers that are
 * each tagged with a target version. Creation is handled as an upgrade from version 0, so a new
 * database replays every handler up to the current version. An upgrade sorts the handlers by
 * version and runs those in the range (oldVersion, newVersion] inside one transaction. The
 * transaction commits only if all of them succeed.
 */
package com.synedex.core.android.dao.helper;

import android.content.Context;

import com.synedex.core.android.util.LogUtils;

import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public abstract class StatementOpenHelper extends DatabaseOpenHelper {

    private final String TAG = this.getClass().getName();

    private final int version;

    public StatementOpenHelper(Context context, String name, int version) {
        super(context, name, version);
        this.version = version;
    }

    @Override
    public void onCreate(Database db) {
        // Example: with version 3 and handlers for 1, 2, 3 and 4, a new database runs 1, 2 and 3
        // only.
        onUpgrade(db, 0, version);
    }

    public abstract List<StatementUpgradeHandler> getStatementUpgradeHandlers();

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        List<StatementUpgradeHandler> upgradeHandlers = getStatementUpgradeHandlers();
        // The sort is done in place, so getStatementUpgradeHandlers must return a mutable list;
        // ascending order makes earlier scripts run first.
        Collections.sort(upgradeHandlers, (o1, o2) -> o1.version - o2.version);
        db.beginTransaction();
        try {
            for (StatementUpgradeHandler handler : upgradeHandlers) {
                // Example: upgrading from 2 to 4 runs handlers 3 and 4 but skips 2, which already
                // ran.
                if (handler.version > oldVersion && handler.version <= newVersion) {
                    try {
                        handler.upgrade(db);
                    } catch (Exception e) {
                        LogUtils.w(TAG, "Upgrade version " + handler.version + " error,reason:" + e.getMessage());
                        // Rethrowing skips setTransactionSuccessful, so endTransaction rolls back
                        // every handler that ran in this pass.
                        throw e;
                    }
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static abstract class StatementUpgradeHandler{

        private final int version;

        public StatementUpgradeHandler(int version){
            this.version=version;
        }

        public abstract void upgrade(Database db);
    }
}
