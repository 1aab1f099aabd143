/*
 * Keeps the app's local greenDAO database behind a static singleton, covering three tables:
 * CreateVedioEntity rows for video drafts and their upload state, MsgEntity rows for chat and
 * alert messages, and UserInfoEntity rows for chat partners. init stores the context and opens one
 * DaoMaster and DaoSession, which every instance method reads through the static daoSession field,
 * so init must run before getInstance or any query. Most queries filter by
 * UserInforUtils.getMediaId(), so rows of different logged-in accounts stay apart. Chat rows store
 * userid as the chat user id followed by the media id. newId gives millisecond-based unique ids
 * that message and user rows share, and getOrderMsgList relies on them to recover the year.
 */
package com.selmenix.herowang.db;

import android.content.Context;
import android.text.TextUtils;

import com.selmenix.herowang.bean.net.UserInfoBean;
import com.selmenix.herowang.bean.ui.ChatInfoBean;
import com.selmenix.herowang.bean.ui.MsgContentTypeBean;
import com.selmenix.herowang.bean.ui.MsgReContentBean;
import com.selmenix.herowang.bean.ui.MsgTextBean;
import com.selmenix.herowang.bean.ui.UploadingBean;
import com.selmenix.herowang.bean.ui.VedioCreateBean;
import com.selmenix.herowang.db.dbgen.CreateVedioDao;
import com.selmenix.herowang.db.dbgen.DaoMaster;
import com.selmenix.herowang.db.dbgen.DaoSession;
import com.selmenix.herowang.db.dbgen.MsgDataDao;
import com.selmenix.herowang.db.dbgen.UserInfoDao;
import com.selmenix.herowang.db.entity.CreateVedioEntity;
import com.selmenix.herowang.db.entity.FileUploadEntity;
import com.selmenix.herowang.db.entity.MsgEntity;
import com.selmenix.herowang.db.entity.UserInfoEntity;
import com.selmenix.herowang.type.MsgListType;
import com.selmenix.herowang.type.MsgSendRecieveType;
import com.selmenix.herowang.type.MsgSendType;
import com.selmenix.herowang.ui.activity.message.MessageAlertBean;
import com.selmenix.herowang.ui.activity.message.PayloadBean;
import com.selmenix.herowang.ui.activity.message.TextMessage;
import com.selmenix.herowang.ui.module.ChanelsUtils;
import com.selmenix.herowang.ui.module.ConvertMsgType;
import com.selmenix.herowang.utils.DateUtil;
import com.selmenix.herowang.utils.UserInforUtils;
import com.github.sunnysuperman.pimsdk.packet.Message;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBUploadHelper {
    /**
     * Both are created lazily, once per process, and shared by every caller; a later call with
     * another Context still gets the first instances.
     */
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;
    /**
     * Opens "herowang.db" through DevOpenHelper on the first call and caches the master. If
     * opening throws, the field stays null, null is returned, and the next call tries again.
     */
    public static DaoMaster getDaoMaster(Context context) {
        if (daoMaster == null) {
            try {
                DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context, "herowang.db", null);
                daoMaster = new DaoMaster(helper.getWritableDatabase());
            } catch (Exception ex) {

            }

        }
        return daoMaster;
    }

    /**
     * Builds one session from the cached master on first use. All DAO access in this class goes
     * through that single session.
     */
    public static DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster(context);
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    private static Context mContext;
    private static DBUploadHelper instance;
    /**
     * Last id handed out by newId, shared by message and user rows. It starts at 0, so the first
     * id is simply the current time in milliseconds.
     */
    private static long lastId;

    private DBUploadHelper(){};
    /**
     * Must be called before getInstance or any instance method. Each call replaces instance. An
     * exception while opening the database is caught and ignored, which leaves daoSession null.
     */
    public static void init(Context context) {
        mContext = context;
        instance = new DBUploadHelper();
        try {
            getDaoSession(mContext);
        }catch (Exception ex) {

        }
    }

    /**
     * Returns null until init has run.
     */
    public static DBUploadHelper getInstance() {
        return instance;
    }


    /**
     * Works as an upsert keyed by the current media id plus creatId: it inserts when no row
     * matches, otherwise it rewrites the row through objectToDbVedio.
     */
    public void saveVedioToDb(final VedioCreateBean vedioCreateBean) {
        List<CreateVedioEntity> list = daoSession.getCreateVedioDao()
                .queryBuilder().where(CreateVedioDao.Properties.Userid.eq(UserInforUtils.getMediaId()),
                        CreateVedioDao.Properties.CreatId.eq(vedioCreateBean.getCreatId()))
                .list();
        if (list == null || list.size() == 0) {

            insertVedioBean(vedioCreateBean);
        } else {
            updateVedioBean(vedioCreateBean);
        }
    }

    /**
     * Stores the whole bean as JSON in contentData, starts retry count and progress at 0, and
     * keeps type as text.
     */
    private void insertFileBean(final VedioCreateBean vedioCreateBean) {
        FileUploadEntity record = new FileUploadEntity();
        record.setReTryCount(0);
        record.setUploadStatus(vedioCreateBean.getUploadStatus());
        record.setResourcePath(vedioCreateBean.getResourcePath());
        record.setCurrentProgress(0L);
        record.setMediaId(UserInforUtils.getMediaId());
        Gson gson = new Gson();
        record.setContentData(gson.toJson(vedioCreateBean));
        record.setType("" + vedioCreateBean.getType());
        daoSession.getFileUploadsDao().insert(record);
    }

    /**
     * 查询需要上传的数据
     *
     * @return
     */
    public List<CreateVedioEntity> getShouldUpLoadData(int entityType) {

        // Matches the current user's rows of the given type whose IsFailedUpload is 1 or 2. That
        // is the same column setVedioBroken writes. It returns null rather than an empty list when
        // nothing matches, so callers must null-check.
        QueryBuilder<CreateVedioEntity> queryBuilder = daoSession.getCreateVedioDao().queryBuilder();
        queryBuilder
                .where(queryBuilder
                                .and(CreateVedioDao.Properties.Userid.eq(UserInforUtils.getMediaId()),

                                        queryBuilder.or(CreateVedioDao.Properties.IsFailedUpload.eq(1),
                                                CreateVedioDao.Properties.IsFailedUpload.eq(2)),
                                        CreateVedioDao.Properties.Type.eq(entityType)

                                )
                );
        List<CreateVedioEntity> list = queryBuilder.list();
        if (list == null || list.size() == 0) {
            list = null;
        }
        return list;
    }

    /**
     * Returns the first row for this user and creatId, or null when there is none.
     */
    public CreateVedioEntity queryUploadItem(String creatId) {
        QueryBuilder<CreateVedioEntity> queryBuilder = daoSession.getCreateVedioDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(CreateVedioDao.Properties.Userid.eq(UserInforUtils.getMediaId()),
                CreateVedioDao.Properties.CreatId.eq(creatId)));
        List<CreateVedioEntity> list = queryBuilder.list();
        CreateVedioEntity entity = null;
        if (list != null && list.size() != 0) {
            entity = list.get(0);
        }
        return entity;
    }

    public void deleteUploadItem(String creatId) {
        // Treats creatId as the numeric primary key. A non-numeric value throws
        // NumberFormatException before anything is deleted.
        daoSession.getCreateVedioDao().deleteByKey(Long.parseLong(creatId));
    }

    private void updateVedioBean(VedioCreateBean vedioCreateBean) {

        objectToDbVedio(vedioCreateBean, true);
    }

    /**
     * Copies the bean into a fresh entity; isUpdate picks update or insert. Some columns take
     * other fields: productId gets the intro text, IsFailedUpload gets the upload status,
     * freeContent gets the converted channels. ReadAggreeMent is always written as 1 and SubAcount
     * as 0.
     */
    private void objectToDbVedio(final VedioCreateBean vedioCreateBean, boolean isUpdate) {
        CreateVedioEntity record = new CreateVedioEntity();
        record.setTitle(vedioCreateBean.getTitle());
        record.setProductId(vedioCreateBean.getIntro());
        // Long.parseLong throws NumberFormatException when creatId is not a number, so nothing is
        // written in that case.
        record.setCreatId(Long.parseLong(vedioCreateBean.getCreatId()));
        record.setIsFailedUpload(vedioCreateBean.getUploadStatus());
        record.setCliAcount(vedioCreateBean.getVisitNum());
        record.setDetail(vedioCreateBean.getDetail());
        record.setPrice(vedioCreateBean.getPrice());
        record.setReadAggreeMent(1);
        record.setConverPath(vedioCreateBean.getImg());
        record.setType(vedioCreateBean.getType());
        record.setConverPath(vedioCreateBean.getImg());
        record.setResourcePath(vedioCreateBean.getResourcePath());
        record.setUserid("" + UserInforUtils.getMediaId());
        record.setShelf(vedioCreateBean.getState());
        record.setFreeDuration(vedioCreateBean.getFreeDuration());
        record.setSubAcount(0);

        record.setFreeContent(ChanelsUtils.getChanles(vedioCreateBean.getChannels()));

        // AggreeSale is only set when a promotion exists; otherwise it keeps the fresh entity's
        // default.
        if (vedioCreateBean.getPromotion() != null) {
            record.setAggreeSale(vedioCreateBean.getPromotion().getDisabled());
        }

        Gson gson = new Gson();
        // Content is kept as JSON text, so readers must use Gson to get it back.
        record.setContent(gson.toJson(vedioCreateBean.getContent()));
        record.setCreateTime(vedioCreateBean.getCreatedAt());
        if (isUpdate)
            daoSession.getCreateVedioDao().update(record);
        else
            daoSession.getCreateVedioDao().insert(record);

    }

    private void insertVedioBean(final VedioCreateBean vedioCreateBean) {
        objectToDbVedio(vedioCreateBean, false);

    }

    /**
     * Loads the row through queryUploadItem and writes the new status into IsFailedUpload, the
     * column getShouldUpLoadData filters on (1 or 2). It does nothing when the row is missing.
     */
    public void setVedioBroken(String creatId, int uploadStatus) {
        CreateVedioEntity entity = DBUploadHelper.getInstance().queryUploadItem(creatId);
        if (entity != null) {
            entity.setIsFailedUpload(uploadStatus);
            daoSession.getCreateVedioDao().update(entity);
        }
    }

    /**
     * 更新数据
     *
     * @param createVedioEntity
     */
    public void updateUploadData(CreateVedioEntity createVedioEntity) {
        daoSession.getCreateVedioDao().update(createVedioEntity);
    }

    /**
     * Returns early when no account is logged in. The outgoing content is parsed into a type and
     * payload and reduced to txt for "std.txt" or img for anything else. It is then re-serialised
     * as MsgReContentBean, the shape getChattingList and getChatLastItemContent read back.
     */
    public void insertChatMsg(TextMessage textMessage, String chatUserId, MsgSendType msgSendType, String whoseSend) {
        String mediaId = UserInforUtils.getMediaId();
        if (TextUtils.isEmpty(mediaId))
            return;
        String sequnceId = textMessage.getSequenceID();
        MsgEntity entity = new MsgEntity();
        entity.setSendStatus("" + msgSendType.getTypeValue());

        Gson gson = new Gson();

        MsgContentTypeBean typeBean = gson.fromJson(textMessage.getContentAsString(), MsgContentTypeBean.class);
        MsgReContentBean msgReContentBean = new MsgReContentBean();
        MsgTextBean msgTextBean = gson.fromJson(typeBean.getPayload(), MsgTextBean.class);

        msgReContentBean.setType(typeBean.getType());
        PayloadBean payloadBean = new PayloadBean();

        if (typeBean.getType().equals("std.txt")) {
            payloadBean.setTxt(msgTextBean.getTxt());
        } else {
            payloadBean.setImg(msgTextBean.getImg());
        }
        msgReContentBean.setPayload(payloadBean);
        entity.setContent(gson.toJson(msgReContentBean));
        entity.setSendStatus("" + msgSendType.getTypeValue());
        entity.setType(whoseSend);
        // An outgoing message counts as read, so it never adds to getUnReadChatSize.
        entity.setReaded("1");
        entity.setMediaid(mediaId);
        entity.setSequenceId(sequnceId);
        // The conversation key joins the partner and account ids without a separator; for example,
        // partner "42" and media id "7" give "427". Every chat query rebuilds it the same way.
        entity.setUserid(chatUserId + mediaId);
        // Only month, day and time are kept. The year is recovered from the id later by yearOf.
        entity.setTime(DateUtil.getDateStr(textMessage.getTime(), "MM-dd HH:mm"));
        // The id is the insert time in milliseconds, which yearOf and getOrderMsgList depend on.
        entity.setId(newId());
        entity.setUserName("");
        daoSession.getMsgDao().insert(entity);
    }

    /** The insert time in ms, one past the last id when two rows come in the same millisecond. */
    private static synchronized long newId() {
        // For example, two calls within millisecond 1000 return 1000 and then 1001, and a call at
        // 1001 returns 1002. synchronized keeps concurrent callers from getting the same value.
        lastId = Math.max(System.currentTimeMillis(), lastId + 1);
        return lastId;
    }

    /**
     * Stores the received content string as is, unlike insertChatMsg. getChattingList parses it
     * with the same MsgReContentBean shape. Readed "0" makes it count as unread until
     * setChattingRead runs. No send status is set.
     */
    public void insertChatRecieveMsg(Message textMessage, String chatUserId, MsgSendType msgSendType, String whoseSend) {
        String mediaId = UserInforUtils.getMediaId();
        if (TextUtils.isEmpty(mediaId))
            return;
        MsgEntity entity = new MsgEntity();
        entity.setContent(textMessage.getContentAsString());
        entity.setType(whoseSend);
        entity.setReaded("0");
        entity.setMediaid(mediaId);
        entity.setSequenceId(textMessage.getSequenceID());
        entity.setUserid(chatUserId + mediaId);
        entity.setTime(DateUtil.getDateStr(textMessage.getTime(), "MM-dd HH:mm"));
        entity.setId(newId());
        entity.setUserName("");
        daoSession.getMsgDao().insert(entity);
    }

    /**
     * Returns an empty list when no account is logged in. The userid/mediaid filter is only added
     * when chattingUserId is non-empty; without it, every message row is returned. Rows keep
     * database order, with no sort.
     */
    public List<ChatInfoBean> getChattingList(String chattingUserId) {
        String mediaId = UserInforUtils.getMediaId();
        List<ChatInfoBean> uiList;
        if (TextUtils.isEmpty(mediaId)) {
            uiList = new ArrayList<>();
        } else {
            QueryBuilder<MsgEntity> queryBuilder = daoSession.getMsgDao().queryBuilder();
            queryBuilder.list();
            if (!TextUtils.isEmpty(chattingUserId)) {
                queryBuilder.where(MsgDataDao.Properties.Userid.eq(chattingUserId + mediaId),
                        MsgDataDao.Properties.Mediaid.eq(mediaId));
            }
            List<MsgEntity> dbList = queryBuilder.list();
            // The partner is looked up once, and its avatar and name go on every row, including
            // the user's own messages. If the partner is not found, both are empty strings.
            UserInfoBean userInfoBean = getUserInfo(chattingUserId);
            uiList = new ArrayList<>();
            for (int i = 0; i < dbList.size(); i++) {
                ChatInfoBean uiItem = new ChatInfoBean();
                MsgEntity dbItem = dbList.get(i);
                uiItem.setMessageId(String.valueOf(dbItem.getId()));
                uiItem.setSequenceId(dbItem.getSequenceId());
                uiItem.setSendType(getSendType(dbItem.getSendStatus()));
                uiItem.setMsgSendRecieveType(getWhoseSendType(dbItem.getType()));

                Gson gson = new Gson();
                MsgReContentBean msgContentTypeBean = gson.fromJson(dbItem.getContent(), MsgReContentBean.class);
                PayloadBean payloadBean = msgContentTypeBean.getPayload();

                // "std.txt" rows show their text; every other content type shows the image value.
                if (msgContentTypeBean.getType().equals("std.txt")) {
                    uiItem.setSendContent(payloadBean.getTxt());
                } else {
                    uiItem.setSendContent(payloadBean.getImg());
                }
                uiItem.setAvater(userInfoBean != null ? userInfoBean.getAvatar() : "");
                uiItem.setUserName(userInfoBean != null ? userInfoBean.getName() : "");
                uiItem.setSendTime(dbItem.getTime());
                uiList.add(uiItem);
            }
        }
        return uiList;
    }

    /**
     * Counts every unread row of the current account, whatever its type. That includes alert rows
     * from saveAlertMsg as well as received chat messages. Returns 0 when no account is logged in.
     */
    public int getUnReadChatSize() {
        String mediaId = UserInforUtils.getMediaId();
        int unReadSize = 0;
        if (TextUtils.isEmpty(mediaId)) {
            return unReadSize;
        } else {
            QueryBuilder<MsgEntity> queryBuilder = daoSession.getMsgDao().queryBuilder();
            List<MsgEntity> dbList = queryBuilder.where(queryBuilder.and(MsgDataDao.Properties.Mediaid.eq(mediaId),
                   MsgDataDao.Properties.Readed.eq("0"))).list();
            unReadSize = dbList==null||dbList.size()==0?0:dbList.size();
        }
        return unReadSize;
    }

    /**
     * Returns an empty string when either id is empty or the conversation has no rows.
     */
    public String getChatLastItemContent(String chattingUserId) {
        String s="";
        String mediaId = UserInforUtils.getMediaId();
        if (TextUtils.isEmpty(mediaId) || TextUtils.isEmpty(chattingUserId)) {
            return s;
        } else {
            QueryBuilder<MsgEntity> queryBuilder = daoSession.getMsgDao().queryBuilder();
            queryBuilder.where(MsgDataDao.Properties.Userid.eq(chattingUserId + mediaId),
                    MsgDataDao.Properties.Mediaid.eq(mediaId));
            List<MsgEntity> dbList = queryBuilder.list();
            if (dbList == null || dbList.size() == 0) {
                return s;
            } else {
                //判单是否是文本消息

                MsgEntity lastDbItem = dbList.get(dbList.size() - 1);

                // The check is on the Type column that insertChatMsg and insertChatRecieveMsg fill
                // from whoseSend. Values "0" and "1" return the payload text, with an empty string
                // when there is no payload. Any other value returns a fixed label string.
                if (lastDbItem.getType().equals("1") || lastDbItem.getType().equals("0")) {
                    String contentAsStr = lastDbItem.getContent();
                    Gson gson = new Gson();
                    MsgReContentBean msgReContentBean = gson.fromJson(contentAsStr, MsgReContentBean.class);
                    s = msgReContentBean.getPayload() == null ? "" : msgReContentBean.getPayload().getTxt();
                }else {
                    s="图片";
                }

            }
        }

        return s;
    }

    /**
     * Uses the same last-row choice as getChatLastItemContent and returns its "MM-dd HH:mm" text,
     * or an empty string.
     */
    public String getChatLastTime(String chattingUserId) {
        String s="";
        String mediaId = UserInforUtils.getMediaId();
        if (TextUtils.isEmpty(mediaId) || TextUtils.isEmpty(chattingUserId)) {
            return s;
        } else {
            QueryBuilder<MsgEntity> queryBuilder = daoSession.getMsgDao().queryBuilder();
            queryBuilder.where(MsgDataDao.Properties.Userid.eq(chattingUserId + mediaId),
                    MsgDataDao.Properties.Mediaid.eq(mediaId));
            List<MsgEntity> dbList = queryBuilder.list();
            if (dbList == null || dbList.size() == 0) {
                return s;
            } else {
                MsgEntity lastDbItem = dbList.get(dbList.size() - 1);

                s=lastDbItem.getTime();

            }
        }

        return s;
    }

    public List<ChatInfoBean> getChatUserList(){
        String mediaId = UserInforUtils.getMediaId();
        List<ChatInfoBean> uiList;
        if (TextUtils.isEmpty(mediaId)) {
            uiList = new ArrayList<>();
        } else {
            // This lists the user rows saved under the current media id.
            QueryBuilder<UserInfoEntity> queryBuilder = daoSession.getUserInfoDao().queryBuilder();
            queryBuilder.where(UserInfoDao.Properties.MediaId.eq(mediaId));
            List<UserInfoEntity> dbList = queryBuilder.list();
            uiList = new ArrayList<>();
            for (int i = 0; i < dbList.size(); i++) {
                ChatInfoBean uiItem = new ChatInfoBean();
                UserInfoEntity dbItem = dbList.get(i);
                uiItem.setAvater(dbItem.getAvatar());
                uiItem.setUserName(dbItem.getName());
                String chatId = TextUtils.isEmpty(dbItem.getUsername())?"":dbItem.getUsername();
                // replaceAll takes a regular expression, so "." matches any character: "u.42"
                // becomes "42", and a "u" plus the next character is removed wherever it appears.
                // An empty username stays empty, and parseInt then throws NumberFormatException.
                chatId = chatId.replaceAll("u.","");
                uiItem.setChatId(Integer.parseInt(chatId));
                // The stripped id is passed on as the partner id; getUserInfoList adds the "u."
                // prefix back when it looks up user rows.
                uiItem.setSendContent(getChatLastItemContent(chatId));
                uiItem.setReceiveTime(getChatLastTime(chatId));
                uiList.add(uiItem);
            }
        }
        return uiList;
    }

    private MsgSendType getSendType(String sendStatus) {
        return ConvertMsgType.getSendStatusMap(sendStatus);
    }

    private MsgSendRecieveType getWhoseSendType(String type) {
        return ConvertMsgType.getWhoseType(type);
    }

    /**
     * Finds the row by sequence id and overwrites its send status text. An unknown sequence id
     * changes nothing.
     */
    public void updateSendMsg(String sequenceID, String type) {
        MsgEntity msgEntity = findSequnIdDbItem(sequenceID);

        if (msgEntity != null) {
            msgEntity.setSendStatus(type);
            daoSession.getMsgDao().update(msgEntity);
        }
    }

    public void msgClearData() {
        // Removes message rows of every account, including alert rows, not only the current
        // user's.
        daoSession.getMsgDao().deleteAll();
    }

    /**
     * A media id is required, but the query filters by sequence id alone and returns the first
     * match.
     */
    private MsgEntity findSequnIdDbItem(String sequenceID) {
        String mediaId = UserInforUtils.getMediaId();
        MsgEntity entity = null;
        if (TextUtils.isEmpty(mediaId) || TextUtils.isEmpty(sequenceID)) {
            return entity;
        } else {
            QueryBuilder<MsgEntity> queryBuilder = daoSession.getMsgDao().queryBuilder();
            List<MsgEntity> dbList = queryBuilder.where(MsgDataDao.Properties.SequenceId.eq(sequenceID)).list();
            if (dbList != null && dbList.size() != 0) {
                entity = dbList.get(0);
            }
        }
        return entity;
    }

    /**
     * Marks each listed sequence id as IMFAILED; ids without a stored row are skipped inside
     * updateSendMsg.
     */
    public void setSendFailedList(List<String> failedSeList) {

        for (int i = 0; i < failedSeList.size(); i++) {
            updateSendMsg(failedSeList.get(i), "" + MsgSendType.IMFAILED.getTypeValue());
        }
    }

    /**
     * Builds a bean from the first stored row for "u." plus the id under the current account, or
     * returns null. A stored readOnly is parsed to an int, and an empty one becomes 0.
     */
    public UserInfoBean getUserInfo(String chatUserId) {
        List<UserInfoEntity> userInfoEntityList = getUserInfoList(chatUserId);

        UserInfoBean userInfoBean = null;
        if (userInfoEntityList != null && userInfoEntityList.size() != 0) {
            userInfoBean = new UserInfoBean();
            UserInfoEntity dbItem = userInfoEntityList.get(0);
            userInfoBean.setAvatar(dbItem.getAvatar());
            userInfoBean.setName(dbItem.getName());
            userInfoBean.setUsername(dbItem.getUsername());
            userInfoBean.setReadOnly(TextUtils.isEmpty(dbItem.getReadOnly()) ? 0 : Integer.parseInt(dbItem.getReadOnly()));
        }
        return userInfoBean;
    }

    private List<UserInfoEntity> getUserInfoList(String chatUserId) {
        String mediaId = UserInforUtils.getMediaId();
        QueryBuilder<UserInfoEntity> queryBuilder = daoSession.getUserInfoDao().queryBuilder();
        List<UserInfoEntity> userInfoEntityList = queryBuilder.where(queryBuilder.and(UserInfoDao.Properties.Username.eq("u." + chatUserId),
                UserInfoDao.Properties.MediaId.eq(mediaId))).list();
        return userInfoEntityList;
    }

    /**
     * Inserts each user only when no row with the same username exists under the current account;
     * existing rows are never updated. The check runs against the database after each insert, so a
     * duplicate inside the same list is skipped too.
     */
    public void insertUserInfo(List<UserInfoBean> result) {
        String mediaId = UserInforUtils.getMediaId();
        for (int i = 0; i < result.size(); i++) {
            UserInfoEntity dbItem = new UserInfoEntity();
            UserInfoBean userInfoBean = result.get(i);
            dbItem.setAvatar(userInfoBean.getAvatar());
            dbItem.setName(userInfoBean.getName());
            dbItem.setUsername(userInfoBean.getUsername());
            dbItem.setReadOnly("" + userInfoBean.getReadOnly());
            dbItem.setId(newId());
            dbItem.setMediaId(mediaId);

            QueryBuilder<UserInfoEntity> queryBuilder = daoSession.getUserInfoDao().queryBuilder();
            queryBuilder.where(queryBuilder.and(UserInfoDao.Properties.Username.eq(userInfoBean.getUsername()),
                    UserInfoDao.Properties.MediaId.eq(mediaId)));
            if (queryBuilder.list() == null || queryBuilder.list().size() == 0) {
                daoSession.getUserInfoDao().insert(dbItem);
            }
        }
    }

    /**
     * Does nothing when the bean or its payload is null. Readed "0" makes the alert count in
     * getUnReadChatSize and getBroadChecker. No userid is set, so chat queries keyed by userid
     * never pick these rows up.
     */
    public  void saveAlertMsg(MessageAlertBean messageAlertBean) {
        MsgEntity entity = new MsgEntity();
        if (messageAlertBean == null || messageAlertBean.getPayload() == null) {
            return;
        }
        entity.setReaded("0");
        // The current time is the fallback date. It uses the same pattern as the server dates
        // below, so the conversion further down always gets one format.
        String date = DateUtil.getCurrentTime("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // A trade stores its JSON as content and its createdAt as the date. An apply only supplies
        // the date and leaves content unset.
        if (messageAlertBean.getPayload().getTrade() != null) {
            Gson gson = new Gson();
            entity.setContent(gson.toJson(messageAlertBean.getPayload().getTrade()));
            date = messageAlertBean.getPayload().getTrade().getCreatedAt();
        } else if (messageAlertBean.getPayload().getApply() != null) {
            date = messageAlertBean.getPayload().getApply().getCreatedAt();
        }

        entity.setId(newId());
        entity.setType(messageAlertBean.getType());
        entity.setMediaid(UserInforUtils.getMediaId());
        // Converts the stored timestamp to the local "MM-dd HH:mm" text, the same shape chat rows
        // use in Time.
        date = DateUtil.formateGrenLocalData(date,"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","MM-dd HH:mm");
        entity.setTime(date);
        daoSession.getMsgDao().insert(entity);
    }

    /**
     * Returns only unread rows of the given type for the current account.
     */
    public List<MsgEntity> getBroadChecker(String type) {
        QueryBuilder<MsgEntity> queryBuilder = daoSession.getMsgDao().queryBuilder();
        List<MsgEntity> dbList = queryBuilder.where(queryBuilder.and(MsgDataDao.Properties.Mediaid.eq(UserInforUtils.getMediaId()),
                MsgDataDao.Properties.Type.eq(type), MsgDataDao.Properties.Readed.eq("0"))).list();

        return dbList;
    }

    public int getBroadCheckerSize(String type){
        List<MsgEntity> dbList = getBroadChecker(type);
        return dbList==null?0:dbList.size();
    }

    /**
     * Deletes only the unread rows of that type, since it reuses getBroadChecker; rows already
     * marked read stay.
     */
    public void deleteMsgItem(String type) {
        List<MsgEntity> dbList = getBroadChecker(type);
        for (int i = 0; i < dbList.size(); i++) {
            daoSession.getMsgDao().delete(dbList.get(i));
        }
    }

    /**
     * Looks up the first row for this resource path and stores the upload response only if none is
     * stored yet, so the first response wins. deleteUploadResp or reSetUploadResp must clear it
     * before a new one can be saved.
     */
    public void upUploadResData(String path, String uploadResp) {
        List<CreateVedioEntity> list = queryVedioList(path);
        if (list == null || list.size() == 0)
            return;
        CreateVedioEntity dbItem = list.get(0);
        if (!TextUtils.isEmpty(dbItem.getUploadResp())) {
            return;
        }
        dbItem.setUploadResp(uploadResp);

        daoSession.getCreateVedioDao().update(dbItem);

    }

    private List<CreateVedioEntity> queryVedioList(String path) {
        QueryBuilder<CreateVedioEntity> queryBuilder = daoSession.getCreateVedioDao().queryBuilder();
        queryBuilder.list();
        // Matches rows of the current account by resource path.
        queryBuilder.where(queryBuilder.and(CreateVedioDao.Properties.Userid.eq(UserInforUtils.getMediaId()),
                CreateVedioDao.Properties.ResourcePath.eq(path)
        ));
        List<CreateVedioEntity> list = queryBuilder.list();
        return list;
    }

    private List<CreateVedioEntity> queryVedioCreatIdList(String creatId) {
        QueryBuilder<CreateVedioEntity> queryBuilder = daoSession.getCreateVedioDao().queryBuilder();

        // creatId is parsed to a long here, so a non-numeric value throws before any query runs.
        queryBuilder.where(queryBuilder.and(CreateVedioDao.Properties.Userid.eq(UserInforUtils.getMediaId()),
                CreateVedioDao.Properties.CreatId.eq(Long.parseLong(creatId))
        ));
        List<CreateVedioEntity> list = queryBuilder.list();
        return list;
    }

    /**
     * Returns the first row for the path, or null, whether or not an upload response is stored on
     * it.
     */
    public CreateVedioEntity queryIsUploaded(String path) {
        List<CreateVedioEntity> list = queryVedioList(path);
        CreateVedioEntity dbItem = null;
        if (list == null || list.size() == 0)
            return dbItem;
        dbItem = list.get(0);
        return dbItem;
    }

    /**
     * Saves the upload progress bean as JSON on the row matched by file path; nothing is written
     * when no row matches.
     */
    public void updateFileDb(UploadingBean ub) {
        CreateVedioEntity dbItem = queryIsUploaded(ub.getFilePath());
        if (dbItem != null) {
            Gson gson = new Gson();
            dbItem.setUploadingBean(gson.toJson(ub));
            daoSession.getCreateVedioDao().update(dbItem);
        }
    }

    public UploadingBean queryUploadingItem(String filePath) {
        CreateVedioEntity dbItem = queryIsUploaded(filePath);
        Gson gson = new Gson();
        // After reSetUploadResp has stored an empty string, Gson returns null here, so callers get
        // null rather than an empty bean.
        UploadingBean uploadingBean = gson.fromJson(dbItem.getUploadingBean(),UploadingBean.class);
        return uploadingBean;
    }

    /**
     * Clears only the stored response, found by path, and keeps the uploading-state JSON.
     */
    public void deleteUploadResp(String resourcePath) {
        CreateVedioEntity dbItem = queryIsUploaded(resourcePath);
        if (dbItem != null) {
            dbItem.setUploadResp("");
            daoSession.getCreateVedioDao().update(dbItem);
        }
    }

    /**
     * Finds the row by creatId instead of by path and clears both the response and the
     * uploading-state JSON, so the next upload starts from nothing.
     */
    public  void reSetUploadResp(String creatId) {
        List<CreateVedioEntity> listDb = queryVedioCreatIdList(creatId);
        if (listDb == null || listDb.size() == 0)
            return;
        CreateVedioEntity dbItem = listDb.get(0);
        if (dbItem != null) {
            dbItem.setUploadResp("");
            dbItem.setUploadingBean("");
            daoSession.getCreateVedioDao().update(dbItem);
        }
    }

    /**
     * Marks every unread row of this conversation under the current account as read, one update
     * per row. Empty ids do nothing.
     */
    public void setChattingRead(String chatUserId) {
        String mediaId = UserInforUtils.getMediaId();
        if (TextUtils.isEmpty(mediaId) || TextUtils.isEmpty(chatUserId)) {

        } else {
            QueryBuilder<MsgEntity> queryBuilder = daoSession.getMsgDao().queryBuilder();
            queryBuilder.where(queryBuilder.and(MsgDataDao.Properties.Userid.eq(chatUserId + mediaId),
                    MsgDataDao.Properties.Readed.eq("0"), MsgDataDao.Properties.Mediaid.eq(mediaId)));
            List<MsgEntity> dbList = queryBuilder.list();
            if (dbList == null || dbList.size() == 0) {

            } else {
                for (int i = 0; i < dbList.size(); i++) {
                    dbList.get(i).setReaded("1");
                    daoSession.getMsgDao().update(dbList.get(i));
                }
            }
        }
    }

    /**
     * Time holds "MM-dd HH:mm" text with no year, so the rows are put in order of their year first
     * (see yearOf), then by that text, newest first.
     */
    public List<MsgEntity> getOrderMsgList(){
        QueryBuilder<MsgEntity> queryBuilder = daoSession.getMsgDao().queryBuilder();
        String mediaId = UserInforUtils.getMediaId();
        // Keeps only order and order-delivery rows of the current account.
        queryBuilder.where(queryBuilder.and(MsgDataDao.Properties.Mediaid.eq(mediaId),
                queryBuilder.or(MsgDataDao.Properties.Type.eq(MsgListType.ORDERTYPE.getType()),
                     MsgDataDao.Properties.Type.eq(MsgListType.ORDERDIVERY.getType()))));
        // Time is text, so this descending order is by month and day first: "12-31 23:50" sorts
        // before "01-02 08:00" even when the January row is newer.
        List<MsgEntity> list= queryBuilder.orderDesc(MsgDataDao.Properties.Time).list();
        // A stable sort, so rows of one year keep the order by Time.
        Collections.sort(list, new Comparator<MsgEntity>() {
            @Override
            public int compare(MsgEntity a, MsgEntity b) {
                // b is compared before a, so higher years come first. For example, a 2023 "12-31"
                // row and a 2024 "01-02" row that the text order lists as 2023, 2024 end up as
                // 2024, 2023.
                return Integer.compare(yearOf(b), yearOf(a));
            }
        });

        return list;
    }

    /**
     * The year of the insert time in Id (milliseconds), less one for a row dated after the moment
     * it was stored, e.g. a "12-31 23:50" row stored on "01-01 00:10".
     */
    private static int yearOf(MsgEntity entity) {
        // The pattern puts the four-digit year first, and from index 5 on the text has the same
        // "MM-dd HH:mm" shape as Time, so the two can be compared as strings.
        String stored = DateUtil.getDateStr(entity.getId(), "yyyy MM-dd HH:mm");
        int year = Integer.parseInt(stored.substring(0, 4));
        // A null Time keeps the insert year.
        return entity.getTime() != null && entity.getTime().compareTo(stored.substring(5)) > 0 ? year - 1 : year;
    }

    /**
     * Despite its name, the parameter is matched against the message row Id, the same value
     * getChattingList passes on as messageId. The row is only changed when it belongs to the
     * current account.
     */
    public void setReadMsg(Long creatId) {
        QueryBuilder<MsgEntity> queryBuilder = daoSession.getMsgDao().queryBuilder();
        String mediaId = UserInforUtils.getMediaId();
        queryBuilder.where(queryBuilder.and(MsgDataDao.Properties.Mediaid.eq(mediaId),
                MsgDataDao.Properties.Id.eq(creatId)));
        List<MsgEntity> list= queryBuilder.list();
        if (list.size() != 0) {
            MsgEntity dbitem = list.get(0);
            dbitem.setReaded("1");
            daoSession.getMsgDao().update(dbitem);
        }
    }
}
