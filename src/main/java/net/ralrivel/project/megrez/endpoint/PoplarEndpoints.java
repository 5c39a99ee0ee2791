/*
 * Handles only the TEST and YS environment names, writing router, file, upload, site and logo
 * addresses into the inherited fields. Both environments share one file base, one site page and
 * one logo and differ only in router and upload port. Any other name, ZS included, leaves every
 * field as inherited.
 */
package net.ralrivel.project.megrez.endpoint;

import net.ralrivel.project.megrez.dictionary.EnvironmentEnum;

public class PoplarEndpoints extends BaseEndpoints {

    /**
     * Same host as ysRouterUrl but a different port; testUploadUrl follows the same pattern.
     */
    private static String testRouterUrl = "http://app3.g3.platform.example:10035/megrez/router?";

    private static String ysRouterUrl = "http://app3.g3.platform.example:10041/megrez/router?";

    private static String fileBaseUrl = "http://203.0.113.20:13691/sfs/megrezmobile1/";

    private static String zsFileBaseUrl = "http://chat.platform.example/megrezmobile/";

    private static String testUploadUrl = "http://app3.g3.platform.example:10035/megrez/app/uploadFile.do";

    private static String ysUploadUrl = "http://app3.g3.platform.example:10041/megrez/app/uploadFile.do";

    /**
     * Assigned to siteUrl in both blocks.
     */
    private static String downloadPageUrl = "http://203.0.113.20:13691/sfs/cjapp/down.html";

    private static String logoUrl = "http://203.0.113.20:13691/sfs/pineapp/poplar_desk_logo.png";

    /**
     * No homework endpoint is set in either block.
     */
    public PoplarEndpoints(String environment) {
        if (EnvironmentEnum.TEST.getValue().equals(environment)) {
            routerUrl = testRouterUrl;
            fileStoreUrl = fileBaseUrl;
            uploadEndpointUrl = testUploadUrl;
            siteUrl = downloadPageUrl;
            logoImageUrl = logoUrl;
        }

        if (EnvironmentEnum.YS.getValue().equals(environment)) {
            routerUrl = ysRouterUrl;
            fileStoreUrl = fileBaseUrl;
            uploadEndpointUrl = ysUploadUrl;
            siteUrl = downloadPageUrl;
            logoImageUrl = logoUrl;
        }
    }
}
