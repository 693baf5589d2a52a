/*
 * Stand-in for the channel SDK's login listener (outside code, not available here): answers of SuperHelper.login.
 */
package com.supersdk.common.listen;

public interface LoginListen {
    /** The account as JSON: super_user_id, token, auth, birthday. */
    void login_success(String json);

    void login_defeat(String reason);

    void defeat(String reason);
}
