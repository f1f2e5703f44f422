package com.JiFei;

/**
 * Stand-in for the carrier billing layer's switch: whether payments skip the SIM check.
 */
public class SDK_LC {

    public static boolean doNotCheckSim = false;
}
