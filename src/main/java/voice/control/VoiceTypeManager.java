/*
 * Singleton in-memory cache of VoiceConfig rows, loaded once from VoiceTypeDBHelper when first
 * requested. haveVoiceEnabled, getEnabledVoiceIds and getVoiceConfig read only the cached list.
 * updateVoiceSwitch writes the voicetype table first and changes the cached entry only when the
 * database reports a changed row, so a failed write leaves the cache as it was. Enabling a voice
 * also stamps its enableTime through a second, separate update following the same rule.
 */
package voice.control;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.voicerecognition.SpeechConstants;
import com.vivo.voicerecognition.database.VoiceTypeDBHelper;

import diagnostics.LogUtils;

import config.VoiceConfig;

import java.util.ArrayList;

public final class VoiceTypeManager {
    public static VoiceTypeManager instance;
    /**
     * Filled once in the constructor. After that, enabled changes come from updateVoiceSwitch, and
     * enableTime changes come from it or from the recognition-switch observer.
     */
    public final ArrayList<VoiceConfig> voiceConfigs = new ArrayList<>();

    public VoiceTypeManager() {
        ArrayList<VoiceConfig> list = VoiceTypeDBHelper.getInstance().queryVoiceTypes();
        voiceConfigs.addAll(list);
        LogUtils.debug("VoiceTypeManager", "loadConfig voiceConfigList size: " + voiceConfigs.size());
    }

    public static VoiceTypeManager getInstance() {
        if (instance == null) {
            synchronized (VoiceTypeManager.class) {
                if (instance == null) {
                    instance = new VoiceTypeManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true at the first enabled config; an empty cache returns false without logging.
     */
    public final boolean haveVoiceEnabled() {
        boolean haveVoice = false;
        if (voiceConfigs.isEmpty()) {
            return false;
        }
        for (VoiceConfig voice : voiceConfigs) {
            if (voice.enabled) {
                haveVoice = true;
                break;
            }
        }
        LogUtils.debug("VoiceTypeManager", "haveVoiceEnable: " + haveVoice);
        return haveVoice;
    }

    /**
     * Matches by id on both sides: the row with that id, then the first cached config with the
     * same id. If no row changes, the method logs and returns, and the cache stays untouched.
     */
    public final void updateVoiceSwitch(int id, boolean isEnable) {
        VoiceTypeDBHelper.getInstance();
        if (VoiceTypeDBHelper.database == null) {
            VoiceTypeDBHelper.database = VoiceTypeDBHelper.instance.getWritableDatabase();
        }
        ContentValues values = new ContentValues();
        // SQLite stores the Boolean as 1 or 0, which the isEnable = 1 filter in the
        // recognition-switch observer relies on.
        values.put("isEnable", Boolean.valueOf(isEnable));
        SQLiteDatabase database = VoiceTypeDBHelper.database;
        // The int id becomes the string selection argument, for example 2 becomes "2".
        int update = database.update("voicetype", values, "id = ?", new String[]{"" + id});
        LogUtils.debug("VoiceTypeDBHelper",
                "updateVoiceSwitch, id = " + id + ", isEnable = " + isEnable + ", result = " + update);
        if (update == 0) {
            LogUtils.debug("VoiceTypeManager", "updateVoiceSwitch fail! id = " + id + ", isEnable = " + isEnable);
            return;
        }
        if (!voiceConfigs.isEmpty()) {
            for (VoiceConfig voice : voiceConfigs) {
                if (id == voice.id) {
                    voice.enabled = isEnable;
                    break;
                }
            }
        }

        // Disabling leaves the stored enableTime as it was; only enabling writes a new timestamp.
        if (isEnable) {
            long enableTime = System.currentTimeMillis();
            VoiceTypeDBHelper.getInstance();
            if (VoiceTypeDBHelper.database == null) {
                VoiceTypeDBHelper.database = VoiceTypeDBHelper.instance.getWritableDatabase();
            }
            ContentValues timeValues = new ContentValues();
            timeValues.put("enableTime", Long.valueOf(enableTime));
            int timeUpdate = VoiceTypeDBHelper.database.update("voicetype", timeValues, "id = ?",
                    new String[]{"" + id});
            LogUtils.debug("VoiceTypeDBHelper",
                    "updateVoiceNotifyTime, id = " + id + ", enableTime = " + enableTime + ", result = " + timeUpdate);
            // The time write can fail on its own. The cached enabled flag has then already
            // changed, but enableTime keeps its old value.
            if (timeUpdate == 0) {
                LogUtils.debug("VoiceTypeManager", "updateVoiceEnableTime fail! id = " + id + ", times = " + enableTime);
            } else if (!voiceConfigs.isEmpty()) {
                for (VoiceConfig voice : voiceConfigs) {
                    if (id == voice.id) {
                        voice.enableTime = enableTime;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Builds a bitmask by OR-ing a SpeechConstants value for each config that is both enabled and
     * available. Ids 1, 2 and 3 map to VVR_babycry, VVR_carhorn and VVR_smoke, and any other id
     * adds nothing. For example, configs 1 and 3 give those two values OR-ed together; an empty
     * cache gives 0.
     */
    public final int getEnabledVoiceIds() {
        int result = 0;
        if (voiceConfigs.isEmpty()) {
            return 0;
        }

        for (VoiceConfig voice : voiceConfigs) {
            if (voice.enabled && voice.available) {
                switch (voice.id) {
                    case 1:
                        result |= SpeechConstants.VoiceType.VVR_babycry.getValue();
                        break;
                    case 2:
                        result |= SpeechConstants.VoiceType.VVR_carhorn.getValue();
                        break;
                    case 3:
                        result |= SpeechConstants.VoiceType.VVR_smoke.getValue();
                        break;
                    default:
                }
            }
        }
        LogUtils.debug("VoiceTypeManager", "enable voice ids: " + result);
        return result;
    }

    /**
     * Linear search that returns the first config whose id matches, or null when none does or the
     * cache is empty; each config it visits is logged.
     */
    public final VoiceConfig getVoiceConfig(int id) {
        VoiceConfig map = null;
        if (voiceConfigs.isEmpty()) {
            return null;
        }

        for (VoiceConfig voice : voiceConfigs) {
            LogUtils.debug("VoiceTypeManager", "config id = " + voice.id);
            if (voice.id == id) {
                map = voice;
                break;
            }
        }
        LogUtils.debug("VoiceTypeManager",
                "id " + id + " getVoiceType: " + (map == null ? null : map.toString()));
        return map;
    }
}
