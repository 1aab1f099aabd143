package com.selmenix.herowang.bean.net;

/**
 * Finance overview in cents. Boxed Doubles, so each amount is null until set.
 */
public class OverAllBean {
    private Double balance;
    private Double todayIncome;
    private Double totalIncome;

    public Double getBalance() {
        return balance;
    }

    public Double getTodayIncome() {
        return todayIncome;
    }

    public Double getTotalIncome() {
        return totalIncome;
    }
}
