/* Stand-in for Easemob's EMMessage: one chat message, kept in memory. */
package com.easemob.chat;

import java.util.UUID;

public class EMMessage {

    /**
     * Only TXT here; Easemob's EMMessage.Type also has image, voice, video, location, file and
     * command.
     */
    public enum Type {
        TXT
    }

    private final long mTime = System.currentTimeMillis();
    private final String mMsgId = UUID.randomUUID().toString();
    private Type mType = Type.TXT;
    private TextMessageBody mBody;
    private String mTo;

    /** A text message to the user. */
    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage message = new EMMessage();
        message.mBody = new TextMessageBody(content);
        message.mTo = to;
        return message;
    }

    public long getMsgTime() {
        return mTime;
    }

    public String getMsgId() {
        return mMsgId;
    }

    public Type getType() {
        return mType;
    }

    public TextMessageBody getBody() {
        return mBody;
    }

    public String getTo() {
        return mTo;
    }
}
