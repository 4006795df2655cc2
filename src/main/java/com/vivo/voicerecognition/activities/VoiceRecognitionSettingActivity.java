/*
 * Hosts the voice recognition settings screen: onCreate inflates the layout, sets up the toolbar
 * and places a VoiceRecognitionSettingFragment in the container. A nested-scroll listener toggles
 * the toolbar divider from the scroll ratio. onNewIntent hands an incoming intent to
 * ListViewStyler for highlighting in that fragment's list. The static IndexDataProvider describes
 * the screen to search, and its entries reopen it through the RECOGNITION_SETTINGS action. onStart
 * and onStop keep DebugSwitches.settingActivityVisible in step with visibility, and finish()
 * applies the platform close animations.
 */
package com.vivo.voicerecognition.activities;

import android.app.Activity;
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
import voice.settings.VoiceRecognitionSettingFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import searchindex.IndexProviderBase;
import searchindex.RawIndexEntry;
import searchindex.XmlIndexEntry;

public class VoiceRecognitionSettingActivity extends FragmentActivity {
    private static final String TAG = "VoiceRecognitionSettingActivity";
    /**
     * Assigned once in the static block below, and public so other code can query this screen's
     * index data.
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

        // The divider shows only while the ratio is negative: -0.3 shows it, while 0 or 0.5 hides
        // it.
        @Override
        public final void onScrollRatioChanged(float scrollRatio) {
            VoiceRecognitionSettingActivity.this.mVToolBar.setTitleDividerVisibility(scrollRatio < 0.0f);
        }

        @Override
        public final void onScrollEnd() {
        }
    };
    /**
     * Kept so that onNewIntent can reach the fragment's preference screen and list after onCreate.
     */
    private VoiceRecognitionSettingFragment mSettingFragment;
    private VToolbar mVToolBar;

    static class IndexDataProvider extends IndexProviderBase {
        IndexDataProvider() {
        }

        /**
         * voice_recognition_switch is always excluded. voice_type_choose is also excluded when
         * DebugSwitches reports voice type unsupported, which gives two keys in that case and one
         * otherwise.
         */
        @Override
        public List<String> getNonIndexableKeys(Context context) {
            ArrayList<String> keys = new ArrayList<String>();
            if (!DebugSwitches.isVoiceTypeSupported()) {
                keys.add("voice_type_choose");
            }
            keys.add("voice_recognition_switch");

            return keys;
        }

        /**
         * Returns a single entry for the voice_type_choose key, using the same string for title
         * and summary and a path of three strings joined with " > ". Its payload maps the provider
         * class name plus "ewarranty" to the RECOGNITION_SETTINGS intent, the same action that is
         * set as intentAction.
         */
        @Override
        public List<RawIndexEntry> getRawDataToIndex(Context context, boolean enabled) {
            ArrayList<RawIndexEntry> result = new ArrayList<>();
            RawIndexEntry data = new RawIndexEntry(context);
            data.rank = -3601;
            String className = IndexDataProvider.class.getName();
            data.className = className;
            data.title = VoiceRecognitionApp.appContext.getString(2131689653);
            data.summary = VoiceRecognitionApp.appContext.getString(2131689653);
            data.path = VoiceRecognitionApp.appContext.getString(2131689639) + " > " + 
                    VoiceRecognitionApp.appContext.getString(2131689499) + " > " + 
                    VoiceRecognitionApp.appContext.getString(2131689648);
            data.key = "voice_type_choose";
            data.intentAction = "vivo.intent.action.recognition.RECOGNITION_SETTINGS";
            data.intentTargetPackage = "com.vivo.voicerecognition";
            HashMap map = new HashMap<>();
            map.put(className + "ewarranty", getSettingsIntent());
            ResultPayload payload = new ResultPayload(map);
            data.payload = payload;
            result.add(data);
            return result;
        }

        /**
         * Registers one XML resource with the same rank, class name and intent target as the raw
         * entry, so the logged size is 1.
         */
        @Override
        public List<XmlIndexEntry> getXmlResourcesToIndex(Context context, boolean enabled) {
            List<XmlIndexEntry> list = new ArrayList<>();
            XmlIndexEntry xml = new XmlIndexEntry(context);
            xml.rank = -3601;
            xml.xmlResId = 2131886080;
            String className = IndexDataProvider.class.getName();
            xml.className = className;
            xml.intentAction = "vivo.intent.action.recognition.RECOGNITION_SETTINGS";
            xml.intentTargetPackage = "com.vivo.voicerecognition";
            HashMap map = new HashMap<>();
            map.put(className + "ewarranty", getSettingsIntent());
            ResultPayload payload = new ResultPayload(map);
            list.add(xml);
            LogUtils.debug("VoiceRecognitionSettingActivity", "getXmlResourcesToIndex " + list.size());
            return list;
        }
    }

    static {
        SEARCH_INDEX_DATA_PROVIDER = new IndexDataProvider();
    }

    // Called by ActivityClickListener when the toolbar navigation button is clicked.
    public static void onNavigationClick(VoiceRecognitionSettingActivity activity, View view) {
        activity.closeFromNavigation(view);
    }

    /**
     * Carries only the action, with no component or package, so Android resolves it to whichever
     * activity declares that action.
     */
    private static Intent getSettingsIntent() {
        Intent intent = new Intent();
        intent.setAction("vivo.intent.action.recognition.RECOGNITION_SETTINGS");
        return intent;
    }

    private void closeFromNavigation(View view) {
        finish();
    }

    /**
     * Looks up the platform's activity_close_enter and activity_close_exit animations by name and
     * applies them. Any exception, including a failed cast when the context is not an Activity, is
     * logged and swallowed so that closing still goes ahead.
     */
    private void setActivityCloseOverridePendingTransition(Context context) {
        try {
            int i = getResources().getIdentifier("activity_close_enter", "anim", "android");
            int animation = getResources().getIdentifier("activity_close_exit", "anim", "android");
            ((Activity) context).overridePendingTransition(i, animation);
        } catch (Exception e) {
            LogUtils.errorWithThrowable(TAG, "error is ", e);
        }
    }

    /**
     * Works like the close variant but uses the platform's open animations.
     */
    private void setActivityOpenOverridePendingTransition(Context context) {
        try {
            int i = getResources().getIdentifier("activity_open_enter", "anim", "android");
            int animation = getResources().getIdentifier("activity_open_exit", "anim", "android");
            ((Activity) context).overridePendingTransition(i, animation);
        } catch (Exception e) {
            LogUtils.errorWithThrowable(TAG, "error is ", e);
        }
    }

    private void setToolBar() {
        mVToolBar.setTitle(getString(R.string.voice_recognition));
        // The title is centered only on ROM versions below 14, so 13.5 centers it and 14.0 does
        // not.
        mVToolBar.setTitleCentered(RomVersionUtils.getCurrentRomVersion() < 14.0f);
        mVToolBar.setNavigationIcon(3909);
        mVToolBar.setNavigationOnClickListener(new ActivityClickListener(this, 0));
    }

    @Override
    public void finish() {
        // The transition override comes after super.finish() because overridePendingTransition
        // takes effect when it is called right after finish().
        super.finish();
        setActivityCloseOverridePendingTransition(this);
    }

    /**
     * Order matters here: the toolbar must be found before setToolBar() uses it, and the fragment
     * is created and committed last. replace() swaps out any fragment restored into the container,
     * so mSettingFragment is the instance that onNewIntent works with.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.debug(TAG, "onCreate");
        setContentView(R.layout.activity_voice_recognition_setting);
        mVToolBar = findViewById(R.id.toolbar_recognition);
        setToolBar();
        mNestScrollLayout = findViewById(R.id.nested_scroll_recognition);
        mNestScrollLayout.setNestedListener(mNestListener);
        mSettingFragment = new VoiceRecognitionSettingFragment();
        FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.container_recognition, mSettingFragment);
        ft.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mNestScrollLayout.setOnScrollChangeListener(null);
    }

    /**
     * Relies on mSettingFragment having been set in onCreate, and passes the fragment's preference
     * screen and recyclerView to ListViewStyler together with the intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        VoiceRecognitionSettingFragment settingFragment = mSettingFragment;
        LogUtils.debug("VoiceRecognitionSettingFragment", "onNewIntent");
        ListViewStyler.highlightFromIntent(intent, settingFragment.getPreferenceScreen(), settingFragment.recyclerView);
    }

    /**
     * settingActivityVisible is true only between onStart and onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        LogUtils.debug(TAG, "onStart");
        DebugSwitches.settingActivityVisible = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.debug(TAG, "onStop");
        DebugSwitches.settingActivityVisible = false;
    }
}
