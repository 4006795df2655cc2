/*
 * Keeps a SQLite table with one row per recognisable sound type and reads all rows back as
 * VoiceConfig maps. getInstance lazily builds a single helper on the shared application context,
 * using double-checked locking. queryVoiceTypes reads the static instance without calling
 * getInstance, so getInstance must have run first. It also caches one writable database in a
 * static field for every later query. Schema version 3 decides whether Android calls onCreate (new
 * file) or onUpgrade (older file).
 */
package com.vivo.voicerecognition.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.voicerecognition.app.VoiceRecognitionApp;

import java.util.ArrayList;

import diagnostics.LogUtils;

import config.VoiceConfig;

public class VoiceTypeDBHelper extends SQLiteOpenHelper
{
    /**
     * Null until getInstance runs; queryVoiceTypes dereferences it directly.
     */
    public static VoiceTypeDBHelper instance;
    /**
     * Opened on the first query and then reused, so it is never reopened per call.
     */
    public static SQLiteDatabase database;

    public VoiceTypeDBHelper(Context context)
    {
        // Version 3 here means a fresh install runs onCreate, and an existing version 2 file runs
        // onUpgrade(db, 2, 3).
        super(context, "test1.db", null, 3);
        LogUtils.debug("VoiceTypeDBHelper", "VoiceTypeDBHelper constructor");
    }

    public static VoiceTypeDBHelper getInstance()
    {
        if (instance == null)
        {
            synchronized (VoiceTypeDBHelper.class)
            {
                if (instance == null)
                {
                    // VoiceRecognitionApp.appContext must already be set, because the helper is
                    // built on that context.
                    instance = new VoiceTypeDBHelper(VoiceRecognitionApp.appContext);
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when the query gives a null cursor, and an empty list when the table has no
     * rows. Otherwise it returns one VoiceConfig per row, in cursor order.
     */
    public static ArrayList queryVoiceTypes()
    {
        if (database == null)
        {
            database = instance.getWritableDatabase();
        }
        Cursor cursor = database.query("voicetype", null, null, null, null, null, null);
        ArrayList list;
        if (cursor != null)
        {
            list = new ArrayList();
            while (cursor.moveToNext())
            {
                VoiceConfig voiceConfig = new VoiceConfig();
                // Every column is read with getString, so numeric columns arrive as text; for
                // example, notifyInterval 30 is stored in the map as "30".
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String englishName = cursor.getString(cursor.getColumnIndex("englishName"));
                String tip = cursor.getString(cursor.getColumnIndex("tip"));
                String notifyInterval = cursor.getString(cursor.getColumnIndex("notifyInterval"));
                String isAvailable = cursor.getString(cursor.getColumnIndex("isAvailable"));
                String isEnable = cursor.getString(cursor.getColumnIndex("isEnable"));
                String lastNotifyTime = cursor.getString(cursor.getColumnIndex("lastNotifyTime"));
                String enableTime = cursor.getString(cursor.getColumnIndex("enableTime"));
                LogUtils.debug("VoiceTypeDBHelper", (new StringBuilder()).append("isAvailable = ").append(isAvailable).append(", isEnable = ").append(isEnable).append(", lastNotifyTime = ").append(lastNotifyTime).toString());
                voiceConfig.put("id", id);
                voiceConfig.put("name", name);
                voiceConfig.put("englishName", englishName);
                voiceConfig.put("tip", tip);
                voiceConfig.put("notifyInterval", notifyInterval);
                voiceConfig.put("isAvailable", isAvailable);
                voiceConfig.put("isEnable", isEnable);
                voiceConfig.put("lastNotifyTime", lastNotifyTime);
                voiceConfig.put("enableTime", enableTime);
                list.add(voiceConfig);
                LogUtils.debug("VoiceTypeDBHelper", (new StringBuilder()).append("add voice: ").append(voiceConfig.toString()).toString());
            }

            cursor.close();
        }
        else
        {
            list = null;
        }
        return list;
    }

    @Override
    public final void onCreate(SQLiteDatabase sqlitedatabase)
    {
        LogUtils.debug("VoiceTypeDBHelper", "create database --- create table voicetype (id integer primary key autoincrement, name text, englishName text, tip text, notifyInterval integer, isAvailable boolean, isEnable boolean,lastNotifyTime timestamp,enableTime timestamp)");
        // Each seed row gives all nine values in column order, with explicit ids 1 to 3,
        // notifyInterval 30 and isEnable false.
        sqlitedatabase.execSQL("create table voicetype (id integer primary key autoincrement, name text, englishName text, tip text, notifyInterval integer, isAvailable boolean, isEnable boolean,lastNotifyTime timestamp,enableTime timestamp)");
        sqlitedatabase.execSQL("insert into voicetype values (1, '婴儿哭声', 'baby_cry', '婴儿可能哭了，请注意', 30, true, false, -1, -1)");
        sqlitedatabase.execSQL("insert into voicetype values (2, '汽车喇叭声', 'car_horn', '周围有汽车喇叭声，请注意', 30, true, false, -1, -1)");
        sqlitedatabase.execSQL("insert into voicetype values (3, '烟雾警报器', 'smoke', '周围有烟雾警报器的声音，请注意', 30, true, false, -1, -1)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqlitedatabase, int oldVersion, int newVersion)
    {
        // Only the exact step from 2 to 3 changes anything; any other pair, such as 1 to 3, leaves
        // the table as it is. Version 2 already has row 1, so this adds rows 2 and 3 and sets row
        // 1's interval to 30, ending with the same content onCreate seeds.
        if (oldVersion == 2 && newVersion == 3)
        {
            sqlitedatabase.execSQL("insert into voicetype values (2, '汽车喇叭声', 'car_horn', '周围有汽车喇叭声，请注意', 30, true, false, -1, -1)");
            sqlitedatabase.execSQL("insert into voicetype values (3, '烟雾警报器', 'smoke', '周围有烟雾警报器的声音，请注意', 30, true, false, -1, -1)");
            sqlitedatabase.execSQL("update voicetype set notifyInterval = 30 where id = 1");
        }
    }
}
