/*
 * Launch screen that plays an optional frame animation, then asks LdSdkManger whether the user has
 * given consent, and only then opens the game. onCreate picks the path: with no hk_ld_splash_anti
 * drawable it shows a black screen and asks at once; with a single-frame animation it posts itself
 * to run after that frame's duration; otherwise it becomes the drawable's callback and posts
 * itself when a one-shot animation reaches its last frame. run leads to onSplashEnd; consent leads
 * to jumpToGameActivity, refusal exits the game. LdSDK.restartApp also relaunches this activity.
 */
package com.hk.zenvenix.channel.ld;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.hk.zenvenix.api.HKApi;
import com.hk.zenvenix.base.HKConfig;
import com.hk.zenvenix.common.manager.ActivityManager;
import com.hk.zenvenix.common.notch.NotchScreenManager;
import com.hk.zenvenix.common.service.ServiceManager;
import com.hk.zenvenix.common.utils.HKLogger;
import com.hk.zenvenix.common.utils.ResourceUtil;
import com.ld.sdk.LdSdkManger;
import com.ld.sdk.account.api.UserEmpowerCallback;

public class SplashActivity extends AppCompatActivity implements Drawable.Callback, Runnable {

    private ImageView imageView;
    private AnimationDrawable animationDrawable;
    /**
     * Class name of the game's main activity, read from HK_GAME_MAIN_ACTIVITY meta-data; onCreate
     * throws if it is empty.
     */
    private String gameActivity;

    private Drawable.Callback mCallbackHolder;

    private boolean animationEnded;
    private final Handler handler = new Handler();

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        HKLogger.i("onWindowFocusChanged2 " + this.getClass().getSimpleName() + " " + hasFocus);
        // Notch handling is re-applied each time the window gains focus.
        if (hasFocus) {
            NotchScreenManager.getInstance().onWindowFocusChanged(getWindow());
        }

        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The no-title feature is requested before super.onCreate, as window features must be set
        // before content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // If the launch only brought an existing instance forward, this copy closes at once so the
        // splash and consent check do not run twice.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            System.out.println(this.getClass().getSimpleName() + " 已启动，无需再次启动");
            finish();
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // requestFeature must come before the setContentView calls below.
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }

        Window window = getWindow();
        if (window != null) {
            NotchScreenManager.getInstance().setDisplayInNotch(window);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        gameActivity = HKConfig.get().getMetaData().getString("HK_GAME_MAIN_ACTIVITY");
        if (TextUtils.isEmpty(gameActivity)) {
            throw new RuntimeException("Fail to get the main activity meta data");
        }
        // An id of 0 is taken to mean the splash drawable is absent; then a black full-screen
        // layout is shown and the consent check starts at once.
        int resId = ResourceUtil.getDrawableId(this, "hk_ld_splash_anti");
        if (resId == 0) {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setBackgroundColor(Color.BLACK);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            setContentView(linearLayout);
            onSplashEnd();
        } else {
            imageView = new ImageView(this);
            //设置图片的拉伸样式
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            setContentView(imageView);
            // The resource must be an animation-list, since the background is cast to
            // AnimationDrawable next.
            imageView.setBackgroundResource(resId);
            //获取动画资源
            animationDrawable = (AnimationDrawable) imageView.getBackground();
            //只有1帧，帧不会回调
            if (animationDrawable.getNumberOfFrames() == 1) {
                // Posts this activity's run, which calls onSplashEnd, after the single frame's
                // duration; e.g. a 1500 ms frame ends the splash 1.5 s after onCreate.
                int duration = animationDrawable.getDuration(0);
                handler.postDelayed(this, duration);
            } else {
                // Multi-frame path: this activity receives the drawable's invalidate and schedule
                // calls and forwards them to imageView, which lets it see each frame change.
                mCallbackHolder = this;
                animationDrawable.setCallback(this);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Null on the no-drawable path; otherwise the animation starts here, after onCreate has
        // attached it to the view.
        if (animationDrawable != null && !animationEnded) {
            animationDrawable.start();
        }
    }

    /**
     * Consent is recorded and privacy_agree dispatched before the game activity is started.
     */
    private void jumpToGameActivity() {
        //同意用户协议
        HKConfig.get().userAuthSuccess();
        //分发隐私同意事件
        ServiceManager.dispatchLifecycleEvent(HKApi.getInstance().getApplication(),
                "privacy_agree");
        Intent intent = new Intent();
        // The class must be an activity of this app, since the component uses getPackageName().
        intent.setComponent(new ComponentName(getPackageName(), gameActivity));
        startActivity(intent);
        // Fade transition into the game; the splash itself finishes 200 ms later rather than
        // immediately.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        //延时200毫秒关闭闪屏页
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SplashActivity.this.finish();
            }
        }, 200);
    }

    public void onSplashEnd() {
        showUserAuthDialog();
    }

    private void showUserAuthDialog() {
        String thirdProtocol = HKConfig.get().getString("thirdProtocol");
        // An empty thirdProtocol config value is passed as null; the callback's answer alone
        // decides between opening the game and exiting.
        LdSdkManger.getInstance().checkUserEmpower(this, TextUtils.isEmpty(thirdProtocol) ? null : thirdProtocol, new UserEmpowerCallback() {
            @Override
            public void callback(boolean isEmpower) {
                if (isEmpower) {
                    jumpToGameActivity();
                } else {
                    ActivityManager.getInstance().exitGame();
                }
            }
        });

    }


    @Override
    public void invalidateDrawable(@NonNull Drawable who) {
        // Forwarding to imageView keeps frames drawing, since this activity replaced the view as
        // the drawable's callback.
        imageView.invalidateDrawable(who);
        // The end is detected only for a one-shot, running, visible animation whose current frame
        // is the last one, so a looping animation never ends the splash. E.g. with 4 frames and
        // 300 ms on the last, reaching frame index 3 posts run 300 ms later.
        if (animationDrawable.isOneShot() && animationDrawable.isRunning() && animationDrawable.isVisible()) {
            int index = animationDrawable.getNumberOfFrames() - 1;
            if (animationDrawable.getFrame(index) == animationDrawable.getCurrent()) {
                animationEnded = true;
                int duration = animationDrawable.getDuration(index);
                HKLogger.i("SplashActivity " + duration);
                handler.postDelayed(this, duration);
            }
        }
    }

    @Override
    public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
        // Frame timing is delegated to imageView so the animation advances as it would with the
        // view as callback.
        imageView.scheduleDrawable(who, what, when);
    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
        imageView.unscheduleDrawable(who, what);
    }


    @Override
    public void run() {
        // Entry point for both delayed posts in this class.
        onSplashEnd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(this);
        HKLogger.e("SplashActivity onDestroy");
    }
}
