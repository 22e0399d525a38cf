package com.example.wygxw.event;

/**
 * Posted after the user logs out.
 */
public class LogoutEvent {
}
