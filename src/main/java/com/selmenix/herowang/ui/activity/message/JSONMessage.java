/*
 * Wraps an outgoing IM message whose content is the JSON object {"type":...,"payload":...}, and
 * gives parsed access to those two fields.
 */
package com.selmenix.herowang.ui.activity.message;

import com.github.sunnysuperman.commons.utils.FormatUtil;
import com.github.sunnysuperman.commons.utils.JSONUtil;
import com.github.sunnysuperman.pimsdk.packet.Message;

import java.util.HashMap;
import java.util.Map;

public class JSONMessage extends Message {

	private Map<String, Object> contentAsMap;

	public JSONMessage(String type, Object content) {
		super();

		// The map is cached and also serialized into the content string, so reading it back needs
		// no parsing.
		Map<String, Object> contentAsMap = new HashMap<String, Object>(2);
		contentAsMap.put("type", type);
		contentAsMap.put("payload", content);
		this.contentAsMap = contentAsMap;
		setContentString(JSONUtil.toJSONString(contentAsMap));
	}

	public Map<String, Object> getContentAsMap() {
		// Falls back to parsing the content string when no map is cached; the result is null if
		// the text is not a JSON object.
		if (contentAsMap == null) {
			contentAsMap = JSONUtil.parseJSONObject(getContentAsString());
		}
		return contentAsMap;
	}

	public String getContentType() {
		Map<String, Object> contentAsMap = getContentAsMap();
		// Both getContentType and getContentPayload throw when the content cannot be read as a
		// JSON object.
		if (contentAsMap == null) {
			throw new RuntimeException("Bad content");
		}
		return FormatUtil.parseString(contentAsMap.get("type"));
	}


	public Object getContentPayload() {
		Map<String, Object> contentAsMap = getContentAsMap();
		if (contentAsMap == null) {
			throw new RuntimeException("Bad content");
		}
		return contentAsMap.get("payload");
	}

	public String getContentJsonStr() {
		return getContentAsString();
	}
}
