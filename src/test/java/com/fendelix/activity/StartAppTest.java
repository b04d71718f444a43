package com.fendelix.activity;

import static org.junit.Assert.assertTrue;

import com.fendelix.AppTestCase;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** The program's start: the app from its launcher into the main frame; prints what the user sees. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest extends AppTestCase {
	@Test
	public void launchShowsMainFrame() throws Exception {
		SlidingActivity main = startApp();
		idleFor(1000);
		List<String> texts = texts(main);
		System.out.println("Screen: " + main.getClass().getSimpleName());
		System.out.println("Texts: " + texts);
		screenshot(main, new File("target/screen.png"));
		assertTrue(texts.toString(), texts.contains("推荐") && texts.contains("商城"));
	}
}
