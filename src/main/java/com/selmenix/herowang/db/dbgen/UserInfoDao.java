package com.selmenix.herowang.db.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.selmenix.herowang.db.entity.UserInfoEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USERINFO". The table has no primary key: DBUploadHelper.insertUserInfo gives
 * each row the current time in milliseconds as id and inserts several rows in one loop, so ID is a
 * plain column that may repeat. Rows are only inserted and queried, never updated or deleted by key.
 */
public class UserInfoDao extends AbstractDao<UserInfoEntity, Void> {

    public static final String TABLENAME = "USERINFO";

    /**
     * Properties of table USERINFO.
     */
    public static class Properties {
        /**
         * The ordinal of each Property is its column index in createTable and its cursor offset in
         * readEntity; the bind index in bindValues is the ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", false, "ID");
        public final static Property MediaId = new Property(1, String.class, "mediaId", false, "MEDIAID");
        public final static Property Username = new Property(2, String.class, "username", false, "USERNAME");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        public final static Property ReadOnly = new Property(5, String.class, "readOnly", false, "READONLY");
    }


    public UserInfoDao(DaoConfig config) {
        super(config);
    }

    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USERINFO\" (" + //
                "\"ID\" INTEGER," + // 0: id
                "\"MEDIAID\" TEXT," + // 1: mediaId
                "\"USERNAME\" TEXT," + // 2: username
                "\"NAME\" TEXT," + // 3: name
                "\"AVATAR\" TEXT," + // 4: avatar
                "\"READONLY\" TEXT);"); // 5: readOnly
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // As in the other DAOs, an empty string is stored as NULL and reads back as null.
        String mediaId = entity.getMediaId();
        if (!TextUtils.isEmpty(mediaId)) {
            stmt.bindString(2, mediaId);
        }

        String username = entity.getUsername();
        if (!TextUtils.isEmpty(username)) {
            stmt.bindString(3, username);
        }

        String name = entity.getName();
        if (!TextUtils.isEmpty(name)) {
            stmt.bindString(4, name);
        }

        String avatar = entity.getAvatar();
        if (!TextUtils.isEmpty(avatar)) {
            stmt.bindString(5, avatar);
        }

        String readOnly = entity.getReadOnly();
        if (!TextUtils.isEmpty(readOnly)) {
            stmt.bindString(6, readOnly);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String mediaId = entity.getMediaId();
        if (!TextUtils.isEmpty(mediaId)) {
            stmt.bindString(2, mediaId);
        }

        String username = entity.getUsername();
        if (!TextUtils.isEmpty(username)) {
            stmt.bindString(3, username);
        }

        String name = entity.getName();
        if (!TextUtils.isEmpty(name)) {
            stmt.bindString(4, name);
        }

        String avatar = entity.getAvatar();
        if (!TextUtils.isEmpty(avatar)) {
            stmt.bindString(5, avatar);
        }

        String readOnly = entity.getReadOnly();
        if (!TextUtils.isEmpty(readOnly)) {
            stmt.bindString(6, readOnly);
        }
    }

    /**
     * No key column, so there is no key to write back or read.
     */
    @Override
    protected final Void updateKeyAfterInsert(UserInfoEntity entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(UserInfoEntity entity) {
        return null;
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    protected boolean hasKey(UserInfoEntity entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public UserInfoEntity readEntity(Cursor cursor, int offset) {
        UserInfoEntity entity = new UserInfoEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mediaId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // username
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatar
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // readOnly
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserInfoEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMediaId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUsername(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setReadOnly(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

}
