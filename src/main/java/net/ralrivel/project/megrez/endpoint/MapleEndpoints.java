/*
 * Chooses addresses for TEST or ZS and stores them in the inherited fields. In ZS the router and
 * upload endpoint share a named host and port, while stored files come from a numeric address on
 * that same port. Unmatched names change nothing.
 */
package net.ralrivel.project.megrez.endpoint;

import net.ralrivel.project.megrez.dictionary.EnvironmentEnum;

public class MapleEndpoints extends BaseEndpoints {
    
    private static String testRouterUrl = "http://203.0.113.10:10035/megrez/router?";
    
    /**
     * Includes an extra path segment before router, unlike zsUploadUrl on the same host.
     */
    private static String zsRouterUrl = "http://cjymobile.maple.example:8092/megrez/router?";
    
    private static String testFileBaseUrl = "http://203.0.113.20:13691/sfs/megrezmobile1/";
    
    /**
     * Trailing slash lets file paths be appended directly.
     */
    private static String zsFileBaseUrl = "http://203.0.113.30:8092/upload/";
    
    private static String testUploadUrl = "http://203.0.113.10:10035/megrez/app/uploadFile.do";
    
    private static String zsUploadUrl = "http://cjymobile.maple.example:8092/app/uploadFile.do";
    
    private static String webUrl = "http://www.rowan.example/mobile";
    
    private static String logoUrl = "http://203.0.113.20:13691/sfs/pineapp/rowan_desk_logo.png";

    /**
     * Each if is checked in turn.
     */
    public MapleEndpoints(String environment) {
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
