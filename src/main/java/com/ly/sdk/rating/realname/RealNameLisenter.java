package com.ly.sdk.rating.realname;

import com.ly.sdk.verify.LRealNameInfo;

/**
 * 实名查询结果回调
 */
public interface RealNameLisenter {

    /**
     * @param realNameInfo 实名信息
     * @param from         LYRatingSystem.FROM_NORMAL, FROM_CHANNEL_REALNAME_REPORT or FROM_PAY_REALNAME_PAGE
     */
    void onRealNameDone(LRealNameInfo realNameInfo, int from);

    void onRealNameFail(int from);
}
