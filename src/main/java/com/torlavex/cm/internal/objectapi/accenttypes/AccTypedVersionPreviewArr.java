/*
 * Holds an array of AccTypedVersionPreview values read from an RFC stream. The SEED instance is
 * built with no elements and serves as the constructor. createfromRFC reads each element with the
 * preview seed and wraps the result in a new array object. RFC_TYPE pairs the preview's RFC_TYPE
 * with SEED, so SEED must be initialized first. Callers reach the elements only through
 * getElements, which returns a copy.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * Provides functionality to receive an array of
 * {@link AccTypedVersionPreview} objects.
 */

@Version("%full_filespec: AccTypedVersionPreviewArr.java,BJ#2.1.5:java:J#1 %")
public final class AccTypedVersionPreviewArr extends Acc_Array<AccTypedVersionPreview> implements RfcConstructor<AccTypedVersionPreviewArr> {

    private AccTypedVersionPreviewArr() {
        // Starting with an empty array rather than null means getElements on SEED, or on an
        // uninitialized value, returns a zero-length array.
        this(new AccTypedVersionPreview[0]);
    }

    private AccTypedVersionPreviewArr(AccTypedVersionPreview[] elements) {
        super(AccTypedVersionPreview.SEED.getType());
        // The array is stored without copying; createfromRFC passes an array it has just read, so
        // no other holder shares it.
        this.elements = elements;
    }

    @Override
    public void writetoRFC(OutputStream os) throws CcmIOException {
        throw new UnsupportedOperationException("not yet implemented");
    }

    @Override
    public AccTypedVersionPreviewArr createfromRFC(PushbackInputStream pis) throws CcmIOException {
        AccTypedVersionPreview[] elements = read(pis, AccTypedVersionPreview.SEED);
        return new AccTypedVersionPreviewArr(elements);
    }

    /**
     * Seed for instances of this class.
     */
    public static final AccTypedVersionPreviewArr SEED = new AccTypedVersionPreviewArr();

    @Override
    public Class<AccTypedVersionPreviewArr> getTargetClass() {
        return AccTypedVersionPreviewArr.class;
    }

    @Override
    public RFCType<AccTypedVersionPreviewArr> getType() {
        // Builds the array type from the element type and this instance on each call, rather than
        // returning RFC_TYPE.
        return RFCType.createArrayType(AccTypedVersionPreview.SEED.getType(), this);
    }

    /**
     * RFC type of an array of {@link AccTypedVersionPreview} objects.
     */
    public static final RFCType<AccTypedVersionPreviewArr> RFC_TYPE = RFCType.createArrayType(AccTypedVersionPreview.RFC_TYPE, SEED);

    private final AccTypedVersionPreview[] elements;

    /**
     * Gets elements of this array
     * 
     * @return array of {@link AccTypedVersionPreview}
     */
    public AccTypedVersionPreview[] getElements() {
        // The copy is shallow: callers cannot change this array, but the preview objects
        // themselves are shared.
        return elements.clone();
    }

    @Override
    public AccTypedVersionPreviewArr getUninitializedValue() {
        return new AccTypedVersionPreviewArr();
    }
}
