package com.app.model.protocol;

/**
 * A page of followers.
 */
public class FollowersP extends BaseProtocol {
}
