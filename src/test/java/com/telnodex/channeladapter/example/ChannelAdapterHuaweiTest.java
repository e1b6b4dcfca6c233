/*
 * Drives the Huawei channel adapter through the example GameActivity under Robolectric, with the
 * static Device class playing the phone's account, store and HMS state. Every test resets Device
 * and builds a created, started and resumed activity, then reads what the game's callbacks logged
 * under its tag, which activity was started for a result and which purchases the store still owns.
 * storeSigns ties the store's signing key to the adapter's check, and paidButNotDelivered leaves a
 * paid purchase that the game never heard of, which is where restoring orders starts; the last
 * test calls CipherUtil directly.
 */
package com.telnodex.channeladapter.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.standin.Device;
import com.huawei.hms.support.api.game.HuaweiGame;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.telnodex.channeladapter.ChannelAdapterHuawei;
import com.telnodex.channeladapter.ChannelAdapterMain;
import com.telnodex.channeladapter.ChannelAdapterMain.ProductInfo;
import com.telnodex.channeladapter.CipherUtil;
import com.telnodex.channeladapter.Constants;
import com.telnodex.channeladapter.SignInCenter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

/** Each job of the adapter, driven through the example game, then the rules that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ChannelAdapterHuaweiTest {
    /**
     * Two products with different ids, so one can stay owned by the store while the other is paid
     * for, as in the restore test.
     */
    private static final ProductInfo GEM = new ProductInfo("gem", "Gem", "6.00");
    private static final ProductInfo COIN = new ProductInfo("coin", "Coin", "1.00");
    private ActivityController<GameActivity> controller;
    private GameActivity game;
    /**
     * The game's own adapter, so tests see the state that the activity's lifecycle calls left in
     * it.
     */
    private ChannelAdapterHuawei adapter;

    @Before
    public void setUp() {
        // Device keeps static state between tests, so it is reset before setup() and the new
        // activity's onCreate and onResume act on a blank device.
        Device.reset();
        // setup() runs create, start and resume, so init, initHMSAgent and the adapter's onResume
        // have all run before any test body.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
        adapter = game.adapter;
    }

    /**
     * Only the messages, in the order they were logged, so an assertion compares the whole
     * sequence.
     */
    private static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * The X.509 encoding in standard Base64, the form CipherUtil.doCheck decodes.
     */
    private static String publicKey(KeyPair keys) {
        return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
    }

    /**
     * Each call gives an unrelated RSA pair, so checking with another pair's public key makes a
     * signature fail.
     */
    private static KeyPair newKeys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        return generator.generateKeyPair();
    }

    /** The store signs with a key of the test's own; the game checks with its public half. */
    private void storeSigns() throws Exception {
        KeyPair keys = newKeys();
        Device.storeKey = keys.getPrivate();
        // Written straight into the adapter's field; assigning another pair's key later makes the
        // store's signatures fail the check.
        adapter.pay_public_key = publicKey(keys);
    }

    /** Pays for the product and has the store end the checkout as paid, without the game hearing of it. */
    private String paidButNotDelivered(ProductInfo product) {
        adapter.pay(game, product);
        Device.checkout(0);
        // The new purchase must be the only one owned; with more, which token comes back depends
        // on the map's iteration order.
        return Device.owned.keySet().iterator().next();
    }

    @Test
    public void configGetsTheGamesAgconnectAsset() {
        // fromContext ignores its context and returns one shared config, so this reads whatever
        // was last overlaid on it.
        assertEquals("100000001", AGConnectServicesConfig.fromContext(game).getString("client/app_id"));
    }

    @Test
    public void initSetsTheApplicationAndTheAgent() {
        assertSame(game.getApplication(), Device.application);
        // Exactly one entry under that tag, logged while the activity was set up.
        assertEquals(List.of("init"), log("JosAppsClient"));
    }

    @Test
    public void loginGivesTheSignedInPlayer() {
        // The last argument is the adult flag that getCertificateInfo reports, as the certificate
        // test shows with true.
        Device.signIn("p1", "Player One", false);
        adapter.login(game, game);
        assertEquals(List.of("login success"), log(GameActivity.TAG));
        assertEquals("p1", adapter.getPlayerId());
        assertEquals("Player One", adapter.getDisplayName());
    }

    @Test
    public void loginFailsWhenCancelledOrHmsIsNotInitialised() {
        // Nobody is signed in yet, so this first login fails.
        adapter.login(game, game);
        Device.signIn("p1", "Player One", false);
        // Clears Device.application, which HuaweiApiClient.connect needs, so this attempt fails
        // although a player is signed in.
        HuaweiMobileServicesUtil.setApplication(null);
        adapter.login(game, game);
        // Both causes give the same message, so a callback cannot tell them apart.
        assertEquals(List.of("login failure: 登录失败", "login failure: 登录失败"), log(GameActivity.TAG));
        // A failed login leaves no player id behind.
        assertNull(adapter.getPlayerId());
    }

    @Test
    public void signInStoresTheHuaweiId() {
        Device.signIn("p1", "Player One", false);
        // signIn starts the account screen for a result under request code 3000.
        adapter.signIn(game);
        IntentForResult request = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(3000, request.requestCode);
        // receiveResult hands the result to the game's onActivityResult, which forwards it to the
        // adapter; status 0 reads as success.
        shadowOf(game).receiveResult(request.intent, Activity.RESULT_OK, Device.signInResult(0));
        assertEquals(List.of("login success"), log(GameActivity.TAG));
        // The account lands in the shared SignInCenter with the open id given to Device.signIn.
        assertEquals("p1", SignInCenter.get().getAuthHuaweiId().getOpenId());
    }

    @Test
    public void signInFailuresGiveTheirOwnMessages() {
        // Four bad results fed straight into onActivityResult: no intent, an intent without a
        // result, status 2001, and a result that is not valid JSON.
        game.onActivityResult(3000, Activity.RESULT_CANCELED, null);
        game.onActivityResult(3000, Activity.RESULT_OK, new Intent());
        game.onActivityResult(3000, Activity.RESULT_OK, Device.signInResult(2001));
        game.onActivityResult(3000, Activity.RESULT_OK, new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", "{"));
        // Messages are compared verbatim, so rewording any of them in the adapter breaks this
        // test.
        assertEquals(List.of("login failure: signIn inetnt is null", "login failure: SignIn result is empty",
                "login failure: Sign in failed: 2001", "login failure: Failed to convert json from signInResult."),
                log(GameActivity.TAG));
    }

    @Test
    public void payStartsTheCheckoutOfASignedOrder() throws Exception {
        storeSigns();
        // With matching keys the order's signature verifies, so the checkout starts under
        // REQ_CODE_BUYWITHPRICE.
        adapter.pay(game, GEM);
        assertEquals(Constants.REQ_CODE_BUYWITHPRICE, shadowOf(game).getNextStartedActivityForResult().requestCode);
        // pay saves the id of the product being bought; restoring an order later compares against
        // it.
        assertEquals("gem", adapter.loadData(game));
    }

    @Test
    public void anOrderThatFailsItsSignatureStartsNothing() throws Exception {
        storeSigns();
        // The first order fails because the check uses an unrelated public key; the second runs
        // with no store key at all.
        adapter.pay_public_key = publicKey(newKeys());
        adapter.pay(game, GEM);
        Device.storeKey = null;
        adapter.pay(game, COIN);
        assertNull(shadowOf(game).getNextStartedActivityForResult());
        // "999" rather than either product id, so neither failed order left its id saved.
        assertEquals("999", adapter.loadData(game));
    }

    @Test
    public void aPaidCheckoutIsDeliveredAndConsumed() throws Exception {
        storeSigns();
        adapter.pay(game, GEM);
        IntentForResult request = shadowOf(game).getNextStartedActivityForResult();
        // checkout(0) makes the store own the purchase and returns the paid result; the token is
        // read before delivery, since delivery consumes it.
        Intent result = Device.checkout(0);
        String purchaseToken = Device.owned.keySet().iterator().next();
        shadowOf(game).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertEquals(List.of("success: gem"), log(GameActivity.TAG));
        assertEquals(purchaseToken, adapter.getOrderID());
        // Delivered once, recorded under the purchase token as order id, and no longer owned by
        // the store.
        assertTrue(Device.owned.isEmpty());
    }

    @Test
    public void cancelledFailedOwnedAndBadlySignedCheckouts() throws Exception {
        storeSigns();
        adapter.pay(game, GEM);
        // Results arrive under both REQ_CODE_BUYWITHPRICE and REQ_CODE_BUY; four results give
        // three messages, so one of them reaches no pay callback.
        game.onActivityResult(Constants.REQ_CODE_BUYWITHPRICE, Activity.RESULT_CANCELED, Device.checkout(60000));
        game.onActivityResult(Constants.REQ_CODE_BUY, Activity.RESULT_CANCELED, new Intent());
        game.onActivityResult(Constants.REQ_CODE_BUYWITHPRICE, Activity.RESULT_OK, Device.checkout(60051));
        assertTrue("60051 consumes the order", Device.owned.isEmpty());
        // The key changes after the order was made, so the store's signature on this paid result
        // no longer verifies and the purchase stays owned.
        adapter.pay_public_key = publicKey(newKeys());
        game.onActivityResult(Constants.REQ_CODE_BUYWITHPRICE, Activity.RESULT_OK, Device.checkout(0));
        assertEquals(List.of("fail: 支付取消", "fail: 支付失败", "fail: 支付失败"), log(GameActivity.TAG));
        assertEquals("a bad signature consumes nothing", 1, Device.owned.size());
    }

    @Test
    public void queryPurchasesRestoresAnUndeliveredOrder() throws Exception {
        storeSigns();
        String purchaseToken = paidButNotDelivered(GEM);
        // Finds the owned purchase, verifies it, delivers gem through the game's callback and
        // consumes it.
        adapter.queryPurchases(game, game);
        assertEquals(List.of("success: gem"), log(GameActivity.TAG));
        assertEquals(purchaseToken, adapter.getOrderID());
        assertTrue(Device.owned.isEmpty());
        String secondToken = paidButNotDelivered(GEM);
        adapter.queryPurchases(game, game);
        // SharedPreferences keeps its file at shared_prefs/<name>.xml under the data directory;
        // both tokens being there shows each delivered token is added, not overwritten.
        String saved = new String(Files.readAllBytes(new File(game.getDataDir(), "shared_prefs/database.xml").toPath()));
        assertTrue(saved.contains(purchaseToken) && saved.contains(secondToken));
    }

    @Test
    public void restoreDeliversAnOrderOnceAndOnlyForTheSavedProduct() throws Exception {
        storeSigns();
        String purchaseToken = paidButNotDelivered(GEM);
        // Kept so the same purchase can be put back later as if the store still owned it.
        JSONObject purchase = Device.owned.get(purchaseToken);
        // COIN is not owned, so this order goes through and coin becomes the saved product id.
        adapter.pay(game, COIN);
        // The owned purchase is for gem while the saved id is coin, so it is refused with the
        // first message.
        adapter.queryPurchases(game, game);
        Device.owned.put(purchaseToken, purchase);
        // The same token a second time is refused as already delivered, and the store owns nothing
        // afterwards.
        adapter.queryPurchases(game, game);
        assertEquals(List.of("fail: 检测到漏单id与购买id不一致无法补单", "fail: deliverProduct: gem has been delivered"),
                log(GameActivity.TAG));
        assertTrue(Device.owned.isEmpty());
    }

    @Test
    public void payingForAnOwnedProductRestoresIt() throws Exception {
        storeSigns();
        paidButNotDelivered(GEM);
        // Discards the checkout the helper started, so the next check sees only what the second
        // pay starts.
        shadowOf(game).getNextStartedActivityForResult();
        // GEM is still owned, so the store answers 60051 and the adapter restores that purchase
        // instead of starting a checkout.
        adapter.pay(game, GEM);
        assertNull(shadowOf(game).getNextStartedActivityForResult());
        // The restore reports under the ContentValues tag, not the game's tag.
        assertTrue(log("ContentValues").contains("yyyyyyy onSuccess: gem"));
        assertTrue(Device.owned.isEmpty());
    }

    @Test
    public void consumeDropsTheOrderAndLogsAnUnknownToken() throws Exception {
        storeSigns();
        String purchaseToken = paidButNotDelivered(GEM);
        adapter.consumeOwnedPurchase(purchaseToken);
        assertTrue(Device.owned.isEmpty());
        // The token is already gone, so the store fails with status -1 and the adapter logs that
        // code.
        adapter.consumeOwnedPurchase(purchaseToken);
        assertTrue(log("ContentValues").contains("consumeOwnedPurchase fail, IapApiException returnCode: -1"));
    }

    @Test
    public void buoyShowsOnResumeAndHidesOnPause() {
        // Shown by the resume that setup() ran.
        assertTrue(Device.floatWindowShown);
        controller.pause();
        assertFalse(Device.floatWindowShown);
    }

    @Test
    public void certificateInfoTellsWhetherTheUserIsAnAdult() {
        // Three calls: nobody signed in, an adult player, then HMS without its application; only
        // the middle one succeeds.
        adapter.getCertificateInfo(game, game);
        Device.signIn("p1", "Player One", true);
        adapter.getCertificateInfo(game, game);
        HuaweiMobileServicesUtil.setApplication(null);
        adapter.getCertificateInfo(game, game);
        assertEquals(List.of("certificate failure", "success: User is Adault:true", "certificate failure"),
                log(GameActivity.TAG));
    }

    @Test
    public void certificateIntentStartsTheCertificationScreen() {
        adapter.getCertificateIntent(game);
        // Started as a plain activity, not for a result.
        assertEquals(HuaweiGame.ACTION_CERTIFICATION, shadowOf(game).getNextStartedActivity().getAction());
    }

    @Test
    public void checkUpdateShowsADialogOnlyForANewerVersion() {
        // With no Device.update there is no newer version: no dialog, and the update manager logs
        // status 3.
        adapter.checkUpdate(game);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(log("AppUpdateManager").get(0).contains("status: 3"));
        Device.update = new ApkUpgradeInfo("2.0");
        adapter.checkUpdate(game);
        assertEquals("Version 2.0 is available.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void aGameHoldingTheBaseTypeReachesTheHuaweiAdapter() throws Exception {
        // Held as the base type, so each call below goes through ChannelAdapterMain's abstract
        // methods.
        ChannelAdapterMain channel = adapter;
        Device.signIn("p1", "Player One", false);
        storeSigns();
        channel.login(game, game);
        channel.pay(game, GEM, game);
        channel.exitGame(game);
        // exitGame added nothing under the game's tag; only the login is there.
        assertEquals(List.of("login success"), log(GameActivity.TAG));
        assertEquals(Constants.REQ_CODE_BUYWITHPRICE, shadowOf(game).getNextStartedActivityForResult().requestCode);
        assertNull(channel.marketPackageName());
    }

    @Test
    public void signatureCheckRejectsTamperedDataAndBadKeys() throws Exception {
        KeyPair keys = newKeys();
        Device.storeKey = keys.getPrivate();
        // Device.sign uses Device.storeKey, set just above.
        String signature = Device.sign("{\"productId\":\"gem\"}");
        assertTrue(CipherUtil.doCheck("{\"productId\":\"gem\"}", signature, publicKey(keys)));
        assertFalse(CipherUtil.doCheck("{\"productId\":\"gems\"}", signature, publicKey(keys)));
        // A string that is not a Base64 X.509 key and a null key both give false rather than an
        // exception.
        assertFalse(CipherUtil.doCheck("{\"productId\":\"gem\"}", signature, "not a key"));
        assertFalse(CipherUtil.doCheck("{\"productId\":\"gem\"}", signature, null));
    }
}
