/*
 * Holds a recharge-commit server reply: a result code, a message and the pay data for one
 * purchase. Callers read the pay data with getData() and turn it into an HMS IAP
 * GetBuyIntentWithPriceReq with toPayReq(). @Keep protects both classes from removal by code
 * shrinking, and their members are plain properties with getters and setters.
 */
package com.jd.app.reader.huawei.iap.entities;

import androidx.annotation.Keep;

import com.huawei.hms.support.api.entity.iap.GetBuyIntentWithPriceReq;

@Keep
public class HuaWeiRechargeCommitEntity {

    /**
     * Stays null until set, so callers must check getData() before calling toPayReq().
     */
    private PayData data;
    private String message;
    private int resultCode;

    public PayData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setData(PayData data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Pay parameters for one purchase. Only some of them are copied by toPayReq; the rest are
     * reachable only through the getters.
     */
    @Keep
    public static class PayData {
        /**
         * Kept as text and copied unchanged into the request's amount.
         */
        private String amount;
        private String applicationId;
        private String country;
        private String currency;
        private String developerPayload;
        private String finishPageUrl;
        private String merchantId;
        private String merchantName;
        /**
         * The only numeric field copied to the request.
         */
        private int priceType;
        private String productDesc;
        private String productName;
        /**
         * Becomes the request's productId in toPayReq.
         */
        private String requestId;
        private String sdkChannel;
        private String serviceCatalog;
        /**
         * Not used by toPayReq.
         */
        private String sign;
        private String url;
        private String urlVer;
        /**
         * Not used by toPayReq.
         */
        private int validTime;

        public PayData() {
            // This sets priceType to 0, the same value an int field already has by default, so the
            // constructor changes nothing in effect.
            priceType = 0;
        }

        public String getAmount() {
            return amount;
        }

        public String getApplicationId() {
            return applicationId;
        }

        public String getCountry() {
            return country;
        }

        public String getCurrency() {
            return currency;
        }

        public String getDeveloperPayload() {
            return developerPayload;
        }

        public String getFinishPageUrl() {
            return finishPageUrl;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public int getPriceType() {
            return priceType;
        }

        public String getProductDesc() {
            return productDesc;
        }

        public String getProductName() {
            return productName;
        }

        public String getRequestId() {
            return requestId;
        }

        public String getSdkChannel() {
            return sdkChannel;
        }

        public String getServiceCatalog() {
            return serviceCatalog;
        }

        public String getSign() {
            return sign;
        }

        public String getUrl() {
            return url;
        }

        public String getUrlVer() {
            return urlVer;
        }

        public int getValidTime() {
            return validTime;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setApplicationId(String applicationId) {
            this.applicationId = applicationId;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setDeveloperPayload(String developerPayload) {
            this.developerPayload = developerPayload;
        }

        public void setFinishPageUrl(String finishPageUrl) {
            this.finishPageUrl = finishPageUrl;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public void setPriceType(int priceType) {
            this.priceType = priceType;
        }

        public void setProductDesc(String productDesc) {
            this.productDesc = productDesc;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public void setSdkChannel(String sdkChannel) {
            this.sdkChannel = sdkChannel;
        }

        public void setServiceCatalog(String serviceCatalog) {
            this.serviceCatalog = serviceCatalog;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUrlVer(String urlVer) {
            this.urlVer = urlVer;
        }

        public void setValidTime(int validTime) {
            this.validTime = validTime;
        }

        /**
         * 转换成华为支付：GetBuyIntentWithPriceReq
         *
         * @return GetBuyIntentWithPriceReq
         */
        public GetBuyIntentWithPriceReq toPayReq() {
            // Each call builds a new request. Fields that are null here are copied as null.
            GetBuyIntentWithPriceReq payReq = new GetBuyIntentWithPriceReq();
            payReq.serviceCatalog = serviceCatalog;
            payReq.amount = amount;
            payReq.productName = productName;
            // The product id comes from requestId, since this class has no product id field.
            payReq.productId = requestId;
            payReq.country = country;
            payReq.currency = currency;
            payReq.sdkChannel = sdkChannel;
            payReq.priceType = priceType;
            // Nine of the eighteen fields are copied. applicationId, finishPageUrl, merchantId,
            // merchantName, productDesc, sign, url, urlVer and validTime do not reach the request.
            payReq.developerPayload = developerPayload;

            return payReq;
        }

    }
}
