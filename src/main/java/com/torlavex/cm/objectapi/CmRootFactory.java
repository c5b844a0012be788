/*
 * Returns the CmRoot in use: one installed through setCmRoot wins, otherwise
 * CmRootImpl.getInstance() is returned.
 */
package com.torlavex.cm.objectapi;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: CmRootFactory.java,1:java:UJ#1 %")
public final class CmRootFactory {

    private CmRootFactory() {
        /* prevent instantiation */
    }

    public static CmRoot getCmRoot() {
        if (cmRoot != null) {
            return cmRoot;
        }
        else {
            return CmRootImpl.getInstance();
        }
    }

    /**
     * Passing null clears the override, so getCmRoot falls back to CmRootImpl again.
     */
    public static void setCmRoot(CmRoot cmRoot) {
        CmRootFactory.cmRoot = cmRoot;
    }

    private static CmRoot cmRoot = null;
}
