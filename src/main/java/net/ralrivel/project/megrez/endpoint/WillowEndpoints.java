/*
 * Maps four environment names, DEV, TEST, YS and ZS, to router, file, upload, site and logo
 * addresses in the inherited fields. DEV, TEST and YS run on one numeric host and differ only by
 * port, and all three share one file server. ZS has its own router, upload and file hosts. Site
 * and logo are identical everywhere, and unknown names leave the fields unchanged.
 */
package net.ralrivel.project.megrez.endpoint;

import net.ralrivel.project.megrez.dictionary.EnvironmentEnum;

public class WillowEndpoints extends BaseEndpoints {
    
    /**
     * Ports 10034, 10035 and 10041 select DEV, TEST and YS on the same host, both here and in the
     * upload addresses.
     */
    private static String devRouterUrl = "http://203.0.113.10:10034/megrez/router?";
    
    private static String testRouterUrl = "http://203.0.113.10:10035/megrez/router?";
    
    private static String ysRouterUrl = "http://203.0.113.10:10041/megrez/router?";

    private static String zsRouterUrl = "http://app.platform.example/router?";
    
    /**
     * Used by the DEV, TEST and YS blocks alike.
     */
    private static String fileBaseUrl = "http://203.0.113.20:13691/sfs/megrezmobile1/";

    private static String zsFileBaseUrl = "http://chat.platform.example/megrezmobile/";
    
    private static String devUploadUrl = "http://203.0.113.10:10034/megrez/app/uploadFile.do";
    
    private static String testUploadUrl = "http://203.0.113.10:10035/megrez/app/uploadFile.do";

    private static String ysUploadUrl = "http://203.0.113.10:10041/megrez/app/uploadFile.do";

    private static String zsUploadUrl = "http://app.platform.example/app/uploadFile.do";
    
    /**
     * Holds an external page address keyed by a package-name query parameter; it is assigned to
     * siteUrl in all four blocks.
     */
    private static String appStoreUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=net.ralrivel.project.megrez";
    
    private static String logoUrl = "http://203.0.113.20:13691/sfs/pineapp/willow_desk_logo.png";
    
    /**
     * No block sets a homework endpoint.
     */
    public WillowEndpoints(String environment) {
        if (EnvironmentEnum.DEV.getValue().equals(environment)) {
            routerUrl = devRouterUrl;
            fileStoreUrl = fileBaseUrl;
            uploadEndpointUrl = devUploadUrl;
            siteUrl = appStoreUrl;
            logoImageUrl = logoUrl;
        }

        if (EnvironmentEnum.TEST.getValue().equals(environment)) {
            routerUrl = testRouterUrl;
            fileStoreUrl = fileBaseUrl;
            uploadEndpointUrl = testUploadUrl;
            siteUrl = appStoreUrl;
            logoImageUrl = logoUrl;
        }
        
        if (EnvironmentEnum.YS.getValue().equals(environment)) {
            routerUrl = ysRouterUrl;
            fileStoreUrl = fileBaseUrl;
            uploadEndpointUrl = ysUploadUrl;
            siteUrl = appStoreUrl;
            logoImageUrl = logoUrl;
        }

        // ZS is the only block that uses zsFileBaseUrl.
        if (EnvironmentEnum.ZS.getValue().equals(environment)) {
            routerUrl = zsRouterUrl;
            fileStoreUrl = zsFileBaseUrl;
            uploadEndpointUrl = zsUploadUrl;
            siteUrl = appStoreUrl;
            logoImageUrl = logoUrl;
        }
    }

}
