/*
 * Connects a game to Huawei Mobile Services: game login and account sign-in, priced consumable
 * purchases, player certification queries, update checks and the floating buoy window. A purchase
 * starts in pay, which verifies the purchase-intent signature, saves the product id under "Buyid"
 * and opens the payment screen. The result comes back through onActivityResult, which verifies the
 * purchase data, reports it and consumes it. When a product is already owned, queryPurchases
 * passes each owned consumable to deliverProduct, which records its token in a separate
 * preferences set so a recorded token is not delivered again but is still consumed. mClient is
 * created only in initHMSAgent, so the purchase calls need it to run first. Login results and the
 * last purchase token are kept in fields and read through getters.
 */
package com.telnodex.channeladapter;

import static android.content.ContentValues.TAG;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.agconnect.config.LazyInputStream;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.game.CertificateIntentResult;
import com.huawei.hms.support.api.game.GameLoginHandler;
import com.huawei.hms.support.api.game.GameLoginResult;
import com.huawei.hms.support.api.game.HuaweiGame;
import com.huawei.hms.support.api.game.PlayerCertificationInfo;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.HuaweiIdAuthResult;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.telnodex.channeladapter.callback.PayInfoCallback;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

/**
 * Holds login results, the IAP client and the last purchase token between calls, so one instance
 * should serve the whole flow from initHMSAgent through pay to onActivityResult.
 */
public class ChannelAdapterHuawei extends ChannelAdapterMain {
    /**
     * Receives the outcome of queryPurchases; deliverProduct may call it once per owned purchase,
     * so one query can produce several onSuccess or onFail calls.
     */
    public interface queryPurchasesCallback{
        void onSuccess(String productId);
        void onFail(String msg);
    }
    /**
     * onSuccess receives a text built from hasAdault(), not a bare boolean.
     */
    public interface certificateInfoCallback{
        void onSuccess(String isAdault);
        void onFailure();
    }
    /**
     * Request code for the account sign-in screen; onActivityResult matches it to send the
     * returned intent to handleSignInResult.
     */
    private static final int SIGN_IN_INTENT = 3000;
    private String playerId;
    private String displayName;
    /**
     * Key passed to CipherUtil.doCheck for every payment and purchase signature check; it must be
     * set before pay, onActivityResult or queryPurchases run.
     */
    public String pay_public_key;
    /**
     * Key of the string set of purchase tokens already delivered, stored in the DATA_NAME file and
     * kept apart from the "GameData" file that holds "Buyid"; isDelivered reads it and
     * recordDelivery extends it.
     */
    private static final String PURCHASETOKEN_KEY = "purchasetokenSet";
    private static final String DATA_NAME = "database";
    /**
     * Purchase token of the most recent purchase handled by onActivityResult or deliverProduct.
     */
    private String orderID;
    /**
     * Set only by initHMSAgent; pay, queryPurchases and consumeOwnedPurchase call methods on it
     * directly.
     */
    private IapClient mClient;
    /**
     * Fallback for integer extras missing from the update-check intent.
     */
    private static final int DEFAULT_VALUE = -1;

    @Override
    public void login(Activity activity,LoginCallback callback) {
        Log.d(TAG, "game login: begin");
        // The login request is made only once the connection yields a client; a null client is
        // reported as a failure.
        ConnectClientSupport.get().connect(activity, new ConnectClientSupport.IConnectCallBack() {
            @Override
            public void onResult(HuaweiApiClient hmsClient) {
                if (hmsClient != null) {
                    // On result 0 with user data, the player id and display name are stored before
                    // callback.onSuccess, so the getters already return them inside the callback.
                    PendingResult<GameLoginResult> pendingRst = HuaweiGame.HuaweiGameApi.login(hmsClient, activity, 1, new GameLoginHandler() {
                        @Override
                        public void onResult(int result, GameUserData gameUserData) {
                            Log.i(TAG, "login result:" + result);
                            if (result == 0 && gameUserData != null) {
                                Log.i(TAG, "displayName:" + gameUserData.getDisplayName());
                                Log.i(TAG, "playerId:" + gameUserData.getPlayerId());
                                playerId = gameUserData.getPlayerId();
                                displayName = gameUserData.getDisplayName();
                                callback.onSuccess();
                            }else
                                callback.onFailure("登录失败");
                        }

                        @Override
                        public void onChange() {
                            // onChange restarts the whole login, including a new connection, with
                            // the same activity and callback.
                            login(activity,callback);
                        }
                    });
                    // This callback only logs the status code; the caller hears success or failure
                    // solely through the GameLoginHandler above.
                    pendingRst.setResultCallback(new ResultCallback<GameLoginResult>() {
                        @Override
                        public void onResult(GameLoginResult gameLoginResult) {
                            if (gameLoginResult != null && gameLoginResult.getStatus() != null) {
                                int rstCode = gameLoginResult.getStatus().getStatusCode();
                                Log.d(TAG, "onResult:" + rstCode);
                                if (rstCode == 1) {
                                    Log.d(TAG, "onResult:失败");
                                }
                            }
                        }
                    });
                }else
                    callback.onFailure("登录失败");
            }
        });
    }
    /**
     * The answer arrives in onActivityResult under SIGN_IN_INTENT and is parsed by
     * handleSignInResult, which then calls the LoginCallback passed there.
     */
    public void signIn(Activity activity) {
        HuaweiIdAuthParamsHelper authParamsHelper = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME);
        HuaweiIdAuthParams authParams = authParamsHelper.createParams();
        HuaweiIdAuthService authService = HuaweiIdAuthManager.getService(activity, authParams);
        Intent intent = authService.getSignInIntent();
        activity.startActivityForResult(intent, SIGN_IN_INTENT);
    }

    @Override
    public void pay(Activity activity, ProductInfo productInfo, PayCallback callback) {
        // The payment outcome reaches the caller through the PayInfoCallback given to
        // onActivityResult.
        pay(activity, productInfo);
    }

    public void pay(Activity activity,ProductInfo productInfo) {
        Log.d(TAG, "pay: begin");
        // Builds a priced consumable request from the product's id, title and amount.
        Task<PurchaseIntentResult> task = mClient.createPurchaseIntentWithPrice(createPurchaseIntentWithPriceReq(productInfo.productId,productInfo.title,productInfo.amount));
        task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                Log.i(TAG, "createPurchaseIntentWithPrice, success");
                // A null result, status or resolution ends the attempt with no log and no
                // callback.
                if (result == null) {
                    return;
                }
                // Obtain the payment result.
                Status status = result.getStatus();
                if (status == null) {
                    return;
                }
                if (status.getResolution() == null) {
                    return;
                }
                // 公钥校验
                if (!TextUtils.isEmpty(result.getPaymentSignature()) && !TextUtils.isEmpty(result.getPaymentData())) {
                    boolean isSuccess =
                            CipherUtil.doCheck(result.getPaymentData(), result.getPaymentSignature(), pay_public_key);
                    if (isSuccess) {
                        // The app needs to initiate a payment request.
                        if (status.hasResolution()) {
                            try {
                                // The product id is saved under "Buyid" before the payment screen
                                // opens, so deliverProduct can later compare a recovered purchase
                                // with the last product attempted.
                                saveData(activity,productInfo.productId);
                                // The payment result returns to onActivityResult under
                                // REQ_CODE_BUYWITHPRICE.
                                status.startResolutionForResult(activity, Constants.REQ_CODE_BUYWITHPRICE);
                            } catch (IntentSender.SendIntentException exp) {
                                Log.e(TAG,exp.getMessage());
                            }
                        } else {
                            Log.e(TAG,"intent is null");
                        }
                    } else {
                        Log.e(TAG,"Verify signature fail.");
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e(TAG, "createPurchaseIntentWithPrice, fail");
                Log.e(TAG, "createPurchaseIntentWithPrice, " + e.getMessage());
                // ExceptionHandle.handle turns the exception into a return code; only 60051 leads
                // to more work, and every other code ends after logging.
                int devErrCode = ExceptionHandle.handle(activity, e);
                switch (devErrCode) {
                    case 60051:
                        // Product already owned: look for purchases that were not delivered
                        queryPurchases(activity, new queryPurchasesCallback() {
                            @Override
                            public void onSuccess(String productId) {
                                Log.d(TAG, "yyyyyyy onSuccess: "+productId);
                            }

                            @Override
                            public void onFail(String msg) {
                                Log.d(TAG, "onFail: "+msg);
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });
    }
    /**
     * Currency, country, catalog, payload and SDK channel are fixed; only id, name and amount
     * vary, and the amount string is passed as given.
     */
    private PurchaseIntentWithPriceReq createPurchaseIntentWithPriceReq(String productID,String productName,String amount) {
        PurchaseIntentWithPriceReq req = new PurchaseIntentWithPriceReq();
        // productId用商品ID替换
        req.setProductId(productID);
        // 商品类型
        req.setPriceType(IapClient.PriceType.IN_APP_CONSUMABLE);
        // 币种
        req.setCurrency("CNY");
        req.setDeveloperPayload("CreatePurchaseIntentWithPrice");
        req.setSdkChannel("1");
        req.setProductName(productName);
        req.setAmount(amount);

        req.setServiceCatalog("X6");
        // 国家码
        req.setCountry("CN");
        return req;
    }
    public void queryPurchases(Activity activity,queryPurchasesCallback callback) {
        // obtainOwnedPurchases, 查询已购但未发货的消耗型商品
        // obtainOwnedPurchases, 查询非消耗型商品和订阅型商品, 是否已购的信息
        Log.i(TAG, "call obtainOwnedPurchases");
        // A null continuation token asks for owned consumables from the start.
        String continuationToken = null;
        // IapClient.PriceType: 0:消耗型, 1:非消耗型, 2:订阅型
        Task<OwnedPurchasesResult> task = mClient.obtainOwnedPurchases(createOwnedPurchasesReq(IapClient.PriceType.IN_APP_CONSUMABLE, continuationToken));
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                Log.i(TAG, "obtainOwnedPurchases, success");
                if (result == null) {
                    Log.e(TAG, "queryPurchases result is null");
                    return;
                }
                // A null data list ends without any callback; an empty list runs the loop zero
                // times, also without a callback.
                if (result.getInAppPurchaseDataList() !=null) {
                    List<String> inAppPurchaseDataList = result.getInAppPurchaseDataList();
                    List<String> inAppSignature = result.getInAppSignature();
                    // Obtain information about a consumed consumable product from the inAppPurchaseDataList parameter.
                    for (int i = 0; i < inAppPurchaseDataList.size(); i++) {
                        String inAppPurchaseData = inAppPurchaseDataList.get(i);
                        // Signatures are read at the same index as the data, so the two lists must
                        // be aligned and the signature list at least as long.
                        String inAppPurchaseDataSignature = inAppSignature.get(i);
                        deliverProduct(activity, inAppPurchaseData, inAppPurchaseDataSignature,callback);
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e(TAG, "obtainOwnedPurchases, fail");
                // Only a failed query is reported here; results for single purchases come from
                // deliverProduct.
                callback.onFail(e.getLocalizedMessage());
            }
        });
    }
    private OwnedPurchasesReq createOwnedPurchasesReq(int priceType, String continuationToken) {
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        ownedPurchasesReq.setPriceType(priceType);
        ownedPurchasesReq.setContinuationToken(continuationToken);
        return ownedPurchasesReq;
    }

    @Override
    public void exitGame(Activity activity) {

    }

    @Override
    public String marketPackageName() {
        return null;
    }

    /**
     * onPause and onResume hide and show the buoy window, so they belong in the activity's
     * matching lifecycle callbacks.
     */
    public void onPause(Activity activity) {
        hideFloatWindow(activity);
    }

    public void onResume(Activity activity) {
        showFloatWindow(activity);
    }
    /**
     * Takes the Application, while initHMSAgent needs an Activity.
     */
    public void init(Application context) {
        HuaweiMobileServicesUtil.setApplication(context);
    }

    /**
     * Initializes the apps client and creates the IAP client held in mClient; call it before any
     * purchase method.
     */
    public void initHMSAgent(Activity context){
        JosAppsClient appsClient = JosApps.getJosAppsClient(context, null);
        appsClient.init();
        mClient = Iap.getIapClient(context);
        Log.i(TAG,"初始化成功 | init success");
    }
    /**
     * Returns the last product id saved by pay, or "999" when none is stored, for example after
     * removeData has cleared the file.
     */
    public String loadData(Activity activity) {

        SharedPreferences sharedPreferences = activity.getSharedPreferences("GameData", activity.MODE_PRIVATE);
        String data = sharedPreferences.getString("Buyid", "999");
        Log.d("读取数据 ", "data is " + data);
        return data;
    }
    /**
     * apply writes in the background, but loadData sees the new value at once through the same
     * preferences object.
     */
    private void saveData(Activity activity,String valueCode) {
        SharedPreferences mySharedPreferences = activity.getSharedPreferences("GameData", activity.MODE_PRIVATE);

        //实例化SharedPreferences.Editor对象
        SharedPreferences.Editor editor = mySharedPreferences.edit();

        //用putString的方法保存数据
        editor.putString("Buyid", valueCode);

        //提交当前数据
        editor.apply();


    }
    /**
     * Clears the whole "GameData" file, including "Buyid", not just one key.
     */
    private void removeData(Activity activity) {
        SharedPreferences mySharedPreferences = activity.getSharedPreferences("GameData", activity.MODE_PRIVATE);
        if (mySharedPreferences == null) return;
        mySharedPreferences.edit().clear().apply();
    }
    public String getDisplayName()
    {
        return displayName;
    }
    public String getPlayerId()
    {
        return playerId;
    }
    public String getOrderID(){
        return orderID;
    }
    public void showFloatWindow(Activity activity) {
        Games.getBuoyClient(activity).showFloatWindow();
    }

    public void hideFloatWindow(Activity activity) {
        Games.getBuoyClient(activity).hideFloatWindow();
    }
    /**
     * Status 0 gives onSuccess with a text such as "User is Adault:true"; a non-zero status, a
     * null result or status, or no client gives onFailure.
     */
    public void getCertificateInfo(Activity activity, certificateInfoCallback certificateInfoCallback){
        ConnectClientSupport.get().connect(activity, new ConnectClientSupport.IConnectCallBack() {
            @Override
            public void onResult(HuaweiApiClient hmsClient) {
                if (hmsClient != null) {
                    PendingResult<PlayerCertificationInfo> pendingRst = HuaweiGame.HuaweiGameApi.getPlayerCertificationInfo(hmsClient);
                    pendingRst.setResultCallback(new ResultCallback<PlayerCertificationInfo>() {
                        @Override
                        public void onResult(PlayerCertificationInfo publishPlayerCertificationInfoResult) {
                            if (publishPlayerCertificationInfoResult != null&&publishPlayerCertificationInfoResult.getStatus() != null) {
                                Status status = publishPlayerCertificationInfoResult.getStatus();
                                int rstCode = status.getStatusCode();
                                if (rstCode == 0) {
                                    certificateInfoCallback.onSuccess("User is Adault:"+publishPlayerCertificationInfoResult.hasAdault());
                                }else
                                    certificateInfoCallback.onFailure();
                                // Returning here keeps the onFailure below, meant for a null
                                // result or status, from running after a status was handled.
                                return;
                            }
                            certificateInfoCallback.onFailure();
                        }
                    });
                }else
                    certificateInfoCallback.onFailure();
            }
        });
    }
    /**
     * A null client, a non-zero status or a null intent ends with at most a log and no callback;
     * only status 0 with an intent opens the screen.
     */
    public void getCertificateIntent(Activity activity) {
        ConnectClientSupport.get().connect(activity, new ConnectClientSupport.IConnectCallBack() {
            @Override
            public void onResult(HuaweiApiClient hmsClient) {
                if (hmsClient != null) {
                    PendingResult<CertificateIntentResult> pendingRst = HuaweiGame.HuaweiGameApi.getPlayerCertificationIntent(hmsClient);
                    pendingRst.setResultCallback(new ResultCallback<CertificateIntentResult>() {
                        @Override
                        public void onResult(CertificateIntentResult publishPlayerCertificationIntentResult) {
                            if (publishPlayerCertificationIntentResult != null&&publishPlayerCertificationIntentResult.getStatus() != null) {
                                int rstCode = publishPlayerCertificationIntentResult.getStatus().getStatusCode();
                                if (rstCode == 0) {
                                    Intent intent = publishPlayerCertificationIntentResult.getCertificationIntent();
                                    if (intent != null) {
                                        activity.startActivity(intent);
                                    }
                                }else
                                    Log.e("getCertificateIntent", "result:"+rstCode);
                                return;
                            }
                            Log.e("getCertificateIntent", "result is null");
                        }
                    });
                }
            }
        });
    }
    /**
     * The answer arrives in UpdateCallBack, which may show an update dialog on the same activity.
     */
    public void checkUpdate(Activity activity){
        AppUpdateClient iAppUpdate = JosApps.getAppUpdateClient(activity);
        iAppUpdate.checkAppUpdate(activity, new UpdateCallBack(activity));
    }
    /**
     * Static, so it holds no reference to the adapter, only the activity it needs to show the
     * dialog.
     */
    private static class UpdateCallBack implements CheckUpdateCallBack {
        private Activity apiActivity;
        private UpdateCallBack(Activity activity) {
            this.apiActivity = activity;
        }
        @Override
        public void onUpdateInfo(Intent intent) {
            if (intent != null) {
                // Missing status or failcause extras read as DEFAULT_VALUE, so the log shows -1
                // for them.
                int status = intent.getIntExtra("status", DEFAULT_VALUE);
                int rtnCode = intent.getIntExtra("failcause", DEFAULT_VALUE);
                String rtnMessage = intent.getStringExtra("failreason");
                Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                // The dialog is shown only when the extra holds an ApkUpgradeInfo; in either case
                // the status line is logged.
                if (info instanceof ApkUpgradeInfo) {
                    AppUpdateClient iAppUpdate = JosApps.getAppUpdateClient(apiActivity);
                    ApkUpgradeInfo upgradeInfo = (ApkUpgradeInfo) info;
                    iAppUpdate.showUpdateDialog(apiActivity, upgradeInfo, false);
                }
                Log.e("AppUpdateManager", "onUpdateInfo: onUpdateInfo status: " + status + ", rtnCode: " + rtnCode
                        + ", rtnMessage: " + rtnMessage);
            }
        }
        /**
         * This and the two error callbacks below only log; no caller is told about update errors.
         */
        @Override
        public void onMarketInstallInfo(Intent intent) {
            Log.w("AppUpdateManager", "info not instanceof ApkUpgradeInfo");
        }
        @Override
        public void onMarketStoreError(int responseCode) {
            Log.w("AppUpdateManager", "check update failed");
        }
        @Override
        public void onUpdateStoreError(int responseCode) {
            Log.w("AppUpdateManager", "check update failed");
        }
    }
    /**
     * Overlays the connect configuration with agconnect-services.json from the assets, read when
     * the configuration calls get; if the asset cannot be opened, get returns null.
     */
    public void attachBaseContext(Context newBase) {
        AGConnectServicesConfig config = AGConnectServicesConfig.fromContext(newBase);
        config.overlayWith(new LazyInputStream(newBase) {
            public InputStream get(Context context) {
                try {
                    return context.getAssets().open("agconnect-services.json");
                } catch (IOException e) {
                    return null;
                }
            }
        });
    }
    /**
     * SIGN_IN_INTENT goes to handleSignInResult with loginCallback; REQ_CODE_BUYWITHPRICE and
     * REQ_CODE_BUY are parsed as payment results for callback; any other request code is ignored.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data,PayInfoCallback callback,LoginCallback loginCallback) {
        Log.d(TAG, "onActivityResult: yyyyyyy  "+requestCode);
        if (SIGN_IN_INTENT == requestCode) {
            //登陆返回值
            handleSignInResult(data,loginCallback);
        }else if(requestCode == Constants.REQ_CODE_BUYWITHPRICE||requestCode == Constants.REQ_CODE_BUY){
            // A null intent ends without calling either callback.
            if (data == null) {
                Log.e(TAG, "data is null");
                return;
            }
            InAppPurchaseData inAppPurchaseDataBean;
            // 调用获取接口
            PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(activity).parsePurchaseResultInfoFromIntent(data);
            switch (purchaseResultInfo.getReturnCode()) {
                // Return code 60000 reports a failure and leaves the purchase as it is.
                case 60000:
                    callback.onFail("支付取消");
                    break;
                case 60051:
                    try {

                        // Parses the returned purchase data, keeps its token in orderID and
                        // consumes it; no PayInfoCallback method is called for this code.
                        inAppPurchaseDataBean = new InAppPurchaseData(purchaseResultInfo.getInAppPurchaseData());
                        orderID = inAppPurchaseDataBean.getPurchaseToken();
                        consumeOwnedPurchase(orderID);
                    }catch (JSONException e) {

                        e.printStackTrace();
                    }
                    break;
                case 0:
                    // Success is reported only if data and signature are both non-empty and verify
                    // against pay_public_key; otherwise the result becomes a failure.
                    if (TextUtils.isEmpty(purchaseResultInfo.getInAppPurchaseData())
                            || TextUtils.isEmpty(purchaseResultInfo.getInAppDataSignature())
                            || !CipherUtil.doCheck(purchaseResultInfo.getInAppPurchaseData(),
                                    purchaseResultInfo.getInAppDataSignature(), pay_public_key)) {
                        Log.e(TAG, "Verify signature fail.");
                        callback.onFail("支付失败");
                        break;
                    }
                    try {
                        inAppPurchaseDataBean = new InAppPurchaseData(purchaseResultInfo.getInAppPurchaseData());
                        orderID = inAppPurchaseDataBean.getPurchaseToken();
                        // onSuccess runs before consumption starts; the consume result is only
                        // logged, so the caller has already seen success whatever consumption
                        // returns.
                        callback.onSuccess(inAppPurchaseDataBean.getProductId());
                        consumeOwnedPurchase(orderID);
                    }catch (JSONException e) {

                        e.printStackTrace();
                    }
                    break;
                // -1 becomes a failure; any other code falls to default and calls nothing.
                case -1:
                    callback.onFail("支付失败");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends the consume request for this token; success and failure are only logged, with the
     * status code when the exception is an IapApiException.
     */
    public void consumeOwnedPurchase(String purchaseToken) {
        Log.i(TAG, "call consumeOwnedPurchase");
        Task<ConsumeOwnedPurchaseResult> task = mClient.consumeOwnedPurchase(createConsumeOwnedPurchaseReq(purchaseToken));
        task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result) {
                // Consume success
                Log.i(TAG, "consumeOwnedPurchase success");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException)e;
                    int returnCode = apiException.getStatusCode();
                    Log.e(TAG, "consumeOwnedPurchase fail, IapApiException returnCode: " + returnCode);
                } else {
                    Log.e(TAG, e.getMessage());
                }
            }
        });
    }
    private ConsumeOwnedPurchaseReq createConsumeOwnedPurchaseReq(String purchaseToken) {
        ConsumeOwnedPurchaseReq consumeOwnedPurchaseReq = new ConsumeOwnedPurchaseReq();
        consumeOwnedPurchaseReq.setPurchaseToken(purchaseToken);
        // The developer challenge is fixed; only the token varies.
        consumeOwnedPurchaseReq.setDeveloperChallenge("Consume");
        return consumeOwnedPurchaseReq;
    }
    /**
     * Empty data or signature returns with no callback, a failed signature check reports onFail,
     * and a verified purchase in PURCHASED state is delivered once per token.
     */
    private void deliverProduct(Activity activity,String inAppPurchaseDataStr, String inAppPurchaseDataSignature,queryPurchasesCallback callback) {
        // check sign
        if (TextUtils.isEmpty(inAppPurchaseDataStr) || TextUtils.isEmpty(inAppPurchaseDataSignature)) {
            return;
        }
        if (CipherUtil.doCheck(inAppPurchaseDataStr, inAppPurchaseDataSignature, pay_public_key)) {
            try {
                // Parsing data returned after a successful order payment
                InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseDataStr);
                // Check whether the purchase verification is complete.
                if (inAppPurchaseDataBean.getPurchaseState() != InAppPurchaseData.PurchaseState.PURCHASED) {
                    return;
                }
                // Obtain the order ID and deliver the product if the order ID is not delivered for verification.
                String purchaseToken = inAppPurchaseDataBean.getPurchaseToken();
                String tmpProductId = inAppPurchaseDataBean.getProductId();
                // A token already in the delivered set is reported through onFail and consumed
                // again, so it is not reported as a success a second time.
                if (isDelivered(activity, purchaseToken)) {
                    Log.d(TAG, "deliverProduct: " + tmpProductId + " has been delivered");
                    callback.onFail("deliverProduct: " + tmpProductId + " has been delivered");
                    consumeOwnedPurchase(purchaseToken);
                    return;
                }
                // recordDelivery writes synchronously; only when the write succeeds is the
                // purchase reported and consumed, so a failed write leaves it for a later query.
                boolean deliverRst = recordDelivery(activity, tmpProductId, purchaseToken);
                if (deliverRst) {
                    Log.d(TAG, "deliverProduct: " + tmpProductId + " delivery success");
                    String data = loadData(activity);
                    // Success needs the recovered id to equal the last id pay saved: saved
                    // "gem_10" and recovered "gem_10" gives onSuccess, while with nothing saved
                    // loadData yields "999" and the check fails unless the id is "999". Either way
                    // the token stays recorded and is consumed.
                    if(!data.equals(tmpProductId))
                    {
                        callback.onFail("检测到漏单id与购买id不一致无法补单");
                    }else {
                        callback.onSuccess(tmpProductId);
                    }
                    orderID = purchaseToken;
                    consumeOwnedPurchase(purchaseToken);
                } else {
                    Log.d(TAG, "deliverProduct: " + tmpProductId + " delivery fail");
                }
            } catch (JSONException e) {
                Log.e(TAG, "delivery:"+e.getMessage());
                callback.onFail("delivery:"+e.getMessage());
            }
        }else {
            callback.onFail("没有漏单");
        }
    }
    /**
     * Returns false when the set was never written, so until the first delivery is recorded every
     * token counts as not delivered.
     */
    private boolean isDelivered(Context context, String purchasetoken) {
        SharedPreferences database = context.getSharedPreferences(DATA_NAME, Context.MODE_PRIVATE);
        Set<String> purchaseTokenSet = database.getStringSet(PURCHASETOKEN_KEY, null);
        if (purchaseTokenSet == null) {
            return false;
        }
        return purchaseTokenSet.contains(purchasetoken);
    }
    private boolean recordDelivery(Activity activity,String productId,String purchaseToken) {
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(purchaseToken)) {
            return false;
        }
        SharedPreferences database = activity.getSharedPreferences(DATA_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = database.edit();
        // The stored set is copied before adding, since a set returned by getStringSet must not be
        // changed; stored {"t1"} plus "t2" writes {"t1","t2"}, and adding "t1" again leaves it as
        // it was.
        Set<String> purchaseTokenSet = new HashSet<String>(database.getStringSet(PURCHASETOKEN_KEY, new HashSet<String>()));
        purchaseTokenSet.add(purchaseToken);
        edit.putStringSet(PURCHASETOKEN_KEY, purchaseTokenSet);
        // Returns commit's result, which is true only when the write reached storage.
        return edit.commit();
    }
    /**
     * A null intent, an empty extra, a JSON error or a non-zero status each give onFailure with
     * their own message; status 0 stores the account in SignInCenter before onSuccess.
     */
    private void handleSignInResult(Intent data, LoginCallback callback) {
        Log.d(TAG, "handleSignInResult: yyyyyyyyyy");
        if (data == null) {
            callback.onFailure("signIn inetnt is null");
            return;
        }
        String jsonSignInResult = data.getStringExtra("HUAWEIID_SIGNIN_RESULT");
        if (TextUtils.isEmpty(jsonSignInResult)) {
            callback.onFailure("SignIn result is empty");
            return;
        }
        try {
            HuaweiIdAuthResult signInResult = new HuaweiIdAuthResult().fromJson(jsonSignInResult);
            if (0 == signInResult.getStatus().getStatusCode()) {
                Log.d(TAG, "handleSignInResult: Sign in success.");
                Log.d(TAG, "handleSignInResult: Sign in result received.");
                SignInCenter.get().updateAuthHuaweiId(signInResult.getHuaweiId());
                callback.onSuccess();
            } else {
                callback.onFailure("Sign in failed: " + signInResult.getStatus().getStatusCode());
            }
        } catch (JSONException e) {
            callback.onFailure("Failed to convert json from signInResult.");
        }
    }
}
