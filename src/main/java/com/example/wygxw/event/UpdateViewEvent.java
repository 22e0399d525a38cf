package com.example.wygxw.event;

/**
 * Posted when the user data changed (login, profile, VIP), so screens redraw it.
 */
public class UpdateViewEvent {
}
