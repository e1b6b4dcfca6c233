/*
 * Declares what a game calls on any channel: sign the player in, pay for a product, exit, and give
 * the channel's market package name, with login and pay reporting through the callback passed in.
 * ProductInfo only carries an order's id, title and amount.
 */
package com.telnodex.channeladapter;

import android.app.Activity;

import com.telnodex.channeladapter.callback.PayInfoCallback;

/** 渠道适配器基类 | the base type that a game holds for any channel */
public abstract class ChannelAdapterMain {
    public interface LoginCallback {
        void onSuccess();
        void onFailure(String msg);
    }
    /** The base type's name for {@link PayInfoCallback}. */
    public interface PayCallback extends PayInfoCallback {
    }
    public static class ProductInfo {
        public String productId;
        public String title;
        /**
         * Kept as text such as "6.00"; nothing here parses it.
         */
        public String amount;

        public ProductInfo(String productId, String title, String amount) {
            this.productId = productId;
            this.title = title;
            this.amount = amount;
        }
    }

    public abstract void login(Activity activity, LoginCallback callback);

    public abstract void pay(Activity activity, ProductInfo productInfo, PayCallback callback);

    public abstract void exitGame(Activity activity);

    public abstract String marketPackageName();
}
