/*
 * Shows the welcome tutorial as a non-cancelable dialog fragment, holding the screen orientation
 * fixed while it is up and releasing it on dismissal. onAttach stores the activity that
 * onCreateDialog and onDismiss use, so the fragment must be attached before its dialog is created.
 * onCreateDialog builds the tutorial dialog from the constructor flags; onStart starts the first
 * page's entry animation once and refreshes the location page; onDismiss hands the dialog to the
 * listener only when reporting is checked.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fenvoro.app.tutorials.WelcomeTutorialDialog;
import com.fenvoro.app.tutorials.WelcomeTutorialFastPageView;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinAcademy.R;

public class WelcomeTutorialDialogFragment extends DialogFragment {

    /**
     * These three flags are passed unchanged to the tutorial dialog.
     */
    public boolean showSafeShield;
    public boolean completeOnDismiss;
    public boolean showAdblock;
    public DialogInterface.OnDismissListener mDismissListener;
    /**
     * Created in onCreateDialog; onStart and onDismiss read it without a null check, so they rely
     * on that having run.
     */
    public WelcomeTutorialDialog tutorialDialog;
    public Activity mActivity;

    public WelcomeTutorialDialogFragment(boolean showSafeShield, boolean completeOnDismiss, boolean showAdblock, DialogInterface.OnDismissListener listener) {
        this.showSafeShield = showSafeShield;
        this.completeOnDismiss = completeOnDismiss;
        this.showAdblock = showAdblock;
        mDismissListener = listener;
        setCancelable(false);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        WindowManager wm;
        // Tablets are locked in whatever orientation they are in; phones are forced to portrait.
        if (LemonUtilities.isTablet()) {
            // SDK 18 can lock the current orientation directly; older versions derive an explicit
            // one from the display rotation.
            if (LemonUtilities.isSdkAtLeast(18)) {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            } else {
                wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
                int rotation = wm.getDefaultDisplay().getRotation();
                int currentOrientation = mActivity.getResources().getConfiguration().orientation;
                int specificOrientation;
                // In landscape, rotation 0 or 90 maps to landscape and 180 or 270 to reverse
                // landscape; in portrait, 0 or 270 maps to portrait, else reverse portrait.
                if (currentOrientation != Configuration.ORIENTATION_PORTRAIT) {
                    specificOrientation = rotation == Surface.ROTATION_0
                            || rotation == Surface.ROTATION_90
                            ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                            : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                } else {
                    specificOrientation = rotation == Surface.ROTATION_0
                            || rotation == Surface.ROTATION_270
                            ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            : ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                }
                mActivity.setRequestedOrientation(specificOrientation);
            }
        } else {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        tutorialDialog = new WelcomeTutorialDialog(mActivity, showSafeShield, completeOnDismiss, showAdblock);
        return tutorialDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Removes the fragment unless its view is already destroyed, so dismissal runs only once.
        super.onDismiss(dialogInterface);

        // return to normal from target orientation
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        // drop pending animation callbacks
        tutorialDialog.mHandler.removeCallbacksAndMessages(null);
        // The listener gets the dialog when the report option is checked, read from the fast page
        // view when one exists and from the dialog's own flag otherwise, and null when it is not.
        if (mDismissListener != null) {
            WelcomeTutorialFastPageView fastPageView = tutorialDialog.mFastPageView;
            mDismissListener.onDismiss((fastPageView == null ? tutorialDialog.mReportChecked : fastPageView.isReportChecked())
                ? tutorialDialog
                : null
            );
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        WelcomeTutorialDialog tutorialDialog = this.tutorialDialog;
        if (tutorialDialog.mFirstStart) {
            tutorialDialog.mFirstStart = false;
            tutorialDialog.mPrevBtn.setVisibility(View.GONE);
            tutorialDialog.mNextBtn.setVisibility(View.VISIBLE);
            // A last index of 0 means a single page, so the next button reads get started.
            int lastPage = tutorialDialog.mPages.size() - 1;
            tutorialDialog.mNextBtn.setText(lastPage == 0 ? R.string.get_started : R.string.next);

            // Only the page at index 0 gets its entry animation here, checked in the order safe,
            // saving, adblock, location; each pending flag is cleared first so the animation runs
            // once.
            if (tutorialDialog.mSafePageIndex == 0) {
                if (tutorialDialog.mSafeAnimationPending) {
                    tutorialDialog.mSafeAnimationPending = false;
                    Animation safeAnimation = AnimationUtils.loadAnimation(tutorialDialog.getContext(), R.anim.welcome_slide_down_in);
                    tutorialDialog.mSafeShieldView.startAnimation(safeAnimation);
                    tutorialDialog.mSafeTickView.startAnimation(safeAnimation);
                }
            } else if (tutorialDialog.mSavingPageIndex == 0) {
                if (tutorialDialog.mSavingAnimationPending) {
                    tutorialDialog.mSavingAnimationPending = false;
                    // The pointer turns from 135 to 360 degrees over 800 ms; the bar fills from 0
                    // to 51 after 160 ms over 640 ms, so both finish at 800 ms.
                    ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(tutorialDialog.mSavingPointerView, "rotation", 135f, 360f);
                    rotateAnimator.setDuration(800L);
                    rotateAnimator.start();
                    ObjectAnimator progressAnimator = ObjectAnimator.ofInt(tutorialDialog.mSavingProgressBar, "progress", 0, 51);
                    progressAnimator.setStartDelay(160L);
                    progressAnimator.setDuration(640L);
                    progressAnimator.addListener(new SavingAnimationListener(tutorialDialog));
                    progressAnimator.start();
                }
            } else if (tutorialDialog.mAdblockPageIndex == 0) {
                if (tutorialDialog.mAdblockAnimationPending) {
                    tutorialDialog.mAdblockAnimationPending = false;
                    float leftTranslation = tutorialDialog.mAdblockLeftText2.getTranslationY();
                    float rightTranslation = tutorialDialog.mAdblockRightText2.getTranslationY();
                    // A 0 to 1 animator, linear because a null interpolator means linear timing,
                    // starts 600 ms in and runs 640 ms; the starting translations are handed to
                    // WelcomeTutorialAnimator.
                    ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
                    animator.setStartDelay(600L);
                    animator.setDuration(640L);
                    animator.setInterpolator(null);
                    animator.addUpdateListener(new WelcomeTutorialAnimator(tutorialDialog, leftTranslation, rightTranslation));
                    animator.start();
                }
            } else if (tutorialDialog.mLocationPageIndex == 0) {
                tutorialDialog.mPrevBtn.setVisibility(View.VISIBLE);
                // With the location page as the only page, the previous button becomes an
                // icon-less exit button.
                if (tutorialDialog.mPages.size() == 1) {
                    tutorialDialog.mPrevBtn.setCompoundDrawables(null, null, null, null);
                    tutorialDialog.mPrevBtn.setText(R.string.exit);
                }
                tutorialDialog.mLocationPageView.syncLocationState(tutorialDialog.getOwnerActivity());
            }
        }
        // Checked on every start, so coming back while the location page is current refreshes its
        // location state.
        if (tutorialDialog.mViewPager.getCurrentItem() == tutorialDialog.mLocationPageIndex) {
            tutorialDialog.mLocationPageView.syncLocationState(tutorialDialog.getOwnerActivity());
        }
    }
}
