/*
 * Holds the data of one object specification as a mutable bean and carries it over RFC as a fixed
 * composite of 24 slots. Callers fill it through the setters; writetoRFC flattens the nested
 * ObjectNameInfo and IdentifierInfo into plain string slots, turning null values into
 * Acc_String.EMPTY_STRING. createfromRFC reads the same slots back into the receiving instance and
 * rebuilds the nested objects. The order of COMPOSITE_TYPES, the array in writetoRFC and the seeds
 * in createfromRFC must stay in step. The invalid specification string is kept locally only and is
 * never written or read.
 */
package com.torlavex.cm.internal.objectapi.accenttypes.ois;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.internal.objectapi.ois.validator.IdentifierInfo;
import com.torlavex.cm.internal.objectapi.ois.validator.ObjectNameInfo;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Acc-Rfc Class used for representing the data of an object specification.
 *
 */
@Version("%full_filespec: AccSpecificationData.java,7:java:BJ#1 %")
public class AccSpecificationData extends Acc_Composite
	implements RfcConstructor<AccSpecificationData>, Serializable
{
	private static final long serialVersionUID = 1L ;
	
	//-----------------------------------------------------------------------
	// Static intializations
	// Changing sequence/types as given below should be done with care.
	//-----------------------------------------------------------------------
	public static final RfcConstructor<AccSpecificationData> SEED = new AccSpecificationData();
	
    /**
     * Wire layout, one entry per slot from 0 to 23. writetoRFC writes values in this order and
     * createfromRFC reads them back by these positions. Adding, removing or reordering a slot
     * means changing all three lists together, or every later slot is read with the wrong type.
     */
    private static final RFCType<?> COMPOSITE_TYPES[] =
	{
    		/* 0 */    Acc_Integer.getRfcType(),    // index
    		/* 1 */    Acc_Integer.getRfcType(),    // sub-index
    		/* 2 */    Acc_String.getRfcType(),     // Org. specification
    		/* 3 */    Acc_String.getRfcType(),     // Updated Specification
    		/* 4 */    Acc_String.getRfcType(),     // Spec-Type
    		/* 5 */    Acc_String.getRfcType(),     // Exp. Obj. Type
    		/* 6 */    Acc_StringArray.RFC_TYPE,    // Attrib-names
    		/* 7 */    Acc_String.getRfcType(),     // name
    		/* 8 */    Acc_String.getRfcType(),     // version
    		/* 9 */    Acc_String.getRfcType(),     // cvtype
    		/* 10 */   Acc_String.getRfcType(),     // instance
    		/* 11*/	   Acc_String.getRfcType(),     // project name
    		/* 12*/	   Acc_String.getRfcType(),		// project version
    		/* 13  */  Acc_String.getRfcType(),		// project instance
    		/* 14 */   Acc_String.getRfcType(),		// relative-path
    		/* 15 */   Acc_Boolean.getRfcType(),	// Is-Context-Proj?
    		/* 16 */   Acc_Boolean.getRfcType(),	// Is-Parent?
    		/* 17 */   Acc_Boolean.getRfcType(),	// Is-Direntry?
    		/* 18*/    Acc_Boolean.getRfcType(),	// Is-MEMBER-OF?
    		/* 19*/    Acc_Boolean.getRfcType(),	// Has need of processing for ALLOW-DELIMITED attribute 
    		/* 20*/    Acc_Boolean.getRfcType(),	// Has relative-path?
    		/* 21*/    Acc_Integer.getRfcType(),	// cvid-number
    		/* 22*/    Acc_String.getRfcType(),		// objid-number
    		/* 23*/	   Acc_String.getRfcType(),		// DCM identifier
	};

	/**
	 * SEED is declared above this line, so it is already set when createCompType runs. Static
	 * fields are initialised in textual order, so moving SEED below this declaration would pass
	 * null here.
	 */
	public static final RFCType<AccSpecificationData> RFC_TYPE =
			RFCType.createCompType(COMPOSITE_TYPES, SEED);

	//-----------------------------------------------------------------------
	// Data members
	//-----------------------------------------------------------------------
	
	/** Index of this object-name. */
	private int index = -1 ;
	
	/** Sub-index of the specification of the entity(object-name). */
	private int subIndex = -1 ;

	/** Specification Data of the object-name. */
	private String originalSpecificationString;
	
	/** Updated specification string of the object-name. */
	private String updatedSpecificationString;
	
	/**
	 * Invalid specification string of the object-name.
	 * 
	 * This data is not sent back to the back-end.
	 */
	private String invalidSpecificationString;
	
	/** Specification type of the entity. */
	private String specificationType;
	
	/** Expected object type of the entity. */
	private String expectedObjectType;

	/** Attributes needs to be fetched from the back-end for each of these attribute-names. */
	private Set<String> returnAttributeNames = new HashSet<String>() ;
	
	/** Object Name info. */
	private ObjectNameInfo object;
	
	/** Context-project info of the object. */
	private ObjectNameInfo contextProject;
	
	/** Relative-Path of the object. */
	private String relativePath;
	
	/** Is context-project required for resolving this entity? */
	private boolean isContextProjectRequired;
	
	/** Is parent required for resolving this entity? */
	private boolean isParentRequired;
	
	/** Is direntry required for resolving this entity? */
	private boolean isDirectoryEntryRequired;
	
	/** Is MEMBER-OF context-project required for resolving this entity? */
	private boolean isMemberOfContextProjectRequired;

	/** True if processing for the allow-delimited feature is required. */
	private boolean requiresProcessingForAllowDelimFeature;
	
	/** True if this entity has a relative-path. */
	private boolean hasRelativePath;


	/** cv-id number of the object. */
	private int cvIdNumber = -1;
	
	/** Object-id/DCM-identifier object for id-number based queries. */
	private IdentifierInfo identifierInfo;
	//-----------------------------------------------------------------------
	// Constructor
	//-----------------------------------------------------------------------
	public AccSpecificationData()
	{
		// Starts with a fresh set holding the two default attribute names. Every new instance,
		// including SEED and the values from getUninitializedValue, asks for "name" and "cvtype"
		// unless createfromRFC later replaces the set.
		returnAttributeNames = new HashSet<String>() ;
		
		returnAttributeNames.add("name");
    	returnAttributeNames.add("cvtype");
	}
	
	//------------------------------------------------------------------------
	// RFCWriter support
	//------------------------------------------------------------------------
	@Override
	public void writetoRFC(final OutputStream stream) throws CcmIOException
	{
		// Copies the set into an array of exactly its size for slot 6. The order of the names
		// follows HashSet iteration, so it is not fixed, and an empty set gives a zero-length
		// array.
		String[] returnAttrNamesArray = new String[returnAttributeNames.size()] ;
		
		int i = 0 ;
		
		for (String item : returnAttributeNames)
		{
			returnAttrNamesArray[i++] = item ;
		}
		
		// Values go out in slot order. A null object fills slots 7 to 10 with EMPTY_STRING, and a
		// null contextProject does the same for 11 to 13. The context project's type is never
		// written; the reader sets it back to "project". The integers go out as stored, so an
		// index, sub-index or cv-id that was never set is sent as -1.
		write(stream, new Acc_Object[] { 
				new Acc_Integer(this.index), 
				new Acc_Integer(this.subIndex), 
				convertToAccString(this.originalSpecificationString),
				convertToAccString(this.updatedSpecificationString),
				convertToAccString(this.specificationType),
				convertToAccString(this.expectedObjectType),
				new Acc_StringArray(returnAttrNamesArray),
				/* name */	 convertToAccString(object == null ? null : object.getName()),
				/* version */convertToAccString(object == null ? null : object.getVersion()),
				/* cvtype */ convertToAccString(object == null ? null : object.getType()),
				/* instance*/convertToAccString(object == null ? null : object.getInstance()),
				/*project name */	convertToAccString(contextProject == null ? null : contextProject.getName() ),
				/*project version*/	convertToAccString(contextProject == null ? null : contextProject.getVersion() ),
				/*project instance*/convertToAccString(contextProject == null ? null : contextProject.getInstance() ),
				convertToAccString(this.relativePath),
				new Acc_Boolean(this.isContextProjectRequired),
				new Acc_Boolean(this.isParentRequired),
				new Acc_Boolean(this.isDirectoryEntryRequired),
				new Acc_Boolean(this.isMemberOfContextProjectRequired),
				new Acc_Boolean(this.requiresProcessingForAllowDelimFeature),
				new Acc_Boolean(this.hasRelativePath),
				new Acc_Integer(this.cvIdNumber),
				/*objid-number*/	convertToAccString(identifierInfo == null ? null : identifierInfo.getIdNumber() ),
				/*dcmidentifier*/	convertToAccString(identifierInfo == null ? null : identifierInfo.getDcmIdentifier() )
		});

		
	}
	
	//--------------------------------------------------------------------------------
	// RFCReader support
	//--------------------------------------------------------------------------------
	@Override
	public AccSpecificationData createfromRFC(PushbackInputStream stream) throws CcmIOException 
	{
		// The 24 seeds mirror COMPOSITE_TYPES slot by slot, and the casts below rely on that. For
		// example, attrs[6] must come from Acc_StringArray.SEED and attrs[21] from
		// Acc_Integer.SEED.
		Acc_Object[] attrs = read(stream, new RfcConstructor[] {
				Acc_Integer.SEED, Acc_Integer.SEED, Acc_String.SEED, Acc_String.SEED, Acc_String.SEED,
				Acc_String.SEED, Acc_StringArray.SEED, Acc_String.SEED, Acc_String.SEED, Acc_String.SEED,
				Acc_String.SEED, Acc_String.SEED, Acc_String.SEED, Acc_String.SEED, Acc_String.SEED,
				Acc_Boolean.SEED, Acc_Boolean.SEED, Acc_Boolean.SEED, Acc_Boolean.SEED, Acc_Boolean.SEED,
				Acc_Boolean.SEED, Acc_Integer.SEED, Acc_String.SEED, Acc_String.SEED });
		
		// The fields of this instance are overwritten and the same object is returned, not a new
		// one. invalidSpecificationString is not touched, so it keeps whatever value the receiver
		// had before.
		this.index = ((Acc_Integer)attrs[0]).getValue();
		this.subIndex = ((Acc_Integer)attrs[1]).getValue();
		this.originalSpecificationString = ((Acc_String)attrs[2]).getValue() ;
		this.updatedSpecificationString = ((Acc_String)attrs[3]).getValue() ;
		this.specificationType = ((Acc_String)attrs[4]).getValue() ;
		this.expectedObjectType = ((Acc_String)attrs[5]).getValue() ;
		
		// Replaces the set instead of adding to it, so the defaults "name" and "cvtype" remain
		// only if the stream carried them. Duplicate names in the array collapse into one entry.
		this.returnAttributeNames = new HashSet<String>() ;
		String[] attrNames = ((Acc_StringArray)attrs[6]).getValue() ;
		for (String attrName : attrNames)
		{
			this.returnAttributeNames.add(attrName) ;
		}
		
		// After a read, object is never null, even when all four slots came in as the empty-string
		// constant because the sender had no object.
		this.object =  new ObjectNameInfo(
				((Acc_String)attrs[7]).getValue(),	// name
				((Acc_String)attrs[8]).getValue(),	// version
				((Acc_String)attrs[9]).getValue(),	// cvtype
				((Acc_String)attrs[10]).getValue() 	// instance
				);
		
		// Slot 9 holds only the object's type, so the context project's type is fixed to the
		// literal "project" here.
		this.contextProject =  new ObjectNameInfo(
				((Acc_String)attrs[11]).getValue(),	// name
				((Acc_String)attrs[12]).getValue(),	// version
				"project",							// cvtype - can only be project
				((Acc_String)attrs[13]).getValue() 	// instance
				);
		
		this.relativePath = ((Acc_String)attrs[14]).getValue() ;
		this.isContextProjectRequired = ((Acc_Boolean)attrs[15]).getValue() ;
		this.isParentRequired = ((Acc_Boolean)attrs[16]).getValue() ;
		this.isDirectoryEntryRequired = ((Acc_Boolean)attrs[17]).getValue() ;
		this.isMemberOfContextProjectRequired = ((Acc_Boolean)attrs[18]).getValue() ;
		this.requiresProcessingForAllowDelimFeature = ((Acc_Boolean)attrs[19]).getValue() ;
		this.hasRelativePath = ((Acc_Boolean)attrs[20]).getValue() ;
		this.cvIdNumber = ((Acc_Integer)attrs[21]).getValue() ;
		
		// Like object and contextProject, identifierInfo is always non-null after a read, whatever
		// slots 22 and 23 contained.
		this.identifierInfo = new IdentifierInfo(
				((Acc_String)attrs[22]).getValue(),	// object-id
				((Acc_String)attrs[23]).getValue() 	// DCM identifier
				);
		
		return this ;
	}

	
	//------------------------------------------------------------------------
	// RFCType<AccSpecificationData> 
	//------------------------------------------------------------------------
	
	@Override
	public RFCType<AccSpecificationData> getType()
	{
		return RFC_TYPE ;
	}
	
	//------------------------------------------------------------------------
	// Overridden methods
	//------------------------------------------------------------------------
	@Override
	public Class<AccSpecificationData> getTargetClass() {
		return AccSpecificationData.class;
	}
	
	@Override
	public AccSpecificationData getUninitializedValue() {
		// Returns a new instance with the default return attributes "name" and "cvtype" and -1 for
		// index, sub-index and cv-id.
		return new AccSpecificationData() ;
	}
	
	
	//------------------------------------------------------------------------
	// Private method
	//------------------------------------------------------------------------
	private Acc_String convertToAccString(final String str) 
	{
		// Null becomes the shared EMPTY_STRING constant. A field that was null on the sending side
		// therefore comes back as that constant's value, not as null.
		if (str == null)
		{
			return Acc_String.EMPTY_STRING ;
		}
		return new Acc_String(str) ;
	}
	
	//------------------------------------------------------------------------
	// Accessor methods
	//------------------------------------------------------------------------
	
	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getSubIndex() {
		return subIndex;
	}

	public void setSubIndex(int subIndex) {
		this.subIndex = subIndex;
	}

	public String getOriginalSpecificationString() 
	{
		return originalSpecificationString;
	}

	public void setOriginalSpecificationString(String originalSpecificationString) 
	{
		this.originalSpecificationString = originalSpecificationString;
	}

	public String getUpdatedSpecificationString() 
	{
		return updatedSpecificationString;
	}

	public void setUpdatedSpecificationString(String updatedSpecificationString) 
	{
		this.updatedSpecificationString = updatedSpecificationString;
	}
	
	public String getInvalidSpecificationString() 
	{
		return invalidSpecificationString;
	}

	public void setInvalidSpecificationString(String invalidSpecificationString) 
	{
		this.invalidSpecificationString = invalidSpecificationString;
	}

	public String getSpecificationType() 
	{
		return specificationType;
	}

	public void setSpecificationType(String specificationType) 
	{
		this.specificationType = specificationType;
	}

	public String getExpectedObjectType() {
		return expectedObjectType;
	}

	public void setExpectedObjectType(String expectedObjectType) {
		this.expectedObjectType = expectedObjectType;
	}

	/**
	 * Returns the live set, not a copy, so changes a caller makes here change what writetoRFC
	 * sends.
	 */
	public Set<String> getReturnAttributeNames() {
		return returnAttributeNames;
	}

	/**
	 * Adds to the current set rather than replacing it, and a null argument is ignored. For
	 * example, passing {"status"} to a new instance gives {"name", "cvtype", "status"}. The
	 * defaults cannot be removed through this method.
	 */
	public void setReturnAttributeNames(Set<String> returnAttributeNames) {
		
		if (returnAttributeNames != null)
		{
			this.returnAttributeNames.addAll(returnAttributeNames);
		}
	}
		
	/**
	 * Null is allowed; writetoRFC then sends empty strings for name, version, type and instance.
	 */
	public void setObject(ObjectNameInfo object)
	{
		this.object = object;
	}
	
	/**
	 * Null is allowed; writetoRFC then sends empty strings for project name, version and instance.
	 */
	public void setContextProject(ObjectNameInfo contextProject)
	{
		this.contextProject = contextProject;
	}
	
	public ObjectNameInfo getObject()
	{
		return object ;
	}
	
	public ObjectNameInfo getContextProject()
	{
		return this.contextProject ;
	}
	
	public String getRelativePath() {
		return relativePath;
	}

	public void setRelativePath(String relativePath) {
		this.relativePath = relativePath;
	}

	public boolean isContextProjectRequired() {
		return isContextProjectRequired;
	}

	public void setContextProjectRequired(boolean isContextProjectRequired) {
		this.isContextProjectRequired = isContextProjectRequired;
	}

	public boolean isParentRequired() {
		return isParentRequired;
	}

	public void setParentRequired(boolean isParentRequired) {
		this.isParentRequired = isParentRequired;
	}

	public boolean isDirectoryEntryRequired() {
		return isDirectoryEntryRequired;
	}

	public void setDirectoryEntryRequired(boolean isDirectoryEntryRequired) {
		this.isDirectoryEntryRequired = isDirectoryEntryRequired;
	}

	public boolean isMemberOfContextProjectRequired() {
		return isMemberOfContextProjectRequired;
	}

	public void setMemberOfContextProjectRequired(
			boolean isMemberOfContextProjectRequired) 
	{
		this.isMemberOfContextProjectRequired = isMemberOfContextProjectRequired;
	}

	public void setRequiresProcessingForAllowDelimFeature(boolean value) 
	{
		this.requiresProcessingForAllowDelimFeature = value;
	}
	
	/**
	 * @return {@code boolean} true if this entity requires processing while normalizing the spec
	 * string for the allow-delimited feature.
	 */
	public boolean requiresProcessingForAllowDelimFeature() 
	{
		return requiresProcessingForAllowDelimFeature;
	}

	public int getCvIdNumber()
	{
		return cvIdNumber;
	}

	public void setCvIdNumber(int cvIdNumber) 
	{
		this.cvIdNumber = cvIdNumber;
	}

	public IdentifierInfo getIdentifierInfo() {
		return identifierInfo;
	}

	/**
	 * Null is allowed; slots 22 and 23 are then sent as empty strings.
	 */
	public void setIdentifierInfo(IdentifierInfo identifierInfo) {
		this.identifierInfo = identifierInfo;
	}
	
	/**
	 * @param value true when this object requires processing for relative-path 
	 */
	public void setHasRelativePath(boolean value) {
		this.hasRelativePath = value;
	}
	
	public boolean hasRelativePath() {
		return this.hasRelativePath ;
	}

	/**
	 * Includes the invalid specification, which is never sent over RFC. Leaves out every boolean
	 * flag except hasRelativePath.
	 */
	@Override
	public String toString()
	{
		String sep = ", ";
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("index=" + getIndex());
		sb.append(sep);
		sb.append("sub-index=" + getSubIndex());
		sb.append(sep);
		sb.append("org-spec=" + getOriginalSpecificationString());
		sb.append(sep);
		sb.append("updated-spec=" + getUpdatedSpecificationString());
		sb.append(sep);
		sb.append("invalid-spec=" + getInvalidSpecificationString());
		sb.append(sep);
		sb.append("spec-type=" + getSpecificationType());
		sb.append(sep);
		sb.append("expected object-type=" + getExpectedObjectType());
		sb.append(sep);
		sb.append("return attribute-names=" + getReturnAttributeNames());
		sb.append(sep);
		sb.append("object info=" + getObject());
		sb.append(sep);
		sb.append("project info=" + getContextProject());
		sb.append(sep);
		sb.append("relative-path=" + getRelativePath());
		sb.append(sep);
		sb.append("cv-id number=" + getCvIdNumber());
		sb.append(sep);
		// Reads the field directly, so a null identifierInfo prints as "null".
		sb.append("identifier info=" + identifierInfo);
		sb.append(sep);
		sb.append("has relative-path=" + hasRelativePath);
		sb.append("}");

		return sb.toString();
	}

	
}
