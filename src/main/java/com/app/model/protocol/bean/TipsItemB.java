package com.app.model.protocol.bean;

/**
 * A tip shown beside a message page.
 */
public class TipsItemB {
}
