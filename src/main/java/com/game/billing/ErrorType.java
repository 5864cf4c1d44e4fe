package com.game.billing;

/**
 * Result of a purchase verification.
 */
public enum ErrorType
{
	/** The server accepted the purchase. */
	NONE,
	/** The server refused the purchase. */
	SERVER_VERIFY_ERROR,
	/** The server could not be reached or answered with an error status. */
	NETWORK_ERROR
}
