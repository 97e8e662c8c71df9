/*
 * Builds a swipeable welcome tutorial inside a dialog. The constructor chooses which pages to add
 * from its flags and records each page's pager position in an index field, which stays -1 when the
 * page is absent. It then attaches ViewTransformer objects that move or fade shared background
 * views as the pager scrolls. onPageSelected, and onStart for the first page, relabel the previous
 * and next buttons and start each page's entrance animation once, guarded by the *AnimationPending
 * flags. onPageScrolled shows or hides the rocket page's mask views according to scroll progress.
 * Static accessors and startRocketAnimation let other classes read the page list, indices and
 * handler, and launch the rocket flight.
 */
package com.fenvoro.app.tutorials;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinAcademy.R;
import com.dev.sacot41.scviewpager.SCViewPager;

import java.util.ArrayList;

import unnamed.AdBlockTutorialView;
import unnamed.DialogPagerAdapter;
import unnamed.FloatTransition;
import unnamed.NextButtonListener;
import unnamed.QueryUtils;
import unnamed.SavingAnimationListener;
import unnamed.TranslationTransition;
import unnamed.TutorialPagerAdapter;
import unnamed.TutorialStepView;
import unnamed.TutorialView;
import unnamed.AppPreferencesHolder;
import unnamed.WelcomeTutorialAnimator;
import unnamed.WelcomeTutorialClickListener;
import unnamed.WelcomeTutorialView;
import unnamed.ViewTransformer;
import unnamed.WelcomeAnimationListener;
import unnamed.WelcomeTutorialSavingStep;

/**
 * The dialog is both the pager's page change listener and the listener that pages are built with,
 * so it handles their dismiss, next-button visibility and location callbacks.
 */
public class WelcomeTutorialDialog extends Dialog implements ViewPager.OnPageChangeListener, TutorialView.TutorialListener {
    public SCViewPager mViewPager;
    public TextView mPrevBtn;
    public TextView mNextBtn;

    // Background circles
    public View mCircleBg1View;
    public View mCircleBg2View;

    // Safe page
    public View mSafeView;
    public View mSafeVirus1View;
    public View mSafeVirus2View;
    public View mSafeShieldView;
    public View mSafeTickView;
    /**
     * Each *AnimationPending flag starts true and is cleared the first time its page is shown, so
     * that page's entrance animation plays once per dialog even if the user swipes back to it.
     */
    public boolean mSafeAnimationPending = true;

    // Saving page
    public View mSavingView;
    public View mSavingBgView;
    public View mSavingMaskView;
    public View mSavingServerView;
    public View mSavingPointerView;
    public View mSavingProgressBar;
    public boolean mSavingAnimationPending = true;

    // Ad blocking page
    public View mAdblockView;
    public View mAdblockTopAd;
    public View mAdblockTopAdPath;
    public View mAdblockRightGreenAd;
    public View mAdblockRightGreenAdPath;
    public View mAdblockRightYellowAd;
    public View mAdblockRightYellowAdPath;
    public View mAdblockLeftText;
    public View mAdblockLeftTextPath;
    public View mAdblockLeftText2;
    public View mAdblockLeftText2Path;
    public View mAdblockRightText;
    public View mAdblockRightTextPath;
    public View mAdblockRightText2;
    public View mAdblockRightText2Path;
    public boolean mAdblockAnimationPending = true;

    // Fast page
    public View mFastView;
    public View mFastBg1View;
    public View mFastBg2View;
    public View mFastRocketView;
    public View mFastMaskView;
    public View mFastMaskLeftView;
    public View mFastMaskBottomView;

    // Location page
    public View mLocationView;

    /**
     * Created with no arguments, so it binds to the looper of the thread that builds the dialog; a
     * thread without a looper makes construction throw.
     */
    public Handler mHandler = new Handler();
    public ArrayList<TutorialStepView> mPages = new ArrayList();
    /**
     * Page indices equal positions both in mPages and in the pager, and -1 means the page was not
     * added. With every page enabled they are 0 to 4. Without the ad blocking page, fast is 2 and
     * location is 3. With only showLocation set, location is 0.
     */
    public int mSafePageIndex = -1;
    public int mSavingPageIndex = -1;
    public int mAdblockPageIndex = -1;
    public int mFastPageIndex = -1;
    public int mLocationPageIndex = -1;
    public WelcomeTutorialFastPageView mFastPageView;
    public WelcomeTutorialLocationPageView mLocationPageView;
    /**
     * Lets onStart run the first-page setup once, while later starts still resync the location
     * page.
     */
    public boolean mFirstStart = true;
    public boolean mReportChecked;

    public WelcomeTutorialDialog(Context context, boolean showFast, boolean reportChecked, boolean showLocation) {
        super(context, R.style.SlideUpDownDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.view_welcome_tutorial, null);
        setContentView(view);
        // ButterKnife looks up WelcomeTutorialDialog_ViewBinding and fills the view fields from
        // the inflated layout. It must come after setContentView and before any of those fields
        // are used below.
        ButterKnife.bind(this, view);

        // start the background circle animation
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.welcome_circle);
        mCircleBg1View.startAnimation(animation);
        mCircleBg2View.startAnimation(animation);

        // set button listener
        mPrevBtn.setOnClickListener(new WelcomeTutorialClickListener(this));
        mNextBtn.setOnClickListener(new NextButtonListener(this));

        // init
        mReportChecked = reportChecked;
        if (showFast) {
            // safe page
            mSafePageIndex = mPages.size();
            addPage(new WelcomeTutorialView(getContext(), this));

            // saving page
            mSavingPageIndex = mPages.size();
            addPage(new WelcomeTutorialSavingStep(getContext(), this));

            // The ad blocking page is added only when isPuffinBrowser() is true; without it the
            // fast page and the location page each move one position earlier.
            if (LemonUtilities.isPuffinBrowser()) {
                // ad blocking page
                mAdblockPageIndex = mPages.size();
                addPage(new AdBlockTutorialView(getContext(), this));
            }

            // fast page
            mFastPageView = new WelcomeTutorialFastPageView(getContext(), this, false, reportChecked);
            mFastPageIndex = mPages.size();
            addPage(mFastPageView);
        }

        if (showLocation) {
            // location page
            mLocationPageView = new WelcomeTutorialLocationPageView(getContext(), this);
            mLocationPageIndex = mPages.size();
            addPage(mLocationPageView);
        }

        // set adapter
        mViewPager.setAdapter(mPagerAdapter);

        // add listener
        mViewPager.a(this);

        // set animator for view pager
        Context c = getContext();
        WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // With a 1080-pixel-wide screen, translateX is 1620 and the tick offset below is -972.
        int translateX = (int)(1.5 * size.x);
        // Each block below runs only for a page that was added. It makes that page's background
        // container visible and builds one ViewTransformer per moving view, and every
        // TranslationTransition is given the page index it belongs to.
        if (mSafePageIndex >= 0) {
            mSafeView.setVisibility(View.VISIBLE);

            ViewTransformer virusAnimator1 = new ViewTransformer(mSafeVirus1View);
            virusAnimator1.addTransition(new TranslationTransition(c, mSafePageIndex, -translateX, 0));
            mViewPager.a(virusAnimator1);

            ViewTransformer virusAnimator2 = new ViewTransformer(mSafeVirus2View);
            virusAnimator2.addTransition(new TranslationTransition(c, mSafePageIndex, -size.x, 0));
            mViewPager.a(virusAnimator2);

            ViewTransformer shieldAnimator = new ViewTransformer(mSafeShieldView);
            shieldAnimator.addTransition(new TranslationTransition(c, mSafePageIndex, -size.x, 0));
            mViewPager.a(shieldAnimator);

            ViewTransformer tickAnimator = new ViewTransformer(mSafeTickView);
            tickAnimator.addTransition(new TranslationTransition(c, mSafePageIndex, -(int)(0.9 * size.x), 0));
            mViewPager.a(tickAnimator);
        }
        // The server and pointer each get transitions for the page before the saving page and for
        // the saving page itself; the server uses 1.5 times the screen width and the pointer the
        // plain width, so they travel different distances.
        if (mSavingPageIndex >= 0) {
            mSavingView.setVisibility(View.VISIBLE);

            ViewTransformer maskAnimator = new ViewTransformer(mSavingMaskView);
            maskAnimator.setInitialAlpha(0);
            maskAnimator.addTransition(new FloatTransition(c, 0, 1));
            maskAnimator.addTransition(new FloatTransition(c, 1, -1));
            mViewPager.a(maskAnimator);

            ViewTransformer bgAnimator = new ViewTransformer(mSavingBgView);
            bgAnimator.setInitialAlpha(0);
            bgAnimator.addTransition(new FloatTransition(c, 0, 1));
            bgAnimator.addTransition(new FloatTransition(c, 1, -1));
            mViewPager.a(bgAnimator);

            ViewTransformer progressBarAnimator = new ViewTransformer(mSavingProgressBar);
            progressBarAnimator.setInitialAlpha(0);
            progressBarAnimator.addTransition(new FloatTransition(c, 0, 1));
            progressBarAnimator.addTransition(new FloatTransition(c, 1, -1));
            mViewPager.a(progressBarAnimator);

            ViewTransformer serverAnimator = new ViewTransformer(mSavingServerView);
            serverAnimator.addTranslationRange(translateX, null);
            serverAnimator.addTransition(new TranslationTransition(c, mSavingPageIndex - 1, -translateX, 0));
            serverAnimator.addTransition(new TranslationTransition(c, mSavingPageIndex, -translateX, 0));
            mViewPager.a(serverAnimator);

            ViewTransformer pointerAnimator = new ViewTransformer(mSavingPointerView);
            pointerAnimator.addTranslationRange(size.x, null);
            pointerAnimator.addTransition(new TranslationTransition(c, mSavingPageIndex - 1, -size.x, 0));
            pointerAnimator.addTransition(new TranslationTransition(c, mSavingPageIndex, -size.x, 0));
            mViewPager.a(pointerAnimator);
        }
        if (mAdblockPageIndex >= 0) {
            mAdblockView.setVisibility(View.VISIBLE);

            ViewTransformer adblockAnimator = new ViewTransformer(mAdblockView);
            adblockAnimator.addTranslationRange(size.x, null);
            adblockAnimator.addTransition(new TranslationTransition(c, mAdblockPageIndex - 1, -size.x, 0));
            adblockAnimator.addTransition(new TranslationTransition(c, mAdblockPageIndex, -size.x, 0));
            mViewPager.a(adblockAnimator);
        }
        if (mFastPageIndex >= 0) {
            mFastView.setVisibility(View.VISIBLE);

            ViewTransformer bg1Animator = new ViewTransformer(mFastBg1View);
            // mFastPageIndex - 1 is the page just before the fast page, and the translation range
            // is added only when such a page exists.
            if (mFastPageIndex > 0) {
                bg1Animator.addTranslationRange(translateX, null);
            }
            bg1Animator.addTransition(new TranslationTransition(c, mFastPageIndex - 1, -translateX, 0));
            bg1Animator.addTransition(new TranslationTransition(c, mFastPageIndex, -translateX, 0));
            mViewPager.a(bg1Animator);

            ViewTransformer bg2Animator = new ViewTransformer(mFastBg2View);
            if (mFastPageIndex > 0) {
                bg2Animator.addTranslationRange(size.x, null);
            }
            bg2Animator.addTransition(new TranslationTransition(c, mFastPageIndex - 1, -size.x, 0));
            bg2Animator.addTransition(new TranslationTransition(c, mFastPageIndex, -size.x, 0));
            mViewPager.a(bg2Animator);

            ViewTransformer rocketAnimator = new ViewTransformer(mFastRocketView);
            // The longer screen side is used whatever the orientation; for a 1080 by 1920 screen,
            // screenLength is 1920 and rocketTranslateY is 2880.
            int screenLength = Math.max(size.x, size.y);
            int rocketTranslateY = (int)(1.5 * screenLength);
            if (mFastPageIndex > 0) {
                rocketAnimator.addTranslationRange(-screenLength, screenLength);
            }
            rocketAnimator.addTransition(new TranslationTransition(c, mFastPageIndex - 1, screenLength, -screenLength));
            rocketAnimator.addTransition(new TranslationTransition(c, mFastPageIndex, rocketTranslateY, -rocketTranslateY));
            mViewPager.a(rocketAnimator);
        }
        if (mLocationPageIndex >= 0) {
            mLocationView.setVisibility(View.VISIBLE);

            ViewTransformer locationAnimator = new ViewTransformer(mLocationView);
            if (mLocationPageIndex > 0) {
                locationAnimator.addTranslationRange(size.x, null);
            }
            // The location view gets a transition only for the page before it; it has none for the
            // location page itself.
            locationAnimator.addTransition(new TranslationTransition(c, mLocationPageIndex - 1, -size.x, 0));
            mViewPager.a(locationAnimator);
        }
    }

    /**
     * These accessors return the dialog's own list object and fields rather than copies, so
     * callers see later changes.
     */
    public static ArrayList<TutorialStepView> getPages(WelcomeTutorialDialog welcomeDialog) {
        return welcomeDialog.mPages;
    }

    public static int getLocationPageIndex(WelcomeTutorialDialog welcomeDialog) {
        return welcomeDialog.mLocationPageIndex;
    }

    public static int getFastPageIndex(WelcomeTutorialDialog welcomeDialog) {
        return welcomeDialog.mFastPageIndex;
    }

    public static Handler getHandler(WelcomeTutorialDialog welcomeDialog) {
        return welcomeDialog.mHandler;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Only the idle state re-enables the next button; while the pager is dragging or settling,
        // the button keeps whatever enabled state it has.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            mNextBtn.setEnabled(true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page at the left edge and positionOffset is the fraction scrolled toward
        // position + 1. When approaching the fast page, the left and main masks appear after 66%
        // of the swipe and the bottom mask after 50%. On the fast page itself, including while
        // swiping off it, all three stay visible. With no fast page the tests compare against -2
        // and -1, which no pager position equals, so the masks stay hidden.
        if ((position == mFastPageIndex - 1 && positionOffset > 0.66) || (position == mFastPageIndex)) {
            mFastMaskLeftView.setVisibility(View.VISIBLE);
            mFastMaskView.setVisibility(View.VISIBLE);
        } else {
            mFastMaskLeftView.setVisibility(View.INVISIBLE);
            mFastMaskView.setVisibility(View.INVISIBLE);
        }

        if ((position == mFastPageIndex - 1 && positionOffset > 0.5)
                || (position == mFastPageIndex)) {
            mFastMaskBottomView.setVisibility(View.VISIBLE);
        } else {
            mFastMaskBottomView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Previous is hidden on the first page, and next reads get_started on the last; with five
        // pages, finalIndex is 4.
        mPrevBtn.setVisibility((position == 0) ? View.GONE : View.VISIBLE);
        mNextBtn.setVisibility(View.VISIBLE);
        int finalIndex = mPages.size() - 1;
        mNextBtn.setText((position == finalIndex) ? R.string.get_started : R.string.next);

        if (position == mSafePageIndex) {
            if (mSafeAnimationPending) {
                mSafeAnimationPending = false;
                Animation animation =
                        AnimationUtils.loadAnimation(getContext(), R.anim.welcome_slide_down_in);
                mSafeShieldView.startAnimation(animation);
                mSafeTickView.startAnimation(animation);
            }

        } else if (position == mSavingPageIndex) {
            if (mSavingAnimationPending) {
                mSavingAnimationPending = false;
                // The pointer turns from 135 to 360 degrees over 800 ms. The progress run starts
                // 160 ms later and lasts 640 ms, so both end together at 800 ms. ObjectAnimator
                // finds the "rotation" and "progress" setters by name on the view's runtime class.
                ObjectAnimator pointerAnimator = ObjectAnimator.ofFloat(mSavingPointerView, "rotation",
                        new float[]{135, 360});
                pointerAnimator.setDuration(800);
                pointerAnimator.start();

                ObjectAnimator progressBarAnimator = ObjectAnimator.ofInt(mSavingProgressBar,
                        "progress", new int[]{0, 51});
                progressBarAnimator.setStartDelay(160);
                progressBarAnimator.setDuration(640);
                progressBarAnimator.addListener(new SavingAnimationListener(this));
                progressBarAnimator.start();
            }
        } else if (position == mAdblockPageIndex) {
            if (mAdblockAnimationPending) {
                mAdblockAnimationPending = false;
                // The second texts' current translationY values are captured before the animator
                // starts. They are passed to WelcomeTutorialAnimator, which receives each update
                // as the value runs from 0 to 1.
                float initLeftTextTranslationY = mAdblockLeftText2.getTranslationY();
                float initRightTextTranslationY = mAdblockRightText2.getTranslationY();
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
                valueAnimator.setStartDelay(600);
                valueAnimator.setDuration(640);
                // A null interpolator makes ValueAnimator run linearly, so the value advances
                // evenly over 640 ms after a 600 ms delay.
                valueAnimator.setInterpolator(null);
                valueAnimator.addUpdateListener(new WelcomeTutorialAnimator(this,
                        initLeftTextTranslationY, initRightTextTranslationY));
                valueAnimator.start();
            }
        } else if (position == mLocationPageIndex) {
            // The location page forces the previous button visible even at index 0. When it is the
            // only page, previous becomes an exit button with its drawables removed.
            mPrevBtn.setVisibility(View.VISIBLE);
            if (mPages.size() == 1) {
                mPrevBtn.setCompoundDrawables(null, null, null, null);
                mPrevBtn.setText(R.string.exit);
            }

            // The location state is refreshed on every selection of this page, with no pending
            // flag.
            mLocationPageView.syncLocationState(getOwnerActivity());
        }
    }

    @Override
    public void onStart() {
        // The first page appears without any page change, so the first start repeats
        // onPageSelected's work for index 0: the button labels and that page's one-shot animation.
        // With no pages, finalIndex is -1 and the next button reads next.
        if (mFirstStart) {
            mFirstStart = false;
            mPrevBtn.setVisibility(View.GONE);
            mNextBtn.setVisibility(View.VISIBLE);
            int finalIndex = mPages.size() - 1;
            mNextBtn.setText((finalIndex == 0) ? R.string.get_started : R.string.next);

            if (mSafePageIndex == 0) {
                if (mSafeAnimationPending) {
                    mSafeAnimationPending = false;
                    Animation animation =
                            AnimationUtils.loadAnimation(getContext(), R.anim.welcome_slide_down_in);
                    mSafeShieldView.startAnimation(animation);
                    mSafeTickView.startAnimation(animation);
                }
            } else if (mSavingPageIndex == 0) {
                if (mSavingAnimationPending) {
                    mSavingAnimationPending = false;
                    ObjectAnimator pointerAnimator = ObjectAnimator.ofFloat(mSavingPointerView, "rotation",
                            new float[]{135, 360});
                    pointerAnimator.setDuration(800);
                    pointerAnimator.start();

                    ObjectAnimator progressBarAnimator = ObjectAnimator.ofInt(mSavingProgressBar,
                            "progress", new int[]{0, 51});
                    progressBarAnimator.setStartDelay(160);
                    progressBarAnimator.setDuration(640);
                    progressBarAnimator.addListener(new SavingAnimationListener(this));
                    progressBarAnimator.start();
                }
            } else if (mAdblockPageIndex == 0) {
                if (mAdblockAnimationPending) {
                    mAdblockAnimationPending = false;
                    float initLeftTextTranslationY = mAdblockLeftText2.getTranslationY();
                    float initRightTextTranslationY = mAdblockRightText2.getTranslationY();
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
                    valueAnimator.setStartDelay(600);
                    valueAnimator.setDuration(640);
                    valueAnimator.setInterpolator(null);
                    valueAnimator.addUpdateListener(new WelcomeTutorialAnimator(this,
                            initLeftTextTranslationY, initRightTextTranslationY));
                    valueAnimator.start();
                }
            } else if (mLocationPageIndex == 0) {
                mPrevBtn.setVisibility(View.VISIBLE);
                if (mPages.size() == 1) {
                    mPrevBtn.setCompoundDrawables(null, null, null, null);
                    mPrevBtn.setText(R.string.exit);
                }

                mLocationPageView.syncLocationState(getOwnerActivity());
            }
        }

        // This runs on every start, so returning to the dialog while on the location page resyncs
        // it; with no location page, -1 never equals the current item.
        if (mViewPager.getCurrentItem() == mLocationPageIndex) {
            mLocationPageView.syncLocationState(getOwnerActivity());
        }
    }

    @Override
    public void onDismissRequested() {
        dismiss();
    }

    /**
     * Initialized before the constructor body and after mPages, so the adapter already exists when
     * the constructor calls setAdapter.
     */
    public final TutorialPagerAdapter mPagerAdapter = new DialogPagerAdapter(this);

    /**
     * Tags the page with its simple class name, for example WelcomeTutorialView, then appends it;
     * list order is the pager order.
     */
    public final void addPage(TutorialStepView page) {
        page.setTag(page.getClass().getSimpleName());
        mPages.add(page);
    }

    /** The location page's switch: the choice is kept in the preferences. */
    @Override
    public void onLocationChanged(boolean enabled) {
        AppPreferencesHolder.settings.editor.putBoolean("enable_location", enabled);
        AppPreferencesHolder.settings.editor.apply();
    }

    @Override
    public void setNextButtonVisible(boolean visible) {
        // GONE removes the button from the layout, whereas INVISIBLE would keep its space.
        mNextBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Recomputes the screen size the same way the constructor does. It then moves the rocket in a
     * straight line from its current position to rocketTranslateY pixels right and
     * rocketTranslateY pixels up; on a 1080 by 1920 screen that is 2880 pixels each way. The move
     * lasts 800 ms at constant speed, with WelcomeAnimationListener attached.
     */
    public static void startRocketAnimation(WelcomeTutorialDialog welcomeDialog) {
        Context c = welcomeDialog.getContext();
        WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenLength = Math.max(size.x, size.y);
        int rocketTranslateY = (int)(1.5 * screenLength);
        // getX and getY include any translation already applied, so the flight starts where the
        // rocket is currently drawn.
        float startX = welcomeDialog.mFastRocketView.getX();
        float startY = welcomeDialog.mFastRocketView.getY();
        float endX = welcomeDialog.mFastRocketView.getX();
        float endY = welcomeDialog.mFastRocketView.getY() - rocketTranslateY;

        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX + rocketTranslateY, endY);
        ValueAnimator animator = QueryUtils.createPathAnimator(
                welcomeDialog.mFastRocketView, path);
        animator.setDuration(800);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new WelcomeAnimationListener(welcomeDialog));
        animator.start();
    }
}
