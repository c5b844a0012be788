/*
 * Wraps warning or error message text between start and end markers when the
 * CCM_MARK_ACCENT_MESSAGES environment variable is non-blank, else returns it unchanged; both
 * overloads refresh the shared mark flag first.
 */
package com.torlavex.cm.internal.objectapi.error;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.StringUtils;

//It's used when the messages is warning or error, we need mark the message use code [[ACcentStart\n ]]\nACcentEnd
@Version("%full_filespec: AccentErrorHelper.java,2:java:BJ#1 %")
public final class AccentErrorHelper {
	private static String accentStartMessage = "[[ACcentStart\n";
    private static String accentEndMessage = "\nACcentEnd]]";	
 	private static String markAccentMessagesEnvVar = "CCM_MARK_ACCENT_MESSAGES";
 	private static boolean envVarRetrieved = false;
 	private static boolean mark= false;
	private AccentErrorHelper(){}
	public static String getAccentMarkedString(String markedString){
	        if ( !envVarRetrieved )
	        {
	        	mark=!StringUtils.isNullOrBlank(System.getenv(markAccentMessagesEnvVar));
	        }
		// Null or blank input is returned as is, even when marking is on.
		if(StringUtils.isNullOrBlank(markedString)||!mark){
			return markedString ;
		}
		return accentStartMessage+markedString+accentEndMessage;
	}
	public static String[] getAccentMarkedString(String[] markedStrings){
        if ( !envVarRetrieved ){
        	mark = !StringUtils.isNullOrBlank(System.getenv(markAccentMessagesEnvVar));
        }
        String[] reString = new String[markedStrings.length];
		if(!mark){
			return markedStrings;
		}
		int i =0;
		for(String str:markedStrings){
			// Unlike the single-string overload, blank entries are wrapped too, and a null entry
			// becomes the text null between the markers.
			reString[i++]=accentStartMessage+str+accentEndMessage;
		}
		return reString;		
	}
}
