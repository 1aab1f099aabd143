/*
 * Holds the listing data of a product and makes it Parcelable so Android can pass it between
 * components. The data is a title and price as text, two counts, several paths, a creation time,
 * and shelf and agreement flags. writeToParcel and the Parcel constructor must stay in step: the
 * constructor reads the twelve values back in the order they were written. CREATOR calls that
 * constructor when the platform rebuilds the object.
 */
package com.selmenix.herowang.bean.ui;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseProductBean implements Parcelable {
    //标题
    private String title;
    //价格
    private String price;
    //报名人数
    private int cliAcount;
    //协议用户使用数量
    private int subAcount;
    //创建时间
    private String createTime;
    //资源路径
    private String resourcePath;
    //是否上架
    private boolean isShelf;
    //详情
    private String detail;
    //封面存储路径
    private String converPath;
    //是否同意两方交易协议
    private boolean isAggreeSale;
    //单品部分数量
    private String saleParts;
    //是否阅读了
    private boolean isReadAggreeMent;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getCliAcount() {
        return cliAcount;
    }

    public void setCliAcount(int cliAcount) {
        this.cliAcount = cliAcount;
    }

    public int getSubAcount() {
        return subAcount;
    }

    public void setSubAcount(int subAcount) {
        this.subAcount = subAcount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public boolean isShelf() {
        return isShelf;
    }

    public void setShelf(boolean shelf) {
        isShelf = shelf;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getConverPath() {
        return converPath;
    }

    public void setConverPath(String converPath) {
        this.converPath = converPath;
    }

    public boolean isAggreeSale() {
        return isAggreeSale;
    }

    public void setAggreeSale(boolean aggreeSale) {
        isAggreeSale = aggreeSale;
    }

    public String getSaleParts() {
        return saleParts;
    }

    public void setSaleParts(String saleParts) {
        this.saleParts = saleParts;
    }

    public boolean isReadAggreeMent() {
        return isReadAggreeMent;
    }

    public void setReadAggreeMent(boolean readAggreeMent) {
        isReadAggreeMent = readAggreeMent;
    }

    /**
     * Returns 0 because no field is a file descriptor, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order: text with writeString, the two counts with writeInt, and
     * each boolean as one byte, 1 for true and 0 for false. Adding, removing or reordering a write
     * here without the same change in the Parcel constructor shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.price);
        dest.writeInt(this.cliAcount);
        dest.writeInt(this.subAcount);
        dest.writeString(this.createTime);
        dest.writeString(this.resourcePath);
        dest.writeByte(this.isShelf ? (byte) 1 : (byte) 0);
        dest.writeString(this.detail);
        dest.writeString(this.converPath);
        dest.writeByte(this.isAggreeSale ? (byte) 1 : (byte) 0);
        dest.writeString(this.saleParts);
        dest.writeByte(this.isReadAggreeMent ? (byte) 1 : (byte) 0);
    }

    /**
     * Empty constructor for building a bean in code and filling it through the setters. Until then
     * the strings are null, the counts 0 and the flags false.
     */
    public BaseProductBean() {
    }

    /**
     * Rebuilds a bean by reading values in the order writeToParcel wrote them. Any byte other than
     * 0 becomes true, so a stored 1 maps back to true and 0 to false. It is protected, so a
     * subclass can call it first and then read its own values after these twelve.
     */
    protected BaseProductBean(Parcel in) {
        this.title = in.readString();
        this.price = in.readString();
        this.cliAcount = in.readInt();
        this.subAcount = in.readInt();
        this.createTime = in.readString();
        this.resourcePath = in.readString();
        this.isShelf = in.readByte() != 0;
        this.detail = in.readString();
        this.converPath = in.readString();
        this.isAggreeSale = in.readByte() != 0;
        this.saleParts = in.readString();
        this.isReadAggreeMent = in.readByte() != 0;
    }

    /**
     * The framework uses this factory to unparcel the type. createFromParcel hands the Parcel to
     * the protected constructor, and newArray returns an array of the requested size whose entries
     * are all null.
     */
    public static final Parcelable.Creator<BaseProductBean> CREATOR = new Parcelable.Creator<BaseProductBean>() {
        @Override
        public BaseProductBean createFromParcel(Parcel source) {
            return new BaseProductBean(source);
        }

        @Override
        public BaseProductBean[] newArray(int size) {
            return new BaseProductBean[size];
        }
    };
}
