/*
 * Carries one controlled object's record: its index and sub-index, original and updated
 * specification strings, object, parent and project references, a directory entry, a membership
 * flag, name, version, three attribute tables and a list of attribute names. Values are filled
 * only through createfromRFC, which builds an empty instance and lets readfromRFC decode sixteen
 * values in the order listed in COMPOSITE_TYPES. writetoRFC emits the same sixteen values in that
 * order. The directory entry is held as one object but travels as two wire values, a site at slot
 * 7 and its descriptor string at slot 9, with the membership flag between them.
 */
package com.torlavex.cm.internal.objectapi.accenttypes.ois;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiBSiteMsg;
import com.torlavex.cm.jrfc.utils.JAttrArr;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.BSite;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * Object type describing a single controlled object, with attributes, in the
 * context of an OIS message
 */
@Version("%full_filespec: JApiIndexedIdentifiedControlledObjectMsg.java,4:java:BJ#1 %")
public final class JApiIndexedIdentifiedControlledObjectMsg extends Acc_Composite implements
        RfcConstructor<JApiIndexedIdentifiedControlledObjectMsg> {
    public static final RfcConstructor<JApiIndexedIdentifiedControlledObjectMsg> SEED = new JApiIndexedIdentifiedControlledObjectMsg();
    /**
     * These sixteen types must stay in the same order as the values in writetoRFC and the seeds in
     * readfromRFC; slot 7 is the BSite part and slot 9 the descriptor part of the directory entry.
     */
    private static final RFCType<?>[] COMPOSITE_TYPES = new RFCType<?>[] { Acc_Integer.getRfcType(),
            Acc_Integer.getRfcType(), Acc_String.getRfcType(), Acc_String.getRfcType(), CV.getRfcType(),
            CV.getRfcType(), CV.getRfcType(), BSite.getRfcType(), Acc_Boolean.getRfcType(),
            Acc_String.getRfcType(), Acc_String.getRfcType(), Acc_String.getRfcType(), JAttrArr.RFC_TYPE,
            JAttrArr.RFC_TYPE, JAttrArr.RFC_TYPE, Acc_StringArray.RFC_TYPE };
    public static final RFCType<JApiIndexedIdentifiedControlledObjectMsg> RFC_TYPE = RFCType
            .createCompType(COMPOSITE_TYPES, SEED);

    private Acc_Integer index;
    private Acc_Integer subIndex;
    private Acc_String originalSpecificationString;
    private Acc_String updatedSpecificationString;
    private CV object;
    private CV parent;
    private CV project;
    /**
     * Split on the wire: its BSite id goes out at slot 7 and its descriptor, as a string, at slot
     * 9. It must be non-null before writetoRFC runs, because both parts are read from it there.
     */
    private JApiBSiteMsg.BSiteWithDescriptor directoryEntry;
    private Acc_Boolean isMemberOfContextProject;
    private Acc_String name;
    private Acc_String version;
    private JAttrArr attributes;
    private JAttrArr parentAttributes;
    private JAttrArr projectAttributes;
	private Acc_StringArray returnAttributeNames;

    /**
     * Leaves every field null; the instance becomes usable only after readfromRFC fills it, which
     * createfromRFC does straight away.
     */
    private JApiIndexedIdentifiedControlledObjectMsg() {

    }

    @Override
    public void writetoRFC(OutputStream stream) throws CcmIOException {
        // The directory entry is rebuilt here into two wire values, a BSite from its id and an
        // Acc_String from its descriptor. They are placed on either side of the membership flag to
        // match the slot order read back in readfromRFC.
        write(stream, new Acc_Object[] {
                index,
                subIndex,
                originalSpecificationString,
                updatedSpecificationString,
                object,
                parent,
                project,
                new BSite(directoryEntry.getBSid()),
                isMemberOfContextProject,
                new Acc_String(directoryEntry.getDescriptor()),
                name,
                version,
                attributes,
                parentAttributes,
                projectAttributes,
                returnAttributeNames});
    }

    private void readfromRFC(PushbackInputStream stream) throws CcmIOException {
        // Seeds are passed in wire order, so the returned array holds each decoded value at the
        // matching index; for example, objects[0] is the index and objects[15] the attribute-name
        // list.
        Acc_Object[] objects = read(stream, Acc_Integer.SEED, Acc_Integer.SEED, Acc_String.SEED,
                Acc_String.SEED, CV.SEED, CV.SEED, CV.SEED, BSite.SEED, Acc_Boolean.SEED, Acc_String.SEED,
                Acc_String.SEED, Acc_String.SEED, JAttrArr.SEED, JAttrArr.SEED, JAttrArr.SEED,Acc_StringArray.SEED);
        this.index = (Acc_Integer)objects[0];
        this.subIndex = (Acc_Integer)objects[1];
        this.originalSpecificationString = (Acc_String)objects[2];
        this.updatedSpecificationString = (Acc_String)objects[3];
        this.object = (CV)objects[4];
        this.parent = (CV)objects[5];
        this.project = (CV)objects[6];
        // Joins slot 7 and slot 9 back into one directory entry; slot 8 is the membership flag,
        // assigned on the next line.
        this.directoryEntry = new JApiBSiteMsg.BSiteWithDescriptor((BSite)objects[7],(Acc_String)objects[9]);
        this.isMemberOfContextProject = (Acc_Boolean)objects[8];
        this.name = (Acc_String)objects[10];
        this.version = (Acc_String)objects[11];
        this.attributes =(JAttrArr) objects[12];
        this.parentAttributes = (JAttrArr) objects[13];
        this.projectAttributes = (JAttrArr) objects[14];
        this.returnAttributeNames=(Acc_StringArray)objects[15];
    }

    @Override
    public JApiIndexedIdentifiedControlledObjectMsg createfromRFC(PushbackInputStream stream) throws CcmIOException {
        JApiIndexedIdentifiedControlledObjectMsg msg = new JApiIndexedIdentifiedControlledObjectMsg();
        msg.readfromRFC(stream);
        return msg;
    }

    @Override
    public RFCType<JApiIndexedIdentifiedControlledObjectMsg> getType() {
        return RFC_TYPE;
    }

    @Override
    public Class<JApiIndexedIdentifiedControlledObjectMsg> getTargetClass() {
        return JApiIndexedIdentifiedControlledObjectMsg.class;
    }

    @Override
    public JApiIndexedIdentifiedControlledObjectMsg getUninitializedValue() {
        return new JApiIndexedIdentifiedControlledObjectMsg();
    }

    /**
     * Unwraps the stored value, so it needs a decoded instance; on a seed or uninitialized
     * instance the field is null and the call throws NullPointerException.
     */
    public Integer getIndex() {
        return this.index.getValue();
    }

    public Integer getSubIndex() {
        return this.subIndex.getValue();
    }

    public CV getObject() {
        return object;
    }

    public CV getParent() {
        return parent;
    }

    public CV getProject() {
        return project;
    }

    public JApiBSiteMsg.BSiteWithDescriptor getDirectoryEntry() {
        return directoryEntry;
    }

    public String getName() {
        return name.getValue();
    }

    public String getVersion() {
        return version.getValue();
    }

    public String getOriginalSpecificationString() {
        return originalSpecificationString.getValue();
    }

    public String getUpdatedSpecificationString() {
        return updatedSpecificationString.getValue();
    }

    /**
     * @return {@link JAttrArr} of the object's attributes
     */
    public JAttrArr getAttributes() {
        return this.attributes;
    }

    public JAttrArr getParentAttributes() {
        return this.parentAttributes;
    }

    public JAttrArr getProjectAttributes() {
        return this.projectAttributes;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
		// Prints "Spec_" followed by the object's id, so a record whose object id is 42 shows as
		// Spec_42; the object field must be set.
		builder.append("Spec_"+object.getCvid());
		return builder.toString();
    }

	public Acc_Boolean getIsMemberOfContextProject() {
		return isMemberOfContextProject;
	}

	/**
	 * Replaces the flag that writetoRFC sends at slot 8.
	 */
	public void setIsMemberOfContextProject(Acc_Boolean isMemberOfContextProject) {
		this.isMemberOfContextProject = isMemberOfContextProject;
	}

	public Acc_StringArray getReturnAttributeNames() {
		return returnAttributeNames;
	}

	/**
	 * Replaces the list that writetoRFC sends as the last of the sixteen values.
	 */
	public void setReturnAttributeNames(Acc_StringArray returnAttributeNames) {
		this.returnAttributeNames = returnAttributeNames;
	}
}
