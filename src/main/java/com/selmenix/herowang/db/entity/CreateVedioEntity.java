/*
 * Holds the details of a video being created, such as title, price, two counters, paths, int
 * flags, sale parts, product and user ids, upload state, summaries, type and free duration. Each
 * field has a plain getter and setter and there is no logic. FileUploadsDao does not map this
 * class, and its table has no columns for most of these fields. The yes/no flags are ints, and
 * their getters keep an "is" prefix while returning int.
 */
package com.selmenix.herowang.db.entity;

/**
 * @Description: 创建视频实体类
 */
public class CreateVedioEntity {

    private String title;
    private String price;
    /**
     * Counters are primitive ints, so they start at 0 and can never be null.
     */
    private int cliAcount;
    private int subAcount;
    private String createTime;
    private String resourcePath;
    /**
     * Stored as an int rather than a boolean; the value 0 is what a new object holds until set.
     */
    private int isShelf;//是否上架
    private String detail;
    private String converPath;
    private int isAggreeSale;//是否同意出售
    private String saleParts;//出售部分
    private int isReadAggreeMent;//是否阅读协议
    private String productId;
    private int isFailedUpload;
    private String userid;
    /**
     * Boxed Long, unlike the int fields, so it can be null when no id has been assigned.
     */
    private Long creatId;
    private String uploadResp;
    private String uploadingBean;
    /**
     * Boxed Long, so null means no progress value was recorded, as opposed to 0.
     */
    private Long currentProgress;
    private String content;//视频摘要

    private String freeContent;//视频免费摘要
    /**
     * An int here, while FileUploadEntity.type is a String, so copying between the two classes
     * needs a conversion.
     */
    private int type;//类型
    private int freeDuration;//可试看时长


    public int getFreeDuration() {
        return freeDuration;
    }

    public void setFreeDuration(int freeDuration) {
        this.freeDuration = freeDuration;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFreeContent() {
        return freeContent;
    }

    public void setFreeContent(String freeContent) {
        this.freeContent = freeContent;
    }

    public Long getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(Long currentProgress) {
        this.currentProgress = currentProgress;
    }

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

    /**
     * Keeps the "is" prefix but returns the int flag, so callers compare it with a value instead
     * of testing it as a boolean.
     */
    public int isShelf() {
        return isShelf;
    }

    /**
     * The setter drops the "is" prefix while writing the field isShelf; the same naming holds for
     * the sale and agreement flags.
     */
    public void setShelf(int shelf) {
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

    public int isAggreeSale() {
        return isAggreeSale;
    }

    public void setAggreeSale(int aggreeSale) {
        isAggreeSale = aggreeSale;
    }

    public String getSaleParts() {
        return saleParts;
    }

    public void setSaleParts(String saleParts) {
        this.saleParts = saleParts;
    }

    public int isReadAggreeMent() {
        return isReadAggreeMent;
    }

    public void setReadAggreeMent(int readAggreeMent) {
        isReadAggreeMent = readAggreeMent;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getIsFailedUpload() {
        return isFailedUpload;
    }

    public void setIsFailedUpload(int isFailedUpload) {
        this.isFailedUpload = isFailedUpload;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public Long getCreatId() {
        return creatId;
    }

    public void setCreatId(Long creatId) {
        this.creatId = creatId;
    }

    public String getUploadResp() {
        return uploadResp;
    }

    public void setUploadResp(String uploadResp) {
        this.uploadResp = uploadResp;
    }

    public String getUploadingBean() {
        return uploadingBean;
    }

    public void setUploadingBean(String uploadingBean) {
        this.uploadingBean = uploadingBean;
    }

    /**
     * Parameter order differs from field order: currentProgress, content, freeContent and type
     * come before uploadResp and uploadingBean, and freeDuration is last. Many neighbouring
     * parameters share a type (String or int), so swapped arguments still compile. Every field is
     * assigned.
     */
    public CreateVedioEntity(String title, String price, int cliAcount, int subAcount, String createTime, String resourcePath, int isShelf, String detail, String converPath, int isAggreeSale, String saleParts, int isReadAggreeMent, String productId, int isFailedUpload, String userid, Long creatId, Long currentProgress, String content, String freeContent, int type, String uploadResp, String uploadingBean, int freeDuration) {
        this.title = title;
        this.price = price;
        this.cliAcount = cliAcount;
        this.subAcount = subAcount;
        this.createTime = createTime;
        this.resourcePath = resourcePath;
        this.isShelf = isShelf;
        this.detail = detail;
        this.converPath = converPath;
        this.isAggreeSale = isAggreeSale;
        this.saleParts = saleParts;
        this.isReadAggreeMent = isReadAggreeMent;
        this.productId = productId;
        this.isFailedUpload = isFailedUpload;
        this.userid = userid;
        this.creatId = creatId;
        this.currentProgress = currentProgress;
        this.content = content;
        this.freeContent = freeContent;
        this.type = type;
        this.uploadResp = uploadResp;
        this.uploadingBean = uploadingBean;
        this.freeDuration = freeDuration;
    }

    /**
     * Creates an empty object for filling through setters; int fields start at 0 and object fields
     * at null.
     */
    public CreateVedioEntity() {
    }
}
