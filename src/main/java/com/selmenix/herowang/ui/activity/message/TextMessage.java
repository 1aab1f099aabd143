/*
 * Text message that passes type and text to JSONMessage and also keeps the text for getText.
 */
package com.selmenix.herowang.ui.activity.message;

/**
 * 文本消息
 */
public class TextMessage extends JSONMessage {

    private String text;

    public TextMessage(String type, String text) {
        super(type, text);
        this.text = text;
    }

    public String getText() {
        return text;
    }

}
