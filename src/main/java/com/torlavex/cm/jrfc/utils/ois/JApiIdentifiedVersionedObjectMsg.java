/*
 * Represents one composite message about a versioned object and converts it to and from an RFC
 * stream. It holds an input specification string, three CV values for object, parent and project,
 * a BSite directory entry and an operation status. It also holds three JAttrArr attribute sets,
 * name and version strings, a JStrIntTbl of error details and an invalid-specification string.
 * writetoRFC sends these in COMPOSITE_TYPES order. readfromRFC fills them from the stream and
 * hands one extra trailing string to the directory entry as its descriptor. createfromRFC fills a
 * fresh instance through readfromRFC; until then every field is null.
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
import com.torlavex.cm.jrfc.types.BSite;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JAttrArr;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;

import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.List;

/**
 * SEED and COMPOSITE_TYPES must both be declared above RFC_TYPE, since static fields initialize in
 * text order and createCompType receives both.
 */
@Version("%full_filespec: JApiIdentifiedVersionedObjectMsg.java,4:java:BJ#1 %")
public class JApiIdentifiedVersionedObjectMsg
    extends Acc_Composite
    implements RfcConstructor<JApiIdentifiedVersionedObjectMsg>
{
    // seed instance
    public static final RfcConstructor<JApiIdentifiedVersionedObjectMsg> SEED = new JApiIdentifiedVersionedObjectMsg();
    
    // component types of this object
    private static final RFCType<?>[] COMPOSITE_TYPES = new RFCType[] {
            Acc_String.getRfcType(),
            CV.getRfcType(),
            CV.getRfcType(),
            CV.getRfcType(),
            BSite.getRfcType(),
            Acc_Boolean.getRfcType(),
            JAttrArr.RFC_TYPE,
            JAttrArr.RFC_TYPE,
            JAttrArr.RFC_TYPE,
            Acc_String.getRfcType(),
            Acc_String.getRfcType(),
            JStrIntTbl.RFC_TYPE,
            Acc_String.getRfcType()
    };

    // data type of this object
    static final RFCType<JApiIdentifiedVersionedObjectMsg> RFC_TYPE = 
        RFCType.createCompType(COMPOSITE_TYPES, SEED);

    /** in.SpecificationString */
    private Acc_String specificationString = null;
    
    /** out.Object */
    private CV object = null;
    
    /** out.Parent */
    private CV parent = null;

    /** out.Project */
    private CV project = null;

    /** out.DirectoryEntry */
    private BSite directoryEntry = null;
    
    /** out.OperationStatus */
    private Acc_Boolean operationStatus = null;
    
    /** out.Attributes */
    private JAttrArr attributes = null;

    /** out.ParentAttributes */
    private JAttrArr parentAttributes = null;

    /** out.ProjectAttributes */
    private JAttrArr projectAttributes = null;

    /** out.Name */
    private Acc_String name = null;

    /** out.Version */
    private Acc_String version = null;

    /** out.ErrorDetails */
    private JStrIntTbl errorDetails = null;

    /** out.InvalidSpecification */
    private Acc_String invalidSpecification = null;

    /**
     * create dummy instance for seeding
     */
    public JApiIdentifiedVersionedObjectMsg()
    {
        // empty constructor
    }

    @Override
    public RFCType<JApiIdentifiedVersionedObjectMsg> getType()
    {
        // RFC_TYPE has package access, so array classes in this package can use it as their
        // element type.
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
        // Position in this array is stream position and follows COMPOSITE_TYPES one for one; on an
        // unread instance every entry is null.
        write(out, new Acc_Object[] {specificationString, object, parent, project, directoryEntry, operationStatus, attributes,
                parentAttributes, projectAttributes, name, version, errorDetails, invalidSpecification});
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
		// Positions 0 to 12 follow COMPOSITE_TYPES; position 13 is one more string read after the
		// invalid specification.
		Acc_Object[] components = read(in, new RfcConstructor<?>[] { Acc_String.SEED, // 0 - specificationString
						CV.SEED, // 1 - object
						CV.SEED, // 2 - parent
						CV.SEED, // 3 - project
						BSite.SEED, // 4 - directoryEntry
						Acc_Boolean.SEED, // 5 - operationStatus
						JAttrArr.SEED, // 6 - attributes
						JAttrArr.SEED, // 7 - parentAttributes
						JAttrArr.SEED, // 8 - projectAttributes
						Acc_String.SEED, // 9 - name
						Acc_String.SEED, // 10 - version
						JStrIntTbl.SEED, // 11 - errordetails
						Acc_String.SEED, // 12 - invalidSpecification
						Acc_String.SEED // 13 - descriptor of directoryEntry
				});
        // Each cast matches the seed at the same index, e.g. index 4 came from BSite.SEED and so
        // is cast to BSite.
        specificationString = (Acc_String) components[0];
        object = (CV) components[1];
        parent = (CV) components[2];
        project = (CV) components[3];
        directoryEntry = (BSite) components[4];
        operationStatus = (Acc_Boolean) components[5];
        attributes = (JAttrArr) components[6];
        parentAttributes = (JAttrArr) components[7];
        projectAttributes = (JAttrArr) components[8];
        name = (Acc_String) components[9];
        version = (Acc_String) components[10];
        errorDetails = (JStrIntTbl) components[11];
        invalidSpecification = (Acc_String) components[12];
        // The trailing string is not kept in a field but given to directoryEntry. That is why this
        // line must run after directoryEntry is assigned from index 4; above that assignment it
        // would call setDescriptor on null.
        directoryEntry.setDescriptor((Acc_String) components[13]);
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
    public JApiIdentifiedVersionedObjectMsg createfromRFC(PushbackInputStream in) throws CcmIOException
    {
        // Reading into a new instance keeps the shared SEED unchanged.
        JApiIdentifiedVersionedObjectMsg seed = new JApiIdentifiedVersionedObjectMsg();
        seed.readfromRFC(in);
        return seed;
    }

    @Override
    public Class<JApiIdentifiedVersionedObjectMsg> getTargetClass()
    {
        return JApiIdentifiedVersionedObjectMsg.class;
    }

    @Override
    public JApiIdentifiedVersionedObjectMsg getUninitializedValue()
    {
        return new JApiIdentifiedVersionedObjectMsg();
    }
    
    public CV getObject()
    {
        return object;
    }

    public BSite getDirectoryEntry()
    {
        // This BSite carries the descriptor that readfromRFC set from component 13.
        return directoryEntry;
    }

    public CV getParent()
    {
        return parent;
    }

    public CV getProject()
    {
        return project;
    }
    
    /**
     * Attributes of the object itself, read at position 6; the parent and project sets come from
     * positions 7 and 8.
     */
    public JAttrArr getAttributes()
    {
        return attributes;
    }

    public JAttrArr getParentAttributes()
    {
        return parentAttributes;
    }

    public JAttrArr getProjectAttributes()
    {
        return projectAttributes;
    }

    public boolean getOperationStatus()
    {
        // Throws NullPointerException before readfromRFC, because operationStatus is null then.
        // The same holds for the string getters and getErrorDetails, while the CV, BSite and
        // JAttrArr getters return null.
        return operationStatus.getValue();
    }

	public String getInvalidSpecification() {
		return invalidSpecification.getValue();
	}

	public List<Acc_TableEntry<Acc_String, Acc_Integer>> getErrorDetails()
    {
        // Each entry pairs an Acc_String key with an Acc_Integer value.
        return errorDetails.getContents();
    }

    public String getSpecificationString() {
		return specificationString.getValue();
	}

    public String getName() {
		// Name string read at position 9; getVersion reads position 10.
		return name.getValue();
	}

    public String getVersion() {
		return version.getValue();
	}

}
