package com.weltetia.app.reader.data.entity.pay;

/**
 * What the web page hands over when a payment is done.
 */
public class FinishPayEntity {

    private ParameterBean parameter;

    public ParameterBean getParameter() {
        return parameter;
    }

    public void setParameter(ParameterBean parameter) {
        this.parameter = parameter;
    }

    public static class ParameterBean {

        private String productId;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }
    }
}
