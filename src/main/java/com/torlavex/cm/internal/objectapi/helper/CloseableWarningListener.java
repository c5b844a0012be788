/*
 * A WarningListener that adds a close() method for ending its use.
 */
package com.torlavex.cm.internal.objectapi.helper;

import com.torlavex.cm.util.event.WarningListener;

public interface CloseableWarningListener extends WarningListener
{

    void close();
}
