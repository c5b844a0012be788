/*
 * Static entry points that let a build process work with a controlled workarea: each one takes a
 * session name, resolves it with MakeSession.findSession, and uses that session's
 * ClientSessionContext to identify files, read or set attributes, and record build products.
 * Products go through a two-step protocol: preBuildProduct checks that the target is controlled
 * and may be a product, then stores a TargetInfo in the session, and postBuildProduct takes it
 * back and, through updateProduct, checks out and caches the new file. Repeated preBuildProduct
 * calls for one file share one TargetInfo whose count tracks calls not yet matched by
 * postBuildProduct. Both methods are synchronized on the class, so they never interleave. Bind
 * time data comes from ObjectMakeServerAPIImpl, which svrInit registers as a service and
 * getServerAPI locates lazily.
 */
package com.torlavex.cm.internal.objectapi.make;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmIllegalAddressException;
import com.torlavex.cm.internal.objectapi.error.AccentErrorHelper;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.make.MakeSession.SessionNotFoundException;
import com.torlavex.cm.jrfc.CcmJRFCException;
import com.torlavex.cm.jrfc.RFC_Address;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.DirectoryEntry;
import com.torlavex.cm.objectapi.ObjectWithContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.make.Makefile;
import com.torlavex.cm.objectapi.query.ControlledObjectQuery;
import com.torlavex.cm.objectapi.workarea.FileApi;
import com.torlavex.cm.server.ServerFactory;
import com.torlavex.cm.service.ServiceAlreadyExistException;
import com.torlavex.cm.service.ServiceContainer;
import com.torlavex.cm.service.ServiceCreateException;
import com.torlavex.cm.service.ServiceLocator;
import com.torlavex.cm.service.ServiceNotFoundException;
import com.torlavex.cm.sessionmgr.CcmSession;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

@Version("%full_filespec: ObjectMakeAPI.java,21:java:J#1 %")
@SuppressWarnings({"deprecation", "nls", "boxing"}) 
public final class ObjectMakeAPI {
	
	// Attribute name compared between a product and its project in isTargetOverWritable, and
	// written from the platForm argument in updateProduct.
	static final String PLATFORM_ATTR = "platform";
	static final String OM_HOSTS_ATTR = "om_hosts";
	
	// Attribute names read from products and projects to decide whether a product may be
	// overwritten, and copied from the project onto a newly cached product.
	private static final String RELEASE_ATTR = "release";
	private static final String MEMBER_STATUS_ATTR = "member_status";
	private static final String IS_PRODUCT_ATTR = "is_product";	
	private static final String STATUS_ATTR = "status";
	
	// Project status values that updateProduct copies onto a new product; a project in any other
	// status leaves the product's status unset.
	private static final String PREP_STATE = "prep";
	private static final String SHARED_STATE = "shared";
	private static final String VISIBLE_STATE = "visible";

	// Result codes returned by preBuildProduct, postBuildProduct and updateProduct: SUCC is 0 and
	// each failure kind has its own non-zero value.
	private static final int SUCC = 0;	
	private static final int NOT_CONTROLLED = 1;	
	private static final int GEN_FAILURE = 2;	
	private static final int NOT_PRODUCT = 3;	
	private static final int UNKNOWN_TARG = 4;	
	private static final int CV_CREATE_FAILED = 5;
	private static final int CANNOT_UPDATE = 6;
	@SuppressWarnings("unused") //$NON-NLS-1$
	private static final int RECOVER_FAILED = 7;
	// Logger named after this class's package, handed out by getObjectMakeLogger; the separate
	// logger field below carries the file-handling warnings.
	private final static Logger objectMakeLogger = Logger.getLogger(ObjectMakeAPI.class.getPackage().getName()) ;
	
	/**
	 * Interface to the server part
	 */
	public static interface ObjectMakeServerAPI {
		public String[] getChildrenBindtimeArray(ClientSessionContext context, Project owner, Project base, ControlledObject member) throws ServerCommunicationException, BusinessLogicException;
	}
		
	/**
	 * Implementation of the server part
	 */
	public static class ObjectMakeServerAPIImpl implements ObjectMakeServerAPI {
		/**
		 * Returns the bind time information of the children of the given member, as computed on the server.
		 * @return the bind time information
		 * @throws BusinessLogicException
		 * @throws ServerCommunicationException
		 */
		public String[] getChildrenBindtimeArray(ClientSessionContext context,
				Project owner, Project base, ControlledObject member) throws ServerCommunicationException, BusinessLogicException {
			// Object ids are wrapped as CV arguments in the order owner, base, member, the order
			// the server routine receives them.
			RFC_Argument[] args = new RFC_Argument[]{new CV(owner.getObjectId()), 
													 new CV(base.getObjectId()), 
													 new CV(member.getObjectId())};
			CcmSession ccmSession;
			try {
				// The local session is freed in the inner finally, so it is released whether
				// callAccent returns or throws.
				ccmSession = ServerFactory.getServer().allocLocalSession(context.getSessionContext(), context.getEngineHost());
				try {
					// The result is requested as Acc_StringArray.RFC_TYPE, which is why the cast
					// to Acc_StringArray holds.
					return ((Acc_StringArray)ccmSession.callAccent("cimake", "c_children_bindtime_ary_70", args, true, Acc_StringArray.RFC_TYPE)).getValue(); //$NON-NLS-1$ //$NON-NLS-2$
				}finally {
					ccmSession.free();
				}
			} 
			catch (CcmException e) {
				// Any CcmException from allocating the session or from the call reaches the caller
				// as a BusinessLogicException with no error object.
				throw new BusinessLogicException(null, e);
			}
		}
	}


	// Filled on the first getServerAPI call and reused afterwards.
	private static ObjectMakeServerAPI objectMakeServerAPI = null;
	private  static Logger logger = Logger.getLogger("com.torlavex.cm.ObjectMake");
	
	// Reverses the move-aside done in updateProduct by deleting whatever now sits at fileRef and
	// renaming the saved file back. A null tmpFile means nothing was saved, so the call then does
	// nothing; the results of delete and rename are not checked.
	private static void restoreProduct(File fileRef, File tmpFile) {
		if( tmpFile != null ) {
			fileRef.delete();
			tmpFile.renameTo(fileRef);
		}
	}

	// No instances: every member is static.
	private ObjectMakeAPI() {	
	}
	
	private static ObjectMakeServerAPI getServerAPI() throws ServiceNotFoundException {
		// When the lookup throws, the field stays null, so the next call tries again.
		return objectMakeServerAPI == null? objectMakeServerAPI = locateObjectMakeAPIService() :objectMakeServerAPI;
	}
	
	// Package-visible access to the RFC address kept by ObjectMakeAccentAPI.
	static RFC_Address getAccentAPIAddress() throws CcmJRFCException {
		return ObjectMakeAccentAPI.getRfcAddress();
	}
	
	// An uncontrolled target is never overwritable, and a controlled non-product only needs
	// isModifiable. A product also has to match its project: platforms must be equal or one of
	// them empty, and release and member_status must be equal. Only then is isModifiable asked.
	// Example: product platform "" against project "x" passes, but release "1" against "2" returns
	// false without calling isModifiable.
	private static boolean isTargetOverWritable(MakeSession session, ObjectWithContext<VersionedObject> targetInfo) throws BusinessLogicException, ServerCommunicationException {
		ClientSessionContext context = session.getContext();
		if (targetInfo.getControlledObject() == null) {
			return false;
		}
		List<String> keys = new ArrayList<String>();
		keys.add(PLATFORM_ATTR);
		keys.add(RELEASE_ATTR);
		keys.add(MEMBER_STATUS_ATTR);
		keys.add(IS_PRODUCT_ATTR);
		
		// All four attributes are fetched in one call.
		Map<String, Attribute> attrs = targetInfo.getControlledObject().getAttributes(context, keys);
		
		// equals(true) compares with a boxed Boolean.TRUE, so a missing attribute or any value
		// other than Boolean true counts as "not a product".
		if (attrs.get(IS_PRODUCT_ATTR) == null || !((Attribute)attrs.get(IS_PRODUCT_ATTR)).getValue().equals(true)) {
			return targetInfo.getControlledObject().isModifiable(context);
		}

		Map<String, Attribute> projAttrs  = targetInfo.getProject().getAttributes(context, keys);
		// Each value is used only when the attribute exists and has type "string"; otherwise it
		// becomes "", so missing and non-string values compare as empty.
		String platForm = attrs.get(PLATFORM_ATTR) != null && ((Attribute)attrs.get(PLATFORM_ATTR)).getType().equals("string") ? //$NON-NLS-1$ 
				(String)((Attribute)attrs.get(PLATFORM_ATTR)).getValue() : ""; //$NON-NLS-1$
		String projPlatform = projAttrs.get(PLATFORM_ATTR) != null && ((Attribute)projAttrs.get(PLATFORM_ATTR)).getType().equals("string") ? //$NON-NLS-1$
				(String)((Attribute)projAttrs.get(PLATFORM_ATTR)).getValue() : ""; //$NON-NLS-1$
		String release = attrs.get(RELEASE_ATTR) != null && ((Attribute)attrs.get(RELEASE_ATTR)).getType().equals("string") ? //$NON-NLS-1$
				(String)((Attribute)attrs.get(RELEASE_ATTR)).getValue() : ""; //$NON-NLS-1$
		String projRelease = projAttrs.get(RELEASE_ATTR) != null && ((Attribute)projAttrs.get(RELEASE_ATTR)).getType().equals("string") ? //$NON-NLS-1$
				(String)((Attribute)projAttrs.get(RELEASE_ATTR)).getValue() :""; //$NON-NLS-1$
		String memStatus = attrs.get(MEMBER_STATUS_ATTR) != null && ((Attribute)attrs.get(MEMBER_STATUS_ATTR)).getType().equals("string") ? //$NON-NLS-1$
				(String)((Attribute)attrs.get(MEMBER_STATUS_ATTR)).getValue() : ""; //$NON-NLS-1$
		String projMemStatus = projAttrs.get(MEMBER_STATUS_ATTR) != null && ((Attribute)projAttrs.get(MEMBER_STATUS_ATTR)).getType().equals("string") ? //$NON-NLS-1$
				(String)((Attribute)projAttrs.get(MEMBER_STATUS_ATTR)).getValue() : ""; //$NON-NLS-1$

		return ( (platForm.equals(projPlatform) || platForm.equals("") || projPlatform.equals("")) && //$NON-NLS-1$
				 release.equals(projRelease) && memStatus.equals(projMemStatus) ) ? targetInfo.getControlledObject().isModifiable(context) :
					 false;
	}
	
	// Copies in 20000-byte chunks. The nested finally blocks close the input even when opening the
	// output fails. The source's modification time is then copied, and failing to set it throws
	// IOException.
	private static void copyFile(File source, File target) throws IOException {
		FileInputStream  in = null;
		FileOutputStream out = null;
		
		// mkdirs also returns false when the directory already exists, so this warning can appear
		// in that case as well; the copy continues regardless.
		if( !target.getParentFile().mkdirs() ) {
		    logger.warning( "Can not create directory: " + target.getParentFile().getAbsolutePath() );
		}

		try {
			in =  new FileInputStream(source);
			try {
				out = new FileOutputStream(target);
				byte[] buffer = new byte[20000];
				int l = 0;
				while( (l = in.read(buffer)) != -1 ) 
				    out.write(buffer, 0, l);	
			} finally {
				if( out != null )
					out.close();
			}
		} finally {
			if( in != null )
				in.close();
		}
		// Keeps the copy's timestamp equal to the original's, so the copy never looks newer than
		// the original to timestamp-based checks.
		if(  !target.setLastModified(source.lastModified()) ) {
		    throw new IOException( "Set modify time failed for " +  target.getAbsolutePath() ); //$NON-NLS-1$
		}
	}

	// Replaces the file at targetPath with a new, writable file that has the same bytes and
	// modification time. The original is moved to a temporary name in the same directory, copied
	// back, and then removed. Returns false when the original cannot be moved or the copy throws;
	// returns true even if the temporary file cannot be deleted.
	private static boolean makeWriteableCopy(String targetPath) {
	    File target = new File( targetPath );
	    File dir = target.getParentFile();
	    try {
	        // createTempFile creates the file to reserve a unique name, and it is deleted at once
	        // so that renameTo can use that name. Keeping it in the same directory keeps the
	        // rename within one file system.
	        File tmpFile = File.createTempFile("objmk", null, dir ); //$NON-NLS-1$
	        if( !tmpFile.delete() ) {
	            logger.warning( "Cannot delete file: " + tmpFile.getAbsolutePath() );
	        }
	        if( !target.renameTo(tmpFile) ) {
	            logger.warning( "Cannot save the original file: " + target.getAbsolutePath() );
	            return false;
	        }
	        // If this copy throws, the original stays under the temporary name and the method
	        // returns false.
	        copyFile(tmpFile, target );
	        target.setWritable(true);
	        tmpFile.setWritable(true);
	        if( !tmpFile.delete() ) {
	            logger.warning( "Cannot cleanup the tempory file: " + tmpFile.getAbsolutePath() );
	        }
	    }catch (IOException e) {
	        return false;
	    }
	    return true;
	}
	
	// Records a freshly built file as a product. When the target is not modifiable, the built file
	// is moved aside, the path is identified and its object checked out to get a new version, and
	// the built file is put back over the checked-out one. The file is then pushed to the cache
	// and given product attributes. Checkout failure gives CV_CREATE_FAILED, a failed cache push
	// gives CANNOT_UPDATE, and other failures give GEN_FAILURE.
	private static int updateProduct(MakeSession session, File fileRef, TargetInfo targetInfo, String platForm ) {
	    ClientSessionContext context = session.getContext();
        if (!targetInfo.modifiable) {
        	File tmpFile = null;
            if( fileRef.exists() ) {
                try {
                    tmpFile = File.createTempFile("objmk", null, fileRef.getParentFile()  ); //$NON-NLS-1$
                } catch (IOException e) {
                    return GEN_FAILURE;
                }
                if( !tmpFile.delete() ) {
                    logger.warning( "Cannot delete file: " + tmpFile.getAbsolutePath() );
                }
                // On a failed rename tmpFile is nulled, so restoreProduct and the later steps
                // treat the product as never saved.
                if( !fileRef.renameTo(tmpFile) ) {
                    logger.warning( "Cannot save the product: " + fileRef.getAbsolutePath() );
                    tmpFile = null;
                }
            }
            try {
                CMFile cmFile = new CMFile(fileRef.getAbsolutePath());
                ObjectWithContext<VersionedObject> productInfo = cmFile.identify(context);

                // A path with no directory entry cannot be checked out, so the saved file is put
                // back and the call fails.
                if (productInfo.getDirectoryEntry() == null) {
                    restoreProduct(fileRef, tmpFile);
                    return GEN_FAILURE;
                }
                
                // Without a controlled object there is nothing to check out, and the method goes
                // straight on to the cache push.
                if (productInfo.getControlledObject() != null) {
                	List<VersionedObject> vos = new ArrayList<VersionedObject>(1);
                	vos.add(productInfo.getControlledObject());  
                	try {
						// Checks out the single object into the directory that owns its entry,
						// within the identified project; the remaining options are null or empty
						// lists.
						CmRootFactory.getCmRoot().versionedObjectUtils().checkOut(context, vos, 
								(Directory)productInfo.getDirectoryEntry().getOwner(context,new ArrayList<String>()), 
								productInfo.getProject(), 
								null,
								null, 
								null, 
								null, 
								new ArrayList<String>());
					} catch (CcmException cme) {
						cme.printErrorStack();
						restoreProduct(fileRef, tmpFile);
						return CV_CREATE_FAILED;
					}
                }
            } catch (CcmException ccme) {
                restoreProduct(fileRef, tmpFile);
                return GEN_FAILURE;
            }

            // Puts the built file back over whatever the checkout left at the path.
            if( tmpFile != null ) {
            	if( !fileRef.delete() ) {
            		logger.warning( "Cannot delete file: " + fileRef.getAbsolutePath() ); //$NON-NLS-1$
            	}
            	if( !tmpFile.renameTo(fileRef) ) {
            		logger.warning( "Cannot restore file: " + fileRef.getAbsolutePath() ); //$NON-NLS-1$
            		return GEN_FAILURE;
            	}
            } else {
            	// Reached when there was no file to save or saving it failed; createNewFile makes
            	// an empty file only if none exists yet.
            	try {
            		fileRef.createNewFile();
            	} catch (IOException ioe) {
            		return GEN_FAILURE;
            	}
            }
        }

        ObjectWithContext<VersionedObject> newProduct = null;
        try {
            newProduct = FileApi.pushFileToCache(context, fileRef.getAbsolutePath());
        } catch (CcmException ccme) {
            session.printStackTrace(ccme);
            return CANNOT_UPDATE;
        }

        // Project values to copy onto the new product.
        List<String> keys = new ArrayList<String>();
        keys.add(RELEASE_ATTR);
        keys.add(MEMBER_STATUS_ATTR);
        keys.add(STATUS_ATTR);
        
        try {
            Project project = newProduct.getProject();
            Map<String, Attribute> attrs = project.getAttributes(context, keys);
            List<Attribute> newAttrs = new LinkedList<Attribute>();
            boolean b = true;
            // The new product gets is_product true, the project's release and member_status (or ""
            // when missing), and the given platform. These are the fields isTargetOverWritable
            // compares on a later build.
            newAttrs.add(Attribute.buildAttribute(IS_PRODUCT_ATTR, "boolean", b)); //$NON-NLS-1$
            if (attrs.get(RELEASE_ATTR) != null) {
                newAttrs.add(attrs.get(RELEASE_ATTR));
            } else {
                newAttrs.add(Attribute.buildAttribute(RELEASE_ATTR, "string", "")); //$NON-NLS-1$ //$NON-NLS-2$
            }
            if (attrs.get(MEMBER_STATUS_ATTR) != null) {
                newAttrs.add(attrs.get(MEMBER_STATUS_ATTR));
            } else {
                newAttrs.add(Attribute.buildAttribute(MEMBER_STATUS_ATTR, "string", "")); //$NON-NLS-1$ //$NON-NLS-2$
            }
            newAttrs.add(Attribute.buildAttribute(PLATFORM_ATTR, "string", platForm)); //$NON-NLS-1$

            // The project's status is copied only when it is prep, shared or visible.
            String status = (String) ((Attribute) attrs.get(STATUS_ATTR)).getValue();
            if (status.equals(PREP_STATE) || status.equals(SHARED_STATE) || status.equals(VISIBLE_STATE)) {
                newAttrs.add(attrs.get(STATUS_ATTR));
            }
            ((VersionedObject) newProduct.getControlledObject()).setAttributes(context, newAttrs);

        } catch (CcmException ccme) {
            session.printStackTrace(ccme);
            return GEN_FAILURE;
        }
        
        // A non-zero count means more postBuildProduct calls for this target are still expected.
        // Marking the target modifiable makes those calls skip the checkout branch, and the
        // writable copy lets the next build overwrite the file.
        if (targetInfo.count != 0) {
            targetInfo.modifiable = true;
            if( !makeWriteableCopy(fileRef.getAbsolutePath() ) )
            	return GEN_FAILURE;
        }
        return SUCC;

    }

	// Without a name, the directory's members listed for "makefile" are searched for exactly
	// "makefile" or "Makefile", and the first listed member is used if neither is found. Example:
	// ["rules.mk", "Makefile"] picks "Makefile", while ["a.mk", "b.mk"] picks "a.mk". A given name
	// is identified as is. A missing result, or one that is not a Makefile, throws
	// OBJECT_NOT_FOUND.
	static ObjectWithContext<VersionedObject> getMakefile(String sessionName, String directory, String name)
														throws ServerCommunicationException, BusinessLogicException, SessionNotFoundException {
		MakeSession session = MakeSession.findSession(sessionName);
		ClientSessionContext context = session.getContext();
		ObjectWithContext<VersionedObject> makefile = null;

		if (name == null || name.equals("")) { //$NON-NLS-1$
			List<String> makeNames = new CMFile(directory).getControlledMembers(context, "makefile"); //$NON-NLS-1$
			for (String makeName : makeNames) {
				if (makeName.equals("makefile") || makeName.equals("Makefile")) { //$NON-NLS-1$ //$NON-NLS-2$
					makefile = new CMFile(directory, makeName).identify(context);
					break;
				}
			}
			if (makeNames.size() > 0 && makefile == null) {
				
				makefile = new CMFile(directory, makeNames.get(0)).identify(context);
			}
		} else {
			makefile = new CMFile(directory, name).identify(context);
		}
		
		if (makefile == null || makefile.getControlledObject() == null 
				|| !(makefile.getControlledObject() instanceof Makefile)) {
			throw new BusinessLogicException(
					new CcmError(ProductAPIErrors.OBJECT_NOT_FOUND,
							null,
							AccentErrorHelper.getAccentMarkedString(new String[] {"Unkown makefile: " + name}), //$NON-NLS-1$
							null));
		}
		return makefile;
	}
	
	
	// Prepares a product build for fileName. The file must be controlled and its object, or its
	// type when no object exists yet, must have can_be_product true. A nested call for a file
	// already being built only raises the count. Otherwise overwritability is computed, an
	// existing file is emptied out or made writable, and a TargetInfo with count 1 is stored. The
	// Boolean argument is not read.
	static synchronized int preBuildProduct(String sessionName, final String fileName,
			@SuppressWarnings("unused") Boolean b) {
		
		MakeSession session = null;
		try {
			session = MakeSession.findSession(sessionName);
		}
		catch (SessionNotFoundException snfe) {
			return GEN_FAILURE;
		}

		ClientSessionContext context = session.getContext();

		CMFile cmFile = new CMFile(fileName);

		ObjectWithContext<VersionedObject> targetInfo = null;

		try {
			targetInfo = cmFile.identify(context);
			DirectoryEntry dirEntry = targetInfo.getDirectoryEntry();
			// No directory entry means the path is outside the session's project, which is
			// reported as NOT_CONTROLLED.
			if (dirEntry == null) {
				return NOT_CONTROLLED;
			}

			Attribute canBeProduct = null;
			if (targetInfo.getControlledObject() != null) {
				canBeProduct = ((VersionedObject) targetInfo.getControlledObject()).getAttribute(context, "can_be_product");
			} else {
				// Without an object, the type name is taken from the second "/"-separated field of
				// the entry's descriptor.
				String targetCvType = dirEntry.getDescriptor(context).split("/")[1]; //$NON-NLS-1$
				// The name goes inside a single-quoted literal in the query string, so a name
				// containing a quote is rejected as NOT_PRODUCT.
				if (!isQuotableName(targetCvType)) {
					return NOT_PRODUCT;
				}
				List<String> keys = new ArrayList<String>();
				keys.add("can_be_product");
				ControlledObjectQuery query = CmRootFactory.getCmRoot().queryUtils().getControlledObjectQuery();
				query.setQueryString("type='cvtype' and name='" + targetCvType + "'"); //$NON-NLS-1$
				List<? extends ControlledObject> typeList = query.execute(context, keys);
				// Exactly one matching type is required; no match or several matches both give
				// NOT_PRODUCT.
				if (typeList == null || typeList.size() != 1) {
					return NOT_PRODUCT;
				}
				canBeProduct = (Attribute)((ControlledObject)typeList.get(0)).getCachedAttributes().get("can_be_product"); //$NON-NLS-1$
			}
			// A product requires the attribute to be present, to have base type boolean, and to be
			// true.
			if (canBeProduct == null || !canBeProduct.getBaseType().equals("boolean") || !((Boolean)canBeProduct.getValue()).booleanValue()) { //$NON-NLS-1$
				return NOT_PRODUCT;
			}
		} catch (CcmException ccme) {
			// Any failure while identifying the target or its type is reported as NOT_CONTROLLED.
			return NOT_CONTROLLED;
		}

		// A target already being built in this session gets its count raised and nothing else, so
		// the file and the stored modifiable flag stay as the first call left them.
		TargetInfo computedTargetInfo = session.getBuildingTargetInfo(fileName);
		if ( computedTargetInfo != null) {
			computedTargetInfo.count++;
			session.setBuildingTargetInfo(fileName, computedTargetInfo);
			return SUCC;
		}
		
		try {
			CmRootFactory.getCmRoot().versionedFileUtils().getObjectsFromWorkAreaPath(context, fileName, new ArrayList<String>());
		} catch (CcmException ccme) {
			// best effort only, failures are ignored
		}

		boolean modifiable = false;
		try {
			// Computed once, on the first preBuildProduct call for the target, and then kept in
			// its TargetInfo.
			modifiable = isTargetOverWritable(session, targetInfo);
		} catch (CcmException ccme) {
			return GEN_FAILURE;
		}

		File fileRef = new File(fileName);
		// An empty existing file is deleted, with a failure only logged. A non-empty one is
		// replaced by a writable copy, and a missing file is left alone.
		if (fileRef.exists()  ) {
			if( fileRef.length() == 0 ) {
				if( !fileRef.delete() ) {
					logger.warning( "Can not delete target file: " + fileRef ); 
				}
			}
			else if( !makeWriteableCopy(fileName) )
				return GEN_FAILURE;
		}

		session.setBuildingTargetInfo(fileName, new TargetInfo(modifiable));

		return SUCC;

	}
	
	// Finishes one build of fileName; b tells whether a product was produced. Example: two
	// preBuildProduct calls leave count 2. The first post call drops it to 1, and updateProduct
	// then makes a writable copy. The second drops it to 0 and removes the entry.
	static synchronized int postBuildProduct(String sessionName, String fileName, String platForm,
			boolean b) {
		
		MakeSession session = null;
		try {
			session = MakeSession.findSession(sessionName);
		} catch (SessionNotFoundException snfe) {
			return GEN_FAILURE;
		}
		
		ClientSessionContext context = session.getContext();

		TargetInfo targetInfo = session.getBuildingTargetInfo(fileName);
		// A post call with no matching pre call, or one after the last matching post, finds no
		// entry.
		if (targetInfo == null) {
			return NOT_CONTROLLED;
		}
		targetInfo.count--;
		if (targetInfo.count == 0) {
			// The entry is removed before updateProduct runs, so a later preBuildProduct starts
			// fresh; this call keeps using its local TargetInfo.
			session.setBuildingTargetInfo(fileName, null);
		}
		
		int result = SUCC;
		
		if (b) {
			result = updateProduct(session, new File(fileName), targetInfo, platForm);
			if (result != SUCC)
				return result;
		}
		// When the last build produced no product, the file is deleted and the path synced with
		// the workarea again through syncToWa.
		if (targetInfo.count == 0 && !b) {
			File target = new File(fileName);
			if( !target.delete() ) {
				logger.warning( "Cannto delete file " + fileName );
			}
			try {
				CMFile cmFile = new CMFile(fileName);
				cmFile.syncToWa(context);
			} catch (CcmException ccme) {
				session.printError(ccme);
				return GEN_FAILURE;
			}
		}
		return SUCC;

	}
	
	// The CCM_MAKE_OM_HOST environment variable takes priority over the session's host file
	// setting. A relative path is resolved under the etc directory of the session's CCM home, so
	// "hosts" becomes <ccmHome>/etc/hosts. Lines are returned joined with "\n", and a missing file
	// surfaces as an IOException.
	static String readHostFile(String sessionName)
		throws IOException, SessionNotFoundException
	{
		MakeSession session = MakeSession.findSession(sessionName);
		String hostFile = System.getenv("CCM_MAKE_OM_HOST");
		if (hostFile == null) {
			hostFile = session.getOmHostFile();
		}
		File hostFileRef = new File(hostFile);
		if (!hostFileRef.isAbsolute()) {
			hostFileRef= new File(new File(session.getCcmHome(), "etc"), hostFile);
		}
		LineNumberReader reader = new LineNumberReader(new FileReader(hostFileRef));
		try {
			StringBuffer hostInfo = new StringBuffer();
			String line = null;
			while ((line = reader.readLine()) != null) {
				hostInfo.append(line + "\n");
			}
			return hostInfo.toString();
		} finally {
			reader.close();
		}
	}
	
	// This method and the three that follow only resolve the session and delegate to it;
	// SessionNotFoundException passes through to the caller.
	static void registerMakeProcess(String sessionName, int pid, String host, String cmdline) 
		throws CcmIllegalAddressException, SessionNotFoundException
	{
		MakeSession.findSession(sessionName).registerMakeProcess(pid, host, cmdline);
	}
	
	static int getUniqueId(String sessionName) throws SessionNotFoundException {
		return MakeSession.findSession(sessionName).getUniqueId();
	}
	
	static void storeResultCode(String sessionName, int id, int reason, int code) throws SessionNotFoundException {
		MakeSession.findSession(sessionName).storeResultCode(id, reason, code);
	}
	
	static boolean checkResultCode(String sessionName, int id) throws SessionNotFoundException {
		return MakeSession.findSession(sessionName).checkResultCode(id);
	}

	// Returns the parent of the project root directory, the project's displayname, and the root
	// directory itself. Example: root "/wa/proj" gives {"/wa", name, "/wa/proj"}.
	static String[] getProjectInfo(String sessionName, String fileName) throws ServerCommunicationException, BusinessLogicException, SessionNotFoundException {
		MakeSession session = MakeSession.findSession(sessionName);
		ClientSessionContext context = session.getContext();
		CMFile cmFile = new CMFile(fileName);
		String projRootDir = cmFile.getProjetRootDirPath(context);
		File file = new File(projRootDir);
		String projRootPath = file.getParent();
		String projName = cmFile.getProjectAttribute(context, "displayname");
		return new String[] {projRootPath, projName, projRootDir};
	}

	static String getMakefileName(String sessionName, String directory, String name) throws ServerCommunicationException, BusinessLogicException, SessionNotFoundException {
		MakeSession session = MakeSession.findSession(sessionName);
		ClientSessionContext context = session.getContext();
		// Throws when no makefile is found; the name attribute is read only when no name was
		// given.
		ObjectWithContext<VersionedObject> makefile = getMakefile(sessionName, directory, name);
		return (name == null || name.equals(""))? makefile.getControlledObject().getAttributeAsString(context, "name") : name;
	}

	// This method and the similar ones after it address the object by directory plus name and act
	// through CMFile with the session's context.
	static String getProjectAttribute(String sessionName, String name, String attrName, String directory) 
			throws ServerCommunicationException, BusinessLogicException, SessionNotFoundException {
		MakeSession session = MakeSession.findSession(sessionName);
		ClientSessionContext context = session.getContext();
		return new CMFile(directory, name).getProjectAttribute(context, attrName);
	}
	
	
	static void setProjectAttribute(String sessionName, String name, String attrName, String attrType, String value, String directory)
			throws ServerCommunicationException, BusinessLogicException, SessionNotFoundException {
		MakeSession session = MakeSession.findSession(sessionName);
		ClientSessionContext context = session.getContext();
		 new CMFile(directory, name).setProjectAttribute(context, attrName, attrType, value);
	}
	
	static String getAttribute(String sessionName, String name, String attrName, String directory) 
			throws ServerCommunicationException, BusinessLogicException, SessionNotFoundException {
		MakeSession session = MakeSession.findSession(sessionName);
		ClientSessionContext context = session.getContext();
		return new CMFile(directory, name).getAttribute(context, attrName);
	}
	
	
	static void setAttribute(String sessionName, String name, String attrName, String attrType, String value, String directory)
			throws ServerCommunicationException, BusinessLogicException, SessionNotFoundException {
		MakeSession session = MakeSession.findSession(sessionName);
		ClientSessionContext context = session.getContext();
		 new CMFile(directory, name).setAttribute(context, attrName, attrType, value);
	}
	
	static boolean identifyObject(String sessionName, String name, String directory) throws ServerCommunicationException, SessionNotFoundException {
		
		MakeSession session = MakeSession.findSession(sessionName);
		ClientSessionContext context = session.getContext();
		return  new CMFile(directory, name).isControlled(context)? true : false;
		
	}

	static String getDisplayName(String sessionName, String name, String directory)
		throws ServerCommunicationException, BusinessLogicException, SessionNotFoundException
	{
		return getAttribute(sessionName, name, "displayname", directory);
	}
	

	// The reserved argument is not read. {""} is returned when identification throws
	// BusinessLogicException or finds no project or member. Otherwise the identified project is
	// passed as both owner and base to the server call.
	static String[] getBindTimeInfo(String sessionName, String reserved, String name, String directory) 
			throws ServerCommunicationException, BusinessLogicException, SessionNotFoundException {
		MakeSession session = MakeSession.findSession(sessionName);
		ClientSessionContext context = session.getContext();
		CMFile cmFile = new CMFile(directory, name);
		try {
			ObjectWithContext<VersionedObject> objInfo;
			try {
				objInfo = cmFile.identify(context);
			} catch (BusinessLogicException ccme) {
				return new String[] {""}; //$NON-NLS-1$
			}
			Project rootProject = objInfo.getProject();
			VersionedObject member = objInfo.getControlledObject();
			if (rootProject == null || member == null) {
				return new String[] {""}; //$NON-NLS-1$
			}
			return getServerAPI().getChildrenBindtimeArray(context, rootProject, rootProject, member);
		} catch (ServiceNotFoundException snf) {
			// A server part that cannot be located is reported as a BusinessLogicException.
			throw new BusinessLogicException(null, snf);
		}
	}
	
	static void print(String sessionName, String info, int level) throws SessionNotFoundException {
		//produce information
		MakeSession.findSession(sessionName).print(level, info);
	}
	
	// Each input line reads "<depth> <path>"; depth+1 groups of three spaces indent the output
	// line. Example: "1 src/a.c" gives six spaces followed by "src/a.c", its version, owner,
	// cvtype and file date. Relative paths are resolved against makeRootDir for lookup but printed
	// as given. The report goes to standard output and is also returned.
	static String getBOMIinfo(String sessionName, String fileNames, String makeRootDir) throws SessionNotFoundException {
		List<List<ObjectWithContext<ControlledObject>>> objInfos = null;
		MakeSession session = MakeSession.findSession(sessionName);
		ClientSessionContext context = session.getContext();
		String[] lines = fileNames.split("\n");
		int[] holes = new int[lines.length];
		String[] paths = new String[lines.length];
		List<String> depPaths = new ArrayList<String>();
		for (int i = 0; i < lines.length; ++i) {
		    String[] ss = (lines[i] ).split(" ");
		    // A depth that is not a number throws NumberFormatException, which is not caught here.
		    holes[i] = Integer.parseInt(ss[0]);
		    paths[i] = ss[1];
		    if (!(new File(ss[1])).isAbsolute()) {
		    	ss[1] = (new File(makeRootDir, ss[1])).getAbsolutePath();
		    }
		    depPaths.add(ss[1]);
		}

		try {
			// One result list per path, in input order, so index i also matches holes and paths.
			objInfos = CmRootFactory.getCmRoot().controlledObjectUtils().identifyObjects(context, depPaths, null, makeRootDir);
		} catch (ServerCommunicationException sce) {
			session.printError(sce);
			// On a server error the error is printed and the report is empty.
			return "";
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < objInfos.size(); ++i) {
		    List<ObjectWithContext<ControlledObject>> list  = objInfos.get(i);
		    for (int j = 0; j <= holes[i]; ++j) {
		        sb.append("   ");
		    }
		    
		    // Only a single match gets details. An uncontrolled match gets the file date or "does
		    // not exist", and zero or several matches fall to the "Ambigous name" line.
		    if (list.size() == 1) {
		    	File depFile = new File(depPaths.get(i));
		    	if (list.get(0) == null || list.get(0).getControlledObject() == null) {
		            if(depFile.exists()) {
		                sb.append(paths[i] + " " + new Date(depFile.lastModified()) + "\n" ); //$NON-NLS-1$
		            }
		            else
		                sb.append(paths[i] + " " + "does not exist\n");
		            continue;
		        }
		        ControlledObject obj = list.get(0).getControlledObject();
		        try {
		        	sb.append(paths[i] + " " + 
		        			  obj.getAttributeAsString(context, "version") + " " + //$NON-NLS-1$
		        			  obj.getAttributeAsString(context, "owner") + " " + //$NON-NLS-1$
		        			  obj.getAttributeAsString(context, "cvtype") + " " + //$NON-NLS-1$
		        			  new Date(depFile.lastModified()) +"\n"); //$NON-NLS-1$
		        } catch (CcmException ccme) {
		            session.printError(ccme);
		            sb.append("Failed to get information for: " + depPaths.get(i) + "\n"); //$NON-NLS-1$
		        }
		    } else {
				sb.append("Ambigous name: " + paths[i] + "\n"); //$NON-NLS-1$
			}
		}
		System.out.print( sb.toString() );
		return sb.toString();
	}
	
	// A project object is used directly, and a directory whose owner equals the identified project
	// stands for that project; anything else gives "". The root directory's synced path is
	// returned in absolute form. When the directory has no synced path, the project root path from
	// CMFile is returned.
	static String getSubProjPath(String sessionName, String name, String directory) throws ServerCommunicationException, BusinessLogicException, SessionNotFoundException {
		MakeSession session = MakeSession.findSession(sessionName);
		ClientSessionContext context = session.getContext();
		CMFile cmFile = new CMFile(directory, name);
		ObjectWithContext<VersionedObject> objInfo;
		objInfo = cmFile.identify(context);
		Project subProject = null;
		if (objInfo.getControlledObject() != null && objInfo.getControlledObject() instanceof Project ) {
			subProject = (Project) objInfo.getControlledObject();
		} else if (objInfo.getControlledObject() != null && objInfo.getControlledObject() instanceof Directory &&
				objInfo.getDirectoryEntry().getOwner(context, null).equals(objInfo.getProject())) {
			subProject = objInfo.getProject();
		} else {
			return "";
		}
		List<String> keys = new ArrayList<String>(1);
		keys.add("name");
		Directory rootDir = subProject.getRootDirectory(context, keys);
		String subProjPath = rootDir.getSyncedPath(context, subProject);
		if (subProjPath != null) {
			return new File(subProjPath).getAbsolutePath();
		} else {
			return cmFile.getProjetRootDirPath(context);
		}
	}
	
	// Returns the named type's attribute only when it is a String. A quoted name, anything other
	// than exactly one matching type, or a missing attribute gives "".
	static String getTypeAttribute(String sessionName, String name, String key) 
		throws ServerCommunicationException, BusinessLogicException, SessionNotFoundException
	{			
		MakeSession session = MakeSession.findSession(sessionName);
		ClientSessionContext context = session.getContext();
		if (!isQuotableName(name)) {
			return "";
		}
		List<String> keys = new ArrayList<String>();
		keys.add(key);
		ControlledObjectQuery query = CmRootFactory.getCmRoot().queryUtils().getControlledObjectQuery();
		query.setQueryString("type='cvtype' and name='" + name + "'"); //$NON-NLS-1$
		List<? extends ControlledObject> typeList = query.execute(context, keys);
		if (typeList == null || typeList.size() != 1) {
			return "";
		}
		
		Map<String, Attribute> atrs = ((ControlledObject)typeList.get(0)).getCachedAttributes();
		if (atrs.get(key) != null) {
			Object obj = atrs.get(key).getValue();
			return obj instanceof String ? (String) obj : "";
		}
		return "";
	}

	// True for null or for a name with no single quote, which are the values the type queries
	// embed between quotes.
	private static boolean isQuotableName(String value) {
		return value == null || value.indexOf('\'') < 0;
	}

	// Per-target state kept in the session between preBuildProduct and postBuildProduct. count
	// holds pre calls not yet matched by a post call, and modifiable says whether the product may
	// be overwritten without a checkout. Its private fields are reached directly by the enclosing
	// class.
	static final class TargetInfo {
		private TargetInfo(boolean modifiable) {
			this.modifiable = modifiable;
		}
		private boolean modifiable;
		private int count = 1;
	}	

	/**
	 * Registers the server part of this API as a service.
	 * @throws ServiceCreateException 
	 * @throws ServiceAlreadyExistException 
	 */
	public static void svrInit() throws ServiceAlreadyExistException, ServiceCreateException {
    	// Registers the implementation under the name "ObjectMakeServerAPI" and version "1", the
    	// same pair locateObjectMakeAPIService looks up. The method is declared to throw
    	// ServiceAlreadyExistException for a repeated registration.
    	ServiceContainer.getContainer().addService(ObjectMakeServerAPIImpl.class, ObjectMakeServerAPI.class, "1", "ObjectMakeServerAPI"); //$NON-NLS-1$ //$NON-NLS-2$
    	getObjectMakeLogger().fine("ObjectMakeAPI created!!");
	}
	
	private static ObjectMakeServerAPI locateObjectMakeAPIService() throws ServiceNotFoundException {
		ObjectMakeServerAPI serverAPI = null;
		serverAPI =  (ObjectMakeServerAPI)ServiceLocator.locateServiceByName("ObjectMakeServerAPI", "1");	//$NON-NLS-1$ //$NON-NLS-2$		
		return serverAPI;
	}	


	static Logger getObjectMakeLogger() {
		return objectMakeLogger;
	}
}
