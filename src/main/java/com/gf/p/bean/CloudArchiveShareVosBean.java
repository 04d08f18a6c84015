package com.gf.p.bean;

/**
 * A cloud archive that a player shared, as the archive server lists it.
 */
public class CloudArchiveShareVosBean {
    private int userId;

    public int getUserId() {
        return userId;
    }
}
