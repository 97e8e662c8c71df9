/*
 * An alert dialog that builds its view hierarchy in onCreate from the settings held in an
 * AlertController. onCreate picks the layout and fills in the custom view, message or list, the
 * three buttons and the title. It then works out which panels stay visible, uses that to set the
 * spacers, title divider and scroll indicators, and finally attaches the list adapter. Key events
 * go to the scroll view first, and setTitle keeps the controller's title and title view in step.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertController;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class MenuAlertDialog extends CompatDialog implements DialogInterface {

    /**
     * Created with this dialog and its window. It carries every setting onCreate reads, so those
     * must be set before the dialog is created, and it later holds the views onCreate finds
     * (scroll view, message, buttons, title).
     */
    public final AlertController alertController = new AlertController(getContext(), this, getWindow());

    public MenuAlertDialog(Context context, int themeResId) {
        super(context, resolveThemeResId(context, themeResId));
    }

    /**
     * A value whose top byte is at least 0x01 is taken as a resource id and returned as is.
     * Otherwise, for example 0, the theme's alertDialogTheme attribute is resolved and its
     * resource id is used.
     */
    public static int resolveThemeResId(Context context, int themeResId) {
        if ((themeResId >>> 24) >= 0x01) { // Check that it's actually a real resource id
            return themeResId;
        }

        final TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(ThemeAttrs.alertDialogTheme, outValue, true);
        return outValue.resourceId;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The side button panel layout is only used when the layout hint asks for it
        int contentView = alertController.mButtonPanelSideLayout;
        // With a side layout set and hint 1, the side layout is kept; a side layout of 0, or any
        // other hint, falls back to the standard dialog layout.
        if (alertController.mButtonPanelSideLayout == 0) {
            contentView = alertController.mAlertDialogLayout;
        } else {
            if (alertController.mButtonPanelLayoutHint != 1) {
                contentView = alertController.mAlertDialogLayout;
            }
        }
        // The content view must be set before any findViewById below, because every panel lookup
        // depends on it.
        alertController.mDialog.getDelegate().setContentView(contentView);
        View parentPanel = alertController.mWindow.findViewById(ViewIds.parentPanel);
        View defaultTopPanel = parentPanel.findViewById(ViewIds.topPanel);
        View defaultContentPanel = parentPanel.findViewById(ViewIds.contentPanel);
        View defaultButtonPanel = parentPanel.findViewById(ViewIds.buttonPanel);
        ViewGroup customPanel = (ViewGroup) parentPanel.findViewById(ViewIds.customPanel);

        View customView;
        // A ready view takes precedence over a layout resource; with neither, there is no custom
        // view.
        if (alertController.mView != null) {
            customView = alertController.mView;
        } else if (alertController.mViewLayoutResId != 0) {
            LayoutInflater inflater = LayoutInflater.from(alertController.mContext);
            // Inflated with customPanel as parent for layout params but not attached, since it is
            // added to the custom frame below.
            customView = inflater.inflate(alertController.mViewLayoutResId, customPanel, false);
        } else {
            customView = null;
        }

        boolean hasCustomView = customView != null;
        // Unless the custom view can take text input, FLAG_ALT_FOCUSABLE_IM is set, so the window
        // does not need to interact with the input method.
        if (!hasCustomView || !AlertController.canTextInput(customView)) {
            alertController.mWindow.setFlags(
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }

        if (hasCustomView) {
            FrameLayout custom = (FrameLayout) alertController.mWindow.findViewById(ViewIds.custom);
            custom.addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (alertController.mViewSpacingSpecified) {
                custom.setPadding(alertController.mViewSpacingLeft, alertController.mViewSpacingTop,
                        alertController.mViewSpacingRight, alertController.mViewSpacingBottom);
            }

            // Only override the custom panel layout_weight when we have a listview.
            if (alertController.mListView != null) {
                final LinearLayoutCompat.LayoutParams customPanelParams =
                        (LinearLayoutCompat.LayoutParams) customPanel.getLayoutParams();
                // With weight 0 the custom panel gets no share of the leftover height.
                customPanelParams.weight = 0;
            }
        } else {
            customPanel.setVisibility(View.GONE);
        }

        View customTopPanel = customPanel.findViewById(ViewIds.topPanel);
        View customContentPanel = customPanel.findViewById(ViewIds.contentPanel);
        View customButtonPanel = customPanel.findViewById(ViewIds.buttonPanel);
        // From here on, the panels used are the ones resolvePanel returns, given the copy found
        // inside the custom panel and the default one.
        ViewGroup topPanel = alertController.resolvePanel(customTopPanel, defaultTopPanel);
        ViewGroup contentPanel = alertController.resolvePanel(customContentPanel, defaultContentPanel);
        ViewGroup buttonPanel = alertController.resolvePanel(customButtonPanel, defaultButtonPanel);

        // The scroll view is made non-focusable and has nested scrolling turned off; onKeyDown and
        // onKeyUp feed key events to it directly instead.
        alertController.mScrollView = (NestedScrollView) alertController.mWindow.findViewById(ViewIds.scrollView);
        alertController.mScrollView.setFocusable(false);
        alertController.mScrollView.setNestedScrollingEnabled(false);
        // The message view is looked up inside the chosen content panel; if that panel has none,
        // all the message steps are skipped.
        alertController.mMessageView = (TextView) contentPanel.findViewById(android.R.id.message);
        if (alertController.mMessageView != null) {
            if (alertController.mMessage != null) {
                alertController.mMessageView.setText(alertController.mMessage);
            } else {
                alertController.mMessageView.setVisibility(View.GONE);
                alertController.mScrollView.removeView(alertController.mMessageView);

                // A list takes the scroll view's exact slot in its parent, at the same index and
                // full size; with no list, the whole content panel is hidden.
                if (alertController.mListView != null) {
                    ViewGroup scrollParent = (ViewGroup) alertController.mScrollView.getParent();
                    int childIndex = scrollParent.indexOfChild(alertController.mScrollView);
                    scrollParent.removeViewAt(childIndex);
                    scrollParent.addView(alertController.mListView, childIndex,
                            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT));
                } else {
                    contentPanel.setVisibility(View.GONE);
                }
            }
        }

        // whichButtons records the shown buttons as bits: 1 for positive, 2 for negative and 4 for
        // neutral, so positive plus neutral gives 5.
        boolean hasButtons = false;
        int whichButtons = 0;
        alertController.mButtonPositive = (Button) buttonPanel.findViewById(android.R.id.button1);
        // Each button gets the shared handler whether or not it ends up shown.
        alertController.mButtonPositive.setOnClickListener(alertController.mButtonHandler);

        // A button is shown if it has either text or an icon, so an icon alone still shows it.
        if (TextUtils.isEmpty(alertController.mButtonPositiveText) && alertController.mButtonPositiveIcon == null) {
            alertController.mButtonPositive.setVisibility(View.GONE);
        } else {
            alertController.mButtonPositive.setText(alertController.mButtonPositiveText);
            if (alertController.mButtonPositiveIcon != null) {
                // The icon is sized to a square of mButtonIconDimen and placed on the button's
                // left side.
                alertController.mButtonPositiveIcon.setBounds(0, 0, alertController.mButtonIconDimen, alertController.mButtonIconDimen);
                alertController.mButtonPositive.setCompoundDrawables(alertController.mButtonPositiveIcon, null, null, null);
            }
            alertController.mButtonPositive.setVisibility(View.VISIBLE);

            hasButtons = true;
            whichButtons = whichButtons | 1;
        }

        // The same rules as for the positive button, recorded as bit 2.
        alertController.mButtonNegative = (Button) buttonPanel.findViewById(android.R.id.button2);
        alertController.mButtonNegative.setOnClickListener(alertController.mButtonHandler);

        if (TextUtils.isEmpty(alertController.mButtonNegativeText) && alertController.mButtonNegativeIcon == null) {
            alertController.mButtonNegative.setVisibility(View.GONE);
        } else {
            alertController.mButtonNegative.setText(alertController.mButtonNegativeText);
            if (alertController.mButtonNegativeIcon != null) {
                alertController.mButtonNegativeIcon.setBounds(0, 0, alertController.mButtonIconDimen, alertController.mButtonIconDimen);
                alertController.mButtonNegative.setCompoundDrawables(alertController.mButtonNegativeIcon, null, null, null);
            }
            alertController.mButtonNegative.setVisibility(View.VISIBLE);

            hasButtons = true;
            whichButtons = whichButtons | 2;
        }

        // The same rules again, recorded as bit 4.
        alertController.mButtonNeutral = (Button) buttonPanel.findViewById(android.R.id.button3);
        alertController.mButtonNeutral.setOnClickListener(alertController.mButtonHandler);

        if (TextUtils.isEmpty(alertController.mButtonNeutralText) && alertController.mButtonNeutralIcon == null) {
            alertController.mButtonNeutral.setVisibility(View.GONE);
        } else {
            alertController.mButtonNeutral.setText(alertController.mButtonNeutralText);
            if (alertController.mButtonNeutralIcon != null) {
                alertController.mButtonNeutralIcon.setBounds(0, 0, alertController.mButtonIconDimen, alertController.mButtonIconDimen);
                alertController.mButtonNeutral.setCompoundDrawables(alertController.mButtonNeutralIcon, null, null, null);
            }
            alertController.mButtonNeutral.setVisibility(View.VISIBLE);

            hasButtons = true;
            whichButtons = whichButtons | 4;
        }

        // Center a single button if the theme asks for it
        Context context = alertController.mContext;
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(ThemeAttrs.alertDialogCenterButtons, outValue, true);
        // Any non-zero attribute data counts as true.
        boolean centerButtons = outValue.data != 0;

        if (centerButtons) {
            // Centering applies only when exactly one button is shown; whichButtons 3, for
            // example, matches no case and leaves both buttons in place.
            if (whichButtons == 1) {
                alertController.centerButton(alertController.mButtonPositive);
            } else if (whichButtons == 2) {
                alertController.centerButton(alertController.mButtonNegative);
            } else if (whichButtons == 4) {
                alertController.centerButton(alertController.mButtonNeutral);
            }
        }

        // Hiding the panel here is what hasButtonPanel reads further down.
        if (!hasButtons) {
            buttonPanel.setVisibility(View.GONE);
        }

        if (alertController.mCustomTitleView != null) {
            // Add the custom title view directly to the topPanel layout
            final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Index 0 puts the custom title ahead of the panel's other children.
            topPanel.addView(alertController.mCustomTitleView, 0, lp);

            // Skip the title in the title template
            View titleTemplate = alertController.mWindow.findViewById(ViewIds.title_template);
            titleTemplate.setVisibility(View.GONE);
        } else {
            // Check if there is a valid title; otherwise we will use the
            // title template with an empty text view and icon, but let it
            // be GONE until / unless we add a valid title.
            alertController.mIconView = (ImageView) alertController.mWindow.findViewById(android.R.id.icon);

            if (!TextUtils.isEmpty(alertController.mTitle) && alertController.mShowTitle) {
                alertController.mTitleView = (TextView) alertController.mWindow.findViewById(ViewIds.alertTitle);
                alertController.mTitleView.setText(alertController.mTitle);

                // An icon resource id takes precedence over an icon drawable.
                if (alertController.mIconId != 0) {
                    alertController.mIconView.setImageResource(alertController.mIconId);
                } else if (alertController.mIcon != null) {
                    alertController.mIconView.setImageDrawable(alertController.mIcon);
                } else {
                    // Apply the icon's padding to the title if the icon is not provided.
                    alertController.mTitleView.setPadding(alertController.mIconView.getPaddingLeft(),
                            alertController.mIconView.getPaddingTop(),
                            alertController.mIconView.getPaddingRight(),
                            alertController.mIconView.getPaddingBottom());
                    alertController.mIconView.setVisibility(View.GONE);
                }
            } else {
                // Hide the title template
                View titleTemplate = alertController.mWindow.findViewById(ViewIds.title_template);
                titleTemplate.setVisibility(View.GONE);
                alertController.mIconView.setVisibility(View.GONE);
                // Hiding topPanel makes hasTopPanel false below, which turns on the no-title
                // spacer.
                topPanel.setVisibility(View.GONE);
            }
        }

        // These flags are read after every visibility change above, so they reflect the final
        // layout.
        final boolean hasCustomPanel = customPanel.getVisibility() != View.GONE;

        final boolean hasTopPanel = topPanel != null
                && topPanel.getVisibility() != View.GONE;

        final boolean hasButtonPanel = buttonPanel.getVisibility() != View.GONE;

        // Only display the text spacer if we don't have buttons.
        if (!hasButtonPanel) {
            // The no-buttons spacer is optional in the layout; a missing one is skipped.
            View spacer = contentPanel.findViewById(ViewIds.textSpacerNoButtons);
            if (spacer != null) {
                spacer.setVisibility(View.VISIBLE);
            }
        }

        if (hasTopPanel) {
            // Only clip scrolling content to padding if we have a title.
            if (alertController.mScrollView != null) {
                alertController.mScrollView.setClipToPadding(true);
            }

            // Only show the title divider if we have a message or a list.
            View divider = null;
            if (alertController.mMessage != null || alertController.mListView != null) {
                divider = topPanel.findViewById(ViewIds.titleDividerNoCustom);
            }
            if (divider != null) {
                divider.setVisibility(View.VISIBLE);
            }
        } else {
            // Only display the text spacer if we don't have a valid title.
            final View contentTop = contentPanel.findViewById(ViewIds.textSpacerNoTitle);
            if (contentTop != null) {
                contentTop.setVisibility(View.VISIBLE);
            }
        }

        // Update scroll indicators as needed.
        if (alertController.mListView instanceof AlertController.RecycleListView) {
            ((AlertController.RecycleListView) alertController.mListView).setHasDecor(
                    hasTopPanel, hasButtonPanel);
        }

        // Scroll indicators are set up only when there is no custom panel, on the list if there is
        // one and otherwise on the scroll view.
        if (!hasCustomPanel) {
            final View content = alertController.mListView != null ? alertController.mListView : alertController.mScrollView;
            if (content != null) {
                // Bit 1 marks the top indicator, bit 2 the bottom one
                final int indicators = (hasTopPanel ? 1 : 0)
                        | (hasButtonPanel ? 2 : 0);

                // A shown title and no buttons give indicators 1, so only the top indicator is
                // kept.
                View indicatorUp = alertController.mWindow.findViewById(ViewIds.scrollIndicatorUp);
                View indicatorDown = alertController.mWindow.findViewById(ViewIds.scrollIndicatorDown);

                // On API 23 and later, the flags go to setScrollIndicators with mask 3, and the
                // layout's separate indicator views are removed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    TextViewPadding.setScrollIndicators(content, indicators, 3);

                    if (indicatorUp != null) {
                        contentPanel.removeView(indicatorUp);
                    }

                    if (indicatorDown != null) {
                        contentPanel.removeView(indicatorDown);
                    }

                } else {
                    // Below API 23, an indicator view is kept only for a side whose bit is set; a
                    // removed view is nulled so the later checks skip it.
                    if (indicatorUp != null && (indicators & 1) == 0) {
                        contentPanel.removeView(indicatorUp);
                        indicatorUp = null;
                    }

                    if (indicatorDown != null && (indicators & 2) == 0) {
                        contentPanel.removeView(indicatorDown);
                        indicatorDown = null;
                    }

                    if (indicatorUp != null || indicatorDown != null) {
                        // With a message, the scroll view holds the content, so its scroll changes
                        // update the kept indicators.
                        if (alertController.mMessage != null) {
                            alertController.mScrollView.setOnScrollChangeListener(
                                    new ScrollViewIndicatorListener(alertController, indicatorUp, indicatorDown));

                            // Set up the indicators following a layout pass. This will
                            // ensure that the content size and view bounds have been
                            // computed.
                            alertController.mScrollView.post(new ScrollViewIndicatorUpdater(alertController, indicatorUp, indicatorDown));
                        } else if (alertController.mListView != null) {
                            // Otherwise a list drives the indicators the same way, through its
                            // scroll listener.
                            alertController.mListView.setOnScrollListener(new ListViewIndicatorListener(alertController, indicatorUp, indicatorDown));

                            alertController.mListView.post(new ListViewIndicatorUpdater(alertController, indicatorUp, indicatorDown));
                        } else {
                            // With neither a message nor a list there is nothing to scroll, so the
                            // kept indicators are removed too.
                            if (indicatorUp != null) {
                                contentPanel.removeView(indicatorUp);
                            }
                            if (indicatorDown != null) {
                                contentPanel.removeView(indicatorDown);
                            }
                        }
                    }
                }
            }
        }

        // The adapter is attached last, after the list may have been moved into the scroll view's
        // slot.
        final ListView listView = alertController.mListView;
        if (listView != null && alertController.mAdapter != null) {
            listView.setAdapter(alertController.mAdapter);
            final int checkedItem = alertController.mCheckedItem;
            // An item above -1 is both checked and scrolled to; -1 or lower means no item is
            // preselected.
            if (checkedItem > -1) {
                listView.setItemChecked(checkedItem, true);
                listView.setSelection(checkedItem);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scroll view gets each key event first; if it consumes the event, the dialog's
        // default key handling is skipped.
        if (alertController.mScrollView != null && alertController.mScrollView.executeKeyEvent(event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (alertController.mScrollView != null && alertController.mScrollView.executeKeyEvent(event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // The title is stored in the controller for onCreate to use. The title view exists only
        // once onCreate has found it, and it is then updated directly.
        alertController.mTitle = title;
        if (alertController.mTitleView != null) {
            alertController.mTitleView.setText(title);
        }
    }
}
