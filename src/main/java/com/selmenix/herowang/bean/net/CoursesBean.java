/*
 * Carries one course or commodity both ways: deserialization fills it from a response, and callers
 * set fields through the setters before it goes back to the server. Nested beans for promotion,
 * category, channels and product lines hang off it. The content fields are typed Object so either
 * an audio/video bean or article HTML fits. Several fields have only one side of the pair, so they
 * are either filled only by parsing or only written out.
 */
package com.selmenix.herowang.bean.net;

import com.selmenix.herowang.bean.ui.ChannelBean;
import com.selmenix.herowang.bean.ui.ProductsBean;

import java.util.List;

/**
 * One course or commodity as the server sends and takes it. content and freeContent hold either a
 * ContentBean (audio/video) or an HTML String (article); from JSON an object arrives as a map.
 */
public class CoursesBean {
    private String id;
    private int type;
    private String title;
    private String intro;
    private String detail;
    private String img;
    /**
     * Kept as text, unlike the double price in MycommunityBean and ManagerSpeProBean, so any
     * arithmetic on it must parse it first.
     */
    private String price;
    private int state;
    private int visitNum;
    private int buyNum;
    private int quantity;
    private String createdAt;
    /**
     * startAt and endAt stay as the server's text; nothing here checks that start comes before
     * end.
     */
    private String startAt;
    private String endAt;
    private int liveState;
    /**
     * liveType has a getter but no setter, so only deserialization can fill it.
     */
    private int liveType;
    /**
     * An int with no unit fixed by this class; it reads as 0 when absent.
     */
    private int freeDuration;
    /**
     * Declared Object so both forms fit, which means the runtime type differs by source: a
     * ContentBean set locally versus a map after JSON parsing. Callers must test with instanceof
     * before casting, or a cast to ContentBean on parsed data will throw ClassCastException.
     */
    private Object content;
    private Object freeContent;
    /**
     * Has a setter but no getter, so this class only writes it out and never hands it back.
     */
    private ContentBean audioIntro;
    private int contentNum;
    /**
     * Every list and nested bean field stays null, not empty, when left unset, because nothing
     * here initializes them.
     */
    private List<ChannelBean> channels;
    private PromotionBean promotion;
    /**
     * Setter only, like audioIntro: the shop reference goes out with a save but cannot be read
     * back through this class.
     */
    private MediaBean media;
    private CategoryBean category;
    /**
     * Holds the linked product lines, each a ProductsBean with quantity and amount.
     */
    private List<ProductsBean> prducts;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getVisitNum() {
        return visitNum;
    }

    public void setVisitNum(int visitNum) {
        this.visitNum = visitNum;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getStartAt() {
        return startAt;
    }

    public void setStartAt(String startAt) {
        this.startAt = startAt;
    }

    public String getEndAt() {
        return endAt;
    }

    public void setEndAt(String endAt) {
        this.endAt = endAt;
    }

    public int getLiveState() {
        return liveState;
    }

    public void setLiveState(int liveState) {
        this.liveState = liveState;
    }

    public int getLiveType() {
        return liveType;
    }

    public int getFreeDuration() {
        return freeDuration;
    }

    public void setFreeDuration(int freeDuration) {
        this.freeDuration = freeDuration;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public Object getFreeContent() {
        return freeContent;
    }

    public void setFreeContent(Object freeContent) {
        this.freeContent = freeContent;
    }

    public void setAudioIntro(ContentBean audioIntro) {
        this.audioIntro = audioIntro;
    }

    public int getContentNum() {
        return contentNum;
    }

    public void setContentNum(int contentNum) {
        this.contentNum = contentNum;
    }

    public List<ChannelBean> getChannels() {
        return channels;
    }

    public void setChannels(List<ChannelBean> channels) {
        this.channels = channels;
    }

    public PromotionBean getPromotion() {
        return promotion;
    }

    public void setPromotion(PromotionBean promotion) {
        this.promotion = promotion;
    }

    public void setMedia(MediaBean media) {
        this.media = media;
    }

    public CategoryBean getCategory() {
        return category;
    }

    public void setCategory(CategoryBean category) {
        this.category = category;
    }

    public List<ProductsBean> getPrducts() {
        return prducts;
    }

    public void setPrducts(List<ProductsBean> prducts) {
        this.prducts = prducts;
    }
}
