package com.evnetix.data.transmission.vpn;

/**
 * Natives of the tunnel engine (libn, loaded by MService) that need no service.
 */
public class Util {
    public static native String jni_getprop(String name);
}
