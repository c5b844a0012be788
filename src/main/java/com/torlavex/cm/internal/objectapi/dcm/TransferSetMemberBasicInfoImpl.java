/*
 * Holds one controlled object's membership in a transfer set as an immutable, serializable value:
 * the object, when it became a member, and whether it is a direct member and a history member.
 */
package com.torlavex.cm.internal.objectapi.dcm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.dcm.TransferSetMemberBasicInfo;

import java.io.Serializable;
import java.util.Date;

/**
 * Implementation of {@link TransferSetMemberBasicInfo}.
 *
 * @param <C>
 *          The type of {@code ControlledObject} this info is about.
 */
@Version("%full_filespec: TransferSetMemberBasicInfoImpl.java,4:java:BJ#1 %")
public class TransferSetMemberBasicInfoImpl<C extends ControlledObject> implements
    TransferSetMemberBasicInfo<C>, Serializable {

  private static final long serialVersionUID = 1L;
  /**
   * The fields are set only in the constructor, and no setter changes them afterwards.
   */
  private Date              memberSinceDate;
  private boolean           directMember;
  private boolean           historyMember;
  private C                 controlledObject;

  public TransferSetMemberBasicInfoImpl(final C controlledObject, final Date memberSinceDate,
      final boolean directMember, final boolean historyMember) {
    this.controlledObject = controlledObject;
    // The date is cloned so that later changes to the caller's Date do not alter this record; a
    // null date throws a NullPointerException here.
    this.memberSinceDate = (Date) memberSinceDate.clone();
    this.directMember = directMember;
    this.historyMember = historyMember;
  }

  @Override
  public C getControlledObject() {
    // Unlike the date, the controlled object is returned as stored, without a copy.
    return this.controlledObject;
  }

  @Override
  public Date getMemberSinceDate() {
    // Returns a copy, so callers cannot change the stored date through the result.
    return (Date) this.memberSinceDate.clone();
  }

  @Override
  public boolean isDirectMember() {
    return this.directMember;
  }

  @Override
  public boolean isHistoryMember() {
    return this.historyMember;
  }

}
