/*
 * Implements CrRoot so that its one method, changeRequestUtils, throws
 * UnsupportedOperationException instead of returning any utilities object.
 */
package com.torlavex.cm.crapi.adapters;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequestUtils;
import com.torlavex.cm.crapi.CrRoot;

@Version("%full_filespec: CrRootAdapter.java,J#4:java:UJ#1 %")
public class CrRootAdapter implements CrRoot {
    
    @Override
    public ChangeRequestUtils changeRequestUtils() {
        throw new UnsupportedOperationException();
    }
}
