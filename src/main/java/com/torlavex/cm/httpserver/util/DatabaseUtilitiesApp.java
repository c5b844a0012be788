/*
 * Runs as a process that exchanges lines over stdin/stdout in US-ASCII. On start it sets its
 * router process attribute to PROCESS_NAME and writes the greeting "OK 1". Each input line exactly
 * equal to REGISTER then registers the DatabaseUtilities handler, writes "DatabaseUtilities
 * <address>" if that works, and then writes READY. End of input stops the loop, and a throwable at
 * startup or while reading commands writes "ERROR 1", logs it and ends with exit code 1.
 * parseHandler splits such a handler line back into a name and an address.
 */
package com.torlavex.cm.httpserver.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmIllegalAddressException;
import com.torlavex.cm.jrfc.RFC_Address;
import com.torlavex.cm.jrfc.router.CcmRouterFactory;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.utils.CcmDebugUtil;
import com.torlavex.cm.util.JavaUtils;
import com.torlavex.cm.util.Pair;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Standalone process that registers the database utilities request
 * handler and exchanges commands with its parent over stdin/stdout.
 */
@Version("%full_filespec: DatabaseUtilitiesApp.java,2:java:J#1 %")
public final class DatabaseUtilitiesApp {
	
	/**
	 * This command from the client requests registration of the handler.
	 */
	public static final String REGISTER_CMD = "REGISTER";
	/**
	 * Written after every REGISTER attempt, successful or not, so the reader knows the reply is
	 * complete.
	 */
	public static final String READY_CMD = "READY";
	public static final String PROCESS_NAME = "db_server_utils";
	public static final int PROTOCOL_VERSION = 1;

	private static final String VALUE_OK = "OK";
	private static final String VALUE_ERROR = "ERROR";
	/**
	 * Both formats join two values with a space, which parseHandler splits on.
	 */
	private static final String GREETING_FORMAT = "{0} {1}";
	private static final String HANDLER_FORMAT = "{0} {1}";
	
	private final BufferedReader in;
	private final PrintWriter out;
	private final Logger log;
	private volatile boolean shutdown;
	
	/**
	 * @param in Reader for new commands
	 * @param out The client output writer
	 * @param log The current logging utility
	 */
	public DatabaseUtilitiesApp(BufferedReader in, PrintWriter out, Logger log) {
		super();
		this.in = in;
		this.out = out;
		this.log = log;
	}
	
	private void writeHandlerString(String name, RFC_Address handler) {
		MessageFormat mf = new MessageFormat(HANDLER_FORMAT);
		String output = mf.format(new Object[] {name, handler});
		log.finest(output);
		out.println(output);
	}
	
	private void registerCmd(String argument) {
		log.finest("Register command");
		try {
			DatabaseUtilities dbUtils = DatabaseUtilities.get();
			writeHandlerString(DatabaseUtilities.REQUEST_NAME, dbUtils.registerRequestHandler());
		} catch ( CcmException e ) {
			log.log(Level.SEVERE, "Command failed: REGISTER", e);
		} finally {
			// In the finally block, so a failed registration still yields READY, with no handler
			// line before it.
			out.println(READY_CMD);
		}
	}
	
	public void processCommands()
	throws IOException {
		writeGreetingString(out, true);
		log.info("Database utils running");
		while ( !shutdown ) {
			log.finest("Waiting for command");
			String command = in.readLine();
			// readLine returns null at end of stream, i.e. once stdin is closed.
			if ( command == null ) {
				break;
			} else if ( REGISTER_CMD.equals(command) ) {
				// Only an exact match reaches here, so this substring is always the empty string.
				registerCmd(command.substring(REGISTER_CMD.length()));
			}
		}
	}
	
	public static void main(String[] args) {
		Logger log = Logger.getLogger(DatabaseUtilitiesApp.class.getName());
		Charset communicationChars = Charset.forName("US-ASCII");
		// Whatever we do, we do via stdin/stdout
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, communicationChars));
		// Autoflush makes each println reach stdout at once, so the reader sees each reply without
		// waiting for a buffer to fill.
		PrintWriter out = new PrintWriter(new OutputStreamWriter(System.out, communicationChars), true);
		int exitCode = 0;
		try { 
			registerProcess();
			CcmDebugUtil.activate();
			new DatabaseUtilitiesApp(in, out, log).processCommands();
		} catch ( Throwable t ) {
			// Any throwable, including an IOException from readLine after "OK 1" was already sent,
			// produces the ERROR greeting.
			writeGreetingString(out, false);
			log.log(Level.SEVERE, "Failure starting database utils", t);
			exitCode = 1; // error exit
		} finally {
			log.info("Database utils shutting down");
			System.out.flush();
			System.err.flush();
		}
		// Runs after both streams have been flushed, so the last lines written are not lost.
		JavaUtils.systemExit(exitCode);
	}
	
	/**
	 * Parse the name/handler pair sent into a pair. If the pair is invalid
	 * then null is returned.
	 * 
	 * @param pair The pair
	 * @return The name/handler pair or null if the pair is invalid
	 */
	public static Pair<String,RFC_Address> parseHandler(String pair) {
		
		// Splits at the first space: "DatabaseUtilities addr" gives the name "DatabaseUtilities"
		// and the address text "addr", while null or a string with no space gives null.
		int pos = pair == null ? -1 : pair.indexOf(' '); 
		
		if ( pos != -1 ) {
			try {
				String name = pair.substring(0, pos);
				String handler = pair.substring(pos + 1);
				return Pair.create(name, new RFC_Address(handler));
			} catch ( CcmIllegalAddressException e ) {
				Logger log = Logger.getLogger(DatabaseUtilitiesApp.class.getName());
				log.log(Level.WARNING, String.format("Invalid request handler '%s'", pair), e);
				return null;
			}
		}
		
		return null;
	}
	
	private static void writeGreetingString(PrintWriter writer, boolean success) {
		MessageFormat mf = new MessageFormat(GREETING_FORMAT);
		// PROTOCOL_VERSION 1 is rendered as "1", so the greeting is "OK 1" or "ERROR 1".
		String output = mf.format(new Object[] {success?VALUE_OK:VALUE_ERROR, PROTOCOL_VERSION});
		writer.println(output);
	}
	
	private static void registerProcess() throws CcmException {
		CcmRouterFactory.getCcmRouter().setProcessAttribute(new Acc_String(PROCESS_NAME));
	}
	
	
}
