/*
 * Holds a single string constant, the WeChat open platform app id.
 */
package com.ixdelin.CalabashBrothers.egame;

public class Constants {

    /**
     * 微信开放平台申请到的app_id
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
}
