/*
 * Classifies a transfer set member as direct or indirect, and as a history member or not; each
 * constant shows a localized label as its text.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.objectapi.dcm.TransferSetMemberBasicInfo;

@Version("%full_filespec: ClientMemberType.java,1:java:J#1 %")
public enum ClientMemberType
{
  /**
   * Declaration order is what the index arithmetic in get relies on: indirect 0, direct 1,
   * indirect history 2, direct history 3.
   */
  INDIRECT( "Tset_member_type_indirect" ),
  DIRECT( "TsetMemberTypeDirect" ),
  INDIRECT_HISTORY( "TsetMemberTypeIndirectHistory" ),
  DIRECT_HISTORY( "TsetMemberTypeDirectHistory" );

  private final String displayText;

  private ClientMemberType( final String labelKey )
  {
    // The label is resolved once, when the enum class is initialized, so a later locale change
    // does not affect it.
    displayText = GuiTools.getLabel( labelKey );
  }

  @Override
  public String toString()
  {
    return displayText;
  }

  public static ClientMemberType get( final TransferSetMemberBasicInfo<?> transferSetMember )
  {
    return get( transferSetMember.isDirectMember(), transferSetMember.isHistoryMember() );
  }

  public static ClientMemberType getDirectIndirectOnly( final TransferSetMemberBasicInfo<?> transferSetMember )
  {
    // Passing false for history limits the result to INDIRECT or DIRECT.
    return get( transferSetMember.isDirectMember(), false );
  }

  private static ClientMemberType get( final boolean isDirect, final boolean isHistory )
  {
    // Direct adds 1 and history adds 2: a direct history member gives 1 + 2 = 3, which is
    // DIRECT_HISTORY, and an indirect non-history member gives 0, which is INDIRECT.
    return values()[ ( isDirect ? 1 : 0 ) + ( isHistory ? 2 : 0 ) ];
  }
}
