/*
 * Decides what the splash image shows from actions stored through ActionDao, then fades into
 * MainActivity. onCreate reads the newest stored action only when isYesNo reports data, purges
 * entries whose end time has passed (loadActions, isExpired, deleteExpired), and calls showAction.
 * showAction displays the action's photo and a link-opening tap handler only when isActive finds
 * the current time inside its start–end window. Every path calls startFadeAnimation. All times are
 * compared as "yyyy-MM-dd HH:mm:ss" strings parsed with SimpleDateFormat, and the current time is
 * formatted the same way by now().
 */
package com.tordalia.tordalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.config.AppConstants;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.bean.ActionLoad;
import com.tordalia.tordalia.dao.ActionDao;
import com.tordalia.tordalia.utils.BitmapHelp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Splash screen that ends with a 2 s fade into the home screen (MainActivity). When a stored action
 * is currently active, its image is shown, and tapping it opens MainActivity with the action's link.
 */
public class WelcomeActivity extends BaseActivity {

    private static String defaultUrl = AppConstants.DEFAULT_URL;
    ActionDao actionDao;
    ActionLoad actionLoad;
    @ViewInject(R.id.splash_img)
    ImageView splashImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_act);
        ViewUtils.inject(this);
        actionDao = ActionDao.getActionDao();
        if (actionDao.isYesNo(this)) {
            // The newest action is read before expired entries are deleted. isActive still checks
            // its own time window before the action is shown.
            actionLoad = actionDao.getMaxActionLoad(this);
            loadActions();
        }
        showAction();
    }

    public void showAction() {
        // With no DAO or no stored action, the splash only fades into MainActivity.
        if (actionDao == null || actionDao.equals("") || actionLoad == null || actionLoad.equals("")) {
            Log.i("WelcomeActivity", "else");
            startFadeAnimation();
        } else {
            Log.i("WelcomeActivity", "actionDao==" + actionDao.toString());
            final String photo = actionLoad.getPhoto();
            final String link = actionLoad.getLink();
            if (isActive(actionLoad)) {
                BitmapHelp.getBitmapUtils(this).display(splashImage, photo);
                splashImage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Clearing the fade's listener stops its end handler from also opening
                        // MainActivity after this tap has navigated.
                        Animation fade = splashImage.getAnimation();
                        if (fade != null) {
                            fade.setAnimationListener(null);
                        }
                        Intent intent = new Intent(com.tordalia.tordalia.activity.WelcomeActivity.this, MainActivity.class);
                        intent.putExtra("action_url", link);
                        // Both screens are launched as one stack, with ActionDetailActivity on top
                        // of MainActivity. Leaving the details screen then returns to
                        // MainActivity, which also receives the link as "action_url".
                        startActivities(new Intent[]{intent, new Intent(com.tordalia.tordalia.activity.WelcomeActivity.this, ActionDetailActivity.class).putExtra("url", link)});
                        finish();
                    }
                });
                startFadeAnimation();
            } else {
                startFadeAnimation();
            }
        }
    }

    /**
     * Active means start <= now <= end, both ends inclusive. For example, with start 10:00:00, end
     * 12:00:00 and now 11:00:00, both differences are 3600000 ms, so the result is true. If any of
     * the three strings fails to parse, both differences stay -1 and the result is false.
     */
    public boolean isActive(ActionLoad actionLoad) {
        boolean isFlag = false;
        String startTime = actionLoad.getStartTime();
        String endTime = actionLoad.getEndTime();
        String nowTime = now();
        long startTimeDifferent = -1;
        long endTimeDifferent = -1;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dt1 = null;
        Date dt2 = null;
        Date dt3 = null;
        try {
            dt1 = df.parse(nowTime);
            dt2 = df.parse(endTime);
            dt3 = df.parse(startTime);
            startTimeDifferent = dt1.getTime() - dt3.getTime();
            endTimeDifferent = dt2.getTime() - dt1.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (startTimeDifferent >= 0 && endTimeDifferent >= 0) {
            isFlag = true;
        }
        return isFlag;
    }

    public void deleteExpired(List<ActionLoad> actionList) {
        // The DAO is called only when at least one expired entry was collected.
        if (actionList.size() > 0) {
            Log.i("WelcomeActivity", ">>>>>>>>>>>>>>3");
            ActionDao.getActionDao().deletelist(this, actionList);
        }
    }

    public void loadActions() {
        List<ActionLoad> delete = new ArrayList<ActionLoad>();
        List<ActionLoad> queryAll = ActionDao.getActionDao().getActionLoad(this);
        if (queryAll != null && queryAll.size() > 0) {
            for (int i = 0; i < queryAll.size(); i++) {
                ActionLoad action_load = queryAll.get(i);
                String endTime = action_load.getEndTime();
                Log.i("WelcomeActivity", "endTime===" + endTime);
                Log.i("WelcomeActivity", ">>>>>>>>>>>>>>2>>>>>" + isExpired(endTime));
                if (isExpired(endTime)) {
                    delete.add(action_load);
                    Log.i("WelcomeActivity", ">>>>>>>>>>>>>>1");
                }
            }
        }
        deleteExpired(delete);
    }

    /**
     * True only when the current second is strictly after requestTime. An equal time, or an
     * unparsable string, gives false, so that entry is kept.
     */
    public boolean isExpired(String requestTime) {
        boolean isFlag = false;
        String nowTime = now();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dt1 = null;
        Date dt2 = null;
        try {
            dt1 = df.parse(requestTime);
            dt2 = df.parse(nowTime);
            long different = dt2.getTime() - dt1.getTime();
            if (different > 0) {
                isFlag = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isFlag;
    }

    /**
     * The current time is formatted with the same pattern used for stored times, which limits
     * comparisons to whole seconds.
     */
    private String now() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date nowTime = new Date();
        String now = df.format(nowTime);
        return now;
    }

    public void startFadeAnimation() {
        // Fades from half to full opacity over 2000 ms. The animation's end is what opens
        // MainActivity and closes this screen.
        AlphaAnimation animation = new AlphaAnimation(0.5f, 1.0f);
        animation.setDuration(2000);
        // setAnimation attaches the fade without calling startAnimation. It starts when the image
        // is next drawn, and the tap handler can still fetch it through getAnimation.
        splashImage.setAnimation(animation);
        animation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Intent intent = new Intent(com.tordalia.tordalia.activity.WelcomeActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
