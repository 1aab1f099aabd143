/*
 * Maps notification type keys to the display text shown for them. The map is filled on first
 * lookup while it is empty.
 */
package com.selmenix.herowang.ui.activity.message;

import java.util.HashMap;
import java.util.Map;

public class MsgConvert {
	public static final Map<String, String> typeNameMap = new HashMap<String, String>();

	public static String getTypeNameMap(String key) {
		// Lazy fill; an unknown key returns null. The three question and live keys share one text.
		if(typeNameMap.size() == 0){
			initTypeMap();
		}
		return typeNameMap.get(key);
	}

	public static void initTypeMap(){
		typeNameMap.put("question_answer","回答了你的提问的问题，快去查看吧");
		typeNameMap.put("question_feed","回答了你的提问的问题，快去查看吧");
		typeNameMap.put("live_feed","回答了你的提问的问题，快去查看吧");
		typeNameMap.put("article_feed","更新了一则动态，快去查看吧");
	}
}
