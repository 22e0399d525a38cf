package com.example.wygxw.event;

/**
 * Posted when a notice list has shown its first page.
 */
public class MessageTabEvent {
}
