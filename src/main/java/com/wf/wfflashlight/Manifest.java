/*
 * Declares the package's custom permission name as a string constant.
 */
package com.wf.wfflashlight;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.whiflash.whiflash.permission.C2D_MESSAGE";
        public permission() {
        }
    }
}
