/*
 * Parses release specifications into Release objects through the controlled-object parser base,
 * with type key RELEASE. ReleaseSpecOrKeywordValueParser extends it, resolves keywords itself and
 * passes only the remaining values to the inherited parseValues, so keyword strings never reach
 * the release lookup.
 */
package com.torlavex.cm.cli.valueparser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValueWithOriginal;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.ois.command.ReleaseIdentificationCmd;
import com.torlavex.cm.objectapi.update.Release;

import java.util.List;

/**
 * Value parser for Release specification.
 */
@Version("%full_filespec: ReleaseSpecValueParser.java,UJ#13:java:BJ#1 %")
class ReleaseSpecValueParser extends AbstractControlledObjectValueParser<Release, ReleaseIdentificationCmd> {

    public ReleaseSpecValueParser() {
        super("RELEASE", Release.class);
    }

    @Override
    ReleaseIdentificationCmd getIdentificationCommand(ParsedCommand command,
            List<ParsedValueWithOriginal> parsedValuesToProcess) throws ServerCommunicationException {
        // Only the session context is used; the list of values is ignored.
        return CliUtils.getCmRoot().objectIdentificationUtils()
                .getReleaseIdentificationCmd(command.getClientSessionContext());
    }
}
