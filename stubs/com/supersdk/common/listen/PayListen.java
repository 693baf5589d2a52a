/*
 * Stand-in for the channel SDK's pay listener (outside code, not available here): answers of SuperHelper.pay.
 */
package com.supersdk.common.listen;

public interface PayListen {
    void pay_success(String json);

    void pay_defeat(String reason);

    void defeat(String reason);
}
