package com.torlavex.cm.internal.objectapi.ois.validator;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;

/**
 * DataHolderClass for Identifier. This class contains the information specified in identifiers specification.
 *
 */
@Version("%full_filespec: IdentifierInfo.java,2:java:BJ#1 %")
public class IdentifierInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private final String idNumber;
    private final String dcmIdentifier;

    /**
     * Constructor accepting String as ID and DCM Identifier.
     * 
     * @param idNumberArg
     *            numeric value.
     * @param dcmIdentifierArg
     *            DCM identifier.
     */
    public IdentifierInfo(final String idNumberArg, final String dcmIdentifierArg) {
        super();
        this.idNumber = idNumberArg;
        this.dcmIdentifier = dcmIdentifierArg;
    }
    
    /**
     * 
     * @return OId specified while generating specification.
     */
    public String getIdNumber() {
        return idNumber;
    }
    
    /**
     * 
     * @return DCM Identifier.
     */
    public String getDcmIdentifier() {
        return dcmIdentifier;
    }

}
