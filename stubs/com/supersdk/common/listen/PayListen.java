package com.supersdk.common.listen;

public interface PayListen {
}
