/*
 * Holds the package's custom permission name for push messages.
 */
package com.eltelio.bxfdmx;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.eltelio.bxfdmx.permission.JPUSH_MESSAGE";
    }
}
