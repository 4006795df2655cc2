/*
 * Maps the inherited DialogBuilder API onto VDialog.Builder: each setter stores its value in the
 * shared AlertParams, and create() copies them onto the controller of a new VDialog. Setters may
 * run in any order before create(); where two setters write the same field, the later call wins.
 * create() also builds the list view and adapter when items are present, applies the cancel
 * settings, and passes the dialog to the base class before attaching the show listener.
 */
package vdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torviria.widget.dialog.R;
import com.torviria.widget.dialog.RecycleListView;
import com.torviria.widget.dialog.DialogBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Collects dialog settings into builder.params, and create() turns them into a VDialog. Each setter
 * returns this, so calls can be chained.
 */
public final class RomDialogBuilder extends com.torviria.widget.dialog.DialogBuilder {
    /**
     * Carries the theme id and the AlertParams that every setter writes and create() reads.
     */
    public VDialog.Builder builder = null;
    public RomDialogBuilder(Context context, int themeId) {
        super(context, themeId);
        // Only a non-positive theme id is replaced via resolveTheme before VDialog.Builder gets it; super
        // always receives the original value.
        if (themeId <= 0) {
            themeId = resolveTheme(themeId);
        }
        this.builder = new VDialog.Builder(context, themeId);
    }
    @Override
    public Dialog create() {
        // Each part below is applied only when its param is non-null, and the controller's views
        // are updated directly only if they already exist; otherwise only the controller field
        // changes.
        VDialog.Builder builder = this.builder;
        DialogController.AlertParams params = builder.params;
        Context context = params.context;
        int themeResId = builder.themeResId;
        VDialog create = new VDialog(context, themeResId);
        CharSequence title = params.title;
        DialogController controller = create.controller;
        if (title != null) {
            controller.title = title;
            TextView titleView = controller.titleView;
            if (titleView != null) {
                titleView.setText(title);
            }
        }
        Drawable icon = params.icon;
        if (icon != null) {
            controller.icon = icon;
            // Clearing iconResId makes the drawable take precedence over any icon resource id.
            controller.iconResId = 0;
            ImageView iconView = controller.iconView;
            if (iconView != null) {
                iconView.setVisibility(View.VISIBLE);
                controller.iconView.setImageDrawable(icon);
            }
        }
        CharSequence message = params.message;
        if (message != null) {
            controller.message = message;
            TextView messageView = controller.messageView;
            if (messageView != null) {
                messageView.setText(message);
            }
        }
        CharSequence positiveText = params.positiveButtonText;
        if (positiveText != null) {
            // The stored listener is passed even when null.
            controller.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, params.positiveButtonListener);
        }
        CharSequence negativeText = params.negativeButtonText;
        if (negativeText != null) {
            controller.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, params.negativeButtonListener);
        }
        if (params.items != null) {
            // The list view is inflated without a parent from the controller's listLayout.
            RecycleListView listView = (RecycleListView) params.inflater.inflate(controller.listLayout, null);
            ArrayAdapter<CharSequence> adapter;
            // Items are copied into a new ArrayList for the adapter, so the caller's array is not
            // changed through it.
            if (params.isMultiChoice) {
                List<CharSequence> list = Arrays.asList(params.items);
                ArrayList<CharSequence> itemList = new ArrayList<>(list);
                adapter = new CheckedListAdapter(params, params.context, controller.multiChoiceItemLayout, itemList, listView);
            } else {
                // Example: setSingleChoiceItems sets dismissOnClick, so its list gets
                // singleChoiceItemLayout; a list with neither flag set would use listItemLayout.
                int layout = params.dismissOnClick ? controller.singleChoiceItemLayout : controller.listItemLayout;
                List<CharSequence> list = Arrays.asList(params.items);
                ArrayList<CharSequence> itemList = new ArrayList<>(list);
                adapter = new BackgroundListAdapter(params, params.context, layout, itemList);
            }
            controller.adapter = adapter;
            controller.lastCheckedItem = params.checkedItem;
            // A single-choice listener wins over a multi-choice one when both are set, for example
            // after calling both item setters.
            if (params.itemClickListener != null) {
                listView.setOnItemClickListener(new SingleChoiceClickListener(params, controller));
            } else if (params.multiChoiceListener != null) {
                listView.setOnItemClickListener(new MultiChoiceClickListener(params, listView, controller));
            }
            // Choice mode 1 is single and 2 is multiple; because dismissOnClick is tested first, a
            // builder given both item setters ends up in single mode with the checked-list
            // adapter.
            if (params.dismissOnClick) {
                listView.setChoiceMode(1);
            } else if (params.isMultiChoice) {
                listView.setChoiceMode(2);
            }
            controller.listView = listView;
        }
        View customView = params.customView;
        if (customView != null) {
            // A custom view clears the controller's layout id and sets isTitleAllowed to false.
            controller.customView = customView;
            controller.customViewLayoutId = 0;
            controller.isTitleAllowed = false;
        }
        // Only a cancelable dialog is also closed by touches outside it; setNotCancelable is the
        // only setter here that turns cancelling off.
        create.setCancelable(params.cancelable);
        if (params.cancelable) {
            create.setCanceledOnTouchOutside(true);
        }
        // The base onDialogCreated hook sees the dialog with cancel and dismiss listeners cleared
        // and no show listener yet; the inherited showListener is attached last.
        create.setOnCancelListener(null);
        create.setOnDismissListener(null);
        super.onDialogCreated(create);
        create.setOnShowListener(this.showListener);
        return create;
    }
    @Override
    public void onDialogShown(Dialog dialog) {}
    @Override
    public DialogBuilder setNotCancelable() {
        // Example: after setNotCancelable(), create() calls setCancelable(false) and skips
        // setCanceledOnTouchOutside.
        this.builder.params.cancelable = false;
        return this;
    }
    @Override
    public DialogBuilder setIcon(BitmapDrawable drawable) {
        this.a |= 2;
        // The bitmap is stored as the icon drawable and shown on the icon view in create().
        this.builder.params.icon = drawable;
        return this;
    }
    @Override
    public DialogBuilder setMessage(CharSequence message) {
        this.a |= 16;
        this.builder.params.message = message;
        return this;
    }
    @Override
    public DialogBuilder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
        this.a |= 131072;
        DialogController.AlertParams params = this.builder.params;
        // setSingleChoiceItems writes the same items field, so the later call supplies the items, while the
        // multiChoice and dismissOnClick flags both stay set.
        params.items = items;
        params.multiChoiceListener = listener;
        params.checkedItems = checkedItems;
        params.isMultiChoice = true;
        return this;
    }
    @Override
    public DialogBuilder setCancelButton(DialogInterface.OnClickListener onClickListener) {
        this.a |= 2097152;
        DialogController.AlertParams params = this.builder.params;
        // Uses the library's localized cancel text. setNegativeButton sets the same bit with caller-supplied text,
        // and the later call wins.
        params.negativeButtonText = params.context.getText(R.string.torviria_dialog_button_cancel_rom13_5);
        params.negativeButtonListener = onClickListener;
        return this;
    }
    @Override
    public DialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener onClickListener) {
        this.a |= 2097152;
        DialogController.AlertParams params = this.builder.params;
        // Null text means create() adds no negative button, since it skips null button texts.
        params.negativeButtonText = text;
        params.negativeButtonListener = onClickListener;
        return this;
    }
    @Override
    public DialogBuilder setOkButton(DialogInterface.OnClickListener onClickListener) {
        this.a |= 1048576;
        DialogController.AlertParams params = this.builder.params;
        // Same as setPositiveButton, but with the library's localized OK text.
        params.positiveButtonText = params.context.getText(R.string.torviria_dialog_button_ok_rom13_5);
        params.positiveButtonListener = onClickListener;
        return this;
    }
    @Override
    public DialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener onClickListener) {
        this.a |= 1048576;
        DialogController.AlertParams params = this.builder.params;
        // As with the negative button, null text means create() adds no positive button.
        params.positiveButtonText = text;
        params.positiveButtonListener = onClickListener;
        return this;
    }
    @Override
    public DialogBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener onClickListener) {
        this.a |= 262144;
        DialogController.AlertParams params = this.builder.params;
        // The array is stored by reference and copied only in create(), so changes made to it
        // before create() show up in the list.
        params.items = items;
        params.itemClickListener = onClickListener;
        // create() copies checkedItem into controller.lastCheckedItem.
        params.checkedItem = checkedItem;
        // In create(), dismissOnClick also selects the single-choice layout and CHOICE_MODE_SINGLE.
        params.dismissOnClick = true;
        return this;
    }
    @Override
    public DialogBuilder setTitle(CharSequence title) {
        this.a |= 1;
        this.builder.params.title = title;
        return this;
    }
    @Override
    public DialogBuilder setView(View view) {
        this.a |= 524288;
        this.builder.params.customView = view;
        return this;
    }
}
