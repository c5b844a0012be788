/*
 * Parses a path-like object specification into a project CV ID, an object relative path and parsed
 * path info, and decides validity from how the path resolves in the session. Validation first
 * normalizes against the current working directory and checks object names. It then parses the
 * path and asks CvmInternalApi for its project and relative path. If a version was given and the
 * first lookup does not resolve, it retries with the database version delimiter. The doRealCheck
 * and parentLevelCheckNeeded flags decide whether an unresolved path can still be valid. The
 * static helpers swap a valid specification for its relative path in a 7.0 session context.
 */
package com.torlavex.cm.internal.objectapi.helper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.ois.command.OisHelperData;
import com.torlavex.cm.internal.objectapi.workarea.CvmInternalApi;
import com.torlavex.cm.internal.objectapi.workarea.ProjectAndRelativePath;

import java.util.ArrayList;
import java.util.List;

/**
 * Parse the object specification in the format <project_path>/<resource-path>[<spec>].<ext>
 * 
 */
@SuppressWarnings("serial")
@Version("%full_filespec: WorkAreaReferenceSpecificationValidator.java,23.1.3:java:BJ#1 %")
public class WorkAreaReferenceSpecificationValidator extends AbstractSpecificationValidator implements RestrictedCharactersInObjectNameFound
{
   private static final long serialVersionUID = 1L;

   /**
    * Every return path of validation sets these three fields through doPopulate, failures
    * included.
    */
   private Integer projectCvId;
   private String objectRelativePath;
   private ObjectRelativePathInfo objectRelativePathInfo;
   
   /**
    * When true, a path that resolves outside this database, is uncontrolled or is obsolete is
    * reported invalid. When false, the parent-level flag decides.
    */
   private boolean doRealCheck;
   /**
    * Read only when doRealCheck is false. Then the parent of the path must resolve to a project
    * with a non-empty full name.
    */
   private boolean parentLevelCheckNeeded;
   /**
    * Set during normalization when the specification begins with two backslashes; it also stops
    * updateObjectSpecification from rewriting separators.
    */
   private boolean pathIsUNC;
   /**
    * A slash unless the specification is a UNC path, in which case a backslash; it is passed to
    * name validation and path parsing.
    */
   private String pathSeparator;
   
   public WorkAreaReferenceSpecificationValidator(String objectSpec)
   {
      // by default, do the real check
      this(objectSpec, true, true);
   }
   
   public WorkAreaReferenceSpecificationValidator(String objectSpec, boolean doRealCheck)
   {
      this(objectSpec, doRealCheck, true);
   }
   
   public WorkAreaReferenceSpecificationValidator(String objectSpec, boolean doRealCheck, boolean parentLevelCheckNeeded)
   {
      super(objectSpec);
      this.doRealCheck = doRealCheck;
      this.parentLevelCheckNeeded = parentLevelCheckNeeded;
      this.pathSeparator = "/";
   }
   
   /**
    * @return project cvid
    */
   public Integer getProjectCvId()
   {
      return projectCvId;
   }

   public void setProjectCvId(Integer projectCvId)
   {
      this.projectCvId = projectCvId;
   }

   /**
    * @return The object relative path of the object specification.
    */
   public String getObjectRelativePath()
   {
      return objectRelativePath;
   }

   public void setObjectRelativePath(String objectRelativePath)
   {
      this.objectRelativePath = objectRelativePath;
   }
   
   public ObjectRelativePathInfo getObjectRelativePathInfo()
   {
      return objectRelativePathInfo;
   }

   public void setObjectRelativePathInfo(ObjectRelativePathInfo objectRelativePathInfo)
   {
      this.objectRelativePathInfo = objectRelativePathInfo;
   }

   @Override
   protected boolean validateInternal()
   {     
      return isWorkAreaReferenceForm();
   }
   
   /**
    * Checks if the input is a work area reference specification. If it is, it parses the input into project CV ID, object relative path
    * and object relative path info.
    * 
    * @return true if the input is a work area reference specification, false otherwise.
    */
   private boolean isWorkAreaReferenceForm()
   {
      // Normalization must run first: it rewrites the specification and may switch pathSeparator,
      // which the checks below rely on.
      normalizedObjectSpecification();
      
      // These keep 0 and an empty path when name validation or parsing fails, and are stored as
      // they are in those cases.
      Integer tentativeProjectCvId = Integer.valueOf(0);
      String tentativeObjectRelativePath = "";
      getObjectSpecification();
      int indexToMove = 0;
      
      if(ObjectSpecificationUtils.validateObjectNamesInWorkAreaReferenceSpecification(getObjectSpecification(), pathSeparator, getOisHelperData()))
      {
         SpecificationValidator objectRelativePathSpecificationValidator = copyFrom(this, getObjectSpecification());
         objectRelativePathInfo = new ObjectRelativePathInfo(objectRelativePathSpecificationValidator, getOisHelperData(), pathSeparator);

         if(objectRelativePathInfo.parse())
         {
            // The lookup uses the path without its version. The parsed version is added back to
            // the relative path afterwards with the name-version delimiter.
            String objectRelativePathWithoutVersion = objectRelativePathInfo.getObjectRelativePathWithoutVersion();

            ProjectAndRelativePath projRelPath = CvmInternalApi.getProjectAndRelativePath(getOisHelperData().getClientSessionContext(), objectRelativePathWithoutVersion);
            tentativeProjectCvId = projRelPath.getProjectCvId();
            tentativeObjectRelativePath = projRelPath.getObjectRelativePath();

            String objectRelativePathWithVersionIfNeeded = ObjectSpecificationUtils.appendVersionToObjectRelativePath(
                  tentativeObjectRelativePath, objectRelativePathInfo.getObjectNameWithVersionInfo().getObjectVersion(),
                  getOisHelperData().getNameVersionDelimiter());

            // A path counts as not resolved when it is outside this database, uncontrolled or
            // obsolete; the next step depends on whether a version was given.
            if(isWorkAreaPathInvalid(projRelPath))
            {
               if(ObjectSpecificationUtils.isNullOrEmpty(objectRelativePathInfo.getObjectNameWithVersionInfo().getObjectVersion()))
               {
                  // doPopulate marks the result valid, so each branch below that rejects must call
                  // setValid(false) after it.
                  doPopulate(tentativeProjectCvId, objectRelativePathWithVersionIfNeeded, objectRelativePathInfo);

                  // With doRealCheck true the result is false. With it false and
                  // parentLevelCheckNeeded true, the parent lookup decides. With both false the
                  // path is accepted.
                  if(doRealCheck)
                  {
                     setValid(false);
                     return false;
                  }
                  else if (this.parentLevelCheckNeeded)
                  {                  
                     if (checkForThePresenceOfParentLevel(objectRelativePathWithoutVersion))
                     {
                        setValid(true);
                        return true;
                     }
                     else
                     {
                        setValid(false);
                        return false;
                     }
                  }
                  else
                  {
                     setValid(true);
                     return true;
                  }
               }
               else // we have a version
               {
                  // The path is rebuilt with the database version delimiter in place of the given
                  // one and looked up again, because the first lookup had no version.
                  String objectRelativePathWithReplacedVersion = objectRelativePathInfo.asStringWithVersionReplaced(getOisHelperData().getDbVersionDelimiter());

                  ProjectAndRelativePath projRelPathReplacedVers = CvmInternalApi.getProjectAndRelativePath(getOisHelperData().getClientSessionContext(), objectRelativePathWithReplacedVersion);

                  Integer projectCvId = projRelPathReplacedVers.getProjectCvId();
                  String objectRelativePath = projRelPathReplacedVers.getObjectRelativePath();

                  // The same three-way decision applies as for a path without a version, but the
                  // parent check still uses the path without the version.
                  if(isWorkAreaPathInvalid(projRelPathReplacedVers))
                  {
                     doPopulate(projectCvId, objectRelativePath, objectRelativePathInfo);

                     if(doRealCheck)
                     {
                        setValid(false);
                        return false;
                     }
                     else if (this.parentLevelCheckNeeded)
                     {                     
                        if (checkForThePresenceOfParentLevel(objectRelativePathWithoutVersion))
                        {
                           setValid(true);
                           return true;
                        }
                        else
                        {
                           setValid(false);
                           return false;
                        }
                     }
                     else
                     {
                        setValid(true);
                        return true;
                     }
                  }
                  else
                  {
                     // The versioned path resolved, so its CV ID and relative path are stored;
                     // valid stays true from doPopulate.
                     doPopulate(projectCvId, objectRelativePath, objectRelativePathInfo);
                     return true;
                  }
               }
            }
            else
            {
               // The path resolved on the first lookup, so its project is stored with the relative
               // path, to which the version is appended when one was given.
               doPopulate(tentativeProjectCvId, objectRelativePathWithVersionIfNeeded, objectRelativePathInfo);
               return true;
            }
         }
         else
         {
            // Parsing failed: the fields get 0 and an empty path, and the path info object that
            // failed to parse is kept.
            doPopulate(tentativeProjectCvId, tentativeObjectRelativePath, objectRelativePathInfo);
            setValid(false);
            return false;
         }
      }
      else
      {
         // Name validation failed before any path info was built, so the stored path info is
         // whatever the field held before, null on a fresh instance.
         doPopulate(tentativeProjectCvId, tentativeObjectRelativePath, objectRelativePathInfo);
         setValid(false);
         return false;
      }
   }

   private boolean isWorkAreaPathInvalid(ProjectAndRelativePath projRelPath)
   {
      // Any one of the three conditions makes the resolved path unusable.
      return projRelPath.notForThisDatabase() || projRelPath.isUncontrolled() || projRelPath.isObsolete();
   }
   
   private void normalizedObjectSpecification()
   {
      // The specification is first combined with the helper data's current working directory, and
      // the UNC test below runs on that result.
      setObjectSpecification(ObjectSpecificationUtils.getSpecificationStringWithCurrentWorkingDirectory(getObjectSpecification(), getOisHelperData().getCurrentWorkingDirectory()));

      // The literal is two backslash characters, the UNC prefix.
      if(getObjectSpecification().startsWith("\\\\"))
      {
         pathIsUNC = true;
         pathSeparator = "\\";
      }

      // UNC paths are normalized separately so that they keep their \\ form
      if (pathIsUNC)
      {
         setObjectSpecification(ObjectSpecificationUtils.normalizeForWorkAreaReferenceSpecificationForUNCPath(getObjectSpecification()));
      }
      else
      {
         setObjectSpecification(ObjectSpecificationUtils.normalizeForWorkAreaReferenceSpecification(getObjectSpecification()));
      }            
   }
   
   private void doPopulate(Integer projCvId, String objectRelPath, ObjectRelativePathInfo objectRelativePathInfo)
   {
      // Setting valid here means the rejecting callers must set it to false afterwards, as they
      // do.
      setValid(true);
      setProjectCvId(projCvId);
      setObjectRelativePath(objectRelPath);
      setObjectRelativePathInfo(objectRelativePathInfo);
   }
   
   @Override
   public String toString()
   {
      StringBuilder builder = new StringBuilder();
      builder.append("[Object relative path info = " + objectRelativePathInfo + "]");
      return builder.toString();
   }
   
   @Override
   public boolean isFeatureAware()
   {
      // This validator reports itself aware of a version delimiter in object names.
      return true;
   }
   
   /**
    * If the input is a work area reference specification and the session is a 7.0 context, this function converts it
    * to the object relative path.
    */
   public static String updateObjectSpecification(String objectSpecification, OisHelperData oisHelperData)
   {
      WorkAreaReferenceSpecificationValidator workAreaReferenceSpecificationValidator = ObjectSpecificationUtils.createSpecificationValidator(WorkAreaReferenceSpecificationValidator.class, objectSpecification, oisHelperData);
      String resultedObjectSpecification = objectSpecification;
            
      // The specification is returned unchanged unless validation succeeds and the session is a
      // 7.0 context.
      if(workAreaReferenceSpecificationValidator.validate() && oisHelperData.getClientSessionContext().is70Context())
      {
         resultedObjectSpecification = workAreaReferenceSpecificationValidator.getObjectRelativePath();

         // Results from a non-UNC path go through normalizeFilePaths with a slash and a
         // two-backslash string. Results from a UNC path are returned exactly as the lookup gave
         // them.
         if(!workAreaReferenceSpecificationValidator.pathIsUNC)
         {
            resultedObjectSpecification = ObjectSpecificationUtils.normalizeFilePaths(resultedObjectSpecification, "/", "\\\\");
         }
      }

      return resultedObjectSpecification;
   }

   public static List<String> updateObjectSpecifications(List<String> objectSpecifications, OisHelperData oisHelperData)
   {
      // Each entry is converted on its own, in input order, into a new list.
      List<String> resultedObjectSpecifications = new ArrayList<String>();

      for (String objectSpecification : objectSpecifications)
      {
         resultedObjectSpecifications.add(updateObjectSpecification(objectSpecification, oisHelperData));
      }

      return resultedObjectSpecifications;
   }
   
   @Override
   public boolean foundRestrictedCharacters()
   {
      boolean isRestricted = false;

      // When no parsed name is present, no restricted characters are reported.
      if(objectRelativePathInfo.getObjectNameWithVersionInfo() != null)
      {
         isRestricted = objectRelativePathInfo.getObjectNameWithVersionInfo().isObjectNameContainsRestrictedCharacters();
      }

      return isRestricted;
   }
   
   /**
    * Check for the presence of the parent level derived from path, 
    * which is typically the full object relative path of a resource.
    * 
    * @param path Typically, such a path (for which we want to know the project CVID and the object relative path)
    * @return true if the parent level resolves to a project, false otherwise.
    */
   private boolean checkForThePresenceOfParentLevel(String path)
   {
      // The parent level of the path is looked up in the same session. A null result, or a project
      // full name that is null or empty, means there is no parent project.
      String parentLevel = ObjectSpecificationUtils.parentLevel(path);
      
      ProjectAndRelativePath projRelPath = CvmInternalApi.getProjectAndRelativePath(getOisHelperData().getClientSessionContext(), parentLevel);
      
      if (projRelPath != null)
      {
            if(projRelPath.getProjectFullname() != null && !projRelPath.getProjectFullname().isEmpty())
            {
               return true;
            }
            else
            {
               return false;
            }
      }
      else
      {
         return false;
      }
   }

}
