/*
 * Read-only order parsed from the server, with four nested static classes for the delivery
 * address, delivery info, buyer and buyer profile. Only getters exist, so a loaded order cannot be
 * changed through it. Amounts mix units, with payAmount in cents but item prices in yuan.
 */
package com.selmenix.herowang.bean.net;

import java.util.List;

/**
 * One shop order. payAmount is in cents; products must hold at least one item; paymentVouchers
 * are image URLs.
 */
public class OrderBean {
    /**
     * An int id, unlike the String ids used by most beans in this package.
     */
    private int id;
    private int state;
    /**
     * In cents, while ProductsBean.ResourceBean.price is a double in yuan: 1990 here is 19.90
     * yuan, so divide by 100 before showing it next to a unit price.
     */
    private int payAmount;
    private String notes;
    private List<ProductsBean> products;
    private DeliveryAddressBean deliveryAddress;
    /**
     * Null when the response leaves it out, so check it before reading company or code.
     */
    private DeliveryInfoBean deliveryInfo;
    private List<String> paymentVouchers;
    private UserBean user;

    public int getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public String getNotes() {
        return notes;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public DeliveryAddressBean getDeliveryAddress() {
        return deliveryAddress;
    }

    public DeliveryInfoBean getDeliveryInfo() {
        return deliveryInfo;
    }

    public List<String> getPaymentVouchers() {
        return paymentVouchers;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * Receiver name and address.
     */
    public static class DeliveryAddressBean {
        private String name;
        private String detail;

        public String getName() {
            return name;
        }

        public String getDetail() {
            return detail;
        }
    }

    /**
     * Courier company and tracking code, present once shipped.
     */
    public static class DeliveryInfoBean {
        private String company;
        private String code;

        public String getCompany() {
            return company;
        }

        public String getCode() {
            return code;
        }
    }

    /**
     * The buyer.
     */
    public static class UserBean {
        /**
         * Also an int id, kept apart from the order's own id.
         */
        private int id;
        private String mobile;
        private DetailBean detail;

        public int getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }

        public DetailBean getDetail() {
            return detail;
        }
    }

    /**
     * The buyer's profile: birth as yyyyMMdd text, gender 2 is female.
     */
    public static class DetailBean {
        /**
         * Text, not a date type; any date handling must parse it first.
         */
        private String birth;
        /**
         * An int code that reads as 0 when absent, which matches no gender value.
         */
        private int gender;

        public String getBirth() {
            return birth;
        }

        public int getGender() {
            return gender;
        }
    }
}
