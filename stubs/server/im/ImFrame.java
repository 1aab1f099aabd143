// Local replacement of the app's IM server (for this project's host and tests), not the real service.
package im;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * One frame, as the app's IM client stand-in (stubs/java/.../pimsdk/PimClient) frames them:
 * int32 length of the rest | byte type | uint16 header length | JSON header (UTF-8) | body bytes.
 */
final class ImFrame {

    static final int LOGIN = 1, LOGIN_ANSWER = 2, PING = 3, PONG = 4, BYE = 5, MSG = 7, ACK = 8;

    final int type;
    final JsonObject header;
    final byte[] body;

    ImFrame(int type, JsonObject header, byte[] body) {
        this.type = type;
        this.header = header == null ? new JsonObject() : header;
        this.body = body == null ? new byte[0] : body;
    }

    String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    String text(String name) {
        return header.has(name) && !header.get(name).isJsonNull() ? header.get(name).getAsString() : null;
    }

    static ImFrame read(DataInputStream in) throws IOException {
        int length;
        try {
            length = in.readInt();
        } catch (EOFException e) {
            return null;
        }
        if (length < 3 || length > 16 * 1024 * 1024) {
            throw new IOException("bad frame length " + length);
        }
        int type = in.readUnsignedByte();
        byte[] h = new byte[in.readUnsignedShort()];
        if (h.length > length - 3) {
            throw new IOException("bad header length " + h.length);
        }
        in.readFully(h);
        byte[] body = new byte[length - 3 - h.length];
        in.readFully(body);
        JsonObject header = h.length == 0 ? new JsonObject()
                : new JsonParser().parse(new String(h, StandardCharsets.UTF_8)).getAsJsonObject();
        return new ImFrame(type, header, body);
    }

    /** Callers serialize writes to one stream. */
    void write(DataOutputStream out) throws IOException {
        byte[] h = header.toString().getBytes(StandardCharsets.UTF_8);
        out.writeInt(3 + h.length + body.length);
        out.writeByte(type);
        out.writeShort(h.length);
        out.write(h);
        out.write(body);
        out.flush();
    }
}
