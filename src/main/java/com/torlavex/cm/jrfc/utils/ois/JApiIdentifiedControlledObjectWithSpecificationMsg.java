/*
 * Represents one composite message of seven components and converts it to and from an RFC stream.
 * The components are an input object specification, a CV object, an operation status, a JAttrArr,
 * a JStrIntTbl of error details and two further strings. COMPOSITE_TYPES, the array built in
 * writetoRFC and the seeds in readfromRFC list the same seven types in the same order, and that
 * order is the stream layout, so a component must be added or moved in all three at once. The
 * constructor is private, so instances come only from SEED, createfromRFC or
 * getUninitializedValue. Every field stays null until readfromRFC runs.
 */
package com.torlavex.cm.jrfc.utils.ois;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_TableEntry;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JAttrArr;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;

import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.List;

/**
 * SEED and COMPOSITE_TYPES must both be declared above RFC_TYPE, since createCompType receives
 * them during static initialization in text order.
 */
@Version("%full_filespec: JApiIdentifiedControlledObjectWithSpecificationMsg.java,2:java:BJ#1 %")
public final class JApiIdentifiedControlledObjectWithSpecificationMsg
    extends Acc_Composite
    implements RfcConstructor<JApiIdentifiedControlledObjectWithSpecificationMsg>
{
    // seed instance
    public static final RfcConstructor<JApiIdentifiedControlledObjectWithSpecificationMsg> SEED = 
        new JApiIdentifiedControlledObjectWithSpecificationMsg();
    
    // component types of this object
    private static final RFCType<?>[] COMPOSITE_TYPES = new RFCType[] {
            Acc_String.getRfcType(),
            CV.getRfcType(),
            Acc_Boolean.getRfcType(),
            JAttrArr.RFC_TYPE,
            JStrIntTbl.RFC_TYPE,
            Acc_String.getRfcType(),
            Acc_String.getRfcType()
    };

    // data type of this object
    public static final RFCType<JApiIdentifiedControlledObjectWithSpecificationMsg> RFC_TYPE = 
        RFCType.createCompType(COMPOSITE_TYPES, SEED);

    /** in.objectSpecification */ 
    private Acc_String objectSpecification = null;
    /** out.Object */
    private CV object = null;
    /** out.OperationStatus */
    private Acc_Boolean operationStatus = null;
    /** out.Attributes */
    private JAttrArr attributes = null;
    /** out.ErrorDetails */
    private JStrIntTbl errorDetails = null;

    /**
     * Sixth component in stream order, read as a string and returned by getSpecification.
     */
    private Acc_String specification = null;

    /**
     * Seventh and last component in stream order.
     */
    private Acc_String invalidSpecification = null;

    /**
     * create dummy instance for seeding
     */
    private JApiIdentifiedControlledObjectWithSpecificationMsg()
    {
        // empty constructor
    }

    @Override
    public RFCType<JApiIdentifiedControlledObjectWithSpecificationMsg> getType()
    {
        return RFC_TYPE;
    }
    
    /**
     * write this object to the stream
     * 
     * @param out
     * 
     * @throws CcmIOException
     */
    @Override
    public void writetoRFC(OutputStream out) throws CcmIOException
    {
        // The position of each field here is its stream position; on a seed or uninitialized
        // instance every entry is null.
        write(out, new Acc_Object[] {objectSpecification, object, operationStatus, attributes, errorDetails, specification,
        		invalidSpecification});
    }

    /**
     * read this object from the stream
     * 
     * @param in
     * 
     * @throws CcmIOException
     */
    public void readfromRFC(PushbackInputStream in) throws CcmIOException
    {
        // One seed per component, in COMPOSITE_TYPES order; the returned array is indexed by that
        // same position.
        Acc_Object[] components = read(in, new RfcConstructor<?>[] {
                Acc_String.SEED,
                CV.SEED,
                Acc_Boolean.SEED,
                JAttrArr.SEED,
                JStrIntTbl.SEED,
                Acc_String.SEED,
                Acc_String.SEED
        });
        // Each cast matches the seed at the same index: index 0 came from Acc_String.SEED, index 1
        // from CV.SEED, and so on through index 6.
        objectSpecification = (Acc_String) components[0];
        object = (CV) components[1];
        operationStatus = (Acc_Boolean) components[2];
        attributes = (JAttrArr) components[3];
        errorDetails = (JStrIntTbl) components[4];
        specification = (Acc_String) components[5];
        invalidSpecification = (Acc_String) components[6];
    }
    
    /**
     * read a new instance of this message from the stream 
     * 
     * @param in
     * 
     * @return the newly created instance
     * @throws CcmIOException 
     */
    @Override
    public JApiIdentifiedControlledObjectWithSpecificationMsg createfromRFC(PushbackInputStream in) throws CcmIOException
    {
    	// Reading into a new instance keeps the shared SEED from being overwritten by stream data.
    	JApiIdentifiedControlledObjectWithSpecificationMsg seed = new JApiIdentifiedControlledObjectWithSpecificationMsg();
        seed.readfromRFC(in);
        return seed;
    }
    
    @Override
    public Class<JApiIdentifiedControlledObjectWithSpecificationMsg> getTargetClass()
    {
        return JApiIdentifiedControlledObjectWithSpecificationMsg.class;
    }
    
    @Override
    public JApiIdentifiedControlledObjectWithSpecificationMsg getUninitializedValue()
    {
        // Returns an instance whose fields are all null.
        return new JApiIdentifiedControlledObjectWithSpecificationMsg();
    }
    
    public CV getObject()
    {
        return object;
    }

    public boolean getOperationStatus()
    {
        // Throws NullPointerException if called before readfromRFC, as operationStatus is still
        // null. The same holds for the getters below that call getValue or getContents, while
        // getObject and getAttributes simply return null.
        return operationStatus.getValue();
    }

    public JAttrArr getAttributes()
    {
        return attributes;
    }

    public String getInvalidSpecification() {
		return invalidSpecification.getValue();
	}

	public List<Acc_TableEntry<Acc_String, Acc_Integer>> getErrorDetails()
    {
        // Each entry pairs an Acc_String key with an Acc_Integer value.
        return errorDetails.getContents();
    }

    public String getObjectSpecification() {
		return objectSpecification.getValue();
	}

	public String getSpecification() {
		return specification.getValue();
	}
}
