package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * Composite of five positional fields: target, version, preview type, object type and attributes.
 * Instances are built only by createfromRFC, and writetoRFC throws.
 */
@Version("%full_filespec: AccTypedVersionPreview.java,BJ#3.1.6:java:J#1 %")
public class AccTypedVersionPreview extends Acc_Composite implements RfcConstructor<AccTypedVersionPreview>{

    @Override
    public Class<AccTypedVersionPreview> getTargetClass() {
        return AccTypedVersionPreview.class;
    }

    /**
     * All fields are null here. This instance serves only as SEED and as the uninitialized value,
     * so its String and int getters would throw NullPointerException.
     */
    private AccTypedVersionPreview(){
        this(null, null, null, null, null);
    }

    private AccTypedVersionPreview(
            CV target, 
            Acc_String version, 
            Acc_Integer previewType, 
            Acc_String objectType, 
            JAttrArr attributes){
        this.target = target;
        this.version = version;
        this.previewType = previewType;
        this.objectType = objectType;
        this.attributes = attributes;
    }
   
    @Override
    public AccTypedVersionPreview getUninitializedValue() {
        return new AccTypedVersionPreview();
    }
    
    @Override
    public void writetoRFC(OutputStream os) throws CcmIOException {
        throw new UnsupportedOperationException();
    }

    @SuppressWarnings("synthetic-access")
    @Override
    public AccTypedVersionPreview createfromRFC(PushbackInputStream pis) throws CcmIOException {
        // The seed order fixes the read order. It must match the positional casts below, so
        // reordering one without the other breaks them with ClassCastException.
        Acc_Object[] objects = read(pis, new RfcConstructor[]{CV.SEED, Acc_String.SEED, Acc_Integer.SEED, Acc_String.SEED, JAttrArr.SEED});
        return new AccTypedVersionPreview((CV) objects[0], (Acc_String) objects[1], (Acc_Integer) objects[2], (Acc_String) objects[3], (JAttrArr) objects[4]);
    }

    @Override
    public RFCType<AccTypedVersionPreview> getType() {
        return RFC_TYPE;
    }

    /**
     * Seed for instances of this class.
     */
    public static final AccTypedVersionPreview SEED = new AccTypedVersionPreview();

    /**
     * COMPOSITE_TYPES must also stay above RFC_TYPE, for the same initialisation-order reason.
     */
    private static final  RFCType<?>[] COMPOSITE_TYPES = new RFCType<?>[]{
        CV.getRfcType(),
        Acc_String.getRfcType(),
        Acc_Integer.getRfcType()};

    public static final  RFCType<AccTypedVersionPreview> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

    /**
     * List of possible values for the preview type.
     */
    public static final int 
        UNMODIFIED_VERSION = 0, 
        MODIFIED_VERSION = 1, 
        CONFLICTING_VERSION = 2, 
        INVALID_VERSION = 3, 
        NO_VERSION = 4;

    
    private final CV target;
    private final Acc_String version;
    private final Acc_Integer previewType;
    private final Acc_String objectType;
    private final JAttrArr attributes;
    
    /**
     * @return target to which the previewed version is related
     */
     public CV getTarget(){
        return target;
    }
    
    /**
     * @return Version of the previewed object
     */
    public String getVersion(){
        // Unwraps the stored Acc_String, so it throws NullPointerException on SEED or an
        // uninitialized value.
        return version.getValue();
    }

    /**
     * @return Preview type i.e. the type of preview generated for a given version of an
     *         object, it may have following values:<br/>
     *         <br>
     *         1. {@link AccTypedVersionPreview#UNMODIFIED_VERSION unmodified version} 
     *         <br>
     *         2. {@link AccTypedVersionPreview#MODIFIED_VERSION modified version}
     *         <br>
     *         3. {@link AccTypedVersionPreview#CONFLICTING_VERSION conflicting version}
     *         <br>
     *         4. {@link AccTypedVersionPreview#INVALID_VERSION invalid version}
     *         <br>
     *         5. {@link AccTypedVersionPreview#NO_VERSION no version}
     */
    public int getPreviewType(){
        // Returns the integer exactly as read. Nothing checks it against the constants above.
        return previewType.getValue();
    }
    
    /**
     * @return Object type of the previewed object
     */
    public String getObjectType(){
        return objectType.getValue();
    }
    
    /**
     * @return Object attributes
     */
    public JAttrArr getAttributes(){
        return attributes;
    }
    
}
