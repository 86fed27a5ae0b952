package com.weltetia.app.reader.psersonalcenter.entity;

import java.util.List;

/**
 * The HTTP-DNS answer: ret_code (0 = OK), msg, and one record (domain, address) per domain.
 */
public class PersonalCenterDomainDNSResolutionEntity {
    private int retCode;
    private String msg;
    private List<DataBean> data;

    public int getRetCode() {
        return retCode;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String dn;
        private String item;

        public String getDn() {
            return dn;
        }

        public String getItem() {
            return item;
        }
    }
}
