/*
 * Second step of loadProductPrices, run on TaskExecutor. It walks each product's offers: offers
 * with several phases can fill the family trial or the plain trial slot, and offers with one phase
 * fill a recurring or one-time slot chosen by the first phase's recurrence mode and the product
 * id. It records which product ids gave trials, then queries the active subscriptions and hands
 * them to PurchasesResponse, whose runnable hides trials and calls the callback. A null or empty
 * list fails with onFailure(null) and skips the purchase query.
 */
package com.braletec.cubohue.billing;

import android.text.TextUtils;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryPurchasesParams;
import com.braletec.cubohue.R;
import com.braletec.cubohue.util.AppContext;
import com.braletec.cubohue.util.StringDecoder;

import java.util.List;

class ProductDetailsRunnable implements Runnable {
    final ProductDetailsResponse response;
    final List productDetails;

    ProductDetailsRunnable(ProductDetailsResponse response, List productDetailsList) {
        this.response = response;
        this.productDetails = productDetailsList;
    }

    @Override
    public void run() {
        ProductPriceListener listener = response.listener;
        if (productDetails != null && productDetails.size() > 0) {
            for (Object obj : productDetails) {
                ProductDetails productDetails = (ProductDetails) obj;
                List<ProductDetails.SubscriptionOfferDetails> offers = productDetails.getSubscriptionOfferDetails();
                if (offers != null) {
                    for (ProductDetails.SubscriptionOfferDetails offerDetail : offers) {
                        String offerToken = offerDetail.getOfferToken();
                        List<ProductDetails.PricingPhase> pricingPhases = offerDetail.getPricingPhases().getPricingPhaseList();
                        // Assumes every offer has at least one pricing phase; an empty phase list
                        // throws here.
                        String firstPrice = pricingPhases.get(0).getFormattedPrice();
                        if (pricingPhases.size() > 1) {
                            // The family trial is taken only from the family month product whose
                            // lower-cased id contains the decoded fragment. The continue keeps
                            // that offer out of the plain trial matching below.
                            if (productDetails.getProductId().toLowerCase().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                    && TextUtils.equals(productDetails.getProductId(), AppContext.getString(R.string.family_adfree_month_id))
                            ) {
                                String str1 = pricingPhases.get(0).getBillingPeriod();
                                String str2 = pricingPhases.get(0).getFormattedPrice();
                                String str3 = pricingPhases.get(1).getBillingPeriod();
                                str1 = listener.manager.formatPeriodCount(str1);
                                // Recorded for PurchasesRunnable, which compares purchased product
                                // ids with it.
                                listener.lastFamilyProductId = productDetails.getProductId();
                                listener.familyTrial.setCntNew(str2 + "##" + str1);
                                listener.familyTrial.setName(listener.manager.periodUnitName(str3));
                                listener.familyTrial.setOfferToken(offerToken);
                                listener.familyTrial.setProductDetails(productDetails);
                                listener.familyTrial.setId(productDetails.getProductId());
                                listener.familyTrial.setShow("1");
                                // The price shown is phase 1's, the one that follows the intro
                                // phase.
                                listener.familyTrial.setPrice(pricingPhases.get(1).getFormattedPrice());
                                continue;
                            }
                            String mSelectedPeriodKey = listener.selectedPeriodKey;

                            ProductDetails.PricingPhase pricing = null;
                            // The selected key is split on "-". Its first part must match for
                            // month or year products, and its second part is the billing period
                            // looked for among the phases.
                            String[] arr = mSelectedPeriodKey.split("-");
                            if (TextUtils.equals("", arr[0]) && TextUtils.equals(productDetails.getProductId(), AppContext.getString(R.string.month_id_new))
                                    ||
                                    TextUtils.equals("", arr[0]) && TextUtils.equals(productDetails.getProductId(), AppContext.getString(R.string.year_id_new))) {
                                String offer = arr[1];
                                for (ProductDetails.PricingPhase phase : pricingPhases) {
                                    if (TextUtils.equals(offer, phase.getBillingPeriod())) {
                                        pricing = phase;
                                        break;
                                    }
                                }
                            }
                            if (pricing != null) {
                                String str1 = pricing.getBillingPeriod();
                                String str2 = pricing.getFormattedPrice();
                                // The name always comes from phase 1, whichever phase matched.
                                String str3 = pricingPhases.get(1).getBillingPeriod();
                                String periodText = listener.manager.formatPeriodCount(str1);
                                // The plain trial is filled only when the matched period is
                                // non-empty and the product id lacks the decoded fragment. The
                                // last offer that passes wins, and its id is kept for
                                // PurchasesRunnable.
                                if (!TextUtils.isEmpty(str1) && !productDetails.getProductId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                    listener.lastPlainProductId = productDetails.getProductId();
                                    listener.trail.setCntNew(str2 + "##" + periodText);
                                    listener.trail.setName(listener.manager.periodUnitName(str3));
                                    listener.trail.setOfferToken(offerToken);
                                    listener.trail.setProductDetails(productDetails);
                                    listener.trail.setId(productDetails.getProductId());
                                    listener.trail.setShow("1");
                                    listener.trail.setPrice(pricingPhases.get(1).getFormattedPrice());
                                }
                            }
                        } else {
                            // With one phase, recurrence mode 1 fills a slot from the recurring
                            // group and any other mode fills one from the one-time group; an id
                            // that matches no slot is skipped.
                            long phaseMode = pricingPhases.get(0).getRecurrenceMode();
                            if (phaseMode == 1) {
                                //原生
                                if (TextUtils.equals(productDetails.getProductId(), AppContext.getString(R.string.week_id))) {
                                    listener.week.setPrice(firstPrice);
                                    listener.week.setProductDetails(productDetails);
                                    listener.week.setOfferToken(offerToken);
                                } else if (TextUtils.equals(productDetails.getProductId(), AppContext.getString(R.string.month_id_new)
                                )) {
                                    listener.month.setPrice(firstPrice);
                                    listener.month.setProductDetails(productDetails);
                                    listener.month.setOfferToken(offerToken);
                                } else if (TextUtils.equals(productDetails.getProductId(), AppContext.getString(R.string.year_id_new))) {
                                    listener.year.setPrice(firstPrice);
                                    listener.year.setProductDetails(productDetails);
                                    listener.year.setOfferToken(offerToken);
                                } else if (TextUtils.equals(productDetails.getProductId(), AppContext.getString(R.string.family_adfree_year_id))) {
                                    listener.familyYear.setPrice(firstPrice);
                                    listener.familyYear.setProductDetails(productDetails);
                                    listener.familyYear.setOfferToken(offerToken);
                                } else if (TextUtils.equals(productDetails.getProductId(), AppContext.getString(R.string.family_adfree_week_id))) {
                                    listener.familyWeek.setPrice(firstPrice);
                                    listener.familyWeek.setProductDetails(productDetails);
                                    listener.familyWeek.setOfferToken(offerToken);
                                } else if (TextUtils.equals(productDetails.getProductId(), AppContext.getString(
                                        R.string.family_adfree_month_id
                                ))) {
                                    listener.familyMonth.setPrice(firstPrice);
                                    listener.familyMonth.setProductDetails(productDetails);
                                    listener.familyMonth.setOfferToken(offerToken);
                                }
                            } else {
                                //一次性付
                                if (TextUtils.equals(productDetails.getProductId(), AppContext.getString(R.string.week_id
                                ))) {
                                    listener.oneTimeWeek.setPrice(firstPrice);
                                    listener.oneTimeWeek.setProductDetails(productDetails);
                                    listener.oneTimeWeek.setOfferToken(offerToken);
                                } else if (TextUtils.equals(
                                        productDetails.getProductId(), AppContext.getString(
                                                R.string.month_id_new
                                        )
                                )) {
                                    listener.oneTimeMonth.setPrice(firstPrice);
                                    listener.oneTimeMonth.setProductDetails(productDetails);
                                    listener.oneTimeMonth.setOfferToken(offerToken);
                                } else if (TextUtils.equals(productDetails.getProductId(), AppContext.getString(R.string.year_id_new))) {
                                    listener.oneTimeYear.setPrice(firstPrice);
                                    listener.oneTimeYear.setProductDetails(productDetails);
                                    listener.oneTimeYear.setOfferToken(offerToken);
                                } else if (TextUtils.equals(productDetails.getProductId(), AppContext.getString(R.string.family_adfree_year_id))) {
                                    listener.oneTimeFamilyYear.setPrice(firstPrice);
                                    listener.oneTimeFamilyYear.setProductDetails(productDetails);
                                    listener.oneTimeFamilyYear.setOfferToken(offerToken);
                                } else if (TextUtils.equals(productDetails.getProductId(), AppContext.getString(R.string.family_adfree_week_id))) {
                                    listener.oneTimeFamilyWeek.setPrice(firstPrice);
                                    listener.oneTimeFamilyWeek.setProductDetails(productDetails);
                                    listener.oneTimeFamilyWeek.setOfferToken(offerToken);
                                } else if (TextUtils.equals(
                                        productDetails.getProductId(), AppContext.getString(
                                                R.string.family_adfree_month_id
                                        )
                                )) {
                                    listener.oneTimeFamilyMonth.setPrice(firstPrice);
                                    listener.oneTimeFamilyMonth.setProductDetails(productDetails);
                                    listener.oneTimeFamilyMonth.setOfferToken(offerToken);
                                }
                            }

                        }
                    }
                }
            }
            // The purchase query continues the chain; callback is called from PurchasesRunnable,
            // not here.
            BillingManager2.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                    .setProductType("subs")
                    .build(), new PurchasesResponse(this));
        } else {
            if (listener.callback != null) {
                listener.callback.onFailure(null);
            }
        }
    }
}
