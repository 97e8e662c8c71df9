/*
 * Fills each view field of a WelcomeTutorialDialog by looking up its resource id under a root
 * view, and sets them all back to null on unbind. The two-argument constructor takes the root
 * explicitly; the one-argument form uses the dialog window's decor view. The three fields typed as
 * SCViewPager or TextView are fetched with findRequiredViewAsType and the expected class, and all
 * the rest as plain View.
 */
package com.fenvoro.app.tutorials;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenvoro.puffinAcademy.R;
import com.dev.sacot41.scviewpager.SCViewPager;

import unnamed.ViewBinder;

public class WelcomeTutorialDialog_ViewBinding implements Unbinder {
    /**
     * Holds the dialog until unbind and is null afterwards; that null is what marks the bindings
     * as cleared.
     */
    private WelcomeTutorialDialog target;

    public WelcomeTutorialDialog_ViewBinding(WelcomeTutorialDialog target) {
        // The decor view contains the content set with setContentView, so the same ids are
        // reachable from it. The dialog's own ButterKnife.bind(this, view) passes the inflated
        // layout, which selects the two-argument constructor.
        this(target, target.getWindow().getDecorView());
    }

    public WelcomeTutorialDialog_ViewBinding(WelcomeTutorialDialog target, View source) {
        this.target = target;
        target.mViewPager = ViewBinder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", SCViewPager.class);
        target.mPrevBtn = ViewBinder.findRequiredViewAsType(source, R.id.prevBtn, "field 'mPrevBtn'", TextView.class);
        target.mNextBtn = ViewBinder.findRequiredViewAsType(source, R.id.nextBtn, "field 'mNextBtn'", TextView.class);
        target.mCircleBg1View = ViewBinder.findRequiredView(source, R.id.welcome_bg1, "field 'mCircleBg1View'");
        target.mCircleBg2View = ViewBinder.findRequiredView(source, R.id.welcome_bg2, "field 'mCircleBg2View'");
        // view_page0 to view_page4 are fixed layout ids for the safe, saving, ad blocking, fast
        // and location containers, whatever the runtime page indices are. For example, without the
        // ad blocking page, view_page2 is still bound even though the fast page sits at index 2.
        target.mSafeView = ViewBinder.findRequiredView(source, R.id.view_page0, "field 'mSafeView'");
        target.mSafeVirus1View = ViewBinder.findRequiredView(source, R.id.welcome_safe_virus1, "field 'mSafeVirus1View'");
        target.mSafeVirus2View = ViewBinder.findRequiredView(source, R.id.welcome_safe_virus2, "field 'mSafeVirus2View'");
        target.mSafeShieldView = ViewBinder.findRequiredView(source, R.id.welcome_safe_shield, "field 'mSafeShieldView'");
        target.mSafeTickView = ViewBinder.findRequiredView(source, R.id.welcome_safe_tick, "field 'mSafeTickView'");
        target.mSavingView = ViewBinder.findRequiredView(source, R.id.view_page1, "field 'mSavingView'");
        target.mSavingBgView = ViewBinder.findRequiredView(source, R.id.welcome_saving_bg, "field 'mSavingBgView'");
        target.mSavingMaskView = ViewBinder.findRequiredView(source, R.id.welcome_saving_mask, "field 'mSavingMaskView'");
        target.mSavingServerView = ViewBinder.findRequiredView(source, R.id.welcome_saving_server, "field 'mSavingServerView'");
        target.mSavingPointerView = ViewBinder.findRequiredView(source, R.id.welcome_saving_pointer, "field 'mSavingPointerView'");
        // Bound as a plain View; the dialog animates its "progress" property through
        // ObjectAnimator, which looks up the setter on the runtime class.
        target.mSavingProgressBar = ViewBinder.findRequiredView(source, R.id.welcome_saving_progress, "field 'mSavingProgressBar'");
        target.mAdblockView = ViewBinder.findRequiredView(source, R.id.view_page2, "field 'mAdblockView'");
        // Every ad blocking view is looked up whether or not that page is added to the pager.
        target.mAdblockTopAd = ViewBinder.findRequiredView(source, R.id.welcome_adblock_top_ad, "field 'mAdblockTopAd'");
        target.mAdblockTopAdPath = ViewBinder.findRequiredView(source, R.id.welcome_adblock_top_ad_path, "field 'mAdblockTopAdPath'");
        target.mAdblockRightGreenAd = ViewBinder.findRequiredView(source, R.id.welcome_adblock_right_green_ad, "field 'mAdblockRightGreenAd'");
        target.mAdblockRightGreenAdPath = ViewBinder.findRequiredView(source, R.id.welcome_adblock_right_green_ad_path, "field 'mAdblockRightGreenAdPath'");
        target.mAdblockRightYellowAd = ViewBinder.findRequiredView(source, R.id.welcome_adblock_right_yellow_ad, "field 'mAdblockRightYellowAd'");
        target.mAdblockRightYellowAdPath = ViewBinder.findRequiredView(source, R.id.welcome_adblock_right_yellow_ad_path, "field 'mAdblockRightYellowAdPath'");
        target.mAdblockLeftText = ViewBinder.findRequiredView(source, R.id.welcome_adblock_left_text, "field 'mAdblockLeftText'");
        target.mAdblockLeftTextPath = ViewBinder.findRequiredView(source, R.id.welcome_adblock_left_text_path, "field 'mAdblockLeftTextPath'");
        target.mAdblockLeftText2 = ViewBinder.findRequiredView(source, R.id.welcome_adblock_left_text_2, "field 'mAdblockLeftText2'");
        target.mAdblockLeftText2Path = ViewBinder.findRequiredView(source, R.id.welcome_adblock_left_text_2_path, "field 'mAdblockLeftText2Path'");
        target.mAdblockRightText = ViewBinder.findRequiredView(source, R.id.welcome_adblock_right_text, "field 'mAdblockRightText'");
        target.mAdblockRightTextPath = ViewBinder.findRequiredView(source, R.id.welcome_adblock_right_text_path, "field 'mAdblockRightTextPath'");
        target.mAdblockRightText2 = ViewBinder.findRequiredView(source, R.id.welcome_adblock_right_text_2, "field 'mAdblockRightText2'");
        target.mAdblockRightText2Path = ViewBinder.findRequiredView(source, R.id.welcome_adblock_right_text_2_path, "field 'mAdblockRightText2Path'");
        target.mFastView = ViewBinder.findRequiredView(source, R.id.view_page3, "field 'mFastView'");
        target.mFastBg1View = ViewBinder.findRequiredView(source, R.id.welcome_fast_bg1, "field 'mFastBg1View'");
        target.mFastBg2View = ViewBinder.findRequiredView(source, R.id.welcome_fast_bg2, "field 'mFastBg2View'");
        target.mFastRocketView = ViewBinder.findRequiredView(source, R.id.welcome_fast_rocket, "field 'mFastRocketView'");
        target.mFastMaskView = ViewBinder.findRequiredView(source, R.id.welcome_fast_mask, "field 'mFastMaskView'");
        target.mFastMaskLeftView = ViewBinder.findRequiredView(source, R.id.welcome_fast_mask_left, "field 'mFastMaskLeftView'");
        target.mFastMaskBottomView = ViewBinder.findRequiredView(source, R.id.welcome_fast_mask_bottom, "field 'mFastMaskBottomView'");
        target.mLocationView = ViewBinder.findRequiredView(source, R.id.view_page4, "field 'mLocationView'");
    }

    /**
     * Clears the bound views from the target; a second call throws.
     */
    @Override
    public void unbind() {
        WelcomeTutorialDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so a later unbind fails the check above. Afterwards the
        // dialog's view fields are null, and methods that read them, such as onPageScrolled, throw
        // NullPointerException.
        this.target = null;
        target.mViewPager = null;
        target.mPrevBtn = null;
        target.mNextBtn = null;
        target.mCircleBg1View = null;
        target.mCircleBg2View = null;
        target.mSafeView = null;
        target.mSafeVirus1View = null;
        target.mSafeVirus2View = null;
        target.mSafeShieldView = null;
        target.mSafeTickView = null;
        target.mSavingView = null;
        target.mSavingBgView = null;
        target.mSavingMaskView = null;
        target.mSavingServerView = null;
        target.mSavingPointerView = null;
        target.mSavingProgressBar = null;
        target.mAdblockView = null;
        target.mAdblockTopAd = null;
        target.mAdblockTopAdPath = null;
        target.mAdblockRightGreenAd = null;
        target.mAdblockRightGreenAdPath = null;
        target.mAdblockRightYellowAd = null;
        target.mAdblockRightYellowAdPath = null;
        target.mAdblockLeftText = null;
        target.mAdblockLeftTextPath = null;
        target.mAdblockLeftText2 = null;
        target.mAdblockLeftText2Path = null;
        target.mAdblockRightText = null;
        target.mAdblockRightTextPath = null;
        target.mAdblockRightText2 = null;
        target.mAdblockRightText2Path = null;
        target.mFastView = null;
        target.mFastBg1View = null;
        target.mFastBg2View = null;
        target.mFastRocketView = null;
        target.mFastMaskView = null;
        target.mFastMaskLeftView = null;
        target.mFastMaskBottomView = null;
        target.mLocationView = null;
    }
}
