/*
 * Builds a complete two-table greenDAO schema for tests. Named gives each entity an _id key and a
 * NAME column, NamedDao maps both to cursor columns and statement parameters, and ShopDao and
 * GoodsDao add only a table name, a property list and an entity factory. Master registers both DAO
 * classes at schema version 2 and Session gives each DAO a cloned config. Helper creates the
 * tables, Manager wires helper, master and session in that order, and ShopRepository exposes Shop
 * through the manager.
 */
package com.synedex.core.android.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.synedex.core.android.dao.helper.StatementOpenHelper;
import com.synedex.core.android.dao.mgr.AbstractDaoManager;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * What an app hands the DAO bases: two greenDAO entity DAOs (as its generator would write them), the
 * master and session, the open helper with its schema steps, and the manager.
 */
public class DaoFixtures {

    /**
     * Field names match the table columns; with sets both fields and returns the receiver typed as
     * Named, so callers cast it back to Shop or Goods.
     */
    static class Named {
        Long _id;
        String NAME;

        Named with(Long id, String name) {
            _id = id;
            NAME = name;
            return this;
        }
    }

    /**
     * Column order is fixed: the key is at the cursor offset and NAME at offset + 1, matching
     * Property ordinals 0 and 1 and statement parameters 1 and 2.
     */
    abstract static class NamedDao<T extends Named> extends org.greenrobot.greendao.AbstractDao<T, Long> {
        NamedDao(DaoConfig config, AbstractDaoSession session) {
            super(config, session);
        }

        /**
         * Subclasses supply an empty entity for readEntity to fill.
         */
        abstract T create();

        @Override
        protected T readEntity(Cursor cursor, int offset) {
            T entity = create();
            readEntity(cursor, entity, offset);
            return entity;
        }

        @Override
        protected Long readKey(Cursor cursor, int offset) {
            // The isNull check keeps a NULL key as null instead of taking a number from getLong,
            // whose result for NULL is left to the cursor implementation.
            return cursor.isNull(offset) ? null : cursor.getLong(offset);
        }

        @Override
        protected void readEntity(Cursor cursor, T entity, int offset) {
            entity.with(readKey(cursor, offset), cursor.getString(offset + 1));
        }

        @Override
        protected void bindValues(DatabaseStatement stmt, T entity) {
            // Statements are reused, so bindings are cleared first; otherwise the previous row's
            // _id would stay bound when this entity has none.
            stmt.clearBindings();
            // A null _id leaves parameter 1 unbound, which means NULL, so SQLite assigns the key
            // through the INTEGER PRIMARY KEY AUTOINCREMENT column.
            if (entity._id != null) {
                stmt.bindLong(1, entity._id);
            }
            stmt.bindString(2, entity.NAME);
        }

        @Override
        protected void bindValues(SQLiteStatement stmt, T entity) {
            // Mirrors the DatabaseStatement overload for the platform statement type, with the
            // same parameter order.
            stmt.clearBindings();
            if (entity._id != null) {
                stmt.bindLong(1, entity._id);
            }
            stmt.bindString(2, entity.NAME);
        }

        @Override
        protected Long updateKeyAfterInsert(T entity, long rowId) {
            // Copies the row id SQLite assigned back into the entity, so a later update or delete
            // of the same object finds its row.
            entity._id = rowId;
            return rowId;
        }

        @Override
        protected Long getKey(T entity) {
            // Accepts a null entity and returns null, whereas hasKey reads the field directly.
            return entity == null ? null : entity._id;
        }

        @Override
        protected boolean hasKey(T entity) {
            return entity._id != null;
        }

        @Override
        protected boolean isEntityUpdateable() {
            return true;
        }
    }

    public static class ShopDao extends NamedDao<Shop> {
        /**
         * greenDAO's DaoConfig reads TABLENAME and the nested Properties class by reflection, so
         * these names must stay exactly as written.
         */
        public static final String TABLENAME = "SHOP";

        public static class Properties {
            /**
             * The arguments are ordinal, type, field name, primary-key flag and column name; the
             * ordinals must match the cursor and binding order in NamedDao.
             */
            public static final Property Id = new Property(0, Long.class, "_id", true, "_id");
            public static final Property Name = new Property(1, String.class, "NAME", false, "NAME");
        }

        public ShopDao(DaoConfig config, AbstractDaoSession session) {
            super(config, session);
        }

        @Override
        Shop create() {
            return new Shop();
        }
    }

    public static class GoodsDao extends NamedDao<Goods> {
        /**
         * Same layout as ShopDao, for the GOODS table.
         */
        public static final String TABLENAME = "GOODS";

        public static class Properties {
            public static final Property Id = new Property(0, Long.class, "_id", true, "_id");
            public static final Property Name = new Property(1, String.class, "NAME", false, "NAME");
        }

        public GoodsDao(DaoConfig config, AbstractDaoSession session) {
            super(config, session);
        }

        @Override
        Goods create() {
            return new Goods();
        }
    }

    static class Master extends AbstractDaoMaster {
        Master(Database db) {
            // Schema version 2 matches the version Helper passes to its superclass, and
            // registerDaoClass builds each DaoConfig by reflection.
            super(db, 2);
            registerDaoClass(ShopDao.class);
            registerDaoClass(GoodsDao.class);
        }

        @Override
        public Session newSession() {
            // Defaults to the Session identity scope, so within one session each row maps to one
            // cached entity object.
            return newSession(IdentityScopeType.Session);
        }

        @Override
        public Session newSession(IdentityScopeType type) {
            return new Session(db, type, daoConfigMap);
        }
    }

    static class Session extends AbstractDaoSession {
        Session(Database db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, DaoConfig> configs) {
            super(db);
            // Each config is cloned before its identity scope is set, so a session shares neither
            // scope nor cache with the master's template config.
            DaoConfig shop = configs.get(ShopDao.class).clone();
            shop.initIdentityScope(type);
            // registerDao ties the entity class to its DAO, which the getDao(Goods.class) lookup
            // in DaoJobsTest relies on.
            registerDao(Shop.class, new ShopDao(shop, this));
            DaoConfig goods = configs.get(GoodsDao.class).clone();
            goods.initIdentityScope(type);
            registerDao(Goods.class, new GoodsDao(goods, this));
        }
    }

    static class Helper extends StatementOpenHelper {
        Helper(Context context) {
            super(context, null, 2);
        }

        @Override
        public List<StatementUpgradeHandler> getStatementUpgradeHandlers() {
            // The handlers are listed with version 2 before version 1; the two CREATE statements
            // do not depend on each other, so either run order leaves both tables in place.
            return Arrays.asList(new StatementUpgradeHandler(2) {
                @Override
                public void upgrade(Database db) {
                    db.execSQL("CREATE TABLE GOODS (_id INTEGER PRIMARY KEY AUTOINCREMENT, NAME TEXT)");
                }
            }, new StatementUpgradeHandler(1) {
                @Override
                public void upgrade(Database db) {
                    db.execSQL("CREATE TABLE SHOP (_id INTEGER PRIMARY KEY AUTOINCREMENT, NAME TEXT)");
                }
            });
        }
    }

    static class Manager extends AbstractDaoManager<Session, Master, Helper> {
        final Helper helper;
        final Master master;
        final Session session;

        Manager(Context context) {
            // Order matters: the master needs the helper's writable database, and the session
            // needs the master.
            helper = new Helper(context);
            master = new Master(helper.getWritableDb());
            session = master.newSession();
        }

        @Override
        public Helper getHelper() {
            return helper;
        }

        @Override
        public Master getDaoMaster() {
            return master;
        }

        @Override
        public Session getDaoSession() {
            return session;
        }

        @Override
        public void clearCache() {
            // Detaching every entity empties each DAO's identity scope, so later queries read rows
            // from the database instead of returning cached objects.
            for (org.greenrobot.greendao.AbstractDao<?, ?> dao : session.getAllDaos()) {
                dao.detachAll();
            }
        }

        @Override
        protected void closeDaoSession() {
            // Closing the session here only drops the cached entities.
            clearCache();
        }

        @Override
        public void deleSQL() {
        }
    }

    /**
     * Binds the Shop entity class to this manager through the DAO base in this package.
     */
    static class ShopRepository extends AbstractDao<Shop, Manager> {
        final Manager manager;

        ShopRepository(Manager manager) {
            super(Shop.class);
            this.manager = manager;
        }

        @Override
        public Manager getDaoManager() {
            return manager;
        }
    }
}

/**
 * Entity classes whose simple names are the keys DaoJobsTest uses when it syncs rows by class
 * name.
 */
class Shop extends DaoFixtures.Named {
}

class Goods extends DaoFixtures.Named {
}
