/*
 * Runs each test under Robolectric with the game-time package instrumented and every reference
 * there to java.util.Timer rewritten to LooperTimer, so the countdown's timer posts to the main
 * looper instead of starting its own thread.
 */
package com.garnorio.ccpay.gametime;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric with one more part of the host under its clock: the game-time classes' java.util.Timer
 * (a thread on the wall clock) is a {@link LooperTimer}.
 */
public class GameTimeRunner extends RobolectricTestRunner {
	public GameTimeRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// Builds on the parent's configuration so Robolectric's own instrumentation stays; the
		// class-name translation acts on classes the loader instruments, hence the package added
		// first.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.addInstrumentedPackage("com.garnorio.ccpay.gametime")
				.addClassNameTranslation("java.util.Timer", LooperTimer.class.getName()).build();
	}
}
