/*
 * Manages a greenDAO database at schema version 1 with WalkDaoBeanDao as its single registered
 * DAO, and hands out DaoSessions over it. createAllTables and dropAllTables run that DAO's table
 * statements. OpenHelper creates the tables when the database file is first made.
 */
package module.dao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Schema version 1: one table, WALK_DAO_BEAN. DevOpenHelper drops and recreates all tables on an
 * upgrade.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Passed both to AbstractDaoMaster and to DatabaseOpenHelper. Raising it makes existing
     * databases run onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        WalkDaoBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        WalkDaoBeanDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration fills daoConfigMap, which every DaoSession built here takes its DAO configs
        // from.
        registerDaoClass(WalkDaoBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope caches entities by key within one session, so loading the same row twice
        // returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false here means creating an existing table fails. onCreate runs only for a new
            // database, so that case does not arise.
            createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {

        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // true lets the drop pass even when the table is missing, and onCreate then rebuilds
            // the table with the current schema.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
