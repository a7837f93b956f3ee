/*
 * Gson model of one home category; typeId is the value getHomeCategoryDetail takes.
 */
package app.yyds.library_network.bean;

/**
 * 首页分类
 */
public class HomeCategoryListBean {

    private String typeName;
    private int typeId;

    public String getTypeName() {
        return typeName;
    }

    public int getTypeId() {
        return typeId;
    }
}
