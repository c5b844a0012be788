/*
 * Treats an object specification as a plain object name: validation accepts any string, and the
 * name is the specification itself. It reports that it is not aware of a version delimiter in
 * names. Its static update helpers return every specification unchanged. The restricted-character
 * check runs over the whole specification with the validator's helper data.
 */
package com.torlavex.cm.internal.objectapi.helper;

import com.torlavex.cm.annotations.Version;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
@Version("%full_filespec: SimpleObjectNameSpecificationValidator.java,8:java:BJ#1 %")
public class SimpleObjectNameSpecificationValidator extends AbstractSpecificationValidator implements RestrictedCharactersInObjectNameFound
{
   private static final long serialVersionUID = 1L;
   
   public SimpleObjectNameSpecificationValidator(String objectSpec)
   {
      super(objectSpec);
   }
   
   @Override
   protected boolean validateInternal()
   {
      // No format is checked, so any string given to the constructor, empty included, counts as
      // valid.
      return true;
   }
   
   public String getObjectName()
   {
      return getObjectSpecification();
   }
   
   @Override
   public boolean isFeatureAware()
   {
      return false;
   }
   
   /*
    * Returns the specification unchanged.
    */
   public static String updateObjectSpecification(String objectSpecification)
   {
      return objectSpecification;
   }
   
   public static List<String> updateObjectSpecifications(List<String> objectSpecifications)
   {
      // A new list is built even though the entries are unchanged, so changes to the result do not
      // reach the caller's input list.
      List<String> resultedObjectSpecifications = new ArrayList<String>();
      
      for (String objectSpecification : objectSpecifications)
      {
         resultedObjectSpecifications.add( updateObjectSpecification(objectSpecification) ) ;
      }
      
      return resultedObjectSpecifications;
   }
   
   @Override
   public boolean foundRestrictedCharacters()
   {
      return ObjectSpecificationUtils.containsRestrictedCharInObjectName(getObjectSpecification(), getOisHelperData(), null);
   }
}
