/*
 * Holds one page of message items together with the paging counters, permission flags, a tip
 * string and a tips list that come with that page. Every member is a plain getter or setter with
 * no checks, so callers get exactly what was stored. Fields with no initializer fall back to Java
 * defaults: false, 0 or null.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.MessageItemB;
import com.app.model.protocol.bean.TipsItemB;

import java.util.List;

public class MessageP extends BaseProtocol {
    /**
     * The paging counters start at 0 and are never checked against each other or against the list
     * size, so any combination, such as total_pages 0 with a non-empty list, is kept as given.
     */
    private int total_pages = 0;
    private int current_page = 0;
    private int per_page = 0;
    private int total_entries = 0;
    private boolean can_message=false;
    /**
     * Stays null until setList is called, so code reading getList must handle null as well as an
     * empty list.
     */
    private List<MessageItemB> list = null;
    /**
     * No initializer, so this reads 0 until setExpires_at is called.
     */
    private int expires_at;
    private String tip;
    private boolean can_use_media;
    /**
     * Package-private rather than private, so code in this package can read or write it without
     * the accessors.
     */
    boolean show_send_question;
    private List<TipsItemB> tips;

    public boolean isCan_use_media() {
        return can_use_media;
    }

    public void setCan_use_media(boolean can_use_media) {
        this.can_use_media = can_use_media;
    }

    public boolean isShow_send_question() {
        return show_send_question;
    }

    public void setShow_send_question(boolean show_send_question) {
        this.show_send_question = show_send_question;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it are seen by this
     * object.
     */
    public List<TipsItemB> getTips() {
        return tips;
    }

    public void setTips(List<TipsItemB> tips) {
        this.tips = tips;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getPer_page() {
        return per_page;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public int getTotal_entries() {
        return total_entries;
    }

    public void setTotal_entries(int total_entries) {
        this.total_entries = total_entries;
    }

    public boolean isCan_message() {
        return can_message;
    }

    public void setCan_message(boolean can_message) {
        this.can_message = can_message;
    }

    public List<MessageItemB> getList() {
        return list;
    }

    public void setList(List<MessageItemB> list) {
        this.list = list;
    }

    public int getExpires_at() {
        return expires_at;
    }

    public void setExpires_at(int expires_at) {
        this.expires_at = expires_at;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
