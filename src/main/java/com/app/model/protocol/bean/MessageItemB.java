/*
 * Holds one chat entry: its text, who sent it, its creation time, optional media fields, a display
 * kind from MessageType and a preformatted time string. The sender flag is stored as an int, and
 * either an int or a boolean setter can write it. The constructor sets messageType and
 * strFormatedTime so that neither is null when the object is first used. The remaining String
 * fields, apart from content, start as null.
 */
package com.app.model.protocol.bean;

public class MessageItemB {
    /**
     * Only the value 1 counts as true in is_self(), so values such as 2 or -1 stored through
     * setIs_self(int) read as false.
     */
    private int is_self = 0;
    private String content = "";
    private int created_at = 0;
    private String content_type;
    private boolean can_click;
    private String action;
    private String qid;
    private String url;
    private int duration;
    private String chat_id;
    /**
     * These two booleans are package-private, so code in this package can reach them without the
     * accessors; msg_read starts false.
     */
    boolean is_native;
    private String thumbnail_url;
    boolean msg_read = false;

    public boolean isMsg_read() {
        return msg_read;
    }

    public void setMsg_read(boolean msg_read) {
        this.msg_read = msg_read;
    }

    public boolean isIs_native() {
        return is_native;
    }

    public void setIs_native(boolean is_native) {
        this.is_native = is_native;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns the raw stored int, unlike is_self(), which turns it into a boolean.
     */
    public int getIs_self() {
        return is_self;
    }

    public void setIs_self(int is_self) {
        this.is_self = is_self;
    }


    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    private String hint;
    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
    /**
     * Public field, so it can be changed without the setter; it is null only if something assigns
     * null explicitly.
     */
    public MessageType messageType;
    public MessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    public String strFormatedTime;
    public String getStrFormatedTime() {
        return strFormatedTime;
    }

    public void setStrFormatedTime(String strFormatedTime) {
        this.strFormatedTime = strFormatedTime;
    }
    /**
     * Constant order fixes ordinal() and compareTo results, so reordering or inserting constants
     * changes those values.
     */
    public enum MessageType{
        MessageNormal,
        MessageTip,
        MessageGuide,
        MessageMedia,
        MessageSound,
        TopTip,
        Yf_Normal, Yf_Button, Yf_Answer, Yf_Wait;

    }
    public MessageItemB() {
        messageType = MessageType.MessageNormal;
        strFormatedTime = "";
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    /**
     * Package-private while its setter is public, so code outside this package can set can_click
     * but cannot read it.
     */
    boolean isCan_click() {
        return can_click;
    }

    public void setCan_click(boolean can_click) {
        this.can_click = can_click;
    }

    /**
     * For example, setIs_self(true) stores 1, so this returns true; setIs_self(0) stores 0, so
     * this returns false.
     */
    public boolean is_self() {
        return is_self == 1;
    }

    /**
     * Writes only 1 or 0, so a value stored here always reads back correctly through is_self().
     */
    public void setIs_self(boolean is_self) {
        if (is_self)
            this.is_self = 1;
        else
            this.is_self = 0;

    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCreated_at() {
        return created_at;
    }

    public void setCreated_at(int created_at) {
        this.created_at = created_at;
    }
}
