package com.supersdk.common.listen;

public interface GameInforListen {
}
