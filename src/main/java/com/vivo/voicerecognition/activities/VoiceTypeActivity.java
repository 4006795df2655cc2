/*
 * Hosts the screen for choosing voice types: onCreate sets the layout and toolbar, wires a
 * nested-scroll listener that toggles the toolbar divider, and places a VoiceTypeFragment in the
 * container. onResume closes the screen whenever DebugSwitches reports voice type unsupported, and
 * onStart and onStop keep DebugSwitches.voiceTypeActivityVisible in step. The static
 * IndexDataProvider exposes baby_cry, car_horn and smoke_warning to search, each reopening the
 * screen through the RECOGNITION_VOICE_TYPE action. onNewIntent passes an incoming intent to
 * ListViewStyler for highlighting in the fragment's list.
 */
package com.vivo.voicerecognition.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.torviria.widget.toolbar.VToolbar;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;
import com.vivo.springkit.nestedScroll.NestedScrollListener;
import com.vivo.voicerecognition.R;
import com.vivo.voicerecognition.app.VoiceRecognitionApp;
import com.vivo.voicerecognition.search.search.Indexable;
import com.vivo.voicerecognition.search.search.ResultPayload;

import diagnostics.LogUtils;

import debug.DebugSwitches;

import highlight.ListViewStyler;

import app.theme.RomVersionUtils;

import voice.settings.ActivityClickListener;
import voice.settings.VoiceTypeFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import searchindex.IndexProviderBase;
import searchindex.RawIndexEntry;
import searchindex.XmlIndexEntry;

public class VoiceTypeActivity extends FragmentActivity{
    private static final String TAG = "VoiceTypeActivity";
    /**
     * Assigned once in the static block below.
     */
    public static final Indexable.SearchIndexProvider SEARCH_INDEX_DATA_PROVIDER;
    private NestedScrollLayout mNestScrollLayout;
    private final NestedScrollListener mNestListener = new NestedScrollListener() {
        @Override
        public final void onScrollStart() {
        }

        @Override
        public final void onPulledPastEdge() {
        }

        @Override
        public final void onSpringBack() {
        }

        // The divider shows only for negative ratios; for example, -0.1 shows it and 0 hides it.
        @Override
        public final void onScrollRatioChanged(float scrollRatio) {
            VoiceTypeActivity.this.mVToolBar.setTitleDividerVisibility(scrollRatio < 0.0f);
        }

        @Override
        public final void onScrollEnd() {
        }
    };
    private VToolbar mVToolBar;
    /**
     * Kept for onNewIntent, which reads its preference screen and recyclerView.
     */
    private VoiceTypeFragment mVoiceTypeFragment;

    static {
        SEARCH_INDEX_DATA_PROVIDER = new IndexDataProvider();
    }

    // Called by ActivityClickListener when the toolbar navigation button is clicked.
    public static void onNavigationClick(VoiceTypeActivity activity, View view) {
        activity.closeFromNavigation(view);
    }

    /**
     * Action-only intent, used in the payload of each raw index entry below to reopen this screen.
     */
    private static Intent getSettingsIntent() {
        Intent intent = new Intent();
        intent.setAction("vivo.intent.action.recognition.RECOGNITION_VOICE_TYPE");
        return intent;
    }

    private void closeFromNavigation(View view) {
        finish();
    }

    private void setToolBar() {
        mVToolBar.setTitle(getString(R.string.voice_type_title));
        // Follows the same rule as the settings screen: the title is centered only when the ROM
        // version is below 14.
        mVToolBar.setTitleCentered(RomVersionUtils.getCurrentRomVersion() < 14.0f);
        mVToolBar.setNavigationIcon(3909);
        mVToolBar.setNavigationOnClickListener(new ActivityClickListener(this, 1));
    }

    /**
     * The toolbar is looked up before setToolBar() needs it. replace() then puts a new
     * VoiceTypeFragment in the container, so mVoiceTypeFragment is the instance that onNewIntent
     * later uses.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_type);
        mVToolBar = findViewById(R.id.toolbar_voice_type);
        setToolBar();
        mNestScrollLayout = findViewById(R.id.nested_scroll_voice_type);
        mNestScrollLayout.setNestedListener(mNestListener);
        mVoiceTypeFragment = new VoiceTypeFragment();
        FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.container_voice_type, mVoiceTypeFragment);
        ft.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.info(TAG, "onDestroy");
        mNestScrollLayout.setOnScrollChangeListener(null);
    }

    /**
     * Needs onCreate to have set mVoiceTypeFragment, and passes its preference screen and list to
     * ListViewStyler together with the intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        VoiceTypeFragment voiceTypeFragment = mVoiceTypeFragment;
        LogUtils.debug("VoiceTypeFragment", "onNewIntent");
        ListViewStyler.highlightFromIntent(intent, voiceTypeFragment.getPreferenceScreen(), voiceTypeFragment.recyclerView);
    }

    /**
     * Checked on every resume, not only at creation, so if voice type support is reported off
     * while the screen is in the background, the screen closes when the user returns to it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!DebugSwitches.isVoiceTypeSupported()) {
            finish();
        }
    }

    /**
     * voiceTypeActivityVisible is true only between onStart and onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        DebugSwitches.voiceTypeActivityVisible = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        DebugSwitches.voiceTypeActivityVisible = false;
    }

    static class IndexDataProvider extends IndexProviderBase {
        IndexDataProvider() {
        }

        /**
         * All three voice-type keys are excluded together when voice type is unsupported;
         * otherwise the list is empty and all three stay searchable.
         */
        @Override
        public List<String> getNonIndexableKeys(Context context) {
            ArrayList<String> keys = new ArrayList<String>();
            if (!DebugSwitches.isVoiceTypeSupported()) {
                keys.add("baby_cry");
                keys.add("car_horn");
                keys.add("smoke_warning");
            }
            return keys;
        }

        /**
         * Builds three entries that differ only in key, title and keywords, where each keyword
         * equals its title string. All three share rank -3601, the class name and a four-part
         * path. That path is the settings screen's three-part path plus the string that screen
         * uses as the title of its voice_type_choose entry.
         */
        @Override
        public List<RawIndexEntry> getRawDataToIndex(Context context, boolean enabled) {
            ArrayList<RawIndexEntry> result = new ArrayList<>();
            String className = IndexDataProvider.class.getName();
            String childPath = VoiceRecognitionApp.appContext.getString(2131689639) + " > " + 
                    VoiceRecognitionApp.appContext.getString(2131689499) + " > " + 
                    VoiceRecognitionApp.appContext.getString(2131689648) + " > " + 
                    VoiceRecognitionApp.appContext.getString(2131689653);
            RawIndexEntry data = new RawIndexEntry(context);
            data.rank = -3601;
            data.className = className;
            data.title = VoiceRecognitionApp.appContext.getString(2131689508);
            data.path = childPath;
            data.key = "baby_cry";
            data.intentAction = "vivo.intent.action.recognition.RECOGNITION_VOICE_TYPE";
            data.intentTargetPackage = "com.vivo.voicerecognition";
            data.keywords = VoiceRecognitionApp.appContext.getString(2131689508);
            HashMap map = new HashMap<>();
            map.put(className + "ewarranty", getSettingsIntent());
            ResultPayload payload = new ResultPayload(map);
            data.payload = payload;
            result.add(data);

            // data and payload are reused variables, but each is assigned a new object, so the
            // entry already added to result is left unchanged.
            data = new RawIndexEntry(context);
            data.rank = -3601;
            data.className = className;
            data.title = VoiceRecognitionApp.appContext.getString(2131689513);
            data.path = childPath;
            data.key = "car_horn";
            data.intentAction = "vivo.intent.action.recognition.RECOGNITION_VOICE_TYPE";
            data.intentTargetPackage = "com.vivo.voicerecognition";
            data.keywords = VoiceRecognitionApp.appContext.getString(2131689513);
            // Each entry gets its own map, which maps the class name plus "ewarranty" to a fresh
            // action-only intent.
            HashMap carHornIntents = new HashMap<>();
            carHornIntents.put(className + "ewarranty", getSettingsIntent());
            payload = new ResultPayload(carHornIntents);
            data.payload = payload;
            result.add(data);

            data = new RawIndexEntry(context);
            data.rank = -3601;
            data.className = className;
            data.title = VoiceRecognitionApp.appContext.getString(2131689641);
            data.path = childPath;
            data.key = "smoke_warning";
            data.intentAction = "vivo.intent.action.recognition.RECOGNITION_VOICE_TYPE";
            data.intentTargetPackage = "com.vivo.voicerecognition";
            data.keywords = VoiceRecognitionApp.appContext.getString(2131689641);
            HashMap smokeWarningIntents = new HashMap<>();
            smokeWarningIntents.put(className + "ewarranty", getSettingsIntent());
            payload = new ResultPayload(smokeWarningIntents);
            data.payload = payload;
            result.add(data);

            return result;
        }

        /**
         * Registers one XML resource with the same rank, class name and intent target as the raw
         * entries; the list always has one element, so the log prints 1.
         */
        @Override
        public List<XmlIndexEntry> getXmlResourcesToIndex(Context context, boolean enabled) {
            List<XmlIndexEntry> list = new ArrayList<>();
            XmlIndexEntry xml = new XmlIndexEntry(context);
            xml.rank = -3601;
            xml.xmlResId = 2131886081;
            String className = IndexDataProvider.class.getName();
            xml.className = className;
            xml.intentAction = "vivo.intent.action.recognition.RECOGNITION_VOICE_TYPE";
            xml.intentTargetPackage = "com.vivo.voicerecognition";
            HashMap map = new HashMap<>();
            map.put(className + "ewarranty", getSettingsIntent());
            ResultPayload payload = new ResultPayload(map);
            list.add(xml);
            LogUtils.debug(TAG, "getXmlResourcesToIndex " + list.size());
            return list;
        }
    }
}
