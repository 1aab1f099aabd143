/*
 * Maps CreateVedioEntity objects to rows of the CREATEVEDIO SQLite table for greenDAO, which calls
 * these methods during inserts, updates and queries. Properties gives each of the 23 fields an
 * ordinal, and that ordinal must match three things at once: the column order in createTable, the
 * bind index minus one in both bindValues methods, and the cursor offset in readKey and both
 * readEntity methods. The key is the _creatId column, an INTEGER PRIMARY KEY. SQLite fills it on
 * insert when it is left unbound, and updateKeyAfterInsert copies it back into the entity. Empty
 * strings are written as NULL and read back as null.
 */
package com.selmenix.herowang.db.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.selmenix.herowang.db.entity.CreateVedioEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CREATEVEDIO".
*/
public class CreateVedioDao extends AbstractDao<CreateVedioEntity, Long> {

    /**
     * Used by dropTable; createTable spells the same name out in its SQL, so a rename must touch
     * both.
     */
    public static final String TABLENAME = "CREATEVEDIO";

    /**
     * Properties of table CREATEVEDIO.
     */
    public static class Properties {
        /**
         * Each Property takes the ordinal, Java type, entity field name, primary-key flag and
         * column name; the ordinal is the column's position in a row.
         */
        public final static Property Title = new Property(0, String.class, "title", false, "TITLE");
        public final static Property Price = new Property(1, String.class, "price", false, "PRICE");
        public final static Property CliAcount = new Property(2, Integer.class, "cliAcount", false, "CLIACOUNT");
        public final static Property SubAcount = new Property(3, Integer.class, "subAcount", false, "SUBACOUNT");
        public final static Property CreateTime = new Property(4, String.class, "createTime", false, "CREATETIME");
        public final static Property ResourcePath = new Property(5, String.class, "resourcePath", false, "RESOURCEPATH");
        public final static Property IsShelf = new Property(6, Integer.class, "isShelf", false, "ISSHELF");
        public final static Property Detail = new Property(7, String.class, "detail", false, "DETAIL");
        public final static Property ConverPath = new Property(8, String.class, "converPath", false, "CONVERPATH");
        public final static Property IsAggreeSale = new Property(9, Integer.class, "isAggreeSale", false, "ISAGGREESALE");
        public final static Property SaleParts = new Property(10, String.class, "saleParts", false, "SALEPARTS");
        public final static Property IsReadAggreeMent = new Property(11, String.class, "isReadAggreeMent", false, "ISREADAGGREEMENT");
        public final static Property ProductId = new Property(12, String.class, "productId", false, "PRODUCTID");
        public final static Property IsFailedUpload = new Property(13, Integer.class, "isFailedUpload", false, "ISFAILEDUPLOAD");
        public final static Property Userid = new Property(14, String.class, "userid", false, "USERID");
        /**
         * The only key property: ordinal 15, stored in the _creatId column rather than a name
         * built from the field, which is why readKey reads offset + 15.
         */
        public final static Property CreatId = new Property(15, Long.class, "creatId", true, "_creatId");
        public final static Property CurrentProgress = new Property(16, Long.class, "currentProgress", false, "CURRENTPROGRESS");
        public final static Property Content = new Property(17, String.class, "content", false, "CONTENT");
        /**
         * The constant is spelled Freecontent while its field name is freeContent; queries must
         * refer to the constant as written.
         */
        public final static Property Freecontent = new Property(18, String.class, "freeContent", false, "FREECONTENT");
        public final static Property Type = new Property(19, Integer.class, "type", false, "TYPE");
        public final static Property UploadResp = new Property(20, String.class, "uploadResp", false, "UPLOADRESP");
        public final static Property UploadingBean = new Property(21, String.class, "uploadingBean", false, "UPLOADINGBEAN");
        public final static Property FreeDuration = new Property(22, Integer.class, "freeDuration", false, "FREEDURATION");
    }


    /**
     * Builds the DAO from a config alone, with no session attached.
     */
    public CreateVedioDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The form DaoSession uses, passing itself so the DAO is tied to that session.
     */
    public CreateVedioDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so running it on an
        // existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here defines the ordinals; _creatId as INTEGER PRIMARY KEY aliases SQLite's
        // rowid, so an insert that leaves it NULL gets a fresh rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"CREATEVEDIO\" (" + //
                "\"TITLE\" TEXT," + // 0: title
                "\"PRICE\" TEXT," + // 1: price
                "\"CLIACOUNT\" INTEGER," + // 2: cliAcount
                "\"SUBACOUNT\" INTEGER," + // 3: subAcount
                "\"CREATETIME\" TEXT," + // 4: createTime
                "\"RESOURCEPATH\" TEXT," + // 5: resourcePath
                "\"ISSHELF\" INTEGER," + // 6: isShelf
                "\"DETAIL\" TEXT," + // 7: detail
                "\"CONVERPATH\" TEXT," + // 8: converPath
                "\"ISAGGREESALE\" INTEGER," + // 9: isAggreeSale
                "\"SALEPARTS\" TEXT," + // 10: saleParts
                "\"ISREADAGGREEMENT\" INTEGER," + // 11: isReadAggreeMent
                "\"PRODUCTID\" TEXT," + // 12: productId
                "\"ISFAILEDUPLOAD\" INTEGER," + // 13: isFailedUpload
                "\"USERID\" TEXT," + // 14: userid
                "\"_creatId\" INTEGER PRIMARY KEY," + // 15: creatId
                "\"CURRENTPROGRESS\" INTEGER," + // 16: currentProgress
                "\"CONTENT\" TEXT," + // 17: content
                "\"FREECONTENT\" TEXT," + // 18: freeContent
                "\"TYPE\" INTEGER," + // 19: type
                "\"UPLOADRESP\" TEXT," + // 20: uploadResp
                "\"UPLOADINGBEAN\" TEXT," + // 21: uploadingBean
                "\"FREEDURATION\" INTEGER);"); // 22: freeDuration
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this yields DROP TABLE IF EXISTS "CREATEVEDIO"; with false, dropping
        // a table that does not exist fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    /**
     * Fills the reusable insert or update statement for one entity; each bind index is the
     * property ordinal plus one, since SQLite parameters start at 1, so title (ordinal 0) goes to
     * 1 and creatId (ordinal 15) to 16.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CreateVedioEntity entity) {
        // The statement is reused across entities, so clearing first makes every slot skipped
        // below NULL instead of a value left from the previous entity.
        stmt.clearBindings();
 
        String title = entity.getTitle();
        // TextUtils.isEmpty treats null and "" alike, so an empty title is stored as NULL and
        // comes back as null from readEntity; the same holds for every string column.
        if (!TextUtils.isEmpty(title)) {
            stmt.bindString(1, title);
        }
 
        String price = entity.getPrice();
        if (!TextUtils.isEmpty(price)) {
            stmt.bindString(2, price);
        }
 
        int cliAcount = entity.getCliAcount();
        // Counts and flags read into an int are always bound, so a value of 0 is stored as 0, not
        // NULL.
        stmt.bindLong(3, cliAcount);
 
        int subAcount = entity.getSubAcount();
        stmt.bindLong(4, subAcount);
 
        String createTime = entity.getCreateTime();
        if (!TextUtils.isEmpty(createTime)) {
            stmt.bindString(5, createTime);
        }
 
        String resourcePath = entity.getResourcePath();
        if (!TextUtils.isEmpty(resourcePath)) {
            stmt.bindString(6, resourcePath);
        }
 
        // The is-prefixed getters here yield an int and are bound as is, like the counts above.
        int isShelf = entity.isShelf();
        stmt.bindLong(7, isShelf);
 
        String detail = entity.getDetail();
        if (!TextUtils.isEmpty(detail)) {
            stmt.bindString(8, detail);
        }
 
        String converPath = entity.getConverPath();
        if (!TextUtils.isEmpty(converPath)) {
            stmt.bindString(9, converPath);
        }
 
        int isAggreeSale = entity.isAggreeSale();
        stmt.bindLong(10, isAggreeSale);
 
        String saleParts = entity.getSaleParts();
        if (!TextUtils.isEmpty(saleParts)) {
            stmt.bindString(11, saleParts);
        }
 
        int isReadAggreeMent = entity.isReadAggreeMent();
        stmt.bindLong(12, isReadAggreeMent);
 
        String productId = entity.getProductId();
        if (!TextUtils.isEmpty(productId)) {
            stmt.bindString(13, productId);
        }
 
        int isFailedUpload = entity.getIsFailedUpload();
        stmt.bindLong(14, isFailedUpload);
 
        String userid = entity.getUserid();
        if (!TextUtils.isEmpty(userid)) {
            stmt.bindString(15, userid);
        }
 
        Long creatId = entity.getCreatId();
        // A null key leaves slot 16 NULL, which lets SQLite assign the rowid on insert; a set key
        // is written as given.
        if (creatId != null) {
            stmt.bindLong(16, creatId);
        }
 
        Long currentProgress = entity.getCurrentProgress();
        if (currentProgress != null) {
            // Unlike the int columns, progress is a Long and stays NULL when unset.
            stmt.bindLong(17, currentProgress);
        }
 
        String content = entity.getContent();
        if (!TextUtils.isEmpty(content)) {
            stmt.bindString(18, content);
        }
 
        String freeContent = entity.getFreeContent();
        if (!TextUtils.isEmpty(freeContent)) {
            stmt.bindString(19, freeContent);
        }

        stmt.bindLong(20, entity.getType());
 
        String uploadResp = entity.getUploadResp();
        if (!TextUtils.isEmpty(uploadResp)) {
            stmt.bindString(21, uploadResp);
        }
 
        String uploadingBean = entity.getUploadingBean();
        if (!TextUtils.isEmpty(uploadingBean)) {
            stmt.bindString(22, uploadingBean);
        }
 
        int freeDuration = entity.getFreeDuration();
        // Slot 23 is the last of the 23 columns, matching freeDuration's ordinal 22.
        stmt.bindLong(23, freeDuration);
    }

    /**
     * Same mapping for Android's SQLiteStatement type; any change to one bindValues must be made
     * to the other so both paths store the same row.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CreateVedioEntity entity) {
        stmt.clearBindings();
 
        String title = entity.getTitle();
        if (!TextUtils.isEmpty(title)) {
            stmt.bindString(1, title);
        }
 
        String price = entity.getPrice();
        if (!TextUtils.isEmpty(price)) {
            stmt.bindString(2, price);
        }
 
        int cliAcount = entity.getCliAcount();
        stmt.bindLong(3, cliAcount);
 
        int subAcount = entity.getSubAcount();
        stmt.bindLong(4, subAcount);
 
        String createTime = entity.getCreateTime();
        if (!TextUtils.isEmpty(createTime)) {
            stmt.bindString(5, createTime);
        }
 
        String resourcePath = entity.getResourcePath();
        if (!TextUtils.isEmpty(resourcePath)) {
            stmt.bindString(6, resourcePath);
        }
 
        int isShelf = entity.isShelf();
        stmt.bindLong(7, isShelf);
 
        String detail = entity.getDetail();
        if (!TextUtils.isEmpty(detail)) {
            stmt.bindString(8, detail);
        }
 
        String converPath = entity.getConverPath();
        if (!TextUtils.isEmpty(converPath)) {
            stmt.bindString(9, converPath);
        }
 
        int isAggreeSale = entity.isAggreeSale();
        stmt.bindLong(10, isAggreeSale);
 
        String saleParts = entity.getSaleParts();
        if (!TextUtils.isEmpty(saleParts)) {
            stmt.bindString(11, saleParts);
        }
 
        int isReadAggreeMent = entity.isReadAggreeMent();
        stmt.bindLong(12, isReadAggreeMent);
 
        String productId = entity.getProductId();
        if (!TextUtils.isEmpty(productId)) {
            stmt.bindString(13, productId);
        }
 
        int isFailedUpload = entity.getIsFailedUpload();
        stmt.bindLong(14, isFailedUpload);
 
        String userid = entity.getUserid();
        if (!TextUtils.isEmpty(userid)) {
            stmt.bindString(15, userid);
        }
 
        Long creatId = entity.getCreatId();
        if (creatId != null) {
            stmt.bindLong(16, creatId);
        }
 
        Long currentProgress = entity.getCurrentProgress();
        if (currentProgress != null) {
            stmt.bindLong(17, currentProgress);
        }
 
        String content = entity.getContent();
        if (!TextUtils.isEmpty(content)) {
            stmt.bindString(18, content);
        }
 
        String freeContent = entity.getFreeContent();
        if (!TextUtils.isEmpty(freeContent)) {
            stmt.bindString(19, freeContent);
        }

        stmt.bindLong(20, entity.getType());
 
        String uploadResp = entity.getUploadResp();
        if (!TextUtils.isEmpty(uploadResp)) {
            stmt.bindString(21, uploadResp);
        }
 
        String uploadingBean = entity.getUploadingBean();
        if (!TextUtils.isEmpty(uploadingBean)) {
            stmt.bindString(22, uploadingBean);
        }
 
        int freeDuration = entity.getFreeDuration();
        stmt.bindLong(23, freeDuration);
    }

    /**
     * Receives the rowid SQLite produced for the insert; because _creatId aliases the rowid, that
     * number is the key, e.g. in a table whose largest rowid is 2 an insert with no key gets 3 and
     * the entity's creatId becomes 3.
     */
    @Override
    protected final Long updateKeyAfterInsert(CreateVedioEntity entity, long rowId) {
        entity.setCreatId(rowId);
        return rowId;
    }
    
    /**
     * Null for a null entity; otherwise the creatId, which is null until the entity has been
     * inserted or given a key.
     */
    @Override
    public Long getKey(CreateVedioEntity entity) {
        if(entity != null) {
            return entity.getCreatId();
        } else {
            return null;
        }
    }

    /**
     * The offset is where this entity's columns start in the cursor row, so with offset 0 the key
     * is column 15 and with offset 23 it is column 38.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15);
    }

    /**
     * An entity with a null creatId counts as having no key yet.
     */
    @Override
    protected boolean hasKey(CreateVedioEntity entity) {
        return entity.getCreatId() != null;
    }

    /**
     * True because the entity has a setter for every column, which the second readEntity uses to
     * refresh an instance in place.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Builds a new entity from one cursor row. The constructor arguments follow the ordinals. Each
     * column is checked with isNull first, so SQL NULL becomes Java null rather than the 0 that
     * getInt or getLong would return.
     */
    @Override
    public CreateVedioEntity readEntity(Cursor cursor, int offset) {
        CreateVedioEntity entity = new CreateVedioEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // title
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // price
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // cliAcount
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // subAcount
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // createTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // resourcePath
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // isShelf
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // detail
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // converPath
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // isAggreeSale
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // saleParts
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // isReadAggreeMent
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // productId
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // isFailedUpload
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // userid
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // creatId
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // currentProgress
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // content
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // freeContent
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // type
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // uploadResp
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // uploadingBean
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22) // freeDuration
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row at the same offsets, so nothing
     * from the entity's earlier state survives the call.
     */
    @Override
    public void readEntity(Cursor cursor, CreateVedioEntity entity, int offset) {
        entity.setTitle(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPrice(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCliAcount(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setSubAcount(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setCreateTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setResourcePath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setShelf(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDetail(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setConverPath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAggreeSale(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setSaleParts(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setReadAggreeMent(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setProductId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIsFailedUpload(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setUserid(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // The key is overwritten too, so the instance takes on the identity of the row just read.
        entity.setCreatId(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setCurrentProgress(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setContent(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setFreeContent(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setType(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setUploadResp(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setUploadingBean(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setFreeDuration(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
     }

}
