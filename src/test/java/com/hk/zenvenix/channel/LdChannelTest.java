/*
 * Robolectric tests that drive the ld channel through the framework's service interfaces against a
 * local game server, recording each listener answer as text. GameServer starts once for the class.
 * setUp builds a fresh GameActivity, fetches the user service from ServiceManager and runs init
 * and setLogoutListener with one recorder, so every test starts with "success" already recorded.
 * Dialogs are answered through press, which waits for the main looper and the server, and last
 * reads the newest answer. Tests that change fields by reflection restore them in finally blocks,
 * so later tests see the defaults.
 */
package com.hk.zenvenix.channel;

import static com.hk.zenvenix.channel.example.PlayExample.press;
import static com.hk.zenvenix.channel.example.PlayExample.settle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.widget.EditText;

import com.hk.zenvenix.base.HKConfig;
import com.hk.zenvenix.channel.example.GameActivity;
import com.hk.zenvenix.channel.example.PlayExample.Answers;
import com.hk.zenvenix.channel.ld.*;
import com.hk.zenvenix.channel.model.*;
import com.hk.zenvenix.common.service.ServiceManager;
import com.hk.zenvenix.common.utils.HKLogger;
import com.hk.zenvenix.entity.*;
import com.hk.zenvenix.service.annotation.*;
import com.ld.sdk.LdSdkManger;

import gameserver.GameServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;
import java.time.Duration;
import java.util.*;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class LdChannelTest {
    /**
     * Every answer from rec in arrival order. JUnit 4 makes a new test instance per method, so the
     * list starts empty in each test.
     */
    private final List<String> answers = new ArrayList<>();
    private final Answers rec = new Answers(answers::add);
    /**
     * Action 1 role reused by the report and pay tests.
     */
    private final GameRoleInfo role = new GameRoleInfo(1, "s1", "Server 1", "r1", "Hero", 35);
    /**
     * Launcher intent shared by a test's launches; the refusal test adds a flag to it.
     */
    private final Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    private GameActivity game;
    private IUserService user;

    /**
     * Static, so the server starts once for the class, before any setUp.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        GameServer.start();
    }

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        user = ServiceManager.get(IUserService.class);
        user.init(game, rec);
        user.setLogoutListener(rec);
    }

    /**
     * Throws IndexOutOfBoundsException when nothing has been answered yet.
     */
    private String last() {
        return answers.get(answers.size() - 1);
    }

    private List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /**
     * Launches the splash and checks that no dialog appears at once. It then stops and restarts
     * the splash while its image view turns invisible and visible again, and checks that only one
     * dialog has been shown in total.
     */
    private SplashActivity launchSplash() {
        var splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        assertNull(ShadowAlertDialog.getLatestDialog());
        // Advances the main looper clock by two seconds without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // back from the background: no second consent
        android.view.View image = ReflectionHelpers.getField(splash.stop().get(), "imageView");
        // Mimics the view being hidden and then shown again, as when the app goes to the
        // background and returns.
        image.onVisibilityAggregated(false);
        splash.restart();
        image.onVisibilityAggregated(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        return splash.get();
    }

    @Test
    public void splashPlaysThenConsentOpensTheGame() throws Exception {
        SplashActivity splash = launchSplash();
        press(AlertDialog.BUTTON_POSITIVE);
        // Accepting must store consent in preferences, send privacy_agree to the life services,
        // start the activity named by HK_GAME_MAIN_ACTIVITY and finish the splash.
        assertTrue(game.getSharedPreferences("hk_config", 0).getBoolean("user_auth", false));
        assertTrue(logs(HKLogger.TAG).contains("lifecycle event privacy_agree"));
        assertEquals(HKConfig.get().getMetaData().getString("HK_GAME_MAIN_ACTIVITY"),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusedConsentEndsTheGameAndOtherLaunchesStop() throws Exception {
        SplashActivity splash = launchSplash();
        press(AlertDialog.BUTTON_NEGATIVE);
        // Refusing must finish both activities and kill the process.
        assertTrue(splash.isFinishing() && game.isFinishing() && ShadowProcess.wasKilled(Process.myPid()));
        launcher.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // With FLAG_ACTIVITY_BROUGHT_TO_FRONT set, a new splash must finish at once.
        assertTrue(Robolectric.buildActivity(SplashActivity.class, launcher).setup().get().isFinishing());
        HKConfig.get().getMetaData().remove("HK_GAME_MAIN_ACTIVITY");
        // Without the main-activity meta-data, creating the splash must throw.
        assertThrows(RuntimeException.class, () -> Robolectric.buildActivity(SplashActivity.class).create());
    }

    @Test
    public void servicesComeFromTheConfigs() {
        // ServiceManager must return the ld life service created through the META-INF/services
        // configs.
        assertTrue(ServiceManager.get(IActivityLifeService.class) instanceof LdActivityLifecycleService);
    }

    @Test
    public void initSucceedsAndAnEmptyAppKeyFails() {
        // The init in setUp is the only answer so far.
        assertEquals(List.of("success"), answers);
        ((Properties) ReflectionHelpers.getField(HKConfig.get(), "settings")).setProperty("ld_appKey", "");
        // The appKey is emptied in the already loaded settings, so this init must fail with that
        // message.
        user.init(game, rec);
        assertEquals("failed appKey is empty", last());
    }

    /**
     * Opens the login dialog, types the account into its EditText and confirms, then waits for the
     * server's verification.
     */
    private void login(String account) throws Exception {
        user.login(game, rec);
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(account);
        press(AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void loginIsVerifiedByTheServer() throws Exception {
        login("player1");
        // For example, account player1 comes back from the server as user_id ld_player1.
        assertEquals("user {\"user_id\":\"ld_player1\"}", last());
        // An empty account is refused with the server's own message.
        login("");
        assertEquals("failed leidian_uid and leidian_token are required", last());
        user.login(game, rec);
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("failed login cancelled", last());
        user.login(game, rec);
        // The neutral button of the login dialog finishes the game activity.
        press(AlertDialog.BUTTON_NEUTRAL);
        assertTrue(game.isFinishing());
    }

    @Test
    public void logoutAndRestartMode() {
        user.logout(game);
        assertEquals("logout", last());
        // Sets ld_restart and a single armeabi-v7a ABI, then runs init again, so the next logout
        // takes the restart path.
        HKConfig.get().getMetaData().putBoolean("ld_restart", true);
        ShadowBuild.setSupportedAbis(new String[]{"armeabi-v7a"});
        user.init(game, rec);
        // checkExit throws, turning System.exit into a SecurityException so logout's exit can be
        // asserted without ending the test JVM. Every other permission is allowed.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission perm) { }
            public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            assertThrows(SecurityException.class, () -> user.logout(game));
        } finally {
            // Puts back the default security manager and clears the channel's restart flag even if
            // the assertion fails, so later tests run normally.
            System.setSecurityManager(null);
            ReflectionHelpers.setField(LdSDK.getInstance(), "isRestart", false);
        }
        // Before exiting, logout must have started SplashActivity as a new, cleared task.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        // Only the first, ordinary logout reached the listener.
        assertEquals(1, answers.stream().filter("logout"::equals).count());
    }

    @Test
    public void onlyActionsOneAndTwoAreReported() {
        // Action 1 reports enterGame with server id, role id, name and level under the LdSdk tag.
        user.submitExtraData(role);
        assertEquals(List.of("enterGame s1 r1 Hero 35"), logs("LdSdk"));
        // Action 3 reports nothing and logs no failure.
        user.submitExtraData(new GameRoleInfo(3, "s1", "Server 1", "r1", "Hero", 36));
        assertEquals(1, logs("LdSdk").size());
        assertFalse(logs(HKLogger.TAG).contains("enterGame fail:"));
        // Action 2 with an empty role id logs a failure under the HKLogger tag instead.
        user.submitExtraData(new GameRoleInfo(2, "s1", "Server 1", "", "Hero", 36));
        assertTrue(logs(HKLogger.TAG).contains("enterGame fail:"));
    }

    /**
     * Pays through IPayService, waits for the order to be created on the server, then presses a
     * button of the dialog that follows.
     */
    private void pay(int money, int button) throws Exception {
        ServiceManager.get(IPayService.class).pay(game, new OrderInfo("gem60", "60 gems", "gems", money, role), rec);
        settle();
        press(button);
    }

    @Test
    public void paymentAnswers() throws Exception {
        // While LdSdkManger's paid field is false, confirming fails with code -1.
        pay(600, AlertDialog.BUTTON_POSITIVE);
        assertEquals("failed -1 billing is not available", last());
        pay(600, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("cancel", last());
        // paid is static, so it is reset in finally and other tests stay unaffected.
        ReflectionHelpers.setStaticField(LdSdkManger.class, "paid", true);
        try {
            pay(600, AlertDialog.BUTTON_POSITIVE);
        } finally {
            ReflectionHelpers.setStaticField(LdSdkManger.class, "paid", false);
        }
        assertEquals("success", last());
        // Kept to show that a refused order opens no new dialog.
        Object shown = ShadowAlertDialog.getLatestDialog();
        ServiceManager.get(IPayService.class).pay(game, new OrderInfo("gem60", "60 gems", "gems", 0, role), rec);
        settle();
        // Money 0 is refused by the server with code 400 before any payment dialog appears.
        assertEquals("failed 400 product_id and a positive money are required", last());
        assertSame(shown, ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void exitEndsTheGameOnlyWithCodeZero() throws Exception {
        user.exitGame();
        press(AlertDialog.BUTTON_NEGATIVE);
        // The negative button of the exit dialog leaves the game running.
        assertFalse(game.isFinishing() || ShadowProcess.wasKilled(Process.myPid()));
        user.exitGame();
        press(AlertDialog.BUTTON_POSITIVE);
        // Only the positive button finishes the game and kills the process.
        assertTrue(game.isFinishing() && ShadowProcess.wasKilled(Process.myPid()));
    }
}
