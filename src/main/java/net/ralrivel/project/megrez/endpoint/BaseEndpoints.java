/*
 * Holds one set of server URLs that subclasses fill in; only the router and site URLs have
 * getters, and the other fields are reachable only from subclasses and this package.
 */
package net.ralrivel.project.megrez.endpoint;

/**
 * 一套服务器地址。子类按环境名赋值，未识别的环境保持为 null。
 */
public class BaseEndpoints {
    /** 路由地址，以 "?" 结尾 */
    protected String routerUrl;

    protected String fileStoreUrl;

    protected String uploadEndpointUrl;

    protected String homeworkEndpointUrl;

    /** 应用下载或网站地址 */
    protected String siteUrl;

    protected String logoImageUrl;

    public String getRouterUrl() {
        return routerUrl;
    }

    public String getSiteUrl() {
        return siteUrl;
    }
}
