package com.example.wygxw.event;

/**
 * Posted when a follow state changes.
 */
public class FollowEvent {
}
