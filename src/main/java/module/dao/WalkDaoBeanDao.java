/*
 * Maps WalkDaoBean objects to rows of the WALK_DAO_BEAN table for greenDAO. The start time is the
 * key and lives in the _id column, followed by distance, seconds and an optional trails text.
 * Writes go through the bindValues pair and reads through readKey and the readEntity pair. All of
 * them rely on the same column order 0 to 3 declared in Properties and in createTable.
 */
package module.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class WalkDaoBeanDao extends AbstractDao<WalkDaoBean, Long> {

    public static final String TABLENAME = "WALK_DAO_BEAN";

    public static class Properties {
        /**
         * Property ordinals must match the column positions used by the cursor offsets and the
         * 1-based binding indexes below. start_at is the only primary key.
         */
        public final static Property Start_at = new Property(0, long.class, "start_at", true, "_id");
        public final static Property Distance = new Property(1, int.class, "distance", false, "DISTANCE");
        public final static Property Seconds = new Property(2, int.class, "seconds", false, "SECONDS");
        public final static Property Trails = new Property(3, String.class, "trails", false, "TRAILS");
    }


    public WalkDaoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public WalkDaoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes start_at the SQLite rowid, so two walks with
        // the same start time share one row.
        db.execSQL("CREATE TABLE " + constraint + "\"WALK_DAO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: start_at
                "\"DISTANCE\" INTEGER NOT NULL ," + // 1: distance
                "\"SECONDS\" INTEGER NOT NULL ," + // 2: seconds
                "\"TRAILS\" TEXT);"); // 3: trails
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WALK_DAO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WalkDaoBean entity) {
        // Clearing first leaves index 4 as NULL when trails is null, instead of a value left from
        // the statement's previous use.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getStart_at());
        stmt.bindLong(2, entity.getDistance());
        stmt.bindLong(3, entity.getSeconds());
 
        String trails = entity.getTrails();
        if (trails != null) {
            stmt.bindString(4, trails);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WalkDaoBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getStart_at());
        stmt.bindLong(2, entity.getDistance());
        stmt.bindLong(3, entity.getSeconds());
 
        String trails = entity.getTrails();
        if (trails != null) {
            stmt.bindString(4, trails);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WalkDaoBean readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row. For example, offset 0
        // reads start_at from column 0 and trails from column 3.
        WalkDaoBean entity = new WalkDaoBean( //
            cursor.getLong(offset + 0), // start_at
            cursor.getInt(offset + 1), // distance
            cursor.getInt(offset + 2), // seconds
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // trails
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WalkDaoBean entity, int offset) {
        entity.setStart_at(cursor.getLong(offset + 0));
        entity.setDistance(cursor.getInt(offset + 1));
        entity.setSeconds(cursor.getInt(offset + 2));
        entity.setTrails(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(WalkDaoBean entity, long rowId) {
        // Because _id is the rowid, the returned rowId equals the start time that was bound.
        entity.setStart_at(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WalkDaoBean entity) {
        if(entity != null) {
            return entity.getStart_at();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(WalkDaoBean entity) {
        // The key is a primitive long and is never null, so this check is not answered and throws
        // instead.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
