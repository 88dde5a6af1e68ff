package engine.core;

/**
 * Receives the outcome of a Connector request.
 */
public interface ResponseListener {
	void onStatus(String message);

	void onError(String message);
}
