package com.lanronia.acnecare;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    /**
     * Its value is the app package name plus ".permission.C2D_MESSAGE".
     */
    public static final class permission {
        public static final String C2D_MESSAGE="com.lanronia.acnecare.permission.C2D_MESSAGE";
    }
}
