package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_Time;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * Represents, in JRFC, the basic info of a transfer set member.
 */
@Version("%full_filespec: JTransferSetMemberBasicInfo.java,3:java:BJ#1 %")
public class JTransferSetMemberBasicInfo
                       extends Acc_Composite
                       implements RfcConstructor<JTransferSetMemberBasicInfo> {

    /** The "seed" instance used for creating from the RFC */
    public static final RfcConstructor<JTransferSetMemberBasicInfo> SEED =
                     new JTransferSetMemberBasicInfo();
    
    /** The types of this composite type. */
    private static final RFCType<?>[] COMPOSITE_TYPES =
                       new RFCType<?>[] {
                           JCvWithAttributes.RFC_TYPE,
                           Acc_Time.getRfcType(),
                           Acc_Boolean.getRfcType(),
                           Acc_Boolean.getRfcType()};
    
    /** The RFC type associated to the Java class.*/
    public static final RFCType<JTransferSetMemberBasicInfo> RFC_TYPE =
        RFCType.createCompType(COMPOSITE_TYPES, SEED);

    /** The controlled object for which basic info is queried */
    private final JCvWithAttributes controlledObject;
    /** Member since date */
    private final Acc_Time memberSince;
    /** True when the controlled object is a direct member of the transfer set */
    private final Acc_Boolean directMember;
    /** True when the controlled object is a historical member of the transfer set */
    private final Acc_Boolean historyMember;

    /**
     * Default constructor.
     */
    private JTransferSetMemberBasicInfo () {
        // All four parts are null here; this instance is meant only as SEED and as the
        // uninitialized value, and createfromRFC builds a separate filled instance.
        this (null, null, null, null);
    }

    /**
     * Constructor.
     * @param controlledObject The controlled object
     * @param memberSince Member since time
     * @param directMember Whether the controlled object is a direct member
     * @param historyMember Whether the controlled object is a history member
     */
    public JTransferSetMemberBasicInfo (final JCvWithAttributes controlledObject,
                                        final Acc_Time memberSince, 
                                        final Acc_Boolean directMember,
                                        final Acc_Boolean historyMember) {
        this.controlledObject = controlledObject;
        this.memberSince = memberSince;
        this.directMember = directMember;
        this.historyMember = historyMember;
    }
    
    @Override
    public void writetoRFC (final OutputStream os) throws CcmIOException {
        // The element order must match COMPOSITE_TYPES: object, time, then the two booleans. The
        // two booleans are told apart only by position, so swapping them would silently exchange
        // direct and history membership.
        write (os, 
               new Acc_Object [] {
                       controlledObject,
                       memberSince,
                       directMember,
                       historyMember
               });
    }
    
    @Override
    public JTransferSetMemberBasicInfo createfromRFC (final PushbackInputStream in) throws CcmIOException {
        // The seeds are in the same order as COMPOSITE_TYPES and writetoRFC, and direct comes
        // before history. The composite is read into a new instance, so this seed keeps its null
        // fields.
        final Acc_Object [] objects = 
                this.read (in, new RfcConstructor<?> [] {
                                   JCvWithAttributes.SEED,
                                   Acc_Time.SEED,
                                   Acc_Boolean.SEED,
                                   Acc_Boolean.SEED
                });
        // Each cast follows the seed at the same index; if the seed list and the casts disagree, a
        // ClassCastException is thrown here.
        return new JTransferSetMemberBasicInfo ((JCvWithAttributes) objects [0],
                                                (Acc_Time) objects [1],
                                                (Acc_Boolean) objects [2],
                                                (Acc_Boolean) objects [3]);
    }
    
    @Override
    public RFCType<JTransferSetMemberBasicInfo> getType () {
        return RFC_TYPE;
    }
    
    @Override
    public Class<JTransferSetMemberBasicInfo> getTargetClass () {
        return JTransferSetMemberBasicInfo.class;
    }
    
    @Override
    public JTransferSetMemberBasicInfo getUninitializedValue () {
        // Returns a new all-null instance rather than SEED itself.
        return new JTransferSetMemberBasicInfo ();
    }
    
    /**
     * Get the controlled object for which basic info is queried.
     * @return The controlled object
     */
    public JCvWithAttributes getControlledObject () {
        return controlledObject;
    }
    
    /**
     * Get the member since time
     * @return The member since time
     */
    public Acc_Time getMemberSince () {
        return memberSince;
    }
    
    /**
     * Get the direct member value
     * @return True when the controlled object is a direct member of the transfer set
     */
    public Acc_Boolean getDirectMember () {
        return directMember;
    }
    
    /**
     * Get the history member value
     * @return True when the controlled object is a history member of the transfer set
     */
    public Acc_Boolean getHistoryMember () {
        return historyMember;
    }
}
