package com.example.wygxw.event;

/**
 * Posted after a share was reported to the server.
 */
public class UpdateShareCountEvent {
}
