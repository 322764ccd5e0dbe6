/*
 * Builds the single PriceData for queryProductDetails on a TaskExecutor thread. For each product,
 * every offer whose first pricing phase has recurrence mode 1 copies its period, price, offer
 * token and details into response.listener.product, with the fields chosen by the number of
 * phases, so a later offer overwrites an earlier one. The period text comes from the manager's
 * formatting methods. Afterwards callback gets the product, or onFailure(null) when the list is
 * null or empty.
 */
package com.braletec.cubohue.billing;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

class PriceBuildRunnable implements Runnable {
    final SkuDetailsResponse response;
    final List skuDetails;

    PriceBuildRunnable(SkuDetailsResponse response, List skuDetails) {
        this.response = response;
        this.skuDetails = skuDetails;
    }

    @Override
    public void run() {
        if (skuDetails != null && skuDetails.size() > 0) {
            for (Object obj : skuDetails) {
                ProductDetails productDetails = (ProductDetails) obj;
                List<ProductDetails.SubscriptionOfferDetails> offers = productDetails.getSubscriptionOfferDetails();
                if (offers != null) {
                    for (ProductDetails.SubscriptionOfferDetails offerDetail : offers) {
                        String offerToken = offerDetail.getOfferToken();
                        List<ProductDetails.PricingPhase> pricingPhases = offerDetail.getPricingPhases().getPricingPhaseList();
                        // Offers with no pricing phases, or whose first phase has a recurrence
                        // mode other than 1, leave the product unchanged.
                        if (pricingPhases.size() > 0) {
                            long phaseMode = pricingPhases.get(0).getRecurrenceMode();
                            if (phaseMode == 1) {
                                // With three phases, phase 0 gives the free-days text, phase 1 the
                                // intro text "price##period", and phase 2 the name and regular
                                // price. For example, a phase 1 price of "$0.99" with period "P1M"
                                // gives cntNew "$0.99##" followed by formatPeriodCount("P1M").
                                if (pricingPhases.size() == 3) {
                                    String str1 = pricingPhases.get(0).getBillingPeriod();
                                    str1 =  response.listener.manager.periodInDays(str1);
                                    String str2 = pricingPhases.get(1).getBillingPeriod();
                                    String str3 = pricingPhases.get(1).getFormattedPrice();
                                    String str4 = pricingPhases.get(2).getBillingPeriod();
                                    str2 = response.listener.manager.formatPeriodCount(str2);
                                    response.listener.product.setFreeDays(str1);
                                    response.listener.product.setCntNew(str3 + "##" + str2);
                                    response.listener.product.setName(response.listener.manager.periodUnitName(str4));
                                    response.listener.product.setOfferToken(offerToken);
                                    response.listener.product.setProductDetails(productDetails);
                                    response.listener.product.setId(productDetails.getProductId());

                                    response.listener.product.setPrice(pricingPhases.get(2).getFormattedPrice());
                                } else if (pricingPhases.size() == 2) {
                                    String str1 = pricingPhases.get(0).getBillingPeriod();
                                    String str2 = pricingPhases.get(0).getFormattedPrice();
                                    String str3 = pricingPhases.get(1).getBillingPeriod();
                                    str1 =  response.listener.manager.formatPeriodCount(str1);
                                    response.listener.product.setCntNew(str2 + "##" + str1);
                                    response.listener.product.setName(response.listener.manager.periodUnitName(str3));
                                    response.listener.product.setOfferToken(offerToken);
                                    response.listener.product.setProductDetails(productDetails);
                                    response.listener.product.setId(productDetails.getProductId());

                                    response.listener.product.setPrice(pricingPhases.get(1).getFormattedPrice());
                                } else if (pricingPhases.size() == 1) {
                                    String str1 = pricingPhases.get(0).getBillingPeriod();
                                    response.listener.product.setName(response.listener.manager.periodUnitName(str1));
                                    response.listener.product.setOfferToken(offerToken);
                                    response.listener.product.setProductDetails(productDetails);
                                    response.listener.product.setId(productDetails.getProductId());
                                    response.listener.product.setPrice(pricingPhases.get(0).getFormattedPrice());
                                }
                            }
                        }
                    }
                }
            }
            // Success is reported for any non-empty list, even when no offer matched and the
            // product holds only the id it started with.
            if (response.listener.callback != null) {
                response.listener.callback.onSuccess(response.listener.product);
            }
        } else if (response.listener.callback != null) {
            response.listener.callback.onFailure(null);
        }
    }
}
