package com.ibm.rational.oslc2.demo;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: MyConstants.java,3:java:J#1 %")
public final class MyConstants {

    /** The prefix name for our "demo" namespace. */
    public static final String PREFIX = "demo"; //$NON-NLS-1$

    /** The namespace associated with the "demo" prefix. */
    public static final String NAMESPACE = "http://vendor.example/synergy/oslc/demo#"; //$NON-NLS-1$
}
