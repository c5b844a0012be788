/*
 * Carries the preview of a release rename: a success flag, eleven integer counts and an error
 * table, sent and received as one thirteen-slot composite record. A sender builds it with the
 * public constructor and calls writetoRFC. A receiver calls createfromRFC, which makes an empty
 * instance and fills it through readfromRFC. Slot positions are shared by COMPOSITE_TYPES,
 * writetoRFC, readfromRFC and the constructor, so adding or moving a count means changing all four
 * in step.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version(value = "%full_filespec: JApiReleaseRenamePreviewResultsMsg.java,1:java:BJ#1 %")
public class JApiReleaseRenamePreviewResultsMsg extends Acc_Composite implements RfcConstructor<JApiReleaseRenamePreviewResultsMsg> {
  /**
   * Empty prototype passed to RFC_TYPE as its factory. It must stay above RFC_TYPE because static
   * fields initialise in textual order.
   */
  public static final RfcConstructor<JApiReleaseRenamePreviewResultsMsg>  SEED                = new JApiReleaseRenamePreviewResultsMsg();

  /**
   * Thirteen slots: slot 0 is the flag, slots 1 to 11 are the eleven counts in field order, and
   * slot 12 is the error table.
   */
  private static final RFCType<?>[]                       COMPOSITE_TYPES     = new RFCType<?>[] { Acc_Boolean.getRfcType(),
    																																							Acc_Integer.getRfcType() , Acc_Integer.getRfcType() ,
                                                                                   Acc_Integer.getRfcType() , Acc_Integer.getRfcType() ,
                                                                                   Acc_Integer.getRfcType() , Acc_Integer.getRfcType() ,
                                                                                   Acc_Integer.getRfcType() , Acc_Integer.getRfcType() ,
                                                                                   Acc_Integer.getRfcType() , Acc_Integer.getRfcType() ,
                                                                                   Acc_Integer.getRfcType() ,
                                                                                   JStrIntTbl.RFC_TYPE };
  /**
   * Private here. Callers reach it through getRfcType, which is declared at the end of the class.
   */
  private static final RFCType<JApiReleaseRenamePreviewResultsMsg>              RFC_TYPE            = RFCType.createCompType(COMPOSITE_TYPES, SEED);

  private Acc_Boolean                                     operation           ;
  
  /**
   * Counts are kept as Acc_Integer wrappers, as they arrive off the stream, and are never
   * converted to int in this class.
   */
  private Acc_Integer         releaseCount;
  private Acc_Integer         nonAutoTasksCount;
  private Acc_Integer         autoTasksCount;
  private Acc_Integer         processRulesCount;
  private Acc_Integer         folderTemplateCount;
  private Acc_Integer         foldersCount;
  private Acc_Integer         projectsCount;
  private Acc_Integer         projectGroupingsCount;
  private Acc_Integer         savedQueriesCount;
  private Acc_Integer         otherObjectsCount;
  private Acc_Integer         totalCount; 
	
  private JStrIntTbl                                      errorStack          ;

  /**
   * Leaves all thirteen fields null until readfromRFC assigns them.
   */
  private JApiReleaseRenamePreviewResultsMsg() {

  }

  /**
   * Eleven parameters share the type Acc_Integer, so the compiler cannot catch swapped arguments.
   * The order must follow the slot order of writetoRFC.
   */
  public JApiReleaseRenamePreviewResultsMsg(Acc_Boolean operation,Acc_Integer releaseCount, Acc_Integer nonAutoTasksCount, Acc_Integer autoTasksCount, Acc_Integer processRulesCount, Acc_Integer folderTemplateCount, Acc_Integer foldersCount, Acc_Integer projectsCount, Acc_Integer projectGroupingsCount, Acc_Integer savedQueriesCount, Acc_Integer otherObjectsCount, Acc_Integer totalCount, JStrIntTbl errorStack) {
    this.operation  = operation;
    this.releaseCount = releaseCount;
    this.nonAutoTasksCount = nonAutoTasksCount;
    this.autoTasksCount = autoTasksCount;
    this.processRulesCount  = processRulesCount; 
    this.folderTemplateCount  = folderTemplateCount; 
    this.foldersCount  = foldersCount; 
    this.projectsCount  = projectsCount; 
    this.projectGroupingsCount  = projectGroupingsCount; 
    this.savedQueriesCount  = savedQueriesCount; 
    this.otherObjectsCount  = otherObjectsCount; 
    this.totalCount = totalCount;
    
    this.errorStack = errorStack;
  }

  @Override
  public RFCType<JApiReleaseRenamePreviewResultsMsg> getType() {
    return RFC_TYPE;
  }

  @Override
  public void writetoRFC(OutputStream o) throws CcmIOException {
    // Writes the counts from releaseCount to totalCount in the same sequence as COMPOSITE_TYPES
    // and the casts in readfromRFC.
    write(o, new Acc_Object[] { operation, releaseCount , nonAutoTasksCount , autoTasksCount , processRulesCount , folderTemplateCount , foldersCount , projectsCount , projectGroupingsCount , savedQueriesCount , otherObjectsCount , totalCount , errorStack });
  }

  public void readfromRFC(PushbackInputStream in) throws CcmIOException {
    // One Acc_Boolean constructor, eleven Acc_Integer constructors and one JStrIntTbl constructor,
    // matching the thirteen slots written by writetoRFC.
    Acc_Object[] ret = read(in, new RfcConstructor[] { Acc_Boolean.SEED,
    																																			            Acc_Integer.SEED,Acc_Integer.SEED,Acc_Integer.SEED,Acc_Integer.SEED,Acc_Integer.SEED,Acc_Integer.SEED,Acc_Integer.SEED,Acc_Integer.SEED,Acc_Integer.SEED,Acc_Integer.SEED,Acc_Integer.SEED,
    																																			            JStrIntTbl.SEED });
    // Index mapping: 0 is the flag, 1 to 11 are the counts in declaration order, and 12 is the
    // error table. For example, ret[6] becomes foldersCount.
    operation              = (Acc_Boolean) ret[0];
    releaseCount           = (Acc_Integer) ret[1];
    nonAutoTasksCount      = (Acc_Integer) ret[2];
    autoTasksCount         = (Acc_Integer) ret[3];
    processRulesCount      = (Acc_Integer) ret[4];
    folderTemplateCount    = (Acc_Integer) ret[5];
    foldersCount     		   = (Acc_Integer) ret[6];
    projectsCount          = (Acc_Integer) ret[7];
    projectGroupingsCount  = (Acc_Integer) ret[8];
    savedQueriesCount      = (Acc_Integer) ret[9];
    otherObjectsCount      = (Acc_Integer) ret[10];
    // totalCount is read as its own slot. It is not computed here from the other counts.
    totalCount             = (Acc_Integer) ret[11];
    errorStack             = (JStrIntTbl) ret[12];
  }
  @Override
  public JApiReleaseRenamePreviewResultsMsg createfromRFC(PushbackInputStream in) throws CcmIOException {
    JApiReleaseRenamePreviewResultsMsg ret = new JApiReleaseRenamePreviewResultsMsg();
    ret.readfromRFC(in);
    return ret;
  }

  /**
   * Throws NullPointerException if operation was never set.
   */
  public boolean  getOperationSuccess() {
    return operation.getValue();
  }
  
  
  
  /**
   * Returns the wrapper, not an int. It is null on an instance that has not been filled.
   */
  public Acc_Integer getReleaseCount			 (){
    return releaseCount;
  }

  public Acc_Integer getNonAutoTasksCount	 (){
    return nonAutoTasksCount;
  }

  public Acc_Integer getAutoTasksCount     (){
    return autoTasksCount;
  }

  public Acc_Integer getProcessRulesCount  (){
    return processRulesCount;
  }

  public Acc_Integer getFolderTemplateCount(){
    return folderTemplateCount;
  }

  public Acc_Integer getFoldersCount       (){
    return foldersCount;
  }

  public Acc_Integer getProjectsCount			 (){
    return projectsCount;
  }

  public Acc_Integer getProjectGroupingsCount(){
    return projectGroupingsCount;
  }

  public Acc_Integer getSavedQueriesCount	 (){
    return savedQueriesCount;
  }

  public Acc_Integer getOtherObjectsCount	 (){
    return otherObjectsCount;
  }

  public Acc_Integer getTotalCount		   	 (){
    return totalCount;
  }
  
  
  
  
  public JStrIntTbl getErrorStack() {
    return errorStack;
  }

  
    public Class<JApiReleaseRenamePreviewResultsMsg> getTargetClass() {
        return JApiReleaseRenamePreviewResultsMsg.class;
    }

    
    /**
     * Returns an empty instance whose fields stay null until readfromRFC runs.
     */
    public JApiReleaseRenamePreviewResultsMsg getUninitializedValue() {
        return new JApiReleaseRenamePreviewResultsMsg();
    }

	/**
	 * Public accessor for the private RFC_TYPE.
	 */
	public static RFCType<JApiReleaseRenamePreviewResultsMsg> getRfcType() {
		return RFC_TYPE;
	}
}
