/*
 * Holds the views, texts, button messages and layout ids of one dialog, and sets up its window.
 * The constructor configures the window from theme attributes and device type. setButton stores
 * one handler Message per button, and the shared click listener sends that message and then a
 * dismiss message through ButtonHandler. resolveScrollLayout moves the content panel between a
 * fixed parent and a scrolling parent according to isScrollableTitle, which starts out as the
 * result of isMultiWindow. AlertParams carries the builder inputs that the list adapters and item
 * click listeners read.
 */
package vdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torviria.widget.button.VButton;
import com.torviria.widget.dialog.R;
import com.torviria.widget.dialog.RecycleListView;
import com.torviria.widget.dialog.VCustomRoundRectLayout;
import com.torviria.widget.dialog.VCustomScrollView;

import app.theme.DeviceUtils;
import app.theme.FeatureUtils;
import app.theme.LogUtils;
import app.theme.RomVersionUtils;
import app.theme.ThemeIconUtils;

import java.lang.ref.WeakReference;

public final class DialogController {
    public Drawable icon;
    public int iconResId;
    public ImageView iconView;
    public TextView titleView;
    public LinearLayout titlePanel;
    public TextView messageView;
    public TextView descriptionView;
    public ArrayAdapter adapter;
    public VCustomRoundRectLayout roundRectLayout;
    public LinearLayout titleScrollLayout;
    public ScrollView contentScrollView;
    public View scrollContentStub;
    public LinearLayout titleContentLayout;
    public LinearLayout scrollContent;
    public boolean hasCustomTitle;
    public boolean hasBottomBorder;
    public boolean hasTopBorder;
    public boolean isScrollingToTop;
    public CharSequence title;
    public CharSequence message;
    public RecycleListView listView;
    public View customView;
    public int customViewLayoutId;
    public LinearLayout buttonPanel;
    /**
     * In the fixed layout this is the button panel's top padding. In the scrollable layout only
     * the part above the scrollable-stub dimension is used, as the height of the spacer view.
     */
    public int titleTopPadding;
    public VButton positiveButton;
    public CharSequence positiveButtonText;
    /**
     * Prepared by setButton and targeted at handler, with what -1 and the listener as obj. It is
     * null when no listener was given.
     */
    public Message positiveButtonMessage;
    public Drawable positiveButtonIcon;
    public VButton negativeButton;
    public CharSequence negativeButtonText;
    public Message negativeButtonMessage;
    public Drawable negativeButtonIcon;
    public VButton neutralButton;
    public CharSequence neutralButtonText;
    public Message neutralButtonMessage;
    public Drawable neutralButtonIcon;
    public ScrollView scrollView;
    public boolean isTitleAllowed;
    public int checkedItem;
    public int lastCheckedItem;
    /**
     * Chooses the scrolling layout in resolveScrollLayout; the constructor sets it from
     * isMultiWindow.
     */
    public boolean isScrollableTitle;
    public boolean isListScrollable;
    public final View.OnClickListener buttonClickListener;
    public final Context context;
    public final Dialog dialog;
    public final Window window;
    public final ButtonHandler handler;
    public final int alertDialogLayout;
    public final int listLayout;
    public final int multiChoiceItemLayout;
    public final int singleChoiceItemLayout;
    public final int listItemLayout;
    public final boolean showTitle;
    public final int buttonIconSize;

    /**
     * Runs button and dismiss messages on the thread whose looper was current when the handler was
     * created, as the no-argument Handler constructor binds to that looper. The dialog is held
     * only weakly, so listeners may receive null once it has been collected.
     */
    public static final class ButtonHandler extends Handler {
        public final WeakReference<DialogInterface> dialogRef;

        public ButtonHandler(DialogInterface dialogInterface) {
            this.dialogRef = new WeakReference<>(dialogInterface);
        }

        @Override // android.os.Handler
        public final void handleMessage(Message message) {
            if (message == null) {
                return;
            }
            LogUtils.debug("VDialog/VController", "handleMessage msg = " + message.what);
            int i = message.what;
            // 1 dismisses the dialog; button ids deliver the click to their listener
            if (i == 1) {
                ((DialogInterface) message.obj).dismiss();
            } else {
                // Any other what value is ignored. -1, -2 and -3 are the positive, negative and
                // neutral button ids of DialogInterface.
                if (i != -3 && i != -2 && i != -1) {
                    return;
                }
                ((DialogInterface.OnClickListener) message.obj).onClick(this.dialogRef.get(), message.what);
            }
        }
    }

    /**
     * Wires up click handling, reads layouts and flags from the theme's dialog style, and places
     * the window. Missing layouts read as 0 and showTitle defaults to true. The window is
     * bottom-aligned on phones and centered on pads and flip sub screens.
     */
    public DialogController(Context context, Dialog dialog, Window window) {
        boolean z = false;
        this.isTitleAllowed = false;
        this.checkedItem = 0;
        this.lastCheckedItem = -1;
        this.isScrollableTitle = false;
        this.isListScrollable = false;
        // Shared by all three buttons. It sends the clicked button's message if there is one, then
        // always dismisses. With a listener, the dismiss message is queued right behind the click
        // message, so the listener runs first; without one, the dismiss is delayed by 266 ms.
        this.buttonClickListener = new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                Message obtain;
                DialogController dialogController = DialogController.this;
                // Message.obtain copies the stored message, so the stored one is never sent itself
                // and can serve again on later clicks.
                if (view == dialogController.positiveButton && (obtain = dialogController.positiveButtonMessage) != null) {
                    obtain = Message.obtain(obtain);
                } else if (view == dialogController.negativeButton && dialogController.negativeButtonMessage != null) {
                    obtain = Message.obtain(dialogController.negativeButtonMessage);
                } else if (view == dialogController.neutralButton && dialogController.neutralButtonMessage != null) {
                    obtain = Message.obtain(dialogController.neutralButtonMessage);
                } else {
                    obtain = null;
                }
                if (obtain != null) {
                    obtain.sendToTarget();
                }
                Dialog dialog2 = dialogController.dialog;
                ButtonHandler buttonHandler = dialogController.handler;
                if (obtain == null) {
                    // Example: a negative button set with a null listener has no message, so a tap
                    // only dismisses the dialog, 266 ms later.
                    buttonHandler.sendMessageDelayed(buttonHandler.obtainMessage(1, dialog2), 266L);
                } else {
                    buttonHandler.obtainMessage(1, dialog2).sendToTarget();
                }
            }
        };
        this.context = context;
        this.dialog = dialog;
        this.window = window;
        // The handler is given the dialog here so that listeners receive it as their
        // DialogInterface argument.
        this.handler = new ButtonHandler(dialog);
        // Feature 1 is Window.FEATURE_NO_TITLE. requestFeature has to run before the window's
        // content is set, which is why it stays in the constructor.
        window.requestFeature(1);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(null, R.styleable.VDialog, R.attr.alertDialogStyle, R.style.Vigour_VDialog_Alert);
        this.alertDialogLayout = obtainStyledAttributes.getResourceId(R.styleable.VDialog_android_layout, 0);
        this.listLayout = obtainStyledAttributes.getResourceId(R.styleable.VDialog_listLayout, 0);
        this.multiChoiceItemLayout = obtainStyledAttributes.getResourceId(R.styleable.VDialog_multiChoiceItemLayout, 0);
        this.singleChoiceItemLayout = obtainStyledAttributes.getResourceId(R.styleable.VDialog_singleChoiceItemLayout, 0);
        this.listItemLayout = obtainStyledAttributes.getResourceId(R.styleable.VDialog_listItemLayout, 0);
        this.showTitle = obtainStyledAttributes.getBoolean(R.styleable.VDialog_showTitle, true);
        this.buttonIconSize = obtainStyledAttributes.getDimensionPixelSize(R.styleable.VDialog_buttonIconDimen, 0);
        obtainStyledAttributes.recycle();
        // This needs this.context, assigned above, because isMultiWindow checks the display
        // through the field rather than through its argument.
        this.isScrollableTitle = isMultiWindow(context, null);
        // The scrim is darker in night mode: 0.6 against 0.3.
        window.setDimAmount(ThemeIconUtils.isNightMode(context) ? 0.6f : 0.3f);
        if (!DeviceUtils.isPad() && !DialogUtils.isFlipSubScreen(context)) {
            // 80 is Gravity.BOTTOM.
            window.setGravity(80);
            // flagE records that the property has already been read and flagD caches the result,
            // so the lookup runs once per process. If the lookup throws, flagE stays false, z
            // stays false, and the next construction tries again.
            if (DialogUtils.flagE) {
                z = DialogUtils.flagD;
            } else {
                try {
                    // Only the part of the property before the first underscore is tested for the
                    // fixed code.
                    boolean contains = FeatureUtils.getSystemProperty("ro.vivo.product.version", "").split("_")[0].contains("2236");
                    DialogUtils.flagD = contains;
                    DialogUtils.flagE = true;
                    z = contains;
                } catch (Exception unused) {
                }
            }
            // Animation choice for bottom dialogs: the special style when the property matched,
            // otherwise the Rom14 style for merged ROM versions of 14 or higher. Otherwise the
            // window's animations are left as they are.
            if (z) {
                window.setWindowAnimations(R.style.VAnimation_Dialog_Menu_Special);
                return;
            } else {
                if (RomVersionUtils.getMergedRomVersion(context) >= 14.0f) {
                    window.setWindowAnimations(R.style.VAnimation_Dialog_Menu_Rom14);
                    return;
                }
                return;
            }
        }
        // 17 is Gravity.CENTER; only pads and flip sub screens reach this point.
        window.setGravity(17);
        window.setWindowAnimations(R.style.VAnimation_Dialog_Center);
    }

    /**
     * Assumes the button's layout params are LinearLayout params, or the cast throws. Gravity 1 is
     * center_horizontal, and the weight is 0.5.
     */
    public static void centerButton(VButton vButton) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vButton.getLayoutParams();
        layoutParams.gravity = 1;
        layoutParams.weight = 0.5f;
        vButton.setLayoutParams(layoutParams);
    }

    /**
     * Returns the container to use: view when it is given, otherwise view2. When view is given,
     * view2 is first detached from its parent so only one of the two stays in the hierarchy. A
     * ViewStub is inflated and its inflated root is returned. The result must be a ViewGroup or
     * the cast throws; if both arguments are null, it returns null.
     */
    public static ViewGroup inflateContainer(View view, View view2) {
        if (view == null) {
            if (view2 instanceof ViewStub) {
                view2 = ((ViewStub) view2).inflate();
            }
            return (ViewGroup) view2;
        }
        if (view2 != null) {
            ViewParent parent = view2.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view2);
            }
        }
        if (view instanceof ViewStub) {
            view = ((ViewStub) view).inflate();
        }
        return (ViewGroup) view;
    }

    /**
     * Decides whether the dialog uses the scrollable title layout. A null configuration falls back
     * to the context's current one, which is tested by its string form: "multi-window" on API 33
     * and later, split-screen primary or secondary before that. On the main display of a foldable
     * this needs multi-window plus dock side 2 or 4, and other fold displays need landscape or
     * multi-window. Flip sub screens always qualify, pads need multi-window, and all other devices
     * need landscape or multi-window. Example: a phone in landscape, not split, returns true.
     */
    public final boolean isMultiWindow(Context context, Configuration configuration) {
        boolean z;
        if (configuration == null) {
            configuration = context.getResources().getConfiguration();
        }
        int i = -1;
        try {
            // A missing setting or a lookup error leaves the dock side at -1, which never matches
            // 2 or 4.
            i = Settings.Global.getInt(context.getContentResolver(), "multiwindow_dock_side", -1);
        } catch (Exception unused) {
        }
        String configuration2 = configuration.toString();
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE.
        boolean z2 = configuration.orientation == 2;
        if (Build.VERSION.SDK_INT >= 33) {
            z = configuration2.contains("multi-window");
        } else {
            z = configuration2.contains("split-screen-primary") || configuration2.contains("split-screen-secondary");
        }
        if (DeviceUtils.isFold()) {
            if (DialogUtils.isMainDisplay(this.context)) {
                return z && (i == 2 || i == 4);
            }
            if (z2) {
                return true;
            }
            if (!z) {
                return false;
            }
            return true;
        }
        if (DialogUtils.isFlipSubScreen(this.context)) {
            return true;
        }
        if (DeviceUtils.isPad()) {
            return z;
        }
        if (z2 || z) {
            return true;
        }
        return false;
    }

    /**
     * Moves scrollContent between titleContentLayout and contentScrollView to match
     * isScrollableTitle. The five views are looked up from the window once and then cached.
     * Nothing happens unless the four layouts exist, and buttonPanel must already be set. Each
     * branch runs only while scrollContent sits in the other parent, so repeated calls with the
     * same flag do nothing.
     */
    public final void resolveScrollLayout() {
        Window window = this.window;
        if (window == null) {
            return;
        }
        if (this.titleScrollLayout == null) {
            this.titleScrollLayout = (LinearLayout) window.findViewById(R.id.title_content_scroll_layout);
        }
        if (this.contentScrollView == null) {
            this.contentScrollView = (ScrollView) this.window.findViewById(R.id.title_content_scroll_view);
        }
        if (this.scrollContentStub == null) {
            this.scrollContentStub = this.window.findViewById(R.id.scroll_content_stub);
        }
        if (this.titleContentLayout == null) {
            this.titleContentLayout = (LinearLayout) this.window.findViewById(R.id.title_content_layout);
        }
        if (this.scrollContent == null) {
            this.scrollContent = (LinearLayout) this.window.findViewById(R.id.scroll_content);
        }
        if (this.titleScrollLayout != null && this.contentScrollView != null && this.titleContentLayout != null && this.scrollContent != null) {
            Dialog dialog = this.dialog;
            if (this.isScrollableTitle) {
                if (this.titleContentLayout.findViewById(R.id.scroll_content) != null) {
                    this.titleContentLayout.removeView(this.scrollContent);
                    this.contentScrollView.addView(this.scrollContent);
                    this.contentScrollView.scrollTo(0, 0);
                    ScrollView scrollView = this.contentScrollView;
                    if (scrollView instanceof VCustomScrollView) {
                        // The scrollbar is inset by the corner radius at the top. It is also inset
                        // at the bottom unless isScrollingToTop is set, in which case the bottom
                        // inset is 0.
                        int dialogCornerRadius = DialogUtils.getDialogCornerRadius(this.context, 3);
                        if (this.isScrollingToTop) {
                            ScrollerHolder scrollerHolder = ((VCustomScrollView) scrollView).scrollerHolder;
                            if (scrollerHolder != null) {
                                scrollerHolder.setScrollPadding(dialogCornerRadius, 0);
                            }
                        } else {
                            ScrollerHolder scrollerHolder2 = ((VCustomScrollView) scrollView).scrollerHolder;
                            if (scrollerHolder2 != null) {
                                scrollerHolder2.setScrollPadding(dialogCornerRadius, dialogCornerRadius);
                            }
                        }
                    }
                    // 0 is VISIBLE and 8 is GONE, so the scrolling container is shown and the
                    // fixed one is hidden.
                    this.titleScrollLayout.setVisibility(0);
                    this.titleContentLayout.setVisibility(8);
                    RecycleListView listView = this.listView;
                    if (listView instanceof RecycleListView) {
                        listView.setTitleScrollable(this.isScrollableTitle);
                    }
                    int dimensionPixelSize = this.context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_button_panel_top_stub_scrollable);
                    LinearLayout linearLayout2 = this.buttonPanel;
                    linearLayout2.setPadding(linearLayout2.getPaddingLeft(), dimensionPixelSize, this.buttonPanel.getPaddingRight(), this.buttonPanel.getPaddingBottom());
                    View view = this.scrollContentStub;
                    if (view != null) {
                        // Only the part of titleTopPadding above the scrollable stub dimension
                        // goes to the spacer. Example: a titleTopPadding of 60 px and a 24 px
                        // dimension give a 36 px spacer; a titleTopPadding of 24 px or less hides
                        // the spacer.
                        if (this.titleTopPadding - dimensionPixelSize > 0) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                            layoutParams.height = this.titleTopPadding - dimensionPixelSize;
                            this.scrollContentStub.setLayoutParams(layoutParams);
                            this.scrollContentStub.setVisibility(0);
                        } else {
                            view.setVisibility(8);
                        }
                    }
                    // -1 leaves the title panel's bottom margin unchanged.
                    setTitleMargins(this.context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_title_top_margin_scrollable), -1);
                    if (dialog instanceof VDialog) {
                        ((VDialog) dialog).getClass();
                    }
                }
            } else if (this.contentScrollView.findViewById(R.id.scroll_content) != null) {
                this.contentScrollView.removeView(this.scrollContent);
                this.titleContentLayout.addView(this.scrollContent);
                this.titleContentLayout.setVisibility(0);
                this.titleScrollLayout.setVisibility(8);
                RecycleListView listView2 = this.listView;
                if (listView2 instanceof RecycleListView) {
                    listView2.setTitleScrollable(this.isScrollableTitle);
                }
                LinearLayout linearLayout3 = this.buttonPanel;
                linearLayout3.setPadding(linearLayout3.getPaddingLeft(), this.titleTopPadding, this.buttonPanel.getPaddingRight(), this.buttonPanel.getPaddingBottom());
                View view2 = this.scrollContentStub;
                if (view2 != null) {
                    view2.setVisibility(8);
                }
                setTitleMargins(this.context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_title_top_margin), -1);
                if (dialog instanceof VDialog) {
                    ((VDialog) dialog).getClass();
                }
            }
        }
    }

    /**
     * Sets the title panel's top and bottom margins, where -1 leaves that side unchanged. A null
     * titlePanel makes this do nothing. The panel's layout params must be margin params.
     */
    public final void setTitleMargins(int i, int i2) {
        LinearLayout linearLayout = this.titlePanel;
        if (linearLayout == null) {
            return;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) linearLayout.getLayoutParams();
        if (i != -1) {
            marginLayoutParams.topMargin = i;
        }
        if (i2 != -1) {
            marginLayoutParams.bottomMargin = i2;
        }
        this.titlePanel.setLayoutParams(marginLayoutParams);
    }

    /**
     * The same for the icon's margins.
     */
    public final void updateIconMargins(int top, int bottom) {
        // Unlike setTitleMargins, there is no null check, so iconView must be set before this is
        // called.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.iconView.getLayoutParams();
        if (top != -1) {
            marginLayoutParams.topMargin = top;
        }
        if (bottom != -1) {
            marginLayoutParams.bottomMargin = bottom;
        }
        this.iconView.setLayoutParams(marginLayoutParams);
    }

    /**
     * Stores the text and an optional handler message for button -3, -2 or -1, and clears that
     * button's icon. Without a listener the message is null, so a click only dismisses after
     * buttonClickListener's delay. Any other id throws IllegalArgumentException. Example:
     * setButton(-2, text, l) stores a message with what -2 and obj l, which ends in
     * l.onClick(dialog, -2).
     */
    public final void setButton(int i, CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        Message message;
        if (onClickListener != null) {
            message = this.handler.obtainMessage(i, onClickListener);
        } else {
            message = null;
        }
        if (i != -3) {
            if (i != -2) {
                if (i != -1) {
                    throw new IllegalArgumentException("Button does not exist");
                }
                this.positiveButtonText = charSequence;
                this.positiveButtonMessage = message;
                this.positiveButtonIcon = null;
                return;
            }
            this.negativeButtonText = charSequence;
            this.negativeButtonMessage = message;
            this.negativeButtonIcon = null;
            return;
        }
        this.neutralButtonText = charSequence;
        this.neutralButtonMessage = message;
        this.neutralButtonIcon = null;
    }

    /**
     * Inputs collected before the dialog is built and read by the list adapters and item click
     * listeners. A checkedItem of -1 means no single-choice item is preselected. checkedItems,
     * when set, is indexed by list position.
     */
    public static final class AlertParams {
        public final Context context;
        public final LayoutInflater inflater;
        public Drawable icon;
        public CharSequence title;
        public CharSequence message;
        public CharSequence positiveButtonText;
        public DialogInterface.OnClickListener positiveButtonListener;
        public CharSequence negativeButtonText;
        public DialogInterface.OnClickListener negativeButtonListener;
        public CharSequence[] items;
        public DialogInterface.OnClickListener itemClickListener;
        public View customView;
        public boolean[] checkedItems;
        public boolean isMultiChoice;
        public boolean dismissOnClick;
        public DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
        public int checkedItem = -1;
        public boolean cancelable = true;

        public AlertParams(ContextThemeWrapper contextThemeWrapper) {
            this.context = contextThemeWrapper;
            // The inflater is obtained from the theme wrapper, so the views it inflates use that
            // theme.
            this.inflater = (LayoutInflater) contextThemeWrapper.getSystemService("layout_inflater");
        }
    }
}
