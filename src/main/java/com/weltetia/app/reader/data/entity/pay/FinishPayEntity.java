package com.weltetia.app.reader.data.entity.pay;

import java.util.List;

/**
 * What the web page hands over when a payment is done: the paid products.
 */
public class FinishPayEntity {

    private List<ParameterBean> parameter;

    public List<ParameterBean> getParameter() {
        return parameter;
    }

    public static class ParameterBean {

        private String productId;

        public String getProductId() {
            return productId;
        }

    }
}
