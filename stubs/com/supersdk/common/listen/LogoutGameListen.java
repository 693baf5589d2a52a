/*
 * Stand-in for the channel SDK's exit-game listener (outside code, not available here): the player's answer to the exit dialog.
 */
package com.supersdk.common.listen;

public interface LogoutGameListen {
    void confirm();

    void cancel();
}
