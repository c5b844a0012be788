package com.torlavex.cm.jrfc.router;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;
import java.util.Collection;

/**
 * AccPatchDifferences is returned by comparePatches().
 */
@Version("%full_filespec: AccPatchDifferences.java,1:java:UJ#1 %")
public interface AccPatchDifferences extends Serializable
{
    /**
     * @return A list of the missing mandatory patches.
     */
    Collection<String> getMissingPatches();

    /**
     * @return A list of the missing optional patches.
     */
    Collection<String> getOptionalPatches();

    /**
     * @return A list of extra patches.
     */
    Collection<String> getExtraPatches();
}
