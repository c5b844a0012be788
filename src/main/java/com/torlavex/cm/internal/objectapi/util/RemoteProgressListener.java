/*
 * Extends the closeable remote listener with a callback that receives ProgressEvent updates, each
 * of which may throw ServiceException.
 */
package com.torlavex.cm.internal.objectapi.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.service.ServiceException;
import com.torlavex.cm.util.event.ProgressEvent;

@Version("%full_filespec: RemoteProgressListener.java,2:java:J#2 %")
public interface RemoteProgressListener extends RemoteCloseableListener {
    public void progressUpdate (ProgressEvent prgr) throws ServiceException;
}
