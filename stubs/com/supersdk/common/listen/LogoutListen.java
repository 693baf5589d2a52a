/*
 * Stand-in for the channel SDK's logout listener (outside code, not available here): registered once, told of every logout.
 */
package com.supersdk.common.listen;

public interface LogoutListen {
    void logout_success(String json);

    void logout_defeat(String reason);

    void defeat(String reason);
}
