/*
 * Read-only ranking row from getRankingList: a gold count, nickname, portrait and int user id,
 * filled by Gson.
 */
package com.example.wygxw.bean;

/**
 * A row of the user ranking.
 */
public class Ranking {

    private int gold;
    private String nickname;
    private String portrait;
    private int userId;

    public int getGold() {
        return gold;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPortrait() {
        return portrait;
    }

    public int getUserId() {
        return userId;
    }
}
