/*
 * Smoke test with no assertions: it passes as long as every StatsLuaHelper name and
 * FacebookStatsLuaHelper event takes a full parameter object, malformed JSON and a fractional
 * price without throwing.
 */
package com.game.stats;

import org.junit.Test;

public class StatsTest {

    private static final String[] LOGS = {"setDataVersion", "setCurrentLevel", "logLevelEnd", "logItemGet", "logItemUse",
            "logCrystalGet", "logCrystalCost", "logCustomNumberEvent", "logCustomCountEvent", "logReachLevelTotalTime", "setIsPay"};
    private static final String[] EVENTS = {"achievementUnlock", "registrationComplete", "contentView", "levelAchieved",
            "spendCredits", "tutorialComplete"};
    /**
     * One object holds the fields for all the names at once, so every name gets whatever it reads.
     * The price here is an integer, while the third call per event passes 0.99.
     */
    private static final String PARAMS = "{\"level\": 3, \"success\": true, \"playTimeInSec\": 40, \"isMoveAdded\": false,"
            + " \"itemId\": 2, \"count\": 1, \"source\": 1, \"currencyId\": 1, \"target\": 2, \"category\": 1, \"action\": 1,"
            + " \"eventValue\": 5, \"totalTimeInSec\": 600, \"achievement\": \"a\", \"registrationMethod\": \"fb\","
            + " \"contentId\": \"c\", \"contentType\": \"t\", \"price\": 3, \"contentName\": \"n\"}";

    @Test
    public void eachNameParsesItsJsonAndBadJsonOrNumbersAreCaught() {
        for (String log : LOGS) {
            StatsLuaHelper.log(log, PARAMS);
            StatsLuaHelper.log(log, "{bad");
        }
        for (String event : EVENTS) {
            FacebookStatsLuaHelper.logEvent(event, PARAMS);
            FacebookStatsLuaHelper.logEvent(event, "{bad");
            FacebookStatsLuaHelper.logEvent(event, "{\"price\": 0.99}");
        }
    }
}
