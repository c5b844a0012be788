/*
 * Holds the decoded result of a remote call as a composite of four members: a success flag, two
 * arrays of typed version previews and a string-to-integer table kept as the error stack. Decoding
 * runs through SEED, whose members are all null. createfromRFC reads the members in
 * COMPOSITE_TYPES order and wraps them in a new instance with final fields.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: AccApiBaselinePreview.java,2.1.3:java:J#1 %")
public class AccApiBaselinePreview extends Acc_Composite implements RfcConstructor<AccApiBaselinePreview> {
    
    public static final RfcConstructor<AccApiBaselinePreview> SEED = new AccApiBaselinePreview();
    
    /**
     * Member order here is the wire order, and createfromRFC's seed list and casts must match it
     * index for index. Project and product previews share one type, so swapping them would not be
     * caught by the casts.
     */
    private static final RFCType<?>[] COMPOSITE_TYPES = new RFCType<?>[] {
        Acc_Boolean.getRfcType(),
        AccTypedVersionPreviewArr.RFC_TYPE,
        AccTypedVersionPreviewArr.RFC_TYPE,
        JStrIntTbl.RFC_TYPE,
    };
    
    /**
     * Static fields initialise in textual order, so this must stay below SEED and COMPOSITE_TYPES
     * or it would receive null. Its slot count is 2 plus each member's count; the Boolean adds 1.
     */
    public static final RFCType<AccApiBaselinePreview> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED); 
    
    private final Acc_Boolean succeeded;    
    private final AccTypedVersionPreviewArr projectPreviews;
    private final AccTypedVersionPreviewArr productPreviews;

    private final JStrIntTbl errorStack;
    
    /**
     * On an instance built here, isSucceeded and both preview getters throw NullPointerException,
     * while getErrorStack returns null.
     */
    private AccApiBaselinePreview() {
        this(null, null, null, null);
    }

    private AccApiBaselinePreview(Acc_Boolean succeeded,
                                  AccTypedVersionPreviewArr projectPreviews,
                                  AccTypedVersionPreviewArr productPreviews,
                                  JStrIntTbl errorStack)
    {
        this.succeeded = succeeded;
        this.projectPreviews = projectPreviews;
        this.productPreviews = productPreviews;
        this.errorStack = errorStack;
    }
    
    public boolean isSucceeded() {
        return this.succeeded.getValue();
    }

    public AccTypedVersionPreview[] getProjectPreviews() {
        return this.projectPreviews.getElements();
    }
    
    public AccTypedVersionPreview[] getProductPreviews() {
        return this.productPreviews.getElements();
    }
    
    public JStrIntTbl getErrorStack() {
        return this.errorStack;
    }
    
    @Override
    public void writetoRFC(OutputStream out) throws CcmIOException {
        throw new UnsupportedOperationException("not yet implemented");
    }

    @Override
    public AccApiBaselinePreview createfromRFC(PushbackInputStream in) throws CcmIOException {
        // A mismatch between this seed list and COMPOSITE_TYPES surfaces only as a
        // ClassCastException in the casts below.
        Acc_Object[] array = read(in, new RfcConstructor[] {Acc_Boolean.SEED, AccTypedVersionPreviewArr.SEED, AccTypedVersionPreviewArr.SEED, JStrIntTbl.SEED});
        return new AccApiBaselinePreview(
            (Acc_Boolean) array[0],
            (AccTypedVersionPreviewArr) array[1],
            (AccTypedVersionPreviewArr) array[2],
            (JStrIntTbl) array[3]);
    }

    @Override
    public RFCType<AccApiBaselinePreview> getType() {
        return RFC_TYPE;
    }

    @Override
    public Class<AccApiBaselinePreview> getTargetClass() {
        return AccApiBaselinePreview.class;
    }

    @Override
    public AccApiBaselinePreview getUninitializedValue() {
        return new AccApiBaselinePreview();
    }

    
}
