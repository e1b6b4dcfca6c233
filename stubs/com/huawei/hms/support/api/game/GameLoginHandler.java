// Stand-in for HUAWEI Mobile Services (HMS); see README.
package com.huawei.hms.support.api.game;

import com.huawei.hms.support.api.entity.game.GameUserData;

public interface GameLoginHandler {
    void onResult(int result, GameUserData gameUserData);
    void onChange();
}
