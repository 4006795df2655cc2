/*
 * Settings-facing provider that answers only through call(). The "getDynamicSummary" method
 * returns an on or off summary string, "haveVoiceEnable" returns whether any voice type is
 * enabled, and any other method name gets an empty Bundle. The query, insert, update, delete and
 * getType methods return 0 or null, and some of them only log.
 */
package com.vivo.voicerecognition.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.vivo.voicerecognition.R;
import com.vivo.voicerecognition.app.VoiceRecognitionApp;

import debug.DebugSwitches;

import diagnostics.LogUtils;

import voice.control.VoiceTypeManager;

public class VoiceRecognitionSettingsContentProvider extends ContentProvider
{

    public VoiceRecognitionSettingsContentProvider()
    {
    }

    @Override
    public final Bundle call(String method, String arg, Bundle extras)
    {
        LogUtils.info("VoiceRecognitionSettingsContentProvider", (new StringBuilder()).append("call, method = ").append(method).toString());
        Bundle resultBundle = new Bundle();
        // The literal goes first in equals, so a null method name is not an error; it falls
        // through both branches and an empty Bundle is returned.
        if ("getDynamicSummary".equals(method))
        {
            if (DebugSwitches.isVoiceOn())
            {
                // The string is resolved through the static application context, not getContext(),
                // so it relies on VoiceRecognitionApp having set that field.
                resultBundle.putString("com.android.settings.summary", VoiceRecognitionApp.appContext.getString(R.string.summary_on));
            }
            else
            {
                resultBundle.putString("com.android.settings.summary", VoiceRecognitionApp.appContext.getString(R.string.summary_off));
            }
        }
        else if ("haveVoiceEnable".equals(method))
        {
            // The answer comes from VoiceTypeManager's singleton at the moment of each call;
            // nothing is cached here.
            resultBundle.putBoolean("com.vivo.voicerecognition.have_voice_enable", VoiceTypeManager.getInstance().haveVoiceEnabled());
        }
        return resultBundle;
    }

    @Override
    public final int delete(Uri uri, String selection, String selectionArgs[])
    {
        return 0;
    }

    @Override
    public final String getType(Uri uri)
    {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues contentvalues)
    {
        return null;
    }

    @Override
    public final boolean onCreate()
    {
        LogUtils.debug("VoiceRecognitionSettingsContentProvider", "onCreate");
        // Nothing is set up here; returning true only reports that the provider loaded.
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String projection[], String selection, String selectionArgs[], String sortOrder)
    {
        LogUtils.info("VoiceRecognitionSettingsContentProvider", (new StringBuilder()).append("query ").append(uri).toString());
        // Callers always get a null cursor and must handle null rather than an empty result.
        return null;
    }

    @Override
    public final int update(Uri uri, ContentValues contentvalues, String selection, String selectionArgs[])
    {
        LogUtils.info("VoiceRecognitionSettingsContentProvider", (new StringBuilder()).append("update ").append(uri).toString());
        return 0;
    }

    static 
    {
        Uri.parse("content://com.vivo.voicerecognition.provider.VoiceRecognitionSettingsContentProvider/getDynamicSummary");
    }
}
