/*
 * Connects the game to the LdSdkManger SDK as a singleton channel: init, login, role reporting,
 * payment and exit each call the SDK and turn its callbacks into the BaseChannel result methods
 * such as onInitSuccess, onLoginFail and onPaySuccess. A successful SDK login is handed to
 * loginVerify with the uid and sign, and initNetwork supplies the relative server paths for order
 * creation and login verification. initSdk also sets isRestart, which changes what onLogout does:
 * instead of the normal logout, the app is relaunched through SplashActivity and the process ends.
 */
package com.hk.zenvenix.channel.ld;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.hk.zenvenix.api.HKApi;
import com.hk.zenvenix.base.HKConfig;
import com.hk.zenvenix.channel.BaseChannel;
import com.hk.zenvenix.channel.BaseChannelNetwork;
import com.hk.zenvenix.common.device.DeviceUtils;
import com.hk.zenvenix.common.manager.ActivityManager;
import com.hk.zenvenix.common.utils.HKLogger;
import com.hk.zenvenix.entity.GameRoleInfo;
import com.hk.zenvenix.entity.PayParams;
import com.hk.zenvenix.listeners.InitListener;
import com.hk.zenvenix.listeners.LoginListener;
import com.hk.zenvenix.listeners.PaymentListener;
import com.ld.sdk.LdGameInfo;
import com.ld.sdk.LdPayInfo;
import com.ld.sdk.LdSdkManger;
import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.PayCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 雷点SDK渠道
 */
public class LdSDK extends BaseChannel {
    /**
     * Set only in initSdk and never cleared, so once true it stays true for the life of the
     * process; true means onLogout restarts the app instead of logging out.
     */
    private boolean isRestart = false;

    private LdSDK() {

    }

    /**
     * Lazy holder idiom: the instance is built on the first call, and class loading makes that
     * creation thread safe.
     */
    public static LdSDK getInstance() {
        return SingleHolder.INSTANCE;
    }

    /**
     * 唯一实例持有者
     */
    private static class SingleHolder {
        public static final LdSDK INSTANCE = new LdSDK();
    }

    @NonNull
    @Override
    public BaseChannelNetwork initNetwork() {
        // Relative paths this channel reports for its order-creation and login-verification
        // requests.
        return new BaseChannelNetwork() {
            @Override
            public String getCreateOrderPath() {
                return "/order/create/leidian";
            }

            @Override
            public String getLoginVerifyPath() {
                return "/auth/login/leidian";
            }
        };
    }

    @Override
    public void initSdk(Activity activity, @NonNull InitListener listener) {
        super.initSdk(activity, listener);
        //雷电SDK初始化
        LdSdkManger.getInstance().init(activity, HKConfig.get().getString("ld_appKey"), new InitCallBack() {
            @Override
            public void onSuccess() {
                onInitSuccess();
            }

            @Override
            public void onFail(String desc) {
                onInitFail(desc);
            }
        });
        // Restart mode needs the ld_restart meta-data flag and a CPU ABI string containing neither
        // arm64-v8a nor x86_64; e.g. a string of armeabi-v7a gives isRestart true, while one
        // containing arm64-v8a leaves it false. This check runs right after the SDK init call is
        // made, without waiting for its callback.
        if (HKConfig.get().getMetaData().getBoolean("ld_restart")) {
            HKLogger.e("ld_restart true");
            String cpuAbi = DeviceUtils.getCpuApi();
            isRestart = !(cpuAbi.contains("arm64-v8a") || cpuAbi.contains("x86_64"));
        }
        if (isRestart) {
            HKLogger.e("replace onLogout with restartApp");
        }
    }

    @Override
    public void login(Activity activity, LoginListener listener) {
        super.login(activity, listener);
        //雷电SDK登录
        LdSdkManger.getInstance().showLoginView(activity, new LoginCallBack() {
            @Override
            public void loginSuccess(String uid, String timestamp, String sign) {
                JSONObject param = new JSONObject();
                try {
                    // Only uid and sign are sent, under leidian_uid and leidian_token; timestamp
                    // is not used. A JSONException is reported as a login failure so the listener
                    // still gets an answer.
                    param.put("leidian_uid", uid);
                    param.put("leidian_token", sign);
                    loginVerify(param);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onLoginFail("login fail:JSONException");
                }
            }

            @Override
            public void loginFail(String desc) {
                onLoginFail(desc);
            }

            @Override
            public void loginLogout() {
                // A logout from the SDK UI goes through this class's onLogout, so restart mode
                // applies here too.
                onLogout();
            }

            @Override
            public void exitGame() {
                ActivityManager.getInstance().exitGame();
            }

            @Override
            public void accountCancellation() {

            }
        });
    }

    @Override
    public void onLogout() {
        // With isRestart the base logout never runs; the app is relaunched instead.
        if (isRestart) {
            restartApp(HKApi.getInstance().getContext());
        } else {
            super.onLogout();
        }
    }

    public void restartApp(Context context) {
        // startActivity must come before System.exit(0), which ends the process at once; NEW_TASK
        // is needed because the context may not be an Activity, and CLEAR_TASK removes the old
        // screens so SplashActivity starts a fresh task.
        Intent intent = new Intent(context, SplashActivity.class);
        //在新任务中启动闪屏页，并清空原有任务栈
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        //结束当前进程
        System.exit(0);
    }


    @Override
    public void loginVerify(JSONObject param) {
        super.loginVerify(param);
    }

    @Override
    public void submitExtData(GameRoleInfo gameRoleInfo) {
        // 只上报 action 为 1 或 2 的角色数据
        if (gameRoleInfo.getAction() != 1 && gameRoleInfo.getAction() != 2) {
            return;
        }
        //参数对象
        LdGameInfo params = new LdGameInfo();
        // level is turned into text by concatenation, e.g. role level 35 becomes "35".
        params.serverId = gameRoleInfo.getServerId();
        params.serverName = gameRoleInfo.getServerName();
        params.roleId = gameRoleInfo.getRoleId();
        params.roleName = gameRoleInfo.getRoleName();
        params.level = gameRoleInfo.getRoleLevel() + "";
        LdSdkManger.getInstance().enterGame(HKApi.getInstance().getContext(),
                params, new EntryCallback() {
                    @Override
                    public void callback(int code, String desc) {
                        // Only failures are logged, with the code on its own log line; code 0 is
                        // silent and nothing is retried.
                        if (code != 0) {
                            HKLogger.e("enterGame fail:");
                            HKLogger.e(code + "");
                        }
                    }
                });
    }

    @Override
    public void pay(Activity activity, PayParams payParams, PaymentListener listener) {
        super.pay(activity, payParams, listener);
        //雷电SDK支付
        LdPayInfo ldPayInfo = new LdPayInfo();
        // amount is the money value turned into text by concatenation.
        ldPayInfo.orderId = payParams.getOrderID();
        ldPayInfo.amount = payParams.getMoney() + "";
        //商品ID
        ldPayInfo.productId = payParams.getProductId();
        ldPayInfo.productDesc = payParams.getProductDesc();
        ldPayInfo.productName = payParams.getProductName();
        // payParams must carry a role, since its id, name and server fields are read without a
        // null check.
        GameRoleInfo roleInfo = payParams.getGameRoleInfo();
        //角色ID
        ldPayInfo.roleId = roleInfo.getRoleId();
        //角色昵称
        ldPayInfo.roleName = roleInfo.getRoleName();
        //区服 ID
        ldPayInfo.serverId = roleInfo.getServerId();
        ldPayInfo.serverName = roleInfo.getServerName();

        LdSdkManger.getInstance().showChargeView(activity, ldPayInfo, new PayCallback() {
            @Override
            public void paySuccess(String orderId, String amount, String extra) {
                onPaySuccess();
            }

            @Override
            public void payFail(String desc) {
                onPayFail(desc);
            }

            @Override
            public void payCancel() {
                // Cancel goes straight to the stored payment listener rather than through a base
                // result method.
                getPaymentListener().onCancel();
            }
        });
    }

    @Override
    public void onExit(Activity activity) {
        LdSdkManger.getInstance().showExitView(activity, new ExitCallBack() {
            @Override
            public void onFinish(int resultCode, String desc) {
                // Only result code 0 ends the game; any other code leaves it running.
                if (resultCode == 0) {
                    //雷电SDK调用了退出
                    ActivityManager.getInstance().exitGame();
                }
            }
        });

    }

}
