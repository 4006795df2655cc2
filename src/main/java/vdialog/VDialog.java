/*
 * Shows an alert dialog whose layout is assembled by a DialogController in onCreate, and lets the
 * user drag a bottom-anchored window down to dismiss it. The constructor resolves a theme, creates
 * the controller and a SlideDialogHelper, and records the window's resting y offset and dim
 * amount; show() records them again. onTouchEvent moves the window by rewriting its layout params
 * and, on release, springs it off-screen or flings it back toward that recorded y. Attach and
 * detach pair the configuration-callback registration with the helper's attributesUpdatable flag.
 */
package vdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Choreographer;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torviria.widget.dialog.R;
import com.torviria.widget.dialog.RecycleListView;
import com.torviria.widget.dialog.VCustomRoundRectLayout;

import app.theme.DeviceUtils;
import app.theme.DimensionUtils;
import app.theme.LogUtils;
import app.theme.RomVersionUtils;
import app.theme.TextViewUtils;
import app.theme.ThemeUtils;
import app.theme.VNightModeUtils;
import androidx.dynamicanimation.animation.FloatValueHolder;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;
import physics.FlingAnimation;
import physics.FlingConfig;

public final class VDialog extends Dialog implements ComponentCallbacks {
    /**
     * Passed as a theme id, zero has a package byte of zero, so resolveThemeResId swaps it for the
     * alertDialogTheme attribute.
     */
    public static final int NO_THEME = 0;
    /**
     * Created in the constructor and read by onCreate, key handling and configuration changes; it
     * holds the views and texts that onCreate wires together.
     */
    public final DialogController controller;
    /**
     * Final and true, so the slide-handling block in onTouchEvent always runs.
     */
    public final boolean slideEnabled = true;
    /**
     * Starts null but the constructor always creates one, so later methods find it set once
     * construction finishes.
     */
    public SlideDialogHelper slideHelper = null;
    /**
     * Mirrors the value given to setCancelable; onTouchEvent checks it before cancelling on an
     * outside touch.
     */
    public boolean cancelable = true;
    /**
     * Final and true, so dismiss() reaches super.dismiss() whenever the activity check lets it
     * through.
     */
    public final boolean dismissible = true;
    /**
     * Mirrors setCanceledOnTouchOutside and is the second gate for cancelling on an outside touch
     * in onTouchEvent.
     */
    public boolean canceledOnTouchOutside = true;

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        // Called through ComponentCallbacks only between onAttachedToWindow and
        // onDetachedFromWindow, the span during which this dialog is registered.
        DialogController alertController = this.controller;
        if (alertController != null) {
            // Recomputes the multi-window state for the new configuration before the scroll layout
            // is resolved again from it.
            alertController.isScrollableTitle = alertController.isMultiWindow(alertController.context, configuration);
            alertController.resolveScrollLayout();
            // onCreate sets roundRectLayout only when parentPanel is a VCustomRoundRectLayout, so
            // the panel is looked up and cast here if that assignment never happened.
            if (alertController.roundRectLayout == null) {
                alertController.roundRectLayout = (VCustomRoundRectLayout) alertController.window.findViewById(R.id.parentPanel);
            }
            // Lets the rounded panel recompute its corner radius for the new configuration.
            alertController.roundRectLayout.updateRadius(configuration);
        }
    }

    public VDialog(Context context, int themeResId) {
        // The theme must be resolved before super runs, since the Dialog constructor applies it;
        // hence the static helper.
        super(context, resolveThemeResId(context, themeResId));

        LogUtils.debug("VDialog", "context = " + context.toString());
        // getContext() and getWindow() are used rather than the argument because they come from
        // the themed Dialog set up by super.
        this.controller = new DialogController(getContext(), this, getWindow());
        if (this.slideHelper == null) {
            this.slideHelper = new SlideDialogHelper(this, getContext());
        }
        SlideDialogHelper slideDialogHelper = this.slideHelper;
        // Records the window's current y and dim amount as the rest position and dim that the
        // fling-back and spring animations use; show() records them again later.
        slideDialogHelper.layoutParams = slideDialogHelper.window.getAttributes();
        slideDialogHelper.targetY = slideDialogHelper.layoutParams.y;
        slideDialogHelper.targetDimAmount = slideDialogHelper.layoutParams.dimAmount;
        if (slideDialogHelper.choreographer == null) {
            slideDialogHelper.choreographer = Choreographer.getInstance();
        }
        // The handler is created on the constructing thread and bound to the helper it is given.
        slideDialogHelper.handler = new SlideDialogHelper.SlideHandler(slideDialogHelper);
    }

    // Falls back to the theme's alertDialogTheme when no explicit theme resource is given.
    private static int resolveThemeResId(Context context, int themeResId) {
        // A resource id carries its package in the top 8 bits; a zero package byte, as in
        // NO_THEME, means no usable theme was given. For example 0 shifts to 0 and falls back,
        // while an app id such as 0x7f0e0001 gives 0x7f and is kept.
        if (((themeResId >>> 24) & 255) < 1) {
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.alertDialogTheme, outValue, true);
            // If the attribute does not resolve, resourceId stays 0 and the Dialog constructor
            // receives 0.
            themeResId = outValue.resourceId;
        }
        return themeResId;
    }

    @Override
    public final void dismiss() {
        // Only an Activity context is checked; any other context goes straight to the dismissible
        // test.
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (activity.isFinishing() || activity.isDestroyed()) {
                // Returns without dismissing or logging when the owning activity is finishing or
                // already destroyed.
                return;
            }
        }
        if (this.dismissible) {
            super.dismiss();
        }
        LogUtils.debug("VDialog", "dismiss dialog = " + hashCode());
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Configuration changes (rotation, multi-window) reach onConfigurationChanged while shown.
        getContext().registerComponentCallbacks(this);
        // Marks the helper as allowed to update window attributes only while the window is
        // attached; onDetachedFromWindow clears it.
        SlideDialogHelper slideDialogHelper = this.slideHelper;
        if (slideDialogHelper != null) {
            slideDialogHelper.attributesUpdatable = true;
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogController alertController = this.controller;
        // The content view must be set first, because every findViewById below searches the
        // inflated alert layout.
        alertController.dialog.setContentView(alertController.alertDialogLayout);
        Context context = alertController.context;
        boolean touchExplorationOff = false;
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService("accessibility");
        // touchExplorationOff stays false only when the accessibility manager exists, is enabled
        // and has touch exploration on.
        if (accessibilityManager == null || !accessibilityManager.isEnabled() || !accessibilityManager.isTouchExplorationEnabled()) {
            touchExplorationOff = true;
        }
        Window window = alertController.window;
        if (!touchExplorationOff) {
            // With touch exploration active the window gets the platform's default popup title,
            // looked up by name in the android package, as a title for spoken feedback.
            window.setTitle(context.getString(context.getResources().getIdentifier("popup_window_default_title", "string", "android")));
        }
        View parentLayout = window.findViewById(R.id.parentPanel);
        if (parentLayout instanceof VCustomRoundRectLayout) {
            alertController.roundRectLayout = (VCustomRoundRectLayout) parentLayout;
            ((VCustomRoundRectLayout) parentLayout).setMaxFilletLevel(3);
        }
        View topPanel = parentLayout.findViewById(R.id.topPanel);
        View contentPanel = parentLayout.findViewById(R.id.contentPanel);
        View buttonPanel = parentLayout.findViewById(R.id.buttonPanel);
        ViewGroup customPanel = parentLayout.findViewById(R.id.customPanel);
        View customView = alertController.customView;
        // An explicit view takes priority; the layout id is inflated against customPanel without
        // attaching, so its layout params fit that parent.
        if (customView == null && alertController.customViewLayoutId != 0) {
            customView = LayoutInflater.from(alertController.context).inflate(alertController.customViewLayoutId, customPanel, false);
        }
        boolean hasCustomView = customView != null;
        // isListScrollable holds whether the custom view has a text editor, and at the end of
        // onCreate it selects the IME-aware window animation.
        boolean hasTextEditor = hasCustomView && DialogUtils.containsTextEditor(customView);
        alertController.isListScrollable = hasTextEditor;
        if (!hasTextEditor) {
            // 131072 is FLAG_ALT_FOCUSABLE_IM; without a text editor the window is marked so it
            // does not pull up the soft keyboard.
            alertController.window.setFlags(131072, 131072);
        }
        if (hasCustomView) {
            FrameLayout frameLayout = alertController.window.findViewById(R.id.custom);
            // The custom view fills the custom frame in both directions (-1 is MATCH_PARENT).
            frameLayout.addView(customView, new ViewGroup.LayoutParams(-1, -1));
            if (alertController.isTitleAllowed) {
                frameLayout.setPadding(0, 0, 0, 0);
            }
            if (alertController.listView != null) {
                ((LinearLayout.LayoutParams) customPanel.getLayoutParams()).weight = 0.0f;
            }
        } else {
            // 8 is View.GONE, used throughout this method to remove a section from layout.
            customPanel.setVisibility(8);
        }
        View customTopPanel = customPanel.findViewById(R.id.topPanel);
        View customContentPanel = customPanel.findViewById(R.id.contentPanel);
        View customButtonPanel = customPanel.findViewById(R.id.buttonPanel);
        // The results are used as the effective top, content and button panels for the rest of
        // this method.
        ViewGroup inflateTopPanel = DialogController.inflateContainer(customTopPanel, topPanel);
        ViewGroup inflateContentPanel = DialogController.inflateContainer(customContentPanel, contentPanel);
        ViewGroup inflateButtonPanel = DialogController.inflateContainer(customButtonPanel, buttonPanel);
        alertController.scrollView = alertController.window.findViewById(R.id.scrollView);
        // The scroll view is kept non-focusable; key events reach it through onKeyDown and onKeyUp
        // instead.
        alertController.scrollView.setFocusable(false);
        alertController.messageView = (TextView) inflateContentPanel.findViewById(android.R.id.message);
        if (alertController.messageView != null) {
            if (alertController.message != null) {
                alertController.messageView.setText(alertController.message);
            } else {
                // With no message text the message view is dropped from the scroll view; a list
                // then replaces all of the content panel, otherwise the whole content panel is
                // hidden.
                alertController.messageView.setVisibility(8);
                alertController.scrollView.removeView(alertController.messageView);
                if (alertController.listView != null) {
                    ViewGroup contentParent = alertController.window.findViewById(R.id.contentPanel);
                    contentParent.removeAllViews();
                    contentParent.addView(alertController.listView, new ViewGroup.LayoutParams(-1, -1));
                } else {
                    inflateContentPanel.setVisibility(8);
                }
            }
        }
        if (inflateButtonPanel instanceof LinearLayout) {
            alertController.buttonPanel = (LinearLayout) inflateButtonPanel;
            // titleTopPadding starts as the button panel's top padding and is zeroed later when
            // only a title and buttons are shown.
            alertController.titleTopPadding = alertController.buttonPanel.getPaddingTop();
        }
        alertController.positiveButton = inflateButtonPanel.findViewById(android.R.id.button1);
        alertController.positiveButton.setOnClickListener(alertController.buttonClickListener);
        if (DialogUtils.cornerRadiusLevelEnabled) {
            // The night-mode level passed depends on whether the current ROM version is above
            // 13.5; the same choice is made for each of the three buttons.
            VNightModeUtils.setNightMode(alertController.positiveButton, RomVersionUtils.getCurrentRomVersion() > 13.5f ? 11 : 1);
        }
        // Bit mask of visible buttons: 1 positive, 2 negative, 4 neutral.
        int buttonFlags = 0;
        // A button is shown when it has text or an icon; an icon alone still counts, with setText
        // receiving the empty or null text.
        if (TextUtils.isEmpty(alertController.positiveButtonText) && alertController.positiveButtonIcon == null) {
            alertController.positiveButton.setVisibility(8);
        } else {
            alertController.positiveButton.setText(alertController.positiveButtonText);
            if (alertController.positiveButtonIcon != null) {
                // Icons are sized to a square of buttonIconSize before being attached, so
                // drawables with other intrinsic sizes line up.
                alertController.positiveButtonIcon.setBounds(0, 0, alertController.buttonIconSize, alertController.buttonIconSize);
                alertController.positiveButton.setIcon(alertController.positiveButtonIcon);
            }
            alertController.positiveButton.setVisibility(View.VISIBLE);
            buttonFlags = 1;
        }
        // The negative button follows the same rules as the positive one and adds bit 2.
        alertController.negativeButton = inflateButtonPanel.findViewById(android.R.id.button2);
        alertController.negativeButton.setOnClickListener(alertController.buttonClickListener);
        if (DialogUtils.cornerRadiusLevelEnabled) {
            VNightModeUtils.setNightMode(alertController.negativeButton, RomVersionUtils.getCurrentRomVersion() > 13.5f ? 11 : 1);
        }
        if (TextUtils.isEmpty(alertController.negativeButtonText) && alertController.negativeButtonIcon == null) {
            alertController.negativeButton.setVisibility(8);
        } else {
            alertController.negativeButton.setText(alertController.negativeButtonText);
            if (alertController.negativeButtonIcon != null) {
                alertController.negativeButtonIcon.setBounds(0, 0, alertController.buttonIconSize, alertController.buttonIconSize);
                alertController.negativeButton.setIcon(alertController.negativeButtonIcon);
            }
            alertController.negativeButton.setVisibility(View.VISIBLE);
            buttonFlags |= 2;
        }
        // The neutral button follows the same rules and adds bit 4.
        alertController.neutralButton = inflateButtonPanel.findViewById(android.R.id.button3);
        alertController.neutralButton.setOnClickListener(alertController.buttonClickListener);
        if (DialogUtils.cornerRadiusLevelEnabled) {
            VNightModeUtils.setNightMode(alertController.neutralButton, RomVersionUtils.getCurrentRomVersion() > 13.5f ? 11 : 1);
        }
        if (TextUtils.isEmpty(alertController.neutralButtonText) && alertController.neutralButtonIcon == null) {
            alertController.neutralButton.setVisibility(8);
        } else {
            alertController.neutralButton.setText(alertController.neutralButtonText);
            if (alertController.neutralButtonIcon != null) {
                alertController.neutralButtonIcon.setBounds(0, 0, alertController.buttonIconSize, alertController.buttonIconSize);
                alertController.neutralButton.setIcon(alertController.neutralButtonIcon);
            }
            alertController.neutralButton.setVisibility(View.VISIBLE);
            buttonFlags |= 4;
        }
        View buttonPanelStub = inflateButtonPanel.findViewById(R.id.buttonPanelStub);
        // The spacer above the buttons is shown only in a dialog with no list, no message and no
        // visible custom panel, so the buttons do not sit directly under the title.
        if (buttonPanelStub != null) {
            ViewGroup customTopPanelForStub = alertController.window.findViewById(R.id.customPanel);
            boolean hasCustomTopPanel = (customTopPanelForStub == null || customTopPanelForStub.getVisibility() == 8) ? false : true;
            if (alertController.listView == null && alertController.message == null && !hasCustomTopPanel) {
                int stubHeight;
                // A set icon, by resource or drawable, selects the taller spacer dimension.
                if (alertController.iconResId != 0 || alertController.icon != null) {
                    stubHeight = context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_button_panel_top_stub_has_icon);
                } else {
                    stubHeight = context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_button_panel_top_stub_no_message);
                }
                buttonPanelStub.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams stubLayoutParams = buttonPanelStub.getLayoutParams();
                stubLayoutParams.height = stubHeight;
                buttonPanelStub.setLayoutParams(stubLayoutParams);
            }
        }
        // Each check needs that one bit alone; with two or three buttons, such as flags 3, none is
        // centered.
        if (buttonFlags == 1) {
            DialogController.centerButton(alertController.positiveButton);
        }
        if (buttonFlags == 2) {
            DialogController.centerButton(alertController.negativeButton);
        }
        if (buttonFlags == 4) {
            DialogController.centerButton(alertController.neutralButton);
        }
        if (buttonFlags == 0) {
            inflateButtonPanel.setVisibility(8);
        }
        alertController.titlePanel = alertController.window.findViewById(R.id.title_template);
        alertController.iconView = (ImageView) alertController.window.findViewById(android.R.id.icon);
        boolean hasTitle = !TextUtils.isEmpty(alertController.title);
        boolean hasDescriptionTitle = !TextUtils.isEmpty(null);
        // The top panel is hidden when there is neither title nor icon, or when showTitle is off;
        // the message is then centered and given the no-title paddings.
        if ((!hasTitle && alertController.iconResId == 0 && alertController.icon == null) || !alertController.showTitle) {
            inflateTopPanel.setVisibility(8);
            if (alertController.messageView != null) {
                alertController.messageView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                TextView textView = alertController.messageView;
                textView.setPadding(textView.getPaddingLeft(), context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_message_padding_top_no_title), alertController.messageView.getPaddingRight(), context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_message_padding_bottom_no_title));
            }
        } else {
            alertController.titleView = alertController.window.findViewById(R.id.alertTitle);
            // A title-less top panel can remain when only an icon is set; the title view is then
            // hidden.
            if (hasTitle) {
                alertController.titleView.setText(alertController.title);
                TextViewUtils.styleTitle(alertController.titleView);
            } else {
                alertController.titleView.setVisibility(8);
            }
            if (hasDescriptionTitle) {
                alertController.descriptionView = alertController.window.findViewById(R.id.description_title);
                alertController.descriptionView.setText((CharSequence) null);
                alertController.descriptionView.setVisibility(View.VISIBLE);
            }
            // A resource icon wins over a drawable icon; either way the icon's bottom margin is
            // the title gap only when a title follows, else 0.
            if (alertController.iconResId != 0) {
                alertController.iconView.setImageResource(alertController.iconResId);
                if (hasTitle) {
                    alertController.updateIconMargins(-1, context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_icon_title_bottom_margin));
                } else {
                    alertController.updateIconMargins(-1, 0);
                }
                alertController.iconView.setVisibility(View.VISIBLE);
            } else if (alertController.icon != null) {
                alertController.iconView.setImageDrawable(alertController.icon);
                if (hasTitle) {
                    alertController.updateIconMargins(-1, context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_icon_title_bottom_margin));
                } else {
                    alertController.updateIconMargins(-1, 0);
                }
                alertController.iconView.setVisibility(View.VISIBLE);
            } else {
                // Without an icon the title view takes over the icon view's paddings before the
                // icon is hidden.
                alertController.titleView.setPadding(alertController.iconView.getPaddingLeft(), alertController.iconView.getPaddingTop(), alertController.iconView.getPaddingRight(), alertController.iconView.getPaddingBottom());
                if (hasDescriptionTitle) {
                    TextViewUtils.styleDescription(alertController.descriptionView);
                }
                alertController.iconView.setVisibility(8);
            }
        }
        // On tablet devices panel backgrounds and button text colors come from a system package
        // resource looked up by name; an id of 0 means not found and leaves the default in place.
        if (DialogUtils.isPadDevice(context)) {
            int resourceid_background_top = ThemeUtils.getResourceId(context, "vigour_dialog_top_light", "drawable", "vivo");
            if (resourceid_background_top != 0) {
                inflateTopPanel.setBackgroundResource(resourceid_background_top);
            }
            int resourceid_background_middle = ThemeUtils.getResourceId(context, "vigour_dialog_middle_light", "drawable", "vivo");
            if (resourceid_background_middle != 0) {
                inflateContentPanel.setBackgroundResource(resourceid_background_middle);
            }
            int resourceid_background_bottom = ThemeUtils.getResourceId(context, "vigour_dialog_bottom_light", "drawable", "vivo");
            if (resourceid_background_bottom != 0) {
                inflateButtonPanel.setBackgroundResource(resourceid_background_bottom);
            }
            int resourceid_color = ThemeUtils.getResourceId(context, "dialog_btn_text_normal_light", "color", "vivo");
            if (resourceid_color != 0) {
                int color = context.getResources().getColor(resourceid_color);
                // If any button uses draw type 2, only those buttons get the text and stroke
                // color; otherwise all three get just the text color.
                if (alertController.positiveButton.getDrawType() == 2 || alertController.neutralButton.getDrawType() == 2 || alertController.negativeButton.getDrawType() == 2) {
                    // The positive button keeps its own colors when its text already uses the
                    // delete color, so that styling survives.
                    if (alertController.positiveButton.getDrawType() == 2 && alertController.positiveButton.getCurrentTextColor() != context.getResources().getColor(R.color.torviria_dialog_btn_del)) {
                        alertController.positiveButton.setTextColor(color);
                        alertController.positiveButton.setStrokeColor(color);
                    }
                    if (alertController.neutralButton.getDrawType() == 2) {
                        alertController.neutralButton.setTextColor(color);
                        alertController.neutralButton.setStrokeColor(color);
                    }
                    if (alertController.negativeButton.getDrawType() == 2) {
                        alertController.negativeButton.setTextColor(color);
                        alertController.negativeButton.setStrokeColor(color);
                    }
                } else {
                    alertController.positiveButton.setTextColor(color);
                    alertController.neutralButton.setTextColor(color);
                    alertController.negativeButton.setTextColor(color);
                }
            }
        }
        // These flags record which sections stayed visible after the choices above;
        // isScrollingToTop ends up holding whether the button panel is visible.
        alertController.hasTopBorder = customPanel.getVisibility() != 8;
        alertController.hasBottomBorder = inflateContentPanel.getVisibility() != 8;
        alertController.hasCustomTitle = inflateTopPanel != null && inflateTopPanel.getVisibility() != 8;
        boolean buttonPanelVisible = inflateButtonPanel.getVisibility() != 8;
        alertController.isScrollingToTop = buttonPanelVisible;
        if (alertController.hasCustomTitle && alertController.scrollView != null) {
            alertController.scrollView.setClipToPadding(true);
        }
        // When only a title and buttons remain, the button panel's top padding is set to zero.
        if (alertController.hasCustomTitle && buttonPanelVisible && !alertController.hasBottomBorder && !alertController.hasTopBorder) {
            alertController.titleTopPadding = 0;
            alertController.buttonPanel.setPadding(alertController.buttonPanel.getPaddingLeft(), alertController.titleTopPadding, alertController.buttonPanel.getPaddingRight(), alertController.buttonPanel.getPaddingBottom());
        }
        // Runs once the visibility flags above are final; onConfigurationChanged runs it again
        // later.
        alertController.resolveScrollLayout();
        if (alertController.listView instanceof RecycleListView) {
            boolean hasCustomTitle = alertController.hasCustomTitle;
            boolean isScrollingToTop = alertController.isScrollingToTop;
            RecycleListView recycleListView = (RecycleListView) alertController.listView;
            // Padding is changed only when the title or buttons are missing: no title uses
            // paddingTopNoTitle on top, no buttons uses paddingBottomNoButtons at the bottom.
            if (!isScrollingToTop || !hasCustomTitle) {
                recycleListView.setPadding(recycleListView.getPaddingLeft(), hasCustomTitle ? recycleListView.getPaddingTop() : recycleListView.paddingTopNoTitle, recycleListView.getPaddingRight(), isScrollingToTop ? recycleListView.getPaddingBottom() : recycleListView.paddingBottomNoButtons);
            }
        }
        // The adapter is set only now, after the list is placed in its final parent.
        if (alertController.listView != null && alertController.adapter != null) {
            alertController.listView.setAdapter(alertController.adapter);
            // A lastCheckedItem of -1 means no preselection; any index from 0 up is both checked
            // and scrolled into view.
            if (alertController.lastCheckedItem > -1) {
                alertController.listView.setItemChecked(alertController.lastCheckedItem, true);
                alertController.listView.setSelection(alertController.lastCheckedItem);
            }
        }
        // The IME-aware window animation is used only for a custom view with a text editor on a
        // phone, not on a flip sub-screen, with a merged ROM version of 13.0 or higher.
        if (alertController.isListScrollable && !DeviceUtils.isPad() && !DialogUtils.isFlipSubScreen(getContext()) && RomVersionUtils.getMergedRomVersion(getContext()) >= 13.0f) {
            getWindow().setWindowAnimations(R.style.VAnimation_Dialog_Menu_Ime);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in onAttachedToWindow so configuration callbacks stop once
        // the window is gone.
        getContext().unregisterComponentCallbacks(this);
        SlideDialogHelper slideDialogHelper = this.slideHelper;
        if (slideDialogHelper != null) {
            slideDialogHelper.attributesUpdatable = false;
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        ScrollView scrollView = this.controller.scrollView;
        // The scroll view gets each key first; only when it does not consume the event does the
        // dialog's default handling, such as back, run.
        boolean result = (scrollView != null && scrollView.executeKeyEvent(event)) || super.onKeyDown(keyCode, event);
        return result;
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        ScrollView scrollView = this.controller.scrollView;
        boolean result = (scrollView != null && scrollView.executeKeyEvent(event)) || super.onKeyUp(keyCode, event);
        return result;
    }

    @Override
    public final void onLowMemory() {
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (this.slideEnabled) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (this.slideHelper == null) {
                this.slideHelper = new SlideDialogHelper(this, getContext());
            }
            SlideDialogHelper slideDialogHelper = this.slideHelper;
            int action = motionEvent.getAction();
            Context context = slideDialogHelper.context;
            // On each ACTION_DOWN the drag height limit is recomputed as 95% of the display height
            // minus 60 dp; for a 2400 px display where 60 dp is 180 px that gives 2280 - 180 =
            // 2100.
            if (action == 0 && context != null) {
                WindowManager windowManager = (WindowManager) context.getSystemService("window");
                DisplayMetrics displayMetrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                slideDialogHelper.gravity = ((int) (((float) displayMetrics.heightPixels) * 0.95f)) - DimensionUtils.dp2Px(60.0f);
            }
            if (slideDialogHelper.choreographer == null) {
                slideDialogHelper.choreographer = Choreographer.getInstance();
            }
            Window window = slideDialogHelper.window;
            // A slide only starts from an ACTION_DOWN inside the dialog; later events in the
            // gesture are handled only while slideStarted stays true.
            if (context != null && window != null && motionEvent.getAction() == 0 && !slideDialogHelper.isTouchOutside(context, motionEvent)) {
                slideDialogHelper.slideStarted = true;
            }
            if (slideDialogHelper.slideStarted) {
                boolean slideEnable;
                // 80 is Gravity.BOTTOM; sliding needs a bottom-anchored window, no visible soft
                // keyboard, and a decor view no taller than the computed limit unless that limit
                // is zero or less.
                if (window != null && context != null && window.getAttributes().gravity == 80
                        && (window.getDecorView().getRootWindowInsets() == null
                        || !window.getDecorView().getRootWindowInsets().isVisible(WindowInsets.Type.ime()))
                        && (slideDialogHelper.gravity <= 0 || window.getDecorView().getHeight() <= slideDialogHelper.gravity)) {
                    Configuration configuration = context.getResources().getConfiguration();
                    String configurationString = configuration.toString();
                    boolean slideBlocked;
                    // Sliding is blocked in multi-window, judged from the configuration's text
                    // form (the "multi-window" key from SDK 33, the split-screen keys before it),
                    // and in landscape (orientation 2).
                    if ((sdkInt >= 33 ? !configurationString.contains("multi-window") : !configurationString.contains("split-screen-primary") && !configurationString.contains("split-screen-secondary")) && configuration.orientation != 2) {
                        boolean freeform;
                        try {
                            // A failed settings read counts as freeform off rather than blocking
                            // the slide.
                            freeform = Settings.System.getInt(context.getContentResolver(), "smartmultiwindow_freeform", 0) == 1;
                        } catch (Exception e) {
                            freeform = false;
                        }
                        if (!freeform && !DialogUtils.isFlipSubScreen(context)) {
                            int gestureOn;
                            try {
                                gestureOn = Settings.Secure.getInt(context.getContentResolver(), "navigation_gesture_on", 1);
                            } catch (Exception e) {
                                LogUtils.error("VDialog/VDialogSlideHelper", "error = " + e.toString());
                                gestureOn = 1;
                            }
                            // Above SDK 30 the gesture setting is ignored; at 30 or below sliding
                            // needs it non-zero, with a missing value or failed read taken as 1.
                            if (Build.VERSION.SDK_INT > 30 || gestureOn != 0) {
                                slideBlocked = false;
                            } else {
                                slideBlocked = true;
                            }
                        } else {
                            slideBlocked = true;
                        }
                    } else {
                        slideBlocked = true;
                    }
                    slideEnable = !slideBlocked;
                } else {
                    slideEnable = false;
                }
                if (slideEnable) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            motionEvent.getRawX();
                            // Records the finger's raw Y and the window's y so later moves are
                            // measured from the touch-down point and position.
                            slideDialogHelper.startY = motionEvent.getRawY();
                            int startX = window.getAttributes().x;
                            slideDialogHelper.startOffset = window.getAttributes().y;
                            motionEvent.getRawX();
                            slideDialogHelper.currentY = motionEvent.getRawY();
                            slideDialogHelper.touchOutsideEnabled = false;
                            FlingAnimation animator = slideDialogHelper.animator;
                            // An idle animator left from the last release is reset; a running one
                            // is left alone.
                            if (animator != null && !animator.isRunning()) {
                                slideDialogHelper.animator.reset();
                            }
                            slideDialogHelper.velocityTracker = VelocityTracker.obtain();
                            // lastFrameTime is stamped in show(), so dismissing is set only by a
                            // touch more than 600 ms after showing; without it, downward drags
                            // stop at the start offset.
                            if (System.currentTimeMillis() - slideDialogHelper.lastFrameTime > 600L) {
                                slideDialogHelper.dismissing = true;
                            }
                            break;
                        }
                        case MotionEvent.ACTION_MOVE: {
                            VelocityTracker velocityTracker = slideDialogHelper.velocityTracker;
                            if (velocityTracker != null) {
                                velocityTracker.addMovement(motionEvent);
                                // Velocity is computed in pixels per second and clamped to 1500 in
                                // magnitude; the release branch reads it.
                                slideDialogHelper.velocityTracker.computeCurrentVelocity(1000, 1500.0f);
                            }
                            float totalDelta = motionEvent.getRawY() - slideDialogHelper.startY;
                            float stepDelta = motionEvent.getRawY() - slideDialogHelper.currentY;
                            // Moving more than 10 px above the touch-down point sets
                            // frameScheduled, which makes onTouchEvent consume events until the
                            // gesture ends, and switches downward drags to step-wise tracking.
                            if (totalDelta < -10.0f) {
                                slideDialogHelper.frameScheduled = true;
                                slideDialogHelper.touchOutsideEnabled = true;
                            }
                            WindowManager.LayoutParams attributes = window.getAttributes();
                            float offset = window.getAttributes().y - slideDialogHelper.startOffset;
                            // Damp the drag the further the window has already moved.
                            float damped;
                            // Moves are scaled by 0.3 at the start offset and taper linearly to
                            // nothing at 350 px away. Example: offset 175 and a step of -20 px
                            // gives 0.3 × 0.5 × -20 = -3, so y rises by 3.
                            if (offset == 0.0f) {
                                damped = 0.3f * stepDelta;
                            } else {
                                float absOffset = Math.abs(offset);
                                float maxOffset = 350;
                                damped = absOffset < maxOffset ? 0.3f * ((1.0f - Math.abs(offset) / maxOffset) * stepDelta) : 0.0f;
                            }
                            // The cast truncates before negating, so a damped value between -1 and
                            // 1 moves nothing, and 2.7 becomes a change of -2.
                            int deltaY = (int) damped * -1;
                            int currentWindowY = attributes.y;
                            int newWindowY = currentWindowY + deltaY;
                            int startOffset = slideDialogHelper.startOffset;
                            // Window y grows upward from the bottom edge, so a larger y means the
                            // finger went up and the damped position is accepted; downward moves
                            // follow the finger only while dismissing, otherwise y stays pinned at
                            // the start offset.
                            if (newWindowY > startOffset) {
                                attributes.y = newWindowY;
                            } else if (slideDialogHelper.dismissing) {
                                if (slideDialogHelper.touchOutsideEnabled) {
                                    // After an upward overshoot the window follows each step from
                                    // its current y; otherwise it tracks the total drag, so a
                                    // start offset of 0 and a finger 120 px down gives y = -120.
                                    attributes.y = (int) (currentWindowY - stepDelta);
                                } else {
                                    attributes.y = (int) (startOffset - totalDelta);
                                }
                                slideDialogHelper.currentY = motionEvent.getRawY();
                                // 512 is FLAG_LAYOUT_NO_LIMITS, letting the window extend past the
                                // screen edge as it is dragged down.
                                window.setFlags(512, 512);
                            } else {
                                attributes.y = startOffset;
                            }
                            window.setAttributes(attributes);
                            // currentY advances only when the damped step moved the window and the
                            // step was downward or more than 3.5 px upward; smaller upward moves
                            // keep building on the old reference.
                            if (deltaY != 0 && (stepDelta < -3.5f || stepDelta > 0.0f)) {
                                slideDialogHelper.currentY = motionEvent.getRawY();
                            }
                            break;
                        }
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL: {
                            slideDialogHelper.startY = 0.0f;
                            int windowFrom = window.getAttributes().y;
                            LogUtils.debug("VDialog/VDialogSlideHelper", "onBackDownAnimator windowFrom: " + windowFrom + " windowTo:" + slideDialogHelper.targetY);
                            int windowTo = slideDialogHelper.targetY;
                            if (windowFrom != windowTo) {
                                // A release more than 200 px below the rest y, made inside the
                                // dialog, with both helper gates set by setCanceledOnTouchOutside
                                // and setCancelable, starts the slide-away; e.g. rest 0 and window
                                // at -250.
                                if (windowFrom - windowTo < -200 && !slideDialogHelper.isTouchOutside(context, motionEvent) && slideDialogHelper.dismissed && slideDialogHelper.slideEnabled) {
                                    slideDialogHelper.touchSlop = 0;
                                    VelocityTracker velocityTracker = slideDialogHelper.velocityTracker;
                                    if (velocityTracker != null) {
                                        slideDialogHelper.touchSlop = (int) Math.abs(velocityTracker.getYVelocity());
                                    }
                                    int velocity = slideDialogHelper.touchSlop;
                                    // Speeds of 150 px/s or less are treated as a release with no
                                    // velocity.
                                    if (velocity <= 150) {
                                        velocity = 0;
                                    }
                                    slideDialogHelper.touchSlop = velocity;
                                    // Faster releases soften the spring slightly: at 3000 px/s
                                    // stiffness is 300 - 10 = 290 and damping 0.95 - 0.03 = 0.92;
                                    // at zero speed they stay 300 and 0.95.
                                    float stiffness = 300.0f - Math.abs(velocity) * 1.0f / 15000.0f * 50.0f;
                                    float dampingRatio = 0.95f - Math.abs(slideDialogHelper.touchSlop) * 1.0f / 15000.0f * 0.15f;
                                    if (stiffness < 160.0f && dampingRatio < 0.5) {
                                        stiffness = 163.0f;
                                        dampingRatio = 0.54f;
                                    }
                                    float dimAmount = window.getAttributes().dimAmount;
                                    // The off-screen target is the decor height plus 400 px below
                                    // zero; an 800 px tall decor gives -1200.
                                    int dismissY = (window.getDecorView().getHeight() + 400) * -1;
                                    // Slide the window off the bottom of the screen with a spring animation.
                                    float finalPosition = dismissY;
                                    SpringAnimation springAnimation = new SpringAnimation(new FloatValueHolder(finalPosition));
                                    springAnimation.setStartValue(windowFrom);
                                    SpringForce springForce = new SpringForce(finalPosition);
                                    springForce.setDampingRatio(dampingRatio);
                                    springForce.setStiffness(stiffness);
                                    springAnimation.setSpring(springForce);
                                    springAnimation.setStartVelocity(slideDialogHelper.touchSlop);
                                    // The update listener gets the starting dim amount and the
                                    // start and end y so it can map animation progress onto the
                                    // window.
                                    springAnimation.addUpdateListener(new SlideUpdateListener(slideDialogHelper, dimAmount, windowFrom, dismissY));
                                    springAnimation.addEndListener(new SlideEndListener(slideDialogHelper));
                                    // Starting from any thread but the main one throws.
                                    springAnimation.start();
                                    slideDialogHelper.startTime = System.currentTimeMillis();
                                } else {
                                    // Otherwise the window returns toward targetY, set as the
                                    // fling's minimum value, and the helper's frame callback is
                                    // posted on the choreographer.
                                    float startValue = windowFrom;
                                    float endValue = slideDialogHelper.targetY;
                                    FlingAnimation animator = slideDialogHelper.animator;
                                    if (animator == null || animator.isRunning()) {
                                        slideDialogHelper.animator = new FlingAnimation();
                                        slideDialogHelper.animator.setConfig(new FlingConfig(300.0d, 120.0d));
                                        slideDialogHelper.animator.setStartValue(startValue);
                                        slideDialogHelper.animator.setMinValue(endValue);
                                        slideDialogHelper.animator.setStartVelocity(0.0d);
                                        slideDialogHelper.startTime = System.currentTimeMillis();
                                        slideDialogHelper.choreographer.postFrameCallback(slideDialogHelper.frameCallback);
                                    }
                                }
                            }
                            // Each gesture ends by clearing slideStarted and recycling the tracker
                            // obtained on ACTION_DOWN.
                            slideDialogHelper.slideStarted = false;
                            VelocityTracker tracker = slideDialogHelper.velocityTracker;
                            if (tracker != null) {
                                tracker.recycle();
                            }
                            break;
                        }
                        default:
                            break;
                    }
                } else {
                    slideDialogHelper.slideStarted = false;
                }
            } else {
                slideDialogHelper.slideStarted = false;
            }
            SlideDialogHelper helper = this.slideHelper;
            // frameScheduled is read before it is cleared, so the UP or CANCEL that ends an upward
            // drag is still consumed and does not fall through to cancelling.
            boolean slideScheduled = helper.frameScheduled;
            if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
                helper.frameScheduled = false;
            }
            if (slideScheduled) {
                return true;
            }
        }
        // Cancelling on an outside touch needs cancelable, a showing dialog and
        // canceledOnTouchOutside all true, plus an outside touch as the helper judges it.
        if (this.cancelable && isShowing() && this.canceledOnTouchOutside && this.slideHelper.isTouchOutside(getContext(), motionEvent)) {
            cancel();
            return true;
        }
        return false;
    }

    @Override
    public final void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        super.setCancelable(cancelable);
        SlideDialogHelper slideDialogHelper = this.slideHelper;
        if (slideDialogHelper != null) {
            // The helper's slideEnabled follows cancelable and is one of the two gates for
            // slide-to-dismiss on release.
            slideDialogHelper.slideEnabled = cancelable;
        }
    }

    @Override
    public final void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        super.setCanceledOnTouchOutside(canceledOnTouchOutside);
        if (this.slideHelper != null) {
            // Enabling outside-touch cancelling forces the dialog cancelable, so enabling one also
            // enables the other.
            if (canceledOnTouchOutside && !this.cancelable) {
                setCancelable(true);
            }
            SlideDialogHelper slideDialogHelper = this.slideHelper;
            // The helper's dismissed flag mirrors this setting and is the other gate for
            // slide-to-dismiss on release.
            slideDialogHelper.dismissed = canceledOnTouchOutside;
        }
    }

    @Override
    public final void setTitle(CharSequence title) {
        super.setTitle(title);
        // The title is stored on the controller for onCreate; if the title view already exists it
        // is updated directly.
        this.controller.title = title;
        if (this.controller.titleView != null) {
            this.controller.titleView.setText(title);
        }
    }

    @Override
    public final void show() {
        SlideDialogHelper slideDialogHelper = this.slideHelper;
        if (!(slideDialogHelper == null || slideDialogHelper.window == null)) {
            // The rest y and dim amount are captured again just before showing, so changes made to
            // the window after construction become the values that drags return to.
            slideDialogHelper.layoutParams = slideDialogHelper.window.getAttributes();
            slideDialogHelper.targetY = slideDialogHelper.layoutParams.y;
            slideDialogHelper.targetDimAmount = slideDialogHelper.layoutParams.dimAmount;
        }
        if (slideDialogHelper != null) {
            // Stamps the show time that the ACTION_DOWN handler compares against its 600 ms
            // threshold.
            slideDialogHelper.lastFrameTime = System.currentTimeMillis();
        }
        super.show();
        LogUtils.debug("VDialog", "show dialog = " + hashCode() + ", windowAttributes = " + getWindow().getAttributes().toString());
    }

    public static final class Builder {
        public final DialogController.AlertParams params;
        /**
         * Holds the id exactly as given, while the params' context is wrapped with the resolved
         * theme.
         */
        public final int themeResId;

        public Builder(Context context, int themeResId) {
            int noTheme = VDialog.NO_THEME;
            int resolvedThemeResId = themeResId;
            // Applies the same package-byte test as resolveThemeResId, so an id of 0 wraps the
            // context in the alertDialogTheme attribute's theme.
            if (((themeResId >>> 24) & 255) < 1) {
                TypedValue outValue = new TypedValue();
                context.getTheme().resolveAttribute(R.attr.alertDialogTheme, outValue, true);
                resolvedThemeResId = outValue.resourceId;
            }
            this.params = new DialogController.AlertParams(new ContextThemeWrapper(context, resolvedThemeResId));
            this.themeResId = themeResId;
        }
    }
}
