package com.selmenix.herowang.bean.media;

/**
 * Holder of the chapter part types.
 */
public class ChapterPartsBean {

    public static class ResultBean {

        /**
         * One part of a chapter and its resource.
         */
        public static class PartBean {

            private ResourceBean resource;

            public ResourceBean getResource() {
                return resource;
            }
        }
    }
}
