/*
 * Two shelf states with Chinese labels. Codes start at 1 (down 1, up 2), so shelfStatus is one
 * more than ordinal() and no constant carries code 0. The setters change the shared constants.
 */
package com.selmenix.herowang.type;

/**
 * Desc： 下架上架模块.
 */
public enum ShelfStatusType {
    DOWNSTATUS("下架状态", 1),UPSTATUS("上架状态",2);
    private String description;
    private int shelfStatus;

    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public int getShelfStatus() {
        return shelfStatus;
    }
    public void setShelfStatus(int shelfStatus) {
        this.shelfStatus = shelfStatus;
    }
    ShelfStatusType(String description, int shelfStatus) {
        this.description = description;
        this.shelfStatus = shelfStatus;
    }

}
