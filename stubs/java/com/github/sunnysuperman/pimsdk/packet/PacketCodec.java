/*
 * Part of the stand-in for pim-java-sdk (not served), used by PimClient only: maps messages and acks
 * to and from the JSON header of a frame (framing on PimClient). Header fields: to, from, seq, id,
 * time (epoch ms), extra (UTF-8 text).
 */
package com.github.sunnysuperman.pimsdk.packet;

import com.github.sunnysuperman.pimsdk.ClientID;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.Charset;
import java.util.Date;

public final class PacketCodec {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private PacketCodec() {
    }

    /** Fills what the sender sets: its own address, a sequence id and the time if unset. */
    public static void stamp(Message m, String from, String sequenceID) {
        m.from = new ClientID(from);
        m.sequenceID = sequenceID;
        if (m.time == null) {
            m.time = new Date();
        }
    }

    public static JsonObject header(Message m) {
        JsonObject h = new JsonObject();
        h.addProperty("to", m.to == null ? null : m.to.toString());
        h.addProperty("seq", m.sequenceID);
        return h;
    }

    public static byte[] body(Message m) {
        return m.content == null ? new byte[0] : m.content.getBytes(UTF8);
    }

    public static Message message(JsonObject h, byte[] body) {
        Message m = new Message();
        String to = text(h, "to");
        String from = text(h, "from");
        m.to = to == null ? null : new ClientID(to);
        m.from = from == null ? null : new ClientID(from);
        m.sequenceID = text(h, "seq");
        m.msgID = text(h, "id");
        m.time = h.has("time") ? new Date(h.get("time").getAsLong()) : null;
        String extra = text(h, "extra");
        m.extra = extra == null ? null : extra.getBytes(UTF8);
        m.content = new String(body, UTF8);
        return m;
    }

    public static MessageAck ack(JsonObject h) {
        MessageAck ack = new MessageAck();
        ack.sequenceID = text(h, "seq");
        ack.msgID = text(h, "id");
        return ack;
    }

    private static String text(JsonObject h, String name) {
        JsonElement e = h.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
