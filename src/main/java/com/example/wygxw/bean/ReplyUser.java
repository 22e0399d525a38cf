/*
 * Serializable holder of the name and id of the user a reply is addressed to. Both values are
 * strings, unlike the int userId in UserInfo.
 */
package com.example.wygxw.bean;

import java.io.Serializable;

/**
 * The user a reply answers.
 */
public class ReplyUser implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userName;
    private String userId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
