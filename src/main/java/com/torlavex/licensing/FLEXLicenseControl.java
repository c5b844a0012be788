package com.torlavex.licensing;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * This is the FLEXnet default implementation of the LicenseControl and 
 * communicates with the native flexnet library.
 *
 * @see com.torlavex.licensing.LicenseControl
 */
class FLEXLicenseControl implements LicenseControl {
	/**
	 * Set to true only after a System.loadLibrary call returns, and LoadLicenseLibrary returns
	 * early once it is set. The constructors that take a library path use System.load and leave it
	 * unchanged.
	 */
	static boolean nativeLibraryLoaded;

    /**
     * Private listener for heartbeats - reestablish or fail
     */
    private LicenseHeartbeatListener hbListener = null;

    /**
     * Initial size of set for checkedoutLicenses container
     */
    private static final int INITIAL_MAP_SIZE = 113;
    
    /**
     * This is a container of all currently checked-out  licenses
     */
    private Set checkedoutLicenses = Collections.synchronizedSet(new HashSet(INITIAL_MAP_SIZE));
    
    /**
     * Status codes returned by the native calls. TL_OK is 0 and every error is TL_ERRBASE plus an
     * offset, so TL_NOLICENSEAVAILABLE is 500 + 3 = 503. These values must match what the native
     * library returns.
     */
    private static final int TL_OK = 0;
    private static final int TL_ERRBASE = 500;
    private static final int TL_FAILED = TL_ERRBASE+1;
    private static final int TL_NOSUCHFEATURE = TL_ERRBASE+2;
    private static final int TL_NOLICENSEAVAILABLE = TL_ERRBASE+3;
    private static final int TL_MAXSTRING = TL_ERRBASE+4;
    private static final int TL_NOSERVER = TL_ERRBASE+5;
    private static final int TL_NOUSER = TL_ERRBASE+6;
    private static final int TL_LICENSEEXPIRED = TL_ERRBASE+7;
    private static final int TL_INCOMPATIBLESERVERVERSION = TL_ERRBASE+8;
    private static final int TL_NOSUCHVERSION = TL_ERRBASE + 9;
    private static final int TL_NOTINITIALIZED = TL_ERRBASE + 10;
    private static final int TL_DISCONNECTEDUSE = TL_ERRBASE + 11;
	
    /**
     * Both fields are static, but nothing in Java assigns them. The getters return whatever they
     * hold after getSupportIdAndPassword has run.
     */
    private static String supportId;
    private static String supportPw;
	/**
	 * Per-instance flag. Once it is true, the getters stop calling getSupportIdAndPassword. The
	 * native call's return value is not examined, so it runs at most once per instance whatever it
	 * returns.
	 */
	private boolean supportValuesExist;
    
	/**
	 * Retrieve the LicenseControl singleton instance.
	 * 
	 * @exception LicenseConfigurationException is thrown if the flexlm library
	 * is not available.  Either it is not installed or the JVM LD_LIBRARY_PATH
	 * is not set correctly.
	 */
	public synchronized static FLEXLicenseControl getInstance() throws LicenseConfigurationException {
		// Any constructor assigns instance itself, so the object created below is not stored here.
		// It is reached through that field.
		if (instance == null) {
			try {
				// The configuration path is null, and the three-element array starting with TL_OK
				// is handed on to the native initialize call.
				int[] resultArray = {TL_OK,0,0};
				new FLEXLicenseControl(null, resultArray);
			} catch (LicenseConfigurationException e) {
				throw e;
			}

		}

		return instance;
	}
	
	/**
	 * Use this method to tell the flexnet library to not take license
	 * related information from the Windows registry
	 * 
	 * @param ignore true will ignore environment variables and the Windows registry
	 * 
	 * @exception LicenseConfigurationException is thrown if the flexlm library
	 * is not available.  Either it is not installed or the JVM LD_LIBRARY_PATH
	 * is not set correctly.
	 */
	public static synchronized void ignoreRegistrySettings(boolean ignore) throws LicenseConfigurationException {
		try {
			LoadLicenseLibrary();
		} catch (LicenseConfigurationException e) {
			throw e;
		}
		ignoreLicenseSettingsNative(ignore);
	}
	
	
	/**
	 * Use this method to tell the flexnet library to use Node-Locked licensing
	 * 
	 * @param nodeLocked true will use Node-Locked licensing.
	 * 
	 * @exception LicenseConfigurationException is thrown if the flexlm library
	 * is not available.  Either it is not installed or the JVM LD_LIBRARY_PATH
	 * is not set correctly.
	 */
	public static synchronized void useNodeLocked(boolean nodeLocked) throws LicenseConfigurationException {
		try {
			LoadLicenseLibrary();
		} catch (LicenseConfigurationException e) {
			throw e;
		}
		useNodeLockedNative(nodeLocked);
	}
	
	
	/**
	 * Creates the LicenseControl and registers it as the singleton instance.
	 * 
	 * @exception LicenseConfigurationException is thrown if the flexlm library
	 * is not available.  Either it is not installed or the JVM LD_LIBRARY_PATH
	 * is not set correctly.
	 */
	public FLEXLicenseControl(String configPath, int[] resultArray) throws LicenseConfigurationException {
		// Every constructor replaces the singleton, so constructing directly changes what
		// getInstance returns afterwards.
		instance = this;
		supportValuesExist = false;
		try {
			// The library must be loaded before initialize, because calling a native method before
			// its library is loaded throws UnsatisfiedLinkError.
			LoadLicenseLibrary();
		} catch (LicenseConfigurationException e) {
			throw e;
		}
		initialize(configPath, resultArray);

	}
	
	
	/**
	 * Creates the LicenseControl and registers it as the singleton instance.
	 * 
	 * @exception LicenseConfigurationException is thrown if the flexlm library
	 * is not available.  Either it is not installed or the JVM LD_LIBRARY_PATH
	 * is not set correctly.
	 */
	public FLEXLicenseControl(String versionString) throws LicenseConfigurationException {
		instance = this;
		supportValuesExist = false;
		try {
			LoadLicenseLibrary();
		} catch (LicenseConfigurationException e) {
			throw e;
		}
		initializeVersion(versionString);

	}

	/**
	 * Creates the LicenseControl from the library at the given path and
	 * registers it as the singleton instance.
	 * 
	 * @exception LicenseConfigurationException is thrown if the library
	 * cannot be loaded.
	 */
	public FLEXLicenseControl(String libraryPath, String versionString) throws LicenseConfigurationException {
		instance = this;
		supportValuesExist = false;
		
		try {
			// System.load takes a full file path, unlike System.loadLibrary, which resolves a bare
			// name against java.library.path. A load failure is rethrown with the error's text.
			System.load(libraryPath);
		} catch (UnsatisfiedLinkError e) {
			throw new LicenseConfigurationException(e.toString());
		}
	    
		initializeVersion(versionString);

	}
	
	
	/**
	 * Creates the LicenseControl from the library at the given path and
	 * registers it as the singleton instance.
	 * 
	 * @exception LicenseConfigurationException is thrown if the library
	 * cannot be loaded.
	 */
	public FLEXLicenseControl(String libraryPath, String configPath, int[] resultArray) throws LicenseConfigurationException {
		instance = this;
		supportValuesExist = false;
		
		try {
			System.load(libraryPath);
		} catch (UnsatisfiedLinkError e) {
			throw new LicenseConfigurationException(e.toString());
		}
	    
		initialize(configPath, resultArray);

	}
	
	
	/**
	 * Checks the license server version for the feature of the given license.
	 * 
	 * @param license the license instance.
	 * 
	 * @exception com.torlavex.licensing.LicenseException
	 */
	public synchronized void checkServerVersion(License license) throws LicenseException {
        int status = TL_OK;
        
        // The constructors set either a feature Id array or a feature name, never both. A null
        // array therefore selects the name-based native call.
        if (license.getFeature() != null) {
        	// Java version 1
        	status = checkServerVersionNative(license.getFeature());
        } else { // Java version 2
        	status = checkServerVersionNativeString(license.getFeatureName());
        }
        
        
	    // Only the two listed errors get their own exception. Every other nonzero status becomes
	    // LicenseUnknownException.
	    switch (status) {
	    case TL_INCOMPATIBLESERVERVERSION:
	    	throw new LicenseBadServerVersionException(this);
	      
	    case TL_NOTINITIALIZED:
	    	throw new LicenseNotInitializedException(this);
	    	
	    case TL_OK:
	    	break;
	    	
	    default:
	    	throw new LicenseUnknownException(this);
	    }

	}
       
	/**
	 * Checks whether the given license server is compatible.
	 * 
	 * @param serverSpec the format is "@server".  If a different port than the default is 
	 * required, then the format should be "port@server"
	 * 
	 * @exception com.torlavex.licensing.LicenseException
	 */
	public synchronized static void checkServerVersion(String serverSpec) throws LicenseException {
		// This method is static and loads the library itself, so it works before any instance
		// exists. With no control object available, the exceptions carry the native error string
		// instead.
		try {
			LoadLicenseLibrary();
		} catch (LicenseConfigurationException e) {
			throw e;
		}
		switch (isServerCompatibleNative(serverSpec)) {
	    case TL_INCOMPATIBLESERVERVERSION:
	    	throw new LicenseBadServerVersionException(getErrorStringNative());
	    	
	    case TL_OK:
	    	break;
	    	
	    default:
	    	throw new LicenseUnknownException(getErrorStringNative());
	    }	 
	}

	/**
	 * Returns the vendor string associated with the given license.
	 * 
	 * @param license the license object
	 * 
	 * @return  vendor string, or null if the license has no feature name
	 */
	public synchronized String getVendorString(License license) {
		String vendorString = null;
		
		// Only the name is passed to native code. Licenses built from a feature Id array have no
		// name and get null here.
		if (license.getFeatureName() != null) {
			vendorString = getVendorStringNative(license.getFeatureName());
		}
		
		return vendorString;
	}
   
   
	/**
	 * Sets the license path.
	 * 
	 * @param licensePath  the file path where the production license 
	 * is located.  Format should be filePath:port@server or @server.
	 * 
	 * @exception com.torlavex.licensing.LicenseException
	 */
	public synchronized void setLicensePath(String licensePath) throws LicenseException {
	    int status = TL_OK;
        
	    status = setLicensePathNative(licensePath);
        
	    // Any status other than TL_OK is reported as unknown, whatever its specific code.
	    switch(status) {
	    case TL_OK:
	    	break;
	    	
	    default:
	    	throw new LicenseUnknownException(this);
	    }      
	}
	
	/**
	 * Configures the license server port@host values.
	 * 
	 * @param hostPortSpec the port@host values to configure
	 * 
	 * @exception com.torlavex.licensing.LicenseException
	 */
	public static synchronized void configureLicenseServerPortAtHostVals(String hostPortSpec) throws LicenseException {
		try {
			LoadLicenseLibrary();
		} catch (LicenseConfigurationException e) {
			throw e;
		}
	    int status = TL_OK;
	    
	    status = configureLicenseServerPortAtHostValsNative(hostPortSpec);
        
	    // Any status other than TL_OK is reported as unknown, with a fixed message, because there
	    // is no instance to pass.
	    switch(status) {
	    case TL_OK:
	    	break;
	    	
	    default:
	    	throw new LicenseUnknownException("configureLicenseServerPortAtHostVals failed");
	    }      

	}
	
	/**
	 * Sets whether retries against a server continue forever.
	 * 
	 * @param retryForever true will allow retries to continue forever against a server
	 */
	public synchronized void setRetryForever(boolean retryForever) {
		setRetryForeverNative(retryForever);
	}

	/**
	 * Sets whether disconnected usage is checked.
	 * 
	 * @param disconnectedUsage true enables the disconnected usage check
	 */
	public synchronized void checkDisconnectedUsage(boolean disconnectedUsage) {
		checkDisconnectedUsageNative(disconnectedUsage);
	}

	/**
	 * Returns the list of features.
	 */
	public synchronized String[] getFeatureList() {
		return getFeatureListNative();
	}

	/**
	 * Returns information about the given feature.
	 * 
	 * @exception com.torlavex.licensing.LicenseException if no information is available
	 */
	public FeatureInfo getFeatureInfo(String featureName) throws LicenseException  {
		FeatureInfo fi;
			
		// The native call returns null when it has no information for the name, and that is
		// reported as not available.
		if ( (fi = getFeatureInfoNative(featureName)) == null) {
			throw new LicenseNotAvailableException(this);
		}
		else {
			return fi;
		}
	}
	
   /**
    * Enables manual heartbeats.
    */
    public void useManualHeartbeats() {
    	useManualHeartbeatsNative();
    }
    
   /**
    * Performs a heartbeat.
	* 
	* @return the native heartbeat status
    */
    public synchronized int doHeartbeat() {
    	return doHeartbeatNative();
    }
    
    /**
     * Registers the listener that is told about lost and regained licenses.
     */
    public void setHeartbeatListener(LicenseHeartbeatListener hbListener) {	
    	// The native side receives a new HeartbeatInternal. Its callbacks read hbListener at the
    	// moment they fire, so they always see the latest listener. They only report licenses
    	// still held in checkedoutLicenses.
    	setHeartbeatListenerNative(new HeartbeatInternal());
        this.hbListener = hbListener;
    }  
    
    /**
     * Registers the listener that is told about lost and regained licenses,
     * using the ibmratl native heartbeat.
     */
    public void setHeartbeatListenerIbmratl(LicenseHeartbeatListener hbListener) {
    	setHeartbeatListenerIbmratlNative(new HeartbeatInternal());
        this.hbListener = hbListener;
    }

	
	
    /**
     * Returns the support id, fetching the support values on first use.
     */
    public String getSupportId() {
    	
    	// Lazy fetch on first use. getSupportPassword shares the same flag, so calling either
    	// getter fetches the values for both.
    	if (supportValuesExist == false) {
    		getSupportIdAndPassword();
    		supportValuesExist = true;
    	}
    	
		return supportId;
    }


    /**
     * Returns the support password, fetching the support values on first use.
     */
    public String getSupportPassword() {
    	
    	if (supportValuesExist == false) {
    		getSupportIdAndPassword();
    		supportValuesExist = true;
    	}
    	
		return supportPw;
    }

	/**
	 * Checks out the license by feature Id.
	 * 
	 * @param license.feature the feature Id.
	 * @param license.keyString the feature's unlock key.
	 * @param license.duplicateGrouping is this check-out a duplicate (6 possible options)
	 * @param license.numberOfLicenses the number of licenses to consume - normally just one.
	 * @param license.lingerTime the linger time of the license.
	 * 
	 * @exception com.torlavex.licensing.LicenseException
	 */
	synchronized void checkout (License license) throws LicenseException {
		int status;
		// Out returns a new array that replaces this initial value. Element 0 is the status and
		// element 1 the days to expiry.
		int[] result = {TL_OK, 0};
		
	    result = Out(license.getFeature(), license.getKeyString(), license.getDuplicateGrouping(),
	    			license.getNumberOfLicenses(), license.getLingerTime());
	    
	    // First elem of result array is the return status, second is expiry days
		status = result[0];
		// The days to expiry are written before the status is examined, so the caller's array
		// changes even when checkout fails. The license's expiryDays array must be non-null and
		// hold at least one element.
		license.getExpiryDays()[0] = result[1];
		
		switch (status) {
		case TL_OK:
			// Iteration in HeartbeatInternal locks this same set object, so an add cannot
			// interleave with a heartbeat lookup.
			synchronized (checkedoutLicenses) {
 	    		checkedoutLicenses.add(license);
			}
			break;
    	// An unknown feature and an unknown version both surface as LicenseNotFoundException.
    	case TL_NOSUCHFEATURE:  
    	case TL_NOSUCHVERSION:
			throw new LicenseNotFoundException(this);
			
		case TL_NOLICENSEAVAILABLE: 
			throw new LicenseNotAvailableException(this);
		
		case TL_LICENSEEXPIRED:
			throw new LicenseExpiredException(this);
			
		default:
			throw new LicenseUnknownException(this);
		}

	}

	/**
	 * Checks out the license by feature name.
	 * 
	 * @param license.featureName the feature name.
	 * @param license.keyString the feature's unlock key.
	 * 
	 * @exception com.torlavex.licensing.LicenseException
	 */
	synchronized void checkoutName(License license) throws LicenseException {
		int status = TL_OK;
	    int[] result = {TL_OK, 0};
	
	    // These checks run before any native call. The first null found decides the message.
	    if (license == null) {
			// license object is null
			throw new LicenseInvalidInputException("License object is null");
	    } else if (license.getFeatureName() == null) {
			// feature name is null
			throw new LicenseInvalidInputException("Feature name is null");
	    } else if (license.getKeyString() == null) {
	    	// key is null
			throw new LicenseInvalidInputException("Key is null");
	    }
	    
	    // A non-null feature version selects the ibmratl call, which also passes the version.
	    // Without one, the plain name call is used.
	    if (license.getFeatureVersion() != null) {
	    	result = Out_NameIbmRatl(
	    					license.getFeatureName(), license.getFeatureVersion(), 
	    					license.getKeyString(), license.getDuplicateGrouping(),
	    					license.getNumberOfLicenses(), license.getLingerTime());
		} else {
	    	result = Out_Name(license.getFeatureName(), license.getKeyString(),
	    					license.getDuplicateGrouping(),license.getNumberOfLicenses(),
	    					license.getLingerTime());
		}
	    
		// First elem of result array is the return status, second is expiry days
		status = result[0];
		license.getExpiryDays()[0] = result[1];
		
		switch (status) {
		case TL_OK:
	    	synchronized (checkedoutLicenses) {
	    		checkedoutLicenses.add(license);
        	}
			break;
			
    	case TL_NOSUCHFEATURE:  
    	case TL_NOSUCHVERSION:
			throw new LicenseNotFoundException(this);

    	case TL_INCOMPATIBLESERVERVERSION:  
			throw new LicenseBadServerVersionException(this);
			
		case TL_NOLICENSEAVAILABLE: 
			throw new LicenseNotAvailableException(this);
			
		case TL_LICENSEEXPIRED:
			throw new LicenseExpiredException(this);
			
		// Only name-based checkout maps disconnected use and bad server version to their own
		// exceptions. Id-based checkout reports both as unknown.
		case TL_DISCONNECTEDUSE:
			throw new LicenseDisconnectedUseException(this);
			
		default:
			throw new LicenseUnknownException(this);
		}
	}

	/**
	 * Checks in the license by feature Id.
	 * 
	 * @param license.feature the feature Id.
	 * @param license.keyString the feature's unlock key.
	 * @param license.duplicateGrouping is this check-out a duplicate
	 * 
	 * @exception com.torlavex.licensing.LicenseException
	 */
	synchronized void checkin(License license) throws LicenseException {

		// The license leaves the tracked set only on TL_OK. After a failed check-in it stays
		// tracked, and heartbeat callbacks can still find it.
		switch (In(license.getFeature(), license.getKeyString(), license.getDuplicateGrouping())) {
		case TL_OK:
	    	synchronized (checkedoutLicenses) {
	    	  	// Removal uses the set's equality, so the object passed here must equal the one
	    	  	// added at checkout.
	    	  	checkedoutLicenses.remove(license);
			}

			break;
		
		default:
			throw new LicenseUnknownException(this);
		}

	}
	
	/**
	 * Checks in the license by feature name.
	 * 
	 * @param license.featureName the feature name.
	 * @param license.keyString the feature's unlock key.
	 * 
	 * @exception com.torlavex.licensing.LicenseException
	 */
	synchronized void checkinname(License license) throws LicenseException {
		
		if (license == null) {
			// license object is null
			throw new LicenseInvalidInputException("License object is null");
		} else if (license.getFeatureName() == null) {
			// feature name is null
			throw new LicenseInvalidInputException("Feature name is null");
		} else if (license.getKeyString() == null) {
	    	// key is null
			throw new LicenseInvalidInputException("Key is null");
		}

	    // Name check-in passes no duplicate grouping, unlike the Id form.
	    switch (In_Name(license.getFeatureName(), license.getKeyString())) {
	    case TL_OK:
	    	synchronized (checkedoutLicenses) {
	    		checkedoutLicenses.remove(license);
			}
	      
	    	break;
	      
	    default:
	    	throw new LicenseUnknownException(this);
	    }

	}

	
	/**
	 * Validates the license file for the given feature.
	 * 
	 * @param license.featureName the feature name.
	 * @param license.licensePath the license path.
	 * 
	 * @exception com.torlavex.licensing.LicenseException
	 */
	synchronized void validate_license(License license) throws LicenseException {
		
		if (license == null) {
			// license object is null
			throw new LicenseInvalidInputException("License object is null");
		} else if (license.getFeatureName() == null) {
			// feature name is null
			throw new LicenseInvalidInputException("Feature name is null");
		} else if (license.getLicensePath() == null) {
	    	// path is null
			throw new LicenseInvalidInputException("License is null");
		}

	    
	    // Here the native call signals a valid license with 1, not TL_OK (0). Any other value,
	    // including 0, is reported as not found.
	    switch (Validate_License(license.getLicensePath(), license.getFeatureName())) {
	    case 1:
	      // the license is valid
	      break;
	      
	    default:
	    	throw new LicenseNotFoundException(this);
	    }

	}

	/**
	 * Disables the native license wizard.
	 */
	synchronized void setNoLicenseWizard() {
		SetNoLicenseWizard();
	}
	
	public String getErrorString() {
		return getErrorStringNative();
	}


	
	  /**
	   * The library is loaded once per JVM. On SuSE Linux the SuSE-specific library is tried
	   * first, then the generic one. Only the generic library's load error is reported.
	   */
	  private static synchronized void LoadLicenseLibrary()
          throws LicenseConfigurationException {
      
      if (nativeLibraryLoaded) {
      	return;
      }
      
      boolean suseLinux = false;

      // os.name must equal "Linux" exactly, ignoring case. Any other system loads the generic
      // library directly.
      if (System.getProperty("os.name").equalsIgnoreCase("Linux")) {
      	// Either check is enough. The /etc/issue test runs first, and the file check runs only if
      	// it fails.
      	if (isSuseLinux() || isSuseConfigPresent()) {
            suseLinux = true;
        }
      }
      
      if (suseLinux == true) {
          try {
              System.loadLibrary("suse_ibmratl_lic");
              nativeLibraryLoaded = true;
          } catch (UnsatisfiedLinkError e) {
              // fall back to the generic library
              try {
                  System.loadLibrary("ibmratl_lic");
                  nativeLibraryLoaded = true;
              } catch (UnsatisfiedLinkError e1) {
                  throw new LicenseConfigurationException(e1.toString());
              }
          }    
      } else if (suseLinux == false){
          try {
              System.loadLibrary("ibmratl_lic");
              nativeLibraryLoaded = true;
          } catch (UnsatisfiedLinkError e) {
              throw new LicenseConfigurationException(e.toString());
          }
      }
  }
  
  
  private static synchronized boolean isSuseLinux() {
      boolean isSuseLinux = false;
      
      FileInputStream fstream;
      try {
          // A line of /etc/issue containing "suse" in any letter case counts. Any failure to open
          // or read the file yields false.
          fstream = new FileInputStream("/etc/issue");
          DataInputStream in = new DataInputStream(fstream);
          BufferedReader br = new BufferedReader(new InputStreamReader(in));
          String strLine;
          
          while ((strLine = br.readLine()) != null)   {
            if (strLine.toLowerCase().indexOf("suse") > -1) {
                isSuseLinux = true;
                break;
            }
          }
          
          in.close();
      } catch (Exception e){
          isSuseLinux = false;
      }
      
      return isSuseLinux;
  }
  
  
  private static synchronized boolean isSuseConfigPresent() {
      int value = 0;
      
      try {
          // Existence of this path alone decides the result. Any exception, such as a
          // SecurityException, yields false.
          File f = new File("/etc/SuSEconfig");
          if (f.exists()) {
              value = 1;
          } else {
              value = 0;
          }
      } catch (Exception ex) {
          value = 0;
      }
      
      return (value == 1) ? true : false;
  }
  
  /**
	* This nested inner class contains call-in methods that are triggered by the
	* native heartbeat code
	*/
	class HeartbeatInternal {
		/**
		* Check if feature A and B are the same
		* @returns true if so, otherwise false
		*/
		boolean sameFeature(int[] featA, int[] featB) {
			int i;
	 		
	 		// Arrays of different length never match, so {1,2} and {1,2,0} differ. Equal lengths
	 		// compare element by element.
	 		if (featA.length != featB.length) return false;
	
			for (i = 0; i < featA.length; i++) {
				if (featA[i] != featB[i]) return false;
			}
			
	 		// all same
	 		return true;
		}
		
		/**
		* Find a license that matches
		* @returns license or null if not found
		*/
		License findLicense(int[] featureArray, String keyString) {
			Iterator iter;
			License l;
			boolean paramSame;
					 		
	 		// A synchronized set still has to be locked by hand while iterating. If several
	 		// tracked licenses share a key and feature, the first one the iterator reaches is
	 		// returned.
	 		synchronized (checkedoutLicenses) {
	     		for ( iter = checkedoutLicenses.iterator();iter.hasNext();) {
	       			l = (License) iter.next();
	       			paramSame = false;
	       			// A null key matches only a null key. Otherwise the keys must be equal
	       			// strings.
	       			if (l.getKeyString() == null) {
	       				paramSame = (keyString == null);
	       			} else paramSame = l.getKeyString().equals(keyString);
	       			if (paramSame) {
	       				if (sameFeature(l.getFeature(), featureArray)) {
							return l;
						}
	       			}
	     		}
	    	}
	    	
	    	return null;
	    }
		
		// JNI
		void reconnectFail(int[] featureArray, int status, String keyString) {
			License l;
			
			// Called from native code, so its name and parameter types must stay unchanged. If the
			// license is not tracked or no listener is set, nothing happens.
			l = findLicense(featureArray, keyString);
			if (l != null) {
				if (hbListener != null)	{
					hbListener.lostLicense(l,status);
				}
			}
		}

		// JNI
		void reconnectDone(int[] featureArray, int status, String keyString) {
			License l;
			
			l = findLicense(featureArray, keyString);
			if (l != null) {
				if (hbListener != null) {
					hbListener.gotLicense(l, status);
				}
			}
		}

		/**
		* Check if feature A and B are the same
		* @returns true if so, otherwise false
		*/
		boolean sameFeature(String featA, String featB) {
	 		// Strings of different length are rejected early. Otherwise compareTo returning 0
	 		// means the characters are identical.
	 		if (featA.length() != featB.length()) return false;
	
			return featA.compareTo(featB) == 0;
		}

		/**
		* Find a license that matches
		* @returns license or null if not found
		*/
		License findLicense(String featureName, String keyString) {
			Iterator iter;
			License l;
			boolean paramSame;
					 		
	 		synchronized (checkedoutLicenses) {
	     		for ( iter = checkedoutLicenses.iterator();iter.hasNext();) {
	       			l = (License) iter.next();
	       			paramSame = false;
	       			if (l.getKeyString() == null) {
	       				paramSame = (keyString == null);
	       			} else paramSame = l.getKeyString().equals(keyString);
	       			if (paramSame) {
	       				if (sameFeature(l.getFeatureName(), featureName)) {
							return l;
						}
	       			}
	     		}
	    	}
	    	
	    	return null;
	    }
		
		// JNI
		void reconnectFail(String featureName, int status, String keyString) {
			License l;
			
			// Called from native code with a feature name. If the license is untracked or no
			// listener is set, the call is ignored.
			l = findLicense(featureName, keyString);
			if (l != null) {
				if (hbListener != null)	{
					hbListener.lostLicense(l,status);
				}
			}
		}

		// JNI
		void reconnectDone(String featureName, int status, String keyString) {
			License l;
			
			l = findLicense(featureName, keyString);
			if (l != null) {
				if (hbListener != null) {
					hbListener.gotLicense(l, status);
				}
			}
		}
	}
	
	/**
	 * The native code binds to these methods by class and method name, so renaming, moving or
	 * changing their signatures breaks the link.
	 */
	private native static int initialize(String configPath, int[] version);
	private native static int initializeVersion(String versionString);
	private native static int checkServerVersionNative(int[] feature);
	private native static int checkServerVersionNativeString(String featureName);
	private native static String getVendorStringNative(String featureName);
	private native static void setHeartbeatListenerNative(HeartbeatInternal hbListener);
	private native static void setHeartbeatListenerIbmratlNative(HeartbeatInternal hbListener);

	private native static void useManualHeartbeatsNative();
	private native static int doHeartbeatNative();
	private native static int[] Out(int[] feature, String keyString, int duplicateGroup, int licenseCount, int linger);
	private native static int[] Out_Name(String featureName, String keyString, int duplicateGroup, int licenseCount,int linger);
	private native static int[] Out_NameIbmRatl(String featureName, String featureVersion, String keyString, int duplicateGroup, int licenseCount,int linger);
	private native static int In(int[] feature, String keyString, int duplicateGroup);
	private native static int In_Name(String featureName, String keyString);
	private native static int Validate_License(String licensePath, String featureName);
	private native static String getErrorStringNative();
	private native static int getSupportIdAndPassword();
	private native static void SetNoLicenseWizard();
	private native static void ignoreLicenseSettingsNative(boolean ignore);
	private native static void useNodeLockedNative(boolean useNL);
	private native static void setRetryForeverNative(boolean retryForever);
	private native static void checkDisconnectedUsageNative(boolean retryForever);
	private native static String[] getFeatureListNative();
	private native static FeatureInfo getFeatureInfoNative(String featureName);
	private native static int setLicensePathNative(String licensePath);
	private native static int configureLicenseServerPortAtHostValsNative(String hostPortSpec);
	private native static int isServerCompatibleNative(String serverSpec);
	
	/**
	 * Shared by all constructors and getInstance. The most recently constructed object wins.
	 */
	protected static FLEXLicenseControl instance = null;
}
