/*
 * Declares the custom KW_SDK_BROADCAST permission name as a string constant.
 */
package com.by.phzlm.vivo;

public final class Manifest {

    public static final class permission {
        public static final String KW_SDK_BROADCAST = "com.by.phzlm.vivo.permission.KW_SDK_BROADCAST";
    }
}
