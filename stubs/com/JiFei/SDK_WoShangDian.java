package com.JiFei;

/**
 * Stand-in for the carrier billing layer's switch for the unicom channel.
 */
public class SDK_WoShangDian {

    public static boolean isEnable = true;
}
