package com.example.wygxw.bean;

/**
 * Reply to a follow or unfollow request.
 */
public class FollowInfo {
}
