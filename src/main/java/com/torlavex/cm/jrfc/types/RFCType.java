package com.torlavex.cm.jrfc.types;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.RfcConstructor;

import java.io.OutputStream;

/**
 * The <code>RFCType</code> class represents the type descriptor defined by the
 * remote function call protocol.
 *  
 */
@Version("%full_filespec: RFCType.java,17:java:J#1 %")
public final class RFCType<T extends RFC_Argument> {
	
    /*
     * Class Constants
     */

    /**
     * Static type descriptor for the atomic (simple) scalar data type Integer.
     */
    public static final RFCType<Acc_Integer> INTEGER_TYPE = new RFCType<Acc_Integer>(Acc_Object.BT_INTEGER, Acc_Integer.SEED);

    /**
     * Static type descriptor for the atomic (simple) scalar data type Boolean.
     */
    public static final RFCType<Acc_Boolean> BOOLEAN_TYPE = new RFCType<Acc_Boolean>(Acc_Object.BT_BOOLEAN, Acc_Boolean.SEED);

    /**
     * Static type descriptor for the composite (group) scalar data type BaseSite.
     * A BaseSite consists a base site ID (bsid).
     */
    public static final RFCType<BSite> BSITE_TYPE = new RFCType<BSite>(Acc_Object.BT_BSITE, BSite.SEED);

    /**
     * Static type descriptor for the composite (group) scalar data type CV.
     * A CV consists of a number uniquely identifying a specific version of the component.
     */
    public static final RFCType<CV> CV_TYPE = new RFCType<CV>(Acc_Object.BT_CV, CV.SEED);

    /**
     * Static type descriptor for the scalar data type Time.
     */
    public static final RFCType<Acc_Time> TIME_TYPE = new RFCType<Acc_Time>(Acc_Object.BT_TIME, Acc_Time.SEED);
    
    /**
     * Static type descriptor for the scalar data type Float.
     */
    public static final RFCType<Acc_Float> FLOAT_TYPE = new RFCType<Acc_Float>(Acc_Object.BT_FLOAT, Acc_Float.SEED);

    /**
     * Static type descriptor for the scalar data type String.
     */
    public static final RFCType<Acc_String> STRING_TYPE = new RFCType<Acc_String>(Acc_Object.BT_STRING, Acc_String.SEED);

    /**
     * Static type descriptor for the scalar data type Generic.
     */
    public static final RFCType<Acc_Generic> GENERIC_TYPE = new RFCType<Acc_Generic>(Acc_Object.BT_GENERIC, Acc_Generic.SEED);

    /**
     * Static type descriptor for the scalar data type Void.
     */
    public static final RFCType<Acc_Void> VOID_TYPE = new RFCType<Acc_Void>(Acc_Object.BT_VOID, Acc_Void.SEED);

    /**
     * Static type descriptor for the scalar data type Binary.
     */
    public static final RFCType<Acc_Binary> BINARY_TYPE = new RFCType<Acc_Binary>(Acc_Object.BT_BINARY, Acc_Binary.SEED);

    
	/*
	 * Instance Variables
	 */

	private final byte accentType;
	/**
	 * Number of slots the type occupies. It is 1 for any type without a member array; a composite
	 * takes 2 plus the sizes of its members.
	 */
	private final int compositeSize;
	/**
	 * Holds the element type for arrays and the value type for list tables.
	 */
	private final RFCType<?> elementType;
	private final RFCType<?> keyType;
	/**
	 * A copy of the caller's array, in field-position order. It is null for every non-composite
	 * type.
	 */
	private final RFCType<?>[] memberTypes;

	/**
	 * Required. Readers obtain values of this type through it.
	 */
	private final RfcConstructor<T> objectConstructor;


	/*
	 * Constructors
	 */
	
    /**
     * Constructor for scalar types.
     * 
     * @param scalarType
     *            the type code identifying this scalar type
     * @param objectConstructor
     *            the object seed
     */
    private RFCType(byte scalarType, RfcConstructor<T> objectConstructor) {
        this(scalarType, null, null, null, objectConstructor);
    }

    /**
     * Constructor for array types.
     * 
     * @param elementType
     *            the type of the elements in the array
     * @param objectConstructor
     *            the object seed
     */
    private RFCType(RFCType<?> elementType, RfcConstructor<T> objectConstructor) {
        // Array code 13. Its size stays 1 whatever the element type, because memberTypes is null.
        this((byte) 13, elementType, null, null, objectConstructor);
    }

    /**
     * Constructor for composite types.
     * 
     * @param fieldTypes
     *            the types of the fields in the composite, where the array
     *            index corresponds to the field position
     * @param objectConstructor
     *            the object seed
     */
    private RFCType(RFCType<?> fieldTypes[], RfcConstructor<T> objectConstructor) {
        // Composite code 16. Only this constructor sets memberTypes, so only composites have a
        // size above 1.
        this((byte) 16, null, null, fieldTypes, objectConstructor);
    }

    /**
     * Constructor for list table types.
     * 
     * @param key
     *            the type of the key for the list table
     * @param value
     *            the type of the value for the list table
     * @param objectConstructor
     *            the object seed
     */
    private RFCType(RFCType<?> key, RFCType<?> value, RfcConstructor<T> objectConstructor) {
        // The arguments are swapped on the way through. The value goes into elementType and the
        // key into keyType.
        this((byte) 14, value, key, null, objectConstructor);
    }
    
    /**
     * Constructor for an RFCType.
     * 
     * An RFCType can represent a scalar, array, composite, or a list table.
	 * For scalars, the elementType, keyType, and memberTypes arrays are null.
	 * For arrays, the elementType variable refers the type of the elements of the array.
	 * For composites, the memberTypes array contains the type of each member of the composite,
	 * ordered by their position within the composite, while elementType is null.
	 * For list tables, the elementType variable refers the type of the elements of the list,
	 * and key variable refers the type of the key for the elements in the list.
     * 
     * @param accentType
     *            the type code identifying this type
     * @param elementType
     *            the type of the elements in the array or list table
     * @param keyType
     *            the type of the key for the elements in the list table
     * @param compositeTypes
     *            the composite types, where the array index corresponds to the field position
     * @param objectConstructor
     *            the constructor for the actual type
     */
	private RFCType(byte accentType,
				    RFCType<?> elementType,
				    RFCType<?> keyType,
				    RFCType<?>[] compositeTypes,
					RfcConstructor<T> objectConstructor) {
		// Checked only when assertions are enabled. Without them a null constructor is stored, and
		// getConstructor returns null.
		assert objectConstructor != null : "A value for objectConstructor is required";
		this.accentType = accentType;
		this.elementType = elementType;
		this.keyType = keyType;
		// The clone means later changes to the caller's array do not alter the members. The size
		// is computed from the same contents at the same moment.
		this.memberTypes = (compositeTypes == null ? null : compositeTypes.clone());
		this.compositeSize = computeCompositeSize(compositeTypes);
		this.objectConstructor = objectConstructor;
	}
	

	/*
	 * Static RFCType Construction Helper Methods
	 */
	
    /**
     * Computes the size of the specified composite type array.
     * (The size is the number of slots needed for the type array)
     */
    private static int computeCompositeSize(RFCType<?>[] types) {
        // A null array means a non-composite type, which needs one slot.
        if (types == null) {
            return 1;
        }
        // A composite takes 2 slots of its own. For example, [INTEGER, BOOLEAN] gives 2+1+1=4, and
        // [that composite, STRING] gives 2+4+1=7. An empty array gives 2, and a null member throws
        // NullPointerException.
        int sum = 2;
        for (RFCType<?> type : types) {
            sum += type.getCompositeSize();
        }
        return sum;
    }

    /**
     * Creates a derived type descriptor.
     * 
     * 
     * @param parentType
     *            the parent type to use for the type code
     * @param objectConstructor
     *            the object constructor for the actual type
     * @return RFCType constructed from the specified parent type and
     *         object constructor.
     */
    public static <T extends RFC_Argument> RFCType<T> createDerivedType(RFCType<? super T> parentType, RfcConstructor<T> objectConstructor) {
        // Only the parent's type code is kept. The result has null element, key and member types
        // and a size of 1, even when the parent is an array, table or composite.
        return new RFCType<T>(parentType.getTypeCode(), objectConstructor);
    }

    /**
     * Creates an array type descriptor.
     * 
     * @param elementType
     *            the type of the elements in the array
     * @param objectConstructor
     *            the object constructor for the actual type
     * @return RFCType constructed from the specified element type and
     *         object constructor.
     */
    public static <T extends RFC_Argument> RFCType<T> createArrayType(RFCType<?> elementType, RfcConstructor<T> objectConstructor) {
        return new RFCType<T>(elementType, objectConstructor);
    }

    /**
     * Creates a composite type descriptor.
     * 
     * @param compositeTypes
     *            the composite types, where the array index corresponds to the
     *            field position
     * @param objectConstructor
     *            the object constructor for the actual type
     * @return RFCType constructed from the specified composite types and
     *         object constructor.
     */
    public static <T extends RFC_Argument> RFCType<T> createCompType(RFCType<?> compositeTypes[], RfcConstructor<T> objectConstructor) {
        return new RFCType<T>(compositeTypes, objectConstructor);
    }

    /**
     * Creates a list table type descriptor.
     * 
     * @param keyType
     *            the type of the key for the elements in the list table
     * @param valueType
     *            the type of the value for the elements in the list table
     * @param objectConstructor
     *            the object constructor for the actual type
     * @return RFCType constructed from the specified key type, value type,
     *         and object constructor.
     */
    public static <T extends RFC_Argument> RFCType<T> createTableType(RFCType<?> keyType, RFCType<?> valueType, RfcConstructor<T> objectConstructor) {
        return new RFCType<T>(keyType, valueType, objectConstructor);
    }
	
	
    /*
     * Instance Methods
     */

    /**
     * Returns the number of slots needed by the type.
     * A composite type will need several slots for the entire type array, while
     * primitive types will need one slot.
     * 
     * @return the number of slots needed by the type
     */
	int getCompositeSize() {
		return this.compositeSize;
	}


	/**
	 * Returns the type code identifying this type.
	 * @return the type code identifying this type
	 */
	public byte getTypeCode() {
		return this.accentType;
	}


	/**
	 * Returns the key type for list table types.
	 * 
	 * @return RFCType descriptor for the key type
	 */
	public RFCType<?> getKeyType() {
		return this.keyType;
	}


	/**
	 * Returns the component type for array types, or the value type for a list table.
	 * 
	 * @return RFCType descriptor for the element type
	 */
	public RFCType<?> getElementType() {
		return this.elementType;
	}


	/**
	 * Returns the component types for composite types.
	 * 
	 * @return array of RFCType descriptors
	 */
	public RFCType<?>[] getCompositeTypes() {
		// The internal array is returned without copying.
		return this.memberTypes;
	}


	/**
	 * Write out the type descriptor for the specified type.
	 * @param out
	 * @throws CcmIOException
	 */
	protected void writeRFCTypeDef(OutputStream out) throws CcmIOException {
		// Scalar codes are written as one type byte with the initialized flag cleared. Codes 13,
		// 14 and 16 delegate using their structure fields, and any other code writes nothing.
		switch (this.accentType) {
		case 1:
		case 2:
		case 4:
		case 7:
		case 11:
		case 10:
        case 12:
        case 17:
        case 19:
		case 15:
			Acc_Object.writeTypeByte(this.accentType, false, out);
			break;
		case 13:
			Acc_Array.writeArrayType(this.elementType, out);
			break;
		case 14:
			// The key type is passed before the value type, which is kept in elementType.
			Acc_ListTable.writeTableType(this.keyType, this.elementType, out);
			break;
		case 16:
			Acc_Composite.writeCompositeType(this.memberTypes, out);
			break;
		}
	}


	/**
	 * Returns a String representation of this type descriptor.
     * 
     * @return a string representation of this object.
	 */
	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		b.append(getClass().getName());
		b.append("[");
		b.append("type=" + this.accentType);
		b.append(",size=" + this.compositeSize);
		if (this.keyType != null) {
			// Nested types appear only as their type codes, not their structure.
			b.append(",keyType=" + this.keyType.accentType);
		}
		if (this.elementType != null) {
			b.append(",elementType=" + this.elementType.accentType);
		}
		// An empty member array prints no member list at all.
		if (this.memberTypes != null && this.memberTypes.length > 0) {
			String delim = ",memberTypes[";
			for (RFCType<?> t : this.memberTypes) {
				b.append(delim).append(t.accentType);
				delim = ",";
			}
			b.append("]");
		}
		b.append("]");
		return b.toString();
	}
	
	
	/**
	 * Method to get the constructor for actual type.  
	 * 
	 * @return the constructor which can be used to read actual values of the type supported by this descriptor
	 */
	public RfcConstructor<T> getConstructor() {
		return this.objectConstructor;
	}

}
