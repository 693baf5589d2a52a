/*
 * Stand-in for the channel SDK's role-data listener (outside code, not available here): answers of SuperHelper.setData.
 */
package com.supersdk.common.listen;

public interface GameInforListen {
    void game_info_success(String json);

    void game_info_defeat(String reason);

    void defeat(String reason);
}
