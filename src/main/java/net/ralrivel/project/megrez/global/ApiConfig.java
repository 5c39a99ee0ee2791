/*
 * Resolves the server endpoints once at application start. load reads an endpoint-set name and an
 * environment from string resources and creates the matching BaseEndpoints subclass by reflection.
 * It then takes the router address from that set, unless the megrez.router system property
 * overrides it. ENDPOINTS and BASE_URL stay null until load has run.
 */
package net.ralrivel.project.megrez.global;

import android.content.Context;

import net.ralrivel.project.megrez.R;
import net.ralrivel.project.megrez.endpoint.BaseEndpoints;

/**
 * 服务器地址配置。端点集与环境取自设置(res/values/settings.xml)；系统属性 megrez.router
 * 改写路由地址，运行与测试借此把应用指向本机的服务器。
 */
public class ApiConfig {
	/** 当前使用的端点集 */
	public static BaseEndpoints ENDPOINTS;
	/** 路由地址 */
	public static String BASE_URL;

	public static void load(Context context) {
		ENDPOINTS = createEndpoints(context.getString(R.string.endpoint_set),
				context.getString(R.string.environment));
		// The property wins whenever it is set; the endpoint set's router URL is only the default.
		BASE_URL = System.getProperty("megrez.router", ENDPOINTS.getRouterUrl());
	}

	/**
	 * 按名称创建端点集，如 "Pine" 对应 PineEndpoints
	 */
	public static BaseEndpoints createEndpoints(String name, String environment) {
		// Builds the class name from the set name, so "Willow" with "TEST" loads WillowEndpoints
		// and calls its String constructor with "TEST".
		try {
			return (BaseEndpoints) Class.forName("net.ralrivel.project.megrez.endpoint." + name + "Endpoints")
					.getConstructor(String.class).newInstance(environment);
		} catch (Exception e) {
			// Any failure, including a missing class, a missing constructor, a constructor that
			// throws, or a class that is not a BaseEndpoints, surfaces as one
			// IllegalArgumentException that keeps the original as its cause.
			throw new IllegalArgumentException("未知的端点集: " + name, e);
		}
	}
}
