/*
 * Wraps a Play Billing client to sell coin products and subscriptions, and to check whether a
 * remove-ads subscription is active. The start method opens the connection, and purchase and
 * isSubscribed go through that connection. A successful setup is reported through the connect
 * listener. The purchase method records the item in currentPurchaseItem, queries its product
 * details and launches the billing flow from the query callback. The store's answer later reaches
 * purchasesUpdatedListener, which uses that recorded item to decide between consuming and
 * acknowledging tokens. Connection loss, update failures, consume failures and acknowledge
 * failures all reach the same onError of the result listener.
 */
package com.jalrinor.classicslot.iap

import android.app.Activity
import android.content.Context
import android.os.RemoteException
import android.util.Log

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsParams.Product
import com.android.billingclient.api.QueryPurchasesParams
import com.jalrinor.classicslot.remoteconfig.RemoteConfigManager

class InAppPurchaseV5(context: Context) : InAppPurchases {
    /**
     * Receives success and error reports; while it is null, every report is dropped through the
     * safe calls.
     */
    private var onPurchaseResultListener: OnPurchaseResultListener? = null
    private var onIapConnectListener: OnIapConnectListener? = null

    private var billingClient: BillingClient
    /**
     * Handles the store's purchase results after a billing flow. Which kind of item these results
     * belong to is taken from currentPurchaseItem, set by the latest purchase call, not from the
     * purchases themselves.
     */
    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, list ->
            if (billingResult.isSuccessful() && list != null) {
                // only completed purchases are granted; pending ones are not paid yet
                val purchased = list.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }

                // If every returned purchase is still pending, nothing is consumed, acknowledged
                // or reported, so the listener hears nothing for this update.
                if (purchased.isNotEmpty()) {
                    // consume to make item purchasable again

                    if (currentPurchaseItem is PurchaseCoinsItem) {
                        // in-app products must be consumed
                        for (item in purchased) {
                            // Consumption runs asynchronously, and any failure arrives later
                            // through the callback in consume.
                            consume(item.purchaseToken)
                        }
                    } else if (currentPurchaseItem is SubscriptionItem) {
                        // subscriptions/rentals needs be acknowledged
                        for (item in purchased) {
                            // Acknowledging runs asynchronously, and any failure arrives later
                            // through the callback in acknowledge.
                            acknowledge(item.purchaseToken)
                        }
                    }

                    // Success is reported at once, before consume or acknowledge has answered, so
                    // an onError from those calls can follow a success for the same purchase. If
                    // currentPurchaseItem is neither type, no token is touched but success is
                    // still reported.
                    onPurchaseResultListener?.onPurchaseSuccessfulDone(currentPurchaseItem)
                }
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                // cancelled by the user: not reported as an error
            } else {
                // Any other non-OK code, and also an OK result with a null list, ends here as an
                // error.
                onPurchaseResultListener?.onError()
            }
            Log.i("info23", "purchase updated: $billingResult ; $list")
        }

    init {
        // Because of enablePendingPurchases, the store can return PENDING purchases, and the
        // listener above skips them.
        billingClient = BillingClient.newBuilder(context)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()
    }

    override fun setOnPurchaseResultListener(onPurchaseResultListener: OnPurchaseResultListener?) {
        this.onPurchaseResultListener = onPurchaseResultListener
    }

    override fun setOnIapConnectListener(onIapConnectListener: OnIapConnectListener?) {
        this.onIapConnectListener = onIapConnectListener
    }

    /**
     * Connects asynchronously. Only a successful setup reaches onIapConnected; a failed setup is
     * just logged, and a later disconnect is reported as onError. No reconnect is attempted here.
     */
    override fun start() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                Log.i("info23", "onBillingServiceDisconnected")
                onPurchaseResultListener?.onError()
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                Log.i("info23", "onBillingSetupFinished: $billingResult")
                if (billingResult.isSuccessful()) {
                    Log.i("info23", "on billing connected OK")
                    onIapConnectListener?.onIapConnected()
                }
            }
        })
    }

    /**
     * Stores the item first, so the purchase listener can later tell coins from subscriptions. Any
     * other BasePurchaseItem subtype throws before anything is queried.
     */
    override fun purchase(activity: Activity, purchaseItem: BasePurchaseItem) {
        currentPurchaseItem = purchaseItem
        Log.i("info23", "purchase initiated with sku: ${purchaseItem.sku} ...")

        if (purchaseItem is PurchaseCoinsItem) {
            purchaseProduct(activity, purchaseItem)
        } else if (purchaseItem is SubscriptionItem) {
            purchaseSubscription(activity, purchaseItem)
        } else {
            throw UnsupportedOperationException("BasePurchaseItem type not supported: $purchaseItem")
        }
    }

    /**
     * Looks up the one-time product by its sku. It then launches the flow inside the query
     * callback, because the flow needs the ProductDetails the store returns.
     */
    private fun purchaseProduct(activity: Activity, purchaseItem: PurchaseCoinsItem) {
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder().setProductList(
                listOf(
                    Product.newBuilder().setProductId(purchaseItem.sku)
                        .setProductType(BillingClient.ProductType.INAPP).build(),
                ),
            ).build()

        billingClient.queryProductDetailsAsync(queryProductDetailsParams)
        { billingResult: BillingResult, productDetailsList: MutableList<ProductDetails> ->
            Log.i("info23", "onProductDetailsResponse: $billingResult ; $productDetailsList")

            // Sized to the returned details, with one params entry built for each ProductDetails.
            val productDetailsParamsList = ArrayList<ProductDetailsParams>(productDetailsList.size)

            for (pd in productDetailsList) {
                val productDetailsParams =
                    ProductDetailsParams.newBuilder().setProductDetails(pd).build()

                productDetailsParamsList.add(productDetailsParams)
            }

            val billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(
                productDetailsParamsList,
            ).build()

            // Launch the billing flow
            val billingResultLaunch = billingClient.launchBillingFlow(activity, billingFlowParams)
            Log.i("info23", "billing flow launch code: ${billingResultLaunch.responseCode}")
        }
    }

    /**
     * Follows the same path as purchaseProduct but for the SUBS product type, where each params
     * entry also needs an offer token.
     */
    private fun purchaseSubscription(activity: Activity, purchaseItem: SubscriptionItem) {
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder().setProductList(
                listOf(
                    Product.newBuilder().setProductId(purchaseItem.sku)
                        .setProductType(BillingClient.ProductType.SUBS).build(),
                ),
            ).build()

        billingClient.queryProductDetailsAsync(queryProductDetailsParams)
        { billingResult: BillingResult, productDetailsList: MutableList<ProductDetails> ->
            Log.i("info23", "onProductDetailsResponse: $billingResult ; $productDetailsList")

            val productDetailsParamsList = ArrayList<ProductDetailsParams>(productDetailsList.size)

            for (pd in productDetailsList) {
                // Uses the first listed offer's token, so which plan or price is bought depends on
                // the order in which the store returns offers.
                val productDetailsParams =
                    ProductDetailsParams.newBuilder()
                        .setProductDetails(pd)
                        // to get an offer token, call ProductDetails.subscriptionOfferDetails()
                        // for a list of offers that are available to the user
                        .setOfferToken(pd.subscriptionOfferDetails!![0].offerToken)
                        .build()

                productDetailsParamsList.add(productDetailsParams)
            }

            val billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(
                productDetailsParamsList,
            ).build()

            // Launch the billing flow
            val billingResultLaunch = billingClient.launchBillingFlow(activity, billingFlowParams)
            Log.i("info23", "billing flow launch code: ${billingResultLaunch.responseCode}")
        }
    }

    /**
     * Written by purchase and read by the purchase listener. Only the latest item is kept, so
     * overlapping purchase calls share this one value.
     */
    private var currentPurchaseItem: BasePurchaseItem? = null

    private fun consume(token: String) {
        // called after purchase to consume the item and make it purchasable again

        Log.i("info23", "consuming $token ...")
        val consumeParams =
            ConsumeParams.newBuilder()
                .setPurchaseToken(token)
                .build()

        // The callback only reports failure, because success was already signalled by the purchase
        // listener.
        billingClient.consumeAsync(consumeParams) { billingResult, outToken ->
            Log.i("info23", "consume response: $billingResult ; $outToken")
            if (!billingResult.isSuccessful()) {
                onPurchaseResultListener?.onError()
            }
        }
    }

    private fun acknowledge(token: String) {
        // called after purchase to acknowledge the item
        val acknowledgePurchaseParams =
            AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(token)
                .build()
        // Subscriptions are acknowledged rather than consumed, so they stay owned. As with
        // consume, only a failure is reported.
        billingClient.acknowledgePurchase(acknowledgePurchaseParams)
        { response ->
            Log.i("info23", "acknowledge response: $response")
            if (!response.isSuccessful()) {
                onPurchaseResultListener?.onError()
            }
        }
    }

    /**
     * Asks the client for owned SUBS purchases. It reports true when a purchased one matches
     * either the monthly or the yearly remove-ads sku from remote config.
     */
    override fun isSubscribed(callback: InAppPurchases.SubscribeStatusListener) {
        val remoteConfig = RemoteConfigManager.getInstance()
        val monthSku = remoteConfig.removeAdsMonthlySku
        val yearSku = remoteConfig.removeAdsYearlySku
        // The async callback captures these flags. They start false, so a failed query or a query
        // with no match reports false.
        var isSubscribedMonth = false
        var isSubscribedYear = false

        try {
            val queryPurchasesParams =
                QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()

            billingClient.queryPurchasesAsync(queryPurchasesParams)
            { billingResult, purchases ->
                Log.i("info23", "queriing active subs")
                // A failed query skips the loop and leaves both flags false, so the callback gets
                // false rather than an error.
                if (billingResult.isSuccessful()) {
                    for (purchase in purchases) {
                        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                            continue
                        }
                        // single() expects each purchase to hold exactly one product and throws if
                        // it holds none or more than one.
                        val product = purchase.products.single()
                        if (product == monthSku) {
                            isSubscribedMonth = true
                        } else if (product == yearSku) {
                            isSubscribedYear = true
                        }
                    }
                }

                // For example, an active yearly plan with no monthly one gives false || true =
                // true.
                val subscriptionStatus = isSubscribedMonth || isSubscribedYear
                Log.i("info23", "isSubscribed: $subscriptionStatus")

                callback.onSubscribed(subscriptionStatus)
            }
        } catch (e: RemoteException) {
            Log.i("info23", "isSubscribed error: $e")
            callback.onSubscribed(false)
        }
    }

    override fun destroy() {
        // Ends the client connection; the owner calls this in its teardown once no more purchases
        // or queries are expected.
        billingClient.endConnection()
    }
}
