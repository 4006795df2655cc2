/*
 * Robolectric tests that drive a MaterialCardViewHelper against a real MaterialCardView. The first
 * checks how the corner shape, the prevent-overlap flag and compat padding turn into content
 * padding and background insets. The second checks that the checked layer holds the current
 * checked icon and shows it only while the card is checked.
 */
package app.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.ContextThemeWrapper;

import com.google.android.material.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.ShapeAppearanceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MaterialCardViewHelperTest {
    /**
     * MaterialCardView requires a MaterialComponents theme, hence the wrapped context.
     */
    private final MaterialCardView card = new MaterialCardView(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light));
    private final MaterialCardViewHelper helper = new MaterialCardViewHelper(card, null, R.attr.materialCardViewStyle);

    @Test
    public void cornerInsetsDisplaceContentPaddingAndInsetTheBackground() {
        helper.setCardShape(ShapeAppearanceModel.builder().setAllCorners(CornerFamily.CUT, 16).build());
        // A cut corner insets by half its size: 16 / 2 = 8.
        assertEquals(8F, helper.getMaxCornerInset(), 0.001F);
        helper.contentPadding.set(4, 4, 4, 4);
        card.setPreventCornerOverlap(true);
        helper.updateContentPadding();
        // With overlap prevention the inset is added to the padding, 4 + 8 = 12; without it the
        // padding stays at 4.
        assertEquals(12, card.getPaddingLeft());
        card.setPreventCornerOverlap(false);
        helper.updateContentPadding();
        assertEquals(4, card.getPaddingLeft());

        helper.setCardShape(ShapeAppearanceModel.builder().setAllCorners(CornerFamily.ROUNDED, 16).build());
        // A rounded corner insets by 16 × (1 − cos 45°) ≈ 4.686.
        assertEquals(4.686F, helper.getMaxCornerInset(), 0.001F);
        card.setPreventCornerOverlap(true);
        card.setUseCompatPadding(true);
        card.setMaxCardElevation(4);
        helper.updateContentPadding();
        int paddingTop = card.getPaddingTop();
        helper.updateBackground();
        // Rebuilding the background must leave the padding set by updateContentPadding unchanged.
        assertEquals(paddingTop, card.getPaddingTop());
        card.getBackground().setBounds(0, 0, 100, 100);
        // The compat shadow insets round up. Horizontal: 4 + 4.686 ≈ 8.7 gives 9. Vertical: 4 ×
        // 1.5 + 4.686 ≈ 10.7 gives 11. So 100 × 100 becomes 9..91 across and 11..89 down.
        assertEquals(new Rect(9, 11, 91, 89), helper.backgroundShape.getBounds());
    }

    @Test
    public void checkedLayerShowsTheCheckedIconOnlyWhenChecked() {
        card.setCheckable(true);
        card.setChecked(true);
        helper.rippleColor = ColorStateList.valueOf(Color.GRAY);
        LayerDrawable layer = helper.getCheckedCardLayer();
        helper.setCheckedIcon(new ColorDrawable(Color.BLUE));
        // A new icon goes into the same layer object, with alpha 255 while checked and 0
        // otherwise.
        assertSame(helper.checkedIcon, layer.findDrawableByLayerId(R.id.mtrl_card_checked_layer_id));
        assertEquals(255, helper.checkedIcon.getAlpha());

        card.setChecked(false);
        helper.setCheckedIcon(new ColorDrawable(Color.RED));
        assertSame(helper.checkedIcon, layer.findDrawableByLayerId(R.id.mtrl_card_checked_layer_id));
        assertEquals(0, helper.checkedIcon.getAlpha());
    }
}
