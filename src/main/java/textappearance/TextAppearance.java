package textappearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.TypefaceCompat;

import com.google.android.material.R;
import com.google.android.material.resources.TextAppearanceFontCallback;

/**
 * Text appearance for text elements. Defined as {@code <style>} in XML files.
 */
public final class TextAppearance {

    private static final String TAG = "TextAppearance";

    // Values of the android:typeface attribute.
    private static final int TYPEFACE_SANS = 1;
    private static final int TYPEFACE_SERIF = 2;
    private static final int TYPEFACE_MONOSPACE = 3;

    /**
     * The font family name.
     */
    public final String fontFamilyName;

    /**
     * The font family id, if defined.
     */
    public final int fontFamilyId;

    /**
     * The font style.
     */
    public final int textStyle;

    /**
     * Raw android:typeface value. Defaults to sans when absent, and unknown values become
     * Typeface.DEFAULT in ensureTypeface.
     */
    public final int typefaceIndex;

    /**
     * In pixels, and 0 when the style defines no size.
     */
    public float textSize;

    /**
     * The color of the main text content.
     */
    public ColorStateList textColor;

    public final ColorStateList shadowColor;

    public final float shadowDx;

    public final float shadowDy;

    public final float shadowRadius;

    /**
     * {@code true} if {@link #letterSpacing} was defined.
     */
    public final boolean hasLetterSpacing;

    /**
     * Text letter spacing.
     */
    public final float letterSpacing;

    /**
     * Once true, getFont returns the stored typeface without loading again, even if it is only a
     * fallback.
     */
    public boolean fontResolved = false;
    /**
     * Null until ensureTypeface, getFont or a fetch result fills it.
     */
    public Typeface typeface;

    /**
     * Reads the text appearance from the specified {@code R.style} resource.
     *
     * @param context the context
     * @param resId   the style resource id to read
     */
    public TextAppearance(Context context, int resId) {
        TypedArray array =
                context.obtainStyledAttributes(resId, R.styleable.TextAppearance);
        textSize = array.getDimension(R.styleable.TextAppearance_android_textSize, 0);
        textColor = AttributeReader.getColorStateList(context, array, R.styleable.TextAppearance_android_textColor);
        AttributeReader.getColorStateList(context, array, R.styleable.TextAppearance_android_textColorHint);
        AttributeReader.getColorStateList(context, array, R.styleable.TextAppearance_android_textColorLink);
        textStyle = array.getInt(R.styleable.TextAppearance_android_textStyle, Typeface.NORMAL);
        typefaceIndex = array.getInt(R.styleable.TextAppearance_android_typeface, TYPEFACE_SANS);
        int fontFamilyResId = R.styleable.TextAppearance_android_fontFamily;
        // The app fontFamily attribute overrides android:fontFamily when present. The id and the
        // name both come from the chosen attribute.
        if (array.hasValue(R.styleable.TextAppearance_fontFamily)) {
            fontFamilyResId = R.styleable.TextAppearance_fontFamily;
        }
        // 0 when the value is not a resource reference, and then no font is loaded or fetched.
        fontFamilyId = array.getResourceId(fontFamilyResId, 0);
        fontFamilyName = array.getString(fontFamilyResId);
        array.getBoolean(R.styleable.TextAppearance_textAllCaps, false);
        shadowColor = AttributeReader.getColorStateList(context, array, R.styleable.TextAppearance_android_shadowColor);
        shadowDx = array.getFloat(R.styleable.TextAppearance_android_shadowDx, 0);
        shadowDy = array.getFloat(R.styleable.TextAppearance_android_shadowDy, 0);
        shadowRadius = array.getFloat(R.styleable.TextAppearance_android_shadowRadius, 0);
        array.recycle();
        array =
                context.obtainStyledAttributes(resId, new int[]{android.R.attr.letterSpacing});
        int letterSpacingResId = 0;
        // Separates an explicit 0 from an absent value, so an unset spacing leaves the paint's
        // spacing untouched.
        hasLetterSpacing = array.hasValue(letterSpacingResId);
        letterSpacing = array.getFloat(letterSpacingResId, 0);
        array.recycle();
    }

    /**
     * Builds the typeface if it's not defined.
     */
    public void ensureTypeface() {
        // The family name is tried first. The android:typeface value is used only if no typeface
        // results.
        if (typeface == null && fontFamilyName != null) {
            typeface = Typeface.create(fontFamilyName, textStyle);
        }
        if (typeface == null) {
            switch (typefaceIndex) {
                case TYPEFACE_SANS:
                    typeface = Typeface.SANS_SERIF;
                    break;

                case TYPEFACE_SERIF:
                    typeface = Typeface.SERIF;
                    break;

                case TYPEFACE_MONOSPACE:
                    typeface = Typeface.MONOSPACE;
                    break;

                default:
                    typeface = Typeface.DEFAULT;
                    break;
            }
            // Applies textStyle to the base family, e.g. SERIF with BOLD.
            typeface = Typeface.create(typeface, textStyle);
        }
    }

    /**
     * Returns the typeface, loading the font family synchronously if needed.
     *
     * @return the typeface
     */
    public Typeface getFont(Context context) {
        if (fontResolved) {
            return typeface;
        }
        // A restricted context skips loading and falls through to the fallback.
        if (!context.isRestricted()) {
            try {
                typeface = ResourcesCompat.getFont(context,
                        fontFamilyId);
                if (typeface != null) {
                    typeface = Typeface.create(typeface, textStyle);
                }
            } catch (UnsupportedOperationException | Resources.NotFoundException e) {
            } catch (Exception e) {
                Log.d(TAG, "Error loading font " + fontFamilyName, e);
            }
        }
        // Fills a fallback if loading returned null or failed, so a typeface is always returned.
        ensureTypeface();
        // Set even after a failure, so later calls never retry the load.
        fontResolved = true;
        return typeface;
    }

    /**
     * Fetches the font family into the {@code callback}.
     *
     * @param context  the context
     * @param callback the callback
     */
    public void fetchFont(Context context, TextAppearanceFontCallback callback) {
        // A cached font is loaded synchronously. Otherwise typeface holds the fallback while a
        // fetch is pending.
        if (isFontCached(context)) {
            getFont(context);
        } else {
            ensureTypeface();
        }
        int fontId = fontFamilyId;
        // With no font resource there is nothing to fetch, so the current typeface is final.
        if (fontId == 0) {
            fontResolved = true;
        }
        // Already resolved: onFontRetrieved gets the current typeface with true, and no load starts.
        if (fontResolved) {
            callback.onFontRetrieved(typeface, true);
            return;
        }
        try {
            ResourcesCompat.FontCallback
                    fontCallback = new ResourcesCompat.FontCallback() {

                @Override
                public void onFontRetrievalFailed(int reason) {
                    // Every failure path marks the font resolved, so later fetches report the
                    // fallback at once. A missing resource reports 1, and any other error reports
                    // -3 after logging.
                    fontResolved = true;
                    callback.onFontRetrievalFailed(reason);
                }

                @Override
                public void onFontRetrieved(Typeface typeface) {
                    // The loaded typeface gets textStyle before it is stored and reported.
                    TextAppearance.this.typeface = Typeface.create(typeface, textStyle);
                    fontResolved = true;
                    callback.onFontRetrieved(TextAppearance.this.typeface, false);
                }
            };
            if (context.isRestricted()) {
                fontCallback.callbackFailAsync(-4, null);
            } else {
                ResourcesCompat.getFont(context, fontId, fontCallback, null);
            }
        } catch (Resources.NotFoundException e) {
            fontResolved = true;
            callback.onFontRetrievalFailed(1);
        } catch (Exception e) {
            Log.d(TAG, "Error loading font " + fontFamilyName, e);
            fontResolved = true;
            callback.onFontRetrievalFailed(-3);
        }
    }

    /**
     * Returns whether the font family can be loaded right away.
     *
     * @return {@code true} if the font is already available
     */
    public boolean isFontCached(Context context) {
        // Probes the font cache without loading. Returns false for no font resource or a restricted
        // context.
        Typeface cachedFont = null;
        int fontId = fontFamilyId;
        if (fontId != 0) {
            if (!context.isRestricted()) {
                cachedFont = TypefaceCompat.findFromCache(context.getResources(), fontId, 0);
            }
        }
        boolean fontCached = cachedFont != null;
        return fontCached;
    }

    /**
     * Applies the font, text color and shadow to the paint.
     *
     * @param context   the context
     * @param textPaint the paint to update
     * @param callback  notified when a fetched font is applied
     */
    public void applyToPaint(Context context, TextPaint textPaint, TextAppearanceFontCallback callback) {
        // A later fetched font reapplies only typeface, size and spacing. The colors and shadow
        // set here stay.
        applyFontOrFetch(context, textPaint, callback);
        // The color is picked for the paint's drawableState and falls back to the list's default.
        // A null list gives black text, and a null shadow list gives a transparent shadow.
        int textColor = this.textColor != null ? this.textColor.getColorForState(textPaint.drawableState, this.textColor.getDefaultColor()) : Color.BLACK;
        textPaint.setColor(textColor);
        int shadowColor = this.shadowColor != null ? this.shadowColor.getColorForState(textPaint.drawableState, this.shadowColor.getDefaultColor()) : Color.TRANSPARENT;
        textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
    }

    /**
     * Applies the font to the paint, or applies a fallback and fetches the font.
     *
     * @param context   the context
     * @param textPaint the paint to update
     * @param callback  notified when a fetched font is applied
     */
    public void applyFontOrFetch(Context context, TextPaint textPaint, TextAppearanceFontCallback callback) {
        // Cached: the final font is applied now. Otherwise the fallback goes on first, and
        // ApplyFontCallback reapplies when the fetch reports.
        if (isFontCached(context)) {
            applyTypefaceToPaint(textPaint, getFont(context));
        } else {
            ensureTypeface();
            applyTypefaceToPaint(textPaint, typeface);
            fetchFont(context, new ApplyFontCallback(this, textPaint, callback));
        }
    }

    /**
     * Sets the typeface, faking the styles it lacks, along with size and letter spacing.
     *
     * @param paint the paint to update
     * @param tf    the typeface to apply
     */
    public void applyTypefaceToPaint(TextPaint paint, Typeface tf) {
        paint.setTypeface(tf);
        // Style bits the typeface lacks are faked. E.g. BOLD_ITALIC (3) on a BOLD face (1) gives
        // fake = 2, so only italic is faked by skewing.
        int fake = textStyle & ~tf.getStyle();
        paint.setFakeBoldText((fake & Typeface.BOLD) != 0);
        paint.setTextSkewX((fake & Typeface.ITALIC) != 0 ? -0.25f : 0);
        // Size is always overwritten. Spacing is set only when the style defined it.
        paint.setTextSize(textSize);
        if (hasLetterSpacing) {
            paint.setLetterSpacing(letterSpacing);
        }
    }
}
