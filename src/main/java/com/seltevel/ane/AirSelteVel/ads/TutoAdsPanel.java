/*
 * Shows a panel ad that slides up into the activity, sways while visible and slides away when
 * hidden, all through static state shared by every call. LoadAd fetches a VAST response on a new
 * thread, turns it into a PanelModel, checks its cached icon and click link, and queues it in
 * loaded_models. ShowAd inflates a phone or tablet layout, fills it from the first queued model
 * and starts the slide-in. The slide-in hands off to a short tilt and then an idle sway that
 * repeats until is_hidden is set. HideAd slides the panel out or removes it at once, and
 * RemovePanelAssets tears down views and animators; show_when_ready and hide_when_ready let a
 * request that arrives mid-animation run once the current step ends.
 */
package com.seltevel.ane.AirSelteVel.ads;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltevel.ane.AirSelteVel.ads.models.PanelModel;
import com.seltevel.ane.AirSelteVel.ads.models.VAST.VASTModel;
import com.seltevel.ane.AirSelteVel.events.EventDispatcher;
import com.seltevel.ane.AirSelteVel.utils.Data;

import java.io.File;

public class TutoAdsPanel extends TutoAdsBase {
    /**
     * Views of the panel currently on screen, set by ShowAd and reset to null by
     * RemovePanelAssets.
     */
    private static ViewGroup ui_panel_group = null;
    private static ImageView ui_panel_background = null;
    private static ImageView ui_panel_icon = null;
    private static TextView ui_panel_top_title = null;
    private static TextView ui_panel_bottom_title = null;
    private static ImageView ui_panel_click_area = null;

    /**
     * Running animator sets, kept so RemovePanelAssets can stop whichever one is active; slide-in
     * and the tilt also clear their own field when they finish.
     */
    private static AnimatorSet anim_set_idle = null;
    private static AnimatorSet anim_set_slide_out = null;
    private static AnimatorSet anim_set_slide_in = null;
    /**
     * A show request that could not run yet; RemovePanelAssets replays it after teardown.
     */
    private static boolean show_when_ready = false;
    /**
     * A hide request that arrived before the slide-in finished; the slide-in end listener honours
     * it.
     */
    private static boolean hide_when_ready = false;
    /**
     * Last animation choice passed to ShowAd or HideAd, reused when a deferred request is
     * replayed.
     */
    private static boolean is_animated = false;
    /**
     * Set once a hide has started; it stops the idle loop from restarting and makes repeated
     * HideAd calls return early.
     */
    private static boolean is_hidden = false;

    /**
     * Because these fields are static, creating an instance clears any pending show or hide for
     * the whole class.
     */
    public TutoAdsPanel() {
        super();
        type = "panel";
        show_when_ready = false;
        hide_when_ready = false;
        is_hidden = false;
    }

    /**
     * One sway cycle lasts 1600 ms. The group turns to -10 degrees over 800 ms, then back to +10
     * over the next 800 ms, while the bottom title fades from 0 to 1 twice (one repeat of 800 ms).
     * The starting angle is the +10 left by PreAnimatePanelIdle.
     */
    private static void AnimatePanelIdle() {
        if (ui_panel_group == null) return;
        if (ui_panel_background == null) return;
        if (ui_panel_bottom_title == null) return;

        // The pivot is the background's own pivot shifted into the group's coordinates, so the
        // whole group swings around that point of the background.
        ui_panel_group.setPivotX(ui_panel_background.getX() + ui_panel_background.getPivotX());
        ui_panel_group.setPivotY(ui_panel_background.getY() + ui_panel_background.getPivotY());


        ObjectAnimator anim_rotate = ObjectAnimator.ofFloat(ui_panel_group, "rotation", -10);
        anim_rotate.setInterpolator(new LinearInterpolator());
        anim_rotate.setRepeatCount(0);
        anim_rotate.setDuration(800);


        ObjectAnimator anim_rotate2 = ObjectAnimator.ofFloat(ui_panel_group, "rotation", 10);
        anim_rotate2.setInterpolator(new LinearInterpolator());
        anim_rotate2.setRepeatCount(0);
        anim_rotate2.setDuration(800);


        ObjectAnimator anim_fade = ObjectAnimator.ofFloat(ui_panel_bottom_title, "alpha", 0, 1);
        anim_fade.setInterpolator(new DecelerateInterpolator());
        anim_fade.setRepeatCount(1);
        anim_fade.setDuration(800);


        anim_set_idle = new AnimatorSet();
        // anim_rotate is linked both to the fade and to anim_rotate2, so the fade starts with the
        // first half-swing and anim_rotate2 starts when that half-swing ends.
        anim_set_idle.playTogether(anim_rotate, anim_fade);
        anim_set_idle.play(anim_rotate).before(anim_rotate2);


        // Loop the idle animation until the panel gets hidden
        anim_set_idle.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Restarting from onAnimationEnd loops the cycle; RemovePanelAssets removes this
                // listener before ending the set, so ending it there does not restart it.
                if (!is_hidden) anim_set_idle.start();
            }
        });

        anim_set_idle.start();
    }

    private static void AnimatePanelIn(final Activity _activity, final Context _context) {
        if (ui_panel_group == null) return;
        if (ui_panel_background == null) return;

        // The slide starts 220 dp below the resting spot, overshoots to -50 px, drops back to 20
        // px, then settles at 0, taking 1000 + 260 + 150 = 1410 ms in all.
        float dp220 = ConvertDpToPx(220f, _context);
        ObjectAnimator anim_start = ObjectAnimator.ofFloat(ui_panel_group, "translationY", dp220, -50);
        anim_start.setRepeatCount(0);
        anim_start.setDuration(1000);


        ObjectAnimator anim_rebound = ObjectAnimator.ofFloat(ui_panel_group, "translationY", 20);
        anim_rebound.setRepeatCount(0);
        anim_rebound.setDuration(260);


        ObjectAnimator anim_end = ObjectAnimator.ofFloat(ui_panel_group, "translationY", 0);
        anim_end.setRepeatCount(0);
        anim_end.setDuration(150);


        anim_set_slide_in = new AnimatorSet();
        anim_set_slide_in.play(anim_start).before(anim_rebound);
        anim_set_slide_in.play(anim_rebound).before(anim_end);


        anim_set_slide_in.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Listeners are removed before end() so this callback is not entered again, and
                // the field is cleared so RemovePanelAssets finds nothing left to stop.
                if (anim_set_slide_in != null) {
                    anim_set_slide_in.removeAllListeners();
                    anim_set_slide_in.end();
                    anim_set_slide_in.cancel();
                    anim_set_slide_in = null;

                    is_hidden = false;
                    // A hide requested during the slide-in runs now, with the animation choice it
                    // was given, instead of starting the sway; otherwise the panel tilts to +10
                    // degrees and then sways.
                    if (hide_when_ready) {
                        HideAd(_activity, _context, is_animated);
                        return;
                    }


                    PreAnimatePanelIdle();
                }
            }
        });

        anim_set_slide_in.start();
    }

    private static void AnimatePanelOut(final Activity _activity, final Context _context) {
        // Without views there is nothing to slide, so teardown happens at once.
        if (ui_panel_group == null || ui_panel_background == null) {
            RemovePanelAssets(_activity, _context);
            return;
        }


        float dp220 = ConvertDpToPx(220f, _context);
        // Slides from the rest position down by 220 dp over 1000 ms; the end listener then removes
        // the views, which also clears this set.
        ObjectAnimator anim_start = ObjectAnimator.ofFloat(ui_panel_group, "translationY", 0, dp220);
        anim_start.setRepeatCount(0);
        anim_start.setDuration(1000);


        anim_set_slide_out = new AnimatorSet();
        anim_set_slide_out.play(anim_start);


        anim_set_slide_out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                RemovePanelAssets(_activity, _context);
            }
        });

        anim_set_slide_out.start();
    }

    /**
     * Loading is allowed only after initialisation, with no load in flight and fewer queued models
     * than cache_limit. For example, with cache_limit 2 and two models queued, LoadAd skips the
     * fetch and just reports panelLoaded.
     */
    private static boolean CanLoadAd() {
        return (TutoAds.initialized && !is_loading && loaded_models != null && cache_limit > loaded_models.size());
    }

    /**
     * Showing needs at least one queued model and no panel_background view already in the content
     * view, so ShowAd never inflates a second panel over an existing one.
     */
    private static boolean CanShowAd(Activity activity, Context context) {
        return (loaded_models != null && loaded_models.size() != 0 && !IsPanelInScene(activity, context));
    }

    /**
     * Records the request first so a slide-in in progress can pick it up. When is_animated is
     * false the views are removed at once, even before the is_hidden check.
     */
    public static void HideAd(final Activity activity, final Context context, final boolean is_animated) {
        hide_when_ready = true;
        show_when_ready = false;

        if (!is_animated) RemovePanelAssets(activity, context);

        TutoAdsPanel.is_animated = is_animated;

        // While is_hidden is still true, hide_when_ready stays set and this call returns; the
        // slide-in end listener clears is_hidden and calls HideAd again, which then gets past
        // here.
        if (is_hidden) {
            return;
        }

        is_hidden = true;


        // The request is being served now, so both flags are cleared before the slide-out starts.
        show_when_ready = false;
        hide_when_ready = false;

        if (is_animated) {
            AnimatePanelOut(activity, context);
        } else {
            RemovePanelAssets(activity, context);
        }
    }

    private static boolean IsPanelInScene(Activity activity, Context context) {
        // Looks the panel up by the panel_background id inside the activity's content view.
        ViewGroup root = activity.findViewById(android.R.id.content);
        return root.findViewById(getResource(context, "panel_background", "id")) != null;
    }

    /**
     * If loading is not allowed but a model is already queued, panelLoaded is still sent so the
     * caller learns an ad is ready.
     */
    public static void LoadAd(final Activity _activity, final Context _context, final String _vast_url) {
        if (!CanLoadAd()) {
            if (loaded_models != null && loaded_models.size() >= 1) EventDispatcher.panelLoaded();
            return;
        }

        is_loading = true;


        // The VAST fetch and model building run on a new thread, and every exit path resets
        // is_loading so later calls to LoadAd are not blocked.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    VASTModel vast = LoadVAST(_activity, _context, _vast_url);

                    // A null response or a no-fill result reports panelNoFill; an invalid model
                    // returns without its own event because PanelModelIsValid has already sent
                    // panelError.
                    if (vast == null || vast.failedToFill()) {
                        is_loading = false;
                        EventDispatcher.panelNoFill();
                        return;
                    }

                    PanelModel model = new PanelModel(_context, vast, TutoAds.connection_speed_limit);
                    if (!PanelModelIsValid(model)) {
                        is_loading = false;
                        return;
                    }

                    // Models are appended at the end while ShowAd always reads index 0, so the
                    // oldest queued model is the one shown.
                    loaded_models.add(model);

                    is_loading = false;
                    EventDispatcher.panelLoaded();

                    TrackEvent.dispatchEvent(model.tracker.getEventLink("ad_loaded"));

                } catch (Exception e) {
                    // Any exception from fetching, building, queuing or tracking is reported as
                    // this generic panelError.
                    EventDispatcher.panelError("Failed to load panel");
                    is_loading = false;
                }
            }
        };

        Thread ad_thread = new Thread(runnable);
        ad_thread.setPriority(Thread.NORM_PRIORITY);
        ad_thread.start();
    }

    /**
     * Checks in order: a non-null icon path, an existing regular file at that path, and a
     * non-empty click-through link. The first failure sends its own panelError and returns false.
     */
    private static boolean PanelModelIsValid(PanelModel model) {
        File image = null;

        if (model.getImageLink() != null) {
            image = new File(model.getImageLink());
        } else {
            EventDispatcher.panelError("link to panel icon is null");

            return false;
        }

        if (!image.exists() || image.isDirectory()) {
            EventDispatcher.panelError("Panel icon not cached");

            return false;
        }

        if (model.getClickThroughLink() == null || model.getClickThroughLink().equals("")) {
            EventDispatcher.panelError("Interstitial click link is null or empty");

            return false;
        }

        return true;
    }

    /**
     * A 400 ms tilt from 0 to +10 degrees brings the panel to the angle where the idle cycle's
     * first swing begins. On end it drops its own listener and hands over to AnimatePanelIdle.
     */
    private static void PreAnimatePanelIdle() {
        if (ui_panel_group == null) return;
        if (ui_panel_background == null) return;
        if (ui_panel_bottom_title == null) return;

        ui_panel_group.setPivotX(ui_panel_background.getX() + ui_panel_background.getPivotX());
        ui_panel_group.setPivotY(ui_panel_background.getY() + ui_panel_background.getPivotY());


        ObjectAnimator anim_rotate = ObjectAnimator.ofFloat(ui_panel_group, "rotation", 0, 10);
        anim_rotate.setInterpolator(new LinearInterpolator());
        anim_rotate.setRepeatCount(0);
        anim_rotate.setDuration(400);


        anim_set_idle = new AnimatorSet();
        anim_set_idle.play(anim_rotate);


        anim_set_idle.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                if (anim_set_idle != null) {
                    anim_set_idle.removeAllListeners();
                    anim_set_idle.end();
                    anim_set_idle.cancel();
                    anim_set_idle = null;


                    AnimatePanelIdle();
                }
            }
        });

        anim_set_idle.start();
    }

    /**
     * Views are found again by id in the content view rather than through the static fields, so a
     * panel is still removed when those fields are null or stale.
     */
    private static void RemovePanelAssets(Activity activity, Context context) {
        ViewGroup root = activity.findViewById(android.R.id.content);

        ImageView ui_panel_background_temp = root.findViewById(getResource(context, "panel_background", "id"));
        ImageView ui_panel_icon_temp = root.findViewById(getResource(context, "panel_icon", "id"));
        TextView ui_panel_title_temp = root.findViewById(getResource(context, "panel_top_title", "id"));
        TextView ui_panel_bottom_temp = root.findViewById(getResource(context, "panel_top_bottom", "id"));
        ImageView ui_panel_click_area_temp = root.findViewById(getResource(context, "panel_click_area", "id"));

        // Each set has its listeners removed before end(), since end() fires onAnimationEnd and
        // would otherwise restart the idle loop, start the sway, or call back into this method
        // from the slide-out listener.
        if (anim_set_slide_in != null) {
            anim_set_slide_in.removeAllListeners();
            anim_set_slide_in.end();
            anim_set_slide_in.cancel();

            anim_set_slide_in = null;
        }

        if (anim_set_idle != null) {
            anim_set_idle.removeAllListeners();
            anim_set_idle.end();
            anim_set_idle.cancel();

            anim_set_idle = null;
        }

        if (anim_set_slide_out != null) {
            anim_set_slide_out.removeAllListeners();
            anim_set_slide_out.end();
            anim_set_slide_out.cancel();

            anim_set_slide_out = null;
        }

        if (ui_panel_icon_temp != null) {
            ui_panel_icon_temp.clearAnimation();
            ((ViewManager) ui_panel_icon_temp.getParent()).removeView(ui_panel_icon_temp);
        }

        if (ui_panel_title_temp != null) {
            ui_panel_title_temp.clearAnimation();
            ((ViewManager) ui_panel_title_temp.getParent()).removeView(ui_panel_title_temp);
        }

        if (ui_panel_bottom_temp != null) {
            ui_panel_bottom_temp.clearAnimation();
            ((ViewManager) ui_panel_bottom_temp.getParent()).removeView(ui_panel_bottom_temp);
        }

        // The background's parent is the group that was animated; it is removed last, after its
        // children.
        ViewGroup ui_panel_group_temp = null;

        if (ui_panel_background_temp != null) {
            ui_panel_background_temp.clearAnimation();
            ui_panel_group_temp = (ViewGroup) ui_panel_background_temp.getParent();

            ((ViewManager) ui_panel_background_temp.getParent()).removeView(ui_panel_background_temp);
        }

        if (ui_panel_click_area_temp != null) {
            ui_panel_click_area_temp.clearAnimation();
            ((ViewManager) ui_panel_click_area_temp.getParent()).removeView(ui_panel_click_area_temp);
        }

        if (ui_panel_group_temp != null) {
            ui_panel_group_temp.clearAnimation();
            ((ViewManager) ui_panel_group_temp.getParent()).removeView(ui_panel_group_temp);
        }

        ui_panel_background = null;
        ui_panel_icon = null;
        ui_panel_top_title = null;
        ui_panel_bottom_title = null;
        ui_panel_click_area = null;
        ui_panel_group = null;


        // A ShowAd that arrived while a panel was still on screen is replayed now that the scene
        // is empty, using the last stored animation choice.
        if (show_when_ready) ShowAd(activity, context, is_animated);
    }

    /**
     * show_when_ready stays true when showing is not possible yet, for instance while the old
     * panel is still sliding out, so RemovePanelAssets can retry it.
     */
    public static void ShowAd(final Activity activity, final Context _context, final boolean is_animated) {
        show_when_ready = true;
        hide_when_ready = false;

        TutoAdsPanel.is_animated = is_animated;

        if (!CanShowAd(activity, _context)) {
            return;
        }

        show_when_ready = false;

        LayoutInflater inflater = activity.getLayoutInflater();

        View layout_group;
        if (Data.isTablet(activity)) {
            layout_group = inflater.inflate(getResource(_context, "activity_panel_button_tablet_default", "layout"), null, false);
        } else {
            layout_group = inflater.inflate(getResource(_context, "activity_panel_button_phone_default", "layout"), null, false);
        }

        // The layout is added on top of the activity's content and fills it.
        activity.addContentView(layout_group, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT)
        );

        ui_panel_background = layout_group.findViewById(getResource(_context, "panel_background", "id"));
        ui_panel_icon = layout_group.findViewById(getResource(_context, "panel_icon", "id"));
        ui_panel_top_title = layout_group.findViewById(getResource(_context, "panel_top_title", "id"));
        ui_panel_bottom_title = layout_group.findViewById(getResource(_context, "panel_top_bottom", "id"));
        ui_panel_click_area = layout_group.findViewById(getResource(_context, "panel_click_area", "id"));
        ui_panel_group = (ViewGroup) ui_panel_background.getParent();

        // The first queued model supplies the icon, the click links and the tracking links; it is
        // not removed from loaded_models here.
        ui_panel_icon.setImageBitmap(BitmapFactory.decodeFile(loaded_models.get(0).file_dir_image));


        // A tap opens the store with the first model's main and alternative links plus its
        // click-tracking link, then reports panelClick.
        ui_panel_click_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenStore(_context, loaded_models.get(0).click_through, loaded_models.get(0).click_through_alternative,
                        loaded_models.get(0).tracker.getEventLink("base_ad_click"));

                EventDispatcher.panelClick();
            }
        });

        EventDispatcher.panelShow();

        // The impression link is dispatched as soon as the views are added, before any slide-in
        // finishes.
        TrackEvent.dispatchEvent(loaded_models.get(0).tracker.getEventLink("base_ad_impression"));

        if(is_animated) {
            AnimatePanelIn(activity, _context);
        } else {
            // Without animation the panel counts as visible at once, and no idle sway starts on
            // this path.
            is_hidden = false;
        }
    }
}
