/*
 * Describes one conflict as read from an RFC stream: a CV, a task-conflict flag, a JAttrArr, a
 * description string and a string array, at indices 0 to 4. SEED, whose fields are null, is
 * combined with COMPOSITE_TYPES into RFC_TYPE. createfromRFC reads the five parts in that order
 * and returns a new instance with final fields. AccConflictWithAttributesArr uses this class's
 * RFC_TYPE as its element type and passes this SEED to its read, so each element of such an array
 * is built by createfromRFC here.
 */
package com.torlavex.cm.jrfc.utils;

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

@Version("%full_filespec: AccConflictWithAttributes.java,3.1.1:java:J#1 %")
public class AccConflictWithAttributes extends Acc_Composite implements RfcConstructor<AccConflictWithAttributes> {

    /**
     * Declared above RFC_TYPE so that it is non-null when createCompType runs, because static
     * initializers execute top to bottom.
     */
    public static final RfcConstructor<AccConflictWithAttributes> SEED = new AccConflictWithAttributes();

    /**
     * Wire order: CV, flag, attributes, description, associated task strings; createfromRFC casts
     * by these same indices.
     */
    private static final RFCType<?>[] COMPOSITE_TYPES = {
        CV.getRfcType(),
        Acc_Boolean.getRfcType(),
        JAttrArr.RFC_TYPE,
        Acc_String.getRfcType(),
        Acc_StringArray.RFC_TYPE,
    };
    
    /**
     * Also serves as the element type of AccConflictWithAttributesArr.RFC_TYPE.
     */
    public static final RFCType<AccConflictWithAttributes> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);
    
    
    // ===================================
    //  Fields
    // ---------------------------------

    private final CV cv;                                          // The conflicting name and version's CV
    private final Acc_Boolean taskConflict;                       // and indication of task conflict
    private final JAttrArr attributes;                            // and attributes which led to the conflict
    private final Acc_String descriptions;                        // and their descriptions
    private final Acc_StringArray associatedTasksWithAttributes;  // and associatedTask of CMAttributes
    
    
    // ===================================
    //  Constructors
    // ---------------------------------
    
    private AccConflictWithAttributes() {
        // Leaves every field null; only SEED and getUninitializedValue use this.
        this (null, null, null, null, null);
    }
    
    
    private AccConflictWithAttributes(
            CV cv,
            Acc_Boolean taskConflict,
            JAttrArr attributes,
            Acc_String descriptions,
            Acc_StringArray associatedTasksWithAttributes
    ) {
        this.cv = cv;
        this.taskConflict = taskConflict;
        this.attributes = attributes;
        this.descriptions = descriptions;
        this.associatedTasksWithAttributes = associatedTasksWithAttributes;
    }



    // ===================================
    //  Methods (instance)
    // ---------------------------------

    public JAttrArr getAttributes() {
        return attributes;
    }

    
    public CV getCv() {
        return cv;
    }
    
    
    public Acc_String getDescriptions() {
        return descriptions;
    }


    public boolean isTaskConflict() {
        // Unboxes the flag at index 1, and throws NullPointerException when taskConflict is null,
        // as on SEED.
        return taskConflict.getValue();
    }

    public Acc_StringArray getAssociatedTasksWithAttributes() {
        return associatedTasksWithAttributes;
    }

    
    // ===================================
    //  Methods : RFC Framework
    // ---------------------------------

    @Override
    public void writetoRFC(OutputStream stream) throws CcmIOException {
        throw new UnsupportedOperationException();
    }
    
    
    @Override
    public AccConflictWithAttributes createfromRFC(PushbackInputStream stream) throws CcmIOException {
        // The seeds follow COMPOSITE_TYPES one to one; a value at an unexpected index makes its
        // cast below throw ClassCastException.
        Acc_Object[] vals = read(
                stream,
                new RfcConstructor[]{
                        CV.SEED,
                        Acc_Boolean.SEED,
                        JAttrArr.SEED,
                        Acc_String.SEED,
                        Acc_StringArray.SEED
                }
        );

        // A new instance per read keeps SEED free of data.
        return new AccConflictWithAttributes(
                (CV) vals[0],          
                (Acc_Boolean) vals[1],   
                (JAttrArr) vals[2],    
                (Acc_String) vals[3],      
                (Acc_StringArray) vals[4]  
        );
    }

    
    @Override
    public RFCType<AccConflictWithAttributes> getType() {
        return RFC_TYPE;
    }
    

    // ===================================
    //  Methods : Object
    // ---------------------------------

    @Override
    public String toString() {
        // cv.toString() is called directly and throws NullPointerException when cv is null, while
        // attributes and descriptions go through string concatenation, which prints null for a
        // null reference. For example, a CV printing as X with both of the others null gives "X,
        // null, null". The flag and the associated tasks are left out.
        return cv.toString() + ", " + attributes + ", " + descriptions;
    }


	@Override
	public Class<AccConflictWithAttributes> getTargetClass() {
		return AccConflictWithAttributes.class;  
	}


	@Override
	public AccConflictWithAttributes getUninitializedValue() {
		// Returns a fresh instance with all fields null, like SEED.
		return new AccConflictWithAttributes();
	}
 


}
