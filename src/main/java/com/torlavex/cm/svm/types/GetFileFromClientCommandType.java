package com.torlavex.cm.svm.types;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.svm.GetFileFromClientCommand;
import com.torlavex.cm.svm.SVMCommand;
import com.torlavex.cm.svm.ServerRequest;
import com.torlavex.cm.vm_util.Completion;

@Version(value = "%full_filespec: GetFileFromClientCommandType.java,3:java:J#1 %")
public class GetFileFromClientCommandType extends ProjectCommandType {

    private String sourceFilePath;

    private String targetFilePath;

    private Boolean isBinary;

    private String serverEncoding;

    private String winEncoding;

    private String unixEncoding;

    private Boolean convertNewlines;

    public GetFileFromClientCommandType(JGen_Array array, Integer pnStartIndex) {
        super(array, pnStartIndex);

        try {
            // Seven slots in fixed order after the parent's: source path, target path, binary
            // flag, then the server, Windows and Unix encodings, then newline conversion. Any
            // reordering must be matched by the client and by getNextIndex.
            this.sourceFilePath = array.getValue(super
                    .getNextIndex(), Acc_String.SEED).getValue();
            this.targetFilePath = array.getValue(super
                    .getNextIndex() + 1, Acc_String.SEED).getValue();
            this.isBinary = array.getValue(super.getNextIndex()
                    + 2, Acc_Boolean.SEED).getValue();
            this.serverEncoding = array.getValue(super
                    .getNextIndex() + 3, Acc_String.SEED).getValue();
            this.winEncoding = array.getValue(super
                    .getNextIndex() + 4, Acc_String.SEED).getValue();
            this.unixEncoding = array.getValue(super
                    .getNextIndex() + 5, Acc_String.SEED).getValue();
            this.convertNewlines = array.getValue(super
                    .getNextIndex() + 6, Acc_Boolean.SEED).getValue();
        } catch (Exception e) {
            // A failed read leaves that field and all later ones null, so every getter here may
            // return null.
            e.printStackTrace();
        }

    }

    /**
     * @see com.torlavex.cm.svm.types.CommandType#getNextIndex()
     */
    @Override
    protected Integer getNextIndex() {
        // 7 is the number of slots read in the constructor. If the parent fields end before slot
        // 20, these occupy 20 to 26 and the next command begins at 27.
        return super.getNextIndex() + 7;
    }

    /**
     * Return the source file path as known by the client
     * 
     * @return String the path
     */
    public String getSourceFilePath() {
        return this.sourceFilePath;
    }

    /**
     * Return the suggested target file path
     * 
     * @return String the path
     */
    public String getTargetFilePath() {
        return this.targetFilePath;
    }
    
    /**
     * Return the binary state of the file
     * @return Boolean is the file binary?
     */
    public Boolean getIsBinary() {
        return this.isBinary;
    }
    
    /**
     * Return the server encoding for the file
     * @return String the encoding type
     */
    public String getServerEncoding() {
        return this.serverEncoding;
    }
    
    /** 
     * Return the windows encoding for the file
     * @return String the encoding type
     */
    public String getWindowsEncoding() {
        return this.winEncoding;
    }
    
    /**
     * Return the unix encoding for the file
     * @return String the encoding type
     */
    public String getUnixEncoding() {
        return this.unixEncoding;
    }

    /**
     * Return the convertNewline boolean of the file
     * @return Whether to convert newlines from unix/windows
     */
    public Boolean getConvertNewlines() {
        return this.convertNewlines;
    }
    
    /**
     * Create the command from the stored state.
     */
    @Override
    public SVMCommand createSVMCommand(Completion completion,
            ServerRequest serverRequest) {
        return new GetFileFromClientCommand(completion, this, serverRequest);
    }

}
