/*
 * Collects work area settings on the client side and sends them as one RFC composite of eight
 * fields: a maintain flag, a path string and six more flags. Each field starts at false or an
 * empty path, and the setters replace them one at a time. writetoRFC writes all eight fields in
 * the order that COMPOSITE_TYPES lists them. SEED is private and is used only to build RFC_TYPE.
 */
package com.torlavex.cm.jrfc.utils;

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

@Version("%full_filespec: AccWorkAreaSettings.java,2.1.1:java:J#1 %")
public class AccWorkAreaSettings extends Acc_Composite implements RfcConstructor<AccWorkAreaSettings> {
    private static final RfcConstructor<AccWorkAreaSettings> SEED = new AccWorkAreaSettings();

    /**
     * The layout is one boolean, one string, then six booleans. It must match the array built in
     * writetoRFC, where the path string is also the second entry.
     */
    private static final RFCType<?>[] COMPOSITE_TYPES = { Acc_Boolean.getRfcType(), Acc_String.getRfcType(),
            Acc_Boolean.getRfcType(), Acc_Boolean.getRfcType(), Acc_Boolean.getRfcType(), Acc_Boolean.getRfcType(),
            Acc_Boolean.getRfcType(), Acc_Boolean.getRfcType() };

    public static final RFCType<AccWorkAreaSettings> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

    /**
     * With these defaults, an instance written with no setter calls sends seven false flags and an
     * empty path.
     */
    private Acc_Boolean maintain = Acc_Boolean.getBoolean(false);
    private Acc_String path = new Acc_String(""); 
    private Acc_Boolean relative = Acc_Boolean.getBoolean(false);
    private Acc_Boolean includeSubdirectory = Acc_Boolean.getBoolean(false);
    private Acc_Boolean filesModifiable = Acc_Boolean.getBoolean(false);
    private Acc_Boolean useCopyTime = Acc_Boolean.getBoolean(false);
    private Acc_Boolean translateFiles = Acc_Boolean.getBoolean(false);
    private Acc_Boolean useLinks = Acc_Boolean.getBoolean(false);

    @Override public AccWorkAreaSettings createfromRFC(PushbackInputStream s) throws CcmIOException {
        throw new UnsupportedOperationException("not yet implemented");
    }

    @Override public RFCType<AccWorkAreaSettings> getType() {
        return RFC_TYPE;
    }

    @Override public void writetoRFC(OutputStream s) throws CcmIOException {
        // If an entry here is moved without the same change to COMPOSITE_TYPES, values are written
        // under the wrong field types, for example a flag in the path slot.
        write(s, new Acc_Object[] { maintain, path, relative, includeSubdirectory, filesModifiable, useCopyTime,
                translateFiles, useLinks });
    }

    public void setFilesModifiable(boolean filesModifiable) {
        // Each setter replaces the wrapper with one from Acc_Boolean.getBoolean instead of
        // changing the old wrapper.
        this.filesModifiable = Acc_Boolean.getBoolean(filesModifiable);
    }

    public void setIncludeSubdirectory(boolean includeSubdirectory) {
        this.includeSubdirectory = Acc_Boolean.getBoolean(includeSubdirectory);
    }

    public void setMaintain(boolean maintain) {
        this.maintain = Acc_Boolean.getBoolean(maintain);
    }

    /**
     * A null path is stored as an empty string.
     */
    public void setPath(String path) {
        this.path = (null == path ? new Acc_String("") : new Acc_String(path));
    }

    public void setRelative(boolean relative) {
        this.relative = Acc_Boolean.getBoolean(relative);
    }

    public void setTranslateFiles(boolean translateFiles) {
        this.translateFiles = Acc_Boolean.getBoolean(translateFiles);
    }

    public void setUseCopyTime(boolean useCopyTime) {
        this.useCopyTime = Acc_Boolean.getBoolean(useCopyTime);
    }

    public void setUseLinks(boolean useLinks) {
        this.useLinks = Acc_Boolean.getBoolean(useLinks);
    }

    @Override public Class<AccWorkAreaSettings> getTargetClass() {
        return AccWorkAreaSettings.class;
    }

    @Override
    public AccWorkAreaSettings getUninitializedValue() {
        return new AccWorkAreaSettings();
    }

}
