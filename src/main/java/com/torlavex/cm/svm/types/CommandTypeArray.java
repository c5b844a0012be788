package com.torlavex.cm.svm.types;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.svm.SVMCommand;
import com.torlavex.cm.svm.SVMCommandArray;
import com.torlavex.cm.svm.ServerRequest;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.exception.UnknownCommandException;

import java.util.ArrayList;
import java.util.List;

/**
 * This class provides a data structure that holds an array of command types.
 * It corresponds to the "commandArray" command of the client.
 */
@Version(value = "%full_filespec: CommandTypeArray.java,3:java:J#1 %")
public class CommandTypeArray extends CommandType {

    private Integer startProgress;

    private Integer endProgress;

    private final List<CommandType> commandArray;

    /* the index after the last sub-command, where this array ends */
    private final Integer nextIndex;

    /**
     * Create new Object and populate it with values from a particular network
     * request.
     * @param array
     *            - the raw array of values as taken frorm the network
     * @param startIndex
     *            - array at which to being processing at
     */
    public CommandTypeArray(JGen_Array array, Integer startIndex) {

        super(array, startIndex);

        /* Get the rest of the info from the packet */
        try {
            // The two progress values follow the ten base slots. Only CcmIOException is caught
            // here. Any other failure leaves the constructor and reaches the factory's catch.
            this.startProgress = array.getValue(
                    super.getNextIndex(), Acc_Integer.SEED).getValue();
            this.endProgress = array.getValue(
                    super.getNextIndex() + 1, Acc_Integer.SEED).getValue();
        } catch (CcmIOException e) {
            e.printErrorStack();
        }

        /* Put all the subcommands into an array and process them */
        this.commandArray = new ArrayList<CommandType>();

        // Sub-commands start right after the progress slots. For example, an array at 0 has its
        // progress values at 10 and 11 and its first sub-command at 12.
        int index = super.getNextIndex() + 2; // the next position
        Integer limit = array.length();

        // Each sub-command reports where the next one starts, at least ten slots past its own
        // start. So the index always advances, and the loop ends at the packet length.
        while (index < limit) {
            CommandType command;
            try {
                command = CommandType.commandTypeFactory(array, index);
                command.setInCommandArray();
                this.commandArray.add(command);

                index = command.getNextIndex();
            } catch (UnknownCommandException e) {
                // An unrecognised sub-command stops parsing. Sub-commands already read are kept.
                e.printStackTrace();
                break;
            }
        }
        this.nextIndex = index;
    }

    /**
     * Returns the index after the last sub-command read, so an enclosing array
     * continues after this array's sub-commands, not at its progress slots.
     */
    @Override
    protected Integer getNextIndex() {
        return this.nextIndex;
    }

    // ------ GETTERS ------
    /**
     * Return the startProgress percentage. This is what the server should set
     * the progress value to at the beginning of this command.
     * @return Interger value
     */
    public Integer getStartProgress() {
        return this.startProgress;
    }

    /**
     * Return the endProgress percentage. This is what the server should set the
     * progress value to at the end of this command.
     * @return Interger value
     */
    public Integer getEndProgress() {
        return this.endProgress;
    }

    @Override
    public SVMCommand createSVMCommand(Completion completion, 
            ServerRequest serverRequest) {
        return new SVMCommandArray(completion, this, serverRequest);
    }

    public List<SVMCommand> getSVMCommands(Completion completion,
            ServerRequest serverRequest) {
        List<SVMCommand> commands = new ArrayList<SVMCommand>(this.commandArray
                .size());
        for (CommandType commandType : this.commandArray) {
            // Each sub-command is given a new Completion of its own. The list keeps the packet
            // order.
            commands.add(commandType.createSVMCommand(new Completion(),
                    serverRequest));
        }
        return commands;
    }

}
