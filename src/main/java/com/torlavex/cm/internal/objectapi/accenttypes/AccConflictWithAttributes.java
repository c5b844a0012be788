/*
 * Describes one conflict entry read from an RFC stream: a CV, a task-conflict flag, an attribute
 * array, a description string and a string array of associated tasks. createfromRFC reads the five
 * parts in the order of COMPOSITE_TYPES, using the matching seeds, and passes them to the public
 * constructor. All fields are final, so an entry does not change after it is built. The SEED
 * instance carries only nulls and is the factory handed to RFC_TYPE, and through it to
 * AccConflictWithAttributesArr as the element type.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: AccConflictWithAttributes.java,BJ#3.1.4:java:J#1 %")
public class AccConflictWithAttributes extends Acc_Composite implements RfcConstructor<AccConflictWithAttributes>
{
    public static final RfcConstructor<AccConflictWithAttributes> SEED = new AccConflictWithAttributes();
    private static final RFCType<?>[] COMPOSITE_TYPES = 
    {
            CV.getRfcType(),
            Acc_Boolean.getRfcType(),
            JAttrArr.RFC_TYPE,
            Acc_String.getRfcType(),
            Acc_StringArray.RFC_TYPE
    };
    /**
     * Evaluated at class initialization, so it relies on SEED and COMPOSITE_TYPES being declared
     * above it.
     */
    public static final RFCType<AccConflictWithAttributes> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

    private final CV cv;
    private final Acc_Boolean taskConflict;
    private final JAttrArr attributes;
    private final Acc_String descriptions;
    private final Acc_StringArray associatedTasksWithAttributes;
    
    private AccConflictWithAttributes()
    {
        this(null, null, null, null, null);
    }
    
    /**
     * Stores the given parts without copying them or checking for null; code that builds entries
     * by hand must give a non-null cv and taskConflict before toString or isTaskConflict is
     * called.
     */
    public AccConflictWithAttributes(CV cv, Acc_Boolean taskConflict, JAttrArr attributes, Acc_String descriptions, Acc_StringArray associatedTasksWithAttributes)
    {
        this.cv = cv;
        this.taskConflict = taskConflict;
        this.attributes = attributes;
        this.descriptions = descriptions;
        this.associatedTasksWithAttributes = associatedTasksWithAttributes;
    }
    
    public JAttrArr getAttributes()
    {
        return this.attributes;
    }
    
    public CV getCV()
    {
        return this.cv;
    }
    
    public Acc_String getDescriptions()
    {
        return this.descriptions;
    }    
    
    /**
     * Unwraps the Acc_Boolean; it throws NullPointerException if the flag was passed as null.
     */
    public boolean isTaskConflict()
    {
        return this.taskConflict.getValue();
    }

    public Acc_StringArray getAssociatedTasksWithAttributes()
    {
        return this.associatedTasksWithAttributes;
    }
    
    @Override
    public void writetoRFC(OutputStream pos) throws CcmIOException
    {
        throw new UnsupportedOperationException();
    }
    
    @Override
    public AccConflictWithAttributes createfromRFC(PushbackInputStream pis) throws CcmIOException
    {
        // Reads in the order CV, flag, attributes, description, tasks; objs[i] is the value
        // decoded with seed i, which the casts below rely on.
        Acc_Object[] objs = read(pis, new RfcConstructor<?>[]{
                CV.SEED,
                Acc_Boolean.SEED,
                JAttrArr.SEED,
                Acc_String.SEED,
                Acc_StringArray.SEED});
        return new AccConflictWithAttributes(
            (CV) objs[0],
            (Acc_Boolean) objs[1],
            (JAttrArr) objs[2], 
            (Acc_String) objs[3], 
            (Acc_StringArray) objs[4]);
    }
    
    @Override
    public RFCType<AccConflictWithAttributes> getType()
    {
        return RFC_TYPE;
    }
    
    @Override
    public String toString()
    {
        // Only cv, attributes and descriptions appear here. cv must be non-null, while attributes
        // or descriptions that are null print as "null" through string concatenation.
        return cv.toString() + ", " + attributes + ", " + descriptions;
    }

    @Override
    public Class<AccConflictWithAttributes> getTargetClass() {
        return AccConflictWithAttributes.class;
    }

    @Override
    public AccConflictWithAttributes getUninitializedValue() {
        return new AccConflictWithAttributes();
    }
}
