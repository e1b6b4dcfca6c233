// Stand-in for HUAWEI Mobile Services (HMS); see README.
package com.huawei.hms.support.api.entity.game;

/** The player signed in on the device. */
public class GameUserData {
    private final String playerId;
    private final String displayName;

    public GameUserData(String playerId, String displayName) {
        this.playerId = playerId;
        this.displayName = displayName;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getDisplayName() {
        return displayName;
    }
}
