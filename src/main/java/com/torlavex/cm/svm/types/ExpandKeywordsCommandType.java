package com.torlavex.cm.svm.types;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.svm.ExpandKeywordsCommand;
import com.torlavex.cm.svm.SVMCommand;
import com.torlavex.cm.svm.ServerRequest;
import com.torlavex.cm.vm_util.Completion;

/**
 * Class for expand_keyword command.
 *
 *
 */
@Version("%full_filespec: ExpandKeywordsCommandType.java,2:java:J#1 %")
public class ExpandKeywordsCommandType extends CommandType {
    /**
     * Construct a ExpandKeywordsCommandType from a JGen_Array starting at start_index.
     * @param commandData The JGen_Array holding data.
     * @param start_index The index into commandData for the first piece of data.
     */
    public ExpandKeywordsCommandType(JGen_Array commandData, Integer start_index){
        // Adds no slots of its own, so the inherited getNextIndex still gives start_index + 12.
        super(commandData, start_index);
    }

    /**
     * Creates an SVMCommand from this command type data.
     * @param svmCom The completion for the command.
     * @param ServRequest The ServerRequest for the command.
     * @return A reference to a new SVMCommand.
     */
    public SVMCommand createSVMCommand(Completion svmCom, ServerRequest ServRequest) {
        // Passes this object to the new command, so the command works from the fields parsed here.
        return new ExpandKeywordsCommand(svmCom, this, ServRequest);
    }

}
