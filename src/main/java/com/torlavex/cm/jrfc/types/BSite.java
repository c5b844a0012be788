package com.torlavex.cm.jrfc.types;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmIllegalFormatException;
import com.torlavex.cm.jrfc.CcmJRFCErrorDef;
import com.torlavex.cm.jrfc.RfcConstructor;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: BSite.java,BJ#13:java:J#1 %")
public class BSite extends Acc_Object implements RfcConstructor<BSite> {

    /**
     * Marks the id of an instance made without an id. Only the private constructor uses it,
     * together with initialized set to false.
     */
    private static final int NULL_BSID = 0;
    
    /**
     * Shared instance that createfromRFC returns whenever the wire value is flagged as not
     * initialized.
     */
    public static final BSite NULL_BS = new BSite();
    
    /**
     * Used only as a factory for createfromRFC and the other constructor methods. Its own id is
     * never meaningful.
     */
    public static final RfcConstructor<BSite> SEED = new BSite();

    private final int bsid;
    private final boolean initialized;
    /**
     * This is the only mutable field. equals and hashCode ignore it, and so does the wire format.
     */
    private Acc_String descriptor = null;
    
    private BSite() {
        bsid = NULL_BSID;
        initialized = false;
    }

    /**
     * Create a reference object for an instance of BaseSite
     * @param bsid Object ID / identification number
     */
    public BSite(int bsid) {
        this.bsid = bsid;
        this.initialized = true;
   }

    /*
     * Start implementation of the Object contract
     */

    @Override
    public int hashCode() {
        // Uses the id alone, matching equals. The initialized flag and the descriptor play no
        // part.
        return this.bsid;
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
        BSite that = (BSite) other;
        return this.bsid == that.bsid;
    }

    /*
     * End implementation of the Object contract
     */
    
    
	/**
	 * Get the static type of this reference object.
	 * Note that is method necessarily return the same value as getType().
	 * 
	 * @return static type of this reference object
	 */
	public static RFCType<BSite> getRfcType()
    {
        return RFCType.BSITE_TYPE;
    }

	@Override
	public RFCType<BSite> getType() {
		return getRfcType();
	}

	/**
	 * Get the id of the object represented by this reference
	 * 
	 * @return object id
	 */
	public int getBSid() {
        return this.bsid;
    }
    
    @Override
    public void writetoRFC(OutputStream out) throws CcmIOException {
        // Type code 4 must match RFCType.BSITE_TYPE. The initialized flag travels inside the type
        // byte, and the id follows only when that flag is set.
        writeTypeByte(BT_BSITE, this.initialized, out);
        if (this.initialized) {
            Acc_Integer.writeInt(this.bsid, out);                
        }
    }

    @Override
    public BSite createfromRFC(PushbackInputStream in) throws CcmIOException {
        // The type byte is read first. Its flag decides whether any id bytes follow.
        int typeByte = readByte(in);
        if (getDataType(typeByte) != BT_BSITE) {
            throw new CcmIllegalFormatException(new CcmError(CcmJRFCErrorDef.CcmIllegalFormatError, new String[] { "" }, new String[] { "" }, null)); 
        }
        if (initialized(typeByte)) {
            return new BSite(Acc_Integer.readInt(in));
        }
        // No id bytes are consumed here. Callers may receive the shared NULL_BS, so a
        // setDescriptor call on the result can reach every holder of it.
        return NULL_BS;
    }
    
    /**
     * Transfers a reference object from a PushbackInputStream
     * to an OutputStream.
     * 
     * @param is PushbackInputStream 
     * @param os OutputStream
     * @param isInitialized whether the object id is present and has to be transferred
     * @throws CcmIOException if any IO fails.
     * @throws CcmIllegalFormatException if an illegal input is seen.
     */
    static void transferAndVerify(PushbackInputStream is, OutputStream os, boolean isInitialized) throws CcmIOException, CcmIllegalFormatException {
        // The type byte is always written. The id is copied only when isInitialized is true, so
        // the caller must pass the flag from the type byte it has already read.
        writeTypeByte(BT_BSITE, isInitialized, os);   
        if (isInitialized) {
            Acc_Integer.transferInt(is, os);
        }
    }


    @Override
    public String toString() {
        return "BSite bsid = " + this.bsid;
    }


	@Override
	public Class<BSite> getTargetClass() {
		return BSite.class;
	}
	
	@Override
	public BSite getUninitializedValue() {
		// Returns a fresh uninitialized instance, not the shared NULL_BS.
		return new BSite();
	}
	
	public void setDescriptor(Acc_String desc) {
		descriptor = desc;
	}
	
	/**
	 * Returns the descriptor for this bsid if it was provided.
	 * Otherwise, an exception will be thrown.
	 * 
	 * @return  the descriptor for this bsite object as a string
	 * @throws NullPointerException if a descriptor was not provided.
	 */
	public String getDescriptor() {
		return descriptor.getValue();
	}
	

}
