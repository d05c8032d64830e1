package com.dranevo.lddriver.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.dranevo.api.sdk.net.task.ServiceLogTask;

/** The log upload's batches: what leaves the file after a send, and what a failed send does. */
@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {

	/** A sent batch leaves the file; lines written while it was on the way stay for the next one. */
	@Test
	public void trimDropsOnlyTheSentLines() throws Exception {
		File log = File.createTempFile("clientsdklog", ".log");
		Files.writeString(log.toPath(), "a\nb\n");
		ServiceLogTask task = new ServiceLogTask(RuntimeEnvironment.getApplication(), "10001", log.getPath());
		assertEquals("a\nb\n", task.getLogLines());
		Files.writeString(log.toPath(), "c\n", StandardOpenOption.APPEND);
		assertTrue(task.deleteLine(task.count_line));
		assertEquals("c\n", Files.readString(log.toPath()));
	}

	/** A POST that gets no reply keeps the lines and tries again, rather than ending the upload thread. */
	@Test
	public void noReplyRetries() throws Exception {
		File log = File.createTempFile("clientsdklog", ".log");
		Files.writeString(log.toPath(), "a\n");
		ServiceLogTask task = new ServiceLogTask(RuntimeEnvironment.getApplication(), "10001", log.getPath()) {
			@Override
			protected String getContentWithPOST(String json) {
				return null; // as after a timeout or with no route
			}
		};
		task.run();
		assertTrue(task.handler.hasMessages(1200));
		assertEquals("a\n", Files.readString(log.toPath()));
	}
}
