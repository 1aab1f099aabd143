package com.selmenix.herowang.resp;

import com.selmenix.herowang.bean.net.CategoryBean;

import java.util.List;

/**
 * Response whose result holds the commodity categories.
 */
public class ProductNavigationRes extends ResponseInfo {

    private List<CategoryBean> result;

    public List<CategoryBean> getResult() {
        return result;
    }
}
