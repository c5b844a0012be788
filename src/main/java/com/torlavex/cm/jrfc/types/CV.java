package com.torlavex.cm.jrfc.types;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmIllegalFormatException;
import com.torlavex.cm.jrfc.CcmJRFCErrorDef;
import com.torlavex.cm.jrfc.RfcConstructor;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: CV.java,15:java:J#1 %")
public class CV extends Acc_Object implements RfcConstructor<CV> {

    private static final int NULL_CVID = 0;
    
    public static final CV NULL_CV = new CV();
    
    public static final RfcConstructor<CV> SEED = new CV();

    private final int cvid;
    
    /*
     * Constructors
     */

    private CV() {
        // Unlike BSite, there is no initialized flag. NULL_CV therefore equals new CV(0) and has
        // the same hash.
        this(NULL_CVID);
    }

    public CV(int cvid) {
        this.cvid = cvid;
    }

    /**
     * Tells whether this reference object a null reference
     * @return true for a reference containing a null-object-id, false otherwise
     */
    public boolean isNull() {
        // True for any CV whose id is 0, because equals compares only the id.
        return this.equals(NULL_CV);
    }
    
        
    /*
     * Start implementation of the Object contract
     */

    @Override
    public int hashCode() {
        return this.cvid;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (other == this) {
            return true;
        }
        if (other.getClass() != getClass()) {
            return false;
        }
        CV that = (CV) other;
        return this.cvid == that.cvid;
    }

    /*
     * End implementation of the Object contract
     */
    
    
	/**
	 * Get the static type of this reference object.
	 * Note that is method most not necessarily return the same value
	 * as getType().
	 * 
	 * @return static type of this reference object
	 */
	public static RFCType<CV> getRfcType()
	{
		return RFCType.CV_TYPE;
	}

	
	@Override
	public RFCType<CV> getType() {
		return getRfcType();
	}

	/**
	 * Get the id of the object represented by this reference
	 * 
	 * @return object id
	 */
	public int getCvid() {
		return this.cvid;
	}

    @Override
    public void writetoRFC(OutputStream out) throws CcmIOException {
        // Always writes the initialized flag and the id, even for NULL_CV. NULL_CV therefore reads
        // back as new CV(0), which still equals NULL_CV.
        writeTypeByte(BT_CV, true, out);
        Acc_Integer.writeInt(this.cvid, out);
    }

    @Override
    public CV createfromRFC(PushbackInputStream in) throws CcmIOException {
        int typeByte = readByte(in);
        // Type code 7 must match RFCType.CV_TYPE.
        if (getDataType(typeByte) != BT_CV) {
            throw new CcmIllegalFormatException(new CcmError(CcmJRFCErrorDef.CcmIllegalFormatError, new String[] { "" }, new String[] { "" }, null)); 
        }
        
        // A type byte without the initialized flag consumes no id bytes and yields the shared
        // NULL_CV.
        if (initialized(typeByte)) {
            return new CV(Acc_Integer.readInt(in));
        }
        return NULL_CV;
    }

    /**
     * Transfers a reference object from a PushbackInputStream
     * to a OutputStream.
     * 
     * @param is InputStream 
     * @param os OutputStream
     * @param isInitialized whether the object id is present and has to be transferred
     * @throws CcmIOException if any IO fails.
     * @throws CcmIllegalFormatException if an illegal input is seen.
     */
    static void transferAndVerify(PushbackInputStream is, OutputStream os, boolean isInitialized) throws CcmIOException, CcmIllegalFormatException {
        // The id is copied only when isInitialized is true. The caller supplies the flag taken
        // from the type byte it has already read.
        writeTypeByte(BT_CV, isInitialized, os);   
        if (isInitialized) {
            Acc_Integer.transferInt(is, os);
        }
    }


    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("CV: ").append(cvid);
        return b.toString();
    }


	@Override
	public Class<CV> getTargetClass() {
		return CV.class;
	}

	@Override
	public CV getUninitializedValue() {
		return new CV();
	}    
}
