package com.torlavex.cm.internal.objectapi.helper;

import com.torlavex.cm.annotations.Version;

/**
 * An enumeration containing values for identifier specification types.
 * 
 * 
 */
@Version("%full_filespec: IdentifierSpecificationType.java,3:java:BJ#1 %")
public enum IdentifierSpecificationType {
    
    /**
     * Represents single identifer without preceeding dcm prefix  
     */
    SINGLE_IDENTIFIER_WITHOUT_DCM_PREFIX {
        /**
         * {@inheritDoc}
         */
        public String toString() {
            // This text is for display only; name() still returns the constant name, and valueOf
            // expects that, not this text.
            return "Single identifier without dcm prefix";
        }
    },

    /**
     * Represents single identifer with preceeding dcm prefix  
     */
    SINGLE_IDENTIFIER_WITH_DCM_PREFIX {
        /**
         * {@inheritDoc}
         */
        public String toString() {
            return "Single identifier with dcm prefix";
        }
    },
    /**
     * Represents range based identifier  
     */
    RANGE_BASED_IDENTIFIERS {
        /** 
         * {@inheritDoc}
         */
        public String toString() {
            return "Range based identifiers";
        }
    };
}
