/*
 * Holds the app's custom push-message permission name as a compile-time constant.
 */
package com.garritro.zszjc;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.garritro.zszjc.permission.JPUSH_MESSAGE";
    }
}
