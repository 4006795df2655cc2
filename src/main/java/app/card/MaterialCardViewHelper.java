/*
 * Builds and keeps the drawables behind a MaterialCardView: a styled background shape, a plain
 * content shape and, once the checked layer is requested, a ripple mask shape, all sharing one
 * ShapeAppearanceModel. The constructor reads the card's style, applies any cardCornerRadius to
 * every corner, and passes the result through setCardShape so each existing drawable gets it.
 * Corner insets come from that model's treatments and the background's resolved corner sizes. They
 * feed both the compat-padding insets wrapped around background and foreground in updateBackground
 * and the padding set by updateContentPadding, and both methods read the card's
 * preventCornerOverlap and useCompatPadding flags at call time.
 */
package app.card;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import com.google.android.material.R;
import com.google.android.material.card.MaterialCardView;

import app.theme.VNightModeUtils;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;

public final class MaterialCardViewHelper {

    /**
     * cos 45° is about 0.7071, so 1 minus it, about 0.2929, is the fraction of a rounded corner's
     * size used as that corner's inset.
     */
    public static final double cos45Factor = Math.cos(Math.toRadians(45.0D));

    public final MaterialCardView card;
    public final Rect contentPadding = new Rect();

    public final MaterialShapeDrawable backgroundShape;
    public final MaterialShapeDrawable contentShape;

    /**
     * The model last passed to setCardShape; getMaxCornerInset takes corner treatments from here
     * but corner sizes from backgroundShape.
     */
    public ShapeAppearanceModel shapeAppearance;
    /**
     * Null until getCheckedCardLayer first runs; setCardShape reshapes it only once it exists.
     */
    public MaterialShapeDrawable foregroundShape;
    public Drawable foreground;
    public Drawable checkedIcon;

    public ColorStateList rippleColor;

    public ColorStateList checkedIconTint;
    public LayerDrawable checkedLayer;
    public RippleDrawable rippleDrawable;
    public int checkedIconSize;
    public int checkedIconMargin;

    public boolean foregroundEnabled;
    /**
     * When true, updateBackground leaves the card's background alone and replaces only the
     * foreground.
     */
    public boolean backgroundSet = false;

    public ColorStateList strokeColor;
    public int strokeWidth;

    public MaterialCardViewHelper(MaterialCardView card, AttributeSet attrs, int defStyleAttr) {
        int defStyleRes = R.style.Widget_MaterialComponents_CardView;

        this.card = card;

        this.backgroundShape = new MaterialShapeDrawable(card.getContext(), attrs, defStyleAttr, defStyleRes);
        this.backgroundShape.initializeElevationOverlay(card.getContext());

        this.backgroundShape.setShadowColor(Color.DKGRAY);
        ShapeAppearanceModel shapeAppearanceModel = this.backgroundShape.getShapeAppearanceModel();
        ShapeAppearanceModel.Builder shapeAppearanceModelBuilder = new ShapeAppearanceModel.Builder(shapeAppearanceModel);

        // The radius is applied only when the attribute is present, so otherwise the corner sizes
        // from the shape appearance stay.
        TypedArray a = card.getContext().obtainStyledAttributes(attrs, R.styleable.CardView, defStyleAttr, R.style.CardView);
        if (a.hasValue(R.styleable.CardView_cardCornerRadius)) {
            shapeAppearanceModelBuilder.setAllCornerSizes(a.getDimension(R.styleable.CardView_cardCornerRadius, 0.0F));
        }

        // Assigned before setCardShape runs so that call shapes the content drawable too.
        this.contentShape = new MaterialShapeDrawable();
        setCardShape(shapeAppearanceModelBuilder.build());

        a.recycle();
    }

    /**
     * Rounded corners give (1 - cos45) * size, so size 16 gives about 4.69; cut corners give half
     * the size, so 16 gives 8; any other treatment gives 0.
     */
    public static float getCornerInset(CornerTreatment cornerTreatment, float cornerSize) {
        if (cornerTreatment instanceof RoundedCornerTreatment) {
            return (float)((1.0D - cos45Factor) * (double)cornerSize);
        } else {
            if (cornerTreatment instanceof CutCornerTreatment) {
                return cornerSize / 2.0F;
            }

            return 0.0F;
        }
    }

    /**
     * Pairs each corner's treatment with backgroundShape's resolved size for that corner and keeps
     * the largest; rounded corners of 8, 8, 16 and 16 give about 2.34, 2.34, 4.69 and 4.69, so the
     * result is about 4.69.
     */
    public float getMaxCornerInset() {
        CornerTreatment topLeftCornerTreatment = this.shapeAppearance.getTopLeftCorner();
        MaterialShapeDrawable shape = this.backgroundShape;
        float topLeftCornerInset = getCornerInset(topLeftCornerTreatment, shape.getTopLeftCornerResolvedSize());
        CornerTreatment cornerTreatment = this.shapeAppearance.getTopRightCorner();
        shape = this.backgroundShape;
        float topRightCornerInset = getCornerInset(cornerTreatment, shape.getTopRightCornerResolvedSize());
        cornerTreatment = this.shapeAppearance.getBottomRightCorner();
        shape = this.backgroundShape;
        float bottomRightCornerInset = getCornerInset(cornerTreatment, shape.getBottomRightCornerResolvedSize());
        float bottomLeftCornerInset = getCornerInset(this.shapeAppearance.getBottomLeftCorner(), this.backgroundShape.getBottomLeftCornerResolvedSize());
        return Math.max(topLeftCornerInset, Math.max(topRightCornerInset, Math.max(bottomRightCornerInset, bottomLeftCornerInset)));
    }

    /**
     * Built lazily and cached, so later calls return the same layer and a later rippleColor change
     * is not applied here. The ripple has no content and uses foregroundShape as its mask, so it
     * is clipped to the card shape. Layers stack ripple, contentShape and checked icon, and the
     * icon at index 2 gets the id that setCheckedIcon uses to swap it.
     */
    public LayerDrawable getCheckedCardLayer() {
        if (this.rippleDrawable == null) {
            this.foregroundShape = new MaterialShapeDrawable(this.shapeAppearance);
            this.rippleDrawable = new RippleDrawable(this.rippleColor, null, this.foregroundShape);
        }

        if (this.checkedLayer == null) {
            this.checkedLayer = new LayerDrawable(new Drawable[]{this.rippleDrawable, this.contentShape, this.checkedIcon});
            this.checkedLayer.setId(2, R.id.mtrl_card_checked_layer_id);
        }

        return this.checkedLayer;
    }

    /**
     * With compat padding, the vertical inset is ceil(maxElevation * 1.5 + corner inset) and the
     * horizontal inset is ceil(maxElevation + corner inset). Max elevation 4 and corner inset 4.69
     * give 11 and 9. Without compat padding both are 0. The horizontal value goes in the first and
     * third positions.
     */
    public CardInsetDrawable createInsetDrawable(Drawable drawable) {
        MaterialCardView cardView = this.card;
        int vInset;
        int hInset;
        if (cardView.getUseCompatPadding()) {
            vInset = (int)Math.ceil(cardView.getMaxCardElevation() * 1.5F + (hasCornerInset() ? getMaxCornerInset() : 0.0F));
            hInset = (int)Math.ceil(cardView.getMaxCardElevation() + (hasCornerInset() ? getMaxCornerInset() : 0.0F));
        } else {
            hInset = 0;
            vInset = 0;
        }

        return new CardInsetDrawable(drawable, hInset, vInset, hInset, vInset);
    }

    /**
     * A null icon is stored as is and also cleared from an existing layer.
     */
    public void setCheckedIcon(Drawable checkedIcon) {
        this.checkedIcon = checkedIcon;
        if (checkedIcon != null) {
            // mutate gives the icon its own state, so the tint and alpha set here do not spread to
            // other drawables sharing that state.
            this.checkedIcon = checkedIcon.mutate();
            this.checkedIcon.setTintList(this.checkedIconTint);
            boolean checked = this.card.isChecked();
            Drawable icon = this.checkedIcon;
            if (icon != null) {
                // An unchecked card keeps the icon in the layer but fully transparent.
                icon.setAlpha(checked ? 255 : 0);
            }
        }

        if (this.checkedLayer != null) {
            this.checkedLayer.setDrawableByLayerId(R.id.mtrl_card_checked_layer_id, this.checkedIcon);
        }
    }

    /**
     * Also reshapes foregroundShape, so setCardShape must run again after any shape change for the
     * ripple mask to follow.
     */
    public void setCardShape(ShapeAppearanceModel shapeAppearanceModel) {
        this.shapeAppearance = shapeAppearanceModel;
        this.backgroundShape.setShapeAppearanceModel(shapeAppearanceModel);
        if (this.contentShape != null) {
            this.contentShape.setShapeAppearanceModel(shapeAppearanceModel);
        }

        if (this.foregroundShape != null) {
            this.foregroundShape.setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    public boolean hasCornerInset() {
        MaterialCardView cardView = this.card;
        // True only when preventCornerOverlap, backgroundShape.isRoundRect() and compat padding all hold.
        return cardView.getPreventCornerOverlap() && this.backgroundShape.isRoundRect() && cardView.getUseCompatPadding();
    }

    /**
     * Adds the max corner inset when corners may not overlap content and the shape is not a round
     * rect, or when hasCornerInset holds. It then subtracts (1 - cos45) times CardView's own
     * radius when overlap prevention and compat padding are both on. With cut corners of 16 and a
     * radius of 16, that is 8 - 4.69, truncated to 3, so padding of 10 on every side becomes 13. A
     * negative difference shrinks the padding.
     */
    public void updateContentPadding() {
        MaterialCardView cardView = this.card;
        boolean shouldAddCornerPadding = cardView.getPreventCornerOverlap() && !this.backgroundShape.isRoundRect();
        float cornerInset = 0.0F;
        if (shouldAddCornerPadding || hasCornerInset()) {
            cornerInset = getMaxCornerInset();
        }

        // CardView's own radius and content padding lie behind MaterialCardView's overrides (its
        // getRadius gives its shape's size, its setContentPadding adds its own helper's displacement),
        // so they are reached through its package-private getCardViewRadius and setAncestorContentPadding.
        float cardInset = 0.0F;
        if (cardView.getPreventCornerOverlap() && cardView.getUseCompatPadding()) {
            cardInset = (float)((1.0D - cos45Factor) * (float) VNightModeUtils.invokeMethod(cardView, "getCardViewRadius", new Class<?>[0], new Object[0]));
        }

        int displacementX = (int)(cornerInset - cardInset);
        VNightModeUtils.invokeMethod(cardView, "setAncestorContentPadding", new Class<?>[]{int.class, int.class, int.class, int.class}, new Object[]{contentPadding.left + displacementX,
            contentPadding.top + displacementX,
            contentPadding.right + displacementX,
            contentPadding.bottom + displacementX});
    }

    /**
     * Both drawables get the same compat-padding insets, so this must run again after the
     * elevation, the flags or the shape change.
     */
    public void updateBackground() {
        if (!backgroundSet) {
            card.setBackgroundDrawable(createInsetDrawable(backgroundShape));
        }

        card.setForeground(createInsetDrawable(foreground));
    }
}
