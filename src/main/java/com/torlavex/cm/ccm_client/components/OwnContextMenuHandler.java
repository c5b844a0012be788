package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;

/**
 * Marker interface.
 */
@Version("%full_filespec: OwnContextMenuHandler.java,J#5:java:UJ#1 %")
public interface OwnContextMenuHandler
{
}
