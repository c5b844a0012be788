/*
 * Posts, reads, deletes and searches Router bulletin messages by remote calls to the router
 * functions "post_message", "get_message", "del_message" and "search_category". One lazily built
 * instance holds the interpreter taken from the router factory. Each method packs its arguments
 * into an RFC argument array, makes a call that expects a typed reply, and unwraps the reply's
 * value. An I/O failure in any call comes back as a ROUTER_NOT_FOUND error that carries the
 * router's remote address.
 */
package com.torlavex.cm.jrfc.router;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.AccentInterpreter;
import com.torlavex.cm.jrfc.CcmJRFCErrorDef;
import com.torlavex.cm.jrfc.CcmJRFCException;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_StrStrTable;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;

import java.util.Map;

@Version("%full_filespec: Bulletin.java,2:java:J#1 %")
final class Bulletin {
	/**
	 * Values for the options argument of postMessage, passed to Router unchanged as an integer.
	 */
	public static final int POST_OPT_NORMAL = 0;
	public static final int POST_OPT_PERMANENT = 1;
	public static final int POST_OPT_OVERWRITE = 2;

	/**
	 * Null until the first getBulletin call that succeeds; it is read and written only inside that
	 * synchronized method.
	 */
	private static Bulletin bulletin;

	private final AccentInterpreter ccmRouter;

	/**
	 * Synchronized so concurrent first calls build only one instance; if construction throws, the
	 * field stays null and the next call tries again.
	 */
	public static synchronized Bulletin getBulletin() throws CcmJRFCException {
        if (bulletin == null) {
            bulletin = new Bulletin();
        }
        return bulletin;
    }

	/**
	 * The interpreter is captured once, so every later caller shares it whatever its own context
	 * is.
	 */
	private Bulletin() throws CcmJRFCException {
        // Expects the factory to return a CcmRouterImpl; otherwise the cast throws
        // ClassCastException, the field in getBulletin stays null, and a later call tries again.
        ccmRouter = ((CcmRouterImpl) CcmRouterFactory.getCcmRouter()).getRouter();
    }

	public boolean postMessage(String category, String message, int options) throws CcmIOException {
        // The array holds category, message and options in that order, and the call sends them in
        // that order.
        RFC_Argument[] args = new RFC_Argument[3];
        args[0] = new Acc_String(category);
        args[1] = new Acc_String(message);
        args[2] = new Acc_Integer(options);

        try {
            // The reply is requested as a boolean and returned unwrapped through getValue.
            return ccmRouter.Call("router", "post_message", args,
                    true, RFCType.BOOLEAN_TYPE).getValue();
        } catch(CcmIOException re){
            // Every I/O failure is rethrown as ROUTER_NOT_FOUND carrying the remote address, with
            // the original exception as the cause.
            throw new CcmIOException(new CcmError(CcmJRFCErrorDef.ROUTER_NOT_FOUND, null, null, ccmRouter.getRemoteAddress().toString()),re);
        }
    }

	/**
	 * Fetches message number messageNo of the category and returns the router's string reply
	 * unwrapped.
	 */
	public String getMessage(String category, int messageNo) throws CcmIOException {
        RFC_Argument[] args = new RFC_Argument[2];
        args[0] = new Acc_String(category);
        args[1] = new Acc_Integer(messageNo);

        try {
            Acc_String message = ccmRouter.Call("router", "get_message", args,
                    true, RFCType.STRING_TYPE);
            return message.getValue();
         } catch(CcmIOException re){
            throw new CcmIOException(new CcmError(CcmJRFCErrorDef.ROUTER_NOT_FOUND, null, null, ccmRouter.getRemoteAddress().toString()),re);
        }
    }

	/**
	 * Deletes message number messageNo of the category and returns the boolean reply the router
	 * sends back.
	 */
	public boolean removeMessage(String category, int messageNo) throws CcmIOException {
        RFC_Argument[] args = new RFC_Argument[2];
        args[0] = new Acc_String(category);
        args[1] = new Acc_Integer(messageNo);

        try {
            Acc_Boolean ok = ccmRouter.Call("router", "del_message", args,
                    true, RFCType.BOOLEAN_TYPE);
            return ok.getValue();
        } catch(CcmIOException re){
            throw new CcmIOException(new CcmError(CcmJRFCErrorDef.ROUTER_NOT_FOUND, null, null, ccmRouter.getRemoteAddress().toString()),re);
        }
    }

	/**
	 * searchStyle is passed on as an integer without any check, and the reply table comes back as
	 * a map from strings to strings.
	 */
	public Map<String, String> searchCategory(String category, int searchStyle) throws CcmIOException {
        RFC_Argument[] args = new RFC_Argument[2];
        args[0] = new Acc_String(category);
        args[1] = new Acc_Integer(searchStyle);

        try {
            Acc_StrStrTable ret = ccmRouter.Call("router", "search_category", args,
                    true, Acc_StrStrTable.RFC_TYPE);
            return ret.getValue();
        } catch(CcmIOException re){
            // Wrapped the same way as in the other methods, so callers see the same error code
            // whichever call failed.
            throw new CcmIOException(new CcmError(CcmJRFCErrorDef.ROUTER_NOT_FOUND, null, null, ccmRouter.getRemoteAddress().toString()),re);
        }
    }

}
