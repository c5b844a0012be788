package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;

/**
 * String constants used for processing relate commands.
 */
@Version("%full_filespec: RelateConstants.java,6:java:J#1 %")
final class RelateConstants {

    /**
     * These are the option IDs read from parsed relate commands. The from and to options each
     * identify one controlled object.
     */
    static final String FROM_OPTION_ID="relate_from"; //$NON-NLS-1$
    
    static final String TO_OPTION_ID="relate_to"; //$NON-NLS-1$
    
    static final String LONGFORMAT_OPTION_ID="relate_longformat"; //$NON-NLS-1$
    
    static final String FORMAT_OPTION_ID="relate_format"; //$NON-NLS-1$
    
    private RelateConstants() {
    }
}
