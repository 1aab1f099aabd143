package com.selmenix.herowang.bean.net;

/**
 * One product line of an order or trade: the product, the quantity bought and the amount.
 */
public class ProductsBean {
    private ProductBean product;
    private int quantity;
    private int amount;

    public ProductBean getProduct() {
        return product;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getAmount() {
        return amount;
    }

    /**
     * The product bought, wrapping its resource.
     */
    public static class ProductBean {
        private ResourceBean resource;

        public ResourceBean getResource() {
            return resource;
        }
    }

    /**
     * The bought item's title, cover and unit price in yuan.
     */
    public static class ResourceBean {
        private String title;
        private String img;
        private double price;

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public double getPrice() {
            return price;
        }
    }
}
