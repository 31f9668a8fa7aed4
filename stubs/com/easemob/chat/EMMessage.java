// Stand-in for the chat SDK's message (com.easemob, in-process replacement).
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** A message with its bodies and attributes. In a parcel it travels as its id and comes back as the stored message. */
public class EMMessage implements Parcelable {

    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD }

    public enum ChatType { Chat, GroupChat }

    public enum Direct { SEND, RECEIVE }

    public enum Status { SUCCESS, FAIL, INPROGRESS }

    /** Attribute errors: missing, or of another kind. */
    static final int ERROR_ATTRIBUTE = -2001;

    public Direct direct;
    public Status status = Status.INPROGRESS;
    public boolean isAcked;
    public boolean isDelivered;
    boolean unread;

    private final Type type;
    private ChatType chatType = ChatType.Chat;
    private String msgId = UUID.randomUUID().toString();
    private long msgTime = System.currentTimeMillis();
    private String from;
    private String to;
    private final List<MessageBody> bodies = new ArrayList<MessageBody>();
    private final Map<String, Object> attributes = new HashMap<String, Object>();

    EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.from = EMChatManager.getInstance().getCurrentUser();
        return message;
    }

    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.RECEIVE);
        message.to = EMChatManager.getInstance().getCurrentUser();
        return message;
    }

    /** A copy of this message with its own id, bodies and attributes, as the other side holds it. */
    EMMessage copy(Direct direct) {
        EMMessage copy = new EMMessage(type, direct);
        copy.chatType = chatType;
        copy.msgTime = msgTime;
        copy.from = from;
        copy.to = to;
        copy.bodies.addAll(bodies);
        copy.attributes.putAll(attributes);
        return copy;
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    /** Sets whom the message goes to: a user name, or a group id in a group chat. */
    public void setReceipt(String to) {
        this.to = to;
    }

    public void addBody(MessageBody body) {
        bodies.add(body);
    }

    public MessageBody getBody() {
        return bodies.isEmpty() ? null : bodies.get(0);
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    private Object attribute(String key) throws EaseMobException {
        Object value = attributes.get(key);
        if (value == null) {
            throw new EaseMobException(ERROR_ATTRIBUTE, "no attribute " + key);
        }
        return value;
    }

    public String getStringAttribute(String key) throws EaseMobException {
        return String.valueOf(attribute(key));
    }

    public int getIntAttribute(String key) throws EaseMobException {
        Object value = attribute(key);
        if (value instanceof Integer) {
            return (Integer) value;
        }
        try {
            return Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            throw new EaseMobException(ERROR_ATTRIBUTE, "attribute " + key + " is not a number: " + value);
        }
    }

    public boolean getBooleanAttribute(String key) throws EaseMobException {
        Object value = attribute(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if ("true".equals(value) || "false".equals(value)) {
            return Boolean.parseBoolean((String) value);
        }
        throw new EaseMobException(ERROR_ATTRIBUTE, "attribute " + key + " is not a boolean: " + value);
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        try {
            return getBooleanAttribute(key);
        } catch (EaseMobException e) {
            return defaultValue;
        }
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + " body:" + getBody() + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgId);
        dest.writeString(type.name());
    }

    public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel source) {
            String id = source.readString();
            Type type = Type.valueOf(source.readString());
            EMMessage message = EMChatManager.getInstance().getMessage(id);
            // A message the chat manager doesn't hold comes back here with only its id and type,
            // and no bodies, sender, receiver, time or attributes. The SDK's message writes its
            // whole content into the parcel and restores it from there.
            if (message == null) {
                message = new EMMessage(type, Direct.RECEIVE);
                message.msgId = id;
            }
            return message;
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
