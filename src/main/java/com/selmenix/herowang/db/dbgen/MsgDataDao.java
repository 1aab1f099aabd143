/*
 * Maps MsgEntity objects to rows of the MSGDATA SQLite table for greenDAO. It creates and drops
 * the table, binds an entity's eleven fields into insert and update statements, and rebuilds
 * entities from cursor rows. The key is a nullable Long that becomes SQLite's rowid, and
 * updateKeyAfterInsert copies each new rowid back into the entity. The Properties ordinals fix the
 * column positions, and createTable, both bindValues methods and both readEntity methods must list
 * the columns in that same order, or values land in the wrong fields.
 */
package com.selmenix.herowang.db.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.selmenix.herowang.db.entity.MsgEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MSGDATA".
 */
public class MsgDataDao extends AbstractDao<MsgEntity, Long> {

    /**
     * dropTable uses this constant, but createTable spells the same name inline, so a rename must
     * change both.
     */
    public static final String TABLENAME = "MSGDATA";

    /**
     * Properties of table MSGDATA.
     */
    public static class Properties {
        /**
         * The ordinal of each Property is its column index in createTable and its cursor offset in
         * readEntity; the bind index in bindValues is the ordinal plus one. Only Id is the key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * All ten non-key columns are TEXT holding Java strings, including readed, sendStatus and
         * time; this DAO performs no type conversion.
         */
        public final static Property Mediaid = new Property(1, String.class, "mediaid", false, "MEDIAID");
        public final static Property Userid = new Property(2, String.class, "userid", false, "USERID");
        public final static Property UserName = new Property(3, String.class, "userName", false, "USERNAME");
        public final static Property Avater = new Property(4, String.class, "avater", false, "AVATER");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property Type = new Property(6, String.class, "type", false, "TYPE");
        public final static Property SendStatus = new Property(7, String.class, "sendStatus", false, "SENDSTATUS");
        public final static Property SequenceId = new Property(8, String.class, "sequenceId", false, "SEQUENCEID");
        public final static Property Readed = new Property(9, String.class, "readed", false, "READED");
        public final static Property Time = new Property(10, String.class, "time", false, "TIME");
    }


    /**
     * Plain config constructor, for use without a DaoSession.
     */
    public MsgDataDao(DaoConfig config) {
        super(config);
    }

    /**
     * Used when a DaoSession builds this DAO from the config registered in DaoMaster.
     */
    public MsgDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint makes CREATE TABLE fail if MSGDATA already exists, and
        // DaoMaster.onCreate passes false here.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id INTEGER PRIMARY KEY" makes the key an alias of the SQLite rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"MSGDATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MEDIAID\" TEXT," + // 1: mediaid
                "\"USERID\" TEXT," + // 2: userid
                "\"USERNAME\" TEXT," + // 3: userName
                "\"AVATER\" TEXT," + // 4: avater
                "\"CONTENT\" TEXT," + // 5: content
                "\"TYPE\" TEXT," + // 6: type
                "\"SENDSTATUS\" TEXT," + // 7: sendStatus
                "\"SEQUENCEID\" TEXT," + // 8: sequenceId
                "\"READED\" TEXT," + // 9: readed
                "\"TIME\" TEXT);"); // 10: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Quotes the table name so SQLite reads it as an identifier.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MsgEntity entity) {
        // greenDAO reuses prepared statements, so clearing the old bindings is what makes every
        // parameter skipped below go in as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id binds nothing, so _id gets NULL and SQLite assigns a new rowid; for example,
        // inserting into a table whose largest rowid is 41 usually gives 42.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // As in the other DAOs, an empty string is stored as NULL and reads back as null.
        String mediaid = entity.getMediaid();
        if (!TextUtils.isEmpty(mediaid)) {
            stmt.bindString(2, mediaid);
        }

        String userid = entity.getUserid();
        if (!TextUtils.isEmpty(userid)) {
            stmt.bindString(3, userid);
        }

        String userName = entity.getUserName();
        if (!TextUtils.isEmpty(userName)) {
            stmt.bindString(4, userName);
        }

        String avater = entity.getAvater();
        if (!TextUtils.isEmpty(avater)) {
            stmt.bindString(5, avater);
        }

        String content = entity.getContent();
        if (!TextUtils.isEmpty(content)) {
            stmt.bindString(6, content);
        }

        String type = entity.getType();
        if (!TextUtils.isEmpty(type)) {
            stmt.bindString(7, type);
        }

        String sendStatus = entity.getSendStatus();
        if (!TextUtils.isEmpty(sendStatus)) {
            stmt.bindString(8, sendStatus);
        }

        String sequenceId = entity.getSequenceId();
        if (!TextUtils.isEmpty(sequenceId)) {
            stmt.bindString(9, sequenceId);
        }

        String readed = entity.getReaded();
        // For example, readed set to "" leaves parameter 10 NULL, and readEntity later sets readed
        // to null, so code that compares readed must expect null as well as real values.
        if (!TextUtils.isEmpty(readed)) {
            stmt.bindString(10, readed);
        }

        String time = entity.getTime();
        if (!TextUtils.isEmpty(time)) {
            stmt.bindString(11, time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MsgEntity entity) {
        // Binds the same values as the DatabaseStatement overload, for the platform statement
        // type; the two must change together whenever a column is added, moved or removed.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String mediaid = entity.getMediaid();
        if (!TextUtils.isEmpty(mediaid)) {
            stmt.bindString(2, mediaid);
        }

        String userid = entity.getUserid();
        if (!TextUtils.isEmpty(userid)) {
            stmt.bindString(3, userid);
        }

        String userName = entity.getUserName();
        if (!TextUtils.isEmpty(userName)) {
            stmt.bindString(4, userName);
        }

        String avater = entity.getAvater();
        if (!TextUtils.isEmpty(avater)) {
            stmt.bindString(5, avater);
        }

        String content = entity.getContent();
        if (!TextUtils.isEmpty(content)) {
            stmt.bindString(6, content);
        }

        String type = entity.getType();
        if (!TextUtils.isEmpty(type)) {
            stmt.bindString(7, type);
        }

        String sendStatus = entity.getSendStatus();
        if (!TextUtils.isEmpty(sendStatus)) {
            stmt.bindString(8, sendStatus);
        }

        String sequenceId = entity.getSequenceId();
        if (!TextUtils.isEmpty(sequenceId)) {
            stmt.bindString(9, sequenceId);
        }

        String readed = entity.getReaded();
        if (!TextUtils.isEmpty(readed)) {
            stmt.bindString(10, readed);
        }

        String time = entity.getTime();
        if (!TextUtils.isEmpty(time)) {
            stmt.bindString(11, time);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(MsgEntity entity, long rowId) {
        // Writes the generated rowid into the entity so that later update or delete calls find its
        // row; the returned key is the one greenDAO uses to attach the entity to its identity
        // scope.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MsgEntity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, which need not be 0 when one
        // cursor holds columns of several tables; the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected boolean hasKey(MsgEntity entity) {
        // A null id means the entity has no row key yet; an id set by the caller counts as a key
        // even if no row with that id exists.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets the library write into existing MsgEntity objects, such as setting their keys
        // after a batch insert.
        return true;
    }

    @Override
    public MsgEntity readEntity(Cursor cursor, int offset) {
        // Values pass to the MsgEntity constructor in column order. isNull is checked first
        // because Cursor leaves the result of getLong or getString on a NULL column to the
        // implementation, so NULL is turned into null explicitly.
        MsgEntity entity = new MsgEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mediaid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avater
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // type
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sendStatus
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // sequenceId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // readed
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MsgEntity entity, int offset) {
        // Refreshes an existing entity in place, using the same column order and overwriting every
        // field, including setting a field to null wherever its column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMediaid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvater(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSendStatus(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSequenceId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setReaded(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

}
