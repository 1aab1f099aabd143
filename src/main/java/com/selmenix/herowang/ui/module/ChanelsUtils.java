/*
 * Converts channel data between a JSON array string, a list of ChannelBean and a JSON string.
 * getConvertChannels parses the text with org.json, takes the first array element, re-serializes
 * it with Gson into a ConvertChannelBean, and wraps that bean's name/value-pairs channel through
 * getChannelList. getChanles goes the other way, writing a whole list out as JSON.
 */
package com.selmenix.herowang.ui.module;

import android.text.TextUtils;

import com.selmenix.herowang.bean.ui.ChannelBean;
import com.selmenix.herowang.bean.ui.ConvertChannelBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ChanelsUtils {

    /**
     * 获取list
     *
     * @param channelBean
     * @return
     */
    public static List<ChannelBean> getChannelList(ChannelBean channelBean) {
        // A null bean gives an empty list rather than null, so the result always holds zero or one
        // item.
        List<ChannelBean> list = new ArrayList<>();
        if (channelBean != null) {
            list.add(channelBean);
        }
        return list;
    }

    /**
     * 获取渠道
     *
     * @param chanleBeans
     * @return
     */
    public static List<ChannelBean> getConvertChannels(String chanleBeans) {
        // Null or empty text returns null, while a parse failure below returns an empty list.
        if (TextUtils.isEmpty(chanleBeans)) return null;
        List<ChannelBean> list;
        ConvertChannelBean bean = null;
        try {
            // Only element 0 is read. An empty array "[]" makes get(0) throw JSONException, which
            // is caught, leaving bean null.
            Object object = new JSONArray(chanleBeans).get(0);
            Gson gson = new Gson();
            String json = gson.toJson(object);
            bean = gson.fromJson(json, ConvertChannelBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        list = getChannelList(bean == null ? null : bean.getNameValuePairs());
        return list;
    }

     public static String getChanles(List<ChannelBean> channelList) {
        Gson gson;
        String Str;
        // A null or empty list becomes "", not "[]".
        if (channelList == null || channelList.size() == 0) {
            Str = "";
        } else {
            gson = new Gson();
            Str = gson.toJson(channelList);
        }
        return Str;
    }
}
