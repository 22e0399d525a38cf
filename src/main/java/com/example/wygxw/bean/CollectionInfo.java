package com.example.wygxw.bean;

/**
 * Reply to a collect or uncollect request.
 */
public class CollectionInfo {
}
