/*
 * Holds three boxed Double amounts, balance, monthCharge and totalCharge, each with a getter and
 * setter.
 */
package com.selmenix.herowang.bean.net;

public class UsageBean {
  /**
   * Boxed fields start null, so unboxing a getter result into a double throws NullPointerException
   * until a value is set.
   */
  private Double balance;
  private Double monthCharge;
  private Double totalCharge;

  public Double getBalance() {
    return balance;
  }

  public void setBalance(Double balance) {
    this.balance = balance;
  }

  public Double getMonthCharge() {
    return monthCharge;
  }

  public void setMonthCharge(Double monthCharge) {
    this.monthCharge = monthCharge;
  }

  public Double getTotalCharge() {
    return totalCharge;
  }

  public void setTotalCharge(Double totalCharge) {
    this.totalCharge = totalCharge;
  }
}
