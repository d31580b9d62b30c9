package com.hk.zenvenix.channel.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.hk.zenvenix.channel.ld.SplashActivity;
import com.hk.zenvenix.common.service.ServiceManager;
import com.hk.zenvenix.entity.GameRoleInfo;
import com.hk.zenvenix.entity.OrderInfo;
import com.hk.zenvenix.listeners.InitListener;
import com.hk.zenvenix.listeners.LoginListener;
import com.hk.zenvenix.listeners.PaymentListener;
import com.hk.zenvenix.service.annotation.IPayService;
import com.hk.zenvenix.service.annotation.IUserService;

import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

/** Plays the game's part: splash, consent, init, login, role report, pay, logout and exit. */
@RunWith(RobolectricTestRunner.class)
public class PlayExample {
    /** Presses a button of the latest dialog, then lets the main thread and the server answer. */
    public static void press(int button) throws InterruptedException {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        settle();
    }

    public static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void play() throws Exception {
        GameServer.start();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(
                org.robolectric.RuntimeEnvironment.getApplication(), SplashActivity.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        press(AlertDialog.BUTTON_POSITIVE);
        Intent started = shadowOf(splash).getNextStartedActivity();
        System.out.println("consent given, game started: " + started.getComponent().getClassName());
        GameActivity game = Robolectric.buildActivity(GameActivity.class, started).setup().get();

        IUserService user = ServiceManager.get(IUserService.class);
        user.init(game, new InitListener() {
            public void onSuccess() { System.out.println("init: success"); }
            public void onFailed(String msg) { System.out.println("init: failed " + msg); }
        });
        user.setLogoutListener(() -> System.out.println("logout: logged out"));
        user.login(game, new LoginListener() {
            public void onSuccess(JSONObject u) { System.out.println("login: success " + u); }
            public void onFailed(String msg) { System.out.println("login: failed " + msg); }
        });
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("player1");
        press(AlertDialog.BUTTON_POSITIVE);
        GameRoleInfo role = new GameRoleInfo(1, "s1", "Server 1", "r1", "Hero", 35);
        user.submitExtraData(role);
        System.out.println("role report: sent for " + role.getRoleName());
        ServiceManager.get(IPayService.class).pay(game, new OrderInfo("gem60", "60 gems", "a bag of gems", 600, role),
                new PaymentListener() {
                    public void onSuccess() { System.out.println("pay: success"); }
                    public void onFailed(int code, String msg) { System.out.println("pay: failed " + code + " " + msg); }
                    public void onCancel() { System.out.println("pay: cancelled"); }
                });
        settle();
        press(AlertDialog.BUTTON_POSITIVE);
        user.logout(game);
        user.exitGame();
        press(AlertDialog.BUTTON_POSITIVE);
        System.out.println("exit: game finishing " + game.isFinishing() + ", process killed "
                + ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
