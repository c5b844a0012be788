/*
 * Carries one specification record across a remote call channel. Callers fill it through setters,
 * writetoRFC flattens it into 24 typed values, and createfromRFC reads the same 24 values back
 * into fields. Slots are matched only by position, so the order in COMPOSITE_TYPES, the write
 * array and the seed array used for reading must agree. Nested ObjectNameInfo and IdentifierInfo
 * values are split into separate string slots on write and rebuilt on read. The invalid
 * specification string is kept locally and printed by toString, but it never crosses the channel.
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
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@Version("%full_filespec: AccSpecificationData.java,8:java:BJ#1 %")
public class AccSpecificationData extends Acc_Composite implements RfcConstructor<AccSpecificationData>, Serializable {

    /**
     * RFC_TYPE is built from this instance. Static fields initialize in text order, so both SEED
     * and COMPOSITE_TYPES are ready when RFC_TYPE is created.
     */
    public static final RfcConstructor<AccSpecificationData> SEED	= new AccSpecificationData();

    /**
     * This fixed value governs only Java serialization of the fields and has nothing to do with
     * the 24-slot layout that writetoRFC uses.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Wire layout of the record, 24 slots. Adding, removing or reordering one means changing
     * writetoRFC and the seed array in createfromRFC at the same index; otherwise every later
     * value is decoded into the wrong field.
     */
    private static final RFCType<?>[] COMPOSITE_TYPES = {
        Acc_Integer.getRfcType(), // index type
        Acc_Integer.getRfcType(), // sub index type
        Acc_String.getRfcType(),  // original specification string
        Acc_String.getRfcType(),  // updated string type
        Acc_String.getRfcType(),  // specification type
        Acc_String.getRfcType(),  // expected object type
        Acc_StringArray.RFC_TYPE, // attribute names,
        Acc_String.getRfcType(),  // object name
        Acc_String.getRfcType(),  // object version
        Acc_String.getRfcType(),  // object type
        Acc_String.getRfcType(),  // object instance
        Acc_String.getRfcType(),  // context project name
        Acc_String.getRfcType(),  // context project version
        Acc_String.getRfcType(),  // context project instance
        Acc_String.getRfcType(),  // relative path
        Acc_Boolean.getRfcType(), // isContextProjectRequired
        Acc_Boolean.getRfcType(), // isParentRequired
        Acc_Boolean.getRfcType(), // isDirectoryEntryRequired
        Acc_Boolean.getRfcType(), // isMemberOfContextProjectRequired
        Acc_Boolean.getRfcType(), // requiresProcessingForAllowDelimFeature
        Acc_Boolean.getRfcType(), // hasRelativePath
        Acc_Integer.getRfcType(), // cv-id number,
        Acc_String.getRfcType(),  // id number
        Acc_String.getRfcType()   // dcm identifier
    };

    public static final RFCType<AccSpecificationData> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);
    /**
     * A value of -1 means unset for index, subIndex and cvIdNumber. If no setter or read assigns
     * them, they are sent as -1.
     */
    private int			index = -1;
    private int			subIndex = -1;
    private String		originalSpecificationString;
    private String		updatedSpecificationString;
    /**
     * Has no slot in the layout. writetoRFC skips it and createfromRFC leaves it as it was.
     */
    private String		invalidSpecificationString;
    private String		specificationType;
    private String		expectedObjectType;
    private Set<String> returnAttributeNames = new HashSet<String>();
    /**
     * Sent as four string slots: name, version, type and instance. contextProject sends only name,
     * version and instance.
     */
    private ObjectNameInfo object;
    private ObjectNameInfo contextProject;
    private String		relativePath;
    private boolean		isContextProjectRequired;
    private boolean		isParentRequired;
    private boolean		isDirectoryEntryRequired;
    private boolean		isMemberOfContextProjectRequired;
    private boolean		requiresProcessingForAllowDelimFeature;
    /**
     * Set separately from relativePath, and nothing here keeps the two in step.
     */
    private boolean		hasRelativePath;
    private int 		cvIdNumber = -1;
    /**
     * Sent as two string slots: the id number and the dcm identifier.
     */
    private IdentifierInfo 	identifierInfo;

    /**
     * The name, cvtype and tool attributes are always requested.
     */
    public AccSpecificationData() {
        // Seeds the default attributes. setReturnAttributeNames only adds, so these stay unless
        // createfromRFC replaces the whole set with what was received.
        this.returnAttributeNames = new HashSet<String>();
        this.returnAttributeNames.add("name");
        this.returnAttributeNames.add("cvtype");
        this.returnAttributeNames.add("tool");
    }

    @Override
    public void writetoRFC(OutputStream stream) throws CcmIOException {
        // The set is copied in HashSet iteration order, which is unspecified, so the receiver
        // cannot rely on the order of attribute names.
        String[] attrNames = new String[this.returnAttributeNames.size()];
        int count = 0;
        for(String attr : this.returnAttributeNames) {
            attrNames[count++] = attr;
        }
        // A null object, contextProject or identifierInfo sends empty strings for all of its slots
        // instead of failing, and null string fields go through convertToAccString the same way.
        // The context project's type is never written.
        write(stream, new Acc_Object[] {
            new Acc_Integer(this.index),
            new Acc_Integer(this.subIndex),
            convertToAccString(this.originalSpecificationString),
            convertToAccString(this.updatedSpecificationString),
            convertToAccString(this.specificationType),
            convertToAccString(this.expectedObjectType),
            new Acc_StringArray(attrNames),
            convertToAccString(this.object == null ? null : this.object.getName()),
            convertToAccString(this.object == null ? null : this.object.getVersion()),
            convertToAccString(this.object == null ? null : this.object.getType()),
            convertToAccString(this.object == null ? null : this.object.getInstance()),
            convertToAccString(this.contextProject == null ? null : this.contextProject.getName()),
            convertToAccString(this.contextProject == null ? null : this.contextProject.getVersion()),
            convertToAccString(this.contextProject == null ? null : this.contextProject.getInstance()),
            convertToAccString(this.relativePath),
            new Acc_Boolean(this.isContextProjectRequired),
            new Acc_Boolean(this.isParentRequired),
            new Acc_Boolean(this.isDirectoryEntryRequired),
            new Acc_Boolean(this.isMemberOfContextProjectRequired),
            new Acc_Boolean(this.requiresProcessingForAllowDelimFeature),
            new Acc_Boolean(this.hasRelativePath),
            new Acc_Integer(this.cvIdNumber),
            convertToAccString(this.identifierInfo == null ? null : this.identifierInfo.getIdNumber()),
            convertToAccString(this.identifierInfo == null ? null : this.identifierInfo.getDcmIdentifier())
        });
    }

    /**
     * Fills in the instance the call is made on and returns it. No new object is allocated, so the
     * values land in whichever object receives the call.
     */
    @Override
    public AccSpecificationData createfromRFC(PushbackInputStream stream) throws CcmIOException {
        // Each seed parses one slot in COMPOSITE_TYPES order. The casts below assume the returned
        // array keeps that same order.
        Acc_Object[] objects = read(stream, new RfcConstructor[] { 
            Acc_Integer.SEED,
            Acc_Integer.SEED,
            Acc_String.SEED,
            Acc_String.SEED,
            Acc_String.SEED,
            Acc_String.SEED,
            Acc_StringArray.SEED,
            Acc_String.SEED,
            Acc_String.SEED,
            Acc_String.SEED,
            Acc_String.SEED,
            Acc_String.SEED,
            Acc_String.SEED,
            Acc_String.SEED,
            Acc_String.SEED,
            Acc_Boolean.SEED,
            Acc_Boolean.SEED,
            Acc_Boolean.SEED,
            Acc_Boolean.SEED,
            Acc_Boolean.SEED,
            Acc_Boolean.SEED,
            Acc_Integer.SEED,
            Acc_String.SEED,
            Acc_String.SEED
        });

        this.index = ((Acc_Integer)objects[0]).getValue();
        this.subIndex = ((Acc_Integer)objects[1]).getValue();
        this.originalSpecificationString = ((Acc_String)objects[2]).getValue();
        this.updatedSpecificationString = ((Acc_String)objects[3]).getValue();
        this.specificationType = ((Acc_String)objects[4]).getValue();
        this.expectedObjectType = ((Acc_String)objects[5]).getValue();
        // Replaces the whole set, so name, cvtype and tool are present only if the sender included
        // them. Duplicate names in the received array collapse into one entry.
        this.returnAttributeNames = new HashSet<String>(Arrays.asList(((Acc_StringArray)objects[6]).getValue()));
        // A new ObjectNameInfo is always built, even if the sender had no object, so getObject is
        // not null after a read.
        this.object = new ObjectNameInfo(
                ((Acc_String)objects[7]).getValue(),
                ((Acc_String)objects[8]).getValue(),
                ((Acc_String)objects[9]).getValue(),
                ((Acc_String)objects[10]).getValue());
        // The type has no slot on the wire, so it is fixed to "project" here. Even when the
        // sender's contextProject was null, this still yields an ObjectNameInfo of type "project"
        // built from the three strings that arrived.
        this.contextProject = new ObjectNameInfo(
                ((Acc_String)objects[11]).getValue(),
                ((Acc_String)objects[12]).getValue(),
                "project",
                ((Acc_String)objects[13]).getValue());
        this.relativePath = ((Acc_String)objects[14]).getValue();
        this.isContextProjectRequired = ((Acc_Boolean)objects[15]).getValue();
        this.isParentRequired = ((Acc_Boolean)objects[16]).getValue();
        this.isDirectoryEntryRequired = ((Acc_Boolean)objects[17]).getValue();
        this.isMemberOfContextProjectRequired = ((Acc_Boolean)objects[18]).getValue();
        this.requiresProcessingForAllowDelimFeature = ((Acc_Boolean)objects[19]).getValue();
        this.hasRelativePath = ((Acc_Boolean)objects[20]).getValue();
        this.cvIdNumber = ((Acc_Integer)objects[21]).getValue();
        // As with object and contextProject, identifierInfo is never null after a read.
        this.identifierInfo = new IdentifierInfo(
                ((Acc_String)objects[22]).getValue(),
                ((Acc_String)objects[23]).getValue());
        return this;
    }

    @Override
    public RFCType<AccSpecificationData> getType() {
        return RFC_TYPE;
    }

    @Override
    public Class<AccSpecificationData> getTargetClass() {
        return AccSpecificationData.class;
    }

    /**
     * Returns a fresh instance that already has the three default attribute names and -1 in the
     * numeric fields, not a blank record.
     */
    @Override
    public AccSpecificationData getUninitializedValue() {
        return new AccSpecificationData();
    }

    /**
     * Wraps a string for sending; null becomes the empty string.
     */
    private Acc_String convertToAccString(String s) {
        // A null field is sent as the shared EMPTY_STRING constant, so every slot is present and
        // the record always stays at 24 values.
        if (s == null) {
            return Acc_String.EMPTY_STRING;
        }
        return new Acc_String(s);
    }

    /**
     * @return the index
     */
    public int getIndex() {
        return index;
    }

    /**
     * @param index the index to set
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * @return the subIndex
     */
    public int getSubIndex() {
        return subIndex;
    }

    /**
     * @param subIndex the subIndex to set
     */
    public void setSubIndex(int subIndex) {
        this.subIndex = subIndex;
    }

    /**
     * @return the originalSpecificationString
     */
    public String getOriginalSpecificationString() {
        return originalSpecificationString;
    }

    /**
     * @param originalSpecificationString the originalSpecificationString to set
     */
    public void setOriginalSpecificationString(String originalSpecificationString) {
        this.originalSpecificationString = originalSpecificationString;
    }

    /**
     * @return the updatedSpecificationString
     */
    public String getUpdatedSpecificationString() {
        return updatedSpecificationString;
    }

    /**
     * @param updatedSpecificationString the updatedSpecificationString to set
     */
    public void setUpdatedSpecificationString(String updatedSpecificationString) {
        this.updatedSpecificationString = updatedSpecificationString;
    }

    /**
     * @return the invalidSpecificationString
     */
    public String getInvalidSpecificationString() {
        return invalidSpecificationString;
    }

    /**
     * @param invalidSpecificationString the invalidSpecificationString to set
     */
    public void setInvalidSpecificationString(String invalidSpecificationString) {
        this.invalidSpecificationString = invalidSpecificationString;
    }

    /**
     * @return the specificationType
     */
    public String getSpecificationType() {
        return specificationType;
    }

    /**
     * @param specificationType the specificationType to set
     */
    public void setSpecificationType(String specificationType) {
        this.specificationType = specificationType;
    }

    /**
     * @return the expectedObjectType
     */
    public String getExpectedObjectType() {
        return expectedObjectType;
    }

    /**
     * @param expectedObjectType the expectedObjectType to set
     */
    public void setExpectedObjectType(String expectedObjectType) {
        this.expectedObjectType = expectedObjectType;
    }

    /**
     * @return the returnAttributeNames
     */
    public Set<String> getReturnAttributeNames() {
        // Returns the live set, so changes a caller makes here also change what writetoRFC sends.
        return returnAttributeNames;
    }

    /**
     * @param returnAttributeNames names added to the current return attributes; null is ignored
     */
    public void setReturnAttributeNames(Set<String> returnAttributeNames) {
        // Merges into the existing set rather than replacing it. Example: starting from the three
        // defaults, adding {"name","owner"} leaves four names, because "name" is already present.
        if (returnAttributeNames != null) {
            this.returnAttributeNames.addAll(returnAttributeNames);
        }
    }

    /**
     * @param object the object to set
     */
    public void setObject(ObjectNameInfo object) {
        this.object = object;
    }

    /**
     * @param contextProject the contextProject to set
     */
    public void setContextProject(ObjectNameInfo contextProject) {
        this.contextProject = contextProject;
    }

    /**
     * @return the object
     */
    public ObjectNameInfo getObject() {
        return object;
    }

    /**
     * @return the contextProject
     */
    public ObjectNameInfo getContextProject() {
        return contextProject;
    }

    /**
     * @return the relativePath
     */
    public String getRelativePath() {
        return relativePath;
    }

    /**
     * @param relativePath the relativePath to set
     */
    public void setRelativePath(String relativePath) {
        this.relativePath = relativePath;
    }

    /**
     * @return the isContextProjectRequired
     */
    public boolean isContextProjectRequired() {
        return isContextProjectRequired;
    }

    /**
     * @param isContextProjectRequired the isContextProjectRequired to set
     */
    public void setContextProjectRequired(boolean isContextProjectRequired) {
        this.isContextProjectRequired = isContextProjectRequired;
    }

    /**
     * @return the isParentRequired
     */
    public boolean isParentRequired() {
        return isParentRequired;
    }

    /**
     * @param isParentRequired the isParentRequired to set
     */
    public void setParentRequired(boolean isParentRequired) {
        this.isParentRequired = isParentRequired;
    }

    /**
     * @return the isDirectoryEntryRequired
     */
    public boolean isDirectoryEntryRequired() {
        return isDirectoryEntryRequired;
    }

    /**
     * @param isDirectoryEntryRequired the isDirectoryEntryRequired to set
     */
    public void setDirectoryEntryRequired(boolean isDirectoryEntryRequired) {
        this.isDirectoryEntryRequired = isDirectoryEntryRequired;
    }

    /**
     * @return the isMemberOfContextProjectRequired
     */
    public boolean isMemberOfContextProjectRequired() {
        return isMemberOfContextProjectRequired;
    }

    /**
     * @param isMemberOfContextProjectRequired the isMemberOfContextProjectRequired to set
     */
    public void setMemberOfContextProjectRequired(boolean isMemberOfContextProjectRequired) {
        this.isMemberOfContextProjectRequired = isMemberOfContextProjectRequired;
    }

    /**
     * @param requiresProcessingForAllowDelimFeature the requiresProcessingForAllowDelimFeature to set
     */
    public void setRequiresProcessingForAllowDelimFeature(boolean requiresProcessingForAllowDelimFeature) {
        this.requiresProcessingForAllowDelimFeature = requiresProcessingForAllowDelimFeature;
    }

    /**
     * @return the requiresProcessingForAllowDelimFeature
     */
    public boolean requiresProcessingForAllowDelimFeature() {
        return requiresProcessingForAllowDelimFeature;
    }

    /**
     * @return the cvIdNumber
     */
    public int getCvIdNumber() {
        return cvIdNumber;
    }

    /**
     * @param cvIdNumber the cvIdNumber to set
     */
    public void setCvIdNumber(int cvIdNumber) {
        this.cvIdNumber = cvIdNumber;
    }

    /**
     * @return the identifierInfo
     */
    public IdentifierInfo getIdentifierInfo() {
        return identifierInfo;
    }

    /**
     * @param identifierInfo the identifierInfo to set
     */
    public void setIdentifierInfo(IdentifierInfo identifierInfo) {
        this.identifierInfo = identifierInfo;
    }

    /**
     * @param hasRelativePath the hasRelativePath to set
     */
    public void setHasRelativePath(boolean hasRelativePath) {
        this.hasRelativePath = hasRelativePath;
    }

    /**
     * @return the hasRelativePath
     */
    public boolean hasRelativePath() {
        return hasRelativePath;
    }

    /**
     * Builds a one-line debug summary. Of the six boolean flags it prints only hasRelativePath.
     */
    @Override
    public String toString() {

        String sep = ", ";
        StringBuilder sb = new StringBuilder();

        sb.append("{");
        sb.append(	"index=" + getIndex()); sb.append(sep);
        sb.append(	"sub-index=" + getSubIndex()); sb.append(sep);
        sb.append(	"org-spec=" + getOriginalSpecificationString()); sb.append(sep);
        sb.append(	"updated-spec=" + getUpdatedSpecificationString()); sb.append(sep);
        // Printed even though it never travels over the channel, so a logged record can show more
        // than the receiver got.
        sb.append(	"invalid-spec=" + getInvalidSpecificationString()); sb.append(sep);
        sb.append(	"spec-type=" + getSpecificationType()); sb.append(sep);
        sb.append(	"expected object-type=" + getExpectedObjectType()); sb.append(sep);
        // Printed from the HashSet directly, so the order of names may differ between runs and
        // from the order in which they were added.
        sb.append(	"return attribute-names=" + getReturnAttributeNames()); sb.append(sep);
        // Prints whatever ObjectNameInfo.toString gives, or "null" when no object is set; after a
        // read it is never null.
        sb.append(	"object info=" + getObject()); sb.append(sep);
        sb.append(	"project info=" + getContextProject()); sb.append(sep);
        sb.append(	"relative-path=" + getRelativePath()); sb.append(sep);
        sb.append(	"cv-id number=" + getCvIdNumber()); sb.append(sep);
        sb.append(	"identifier info=" + identifierInfo); sb.append(sep);
        sb.append(	"has relative-path=" + hasRelativePath);
        sb.append("}");

        return sb.toString();
    }
}
