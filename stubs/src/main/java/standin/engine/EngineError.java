/*
 * Stand-in for the native CM engine: an engine function that fails. Its text goes back to the
 * caller through the request's errHandler callback (jrfc/utils/AccentUserInterface.ResultReceiver).
 */
package standin.engine;

public final class EngineError extends Exception {
	private static final long serialVersionUID = 1L;

	public EngineError(String message) {
		super(message);
	}
}
