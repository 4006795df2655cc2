/*
 * Settings row built from a fixed layout holding an image and a text view. On each bind it looks
 * up both views in the row, gives the image an accessibility delegate that reads the photo
 * description string, and applies a text size to the text.
 */
package com.vivo.voicerecognition.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.vivo.voicerecognition.R;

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
        setLayoutResource(R.layout.photo_text_preference);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder)
    {
        super.onBindViewHolder(holder);
        View view = holder.itemView;
        LogUtils.debug("PhotoTextPreference", "onBindView");
        // Both lookups assume the layout set in the constructors contains these ids; if an id is
        // missing, the lookup returns null and the calls below throw.
        ImageView imageview = view.findViewById(R.id.photo_image);
        TextView textview = view.findViewById(R.id.photo_text);
        // The delegate is built from the row's root view, and a new one is attached on every bind,
        // because bound views can be reused for another row.
        imageview.setAccessibilityDelegate(new PhotoTextAccessibility(view));
        // Applied on each bind rather than once, so a reused view always ends up with this size.
        TextViewUtils.applyTextSize(textview, 55);
    }

    public PhotoTextPreference(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
        setLayoutResource(R.layout.photo_text_preference);
    }

    public PhotoTextPreference(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        setLayoutResource(R.layout.photo_text_preference);
    }

    public PhotoTextPreference(Context context)
    {
        super(context);
        setLayoutResource(R.layout.photo_text_preference);
    }
}
