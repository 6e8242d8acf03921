/*
 * Carries a label's bind state in two fields that are read through getters only. Neither has a
 * setter or a constructor parameter, so until parsing fills them isUse is false and bussiness is
 * null.
 */
package com.zy.kotlinMvvm.bean;

/**
 * scanner/checkDeviceBindStatus: isUse true means the label is free; bussiness is the record it is
 * bound to
 */
public class LableBindStateBean extends BaseDataBean {

    private boolean isUse;
    private BussinessBean bussiness;

    public boolean isUse() {
        return isUse;
    }

    public BussinessBean getBussiness() {
        return bussiness;
    }

    /**
     * Keeps only the id and device code of the bound record.
     */
    public static class BussinessBean {
        private String id;
        private String deviceCode;

        public String getId() {
            return id;
        }

        public String getDeviceCode() {
            return deviceCode;
        }

        @Override
        public String toString() {
            return "BussinessBean{id='" + id + "', deviceCode='" + deviceCode + "'}";
        }
    }

    @Override
    public String toString() {
        return "LableBindStateBean{isUse=" + isUse + ", bussiness=" + bussiness + "}";
    }
}
