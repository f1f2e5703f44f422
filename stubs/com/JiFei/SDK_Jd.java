package com.JiFei;

/**
 * Stand-in for the carrier billing layer's switch for the mobile channel.
 */
public class SDK_Jd {

    public static boolean isEnable = true;
}
