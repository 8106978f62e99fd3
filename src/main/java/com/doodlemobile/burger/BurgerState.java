/*
 * Holds the player's persistent progress and the game's balance tables as static state shared by
 * every screen. load() fills the fields from libGDX Preferences, and save() writes all of them
 * back and flushes. Most mutators call save() themselves, but addScore, newRecored and direct
 * writes to levelMask persist only when some later save runs. Bought skill levels map through the
 * coefficients table to three multipliers, which are recomputed whenever a skill level changes.
 * The in-level skill flags come from a bit mask at level start, are cleared at level end and are
 * never stored.
 */
package com.doodlemobile.burger;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The player's state, all static: coins, each scene's frontier level, records, skills, settings
 * and flags are kept in libGDX Preferences; load() reads them once at start and save() writes
 * them all. The level tables are constants, and the in-level skill flags last one level.
 */
public class BurgerState {
    /**
     * Every key lives in this one preferences file; renaming it would make load() return the
     * defaults for existing players.
     */
    private static final String PREFS = "BurgerState";

    /**
     * Coins; addScore adds without saving, while useMoney spends and saves.
     */
    public static int totalMoney = 0;
    /**
     * Each scene's frontier level, 1 to 61. AccountStage advances it; 61 means all 60 levels are
     * done.
     */
    public static int[] levelMask = {1, 1, 1};
    /**
     * Toggled by saveSound and saveMusic, which persist the new value.
     */
    public static boolean soundState = true;
    public static boolean musicState = true;
    /**
     * Not a persisted value: load() and save() never read or write it.
     */
    public static boolean isAdFree = false;
    /**
     * Scenes 0 and 1 start open and scene 2 locked; load() uses the same defaults.
     */
    public static boolean[] islandLocked = {false, false, true};

    /**
     * Derived, never stored: updateCoefficients overwrites all three from skillState on every load
     * and skill purchase, so direct writes do not last.
     */
    public static double patienceTimeCoefficient = 1.0;
    public static double levelTimeCoefficient = 1.0;
    public static double tipCoefficient = 1.0;

    /**
     * In-level skills, set by useSkills when a level starts and cleared by levelEnd.
     */
    public static boolean guidance;
    public static boolean autoTip;
    /**
     * crazy and allowMistake are always set together, both from bit 4.
     */
    public static boolean crazy;
    public static boolean allowMistake;

    /**
     * Records of levels 1 to 61 per scene, indexed by level - 1.
     */
    private static int[][] records = new int[3][61];
    /**
     * Bought levels of the three permanent skills (patience, time, tips), 0 to 8.
     */
    private static int[] skillState = new int[3];
    private static boolean rated;
    /**
     * Persisted flag; setChallengIntroduced sets it and saves, and nothing here clears it.
     */
    private static boolean challengIntroduced;

    /**
     * The coefficient of each skill at each bought level, as the SkillUp texts describe them.
     */
    private static final double[][] coefficients = {
        {1.0, 1.2, 1.3, 1.4, 1.5, 1.6, 1.7, 1.8, 2.0},
        {1.0, 1.05, 1.1, 1.15, 1.25, 1.35, 1.5, 1.7, 2.0},
        {1.0, 1.05, 1.1, 1.15, 1.2, 1.25, 1.3, 1.4, 1.5}
    };

    /**
     * Price of the next level of each skill, indexed by the level bought so far.
     */
    public static final int[][] skillprice = {
        {300, 600, 1000, 1500, 2200, 3000, 4000, 5000},
        {300, 600, 1000, 1500, 2200, 3000, 4000, 5000},
        {300, 600, 1000, 1500, 2200, 3000, 4000, 5000}
    };

    /**
     * [scene][level - 1][k]: the coins for 1, 2 and 3 stars; k = 0 is the level's target. Row 61
     * is the challenge's. Level 1, the tutorial, pays 73, 55 and 44 coins before tips.
     */
    public static final int[][][] highScores = {
        {
            {50, 70, 100}, {83, 132, 182}, {85, 136, 187}, {87, 140, 192}, {90, 144, 198},
            {92, 148, 203}, {95, 151, 208}, {97, 155, 213}, {99, 159, 219}, {102, 163, 224},
            {104, 167, 229}, {107, 171, 234}, {109, 174, 240}, {111, 178, 245}, {114, 182, 250},
            {116, 186, 256}, {119, 190, 261}, {121, 193, 266}, {123, 197, 271}, {126, 201, 277},
            {128, 205, 282}, {130, 209, 287}, {133, 213, 292}, {135, 216, 298}, {138, 220, 303},
            {140, 224, 308}, {142, 228, 313}, {145, 232, 319}, {147, 236, 324}, {150, 239, 329},
            {152, 243, 334}, {154, 247, 340}, {157, 251, 345}, {159, 255, 350}, {162, 258, 355},
            {164, 262, 361}, {166, 266, 366}, {169, 270, 371}, {171, 274, 376}, {174, 278, 382},
            {176, 281, 387}, {178, 285, 392}, {181, 289, 397}, {183, 293, 403}, {185, 297, 408},
            {188, 301, 413}, {190, 304, 419}, {193, 308, 424}, {195, 312, 429}, {197, 316, 434},
            {200, 320, 440}, {202, 323, 445}, {205, 327, 450}, {207, 331, 455}, {209, 335, 461},
            {212, 339, 466}, {214, 343, 471}, {217, 346, 476}, {219, 350, 482}, {221, 354, 487},
            {224, 358, 492}
        },
        {
            {40, 50, 75}, {75, 120, 165}, {76, 122, 168}, {78, 125, 172}, {80, 128, 176},
            {81, 130, 179}, {83, 133, 183}, {85, 136, 187}, {86, 138, 190}, {88, 141, 194},
            {90, 144, 197}, {91, 146, 201}, {93, 149, 205}, {95, 152, 208}, {96, 154, 212},
            {98, 157, 216}, {100, 160, 219}, {101, 162, 223}, {103, 165, 227}, {105, 168, 230},
            {106, 170, 234}, {108, 173, 238}, {110, 175, 241}, {111, 178, 245}, {113, 181, 249},
            {115, 183, 252}, {116, 186, 256}, {118, 189, 260}, {120, 191, 263}, {121, 194, 267},
            {123, 197, 271}, {125, 199, 274}, {126, 202, 278}, {128, 205, 281}, {130, 207, 285},
            {131, 210, 289}, {133, 213, 292}, {135, 215, 296}, {136, 218, 300}, {138, 221, 303},
            {140, 223, 307}, {141, 226, 311}, {143, 229, 314}, {145, 231, 318}, {146, 234, 322},
            {148, 237, 325}, {150, 239, 329}, {151, 242, 333}, {153, 245, 336}, {154, 247, 340},
            {156, 250, 344}, {158, 253, 347}, {159, 255, 351}, {161, 258, 355}, {163, 260, 358},
            {164, 263, 362}, {166, 266, 365}, {168, 268, 369}, {169, 271, 373}, {171, 274, 376},
            {173, 276, 380}
        },
        {
            {30, 40, 60}, {80, 128, 177}, {83, 132, 182}, {85, 136, 187}, {87, 140, 192},
            {90, 144, 197}, {92, 147, 203}, {94, 151, 208}, {97, 155, 213}, {99, 159, 218},
            {102, 162, 223}, {104, 166, 229}, {106, 170, 234}, {109, 174, 239}, {111, 178, 244},
            {113, 181, 249}, {116, 185, 254}, {118, 189, 260}, {120, 193, 265}, {123, 196, 270},
            {125, 200, 275}, {127, 204, 280}, {130, 208, 286}, {132, 212, 291}, {135, 215, 296},
            {137, 219, 301}, {139, 223, 306}, {142, 227, 312}, {144, 230, 317}, {146, 234, 322},
            {149, 238, 327}, {151, 242, 332}, {153, 245, 338}, {156, 249, 343}, {158, 253, 348},
            {161, 257, 353}, {163, 261, 358}, {165, 264, 364}, {168, 268, 369}, {170, 272, 374},
            {172, 276, 379}, {175, 279, 384}, {177, 283, 389}, {179, 287, 395}, {182, 291, 400},
            {184, 295, 405}, {186, 298, 410}, {189, 302, 415}, {191, 306, 421}, {194, 310, 426},
            {196, 313, 431}, {198, 317, 436}, {201, 321, 441}, {203, 325, 447}, {205, 329, 452},
            {208, 332, 457}, {210, 336, 462}, {212, 340, 467}, {215, 344, 473}, {217, 347, 478},
            {220, 351, 483}
        }
    };

    /**
     * [scene][level - 1]: seconds per level, before the time skill.
     */
    public static final int[][] levelTime = {
        {
            60, 60, 61, 61, 62, 62, 63, 63, 64, 64, 65, 65, 66, 66, 67, 67, 68, 68, 69, 69,
            70, 70, 71, 71, 72, 72, 73, 73, 74, 74, 75, 76, 76, 77, 77, 78, 78, 79, 79, 80,
            80, 81, 81, 82, 82, 83, 83, 84, 84, 85, 85, 86, 86, 87, 87, 88, 88, 89, 89, 90
        },
        {
            60, 60, 61, 61, 62, 62, 63, 63, 64, 64, 65, 65, 66, 66, 67, 67, 68, 68, 69, 69,
            70, 70, 71, 71, 72, 72, 73, 73, 74, 74, 75, 76, 76, 77, 77, 78, 78, 79, 79, 80,
            80, 81, 81, 82, 82, 83, 83, 84, 84, 85, 85, 86, 86, 87, 87, 88, 88, 89, 89, 90
        },
        {
            60, 60, 61, 61, 62, 62, 63, 63, 64, 64, 65, 65, 66, 66, 67, 67, 68, 68, 69, 69,
            70, 70, 71, 71, 72, 72, 73, 73, 74, 74, 75, 76, 76, 77, 77, 78, 78, 79, 79, 80,
            80, 81, 81, 82, 82, 83, 83, 84, 84, 85, 85, 86, 86, 87, 87, 88, 88, 89, 89, 90
        }
    };

    /**
     * Each key's default matches the field's initial value, so a first run with empty preferences
     * yields the fresh state. The 5 global keys plus 64 keys per scene make 197 reads, and the
     * coefficients are rebuilt last from the stored skill levels.
     */
    public static void load() {
        Preferences prefs = Gdx.app.getPreferences(PREFS);
        totalMoney = prefs.getInteger("totalMoney", 0);
        soundState = prefs.getBoolean("soundState", true);
        musicState = prefs.getBoolean("musicState", true);
        rated = prefs.getBoolean("rated", false);
        challengIntroduced = prefs.getBoolean("challengIntroduced", false);
        for (int i = 0; i < 3; i++) {
            levelMask[i] = prefs.getInteger("levelMask" + i, 1);
            islandLocked[i] = prefs.getBoolean("islandLocked" + i, i == 2);
            skillState[i] = prefs.getInteger("skill" + i, 0);
            for (int j = 0; j < 61; j++) {
                // Keys carry the level number, not the index: scene 1's challenge record is
                // "record1_61" and lands in records[1][60].
                records[i][j] = prefs.getInteger("record" + i + "_" + (j + 1), 0);
            }
        }
        updateCoefficients();
    }

    /**
     * Writes every value on each call, even if only one changed, which is why a record set without
     * saving still persists once any later save*() or useMoney runs.
     */
    public static void save() {
        Preferences prefs = Gdx.app.getPreferences(PREFS);
        prefs.putInteger("totalMoney", totalMoney);
        prefs.putBoolean("soundState", soundState);
        prefs.putBoolean("musicState", musicState);
        prefs.putBoolean("rated", rated);
        prefs.putBoolean("challengIntroduced", challengIntroduced);
        for (int i = 0; i < 3; i++) {
            prefs.putInteger("levelMask" + i, levelMask[i]);
            prefs.putBoolean("islandLocked" + i, islandLocked[i]);
            prefs.putInteger("skill" + i, skillState[i]);
            for (int j = 0; j < 61; j++) {
                prefs.putInteger("record" + i + "_" + (j + 1), records[i][j]);
            }
        }
        // Without this flush the puts are not committed to storage.
        prefs.flush();
    }

    /**
     * The skill level is the column: level 0 gives 1.0, patience at level 1 gives 1.2, and time at
     * level 8 gives 2.0.
     */
    private static void updateCoefficients() {
        patienceTimeCoefficient = coefficients[0][skillState[0]];
        levelTimeCoefficient = coefficients[1][skillState[1]];
        tipCoefficient = coefficients[2][skillState[2]];
    }

    public static void saveSound() {
        // Flips rather than sets, so two calls restore the original setting.
        soundState = !soundState;
        save();
    }

    public static void saveMusic() {
        musicState = !musicState;
        save();
    }

    public static void saveIsland(int island) {
        // Only unlocks; nothing shown locks an island again.
        islandLocked[island] = false;
        save();
    }

    public static int getSkillState(int skill) {
        return skillState[skill];
    }

    public static void saveSkillState(int skill) {
        // Capped at 8, the last column of coefficients; a ninth call leaves the level at 8 but
        // still saves. No coins are checked or taken here.
        if (skillState[skill] < 8) {
            skillState[skill]++;
        }
        updateCoefficients();
        save();
    }

    /**
     * How many skills the player can afford to raise now.
     */
    public static int getSkillNum() {
        int num = 0;
        for (int i = 0; i < 3; i++) {
            // The level-below-8 test also keeps the skillprice index in range, since each row has
            // 8 prices. Example: with 300 coins and every skill at level 0 the count is 3; once
            // patience is at level 1 its next price is 600, so the count drops to 2.
            if (skillState[i] < 8 && skillprice[i][skillState[i]] <= totalMoney) {
                num++;
            }
        }
        return num;
    }

    /**
     * Whether any skill has been raised.
     */
    public static boolean firstSkillup() {
        return skillState[0] > 0 || skillState[1] > 0 || skillState[2] > 0;
    }

    /**
     * Spends the amount and saves when it is affordable; otherwise nothing changes.
     */
    public static boolean useMoney(int amount) {
        // An amount equal to the balance is allowed: spending 500 of 500 leaves 0.
        if (amount > totalMoney) {
            return false;
        }
        totalMoney -= amount;
        save();
        return true;
    }

    /**
     * Bit 1 is guidance, bit 2 autoTip, bit 4 both crazy and allowMistake (PlayScreen keeps the one
     * its scene uses).
     */
    public static void useSkills(int mask) {
        // Each call replaces all four flags. Mask 5 (1|4) sets guidance, crazy and allowMistake;
        // mask 2 sets only autoTip.
        guidance = (mask & 1) != 0;
        autoTip = (mask & 2) != 0;
        crazy = (mask & 4) != 0;
        allowMistake = (mask & 4) != 0;
    }

    public static void levelEnd() {
        // Clears the flags in memory only; they were never saved.
        guidance = false;
        autoTip = false;
        crazy = false;
        allowMistake = false;
    }

    public static void addScore(int money) {
        // Not saved here; the coins persist with the next save.
        totalMoney += money;
    }

    /**
     * Keeps the best money of a level; true when it beats the stored record.
     */
    public static boolean newRecored(int scene, int level, int money) {
        // Strictly greater: an equal score neither replaces the record nor returns true. The
        // record is not saved here, and a level outside 1 to 61 throws.
        if (money > records[scene][level - 1]) {
            records[scene][level - 1] = money;
            return true;
        }
        return false;
    }

    public static int getRecored(int scene, int level) {
        // 0 for a level never finished.
        return records[scene][level - 1];
    }

    public static void doRate() {
        rated = true;
        save();
    }

    public static boolean rated() {
        return rated;
    }

    public static boolean isChallengIntroduced() {
        return challengIntroduced;
    }

    public static void setChallengIntroduced() {
        challengIntroduced = true;
        save();
    }

    /**
     * The challenge (level 61) counts as unlocked once it has a record.
     */
    public static boolean isChallengUnlocked(int scene) {
        // Index 60 is level 61. Any positive record unlocks, and because records are saved the
        // unlock survives a restart.
        return records[scene][60] > 0;
    }
}
