package com.JiFei;

/**
 * Stand-in for the carrier billing layer's switches for the telecom channel.
 */
public class SDK_AiYouXi {

    public static boolean isAiDongMan = false;

    public static boolean isEnable = true;
}
