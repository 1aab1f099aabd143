/*
 * Plain data holder for one notification item, with four string fields that are each read and
 * written through a getter and setter. NotificationUtils reads only the dealer name, which it
 * shows as the notification text.
 */
package com.selmenix.herowang.message;

public class GetOrderIdItem {
    private String caseNotificationType;
    private String caseType;
    private String caseNotificationTime;
    /**
     * Whatever string this holds, including null, becomes the notification body text in
     * showNotiClick.
     */
    private String dealerName;

    public String getCaseNotificationType() {
        return caseNotificationType;
    }

    public void setCaseNotificationType(String caseNotificationType) {
        this.caseNotificationType = caseNotificationType;
    }

    public String getCaseType() {
        return caseType;
    }

    public void setCaseType(String caseType) {
        this.caseType = caseType;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    /**
     * Kept as text, not as a number; JpushTestUtils fills it with the pattern yyyy-MM-dd HH:mm:ss.
     */
    public String getCaseNotificationTime() {
        return caseNotificationTime;
    }

    public void setCaseNotificationTime(String caseNotificationTime) {
        this.caseNotificationTime = caseNotificationTime;
    }
}
