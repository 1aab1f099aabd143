/*
 * Content kinds with Chinese labels and int codes. The codes are neither in declaration order nor
 * unique. COURSELIVE and PRODUCTLIVE both carry 5, so a search by typeValue returns whichever of
 * the two it checks first.
 */
package com.selmenix.herowang.type;

public enum SingleCourseType {
    COURSEVIDEO("视频",2),COURSEAUDIO("音频",1),COURSEPICTEXT("图文",3),COURSELIVE("语音直播课程",5),
    SPECAILCLUMN("专栏",21),PRODUCT("商品",23),
    COURSEVEDIOLIVE("视频直播课程",6),
    PRODUCTLIVE("添加商品直播", 5);
    private String flowContent;
    private int typeValue;

    public int getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(int typeValue) {
        this.typeValue = typeValue;
    }

    public String getFlowContent() {
        return flowContent;
    }

    public void setFlowContent(String flowContent) {
        this.flowContent = flowContent;
    }
    SingleCourseType(String flowContent, int typeValue) {
        this.flowContent = flowContent;
        this.typeValue = typeValue;
    }

}
