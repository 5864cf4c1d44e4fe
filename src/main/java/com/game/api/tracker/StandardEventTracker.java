/*
 * Maps each level call onto logEvent with a fixed event name and action, the level ID as category
 * and a call-specific number; logEvent, start and stop have empty bodies, so nothing is recorded
 * or sent.
 */
package com.game.api.tracker;

import android.app.Activity;

public class StandardEventTracker implements EventTracker
{
	StandardEventTracker(Activity mainActivity)
	{
	}

	@Override
	public void start()
	{
	}

	@Override
	public void stop()
	{
	}
	
	@Override
	public void logLevelEnter(Long levelID) {
		logEvent("level_enter", String.valueOf(levelID), "enter" , levelID);
	}

	@Override
	public void logLevelRetry(Long levelID) {
		logEvent("level_retry", String.valueOf(levelID), "retry", levelID);
	}

	@Override
	public void logLevelPass(Long levelID, Long score) {
		// Here the numeric parameter is the score, not the level ID as in enter and retry.
		logEvent("level_pass", String.valueOf(levelID), "pass", score);
	}

	@Override
	public void logLevelFailed(Long levelID, Long reason) {
		logEvent("level_failed", String.valueOf(levelID), "failed", reason);
	}

	@Override
	public void logLevelSkip(Long levelID, Long cost) {
		logEvent("level_skip", String.valueOf(levelID), "skip", cost);
	}

	
	@Override
	public void logEvent(String event, String category, String action,Long params) {
	}
	
	
	
}
