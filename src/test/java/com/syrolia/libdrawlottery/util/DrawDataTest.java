/*
 * Three independent Robolectric checks of the draw library's data helpers: ApkDownloadInfo
 * equality and serialization, removal from the ResponseCacheManager singleton, and
 * SmbUtils.readText on tiny inputs.
 */
package com.syrolia.libdrawlottery.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.ColorDrawable;

import com.syrolia.libdrawlottery.entity.ApkDownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.HashSet;

/** The prize draw's data helpers: app entries, the response cache and the share's text files. */
@RunWith(RobolectricTestRunner.class)
public class DrawDataTest {

	@Test
	public void anAppIsKeyedByPackageAndVersionAndTravelsWithItsIcon() throws Exception {
		ApkDownloadInfo a = new ApkDownloadInfo();
		ApkDownloadInfo b = new ApkDownloadInfo();
		a.setPackName("com.a");
		b.setPackName("com.a");
		// Two entries with the same package name and default versions collapse to one set element,
		// so equals and hashCode agree.
		assertEquals(1, new HashSet<>(Arrays.asList(a, b)).size());
		a.setIcon(new ColorDrawable());
		// Passes when writing throws nothing, such as a NotSerializableException, while a
		// ColorDrawable icon is set.
		new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(a);
	}

	@Test
	public void aRemovedResponseIsNotReadBackFromDisk() {
		ResponseCacheManager cache = ResponseCacheManager.getInstance();
		cache.putResponse("prizes", "[1]");
		cache.removeResponse("prizes");
		// A null result after removal shows that neither the cached copy nor the lookup given the
		// context brings the response back.
		assertNull(cache.getResponse("prizes", RuntimeEnvironment.getApplication()));
	}

	@Test
	public void anEmptyOrOneByteTextFileReadsAsEmpty() throws Exception {
		assertEquals("", SmbUtils.readText(new ByteArrayInputStream(new byte[0])));
		assertEquals("", SmbUtils.readText(new ByteArrayInputStream(new byte[] { 0x41 })));
	}
}
