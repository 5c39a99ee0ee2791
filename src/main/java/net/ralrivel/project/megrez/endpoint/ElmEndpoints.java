/*
 * Fills the inherited router, file, upload, site and logo fields for one environment name. TEST
 * maps to shared internal test servers and ZS to this deployment's host. No other name is handled,
 * so the fields stay as inherited for it.
 */
package net.ralrivel.project.megrez.endpoint;

import net.ralrivel.project.megrez.dictionary.EnvironmentEnum;

public class ElmEndpoints extends BaseEndpoints {

    private static String testRouterUrl = "http://203.0.113.10:10035/megrez/router?";

    /**
     * Its host also serves zsUploadUrl; both end in paths appended after the host.
     */
    private static String zsRouterUrl = "http://xq.elm.platform.example/router?";

    private static String testFileBaseUrl = "http://203.0.113.20:13691/sfs/megrezmobile1/";

    private static String zsFileBaseUrl = "http://chat.platform.example/megrezmobile/";

    private static String testUploadUrl = "http://203.0.113.10:10035/megrez/app/uploadFile.do";

    private static String zsUploadUrl = "http://xq.elm.platform.example/app/uploadFile.do";
    
    private static String webUrl = "http://www.rowan.example/mobile";
    
    private static String logoUrl = "http://203.0.113.20:13691/sfs/pineapp/rowan_desk_logo.png";

    /**
     * Comparing constant-first keeps a null argument from throwing; it simply matches no block.
     */
    public ElmEndpoints(String environment) {
        if (EnvironmentEnum.TEST.getValue().equals(environment)) {
            routerUrl = testRouterUrl;
            fileStoreUrl = testFileBaseUrl;
            uploadEndpointUrl = testUploadUrl;
            siteUrl = webUrl;
            logoImageUrl = logoUrl;
        }

        if (EnvironmentEnum.ZS.getValue().equals(environment)) {
            routerUrl = zsRouterUrl;
            fileStoreUrl = zsFileBaseUrl;
            uploadEndpointUrl = zsUploadUrl;
            siteUrl = webUrl;
            logoImageUrl = logoUrl;
        }
    }

}
