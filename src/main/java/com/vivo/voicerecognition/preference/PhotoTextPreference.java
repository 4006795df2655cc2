package com.vivo.voicerecognition.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import app.theme.TextViewUtils;

import diagnostics.LogUtils;

/**
 * Every constructor sets the same layout, so it is set whichever constructor is used.
 */
public class PhotoTextPreference extends Preference
{

    public PhotoTextPreference(Context context, AttributeSet attributeset, int i, int j)
    {
        super(context, attributeset, i, j);
        setLayoutResource(0x7f0b0082);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder)
    {
        super.onBindViewHolder(holder);
        View view = holder.itemView;
        LogUtils.debug("PhotoTextPreference", "onBindView");
        ImageView imageview = (ImageView)view.findViewById(0x7f080186);
        TextView textview = (TextView)view.findViewById(0x7f080207);
        imageview.setAccessibilityDelegate(new PhotoTextAccessibility(view));
        TextViewUtils.applyTextSize(textview, 55);
    }

    public PhotoTextPreference(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
        setLayoutResource(0x7f0b0082);
    }

    public PhotoTextPreference(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        setLayoutResource(0x7f0b0082);
    }

    public PhotoTextPreference(Context context)
    {
        super(context);
        setLayoutResource(0x7f0b0082);
    }
}
