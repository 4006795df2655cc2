/*
 * A Drawable that forwards drawing, sizing, state, tint and visibility to one wrapped drawable. It
 * registers itself as that drawable's callback, so invalidation and scheduling requests from the
 * inner drawable travel through the wrapper to whatever hosts it. Bounds and level changes on the
 * wrapper are pushed down so both draw in the same rectangle. draw, setHotspot, setHotspotBounds,
 * setState and setVisible are left non-final for subclasses.
 */
package drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableWrapper extends Drawable implements Drawable.Callback {

  /**
   * Every delegating method dereferences this field, so it must not be null. Assigning it directly
   * skips the callback registration done in the constructor.
   */
  public Drawable drawable;

  public DrawableWrapper(Drawable drawable) {
    if (this.drawable != null) {
      this.drawable.setCallback(null);
    }
    this.drawable = drawable;
    if (drawable != null) {
      // Makes the inner drawable's invalidateSelf and scheduleSelf calls land in
      // invalidateDrawable and scheduleDrawable here.
      drawable.setCallback(this);
    }
  }

  @Override
  public void draw(Canvas canvas) {
    drawable.draw(canvas);
  }

  @Override
  public final int getChangingConfigurations() {
    return drawable.getChangingConfigurations();
  }

  @Override
  public final Drawable getCurrent() {
    return drawable.getCurrent();
  }

  @Override
  public final int getIntrinsicHeight() {
    return drawable.getIntrinsicHeight();
  }

  @Override
  public final int getIntrinsicWidth() {
    return drawable.getIntrinsicWidth();
  }

  @Override
  public final int getMinimumHeight() {
    return drawable.getMinimumHeight();
  }

  @Override
  public final int getMinimumWidth() {
    return drawable.getMinimumWidth();
  }

  @Override
  public final int getOpacity() {
    return drawable.getOpacity();
  }

  @Override
  public final boolean getPadding(Rect padding) {
    return drawable.getPadding(padding);
  }

  @Override
  public final int[] getState() {
    return drawable.getState();
  }

  @Override
  public final Region getTransparentRegion() {
    return drawable.getTransparentRegion();
  }

  @Override
  public final void invalidateDrawable(Drawable who) {
    // who is ignored. The request is re-raised as the wrapper's own, so the host redraws the
    // wrapper.
    invalidateSelf();
  }

  @Override
  public final boolean isAutoMirrored() {
    return DrawableCompat.isAutoMirrored(this.drawable);
  }

  @Override
  public final boolean isStateful() {
    return drawable.isStateful();
  }

  @Override
  public final void jumpToCurrentState() {
    drawable.jumpToCurrentState();
  }

  @Override
  public final void onBoundsChange(Rect bounds) {
    // Drawable.setBounds on the wrapper calls this when the bounds change, and the inner drawable
    // is given the same bounds.
    drawable.setBounds(bounds);
  }

  @Override
  public final boolean onLevelChange(int level) {
    // The inner drawable's return value tells the framework whether a redraw is needed.
    return drawable.setLevel(level);
  }

  @Override
  public final void scheduleDrawable(Drawable who, Runnable what, long when) {
    // The runnable is scheduled against the wrapper's own callback, not the inner drawable's.
    scheduleSelf(what, when);
  }

  @Override
  public final void setAlpha(int alpha) {
    drawable.setAlpha(alpha);
  }

  @Override
  public final void setAutoMirrored(boolean mirrored) {
    drawable.setAutoMirrored(mirrored);
  }

  @Override
  public final void setChangingConfigurations(int configs) {
    drawable.setChangingConfigurations(configs);
  }

  @Override
  public final void setColorFilter(ColorFilter colorFilter) {
    drawable.setColorFilter(colorFilter);
  }

  @Override
  public final void setDither(boolean dither) {
    drawable.setDither(dither);
  }

  @Override
  public final void setFilterBitmap(boolean filterBitmap) {
    drawable.setFilterBitmap(filterBitmap);
  }

  @Override
  public void setHotspot(float x, float y) {
    drawable.setHotspot(x, y);
  }

  @Override
  public void setHotspotBounds(int left, int top, int right, int bottom) {
    drawable.setHotspotBounds(left, top, right, bottom);
  }

  @Override
  public boolean setState(int[] stateSet) {
    return drawable.setState(stateSet);
  }

  @Override
  public final void setTint(int tintColor) {
    drawable.setTint(tintColor);
  }

  @Override
  public final void setTintList(ColorStateList tint) {
    // DrawableCompat applies the tint list through the compat path on older API levels.
    DrawableCompat.setTintList(drawable, tint);
  }

  @Override
  public final void setTintMode(PorterDuff.Mode tintMode) {
    DrawableCompat.setTintMode(drawable, tintMode);
  }

  @Override
  public boolean setVisible(boolean visible, boolean restart) {
    // super runs first. The non-short-circuit | passes the call on to the wrapped drawable even
    // when the wrapper's own visibility changed.
    return super.setVisible(visible, restart) | drawable.setVisible(visible, restart);
  }

  @Override
  public final void unscheduleDrawable(Drawable who, Runnable what) {
    // This matches scheduleDrawable by unscheduling through the wrapper's callback.
    unscheduleSelf(what);
  }

}
