/*
 * Checks how endpoint sets pick addresses. The environment string selects one set of addresses in
 * each set, and an unknown or null environment leaves them all null. ApiConfig.createEndpoints
 * finds a set by name and rejects an unknown name.
 */
package net.ralrivel.project.megrez.endpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import net.ralrivel.project.megrez.global.ApiConfig;

import org.junit.Test;

public class EndpointsTest {

	@Test
	public void environmentSettingPicksAddressesOfTheNamedSet() {
		PineEndpoints pine = new PineEndpoints("YSC");
		assertEquals("http://app.g3.platform.example/router?", pine.getRouterUrl());
		assertEquals("http://chat.g3.platform.example/megrezmobile/", pine.fileStoreUrl);
		// Within one set, the environment picks the router port, 10034 for DEV here and 10035 for
		// TEST below.
		assertTrue(new WillowEndpoints("DEV").getRouterUrl().endsWith(":10034/megrez/router?"));
		// 上传地址在本端点集的路由主机上
		assertEquals("http://m.rowan.example/app/uploadFile.do", new RowanEndpoints("ZS").uploadEndpointUrl);

		// 端点集不认识的环境或 null 不赋值
		for (BaseEndpoints none : new BaseEndpoints[] { new PoplarEndpoints("ZS"), new AlderEndpoints(null) }) {
			assertNull(none.getRouterUrl());
			assertNull(none.fileStoreUrl);
			assertNull(none.getSiteUrl());
		}

		// 设置中的名称选出端点集
		BaseEndpoints willow = ApiConfig.createEndpoints("Willow", "TEST");
		// Shows that the name is resolved by reflection to the exact subclass.
		assertEquals(WillowEndpoints.class, willow.getClass());
		assertTrue(willow.getRouterUrl().endsWith(":10035/megrez/router?"));
		try {
			// No class NowhereEndpoints exists, so createEndpoints has to throw
			// IllegalArgumentException.
			ApiConfig.createEndpoints("Nowhere", "TEST");
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}
}
