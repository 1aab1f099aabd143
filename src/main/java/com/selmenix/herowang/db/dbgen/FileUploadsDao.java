/*
 * Maps FileUploadEntity objects to rows of the NOTEBOOKMEMOS table through greenDAO's AbstractDao,
 * keyed by the Long createId. The static createTable and dropTable manage the schema. The
 * Properties ordinals give each column's position, and the bind and read methods use those
 * positions both ways: bindValues writes a field at statement index ordinal + 1, and readEntity
 * reads it back at cursor offset + ordinal. After an insert, updateKeyAfterInsert copies the new
 * row id into the entity, so getKey and hasKey then see a key. The column order in createTable,
 * Properties, bindValues and readEntity must stay in step, or values land in the wrong columns.
 */
package com.selmenix.herowang.db.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.selmenix.herowang.db.entity.FileUploadEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @Description: 相当于数据库表的操作者
 */
public class FileUploadsDao extends AbstractDao<FileUploadEntity, Long> {

    /**
     * Table name used by dropTable; createTable spells the same name inline, so both places must
     * change together.
     */
    public static final String TABLENAME = "NOTEBOOKMEMOS";

    /**
     * Properties of entity FileUploadEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal is the cursor offset in readEntity and one less than the statement index in
         * bindValues. For example, UploadResp has ordinal 4, so it is bound at index 5 and read at
         * offset + 4. Only this property is flagged as the primary key.
         */
        public final static Property CreateId = new Property(0, Long.class, "createId", true, "CREATEID");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USERID");
        public final static Property ContentData = new Property(2, String.class, "contentData", false, "CONTENTDATA");
        public final static Property UpdateTime = new Property(3, String.class, "updateTime", false, "UPDATETIME");
        public final static Property UploadResp = new Property(4,String.class,"uploadResp",false,"UPLOADRESP");
        public final static Property UploadingBean = new Property(5,String.class,"UploadingBean",false,"UPLOADINGBEAN");
        public final static Property MediaId = new Property(6,String.class,"mediaId",false,"MEDIAID");
        public final static Property CurrentProgress = new Property(7,Long.class,"currentProgress",false,"CURRENTPROGRESS");
        public final static Property ResourcePath = new Property(8,String.class,"resourcePath",false,"RESOURCEPATH");
        /**
         * UploadStatus and ReTryCount are declared Integer, but the entity holds them as int, so
         * they are always bound and a NULL cell reads back as 0.
         */
        public final static Property UploadStatus = new Property(9,Integer.class,"uploadStatus",false,"UPLOADSTATUS");
        public final static Property ReTryCount = new Property(10,Integer.class,"retryCount",false,"RETRYCOUNT");
        public final static Property Type = new Property(11,String.class,"type",false,"TYPE");
    }

    /**
     * Builds the DAO from the table metadata in config alone, with no DaoSession attached.
     */
    public FileUploadsDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the single-argument constructor, but also hands the DaoSession to AbstractDao.
     */
    public FileUploadsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, the statement gains IF NOT EXISTS, so running it on an existing table
     * does nothing instead of failing. CREATEID is INTEGER PRIMARY KEY, which SQLite treats as an
     * alias of the row id, so inserting a row with a NULL key makes SQLite assign the next id.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NOTEBOOKMEMOS\" (" + //
                "\"CREATEID\" INTEGER PRIMARY KEY ," + // 0: createId
                "\"USERID\" TEXT," + // 1: userId
                "\"CONTENTDATA\" TEXT," + // 2: contentData
                "\"UPDATETIME\" TEXT," + // 3: updateTime
                "\"UPLOADRESP\" TEXT," + // 4:uploadResp
                "\"UPLOADINGBEAN\" TEXT," + //5 :uploadingBean
                "\"MEDIAID\" TEXT," + // 6:mediaId
                "\"CURRENTPROGRESS\" INTEGER," + // 7:currentProgress
                "\"RESOURCEPATH\" TEXT," + // 8:resourcePath
                "\"UPLOADSTATUS\" INTEGER," + // 9:uploadStatus
                "\"RETRYCOUNT\" INTEGER," + // 10:retryCount
                "\"TYPE\" TEXT);"); // 11:type
    }

    /**
     * With ifExists false, dropping a table that does not exist makes execSQL fail with an SQL
     * error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FileUploadEntity entity) {
        // Fields that are skipped below leave their parameter unbound. Clearing first makes those
        // parameters NULL instead of keeping a value from an earlier entity if the statement is
        // reused.
        stmt.clearBindings();
        Long createId = entity.getCreateId();
        // A null createId leaves parameter 1 as NULL, so SQLite assigns the id on insert.
        if (createId != null) {
            stmt.bindLong(1, createId);
        }
        String userId = entity.getUserId();
        // TextUtils.isEmpty is true for both null and "", so an empty string is not bound and is
        // stored as NULL; reading the row back yields null, not "". The same rule applies to every
        // String column here.
        if (!TextUtils.isEmpty(userId)) { //保证不为空
            stmt.bindString(2, userId);
        }
        String contentData = entity.getContentData();
        if (!TextUtils.isEmpty(contentData)) {
            stmt.bindString(3, contentData);
        }
        String updateTime = entity.getUpdateTime();
        if (!TextUtils.isEmpty(updateTime)) {
            stmt.bindString(4, updateTime);
        }
        String uploadResp = entity.getUploadResp();
        if (!TextUtils.isEmpty(uploadResp)) {
            stmt.bindString(5, uploadResp);
        }
        String uploadingBean = entity.getUploadingBean();
        if (!TextUtils.isEmpty(uploadingBean)){
            stmt.bindString(6, uploadingBean);
        }

        String mediaId = entity.getMediaId();
        if (!TextUtils.isEmpty(mediaId)){
           stmt.bindString(7,mediaId);
        }

        Long currentProgress = entity.getCurrentProgress();
        // currentProgress is skipped only when null; a value of 0 is bound as 0.
        if (null != currentProgress) {
            stmt.bindLong(8, currentProgress);
        }

        String resourcePath = entity.getResourcePath();
        if (!TextUtils.isEmpty(resourcePath)) {
            stmt.bindString(9, resourcePath);
        }

        // uploadStatus and retryCount are primitive ints in the entity, so they are bound
        // unconditionally, and an entity that never set them stores 0 in both.
        stmt.bindLong(10, entity.getUploadStatus());
        stmt.bindLong(11, entity.getReTryCount());
        String type = entity.getType();
        if (!TextUtils.isEmpty(type)) {
            // TYPE is the twelfth and last column, so it takes parameter index 12.
            stmt.bindString(12, type);
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, but on Android's
     * SQLiteStatement; the two must keep identical indexes and null rules or rows will differ
     * depending on which path greenDAO takes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FileUploadEntity entity) {
        stmt.clearBindings();
        Long createId = entity.getCreateId();
        if (createId != null) {
            stmt.bindLong(1, createId);
        }
        String userId = entity.getUserId();
        if (!TextUtils.isEmpty(userId)) { //保证不为空
            stmt.bindString(2, userId);
        }
        String contentData = entity.getContentData();
        if (!TextUtils.isEmpty(contentData)) {
            stmt.bindString(3, contentData);
        }
        String updateTime = entity.getUpdateTime();
        if (!TextUtils.isEmpty(updateTime)) {
            stmt.bindString(4, updateTime);
        }
        String uploadResp = entity.getUploadResp();
        if (!TextUtils.isEmpty(uploadResp)) {
            stmt.bindString(5, uploadResp);
        }
        String uploadingBean = entity.getUploadingBean();
        if (!TextUtils.isEmpty(uploadingBean)){
            stmt.bindString(6, uploadingBean);
        }

        String mediaId = entity.getMediaId();
        if (!TextUtils.isEmpty(mediaId)){
            stmt.bindString(7,mediaId);
        }

        Long currentProgress = entity.getCurrentProgress();
        if (null != currentProgress) {
            stmt.bindLong(8, currentProgress);
        }

        String resourcePath = entity.getResourcePath();
        if (!TextUtils.isEmpty(resourcePath)) {
            stmt.bindString(9, resourcePath);
        }

        stmt.bindLong(10, entity.getUploadStatus());
        stmt.bindLong(11, entity.getReTryCount());
        String type = entity.getType();
        if (!TextUtils.isEmpty(type)) {
            stmt.bindString(12, type);
        }
    }

    /**
     * AbstractDao calls this after an insert, passing SQLite's new row id. Because CREATEID
     * aliases the row id, inserting with a null key into an empty table gives rowId 1, the
     * entity's createId becomes 1, and 1 is returned as its key.
     */
    @Override
    protected final Long updateKeyAfterInsert(FileUploadEntity entity, long rowId) {
        entity.setCreateId(rowId); // 这个应该是ID自增
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one not yet inserted, so the result alone cannot
     * tell the two apart.
     */
    @Override
    public Long getKey(FileUploadEntity entity) {
        if(entity != null) {
            return entity.getCreateId();
        } else {
            return null;
        }
    }

    /**
     * offset is where this entity's columns start in the cursor row. It is nonzero when other
     * columns come first in the row, so every read adds it to the column ordinal.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity with arguments in the same order as the FileUploadEntity constructor's
     * parameters. Nullable columns turn SQL NULL into null, while UPLOADSTATUS and RETRYCOUNT turn
     * NULL into 0 because the constructor takes int.
     */
    @Override
    public FileUploadEntity readEntity(Cursor cursor, int offset) {

        //通过游标获取实体类对象并且返回
        FileUploadEntity entity = new FileUploadEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // createId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // contentData
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),//updateTime
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),//uploadResp
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), //uploadingBean
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), //mediaId
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), //resourcePath
                cursor.isNull(offset + 9) ? 0 : cursor.getInt(offset + 9), // uploadStatus
                cursor.isNull(offset + 10) ? 0 : cursor.getInt(offset + 10), //retryCount
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 11) // type
        );
        return entity;
    }


    /**
     * Refills an existing entity in place instead of allocating a new one, applying per column the
     * same offset and NULL rules as the constructor-based overload.
     */
    @Override
    public void readEntity(Cursor cursor, FileUploadEntity entity, int offset) {
        entity.setCreateId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContentData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpdateTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));//updateTime

        entity.setUploadResp(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));//uploadResp
        entity.setUploadingBean(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));//uploadingBean
        entity.setMediaId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCurrentProgress(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setResourcePath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUploadStatus(cursor.isNull(offset + 9) ? 0 : cursor.getInt(offset + 9));//uploadStatus
        entity.setReTryCount(cursor.isNull(offset + 10) ? 0 : cursor.getInt(offset + 10));
        entity.setType(!cursor.isNull(offset + 11) ? cursor.getString(offset + 11) : null);
    }

    /**
     * An entity counts as keyed only once createId is non-null, whether the caller set it or
     * updateKeyAfterInsert filled it after an insert.
     */
    @Override
    protected boolean hasKey(FileUploadEntity entity) {
        return entity.getCreateId() != null;
    }

    /**
     * Returning true tells AbstractDao that rows of this table may be updated by key.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
