/*
 * Recognizes a specification that is only a number. It stores the number as the start identifier
 * with end -1 and returns it as a one-element list, either as plain text or as a complete resolved
 * specification.
 */
package com.torlavex.cm.internal.objectapi.helper;

import com.torlavex.cm.annotations.Version;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
@Version("%full_filespec: SingleItemWithoutDcmPrefixResolver.java,9:java:BJ#1 %")
public class SingleItemWithoutDcmPrefixResolver extends IdentifierBasedSpecificationValidator
{
   private static final long serialVersionUID = 1L;

   public SingleItemWithoutDcmPrefixResolver(String objectSpec)
   {
      super(objectSpec);
   }
   
   @Override
   public List<String> getResolvedItemsInternal()
   {
      List<String> resolvedSpec = new ArrayList<String>();
      resolvedSpec.add(getCompleteResolvedSpec(getStartIdentifier()));
      return resolvedSpec;
   }
   
   @Override
   public List<String> getItemsInternal()
   {
      List<String> items = new ArrayList<String>();
      items.add(getStartIdentifier() + "");
      return items;
   }
   
   @Override
   public boolean validateInternal()
   {
      // The whole specification must pass the numeric check; there is no length or delimiter check
      // here.
      if (ObjectSpecificationUtils.isNumeric(getObjectSpecification()))
      {
         setIdenfifierSpecificationType(IdentifierSpecificationType.SINGLE_IDENTIFIER_WITHOUT_DCM_PREFIX);
         // A value beyond the int range makes Integer.valueOf throw NumberFormatException.
         setStartIdentifier( Integer.valueOf(getObjectSpecification()) );
         setEndIdentifier(-1);
         return true;
      }
      
      return false;
   }
}
