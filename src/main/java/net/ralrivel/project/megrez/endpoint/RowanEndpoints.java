/*
 * Sets router, file, upload, homework, site and logo addresses for the TEST or ZS environment name
 * in the inherited fields. TEST uses internal test servers and a separate homework service, and ZS
 * uses this deployment's hosts. Site and logo are the same for both, and any other name changes
 * nothing.
 */
package net.ralrivel.project.megrez.endpoint;

import net.ralrivel.project.megrez.dictionary.EnvironmentEnum;

public class RowanEndpoints extends BaseEndpoints {
    
    private static String testRouterUrl = "http://203.0.113.10:10035/megrez/router?";
    
    /**
     * Shares its host with zsUploadUrl.
     */
    private static String zsRouterUrl = "http://m.rowan.example/router?";
    
    private static String testFileBaseUrl = "http://203.0.113.20:13691/sfs/megrezmobile1/";

    private static String zsFileBaseUrl = "http://chat.platform.example/megrezmobile/";
    
    private static String testUploadUrl = "http://203.0.113.10:10035/megrez/app/uploadFile.do";

    private static String zsUploadUrl = "http://m.rowan.example/app/uploadFile.do";
    
    /**
     * Homework endpoint is on its own host and port, apart from the TEST router and upload
     * servers.
     */
    private static String testHomeworkUrl = "http://bjapp5.saas.g3.platform.example:8080/venus/103/130/102.do";
    
    /**
     * Served from a separate host, not the ZS router host.
     */
    private static String zsHomeworkUrl = "http://study.rowan.example/venus/103/130/102.do";
    
    private static String webUrl = "http://www.rowan.example/mobile";
    
    private static String logoUrl = "http://203.0.113.20:13691/sfs/pineapp/rowan_desk_logo.png";
    
    /**
     * Both blocks write all six fields; a null or unknown name matches neither block.
     */
    public RowanEndpoints(String environment) {
        if (EnvironmentEnum.TEST.getValue().equals(environment)) {
            routerUrl = testRouterUrl;
            fileStoreUrl = testFileBaseUrl;
            uploadEndpointUrl = testUploadUrl;
            homeworkEndpointUrl = testHomeworkUrl;
            siteUrl = webUrl;
            logoImageUrl = logoUrl;
        }

        if (EnvironmentEnum.ZS.getValue().equals(environment)) {
            routerUrl = zsRouterUrl;
            fileStoreUrl = zsFileBaseUrl;
            uploadEndpointUrl = zsUploadUrl;
            homeworkEndpointUrl = zsHomeworkUrl;
            siteUrl = webUrl;
            logoImageUrl = logoUrl;
        }
    }

}
