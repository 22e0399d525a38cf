package com.example.wygxw.event;

/**
 * Posted when no unread message is left.
 */
public class UnReadEvent {
}
