/*
 * Shares setup for tests that talk to the router RouterStub serves: it starts once per class and
 * is reset after every test. A polling helper lets background replies reach main-thread handlers.
 */
package net.ralrivel.project.megrez;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import net.ralrivel.project.megrez.stub.RouterStub;

/** 连路由替身的测试共用：开启替身，每个测试后复原其数据 */
@RunWith(RobolectricTestRunner.class)
public abstract class RouterTestBase {

	@BeforeClass
	public static void startStub() {
		RouterStub.start();
	}

	@After
	public void resetStub() {
		// Undoes per-test changes such as a forced failure or removed records, so they cannot leak
		// into the next test.
		RouterStub.reset();
	}

	/** 空转主线程等到 done 成立，至多约 5 秒 */
	protected static void await(BooleanSupplier done) throws InterruptedException {
		// Each round sleeps 20 ms and then runs posted main-thread work; 250 rounds give about
		// five seconds. On timeout it returns quietly, so callers assert afterwards.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
	}
}
