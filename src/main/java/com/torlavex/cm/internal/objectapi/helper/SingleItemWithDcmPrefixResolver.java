/*
 * Recognizes a specification made of a DCM identifier, the DCM delimiter and one numeric
 * identifier. It records the parts on the validator and reports the number back as a one-element
 * list. The item methods read the start identifier that validateInternal sets, so their output
 * reflects the last successful validation.
 */
package com.torlavex.cm.internal.objectapi.helper;

import com.torlavex.cm.annotations.Version;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
@Version("%full_filespec: SingleItemWithDcmPrefixResolver.java,13:java:BJ#1 %")
public class SingleItemWithDcmPrefixResolver extends IdentifierBasedSpecificationValidator
{
   private static final long serialVersionUID = 1L;

   public SingleItemWithDcmPrefixResolver(String objectSpec)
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
      // Appending an empty string turns the start identifier into its plain decimal text, whereas
      // the resolved list uses getCompleteResolvedSpec for the full form.
      items.add(getStartIdentifier() + "");
      return items;
   }
   
   @Override
   public boolean validateInternal()
   {
      // Specifications of two characters or fewer are rejected before any extraction is tried.
      if (getObjectSpecification().length() > 2)
      {
         String dcmExtractedIdentifier = getDcmIdentifierFromSpecification(getObjectSpecification());
         
         if (dcmExtractedIdentifier != null)
         {
            setDcmIdentifier(dcmExtractedIdentifier);
            // The offset is taken from the first occurrence of the extracted identifier. For
            // example, with ABC/12, ABC extracted and a delimiter of /, the rest is /12, and after
            // the delimiter the identifier is 12.
            int indexOfFirstDigit = getObjectSpecification().indexOf(dcmExtractedIdentifier) + dcmExtractedIdentifier.length(); 
            String restOfIdentifier = getObjectSpecification().substring(indexOfFirstDigit);
            
            if (restOfIdentifier.startsWith(getOisHelperData().getDcmDelimiter()))
            {
               setDcmDelimiter(getOisHelperData().getDcmDelimiter());
               String identifier = restOfIdentifier.substring(getOisHelperData().getDcmDelimiter().length());
               // The text after the delimiter must be non-empty, must hold no range delimiter and
               // must be numeric; otherwise the method falls through to false.
               if ( !identifier.isEmpty() && identifier.indexOf(getOisHelperData().getRangeBasedIdentifiersSpecDelimiter()) == -1 && ObjectSpecificationUtils.isNumeric(identifier) )
               {
                  setIdenfifierSpecificationType(IdentifierSpecificationType.SINGLE_IDENTIFIER_WITH_DCM_PREFIX);
                  // A numeric string too large for an int would make Integer.valueOf throw
                  // NumberFormatException rather than return false.
                  setStartIdentifier( Integer.valueOf(identifier) );
                  // An end identifier of -1 goes with a single identifier that has no range end.
                  setEndIdentifier(-1);
                  return true;
               }
            }
         }
      }
      
      return false;
   }
}
