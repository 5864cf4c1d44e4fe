/*
 * Declares the game's lifecycle calls and its level events, where each level call carries the
 * level id plus a score, reason or cost.
 */
package com.game.api.tracker;

/**
 * Tracks the game's lifecycle and level events.
 */
public interface EventTracker
{
	void start();

	void stop();

	void logLevelEnter(Long levelID);

	void logLevelRetry(Long levelID);

	void logLevelPass(Long levelID, Long score);

	void logLevelFailed(Long levelID, Long reason);

	void logLevelSkip(Long levelID, Long cost);

	void logEvent(String event, String category, String action, Long params);
}
