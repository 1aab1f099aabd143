package com.selmenix.herowang.bean.packet;

/**
 * Base socket packet. Subclasses add their payload fields and inherit the action string a and the
 * basic type t, both null until set.
 */
public class SocketPacket {

    /** basic type: client and server action type */
    // error: server send the error type to client telling connection issues
    public static final String A_TYPE_ERROR = "error";
    // r: client send to server actually when starting socket client 当启动的时候客户端发送给服务端(用来请求数据)
    public static final String A_TYPE_R = "r";
    // g: server send to client finish the r action
    public static final String A_TYPE_G = "g";

    /** chat type: client action type */
    // quit: client send to server when quit the room 客户端发送给服务器退出房间
    public static final String A_TYPE_QUIT = "quit";
    // join: client send to server when join the room 客户端发送给服务器加入房间
    public static final String A_TYPE_JOIN = "join";

    public static final String A_TYPE_S = "s";
    /** chat type: server action type */
    // start: server send to client this to tell client start the live 服务端告诉客户端可以开播了
    public static final String A_TYPE_START = "start";
    // end: server send to client this which means session is end 服务端发送给客户端说会话结束
    public static final String A_TYPE_END = "end";
    // suspend: server send to client this which means session is paused 服务端发送给客户端会话停止
    public static final String A_TYPE_SUSPEND = "suspend";

    // resume: server send to client this which means everything is alright, so you can play the audio
    public static final String A_TYPE_RESUME = "resume";

    // say: client say something to other 客户端对外发送词
    public static final String A_TYPE_SAY = "say";

    // join_ack: server send to client when receive join ack  服务端发送客户端接受到了join的消息
    public static final String A_TYPE_JOIN_ACK = "join_ack";
    // joined: server send to client when other user join the room  当有用户加入房间的时候服务端发送给客户端
    public static final String A_TYPE_JOINED = "joined";

    // mute: server send to client when set him can't talk 当设置某人禁言的时候,服务端发送给客户端
    public static final String A_TYPE_MUTE = "mute";

    /**
     * Each action is a distinct, exact string. join and join_ack, like gift and gift_ack, share a
     * prefix, so a prefix match would confuse them.
     */
    public static final String A_TYPE_GIFT = "gift";
    public static final String A_TYPE_GIFT_ACK = "gift_ack";

    // A type: chat type
    public String a;
    // type : basic type
    public String t;

    /**
     * a and t are public fields, and these accessors read and write the same values.
     */
    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

}
