/*
 * Base of a channel: keeps the game's listeners and turns the channel's results into their calls;
 * verifies logins and creates orders on the game server (POST of JSON to server_url + path),
 * answering on the main thread.
 */
package com.hk.zenvenix.channel;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.hk.zenvenix.base.HKConfig;
import com.hk.zenvenix.entity.GameRoleInfo;
import com.hk.zenvenix.entity.OrderInfo;
import com.hk.zenvenix.entity.PayParams;
import com.hk.zenvenix.listeners.InitListener;
import com.hk.zenvenix.listeners.LoginListener;
import com.hk.zenvenix.listeners.LogoutListener;
import com.hk.zenvenix.listeners.PaymentListener;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Each listener field is replaced by the matching public call and read later by the protected
 * callbacks. An override of initSdk, login or pay must therefore call super before its result
 * callback runs.
 */
public abstract class BaseChannel {
    private InitListener initListener;
    private LoginListener loginListener;
    private PaymentListener paymentListener;
    private LogoutListener logoutListener;

    /**
     * Called anew on every loginVerify and createOrder to get that request's path.
     */
    public abstract BaseChannelNetwork initNetwork();

    public abstract void submitExtData(GameRoleInfo gameRoleInfo);

    public abstract void onExit(Activity activity);

    /**
     * Only stores the listener that onInitSuccess and onInitFail answer.
     */
    public void initSdk(Activity activity, InitListener listener) {
        initListener = listener;
    }

    /**
     * Only stores the listener that loginVerify and onLoginFail answer.
     */
    public void login(Activity activity, LoginListener listener) {
        loginListener = listener;
    }

    /**
     * Only stores the listener used by onPaySuccess, onPayFail and getPaymentListener.
     */
    public void pay(Activity activity, PayParams payParams, PaymentListener listener) {
        paymentListener = listener;
    }

    public void setLogoutListener(LogoutListener listener) {
        logoutListener = listener;
    }

    public PaymentListener getPaymentListener() {
        return paymentListener;
    }

    public void logout(Activity activity) {
        onLogout();
    }

    /**
     * Does nothing when no logout listener has been set.
     */
    public void onLogout() {
        if (logoutListener != null) {
            logoutListener.onLogout();
        }
    }

    protected void onInitSuccess() {
        initListener.onSuccess();
    }

    protected void onInitFail(String msg) {
        initListener.onFailed(msg);
    }

    protected void onLoginFail(String msg) {
        loginListener.onFailed(msg);
    }

    protected void onPaySuccess() {
        paymentListener.onSuccess();
    }

    protected void onPayFail(String msg) {
        // Failures reported here always carry code -1, whatever caused them.
        paymentListener.onFailed(-1, msg);
    }

    /**
     * Sends param to the login-verify path, and the answer runs on the main thread. Only a code 0
     * reply that holds a data object reaches onSuccess. Anything else, a network error included,
     * goes to onLoginFail with the server's or the exception's message.
     */
    public void loginVerify(JSONObject param) {
        post(initNetwork().getLoginVerifyPath(), param, (data, code, msg) -> {
            if (data != null) {
                loginListener.onSuccess(data);
            } else {
                onLoginFail(msg);
            }
        });
    }

    public void createOrder(OrderEvent orderEvent) {
        OrderInfo order = orderEvent.getOrderInfo();
        // Map.of rejects null values with a NullPointerException, so product id, name, role id and
        // server id must all be set. productDesc is not sent.
        JSONObject param = new JSONObject(Map.of("product_id", order.getProductId(), "product_name", order.getProductName(),
                "money", order.getMoney(), "role_id", order.getGameRoleInfo().getRoleId(),
                "server_id", order.getGameRoleInfo().getServerId()));
        post(initNetwork().getCreateOrderPath(), param, (data, code, msg) -> {
            if (data != null) {
                // A missing order_id becomes an empty string in PayParams, not a failure.
                orderEvent.onOrderResult(new PayParams(data.optString("order_id"), order));
            } else {
                orderEvent.onFailure(code, msg);
            }
        });
    }

    /**
     * Receives the outcome of post, always on the main thread.
     */
    private interface Answer {
        /** data is the server's "data" object, null on a refusal or a failed request. */
        void on(JSONObject data, int code, String msg);
    }

    /**
     * Runs the request on a new thread and hands the parsed reply to answer through a main-looper
     * Handler, so listeners may touch views.
     */
    private void post(String path, JSONObject param, Answer answer) {
        // Built on the caller's thread from the settings at call time. The path is appended
        // exactly as given.
        String url = HKConfig.get().getString("server_url") + path;
        new Thread(() -> {
            JSONObject result;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json");
                conn.getOutputStream().write(param.toString().getBytes(StandardCharsets.UTF_8));
                // Status 400 and up reads the error stream, so a JSON refusal still reaches answer
                // with its own code and msg.
                result = new JSONObject(new String((conn.getResponseCode() < 400 ? conn.getInputStream()
                        : conn.getErrorStream()).readAllBytes(), StandardCharsets.UTF_8));
            } catch (Exception e) {
                // Connect or I/O errors, a null error stream and a body that is not JSON all
                // become a code -1 reply carrying the exception text, so answer is still called.
                result = new JSONObject(Map.of("code", -1, "msg", e.toString()));
            }
            // Effectively final copy, so the lambda below can capture it.
            JSONObject answered = result;
            // A reply without a numeric code counts as -1. For example, {"code":0,"data":{...}}
            // passes the data object, while {"code":400,"msg":"x"} passes null, 400 and "x".
            int code = answered.optInt("code", -1);
            new Handler(Looper.getMainLooper()).post(() -> answer.on(code == 0 ? answered.optJSONObject("data") : null,
                    code, answered.optString("msg")));
        }).start();
    }
}
