/*
 * Represents a CV value as an immutable int identifier, encoded in the RFC stream under type byte
 * 7. Writing emits the type byte flagged as initialized, followed by the int. Reading checks the
 * type byte, then either reads the int or yields NULL_CV when the byte is flagged uninitialized.
 * SEED serves as the reader instance. transferAndVerify copies an encoded value between streams,
 * using an initialized flag supplied by the caller.
 */
package com.torlavex.cm.jrfc.types;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmIllegalFormatException;
import com.torlavex.cm.jrfc.CcmJRFCErrorDef;
import com.torlavex.cm.jrfc.RfcConstructor;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version(value="%full_filespec: CV.java,UJ#17:java:J#1 %")
public class CV extends Acc_Object
implements RfcConstructor<CV> {
    /**
     * NULL_CV has cvid 0; because equality compares only cvid, any CV built with 0 equals it.
     */
    public static final CV NULL_CV = new CV();
    public static final RfcConstructor<CV> SEED = new CV();
    private static final int NULL_CVID = 0;
    private final int cvid;

    private CV() {
        this(0);
    }

    public CV(int cvid) {
        super((byte)7);
        this.cvid = cvid;
    }

    /**
     * True for any CV whose cvid is 0, such as new CV(0), not only the NULL_CV instance.
     */
    public boolean isNull() {
        return this.equals(NULL_CV);
    }

    @Override
    public int hashCode() {
        return this.cvid;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        // Exact class match stops a subclass from comparing equal to a CV with the same id.
        if (o.getClass() != this.getClass()) {
            return false;
        }
        CV other = (CV)o;
        return this.cvid == other.cvid;
    }

    public static RFCType<CV> getRfcType() {
        return RFCType.CV_TYPE;
    }

    @Override
    public RFCType<CV> getType() {
        return CV.getRfcType();
    }

    public int getCvid() {
        return this.cvid;
    }

    @Override
    public void writetoRFC(OutputStream out) throws CcmIOException {
        // The flag is always true, so NULL_CV is written as id 0 and read back as new CV(0), which
        // still equals NULL_CV.
        CV.writeTypeByte((byte)7, true, out);
        Acc_Integer.writeInt(this.cvid, out);
    }

    @Override
    public CV createfromRFC(PushbackInputStream in) throws CcmIOException {
        int typeByte = CV.readByte(in);
        // The data type must be 7, matching writetoRFC; any other value fails with an illegal
        // format error.
        if (CV.getDataType(typeByte) != 7) {
            throw new CcmIllegalFormatException(new CcmError(CcmJRFCErrorDef.CCM_ILLEGAL_FORMAT_ERROR, new String[]{""}, new String[]{""}, null));
        }
        boolean isInit = CV.initialized(typeByte);
        if (isInit) {
            return new CV(Acc_Integer.readInt(in));
        }
        return NULL_CV;
    }

    static void transferAndVerify(PushbackInputStream in, OutputStream out, boolean init) throws CcmIOException, CcmIllegalFormatException {
        CV.writeTypeByte((byte)7, init, out);
        // An uninitialized value carries no int, so only the type byte is written.
        if (init) {
            Acc_Integer.transferInt(in, out);
        }
    }

    @Override
    public String toString() {
        return "CV: " + this.cvid;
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
