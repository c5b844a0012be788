/*
 * Holds one identified controlled object with its context (a parent CV, a project CV, their
 * attribute arrays and a directory entry) as a twelve-part RFC composite. The stream order differs
 * from the field order, because the directory entry is split into a BSite at index 4 and a
 * descriptor string at index 11. readfromRFC joins those two into a BSiteWithDescriptor, and
 * writetoRFC splits it again. COMPOSITE_TYPES, the write array and the SEED array must agree
 * position by position. Fields are filled only by readfromRFC, which is reached through
 * SEED.createfromRFC.
 */
package com.torlavex.cm.internal.objectapi.accenttypes.ois;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiBSiteMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JAttrArr;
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
import com.torlavex.cm.jrfc.utils.JStrIntTbl;

import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.List;

/**
 * No constructor is declared, so the implicit public one gives an instance with every field null.
 */
@Version("%full_filespec: JApiIdentifiedControlledObjectWithContextMsg.java,J#6:java:BJ#1 %")
public class JApiIdentifiedControlledObjectWithContextMsg extends Acc_Composite implements RfcConstructor<JApiIdentifiedControlledObjectWithContextMsg> {

	public static final RfcConstructor<JApiIdentifiedControlledObjectWithContextMsg> SEED = new JApiIdentifiedControlledObjectWithContextMsg();
	/**
	 * Positions run 0 specification, 1 object, 2 parent, 3 project, 4 directory BSite, 5 status, 6
	 * to 8 attributes of object, parent and project, 9 error table, 10 invalid specification, 11
	 * directory descriptor.
	 */
	private static final RFCType<?>[] COMPOSITE_TYPES = 
		new RFCType<?>[]{ 
			Acc_String.getRfcType(),
			CV.getRfcType(),
			CV.getRfcType(),
			CV.getRfcType(),
			BSite.getRfcType(),
			Acc_Boolean.getRfcType(),
			JAttrArr.RFC_TYPE,
			JAttrArr.RFC_TYPE,
			JAttrArr.RFC_TYPE,
			JStrIntTbl.RFC_TYPE,
			Acc_String.getRfcType(),
			Acc_String.getRfcType()
		};
	public static final RFCType<JApiIdentifiedControlledObjectWithContextMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

	private Acc_String specificationString = null;
	private CV object = null;
	private CV parent = null;
	private CV project = null;
	/**
	 * This is one field but fills two stream positions, 4 and 11.
	 */
	private JApiBSiteMsg.BSiteWithDescriptor directoryEntry = null;
	private Acc_Boolean operationStatus = null;
	private JAttrArr attributes = null;
	private JAttrArr parentAttributes = null;
	private JAttrArr projectAttributes = null;
	private JStrIntTbl errorDetails = null;
	private Acc_String invalidSpecification = null;

	@Override
	public RFCType<JApiIdentifiedControlledObjectWithContextMsg> getType() {
		return RFC_TYPE;
	}

	@Override
	public void writetoRFC(OutputStream stream) throws CcmIOException {
		// directoryEntry must be non-null, since both its BSid and its descriptor are read here.
		// They are rewrapped as a BSite and an Acc_String so that they can sit at indices 4 and
		// 11.
		write(stream, new Acc_Object[]{ specificationString, object, parent, project, new BSite(directoryEntry.getBSid()), operationStatus, attributes, parentAttributes, projectAttributes,
				errorDetails, invalidSpecification, new Acc_String(directoryEntry.getDescriptor()) });
	}

	public void readfromRFC(PushbackInputStream stream) throws CcmIOException {
		// The three CV.SEED entries and the three JAttrArr.SEED entries must line up with the
		// casts to object, parent, project and to attributes, parentAttributes, projectAttributes
		// below.
		final Acc_Object[] objects = read(stream, new RfcConstructor<?>[]{ Acc_String.SEED, CV.SEED, CV.SEED, CV.SEED, BSite.SEED, Acc_Boolean.SEED, JAttrArr.SEED, JAttrArr.SEED, JAttrArr.SEED,
				JStrIntTbl.SEED, Acc_String.SEED, Acc_String.SEED });
		specificationString = (Acc_String) objects[0];
		object = (CV) objects[1];
		parent = (CV) objects[2];
		project = (CV) objects[3];
		// the directory entry's descriptor travels as the last element
		directoryEntry = new JApiBSiteMsg.BSiteWithDescriptor((BSite) objects[4], (Acc_String) objects[11]);
		operationStatus = (Acc_Boolean) objects[5];
		attributes = (JAttrArr) objects[6];
		parentAttributes = (JAttrArr) objects[7];
		projectAttributes = (JAttrArr) objects[8];
		errorDetails = (JStrIntTbl) objects[9];
		invalidSpecification = (Acc_String) objects[10];
	}

	@Override
	public JApiIdentifiedControlledObjectWithContextMsg createfromRFC(PushbackInputStream stream) throws CcmIOException {
		// Reading into a new instance leaves the shared SEED with null fields.
		JApiIdentifiedControlledObjectWithContextMsg msg = new JApiIdentifiedControlledObjectWithContextMsg();
		msg.readfromRFC(stream);
		return msg;
	}

	@Override
	public Class<JApiIdentifiedControlledObjectWithContextMsg> getTargetClass() {
		return JApiIdentifiedControlledObjectWithContextMsg.class;
	}

	@Override
	public JApiIdentifiedControlledObjectWithContextMsg getUninitializedValue() {
		return new JApiIdentifiedControlledObjectWithContextMsg();
	}

	public CV getObject() {
		return object;
	}

	public JApiBSiteMsg.BSiteWithDescriptor getDirectoryEntry() {
		return directoryEntry;
	}

	public CV getParent() {
		return parent;
	}

	public CV getProject() {
		return project;
	}

	public JAttrArr getAttributes() {
		return attributes;
	}

	public JAttrArr getParentAttributes() {
		return parentAttributes;
	}

	public JAttrArr getProjectAttributes() {
		return projectAttributes;
	}

	public boolean getOperationStatus() {
		// This needs readfromRFC to have run first, because on an unread instance operationStatus
		// is null and this throws NullPointerException.
		return operationStatus.getValue();
	}

	public String getInvalidSpecification() {
		return invalidSpecification.getValue();
	}

	public List<Acc_TableEntry<Acc_String, Acc_Integer>> getErrorDetails() {
		// Returns the error table's entries as string-to-integer pairs, and it likewise needs a
		// read instance.
		return errorDetails.getContents();
	}

	public String getSpecificationString() {
		return specificationString.getValue();
	}

}
