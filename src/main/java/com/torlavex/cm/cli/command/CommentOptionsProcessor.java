package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.ToolExec;
import com.torlavex.cm.cli.parser.ParsedCommand;

import java.io.IOException;
import java.io.PrintStream;

/**
 * Process the following comment options:
 * -nocomment
 * -commentedit
 * -d
 * -commentfile
 * 
 * This is necessary since most checkin/create-style commands support these options.
 * Note, that this code is also used with the -description, -description_edit,
 * -description_file options if the options are ID'd before calling process.  This
 * is done with the setOptionIdFor...() methods below.
 *
 */
@Version("%full_filespec: CommentOptionsProcessor.java,12:java:BJ#1 %")
class CommentOptionsProcessor
{
	private String optionIdForComment     = CommonConstants.COMMENT_OPTION_ID;
	private String optionIdForCommentEdit = CommonConstants.COMMENT_EDIT_OPTION_ID;
	private String optionIdForCommentFile = CommonConstants.COMMENT_FILE_OPTION_ID;
	private String optionIdForNoComment   = CommonConstants.NO_COMMENT_OPTION_ID;

	void setOptionIdForComment(String aOptionIdForComment)
	{
		this.optionIdForComment = aOptionIdForComment;
	}

	void setOptionIdForCommentEdit(String aOptionIdForCommentEdit)
	{
		this.optionIdForCommentEdit = aOptionIdForCommentEdit;
	}

	void setOptionIdForCommentFile(String aOptionIdForCommentFile)
	{
		this.optionIdForCommentFile = aOptionIdForCommentFile;
	}

	void setOptionIdForNoComment(String aOptionIdForNoComment)
	{
		this.optionIdForNoComment = aOptionIdForNoComment;
	}

	/**
	 * Builds the comment in a fixed order: file contents, then the option text, then the edited
	 * text, concatenated without separators.
	 */
	String process(final ParsedCommand aParsedCommand, final boolean aPromptForCommentIfMissing) throws FailedCommandException
	{
		StringBuilder lComment = new StringBuilder();

		if (aParsedCommand.isOptionSpecified(optionIdForCommentFile))
			lComment.append(ToolExec.readFile(aParsedCommand, aParsedCommand.getOptionValidatedValueAsString(optionIdForCommentFile)));

		if (aParsedCommand.isOptionSpecified(optionIdForComment))
			lComment.append(aParsedCommand.getOptionValidatedValueAsString(optionIdForComment));

		if (aParsedCommand.isOptionSpecified(optionIdForCommentEdit))
		{
			String lLocalizedTextPurpose = CliUtils.getResource("COMMENT_EDIT_TEXT_PURPOSE");
			String lLocalizedTitle = CliUtils.getResource("COMMENT_EDIT_TITLE");
			// The editor is seeded with the text gathered so far, and its result is appended after
			// that text.
			String lEditString = ToolExec.editString(aParsedCommand, new ToolExec.TextPurpose(lComment.toString(), lLocalizedTextPurpose), lLocalizedTitle);
			lComment.append(lEditString);
		}

		// Prompting happens only when requested and none of the four comment options was given, so
		// the no-comment option suppresses it.
		if (aPromptForCommentIfMissing)
		{
			if (!aParsedCommand.isOptionSpecified(optionIdForNoComment) //
					&& !aParsedCommand.isOptionSpecified(optionIdForComment) //
					&& !aParsedCommand.isOptionSpecified(optionIdForCommentEdit) //
					&& !aParsedCommand.isOptionSpecified(optionIdForCommentFile))
			{
				PrintStream lOut = aParsedCommand.getClientOut();

				lOut.println(CliUtils.getResource("PROMPT_FOR_COMMENT_TO_CHECKIN"));

				try
				{
					String lInput = aParsedCommand.getCcmWrapper().readLine();
					String lTerminator = CliUtils.getResource("COMMENT_TERMINATOR");
					String lSeparator = "";
					// Read until the terminator line or the end of input
					while (lInput != null && !lInput.equals(lTerminator))
					{
						// The terminator line itself is not kept, and the lines read are joined
						// with line breaks between them.
						lComment.append(lSeparator).append(lInput);
						lSeparator = "\n";
						lInput = aParsedCommand.getCcmWrapper().readLine();
					}
				}
				catch (IOException e)
				{
					// Read failures surface as a FAILED command error carrying the I/O message.
					throw new FailedCommandException(CliError.ErrorCode.FAILED, e.getMessage());
				}

			}
		}

		return lComment.toString();
	}

	/**
	 * Never prompts; returns an empty string when no comment option was given.
	 */
	String process(final ParsedCommand aParsedCommand) throws FailedCommandException
	{
		return process(aParsedCommand, false);
	}
}
