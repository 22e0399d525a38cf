package com.example.wygxw.event;

/**
 * Posted after a login so the push registration id is sent to the server.
 */
public class GetRegToServiceEvent {
}
