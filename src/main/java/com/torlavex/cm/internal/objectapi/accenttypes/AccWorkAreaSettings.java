package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * A class to represent {@code work area settings}.
 */
@Version("%full_filespec: AccWorkAreaSettings.java,BJ#2.1.4:java:J#1 %")
public class AccWorkAreaSettings extends Acc_Composite implements RfcConstructor<AccWorkAreaSettings> {
	
    /**
     * Instances are only written, never read. The settings are built with the setters and then
     * sent with writetoRFC.
     */
    @Override
    public AccWorkAreaSettings createfromRFC(PushbackInputStream pis) throws CcmIOException {
    	throw new UnsupportedOperationException("not yet implemented");
    }
	
	/**
     * Seed for instances of this class.
     */
    private static final RfcConstructor<AccWorkAreaSettings> SEED = new AccWorkAreaSettings();

    /**
     * Wire order: eight value fields, then seven IsSet flags. Each flag pairs with a value field,
     * and path has none. This list must match the array in writetoRFC entry for entry, so 15 types
     * for 15 objects.
     */
    private static final RFCType<?>[] COMPOSITE_TYPES = new RFCType<?>[]{
        Acc_Boolean.getRfcType(), 	//	maintain
        Acc_String.getRfcType(),				//	path
        Acc_Boolean.getRfcType(),		//	relative
        Acc_Boolean.getRfcType(), 	//	includesubdirectory
        Acc_Boolean.getRfcType(),	//	filesmodifiable
        Acc_Boolean.getRfcType(),	//	usecopytime
        Acc_Boolean.getRfcType(), 	//	translatefiles
        Acc_Boolean.getRfcType(),	//	uselinks
        Acc_Boolean.getRfcType(),	//	maintainisset
        Acc_Boolean.getRfcType(),	//	relativeset
        Acc_Boolean.getRfcType(), 	//	includesubdirectoryisset
        Acc_Boolean.getRfcType(),	//	filesmodifiableisset
        Acc_Boolean.getRfcType(),	//	usecopytimeisset
        Acc_Boolean.getRfcType(),	//	translatefilesisset
        Acc_Boolean.getRfcType()	//	uselinksisset
        };

    /**
     * COMPOSITE_TYPES and the private SEED must stay above this line, because static initialisers
     * run in textual order.
     */
    public static final  RFCType<AccWorkAreaSettings> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

    @Override
    public RFCType<AccWorkAreaSettings> getType() {
        return RFC_TYPE;
    }
    
    @Override
    public void writetoRFC(OutputStream os) throws CcmIOException {
        // Order must match COMPOSITE_TYPES. Adding a setting means inserting it at the same
        // position in both, or every later field is sent under the wrong type.
        write(os, new Acc_Object[]{
        			/* maintain		  */	maintain, 
        			/* path 		   	*/	path, 
        			/* relative 	  */	relative, 
        			/* incdsubdir 	*/	includeSubdirectory,
        			/* filesmodifbl */	filesModifiable,
        			/* usecopytime */  	useCopyTime,
        			/* translatefil */ 	translateFiles,
        			/* use links  */  	useLinks,
        			/* maintisset	*/	maintainIsSet,
        			/* relativeset */  	relativeIsSet,
        			/* incrdsubdr */ 	includeSubdirectoryIsSet,
        			/* filesmodset */  	filesModifiableIsSet,
        			/* usecoptimes */  	useCopyTimeIsSet,
        			/* translaterel */ 	translateFilesIsSet,
        			/* uselinkisset*/  	useLinksIsSet
        		});
    }

    /**
     * Every field starts non-null: all flags false and path empty. An object that is written
     * without any setter call therefore still sends 15 complete values.
     */
    private  Acc_Boolean maintain = Acc_Boolean.getBoolean(false);
    private  Acc_String path = new Acc_String("");
    private  Acc_Boolean relative = Acc_Boolean.getBoolean(false);
    private  Acc_Boolean includeSubdirectory = Acc_Boolean.getBoolean(false);
    private  Acc_Boolean filesModifiable = Acc_Boolean.getBoolean(false);
    private  Acc_Boolean useCopyTime = Acc_Boolean.getBoolean(false);
    private  Acc_Boolean translateFiles = Acc_Boolean.getBoolean(false);
    private  Acc_Boolean useLinks = Acc_Boolean.getBoolean(false);
    private  Acc_Boolean maintainIsSet = Acc_Boolean.getBoolean(false);
    private  Acc_Boolean relativeIsSet = Acc_Boolean.getBoolean(false);
    private  Acc_Boolean includeSubdirectoryIsSet = Acc_Boolean.getBoolean(false);
    private  Acc_Boolean filesModifiableIsSet = Acc_Boolean.getBoolean(false);
    private  Acc_Boolean useCopyTimeIsSet = Acc_Boolean.getBoolean(false);
    private  Acc_Boolean translateFilesIsSet = Acc_Boolean.getBoolean(false);
    private  Acc_Boolean useLinksIsSet = Acc_Boolean.getBoolean(false);
    
    /**
     * Construct the work area settings object
     */
    public AccWorkAreaSettings() {
    }
    
    /**
     * Set the files modifiable boolean.
     * @param val
     */
    public void setFilesModifiable(
				final boolean val) {
		// Setters change only their own field. Setting a value leaves its IsSet flag as it was,
		// and both are sent independently.
		this.filesModifiable = Acc_Boolean.getBoolean(val);
	}

    /**
     * Set to true if you want to set the files modifiable value, false if you don't.
     * @param val
     */
	public void setFilesModifiableIsSet(
				final boolean val) {
		this.filesModifiableIsSet =  Acc_Boolean.getBoolean(val);
	}

	/**
	 * Set to true to include subdirectories, false not to.
	 * @param val
	 */
	public void setIncludeSubdirectory(
				final boolean val) {
		this.includeSubdirectory = Acc_Boolean.getBoolean(val);
	}

	/**
	 * Set to true if you want to set the include subdirectory value, false if you don't.
	 * @param val
	 */
	public void setIncludeSubdirectoryIsSet(
				final boolean val) {
		this.includeSubdirectoryIsSet = Acc_Boolean.getBoolean(val);
	}

	/**
	 * Set to true to maintain this specific work area location path, false to keep it random.
	 * @param val
	 */
	public void setMaintain(
				final boolean val) {
		this.maintain = Acc_Boolean.getBoolean(val);
	}

	/**
	 * Set to true if you want to set the maintain value, false if you don't.
	 * @param val
	 */
	public void setMaintainIsSet(
				final boolean val) {
		this.maintainIsSet = Acc_Boolean.getBoolean(val); 
	}

	/**
     * Set the work area location path full or relative (if relative is true)
     * @param val
     */
    public void setPath(
			final String val) {
		// Null is stored as an empty Acc_String, so path is never null when writetoRFC runs.
		if ( null == val )
			this.path = new Acc_String("");
		else
			this.path = new Acc_String(val);
	}

	/**
	 * Set to true if this work area path contains relative path name, false if it contains full path name
	 * @param val
	 */
	public void setRelative(
				final boolean val) {
		this.relative = Acc_Boolean.getBoolean(val);
	}

	/**
	 * Set to true if you want to set the relative value, false if you don't.
	 * @param val
	 */
	public void setRelativeIsSet(
				final boolean val) {
		this.relativeIsSet = Acc_Boolean.getBoolean(val);
	}

	/**
	 * Set to true to perform translation on translatable files, false not to perform it.
	 * @param val
	 */
	public void setTranslateFiles(
				final boolean val) {
		this.translateFiles = Acc_Boolean.getBoolean(val);
	}

	/**
	 * Set to true if you want to set the translate value, false if you don't.
	 * @param val
	 */
	public void setTranslateFilesIsSet(
			final boolean val) {
		this.translateFilesIsSet = Acc_Boolean.getBoolean(val);
	}

	/**
	 * Set to perform copy file time optimization, false not to.
	 * @param val
	 */
	public void setUseCopyTime(
				final boolean val) {
		this.useCopyTime = Acc_Boolean.getBoolean(val);
	}

	/**
	 * Set to true if you want to set the copy file time optimization value, false not to.
	 * @param val
	 */
	public void setUseCopyTimeIsSet(
				final boolean val) {
		this.useCopyTimeIsSet = Acc_Boolean.getBoolean(val);
	}

	/**
	 * Set to true to use links in the work area, false not to.
	 * @param val
	 */
	public void setUseLinks(
				final boolean val) {
		this.useLinks = Acc_Boolean.getBoolean(val);
	}

	/**
	 * Set to true if you want to set the use links value, false not to.
	 * @param val
	 */
	public void setUseLinksIsSet(
				final boolean val) {
		this.useLinksIsSet = Acc_Boolean.getBoolean(val);
	}

	@Override
	public Class<AccWorkAreaSettings> getTargetClass() {
		return AccWorkAreaSettings.class;
	}

	@Override
	public AccWorkAreaSettings getUninitializedValue() {
		// Returns a new object with the default values, never SEED itself.
		return new AccWorkAreaSettings();
	}
	
	
}
