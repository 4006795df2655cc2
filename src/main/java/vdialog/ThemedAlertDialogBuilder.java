/*
 * Builds a platform AlertDialog behind the DialogBuilder API: each setter forwards to the wrapped
 * AlertDialog.Builder, records a bit in a, and keeps what is needed later (the title, the title
 * view, the checked array and the multi-choice listener). create builds the dialog, runs
 * onDialogCreated, supplies a dim amount when none is set, and attaches showListener.
 * onDialogShown colours the positive, negative and neutral buttons according to the ROM version,
 * the theme main colour settings and the style chosen in the constructor, and then sets the list
 * choice mode. setTitleText and setIcon share titleView, so calling them in either order ends with
 * both text and icon in one custom title.
 */
package vdialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.theme.DimensionUtils;
import app.theme.LogUtils;
import app.theme.RomVersionUtils;
import app.theme.TextViewUtils;
import app.theme.ThemeIconUtils;
import app.theme.ThemeUtils;

import com.torviria.widget.dialog.DialogBuilder;
import com.vivo.widget.theme.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Forwards each setter to a platform AlertDialog.Builder and ORs a bit into a. onDialogShown later restyles
 * the buttons and list of the built dialog, reading back only the list bits 0x20000 and 0x40000.
 */
public final class ThemedAlertDialogBuilder extends com.torviria.widget.dialog.DialogBuilder {
    /**
     * Every setter reassigns this to the builder returned by its chained call, and create builds
     * the dialog from it.
     */
    public AlertDialog.Builder builder = null;
    /**
     * Set only by the constructor, and at most one of the two can be true. onDialogShown reads
     * both to choose the positive button colours and backgrounds.
     */
    public boolean isDeleteStyle = false;
    public boolean isOkStyle = false;
    /**
     * This is the caller's array itself, not a copy, so the click listener installed by
     * onDialogShown writes each toggle back into that same array.
     */
    public boolean[] checkedItems = null;
    /**
     * Kept so that a title set before setIcon can be copied into the custom title view once that
     * view is inflated.
     */
    public CharSequence title = null;
    /**
     * Stays null until setIcon inflates it. Once it is non-null, setTitleText writes into it
     * instead of calling setTitle.
     */
    public View titleView = null;
    /**
     * When this is null, onDialogShown still checks the initial rows but installs no click
     * listener.
     */
    public DialogInterface.OnMultiChoiceClickListener multiChoiceListener = null;

    public ThemedAlertDialogBuilder(Context context, int btnStyleId) {
        super(context, btnStyleId);
        // Non-positive ids select a preset: -3/-6 delete style, -2/-5 confirm style.
        if (btnStyleId <= 0) {
            // For example, -6 sets isDeleteStyle and -5 sets isOkStyle, while 0 or -1 leave both
            // false but still look up the preset theme.
            this.isDeleteStyle = btnStyleId == -3 || btnStyleId == -6;
            this.isOkStyle = btnStyleId == -2 || btnStyleId == -5;
            // getIdentifier returns 0 when the style is not found, so the check below falls back
            // to the default dialog theme.
            int resID = context.getResources().getIdentifier("Theme.Vigour.Light.Dialog.Alert", "style", "vivo");
            if (resID > 0) {
                this.builder = new AlertDialog.Builder(context, resID);
            } else {
                this.builder = new AlertDialog.Builder(context);
            }
        } else {
            // A positive id is passed straight through as the theme resource.
            this.builder = new AlertDialog.Builder(context, btnStyleId);
        }
    }

    @Override
    public final Dialog create() {
        // onDialogCreated runs before the dim check, so a non-zero dim amount it sets is kept.
        Dialog dialog = this.builder.create();
        this.onDialogCreated(dialog);
        // A dim amount of exactly 0 is treated as unset and becomes 0.6 in night mode or 0.3
        // otherwise. Any other value is left alone.
        if (dialog.getWindow().getAttributes().dimAmount == 0.0f) {
            dialog.getWindow().setDimAmount(ThemeIconUtils.isNightMode(b) ? 0.6f : 0.3f);
        }
        // A Dialog holds one show listener, so this replaces any show listener set on the dialog
        // earlier.
        dialog.setOnShowListener(showListener);
        return dialog;
    }

    @Override
    public final DialogBuilder setTitle(CharSequence title) {
        // Delegates to setTitleText so the text also reaches the custom title view if setIcon ran
        // first.
        setTitleText(title);
        return this;
    }

    @Override
    public final DialogBuilder setNotCancelable() {
        // Only cancelability changes here, and no bit is recorded in a.
        this.builder = this.builder.setCancelable(false);
        return this;
    }

    @Override
    public final DialogBuilder setMessage(CharSequence message) {
        this.a = this.a | 16;
        this.builder = this.builder.setMessage(message);
        return this;
    }

    @Override
    public final DialogBuilder setIcon(BitmapDrawable icon) {
        this.a = this.a | 2;
        // The title view is inflated only on the first call. Later calls reuse it and only swap
        // the drawable. A title set earlier is copied in because the custom title replaces the
        // plain one.
        if (this.titleView == null) {
            this.titleView = LayoutInflater.from(this.b).inflate(com.torviria.widget.dialog.R.layout.torviria_dialog_title_view_rom12_0, null);
            if (title != null) {
                setTitleText(title);
            }
        }
        ((ImageView) this.titleView.findViewById(android.R.id.icon)).setImageDrawable(icon);
        this.titleView.findViewById(android.R.id.icon).setVisibility(View.VISIBLE);
        this.builder = this.builder.setCustomTitle(this.titleView);
        return this;
    }

    @Override
    public final DialogBuilder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
        this.a = this.a | 0x20000;
        this.checkedItems = checkedItems;
        this.multiChoiceListener = listener;
        // items is copied into a new ArrayList, so later changes to the caller's array do not
        // reach the adapter. A null items array throws from Arrays.asList.
        int currentLayout = com.torviria.widget.dialog.R.layout.torviria_dialog_list_item_multichoice_rom13_5;
        // No click listener is passed here. Clicks are handled by the ListView listener that onDialogShown
        // installs.
        this.builder = this.builder.setAdapter(new MultiChoiceAdapter(this, this.b, currentLayout, new ArrayList(Arrays.asList(items))), null);
        return this;
    }

    @Override
    public final DialogBuilder setCancelButton(DialogInterface.OnClickListener listener) {
        // The default and custom negative setters record the same bit, and a later call replaces
        // the earlier button on the builder.
        this.a = this.a | 0x200000;
        // string resource id of the default negative button text
        this.builder = this.builder.setNegativeButton(R.string.cancel, listener);
        return this;
    }

    @Override
    public final DialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.a = this.a | 0x200000;
        this.builder = this.builder.setNegativeButton(text, listener);
        return this;
    }

    @Override
    public final DialogBuilder setOkButton(DialogInterface.OnClickListener listener) {
        // As with the negative button, both positive setters share bit 0x100000, and the last call
        // wins.
        this.a = this.a | 0x100000;
        // string resource id of the default positive button text
        this.builder = this.builder.setPositiveButton(R.string.ok, listener);
        return this;
    }

    @Override
    public final DialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.a = this.a | 0x100000;
        this.builder = this.builder.setPositiveButton(text, listener);
        return this;
    }

    @Override
    public final DialogBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
        int currentLayout;
        this.a = this.a | 0x40000;
        currentLayout = com.torviria.widget.dialog.R.layout.torviria_dialog_list_item_singlechoice_rom13_5;
        SingleChoiceAdapter singleChoiceAdapter = new SingleChoiceAdapter(this.b, currentLayout, new ArrayList(Arrays.asList(items)));
        this.a = this.a | 0x40000;
        // Unlike the multi-choice path, the listener goes straight to the platform builder, which
        // also marks checkedItem as the initially selected row.
        this.builder = this.builder.setSingleChoiceItems(singleChoiceAdapter, checkedItem, listener);
        return this;
    }

    @Override
    public final DialogBuilder setView(View customView) {
        this.a = this.a | 0x80000;
        LinearLayout linearLayout = new LinearLayout(this.b);
        // Full width (-1) and wrap-content height (-2). The bottom padding comes from the
        // torviria_dialog_button_panel_top_stub dimension.
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(0, 0, 0, this.b.getResources().getDimensionPixelSize(com.torviria.widget.dialog.R.dimen.torviria_dialog_button_panel_top_stub));
        // customView becomes a child of the wrapper, so it must not already have a parent, or
        // addView throws.
        linearLayout.addView(customView);
        this.builder = this.builder.setView(linearLayout);
        return this;
    }

    @Override
    public final void onDialogShown(final Dialog dialog) {
        Throwable th;
        Context context = this.b;
        // Any exception thrown in this body is logged by the catch below and ends the method, so
        // every step after it, including the list setup, is skipped.
        try {
            // Dialogs that are not AlertDialogs are left untouched.
            if (!(dialog instanceof AlertDialog)) {
                return;
            }
            int themeMainColor;
            // Stays 0 except on pad devices. There, a non-zero id from getResourceId changes which
            // colours the branches below choose.
            int btnElderlyColorId = 0;
            if (DialogUtils.isPadDevice(context)) {
                btnElderlyColorId = ThemeUtils.getResourceId(context, "dialog_btn_text_normal_light", "color", "vivo");
            }
            float curRomVersion = RomVersionUtils.getMergedRomVersion(context);
            boolean isMainColorSet;
            boolean okStyle;
            Drawable positiveBackground;
            // ROM 13 and later choose among three button treatments, and earlier versions take the
            // simpler colouring at the end. For example, 12.5 goes to the final else branch and
            // 13.0 comes here.
            if (curRomVersion >= 13.0f) {
                isMainColorSet = ThemeIconUtils.themeMainColorSet;
                okStyle = this.isOkStyle;
                // && binds tighter than ||, so the fixed-resource branch is taken when no main
                // colour is set, when the pad colour id is non-zero, or when follow-system-colour
                // and system colour mode are both on.
                if (!isMainColorSet || btnElderlyColorId != 0 || ThemeIconUtils.getFollowSystemColor() && ThemeIconUtils.isSystemColorModeEnable()) {
                    // Here the preset styles use fixed delete or ok resources, while a plain
                    // dialog only gets applyButtonStyle on its positive button and keeps its other
                    // colours.
                    if (okStyle || this.isDeleteStyle) {
                        if (this.isDeleteStyle) {
                            ((AlertDialog) dialog).getButton(-1).setTextColor(context.getResources().getColor(R.color.vigour_alert_dialog_btn_del));
                            ((AlertDialog) dialog).getButton(-1).setBackground(context.getResources().getDrawable(R.drawable.vigour_alert_dialog_btn_background_del));
                        } else {
                            ((AlertDialog) dialog).getButton(-1).setTextColor(context.getResources().getColor(R.color.vigour_alert_dialog_btn_ok));
                            ((AlertDialog) dialog).getButton(-1).setBackground(context.getResources().getDrawable(R.drawable.vigour_alert_dialog_btn_background_ok));
                        }
                        // Both preset styles then give the negative and neutral buttons the shared
                        // cancel colour.
                        TextViewUtils.applyTextStyle(((AlertDialog) dialog).getButton(-1), 70);
                        ((AlertDialog) dialog).getButton(-2).setTextColor(context.getResources().getColor(R.color.vigour_alert_dialog_btn_cancel));
                        ((AlertDialog) dialog).getButton(-3).setTextColor(context.getResources().getColor(R.color.vigour_alert_dialog_btn_cancel));
                    } else {
                        TextViewUtils.applyButtonStyle(((AlertDialog) dialog).getButton(-1));
                    }
                } else if (okStyle || this.isDeleteStyle) {
                    // Reached only when a main colour is set and no override applies. The confirm
                    // style takes its text and stroke from that colour, while the delete style
                    // still uses the fixed delete resources.
                    themeMainColor = ThemeIconUtils.getThemeMainColor(context);
                    if (this.isDeleteStyle) {
                        ((AlertDialog) dialog).getButton(-1).setTextColor(context.getResources().getColor(R.color.vigour_alert_dialog_btn_del));
                        ((AlertDialog) dialog).getButton(-1).setBackground(context.getResources().getDrawable(R.drawable.vigour_alert_dialog_btn_background_del));
                    } else {
                        ((AlertDialog) dialog).getButton(-1).setTextColor(themeMainColor);
                        // Mutated so the stroke does not reach other users of the same resource.
                        positiveBackground = context.getResources().getDrawable(R.drawable.vigour_alert_dialog_btn_background_ok).mutate();
                        // The 3 dp stroke is applied only when the drawable is a GradientDrawable.
                        // Any other background is used as it is.
                        if (positiveBackground instanceof GradientDrawable) {
                            ((GradientDrawable) positiveBackground).setStroke(DimensionUtils.dp2Px(3.0f), themeMainColor);
                        }
                        ((AlertDialog) dialog).getButton(-1).setBackground(positiveBackground);
                    }
                    ((AlertDialog) dialog).getButton(-2).setTextColor(context.getResources().getColor(R.color.vigour_alert_dialog_btn_cancel));
                    ((AlertDialog) dialog).getButton(-3).setTextColor(context.getResources().getColor(R.color.vigour_alert_dialog_btn_cancel));
                } else {
                    int color;
                    // Neither preset style: all three buttons share one colour, which is the pad
                    // colour when its id is non-zero and the theme main colour otherwise.
                    themeMainColor = ThemeIconUtils.getThemeMainColor(context);
                    Button button = ((AlertDialog) dialog).getButton(-1);
                    if (btnElderlyColorId != 0) {
                        color = context.getResources().getColor(btnElderlyColorId);
                    } else {
                        color = themeMainColor;
                    }
                    button.setTextColor(color);
                    button = ((AlertDialog) dialog).getButton(-2);
                    if (btnElderlyColorId != 0) {
                        color = context.getResources().getColor(btnElderlyColorId);
                    } else {
                        color = themeMainColor;
                    }
                    button.setTextColor(color);
                    button = ((AlertDialog) dialog).getButton(-3);
                    if (btnElderlyColorId != 0) {
                        color = context.getResources().getColor(btnElderlyColorId);
                    } else {
                        color = themeMainColor;
                    }
                    button.setTextColor(color);
                }
            } else {
                // Before ROM 13 no background is changed. Delete style only recolours the positive
                // text, and the negative and neutral buttons use the pad colour or the main
                // colour.
                themeMainColor = ThemeIconUtils.getThemeMainColor(context);
                if (this.isDeleteStyle) {
                    ((AlertDialog) dialog).getButton(-1).setTextColor(context.getResources().getColor(R.color.vigour_alert_dialog_btn_del));
                } else {
                    ((AlertDialog) dialog).getButton(-1).setTextColor(themeMainColor);
                }
                ((AlertDialog) dialog).getButton(-2).setTextColor(btnElderlyColorId != 0 ? context.getResources().getColor(btnElderlyColorId) : themeMainColor);
                Button button2 = ((AlertDialog) dialog).getButton(-3);
                if (btnElderlyColorId != 0) {
                    // themeMainColor is reused here to hold the neutral colour and is not read
                    // afterwards.
                    themeMainColor = context.getResources().getColor(btnElderlyColorId);
                }
                button2.setTextColor(themeMainColor);
            }
            // The multi-choice bit is tested first and returns early, so if both list setters were
            // called, only multiple choice mode is applied.
            if ((this.a & 0x20000) == 0x20000) {
                final ListView listView = ((AlertDialog) dialog).getListView();
                // Mode 2 is CHOICE_MODE_MULTIPLE. A null checkedItems leaves every row unchecked.
                listView.setChoiceMode(2);
                // Only true entries are passed to setItemChecked, so a false entry leaves that
                // row's state unchanged.
                for (int i2 = 0; this.checkedItems != null && i2 < this.checkedItems.length; i2++) {
                    boolean checked = this.checkedItems[i2];
                    if (checked) {
                        listView.setItemChecked(i2, checked);
                    }
                }
                if (this.multiChoiceListener == null) {
                    return;
                }
                // ListView toggles a row's checked state before calling this listener. The
                // listener therefore reads the new state, stores it in the caller's array, and
                // reports the position and state to multiChoiceListener with this dialog.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ThemedAlertDialogBuilder owner = ThemedAlertDialogBuilder.this;
                        if (owner.checkedItems != null) {
                            owner.checkedItems[position] = listView.isItemChecked(position);
                        }
                        owner.multiChoiceListener.onClick(dialog, position, listView.isItemChecked(position));
                    }
                });
                return;
            }
            // Mode 1 is CHOICE_MODE_SINGLE. The initially selected row comes from the checkedItem
            // given to setSingleChoiceItems.
            if ((this.a & 0x40000) == 0x40000) {
                ((AlertDialog) dialog).getListView().setChoiceMode(1);
            }
        } catch (Throwable th2) {
            th = th2;
            LogUtils.error("error = " + th.toString());
        }
    }

    /**
     * Records bit 1 and keeps the text in title. It then sends the text to the custom title view
     * when setIcon has created one, and to the plain builder title otherwise.
     */
    public final void setTitleText(CharSequence text) {
        this.a = this.a | 1;
        this.title = text;
        if (this.titleView != null) {
            ((TextView) this.titleView.findViewById(com.torviria.widget.dialog.R.id.alertTitle)).setText(this.title);
            this.titleView.findViewById(com.torviria.widget.dialog.R.id.alertTitle).setVisibility(View.VISIBLE);
            TextViewUtils.applyTitleStyle((TextView) this.titleView.findViewById(com.torviria.widget.dialog.R.id.alertTitle));
            // Setting the custom title again makes the styled view take precedence over any plain
            // title set earlier.
            this.builder = this.builder.setCustomTitle(this.titleView);
            return;
        }
        this.builder = this.builder.setTitle(text);
    }
}
