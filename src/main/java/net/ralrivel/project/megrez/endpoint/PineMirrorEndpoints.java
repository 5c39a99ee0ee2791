/*
 * Resolves router, file, upload, homework, site and logo addresses for five environment names,
 * DEV, TEST, YS, YSC and ZS, and stores them in the inherited fields. DEV, TEST and YS read stored
 * files from one shared file server, and YSC and ZS each have their own. Site and logo addresses
 * do not vary. Any name outside these five leaves the fields unchanged.
 */
package net.ralrivel.project.megrez.endpoint;

import net.ralrivel.project.megrez.dictionary.EnvironmentEnum;

public class PineMirrorEndpoints extends BaseEndpoints {
    
    private static String devRouterUrl = "http://app2.g3.platform.example:10034/megrez/router?";
    
    /**
     * TEST router is on a numeric host, while testUploadUrl is on a named host; changing one does
     * not move the other.
     */
    private static String testRouterUrl = "http://203.0.113.10:10035/megrez/router?";

    private static String ysRouterUrl = "http://app3.g3.platform.example:10041/megrez/router?";

    private static String yscRouterUrl = "http://app.g3.platform.example/router?";

    private static String zsRouterUrl = "http://m.dec.pine.edu.example/router?";
    
    /**
     * Also used by the TEST and YS blocks, so editing it changes file reads in three environments.
     */
    private static String devFileBaseUrl = "http://203.0.113.20:13691/sfs/megrezmobile1/";

    private static String yscFileBaseUrl = "http://chat.g3.platform.example/megrezmobile/";

    private static String zsFileBaseUrl = "http://chat.platform.example/megrezmobile/";
    
    private static String devUploadUrl = "http://app2.g3.platform.example:10034/megrez/app/uploadFile.do";
    
    private static String testUploadUrl = "http://app1.g3.platform.example:10035/megrez/app/uploadFile.do";

    private static String ysUploadUrl = "http://app3.g3.platform.example:10041/megrez/app/uploadFile.do";

    private static String yscUploadUrl = "http://app.g3.platform.example/app/uploadFile.do";

    private static String zsUploadUrl = "http://m.dec.pine.edu.example/app/uploadFile.do";
    
    /**
     * Each homework field is assigned only in its own environment's block.
     */
    private static String devHomeworkUploadUrl = "http://app2.g3.platform.example:10034/megrez/homework/uploadFile.do";
    
    /**
     * The TEST and ZS homework addresses point at a different service path from the upload-style
     * homework addresses of DEV, YS and YSC.
     */
    private static String testHomeworkUrl = "http://bjapp6.saas.g3.platform.example:8082/venus/103/130/102.do";
    
    private static String ysHomeworkUploadUrl = "http://app3.g3.platform.example:10041/megrez/homework/uploadFile.do";

    private static String yscHomeworkUploadUrl = "http://app.g3.platform.example/homework/uploadFile.do";

    private static String zsHomeworkUrl = "http://study.dec.pine.edu.example/venus/103/130/102.do";
    
    private static String webUrl = "http://www.dec.pine.example/mobile/";
    
    private static String logoUrl = "http://203.0.113.20:13691/sfs/pineapp/pine_desk_logo.png";
    
    /**
     * Blocks are tested one after another with plain ifs; each writes all six fields, so whichever
     * block matches determines every value.
     */
    public PineMirrorEndpoints(String environment) {
        if (EnvironmentEnum.DEV.getValue().equals(environment)) {
            routerUrl = devRouterUrl;
            fileStoreUrl = devFileBaseUrl;
            uploadEndpointUrl = devUploadUrl;
            homeworkEndpointUrl = devHomeworkUploadUrl;
            siteUrl = webUrl;
            logoImageUrl = logoUrl;
        }

        if (EnvironmentEnum.TEST.getValue().equals(environment)) {
            routerUrl = testRouterUrl;
            // TEST reuses the DEV file base.
            fileStoreUrl = devFileBaseUrl;
            uploadEndpointUrl = testUploadUrl;
            homeworkEndpointUrl = testHomeworkUrl;
            siteUrl = webUrl;
            logoImageUrl = logoUrl;
        }
        
        if (EnvironmentEnum.YS.getValue().equals(environment)) {
            routerUrl = ysRouterUrl;
            // YS reuses the DEV file base as well.
            fileStoreUrl = devFileBaseUrl;
            uploadEndpointUrl = ysUploadUrl;
            homeworkEndpointUrl = ysHomeworkUploadUrl;
            siteUrl = webUrl;
            logoImageUrl = logoUrl;
        }
        
        // YSC router, upload and homework share one host, with files on a sibling host.
        if (EnvironmentEnum.YSC.getValue().equals(environment)) {
            routerUrl = yscRouterUrl;
            fileStoreUrl = yscFileBaseUrl;
            uploadEndpointUrl = yscUploadUrl;
            homeworkEndpointUrl = yscHomeworkUploadUrl;
            siteUrl = webUrl;
            logoImageUrl = logoUrl;
        }

        // ZS router and upload share a host; the homework endpoint sits on a different host.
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
