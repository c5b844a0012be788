package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.commons.HeapDumper;

/**
 * Implements a CLI command that dumps the heap.
 */
@Version("%full_filespec: DumpHeapCommandExecutor.java,1:java:UJ#1 %")
class DumpHeapCommandExecutor implements CommandExecutor {

    /**
     * Creates a new {@code DumpHeapCommandExecutor} instance.
     */
    DumpHeapCommandExecutor() {
    }

    /**
     * Arguments and options of the parsed command are ignored, so every run produces a heap dump
     * whatever was specified.
     */
    @Override
    public void executeCommand(ParsedCommand theCommand) throws FailedCommandException {
        HeapDumper.dumpHeap();
    }
}
