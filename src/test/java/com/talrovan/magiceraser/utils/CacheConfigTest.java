/*
 * Writes a CacheConfig through Java serialization and reads it back, checking that its key, the
 * timeout set after construction and its pitaya cache size come through unchanged.
 */
package com.talrovan.magiceraser.utils;

import static org.junit.Assert.assertEquals;

import app.cache.CacheConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheConfigTest {

    @Test
    public void aCacheConfigSurvivesAnObjectStream() throws Exception {
        CacheConfig config = new CacheConfig("clip", null, null, 0, 0);
        config.setTimeout(5000);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the ObjectOutputStream flushes its buffered data into bytes, so the stream is
        // complete before it is read back.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(config);
        }
        CacheConfig read = (CacheConfig) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("clip", read.getKey());
        // The timeout was set after construction, so the round trip also has to carry state
        // changed through a setter.
        assertEquals(5000, read.getTimeout());
        assertEquals(0, read.getPitayaCacheSize());
    }
}
