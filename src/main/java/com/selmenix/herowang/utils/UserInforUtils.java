/*
 * Keeps the logged-in user's data, and a list of font names with their local paths, as Gson JSON
 * strings in the key-value store reached through CommonUtils.addSysMap and getSysMap. Writers
 * serialize a whole bean and overwrite the entry. Readers parse the entry again on every call, so
 * changes to a returned bean persist only after storeChangedUserInformation writes it back. The
 * session and id getters, the login-expiry check and the first-launch flag all read these stored
 * entries.
 */
package com.selmenix.herowang.utils;

import android.text.TextUtils;

import com.selmenix.herowang.bean.media.MediaUserBean;
import com.selmenix.herowang.bean.media.SessionBean;
import com.selmenix.herowang.bean.net.UserSessionBean;
import com.selmenix.herowang.bean.ui.TextFamilyDbBean;
import com.selmenix.herowang.resp.LoginResp;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件描述：用户信息操作
 */
public class UserInforUtils {


    /**
     * Writes an empty string instead of removing the entry; the getters that check
     * TextUtils.isEmpty then treat the user as not logged in.
     */
    public static void clearData() {
        CommonUtils.addSysMap("com.selmenix.herowang.EXTRA_LOGIN_RESULT", "");
    }

    /**
     * A null result leaves the stored login data unchanged.
     */
    public static void storeChangedUserInformation(LoginResp.ResultBean result) {
        if (result == null)
            return;
        CommonUtils.addSysMap("com.selmenix.herowang.EXTRA_LOGIN_RESULT", new Gson().toJson(result));
    }

    public static void setTextFamilys(TextFamilyDbBean familys){
        if (familys == null){
            return;
        }
        CommonUtils.addSysMap("com.selmenix.herowang.EXTRA_TEXT_FAMILY", new Gson().toJson(familys));
    }


    /**
     * Returns the stored path of the first font whose name equals textName. It returns an empty
     * string when nothing is stored, when no name matches, or when the file at that path no longer
     * exists.
     */
    public static String getTextFamilyPath(String textName){
        Gson gson = new Gson();

        String textFamilys = CommonUtils.getSysMap("com.selmenix.herowang.EXTRA_TEXT_FAMILY");
        TextFamilyDbBean familys = gson.fromJson(textFamilys, TextFamilyDbBean.class);
        if (familys == null || familys.getList() == null){
            return "";
        }
        for (int i = 0; i < familys.getList().size(); i++){
            if (familys.getList().get(i).getTextName().equals(textName)){
                String textPath = familys.getList().get(i).getTextPath();
                File oldfile = new File(textPath);
                if (!oldfile.exists()){
                    textPath = "";
                }
                return textPath;
            }
        }

        return "";
    }


    public static void addTextFamily(String name, String localPath){
        TextFamilyDbBean.TextFrontBean item = new TextFamilyDbBean.TextFrontBean();
        item.setTextName(name);
        item.setTextPath(localPath);
        addTextFamily(item);
    }
    /**
     * Adds a font entry unless an entry with the same name is already stored, in which case the
     * old path is kept. When nothing is stored yet, it starts from an empty list.
     */
    public static void addTextFamily(TextFamilyDbBean.TextFrontBean item){

        String textFamilys = CommonUtils.getSysMap("com.selmenix.herowang.EXTRA_TEXT_FAMILY");
        Gson gson = new Gson();
        TextFamilyDbBean familys;
        if (TextUtils.isEmpty(textFamilys)){
            familys = new TextFamilyDbBean();
            familys.setList(new ArrayList<TextFamilyDbBean.TextFrontBean>());
        }else{
            familys = gson.fromJson(textFamilys, TextFamilyDbBean.class);
        }

        for (int i = 0; i < familys.getList().size(); i++){
            if (familys.getList().get(i).getTextName().equals(item.getTextName())){
                return ;
            }
        }

        familys.getList().add(item);
        if (item == null){
            return;
        }
        CommonUtils.addSysMap("com.selmenix.herowang.EXTRA_TEXT_FAMILY", gson.toJson(familys));
    }

    /**
     * Returns true when no login is stored, or when the stored result has no session or no expire
     * value. Otherwise the answer is what DateUtil.compareDateLong gives for the current time
     * against the parsed expiry time.
     */
    public static boolean isShouldLogin(){
        String loginResultString = CommonUtils.getSysMap("com.selmenix.herowang.EXTRA_LOGIN_RESULT");
        boolean z = true;
        if (!TextUtils.isEmpty(loginResultString)){
            Gson gson = new Gson();
            LoginResp.ResultBean loginRes = gson.fromJson(loginResultString, LoginResp.ResultBean.class);

            String expire;
            if (loginRes.getSession() == null){
                expire = "";
            }else{
                expire = loginRes.getSession().getExpire();
            }
            if (!TextUtils.isEmpty(expire)) {
                Long expireLong = DateUtil.getMillisecondByDateTime(expire,"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                z = DateUtil.compareDateLong(System.currentTimeMillis(),expireLong);
            }
        }
        return z;
    }


    /**
     * 方法描述：初始化权限
     * result 返回结果
     */
    public static void initPermissions(LoginResp.ResultBean result) {
        // Splits the features map into two lists. A key whose value is neither 2 nor missing goes
        // into the shown items, and a value of 1 also adds it to the functions. For {a:1, b:0,
        // c:2} the shown items are [a, b] and the functions are [a]. A value that is not an int is
        // read as -1 and skipped. With no features, both lists are empty. The updated result is
        // then stored.
        List<String> permissionList = new ArrayList<>();
        List<String> showItemList = new ArrayList<>();
        if (result.getFeatures() == null) {
            result.setFunctions(permissionList);
            result.setIsShowItems(showItemList);
        } else {
            Gson gson = new Gson();
            String permissionStr = gson.toJson(result.getFeatures());
            JSONObject hostObject = null;
            try {
                hostObject = new JSONObject(permissionStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Iterator<String> sIterator = hostObject.keys();
            while (sIterator.hasNext()) {
                String key = sIterator.next();
                int value = -1;
                try {
                   value  = hostObject.getInt(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (value != -1 && value != 2) {
                    showItemList.add(key);
                    if (value == 1) {
                        permissionList.add(key);
                    }
                }
            }
            result.setFunctions(permissionList);
            result.setIsShowItems(showItemList);
        }
        UserInforUtils.storeChangedUserInformation(result);
    }

    /**
     * Parses the stored entry anew on every call; Gson returns null for an empty string, so after
     * clearData this returns null.
     */
    public static LoginResp.ResultBean getCurrentLoginResult(){
        String loginResultString = CommonUtils.getSysMap("com.selmenix.herowang.EXTRA_LOGIN_RESULT");
        LoginResp.ResultBean bean = null;
        if (loginResultString != null) {
            Gson gson = new Gson();
            bean = gson.fromJson(loginResultString, LoginResp.ResultBean.class);
        }
        return bean;
    }

    /**
     * Parses the stored login twice, once for the null check and once to read the media bean.
     */
    public static MediaUserBean getUserInfo() {
        if (UserInforUtils.getCurrentLoginResult() == null) return null;
        return UserInforUtils.getCurrentLoginResult().getMedia();
    }

    public static SessionBean getSession() {
        return UserInforUtils.getCurrentLoginResult().getSession();
    }

    public static UserSessionBean getUserSession() {
        return UserInforUtils.getCurrentLoginResult().getUserSession();
    }

    /**
     * Returns an empty string when nothing is stored or when the stored result has no session.
     */
    public static String getSessionId() {
        String loginResultString = CommonUtils.getSysMap("com.selmenix.herowang.EXTRA_LOGIN_RESULT");
        if (TextUtils.isEmpty(loginResultString)) {
            return "";
        } else {
            return UserInforUtils.getSession() == null ? "" : UserInforUtils.getSession().getId();
        }
    }

    public static String getMediaId() {
        String loginResultString = CommonUtils.getSysMap("com.selmenix.herowang.EXTRA_LOGIN_RESULT");
        if (TextUtils.isEmpty(loginResultString)) {
            return "";
        } else {
            // Concatenating with an empty string turns the media id into text.
            return UserInforUtils.getSession() == null ? "" : UserInforUtils.getSession().getMediaId() + "";
        }
    }

    public static String getUserSessionId() {
        String loginResultString = CommonUtils.getSysMap("com.selmenix.herowang.EXTRA_LOGIN_RESULT");
        if (TextUtils.isEmpty(loginResultString)) {
            return "";
        } else {
            return UserInforUtils.getUserSession() == null ? "" : UserInforUtils.getUserSession().getId();
        }
    }

    /**
     * Marks that the app has been opened; isFirstIn returns true until this runs, and again after
     * resetFirseIn clears the marker.
     */
    public static void hasFirstIned() {
        CommonUtils.addSysMap("first_open", "firstIn");
    }

    public static void resetFirseIn() {
        CommonUtils.addSysMap("first_open", "");
    }

    public static boolean isFirstIn() {
        String firstIn = CommonUtils.getSysMap("first_open");
        return TextUtils.isEmpty(firstIn);
    }


    /**
     * Replaces only the session inside the stored login result and writes the whole result back.
     */
    public static void setSession(SessionBean result) {
        LoginResp.ResultBean resultBean = getCurrentLoginResult();
        resultBean.setSession(result);
        storeChangedUserInformation(resultBean);
    }

    /**
     * Returns the item names that initPermissions marked as shown.
     */
    public static List<String> getShowLists(){
        return getCurrentLoginResult().getIsShowItems();
    }
}
