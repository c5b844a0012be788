/*
 * Collects the parameters of a subproject-creation request, filled in through setters and written
 * to an RFC stream. Callers set the project, the directory and the two flags, and then writetoRFC
 * sends them in the order project, directory, createSubProjFromDir, useAsSubProj, matching
 * COMPOSITE_TYPES. Fields that are not set remain null at write time.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: AccCreateSubProjectParams.java,1:java:BJ#1 %")
public class AccCreateSubProjectParams extends Acc_Composite implements RfcConstructor<AccCreateSubProjectParams> 
{
	public static final RfcConstructor<AccCreateSubProjectParams> SEED = new AccCreateSubProjectParams();
	private static final RFCType<?>[] COMPOSITE_TYPES =
		{
		CV.getRfcType(), 	// project
		CV.getRfcType(), 	// directory
		Acc_Boolean.getRfcType(), // createSubProjFromDir
		Acc_Boolean.getRfcType(), // useAsSubProj
		};
	/**
	 * Private, unlike the matching field in the other types here, so code outside this class
	 * reaches it only through getType.
	 */
	private static final RFCType<AccCreateSubProjectParams> RFC_TYPE = 
		RFCType.createCompType(COMPOSITE_TYPES, SEED);
	
	/**
	 * Mutable fields that start as null; each setter must run before writetoRFC for the request to
	 * be complete.
	 */
	private CV project;
	private CV directory;
    private Acc_Boolean createSubProjFromDir;
    private Acc_Boolean useAsSubProj;

	@Override
	public void writetoRFC(OutputStream pos) throws CcmIOException 
	{
		// The element order must stay in step with COMPOSITE_TYPES: project, directory, then the
		// two flags.
		write(pos, new Acc_Object[] {
			project,
			directory,
			createSubProjFromDir,
			useAsSubProj,
		});

	}

    @Override
    public AccCreateSubProjectParams createfromRFC(PushbackInputStream pis) throws CcmIOException 
    {
        throw new UnsupportedOperationException("not yet implemented");
    }

    @Override
    public RFCType<AccCreateSubProjectParams> getType() 
    {
        return RFC_TYPE;
    }

    @Override
    public Class<AccCreateSubProjectParams> getTargetClass() {
        return AccCreateSubProjectParams.class;
    }

    @Override
    public AccCreateSubProjectParams getUninitializedValue() {
        return new AccCreateSubProjectParams();
    }

	public void setProject(CV project) 
	{
		this.project = project;
	}

	public void setDirectory(CV directory) 
	{
		this.directory = directory;
	}

	public void setCreateSubProjFromDir(boolean createSubProjFromDir) 
	{
		// Converts the primitive through Acc_Boolean.getBoolean, so once this setter has run the
		// field holds an Acc_Boolean.
		this.createSubProjFromDir = Acc_Boolean.getBoolean(createSubProjFromDir);
	}

	public void setUseAsSubProj(boolean useAsSubProj) 
	{
		this.useAsSubProj = Acc_Boolean.getBoolean(useAsSubProj);
	}

}
