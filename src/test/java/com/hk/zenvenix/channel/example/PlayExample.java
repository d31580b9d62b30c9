/*
 * A runnable walk through the whole game flow against the local server, printing each answer
 * instead of asserting. Its Answers, press and settle helpers are also used by LdChannelTest. play
 * starts the game activity from the intent the splash launched after consent, then calls the
 * services in the order a game would.
 */
package com.hk.zenvenix.channel.example;

import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.hk.zenvenix.channel.ld.SplashActivity;
import com.hk.zenvenix.common.service.ServiceManager;
import com.hk.zenvenix.entity.*;
import com.hk.zenvenix.listeners.*;
import com.hk.zenvenix.service.annotation.*;

import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.function.Consumer;

/** Plays the game's part: splash, consent, init, login, role report, pay, logout and exit. */
@RunWith(RobolectricTestRunner.class)
public class PlayExample {
    /** Hands each listener's answer on as text. */
    public static class Answers implements InitListener, LoginListener, PaymentListener, LogoutListener {
        /**
         * Receives each answer as text, for example "failed 400 msg".
         */
        private final Consumer<String> out;

        public Answers(Consumer<String> out) { this.out = out; }
        /**
         * Shared by InitListener and PaymentListener, so a success from either reads "success".
         */
        public void onSuccess() { out.accept("success"); }
        public void onSuccess(JSONObject user) { out.accept("user " + user); }
        public void onFailed(String msg) { out.accept("failed " + msg); }
        /**
         * The PaymentListener failure: code -1 with message m gives "failed -1 m". The String-only
         * overload above serves init and login.
         */
        public void onFailed(int code, String msg) { out.accept("failed " + code + " " + msg); }
        public void onCancel() { out.accept("cancel"); }
        public void onLogout() { out.accept("logout"); }
    }

    /** Presses a button of the latest dialog, then lets the main thread and the server answer. */
    public static void press(int button) throws InterruptedException {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        // The click may start a server request whose answer is posted back to the main looper, so
        // settle waits for it.
        settle();
    }

    /**
     * Runs 30 rounds of 100 ms looper time and 20 ms real sleep, about 3 s of looper time and 0.6
     * s of real time. Background request threads can post their answers during the sleeps, and the
     * next idle runs them.
     */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void play() throws Exception {
        // Started here because this test does not share LdChannelTest's setup.
        GameServer.start();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Three seconds of looper time let the splash reach its consent dialog before the press.
        settle();
        press(BUTTON_POSITIVE);
        // Builds the game activity from the intent the splash started, as the system would.
        GameActivity game = Robolectric.buildActivity(GameActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        System.out.println("consent given, game started: " + game.getLocalClassName());
        Answers answers = new Answers(a -> System.out.println("answer: " + a));
        IUserService user = ServiceManager.get(IUserService.class);
        user.init(game, answers);
        user.setLogoutListener(answers);
        user.login(game, answers);
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("player1");
        // Confirms the typed account and waits for the server's verification.
        press(BUTTON_POSITIVE);
        GameRoleInfo role = new GameRoleInfo(1, "s1", "Server 1", "r1", "Hero", 35);
        user.submitExtraData(role);
        ServiceManager.get(IPayService.class).pay(game, new OrderInfo("gem60", "60 gems", "gems", 600, role), answers);
        // Waits for the order to be created on the server before the payment dialog is confirmed.
        settle();
        press(BUTTON_POSITIVE);
        user.logout(game);
        user.exitGame();
        // Confirms the exit dialog, which finishes the game and ends the process.
        press(BUTTON_POSITIVE);
        System.out.println("exit: game finishing " + game.isFinishing());
    }
}
