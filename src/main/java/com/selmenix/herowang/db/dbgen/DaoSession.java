/*
 * Creates and owns one DAO for each of four entity types over a single database, and registers
 * each one under its entity class with the greenDAO session base class. Each DAO gets its own
 * clone of the config found in the shared map, so the identity scope set up here belongs to this
 * session alone. For the same reason, clear() empties only this session's cached instances. The
 * map must hold a config for all four DAO classes, since a missing one makes get return null and
 * the clone call throw.
 */
package com.selmenix.herowang.db.dbgen;

import com.selmenix.herowang.db.entity.CreateVedioEntity;
import com.selmenix.herowang.db.entity.FileUploadEntity;
import com.selmenix.herowang.db.entity.MsgEntity;
import com.selmenix.herowang.db.entity.UserInfoEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig creatVedioConfig;
    private final CreateVedioDao createVedioDao;

    private final DaoConfig userInfoConfig;
    private final UserInfoDao userInfoDao;

    private final DaoConfig msgDaoConfig;
    private final MsgDataDao msgDao;

    private final DaoConfig fileDaoConfig;
    private final FileUploadsDao fileUploadsDao;


    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope keeps the scope off the shared map entry, which other
        // sessions may clone as well.
        creatVedioConfig = daoConfigMap.get(CreateVedioDao.class).clone();
        creatVedioConfig.initIdentityScope(type);
        createVedioDao = new CreateVedioDao(creatVedioConfig, this);

        // Registering maps the entity class to its DAO so the session's generic calls can find it.
        registerDao(CreateVedioEntity.class,createVedioDao);

        userInfoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoConfig.initIdentityScope(type);
        userInfoDao = new UserInfoDao(userInfoConfig, this);

        registerDao(UserInfoEntity.class,userInfoDao);


        msgDaoConfig = daoConfigMap.get(MsgDataDao.class).clone();
        msgDaoConfig.initIdentityScope(type);
        msgDao = new MsgDataDao(msgDaoConfig, this);

        registerDao(MsgEntity.class,msgDao);


        fileDaoConfig = daoConfigMap.get(FileUploadsDao.class).clone();
        fileDaoConfig.initIdentityScope(type);
        fileUploadsDao = new FileUploadsDao(fileDaoConfig, this);

        registerDao(FileUploadEntity.class,fileUploadsDao);
    }
    
    /**
     * Empties each DAO's cache of loaded entities, so later loads read fresh rows from the
     * database.
     */
    public void clear() {
        creatVedioConfig.getIdentityScope().clear();
        userInfoConfig.getIdentityScope().clear();
        msgDaoConfig.getIdentityScope().clear();
        fileDaoConfig.getIdentityScope().clear();
    }

    public CreateVedioDao getCreateVedioDao() {
        return createVedioDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public MsgDataDao getMsgDao() {
        return msgDao;
    }

    public FileUploadsDao getFileUploadsDao() {
        return fileUploadsDao;
    }
}
