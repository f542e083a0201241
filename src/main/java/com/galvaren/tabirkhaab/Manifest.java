/*
 * Holds the C2D_MESSAGE permission name as a constant in a nested permission class.
 */
package com.galvaren.tabirkhaab;

public final class Manifest {
    public final static class permission {
        public static final String C2D_MESSAGE = "com.example.sampleapp.permission.C2D_MESSAGE";
    }
}
