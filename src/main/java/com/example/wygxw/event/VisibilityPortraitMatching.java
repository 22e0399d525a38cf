package com.example.wygxw.event;

/**
 * Posted when the home tab is tapped again: the portrait home expands its header.
 */
public class VisibilityPortraitMatching {
}
