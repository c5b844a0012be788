/*
 * Masks sensitive words in a command's argument list, as CliSessionContext does before logging a
 * command and adding it to history. Each rule first checks that the first argument is one of its
 * verbs. On a match, it builds a new list that keeps the verb and replaces some items with a fixed
 * mask. The rules run in the order given, each receiving the previous rule's output.
 */
package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.CliParser;
import com.torlavex.cm.commons.Platform;

import java.util.ArrayList;
import java.util.List;

@Version("%full_filespec: CommandObfuscator.java,1:java:UJ#1 %")
class CommandObfuscator {

	private static final String OBFUSCATED_TEXT = "*****";

	static interface ObfuscatorRule {
		List<String> obfuscate(Platform platform, List<String> args);
	}

	static abstract class AbstractRule implements ObfuscatorRule {
		private List<String> verbs;

		AbstractRule(List<String> verbs) {
			this.verbs = verbs;
		}

		boolean matchesVerb(List<String> args) {
			// True only when args is non-empty and its first item is one of the verbs, so an empty
			// list never matches.
			return !((args.isEmpty()) || !verbs.contains(args.get(0)));
		}
	}

	static class RuleHideOptionValue extends AbstractRule {
		private List<String> optionNames;

		RuleHideOptionValue(List<String> verbs, List<String> optionNames) {
			super(verbs);

			this.optionNames = optionNames;
		}

		@Override
		public List<String> obfuscate(Platform platform, List<String> args) {
			if (!matchesVerb(args)) {
				return args;
			}

			List<String> output = new ArrayList<String>(args.size());
			output.add(args.get(0)); // verb

			for (int i = 1; i < args.size(); i++) {
				String item = args.get(i);
				output.add(item);
				if (CliParser.looksLikeOption(platform, item)) {
					String optionName = CliParser.getOptionNameFromItem(item);
					if (optionNames.contains(optionName)) {
						// Advancing i skips the option's value so it is never copied. The mask is
						// added only when a value follows, so a trailing option stays unmasked.
						if (++i < args.size()) {
							output.add(OBFUSCATED_TEXT);
						}
					}
				}
			}
			return output;
		}
	}

	static class RuleHideAllArgumentsAndOptions extends AbstractRule {

		RuleHideAllArgumentsAndOptions(List<String> verbs) {
			super(verbs);
		}

		@Override
		public List<String> obfuscate(Platform platform, List<String> args) {
			if (!matchesVerb(args)) {
				return args;
			}

			List<String> output = new ArrayList<String>(args.size());
			output.add(args.get(0)); // verb

			for (int i = 1; i < args.size(); i++) {
				output.add(OBFUSCATED_TEXT);
			}
			return output;
		}
	}

	private List<ObfuscatorRule> rules;

	CommandObfuscator(List<ObfuscatorRule> rules) {
		this.rules = new ArrayList<ObfuscatorRule>(rules);
	}

	List<String> obfuscate(Platform platform, List<String> args) {
		// Starts from a copy, so the caller's args list is never returned, even when no rule
		// matches.
		List<String> output = new ArrayList<String>(args);
		for (ObfuscatorRule rule : rules) {
			output = rule.obfuscate(platform, output);
		}
		return output;
	}
}
