/*
 * Checks the voice-type table that VoiceTypeManager reads when getInstance is first called. On
 * first use the table is created with three types, and a database left at user_version 2 is
 * upgraded to 3. Each test inspects the result through the manager's configs and, for the version,
 * through VoiceTypeDBHelper.database.
 */
package com.vivo.voicerecognition.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import config.VoiceConfig;
import voice.control.VoiceTypeManager;

@RunWith(RobolectricTestRunner.class)
public class VoiceTypeDBHelperTest {
    @Test
    public void firstUseCreatesTheThreeTypesAndTheManagerLoadsThem() {
        VoiceTypeManager manager = VoiceTypeManager.getInstance();
        assertEquals(3, manager.voiceConfigs.size());
        VoiceConfig smoke = manager.getVoiceConfig(3);
        assertEquals("smoke", smoke.englishName);
        assertEquals(30, smoke.notifyInterval);
        assertTrue(smoke.available);
        assertFalse(smoke.enabled);
        // A value of -1 marks a type that has never notified.
        assertEquals(-1, smoke.lastNotifyTime);
        // With no type enabled, the manager reports 0.
        assertEquals(0, manager.getEnabledVoiceIds());
    }

    @Test
    public void upgradeFromVersionTwoAddsCarHornAndSmokeAndSetsTheCryInterval() {
        Context context = RuntimeEnvironment.getApplication();
        // The file is built by hand so that the helper finds it already at version 2 and upgrades
        // it instead of creating it; the test expects the helper to open this same name.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("test1.db"), null);
        db.execSQL("create table voicetype (id integer primary key autoincrement, name text, englishName text, tip text, notifyInterval integer, isAvailable boolean, isEnable boolean,lastNotifyTime timestamp,enableTime timestamp)");
        // The single cry row has an interval of 60 and is enabled; after the upgrade the interval
        // must be 30 while the enabled flag survives.
        db.execSQL("insert into voicetype values (1, 'cry', 'baby_cry', 'tip', 60, 1, 1, -1, -1)");
        db.setVersion(2);
        db.close();
        VoiceTypeManager manager = VoiceTypeManager.getInstance();
        assertEquals(3, manager.voiceConfigs.size());
        assertEquals(30, manager.getVoiceConfig(1).notifyInterval);
        assertTrue(manager.getVoiceConfig(1).enabled);
        assertEquals("car_horn", manager.getVoiceConfig(2).englishName);
        // user_version is the value that SQLiteDatabase.setVersion writes, so 3 confirms that the
        // upgrade recorded its new version.
        try (Cursor cursor = VoiceTypeDBHelper.database.rawQuery("pragma user_version", null)) {
            cursor.moveToFirst();
            assertEquals(3, cursor.getInt(0));
        }
    }
}
